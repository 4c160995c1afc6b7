/*
 * Serves one SQLite table of calendar events through a content provider that accepts only the
 * events URI. Each call first checks the URI with checkUri, then opens the database through the
 * helper. Query cursors are registered on the caller's URI, and insert, update and delete notify
 * that URI when rows change, so a reader such as ExtendedCalendarView re-queries after writes. The
 * table is created on first open and dropped and recreated on upgrade.
 */
package com.zensarex.extendedcalendarview;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the calendar's events (for the attendance calendar: one event per marked day) in a small
 * table of its own, and notifies observers of CONTENT_URI on every change so ExtendedCalendarView
 * can redraw.
 */
public class CalendarProvider extends ContentProvider {

	/**
	 * Must equal the authority the provider is registered under, or resolver calls with
	 * CONTENT_URI will not reach it.
	 */
	public static final String AUTHORITY = "com.zensarex.extendedcalendarview.calendarprovider";
	/**
	 * The only URI checkUri accepts; a URI with an appended id, like the one insert returns, does
	 * not match.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/events");

	public static final String ID = "_id";
	public static final String EVENT = "event";
	public static final String DESCRIPTION = "description";
	public static final String LOCATION = "location";
	/** Colour code of the event: 1 absent, 2 holiday, 5 present. */
	public static final String COLOR = "color";
	/** Start and end time in milliseconds. */
	public static final String START = "start";
	public static final String END = "end";
	/** Julian day numbers (Time.getJulianDay) of the first and last day of the event. */
	public static final String START_DAY = "start_day";
	public static final String END_DAY = "end_day";

	private static final String DATABASE_NAME = "calendar_events.db";
	/**
	 * Raising this drops the table and every stored event, through onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "events";

	private static final int EVENTS = 1;
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// Only the path "events" under AUTHORITY is registered, so every other URI yields
		// NO_MATCH.
		uriMatcher.addURI(AUTHORITY, "events", EVENTS);
	}

	/**
	 * Created in onCreate; the database file opens on the first get...Database call.
	 */
	private CalendarDatabase dbHelper;

	private static class CalendarDatabase extends SQLiteOpenHelper {

		CalendarDatabase(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT keeps ids of deleted rows from being reused, so ordering by _id gives
			// insertion order, which ExtendedCalendarView relies on for its last-inserted-wins
			// colour.
			db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ EVENT + " TEXT, " + DESCRIPTION + " TEXT, " + LOCATION + " TEXT, "
					+ COLOR + " INTEGER, " + START + " INTEGER, " + END + " INTEGER, "
					+ START_DAY + " INTEGER, " + END_DAY + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// All stored events are lost here.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}

	@Override
	public boolean onCreate() {
		dbHelper = new CalendarDatabase(getContext());
		// The database is not opened here, so provider startup does no disk work.
		return true;
	}

	@Override
	public String getType(Uri uri) {
		checkUri(uri);
		// One MIME type for every call, since only the directory URI passes checkUri.
		return "vnd.android.cursor.dir/vnd.zensarex.event";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		checkUri(uri);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		// Lets this cursor observe the notifyChange calls that insert, update and delete make on
		// the same URI.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		checkUri(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long id = db.insert(TABLE, null, values);
		// SQLiteDatabase.insert returns -1 on failure; observers are then not notified.
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		checkUri(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null selection deletes all rows, and count is the number removed.
		int count = db.delete(TABLE, selection, selectionArgs);
		// Observers are notified only when rows actually changed, which avoids redraws after no-op
		// calls.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		checkUri(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.update(TABLE, values, selection, selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	private static void checkUri(Uri uri) {
		// Rejects the URI before any database work is done.
		if (uriMatcher.match(uri) != EVENTS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}
}
