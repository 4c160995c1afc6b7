/*
 * Wraps a prepackaged SQLite file as one shared helper per process. On first use, getDBHelper
 * copies the bundled asset into the app's databases directory and then opens a static read-write
 * handle. The sync, user and execute methods run on that static handle. Most other methods run a
 * caller-built SQL string through getReadableDatabase, walk the cursor once, and copy fixed column
 * positions into row objects, so each caller's SELECT must return its columns in the order the
 * mapping reads them. List methods return an empty list when nothing matches, and methods that
 * return one object keep the last row's values.
 */
package com.zensarex.myschool.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zensarex.myschool.DiaryRowItem;
import com.zensarex.myschool.EventRowItem;
import com.zensarex.myschool.GalleryRowItem;
import com.zensarex.myschool.Globals;
import com.zensarex.myschool.NotificationsRowItem;
import com.zensarex.myschool.R;
import com.zensarex.myschool.teacher.TeaCalItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * The same name is used for the asset inside the APK and for the copied file on disk;
	 * copyDataBase opens the asset by this name.
	 */
	private static final String DATABASE_NAME = "drsschoolwithdata.db";
	/**
	 * Passed to SQLiteOpenHelper. Because onCreate and onUpgrade are empty, changing this number
	 * runs no schema code in this class.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * The context given to the first constructor call. copyDataBase reads assets through it, and
	 * getUserNameFromDB casts its application context to Globals.
	 */
	public Context context;

	/**
	 * The directory of the database file, with a trailing slash, set in the constructor; every
	 * file path in this class is DB_PATH + DATABASE_NAME.
	 */
	private String DB_PATH = "";
	/**
	 * Opened by openDataBase in OPEN_READWRITE mode and used by the sync, user and execute
	 * methods, while the row mappers go through getReadableDatabase. It stays null until
	 * getDBHelper has run once.
	 */
	static SQLiteDatabase sqliteDataBase;
	/**
	 * Holds the single instance; it is non-null after the first getDBHelper call and is never
	 * reset in this class.
	 */
	private static DataBaseHelper dataBaseHelper = null;
	static final String TABLE_Name = "tableName";

	/**
	 * The constructor is private, so instances come only from getDBHelper.
	 */
	@SuppressLint("SdCardPath")
	private DataBaseHelper(Context context) {
		// Registers the name and version with SQLiteOpenHelper, which opens the file lazily on the
		// first getReadableDatabase call; nothing is created on disk here.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The directory where SQLiteOpenHelper itself places DATABASE_NAME, so checkDataBase, the
		// copy and openDataBase reach the same file as getReadableDatabase on any device or host.
		DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
		this.context = context;
	}

	/**
	 * Returns the one shared helper. Only the first call builds it, copies the bundled database if
	 * none exists yet, and opens the static handle. Later calls ignore the context they pass in.
	 * If the copy throws IOException, the stack trace is printed and the open is still tried; it
	 * then throws, as the copy leaves no file behind.
	 */
	public static DataBaseHelper getDBHelper(Context context)

	{
		if (dataBaseHelper == null) {
			dataBaseHelper = new DataBaseHelper(context);
			try {
				// createDataBase must finish before openDataBase, because openDatabase without
				// CREATE_IF_NECESSARY needs the file to be in place already.
				dataBaseHelper.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			dataBaseHelper.openDataBase();

		}
		return dataBaseHelper;
	}

	/**
	 * Left empty because the schema comes from the copied asset, so SQLiteOpenHelper has nothing
	 * to build if it calls this for a file whose stored version is unset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Empty, so raising DATABASE_VERSION only changes the stored version number and leaves tables
	 * and data as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Called from getDBHelper before openDataBase. An IOException from the copy propagates to
	 * getDBHelper, which prints it.
	 */
	public void createDataBase() throws IOException {

		// Existence is checked by file path alone. A file that is present counts as existing,
		// whatever it holds, so the asset is not copied again; a failed copy deletes its partial file.
		boolean databaseExist = checkDataBase();

		if (!databaseExist) {
			// The copy below needs the databases directory to exist. The helper's database is not
			// opened before the copy, so no empty file or journal of it is left to overlay the asset.
			new File(DB_PATH).mkdirs();
			copyDataBase();
		}
	}

	/**
	 * Returns false before the first copy and after a failed one, because copyDataBase deletes its
	 * partial file when the copy fails.
	 */
	public boolean checkDataBase() {
		File databaseFile = new File(DB_PATH + DATABASE_NAME);
		return databaseFile.exists();
	}

	/**
	 * Streams the asset into DB_PATH + DATABASE_NAME in 1024-byte chunks. FileOutputStream
	 * truncates any file already at that path, but createDataBase calls this only when no file
	 * exists.
	 */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DATABASE_NAME);
		// Path of the helper's database file, not yet created
		String outFileName = DB_PATH + DATABASE_NAME;
		// Open that file as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		try {
			// read returns -1 at the end of the stream, and with a 1024-byte buffer it otherwise
			// returns at least 1 byte, so this loop ends only at the end of the asset. For
			// example, a 2500-byte asset is copied as chunks of 1024, 1024 and 452 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Close the streams
			myOutput.flush();
			myOutput.close();
		} catch (IOException e) {
			// A partly written file would count as present in checkDataBase, so it goes and the
			// next start copies again.
			try { myOutput.close(); } catch (IOException e1) { }
			new File(outFileName).delete();
			myInput.close();
			throw e;
		}
		// Reached only when the copy succeeds; on failure, the catch block closes the input before
		// rethrowing.
		myInput.close();
	}

	/**
	 * Opens without CREATE_IF_NECESSARY, so a missing file throws SQLiteException instead of
	 * creating an empty database. Each call replaces the static handle.
	 */
	public void openDataBase() throws SQLException {
		// Open the database
		String myPath = DB_PATH + DATABASE_NAME;
		sqliteDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Closes both handles: the static one from openDataBase, and through super.close, the one
	 * getReadableDatabase opened. The singleton field is not cleared, so getDBHelper keeps
	 * returning this instance. The mappers reopen through getReadableDatabase, but the static
	 * handle stays closed.
	 */
	@Override
	public synchronized void close() {
		if (sqliteDataBase != null)
			sqliteDataBase.close();
		super.close();
	}

	/**
	 * Looks up user_name for the id held by the Globals application object, passing it as a bound
	 * argument. The loop keeps the last row's value, so if the id appears more than once the last
	 * row wins; no match returns null.
	 */
	public String getUserNameFromDB() {
		// The application object must be a Globals, or this cast throws ClassCastException. If the
		// id is null, rawQuery throws IllegalArgumentException, because bound strings may not be
		// null.
		String uname = null, accountNo = ((Globals) context.getApplicationContext()).getLoggedInUserId();
		Cursor cursor = sqliteDataBase.rawQuery("select user_name from users where id = ?",
				new String[] { accountNo });
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					uname = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}
		return uname;
	}

	/**
	 * Returns true when the literal query string finds at least one row in users. The result
	 * depends only on the row count, and the uname and password arguments are not part of the SQL.
	 */
	public boolean authenticateUser(String uname, String password) {
		boolean isUserExist = false;
		String query = "select uname,password from users where uname='demo_user'  and password='PASSWORD_PLACEHOLDER'";

		Cursor cursor = sqliteDataBase.rawQuery(query, null);
		if (cursor.getCount() > 0)
			isUserExist = true;

		return isUserExist;
	}

	// Get Instance Info
	public String getInstaceInfo() {
		// Reads INSTANCE from the first row of INSTACE_SYNC on the static handle; an empty table
		// gives null.
		String instanceId = null;
		String selQuery = "select INSTANCE  from INSTACE_SYNC";
		Cursor cursor = sqliteDataBase.rawQuery(selQuery, null);
		// Both tests must pass. On an empty cursor, getCount is zero and the && stops before
		// moveToFirst runs.
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			instanceId = cursor.getString(0);
		}
		return instanceId;
	}

	// Method to update Sync-date
	public void updateSyncDate(String lastsyncDate) {
		// There is no WHERE clause, so this sets LAST_UPDATED_DATE on every row of INSTACE_SYNC.
		// The date is bound as an argument, so its text is stored exactly as given.
		String query = "UPDATE  [INSTACE_SYNC]  SET LAST_UPDATED_DATE=?";
		sqliteDataBase.execSQL(query, new Object[] { lastsyncDate });
	}

	// Get Last Sync-Date
	public String getLastSyncDate() {
		// Reads the value written by updateSyncDate from the first row. It returns null when the
		// table is empty or when the column holds NULL.
		String lastSyncDte = null;
		String selQuery = "select LAST_UPDATED_DATE  from INSTACE_SYNC";
		Cursor cursor = sqliteDataBase.rawQuery(selQuery, null);
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			lastSyncDte = cursor.getString(0);
		}
		return lastSyncDte;
	}

	/**
	 * Runs one SQL statement exactly as given on the static handle. execSQL returns nothing, so
	 * the number of rows affected is not reported, and it is meant for statements that return no
	 * data.
	 */
	public void saveInspections(String query) {
		sqliteDataBase.execSQL(query);
	}

	/**
	 * Copies one row of the caller's query into StudentDetails by position, reading columns 0 to
	 * 14, 17 to 21, 26 and 28 to 31, so the SELECT needs at least 32 columns in that layout.
	 * Column 28 feeds the name and column 29 the class name.
	 */
	public StudentDetails getStudentDetails(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		StudentDetails studentdetails = new StudentDetails();
		System.out.println("length" + cursor.getCount());
		// moveToFirst returns false on an empty result, so the do-while never runs and the
		// returned object has had no setter called. With several rows, each pass overwrites the
		// same object, so the last row's values are returned.
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				studentdetails.setAdmission_no(cursor.getString(0));
				studentdetails.setAdmission_date(cursor.getString(1));
				studentdetails.setApplication_no(cursor.getString(2));
				studentdetails.setAcd_year(cursor.getString(3));
				studentdetails.setMiddle_name(cursor.getString(4));
				studentdetails.setMtongue(cursor.getString(5));
				studentdetails.setReligion(cursor.getString(6));
				studentdetails.setFirst_name(cursor.getString(7));
				studentdetails.setLast_name(cursor.getString(8));
				studentdetails.setLanguage_spoke_at_home(cursor.getString(9));
				studentdetails.setAge(cursor.getString(10));
				studentdetails.setDob(cursor.getString(11));
				studentdetails.setGender(cursor.getString(12));
				studentdetails.setPhoto_url(cursor.getString(13));
				studentdetails.setBlood_group(cursor.getString(14));
				studentdetails.setAdmin_type(cursor.getString(17));
				studentdetails.setSection_name(cursor.getString(18));
				studentdetails.setDate_of_issue(cursor.getString(19));
				studentdetails.setPlace_of_issue(cursor.getString(20));
				studentdetails.setDate_of_expiry(cursor.getString(21));
				studentdetails.setContact_no(cursor.getString(26));
				studentdetails.setClass_name(cursor.getString(29));
				studentdetails.setName(cursor.getString(28));
				studentdetails.setPassport_no(cursor.getString(30));
				studentdetails.setNationality(cursor.getString(31));
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return studentdetails;
	}

	/**
	 * Builds one SyllabusDetails per row, with column 0 as the syllabus and column 1 as the month,
	 * the reverse of getStudentSyllabus. A NULL in column 1 throws NullPointerException at the
	 * debug print.
	 */
	public List<SyllabusDetails> getBusRoutes(String sylabusQuery) {
		System.out.println("in get busroutes");
		Cursor cursor = this.getReadableDatabase().rawQuery(sylabusQuery, null);
		List<SyllabusDetails> employee = new ArrayList<SyllabusDetails>();
		System.out.println("length" + cursor.getCount() + cursor.getPosition());
		// This moveToFirst only logs its result. The call below is the one the loop depends on,
		// and calling it twice still leaves the cursor on the first row.
		System.out.println(cursor.moveToFirst());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				SyllabusDetails empDet = new SyllabusDetails();
				empDet.setMonth(cursor.getString(1));
				empDet.setSyllabus(cursor.getString(0));
				System.out.println("print " + cursor.getString(1).toString());
				employee.add(empDet);

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * Collects column 0 of each row unchanged, unlike getFilesPath, which adds a base address.
	 * NULL values go into the list as null.
	 */
	public ArrayList<String> getVideoFilesPath(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		ArrayList<String> studentdetails = new ArrayList<String>();
		System.out.println("length ::: " + cursor.getCount());
		if (cursor.moveToFirst()) {

			do {
				String pd = cursor.getString(0);
				studentdetails.add(pd);
			} while (cursor.moveToNext());

		}
		cursor.close();
		return studentdetails;
	}

	/**
	 * Turns each column 0 value into a full address by appending it to a fixed base. A NULL value
	 * becomes the text null at the end, because string concatenation renders null that way.
	 */
	public ArrayList<String> getFilesPath(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		ArrayList<String> studentdetails = new ArrayList<String>();
		System.out.println("length" + cursor.getCount());
		if (cursor.moveToFirst()) {

			do {
				String pd = "http://files.example/school/app/webroot/myschool_files/"
						+ cursor.getString(0);
				studentdetails.add(pd);
			} while (cursor.moveToNext());

		}
		cursor.close();
		return studentdetails;
	}

	/**
	 * Copies each row into a NotificationsRowItem from columns 0 to 3, 5 and 7 to 11; columns 4
	 * and 6 are skipped. Every item gets the front arrow drawable as its right image.
	 */
	public List<NotificationsRowItem> getLocFirstCirculars(
			String circularQuery) {
		Cursor cursor = this.getReadableDatabase()
				.rawQuery(circularQuery, null);
		List<NotificationsRowItem> employee = new ArrayList<NotificationsRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empDet = new NotificationsRowItem();
				empDet.setMessage(cursor.getString(0));
				empDet.setNotification_type_id(cursor.getString(3));
				empDet.setNotificationid(cursor.getString(1));
				empDet.setNotification_date(cursor.getString(2));
				empDet.setSubject(cursor.getString(7));
				empDet.setAttachment(cursor.getString(8));
				empDet.setNotifiCls(cursor.getString(5));
				empDet.setPhoto_url(cursor.getString(9));
				empDet.setTeachername(cursor.getString(10));
				empDet.setGender(cursor.getString(11));
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();

		return employee;
	}

	/**
	 * Uses the same column layout as getLocFirstCirculars; only the order of the setter calls
	 * differs, so both queries must return the same column order.
	 */
	public List<NotificationsRowItem> getLocFirstNotifications(
			String notificationQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(notificationQuery,
				null);
		List<NotificationsRowItem> employee = new ArrayList<NotificationsRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empDet = new NotificationsRowItem();
				empDet.setMessage(cursor.getString(0));
				empDet.setNotificationid(cursor.getString(1));
				empDet.setNotification_type_id(cursor.getString(3));
				empDet.setNotification_date(cursor.getString(2));
				empDet.setSubject(cursor.getString(7));
				empDet.setAttachment(cursor.getString(8));
				empDet.setNotifiCls(cursor.getString(5));
				empDet.setPhoto_url(cursor.getString(9));
				empDet.setTeachername(cursor.getString(10));
				empDet.setGender(cursor.getString(11));
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();

		return employee;
	}

	/**
	 * Reads columns 3 to 8, 14, 20, 23, 26, 33 and 37, so the SELECT needs at least 38 columns. As
	 * in getStudentDetails, later rows overwrite earlier ones, and an empty result returns a
	 * TeacherDetails with no setter called.
	 */
	public TeacherDetails getTeacherDetails(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		TeacherDetails teacherdetails = new TeacherDetails();
		System.out.println("length" + cursor.getCount());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				teacherdetails.setEmployNum(cursor.getString(3));

				teacherdetails.setJoinDate(cursor.getString(4));
				teacherdetails.setFirstName(cursor.getString(5));
				teacherdetails.setMiddleName(cursor.getString(6));
				teacherdetails.setLastName(cursor.getString(7));
				teacherdetails.setGender(cursor.getString(8));
				teacherdetails.setQualification(cursor.getString(14));

				teacherdetails.setDateOfBirth(cursor.getString(20));
				teacherdetails.setFatherName(cursor.getString(23));
				teacherdetails.setBloodGroup(cursor.getString(26));
				teacherdetails.setContactNo(cursor.getString(33));
				teacherdetails.setTeaphoto_url(cursor.getString(37));
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();

		return teacherdetails;

	}

	/**
	 * Keeps only column 0, taken from the last row; when several rows match, the earlier profiles
	 * are overwritten.
	 */
	public SchoolProfilDetails getSchoolProfilDetails(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		SchoolProfilDetails schoolprofildetails = new SchoolProfilDetails();
		System.out.println("length" + cursor.getCount());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				schoolprofildetails.setSchool_profile(cursor.getString(0));

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();

		return schoolprofildetails;

	}

	/**
	 * Builds one SchoolProfilDetails per row from columns 0, 1, 3 and 4; column 2 is skipped.
	 */
	public List<SchoolProfilDetails> getnewsletterDetails(
			String notificationQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(notificationQuery,
				null);
		List<SchoolProfilDetails> employee = new ArrayList<SchoolProfilDetails>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				SchoolProfilDetails empDet = new SchoolProfilDetails();

				empDet.setSchool_profile(cursor.getString(0));
				empDet.setNews_letters(cursor.getString(3));
				empDet.setCBSE_results(cursor.getString(4));
				empDet.setContenttypeid(cursor.getString(1));
				employee.add(empDet);

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();

		return employee;
	}

	/**
	 * Uses the same mapping as getnewsletterDetails; the only difference is the debug print of
	 * column 3, which prints null without throwing.
	 */
	public List<SchoolProfilDetails> getachievementDetails(
			String notificationQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(notificationQuery,
				null);
		List<SchoolProfilDetails> employee = new ArrayList<SchoolProfilDetails>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				SchoolProfilDetails empDet = new SchoolProfilDetails();
				empDet.setSchool_profile(cursor.getString(0));
				empDet.setNews_letters(cursor.getString(3));
				empDet.setCBSE_results(cursor.getString(4));
				empDet.setContenttypeid(cursor.getString(1));
				employee.add(empDet);
				System.out.println("length1111 :::: " + cursor.getString(3));
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();

		return employee;
	}

	/**
	 * Reads the month from column 0, the syllabus from 1 and the content type id from 2. A NULL
	 * month throws NullPointerException at the debug print, ending the whole call.
	 */
	public List<SyllabusDetails> getStudentSyllabus(String sylabusQuery) {
		System.out.println("in get syllabus");
		Cursor cursor = this.getReadableDatabase().rawQuery(sylabusQuery, null);
		List<SyllabusDetails> employee = new ArrayList<SyllabusDetails>();
		System.out.println("length" + cursor.getCount() + cursor.getPosition());
		System.out.println(cursor.moveToFirst());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				SyllabusDetails empDet = new SyllabusDetails();
				empDet.setMonth(cursor.getString(0));
				empDet.setSyllabus(cursor.getString(1));
				empDet.setContenttypeid(cursor.getString(2));
				System.out.println("print " + cursor.getString(0).toString());
				employee.add(empDet);

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * Builds diary rows with the date from column 0, the title from 1 and the attachment from 3,
	 * plus fixed homework and arrow drawables. Column 2 is skipped, and a NULL date throws at the
	 * debug print.
	 */
	public List<DiaryRowItem> getLocWeeklyAssignments(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setDate(cursor.getString(0));
				System.out.println("data " + cursor.getString(0).toString());
				empDet.setCircularTitle(cursor.getString(1));
				empDet.setAttachment(cursor.getString(3));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		System.out.println("details" + employee);
		return employee;
	}

	/**
	 * Uses the same column mapping as getLocWeeklyAssignments but has no debug print, so NULL
	 * dates pass through as null.
	 */
	public List<DiaryRowItem> getLocHolidayAssignments(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setDate(cursor.getString(0));
				empDet.setCircularTitle(cursor.getString(1));
				empDet.setAttachment(cursor.getString(3));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Takes the title from column 0, the date from 1 and the homework id from 2.
	 */
	public List<DiaryRowItem> getLocExamList(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setDate(cursor.getString(1));
				empDet.setCircularTitle(cursor.getString(0));
				// parseInt needs column 2 to hold plain decimal digits; "12" becomes 12. A NULL
				// value or text such as 12a throws NumberFormatException, and the method returns
				// no list.
				empDet.setHomeworkid(Integer.parseInt(cursor.getString(2)));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		System.out.println("details" + employee);
		return employee;

	}

	/**
	 * Pairs column 0 as the class id with column 1 as the class name for each row; a NULL id
	 * throws at the debug print.
	 */
	public List<SyllabusClassDetails> getSyllabusClassDetails(String sylabusQuery) {
		System.out.println("in get syllabus");
		Cursor cursor = this.getReadableDatabase().rawQuery(sylabusQuery, null);
		List<SyllabusClassDetails> employee = new ArrayList<SyllabusClassDetails>();
		System.out.println("length" + cursor.getCount() + cursor.getPosition());
		System.out.println(cursor.moveToFirst());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				SyllabusClassDetails empDet = new SyllabusClassDetails();
				empDet.setSchool_classes_id(cursor.getString(0));
				empDet.setSchool_classes_class_name(cursor.getString(1));
				System.out.println("print " + cursor.getString(0).toString());
				employee.add(empDet);

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * Reads columns 0 to 2 and 9, and keeps a row only when column 10 holds exactly the text 1.
	 */
	public List<PortionDetails> getStudentPortion(String query) {
		System.out.println("in get studentportion");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<PortionDetails> portiondetails = new ArrayList<PortionDetails>();
		// Logs the column count, not the row count.
		System.out.println("length" + cursor.getColumnCount());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				PortionDetails empportiondetails = new PortionDetails();
				empportiondetails.setPortion_id(cursor.getString(0));
				empportiondetails.setContenttypeid(cursor.getString(1));
				empportiondetails.setPortion_details(cursor.getString(2));
				empportiondetails.setSubject_name(cursor.getString(9));
				// The test compares text. A stored integer 1 reads back as 1 and passes; 01 or 1.0
				// are dropped; NULL throws NullPointerException.
				if (cursor.getString(10).equals("1")) {
					portiondetails.add(empportiondetails);
				}
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return portiondetails;
	}
	
	/**
	 * Copies columns 1 to 5 into notification items; column 0 is not read. The log message is the
	 * same one getStudentPortion prints.
	 */
	public List<NotificationsRowItem> getDirector(String query) {
		System.out.println("in get studentportion");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<NotificationsRowItem> portiondetails = new ArrayList<NotificationsRowItem>();
		System.out.println("length" + cursor.getColumnCount());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empportiondetails = new NotificationsRowItem();
				empportiondetails.setPhoto_url(cursor.getString(4));
				empportiondetails.setTeachername(cursor.getString(2));
				empportiondetails.setMessage(cursor.getString(3));
				empportiondetails.setStatus(cursor.getString(5));
				empportiondetails.setContenttypeid(cursor.getString(1));
				empportiondetails.setRightImage(R.drawable.frontarrow);
				portiondetails.add(empportiondetails);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return portiondetails;
	}
	

	/**
	 * Reads the same columns as getStudentPortion but keeps every row, with no column 10 filter. A
	 * NULL subject name in column 9 throws at the debug print.
	 */
	public List<PortionDetails> getTeacherPortion(String query) {
		System.out.println("in get teacherportion");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<PortionDetails> portiondetails = new ArrayList<PortionDetails>();
		System.out.println("length" + cursor.getColumnCount());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				PortionDetails empportiondetails = new PortionDetails();
				empportiondetails.setPortion_id(cursor.getString(0));
				empportiondetails.setContenttypeid(cursor.getString(1));
				empportiondetails.setPortion_details(cursor.getString(2));
				empportiondetails.setSubject_name(cursor.getString(9));
				System.out.println("portions subject name::"
						+ cursor.getString(9).toString());
				portiondetails.add(empportiondetails);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return portiondetails;
	}

	/**
	 * Takes the id from column 0, the content type id from 2, the file path from 4 and the title
	 * from 5. A NULL file path throws at the debug print.
	 */
	public List<CanteenDetails> getCanteenList(String query) {
		System.out.println("in get canteenlist");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<CanteenDetails> canteendetails = new ArrayList<CanteenDetails>();
		System.out.println("length" + cursor.getColumnCount());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				CanteenDetails empcanteendetails = new CanteenDetails();
				empcanteendetails.setId(cursor.getString(0));
				empcanteendetails.setContenttypeid(cursor.getString(2));
				empcanteendetails.setTitle(cursor.getString(5));
				empcanteendetails.setFile_path(cursor.getString(4));
				System.out.println("canteen title name::"
						+ cursor.getString(4).toString());
				canteendetails.add(empcanteendetails);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return canteendetails;
	}

	/**
	 * Fills one LoginDetails from columns 0 to 3, with the last row winning. An empty result
	 * returns it with no setter called, so callers see whatever defaults LoginDetails has.
	 */
	public LoginDetails getLoginDetails(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		LoginDetails logindetails = new LoginDetails();
		System.out.println("length" + cursor.getCount());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {

				logindetails.setUsers_id(cursor.getString(0));
				logindetails.setUsers_type_id(cursor.getString(1));
				logindetails.setUsers_location_id(cursor.getString(2));
				logindetails.setUsers_user_type(cursor.getString(3));

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();

		return logindetails;

	}

	/**
	 * Builds one ParentsDetails per row from columns 0 to 3 and 5 to 9; column 4 is skipped. Rows
	 * come back in the order the query returns them.
	 */
	public List<ParentsDetails> getParentsDetails(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<ParentsDetails> parentdetails = new ArrayList<ParentsDetails>();
		System.out.println("length" + cursor.getColumnCount());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				ParentsDetails emppar = new ParentsDetails();
				emppar.setFathername(cursor.getString(0));
				emppar.setParenttype(cursor.getString(1));
				emppar.setFathercontact(cursor.getString(2));
				emppar.setFatheremail(cursor.getString(3));
				emppar.setFatherurl(cursor.getString(5));
				emppar.setFatherphonenumber(cursor.getString(6));
				emppar.setFatherdob(cursor.getString(7));
				emppar.setFatherocupation(cursor.getString(8));
				emppar.setWeddingday(cursor.getString(9));
				parentdetails.add(emppar);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return parentdetails;
	}

	/**
	 * Takes the month from column 8 and the syllabus from column 1. The debug print reads column
	 * 0, so a NULL there throws even though that value is not stored.
	 */
	public List<SyllabusDetails> getSyllabus(String sylabusQuery) {
		System.out.println("in get syllabus");
		Cursor cursor = this.getReadableDatabase().rawQuery(sylabusQuery, null);
		List<SyllabusDetails> employee = new ArrayList<SyllabusDetails>();
		System.out.println("length" + cursor.getCount() + cursor.getPosition());
		System.out.println(cursor.moveToFirst());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				SyllabusDetails empDet = new SyllabusDetails();
				empDet.setMonth(cursor.getString(8));
				empDet.setSyllabus(cursor.getString(1));
				System.out.println("print " + cursor.getString(0).toString());
				employee.add(empDet);

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * Uses the same three-column mapping as getStudentSyllabus: month, syllabus, then content type
	 * id.
	 */
	public List<SyllabusDetails> getTeacherSyllabus(String sylabusQuery) {
		System.out.println("in get syllabus");
		Cursor cursor = this.getReadableDatabase().rawQuery(sylabusQuery, null);
		List<SyllabusDetails> employee = new ArrayList<SyllabusDetails>();
		System.out.println("length" + cursor.getCount() + cursor.getPosition());
		System.out.println(cursor.moveToFirst());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				SyllabusDetails empDet = new SyllabusDetails();
				empDet.setMonth(cursor.getString(0));
				empDet.setSyllabus(cursor.getString(1));
				empDet.setContenttypeid(cursor.getString(2));
				System.out.println("print " + cursor.getString(0).toString());

				employee.add(empDet);

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * Two-column mapping: portion details from column 0 and subject name from column 1. A NULL in
	 * column 0 throws at the debug print.
	 */
	public List<PortionDetails> getPortion(String query) {
		System.out.println("in get portion");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<PortionDetails> portiondetails = new ArrayList<PortionDetails>();
		System.out.println("length" + cursor.getColumnCount());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				PortionDetails empportiondetails = new PortionDetails();
				empportiondetails.setPortion_details(cursor.getString(0));
				empportiondetails.setSubject_name(cursor.getString(1));
				System.out.println("print " + cursor.getString(0).toString());
				portiondetails.add(empportiondetails);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return portiondetails;
	}

	/**
	 * Differs from getLocWeeklyAssignments by taking the attachment from column 2 and the content
	 * type id from column 3.
	 */
	public List<DiaryRowItem> getWeeklyAssignments(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setDate(cursor.getString(0));
				System.out.println("data " + cursor.getString(0).toString());
				empDet.setCircularTitle(cursor.getString(1));
				empDet.setAttachment(cursor.getString(2));
				empDet.setContenttypeid(cursor.getString(3));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		System.out.println("details" + employee);
		return employee;
	}

	/**
	 * Takes the attachment from column 3 and the content type id from column 6, so the teacher
	 * query layout differs from the one getWeeklyAssignments reads.
	 */
	public List<DiaryRowItem> getTeacherWeeklyAssignments(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setDate(cursor.getString(0));
				System.out.println("data " + cursor.getString(0).toString());
				empDet.setCircularTitle(cursor.getString(1));
				empDet.setAttachment(cursor.getString(3));

				empDet.setContenttypeid(cursor.getString(6));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		System.out.println("details" + employee);
		return employee;
	}

	/**
	 * Uses the same mapping as getLocExamList, including the integer parse of column 2, which
	 * throws on NULL or non-numeric text.
	 */
	public List<DiaryRowItem> getTeacherExamList(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setDate(cursor.getString(1));
				empDet.setCircularTitle(cursor.getString(0));
				empDet.setHomeworkid(Integer.parseInt(cursor.getString(2)));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		System.out.println("details" + employee);
		return employee;

	}

	/**
	 * Reads the same columns as getWeeklyAssignments: date 0, title 1, attachment 2, content type
	 * id 3. It has no debug prints.
	 */
	public List<DiaryRowItem> getHolidayAssignments(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setDate(cursor.getString(0));
				empDet.setCircularTitle(cursor.getString(1));
				empDet.setAttachment(cursor.getString(2));
				empDet.setContenttypeid(cursor.getString(3));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Takes the class-subject map id from column 0 and the title from column 1; no date is set on
	 * these items.
	 */
	public List<DiaryRowItem> getDailyAssignments(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setClass_subject_mapsid(cursor.getString(0));
				empDet.setCircularTitle(cursor.getString(1));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;

				System.out.println("title diary ::: " + empDet.getCircularTitle());

			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Reverses getDailyAssignments: the title comes from column 0 and the map id from column 1.
	 */
	public List<DiaryRowItem> getTeaDailyAssignments(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setClass_subject_mapsid(cursor.getString(1));
				empDet.setCircularTitle(cursor.getString(0));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * Takes the map id from column 1, the title from 2 and the date from 4; columns 0 and 3 are
	 * skipped.
	 */
	public List<DiaryRowItem> getDailysubjects(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setClass_subject_mapsid(cursor.getString(1));
				empDet.setCircularTitle(cursor.getString(2));
				empDet.setDate(cursor.getString(4));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				System.out.println("daily sub ::: " + empDet.getCircularTitle());
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * Uses the same mapping as getDailysubjects, without the debug print.
	 */
	public List<DiaryRowItem> getDailyhomesubjects(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setClass_subject_mapsid(cursor.getString(1));
				empDet.setCircularTitle(cursor.getString(2));
				empDet.setDate(cursor.getString(4));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * Takes the date from column 0 and the title from column 1.
	 */
	public List<DiaryRowItem> getDailyDates(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setCircularTitle(cursor.getString(1));
				empDet.setDate(cursor.getString(0));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * The only row mapper that binds arguments: args fill the query's ? placeholders in order, and
	 * a null element makes rawQuery throw IllegalArgumentException. Only column 0 is read, and it
	 * is stored as the title.
	 */
	public List<DiaryRowItem> getStudentDates(String assignmentQuery, String... args) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				args);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();

				empDet.setCircularTitle(cursor.getString(0));

				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * Takes the map id, title and date from columns 0, 1 and 2, in that order.
	 */
	public List<DiaryRowItem> getTeaDailysubjects(String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setClass_subject_mapsid(cursor.getString(0));
				empDet.setCircularTitle(cursor.getString(1));
				empDet.setDate(cursor.getString(2));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;

	}

	/**
	 * Reads the same columns as getTeacherWeeklyAssignments: date 0, title 1, attachment 3,
	 * content type id 6.
	 */
	public List<DiaryRowItem> getTeacherHolidayAssignments(
			String assignmentQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(assignmentQuery,
				null);
		List<DiaryRowItem> employee = new ArrayList<DiaryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				DiaryRowItem empDet = new DiaryRowItem();
				empDet.setDate(cursor.getString(0));
				empDet.setCircularTitle(cursor.getString(1));
				empDet.setAttachment(cursor.getString(3));

				empDet.setContenttypeid(cursor.getString(6));
				empDet.setDiaryImage(R.drawable.homework_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Takes the title from column 0, the description from 1, the subtitle from 2 and the venue
	 * from 3. No event id is set on these items.
	 */
	public List<EventRowItem> getSpecialDays(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventsubtitle(cursor.getString(2));
				empDet.setEventtitle(cursor.getString(0));
				empDet.setEventVenue(cursor.getString(3));
				empDet.setEventDescription(cursor.getString(1));
				empDet.setEventImage(R.drawable.specialday_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Takes the id from column 0, title 2, description 3, subtitle 4, venue 5 and time 7, with the
	 * poll icon; columns 1 and 6 are skipped.
	 */
	public List<EventRowItem> getOpinionpolls(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();

				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(4));
				empDet.setEventVenue(cursor.getString(5));
				empDet.setEventTime(cursor.getString(7));
				empDet.setEventDescription(cursor.getString(3));
				empDet.setEventImage(R.drawable.poll_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * The teacher layout is one column to the left of getOpinionpolls: title 1, description 2,
	 * subtitle 3, venue 4, with column 9 as the event class. No time is set.
	 */
	public List<EventRowItem> getTeacherOpinionpolls(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();

				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventVenue(cursor.getString(4));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventClass(cursor.getString(9));
				empDet.setEventImage(R.drawable.poll_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Takes the venue from column 6 instead of column 4 as in getTeacherOpinionpolls; the class
	 * comes from column 9, and this debug print turns a NULL into the text null.
	 */
	public List<EventRowItem> getLocOpinionpolls(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();

				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventVenue(cursor.getString(6));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventClass(cursor.getString(9));
				empDet.setEventImage(R.drawable.poll_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				System.out.println("classs ::: " + cursor.getString(9));
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Same as getLocOpinionpolls, except the class comes from column 10.
	 */
	public List<EventRowItem> getLocFirstOpinionpolls(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();

				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventVenue(cursor.getString(6));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventClass(cursor.getString(10));
				empDet.setEventImage(R.drawable.poll_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the same layout as getLocFirstOpinionpolls, with the special-day icon.
	 */
	public List<EventRowItem> getLocSpecialfirst(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();

				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventVenue(cursor.getString(6));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventClass(cursor.getString(10));
				empDet.setEventImage(R.drawable.specialday_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the same layout as getOpinionpolls, with the field-trip icon.
	 */
	public List<EventRowItem> getFieldtrip(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(4));
				empDet.setEventVenue(cursor.getString(5));
				empDet.setEventTime(cursor.getString(7));
				empDet.setEventDescription(cursor.getString(3));
				empDet.setEventImage(R.drawable.fieldtrip_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the same layout as getFieldtrip, with the celebrations drawable.
	 */
	public List<EventRowItem> getcelebrations(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(4));
				empDet.setEventVenue(cursor.getString(5));
				empDet.setEventTime(cursor.getString(7));
				empDet.setEventDescription(cursor.getString(3));
				empDet.setEventImage(R.drawable.celebrations);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the same layout as getFieldtrip, with the special-day icon. This differs from
	 * getSpecialDays, which reads only four columns and sets no id.
	 */
	public List<EventRowItem> getSpecialdays(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(4));
				empDet.setEventVenue(cursor.getString(5));
				empDet.setEventTime(cursor.getString(7));
				empDet.setEventDescription(cursor.getString(3));
				empDet.setEventImage(R.drawable.specialday_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Teacher layout, with the class taken from column 8; the teacher special-days mapper reads
	 * the class from column 9.
	 */
	public List<EventRowItem> getTeacherFieldTrip(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventVenue(cursor.getString(4));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventClass(cursor.getString(8));
				empDet.setEventImage(R.drawable.fieldtrip_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the same layout as getTeacherFieldTrip, with the celebrations drawable.
	 */
	public List<EventRowItem> getTeacherCelebrations(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventVenue(cursor.getString(4));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventClass(cursor.getString(8));
				empDet.setEventImage(R.drawable.celebrations);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the teacher layout of getTeacherFieldTrip, except the class comes from column 9, with
	 * the special-day icon.
	 */
	public List<EventRowItem> getTeacherSpecialdays(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventVenue(cursor.getString(4));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventClass(cursor.getString(9));
				empDet.setEventImage(R.drawable.specialday_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Loc layout: id 0, title 1, description 2, subtitle 3, time 5, venue 6, class 9; column 4 is
	 * skipped.
	 */
	public List<EventRowItem> getLocFieldTrip(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventTime(cursor.getString(5));
				empDet.setEventVenue(cursor.getString(6));
				empDet.setEventClass(cursor.getString(9));
				empDet.setEventImage(R.drawable.fieldtrip_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the same layout as getLocFieldTrip, with the celebrations drawable.
	 */
	public List<EventRowItem> getLocCelebration(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventTime(cursor.getString(5));
				empDet.setEventVenue(cursor.getString(6));
				empDet.setEventClass(cursor.getString(9));
				empDet.setEventImage(R.drawable.celebrations);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the same positions as getFieldtrip, with the meeting icon.
	 */
	public List<EventRowItem> getParentsmeeting(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(2));
				empDet.setEventDescription(cursor.getString(3));
				empDet.setEventsubtitle(cursor.getString(4));
				empDet.setEventVenue(cursor.getString(5));
				empDet.setEventTime(cursor.getString(7));
				empDet.setEventImage(R.drawable.meeting_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Takes the time from column 6, the venue from 4 and the class from 9. A NULL class still
	 * prints, because concatenation turns it into the text null.
	 */
	public List<EventRowItem> getTeacherParentsmeeting(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventTime(cursor.getString(6));
				empDet.setEventVenue(cursor.getString(4));
				empDet.setEventClass(cursor.getString(9));
				System.out.println("classss ::: "+cursor.getString(9));
				empDet.setEventImage(R.drawable.meeting_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the same layout as getLocFieldTrip, with the meeting icon.
	 */
	public List<EventRowItem> getLocParentsmeeting(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventTime(cursor.getString(5));
				empDet.setEventVenue(cursor.getString(6));
				empDet.setEventClass(cursor.getString(9));
				empDet.setEventImage(R.drawable.meeting_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the loc layout with the class from column 10 and the meeting icon.
	 */
	public List<EventRowItem> getLocFirstParentsmeeting(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventTime(cursor.getString(5));
				empDet.setEventVenue(cursor.getString(6));
				empDet.setEventClass(cursor.getString(10));
				empDet.setEventImage(R.drawable.meeting_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the loc layout with the class from column 9 and the special-day icon.
	 */
	public List<EventRowItem> getLocSpecialdays(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventTime(cursor.getString(5));
				empDet.setEventVenue(cursor.getString(6));
				empDet.setEventClass(cursor.getString(9));
				empDet.setEventImage(R.drawable.specialday_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the loc layout with the class from column 10 and the field-trip icon.
	 */
	public List<EventRowItem> getLocFieldfirstTrip(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventTime(cursor.getString(5));
				empDet.setEventVenue(cursor.getString(6));
				empDet.setEventClass(cursor.getString(10));
				empDet.setEventImage(R.drawable.fieldtrip_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the loc layout with the class from column 10 and the celebrations drawable.
	 */
	public List<EventRowItem> getLocFirstCelebrations(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventId(cursor.getString(0));
				empDet.setEventtitle(cursor.getString(1));
				empDet.setEventDescription(cursor.getString(2));
				empDet.setEventsubtitle(cursor.getString(3));
				empDet.setEventTime(cursor.getString(5));
				empDet.setEventVenue(cursor.getString(6));
				empDet.setEventClass(cursor.getString(10));
				empDet.setEventImage(R.drawable.celebrations);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Takes no query: the SQL is fixed to students.id 17 and events.event_type_id 4, so every
	 * caller gets the same result. DISTINCT drops rows repeated through several class-section
	 * maps. Columns 4 and 5 are selected, but only columns 0 to 3 are copied.
	 */
	public List<EventRowItem> getExaminations() {
		Cursor cursor = this
				.getReadableDatabase()
				.rawQuery(
						"SELECT DISTINCT events.event_name, events.event_description, events.start_date, events.venue, events.end_date, events.id FROM event_class_section_maps INNER JOIN "
								+ "events ON event_class_section_maps.event_id = events.id INNER JOIN students ON students.class_section_map_id = event_class_section_maps.class_section_map_id "
								+ "WHERE students.id="
								+ 17 + " AND events.event_type_id = 4", null);

		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventsubtitle(cursor.getString(2));
				empDet.setEventtitle(cursor.getString(0));
				empDet.setEventVenue(cursor.getString(3));
				empDet.setEventDescription(cursor.getString(1));
				empDet.setEventImage(R.drawable.exam_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Reads the id as an int, then parses the image and video counts from columns 4 and 5 before
	 * deciding whether to keep the row.
	 */
	public List<GalleryRowItem> getGalleryGroups(String query) {

		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<GalleryRowItem> employee = new ArrayList<GalleryRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				GalleryRowItem empDet = new GalleryRowItem();
				empDet.setID(cursor.getInt(0));
				empDet.setContenttypeid(cursor.getString(2));
				empDet.setImg(cursor.getString(3));
				empDet.setImages(Integer.parseInt(cursor.getString(4)));
				empDet.setVideos(Integer.parseInt(cursor.getString(5)));
				empDet.setTitle(cursor.getString(1));
				empDet.setRightImage(R.drawable.frontarrow);
				// A NULL in column 3 throws NullPointerException here, even though setImg has
				// already accepted it.
				System.out.println("img file111 ::: " + cursor.getString(3).toString());
				// A row is dropped only when both counts are the text 0: images 0 with videos 3 is
				// kept, and images 0 with videos 0 is not. The parse above runs first, so a NULL
				// count throws before this test.
				if (!cursor.getString(4).equals("0") || !cursor.getString(5).equals("0")) {
					System.out.println("img file111 ::: " + cursor.getString(4).toString());
					System.out.println("img file11122 ::: " + cursor.getString(5).toString());
					employee.add(empDet);
				}

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the same fixed join and student as getExaminations, with event_type_id 1 instead of 4.
	 * The columns are copied the same way, but with the special-day icon.
	 */
	public List<EventRowItem> getCelebrations() {
		Cursor cursor = this
				.getReadableDatabase()
				.rawQuery(
						"SELECT DISTINCT events.event_name, events.event_description, events.start_date, events.venue, events.end_date, events.id FROM event_class_section_maps INNER JOIN "
								+ "events ON event_class_section_maps.event_id = events.id INNER JOIN students ON students.class_section_map_id = event_class_section_maps.class_section_map_id "
								+ "WHERE students.id="
								+ 17 + " AND events.event_type_id = 1",
						null);

		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventsubtitle(cursor.getString(2));

				empDet.setEventVenue(cursor.getString(3));

				empDet.setEventDescription(cursor.getString(1));
				empDet.setEventtitle(cursor.getString(0));
				empDet.setEventImage(R.drawable.specialday_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the same four-column layout as getSpecialDays, with the field-trip icon.
	 */
	public List<EventRowItem> getFieldTrips(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventsubtitle(cursor.getString(2));
				empDet.setEventtitle(cursor.getString(0));

				empDet.setEventVenue(cursor.getString(3));
				empDet.setEventDescription(cursor.getString(1));
				empDet.setEventImage(R.drawable.fieldtrip_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	// Get notifications
	public List<NotificationsRowItem> getNotifications(String notificationQuery) {
		// Student layout: message 0, date 1, type 2, teacher 5, attachment 7, id 8, photo 9,
		// gender 10, status 12; columns 3, 4, 6 and 11 are skipped.
		Cursor cursor = this.getReadableDatabase().rawQuery(notificationQuery,
				null);
		List<NotificationsRowItem> employee = new ArrayList<NotificationsRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empDet = new NotificationsRowItem();

				empDet.setMessage(cursor.getString(0));
				empDet.setNotification_date(cursor.getString(1));
				empDet.setNotification_type_id(cursor.getString(2));
				empDet.setTeachername(cursor.getString(5));
				empDet.setAttachment(cursor.getString(7));
				empDet.setNotificationid(cursor.getString(8));
				empDet.setPhoto_url(cursor.getString(9));
				empDet.setGender(cursor.getString(10));
				empDet.setStatus(cursor.getString(12));
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * The teacher layout puts the content type id in column 1, the date in 3, the type in 4 and
	 * the class in 6. The teacher name comes from 11 and the gender from 12.
	 */
	public List<NotificationsRowItem> getTeacherNotifications(
			String notificationQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(notificationQuery,
				null);
		List<NotificationsRowItem> employee = new ArrayList<NotificationsRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empDet = new NotificationsRowItem();
				empDet.setMessage(cursor.getString(0));
				empDet.setContenttypeid(cursor.getString(1));
				empDet.setNotification_date(cursor.getString(3));
				empDet.setNotification_type_id(cursor.getString(4));
				empDet.setTeachername(cursor.getString(11));
				empDet.setSubject(cursor.getString(8));
				empDet.setNotifiCls(cursor.getString(6));
				empDet.setAttachment(cursor.getString(9));
				empDet.setPhoto_url(cursor.getString(10));
				empDet.setGender(cursor.getString(12));
				empDet.setRightImage(R.drawable.frontarrow);
				System.out.println("classs ::: "+cursor.getString(6));
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * The teacher name comes first, from column 0, and the message from column 3. The date is in
	 * 5, the type in 6 and the class in 13.
	 */
	public List<NotificationsRowItem> getLocNotifications(
			String notificationQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(notificationQuery,
				null);
		List<NotificationsRowItem> employee = new ArrayList<NotificationsRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empDet = new NotificationsRowItem();

				empDet.setTeachername(cursor.getString(0));
				empDet.setMessage(cursor.getString(3));
				empDet.setNotification_date(cursor.getString(5));
				empDet.setNotification_type_id(cursor.getString(6));
				empDet.setAttachment(cursor.getString(4));
				empDet.setPhoto_url(cursor.getString(10));
				empDet.setGender(cursor.getString(11));
				empDet.setNotifiCls(cursor.getString(13));
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Takes the message from column 0, subject 2, date 3, teacher name 4, photo 6, type 8 and
	 * attachment 9.
	 */
	public List<NotificationsRowItem> getTeacherFeedbackNotifications(
			String notificationQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(notificationQuery,
				null);
		List<NotificationsRowItem> employee = new ArrayList<NotificationsRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empDet = new NotificationsRowItem();
				empDet.setMessage(cursor.getString(0));
				empDet.setNotification_date(cursor.getString(3));
				empDet.setNotification_type_id(cursor.getString(8));
				empDet.setTeachername(cursor.getString(4));
				empDet.setSubject(cursor.getString(2));
				empDet.setAttachment(cursor.getString(9));
				empDet.setPhoto_url(cursor.getString(6));
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Identical mapping to getTeacherFeedbackNotifications, so both queries must share one column
	 * order.
	 */
	public List<NotificationsRowItem> getLocFeedbackNotifications(
			String notificationQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(notificationQuery,
				null);
		List<NotificationsRowItem> employee = new ArrayList<NotificationsRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empDet = new NotificationsRowItem();
				empDet.setMessage(cursor.getString(0));
				empDet.setNotification_date(cursor.getString(3));
				empDet.setNotification_type_id(cursor.getString(8));
				empDet.setTeachername(cursor.getString(4));
				empDet.setSubject(cursor.getString(2));
				empDet.setAttachment(cursor.getString(9));
				empDet.setPhoto_url(cursor.getString(6));
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Reads columns 0 to 11 in order into the twelve setters of FeedbackNotificationsDetails, so
	 * the SELECT order must match the order of the setter calls here.
	 */
	public List<FeedbackNotificationsDetails> getFeedbackNotifications(
			String notificationQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(notificationQuery,
				null);
		List<FeedbackNotificationsDetails> employee = new ArrayList<FeedbackNotificationsDetails>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				FeedbackNotificationsDetails empDet = new FeedbackNotificationsDetails();
				empDet.setFeedbck_message(cursor.getString(0));
				empDet.setFeedbck_id(cursor.getString(1));
				empDet.setFeedbck_notdate(cursor.getString(2));
				empDet.setFeedbck_notifitypeid(cursor.getString(3));
				empDet.setFeedbck_statustypeid(cursor.getString(4));
				empDet.setFeedbck_reciver(cursor.getString(5));
				empDet.setFeedbck_sender(cursor.getString(6));
				empDet.setFeedbck_subject(cursor.getString(7));
				empDet.setFeedbck_attachment(cursor.getString(8));
				empDet.setFeedbck_photofilename(cursor.getString(9));
				empDet.setFeedbck_empfirstname(cursor.getString(10));
				empDet.setFeedbck_empgender(cursor.getString(11));

				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	// Get circulars
	public List<NotificationsRowItem> getCirculars(String circularQuery) {
		// Uses the same layout as getNotifications, and also takes the subject from column 6.
		Cursor cursor = this.getReadableDatabase().rawQuery(circularQuery, null);
		List<NotificationsRowItem> employee = new ArrayList<NotificationsRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empDet = new NotificationsRowItem();

				empDet.setMessage(cursor.getString(0));
				empDet.setNotification_date(cursor.getString(1));
				empDet.setNotification_type_id(cursor.getString(2));
				empDet.setTeachername(cursor.getString(5));
				empDet.setSubject(cursor.getString(6));
				empDet.setAttachment(cursor.getString(7));
				empDet.setNotificationid(cursor.getString(8));
				empDet.setPhoto_url(cursor.getString(9));
				empDet.setGender(cursor.getString(10));
				empDet.setStatus(cursor.getString(12));
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Column 10 feeds both the teacher name and the gender; column 1 is skipped.
	 */
	public List<NotificationsRowItem> getTeacherCirculars(String circularQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(circularQuery, null);
		List<NotificationsRowItem> employee = new ArrayList<NotificationsRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empDet = new NotificationsRowItem();
				empDet.setMessage(cursor.getString(0));

				empDet.setNotification_date(cursor.getString(2));
				empDet.setNotification_type_id(cursor.getString(3));
				empDet.setTeachername(cursor.getString(10));
				empDet.setSubject(cursor.getString(7));
				empDet.setAttachment(cursor.getString(8));
				empDet.setPhoto_url(cursor.getString(9));
				empDet.setGender(cursor.getString(10));
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Uses the loc layout of getLocNotifications, and also takes the subject from column 1. A NULL
	 * class prints as null.
	 */
	public List<NotificationsRowItem> getLocCirculars(String circularQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(circularQuery, null);
		List<NotificationsRowItem> employee = new ArrayList<NotificationsRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				NotificationsRowItem empDet = new NotificationsRowItem();

				empDet.setTeachername(cursor.getString(0));
				empDet.setMessage(cursor.getString(3));
				empDet.setNotification_date(cursor.getString(5));
				empDet.setNotification_type_id(cursor.getString(6));
				empDet.setSubject(cursor.getString(1));
				empDet.setAttachment(cursor.getString(4));
				empDet.setPhoto_url(cursor.getString(10));
				empDet.setGender(cursor.getString(11));
				empDet.setNotifiCls(cursor.getString(13));
				empDet.setRightImage(R.drawable.frontarrow);
				System.out.println("classsss ::: "+cursor.getString(13));
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Builds one TeaCalItem per row: content id from column 1, title from 2, calendar details from
	 * 5.
	 */
	public List<TeaCalItem> getCalendarItems(String circularQuery) {
		Cursor cursor = this.getReadableDatabase().rawQuery(circularQuery, null);
		System.out.println("cursor count in calender items::"
				+ cursor.getCount());
		List<TeaCalItem> events = new ArrayList<TeaCalItem>();

		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				TeaCalItem event = new TeaCalItem();
				System.out.println("tit::" + cursor.getString(2));
				event.setCalendarDetails(cursor.getString(5));
				event.setContentid(cursor.getString(1));
				event.setTitle(cursor.getString(2));
				events.add(event);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return events;
	}

	/**
	 * ClassDetails gets its id from column 1 as an int and its name from column 0. getInt turns a
	 * NULL or non-numeric id into 0.
	 */
	public List<ClassDetails> getClasses(String query) {
		System.out.println("in get classes");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<ClassDetails> classdetails = new ArrayList<ClassDetails>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;

			do {
				ClassDetails empclassdetails = new ClassDetails(
						cursor.getInt(1), cursor.getString(0));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				classdetails.add(empclassdetails);
				i++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		return classdetails;
	}

	/**
	 * Takes the id from column 0 and the name from column 1, the reverse of getClasses, so the
	 * debug print shows the id.
	 */
	public List<ClassDetails> getTeacherClasses(String query) {
		System.out.println("in get classes");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<ClassDetails> classdetails = new ArrayList<ClassDetails>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;

			do {
				ClassDetails empclassdetails = new ClassDetails(
						cursor.getInt(0), cursor.getString(1));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				classdetails.add(empclassdetails);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return classdetails;
	}

	/**
	 * Uses the same mapping as getTeacherClasses: an int id from column 0 and the name from column
	 * 1.
	 */
	public List<ClassDetails> getDailysubjectslist(String query) {
		System.out.println("in get classes");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<ClassDetails> classdetails = new ArrayList<ClassDetails>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;

			do {
				ClassDetails empclassdetails = new ClassDetails(
						cursor.getInt(0), cursor.getString(1));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				classdetails.add(empclassdetails);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return classdetails;
	}

	/**
	 * Prefixes the section name with Section-, so a stored A becomes Section-A; the id comes from
	 * column 1. A NULL name throws at the debug print.
	 */
	public List<SectionDetails> getSections(String query) {
		System.out.println("in get classes");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<SectionDetails> classdetails = new ArrayList<SectionDetails>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;

			do {
				SectionDetails empclassdetails = new SectionDetails(
						cursor.getInt(1), "Section-" + cursor.getString(0));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				classdetails.add(empclassdetails);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return classdetails;
	}

	/**
	 * Takes the id from column 0 and the raw name from column 1, with no Section- prefix.
	 */
	public List<SectionDetails> getTeacherSections(String query) {
		System.out.println("in get classes");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<SectionDetails> classdetails = new ArrayList<SectionDetails>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;

			do {
				SectionDetails empclassdetails = new SectionDetails(
						cursor.getInt(0), cursor.getString(1));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				classdetails.add(empclassdetails);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return classdetails;
	}

	/**
	 * Uses the same mapping as getTeacherSections.
	 */
	public List<SectionDetails> getLocSections(String query) {
		System.out.println("in get classes");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<SectionDetails> classdetails = new ArrayList<SectionDetails>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;

			do {
				SectionDetails empclassdetails = new SectionDetails(
						cursor.getInt(0), cursor.getString(1));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				classdetails.add(empclassdetails);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return classdetails;
	}

	/**
	 * Builds StudentNames from an int id in column 0 and three strings from columns 1 to 3.
	 */
	public List<StudentNames> getStudentNames(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<StudentNames> classdetails = new ArrayList<StudentNames>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;

			do {
				StudentNames empclassdetails = new StudentNames(
						cursor.getInt(0), cursor.getString(1),
						cursor.getString(2), cursor.getString(3));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				classdetails.add(empclassdetails);
				i++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		return classdetails;
	}

	/**
	 * Takes the subject id from column 1 as an int and the name from column 0.
	 */
	public List<SubjectDetails> getSubjects(String query) {
		System.out.println("in get Subjects");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<SubjectDetails> subjectdetails = new ArrayList<SubjectDetails>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;
			do {
				SubjectDetails sd = new SubjectDetails(cursor.getInt(1),
						cursor.getString(0));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				subjectdetails.add(sd);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return subjectdetails;
	}

	/**
	 * Takes the event type id from column 1 and the name from column 0.
	 */
	public List<EventTypeDetails> getEventTypeDetails(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventTypeDetails> eventdetails = new ArrayList<EventTypeDetails>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;

			do {
				EventTypeDetails et = new EventTypeDetails(cursor.getInt(1),
						cursor.getString(0));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				eventdetails.add(et);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return eventdetails;
	}

	/**
	 * Every item is tagged with event type 4 and the exam icon. The title comes from column 0 and
	 * the id from column 1, and a row is kept only when column 3 is the text 1.
	 */
	public List<EventRowItem> getExamTimeTable(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventTypeId(4);
				empDet.setEventtitle(cursor.getString(0));
				empDet.setEventId(cursor.getString(1));
				empDet.setEventImage(R.drawable.exam_icon);

				empDet.setRightImage(R.drawable.frontarrow);
				// A NULL in column 3 throws NullPointerException, and any text other than 1 drops
				// the row. Column 2 is never read.
				if (cursor.getString(3).equals("1")) {
					employee.add(empDet);
				}
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * The only event mapper that sets the end date and reads the type id for each row, from column
	 * 5. Every row gets the special-day icon whatever its type.
	 */
	public List<EventRowItem> getAllEvents(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<EventRowItem> employee = new ArrayList<EventRowItem>();
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {
				EventRowItem empDet = new EventRowItem();
				empDet.setEventsubtitle(cursor.getString(2));
				empDet.setEventtitle(cursor.getString(0));
				empDet.setEventVenue(cursor.getString(3));
				empDet.setEventId(cursor.getString(6));
				empDet.setEvent_end_date(cursor.getString(4));
				empDet.setEventTypeId(cursor.getInt(5));
				empDet.setEventDescription(cursor.getString(1));
				empDet.setEventImage(R.drawable.specialday_icon);
				empDet.setRightImage(R.drawable.frontarrow);
				employee.add(empDet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return employee;
	}

	/**
	 * Like saveInspections, runs one statement exactly as given on the static handle.
	 */
	public void executeQuery(String insertQuery) {
		sqliteDataBase.execSQL(insertQuery);
	}

	/**
	 * Takes the photo, first name and birth date from columns 0 to 2. When several siblings match,
	 * only the last row's values come back.
	 */
	public SiblingDetails getSiblingDetails(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		SiblingDetails siblingdetails = new SiblingDetails();
		System.out.println("length" + cursor.getCount());
		if (cursor.moveToFirst()) {
			Integer i = 0;

			do {

				siblingdetails.setSibling_photo_url(cursor.getString(0));
				siblingdetails.setSibling_first_name(cursor.getString(1));
				siblingdetails.setSibling_dob(cursor.getString(2));

				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();

		return siblingdetails;
	}

	/**
	 * Takes the id from column 1 as an int and the label from column 0.
	 */
	public List<UserTypeFeedDetails> getUserTypefeed(String query) {
		System.out.println("in get classes");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<UserTypeFeedDetails> usertypedetails = new ArrayList<UserTypeFeedDetails>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;

			do {
				UserTypeFeedDetails usertypedet = new UserTypeFeedDetails(
						cursor.getInt(1), cursor.getString(0));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				usertypedetails.add(usertypedet);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return usertypedetails;
	}

	/**
	 * Uses the same mapping as getUserTypefeed: an int id from column 1 and the label from column
	 * 0.
	 */
	public List<PersonFeedDetails> getPersonfeed(String query) {
		System.out.println("in get classes");
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		List<PersonFeedDetails> personDetails = new ArrayList<PersonFeedDetails>();
		System.out.println("length" + cursor.getCount() + " ,.,"
				+ cursor.getPosition());
		if (cursor.moveToFirst()) {
			System.out.println(cursor.moveToFirst());
			Integer i = 0;

			do {
				PersonFeedDetails pd = new PersonFeedDetails(cursor.getInt(1),
						cursor.getString(0));
				System.out.println("print class Names "
						+ cursor.getString(0).toString());
				personDetails.add(pd);
				i++;
			} while (cursor.moveToNext());

		}
		cursor.close();
		return personDetails;
	}

	/**
	 * Returns column 0 of the first row, or null when nothing matches. Unlike the single-object
	 * mappers, extra rows are ignored instead of overwriting the result.
	 */
	public String getStudentId(String query) {
		Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
		String stuId = null;
		if (cursor.moveToFirst()) {
			stuId = cursor.getString(0);
		}
		cursor.close();
		return stuId;
	}
}
