/*
 * Checks the local database sync that runs at login and at each later launch. The first sync fills
 * the tables and downloads attached files, later ones bring only rows changed or deleted on the
 * server, and a refused or partly failing sync must leave the local data and the stored sync date
 * consistent. Each test starts from a reset stub server and a fresh parent login, changes server
 * rows through AppHost.server, relaunches, and reads the outcome through the value helper.
 */
package com.zensarex.myschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Environment;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.LocalDBUpdater;
import com.zensarex.myschool.host.AppHost;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	Activity home;
	DataBaseHelper db;

	@Before
	public void parentLogsIn() {
		AppHost.server("reset");
		home = AppHost.logIn("parent@school.example", "parent123");
		db = DataBaseHelper.getDBHelper(home.getBaseContext());
	}

	/**
	 * Returns the first column of the first row as text; the query must yield a row, since reading
	 * from an empty cursor throws.
	 */
	String value(String sql) {
		Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
		cursor.moveToFirst();
		String value = cursor.getString(0);
		cursor.close();
		return value;
	}

	@Test
	public void theFirstSyncFillsTheLocalTablesAndDownloadsTheFiles() {
		assertEquals("2", value("select count(*) from students where user_id in (11, 12)"));
		assertNotEquals("0", value("select count(*) from events"));
		// The sync date must differ from 2000-01-01 00:00:00, the value the file-skip test writes
		// back to make a sync start over.
		assertNotEquals("2000-01-01 00:00:00", value("select sync_date from sync_date where id = 1"));
		String attachment = value("select assignment_details from home_works where assignment_details like '%/%' limit 1");
		// An attachment value holding a folder part is stored as a file by that relative path
		// under SchoolApp on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "SchoolApp/" + attachment).isFile());
	}

	@Test
	public void aSecondSyncBringsOnlyWhatChangedOnTheServer() {
		// The lowest event id is changed on the server and the highest only locally, so a sync
		// that rewrote untouched rows would lose the local 'kept locally' edit.
		String changed = value("select min(id) from events");
		String untouched = value("select max(id) from events");
		String deleted = value("select min(id) from notifications");
		db.getWritableDatabase().execSQL("update events set event_name = 'kept locally' where id = ?", new Object[] {untouched});
		AppHost.server("updateRow?table=events&id=" + changed + "&column=event_name&value=Sports%20day%20moved");
		AppHost.server("deleteRow?table=notifications&id=" + deleted);

		AppHost.launch();

		assertEquals("Sports day moved", value("select event_name from events where id = " + changed));
		assertEquals("kept locally", value("select event_name from events where id = " + untouched));
		assertEquals("0", value("select count(*) from notifications where id = " + deleted));
		// Removing one deleted notification must leave the other notifications in place.
		assertNotEquals("0", value("select count(*) from notifications"));
	}

	@Test
	public void aRefusedSyncLeavesTheDataAndClosesTheProgressDialog() throws Exception {
		String events = value("select count(*) from events");
		String syncDate = value("select sync_date from sync_date where id = 1");
		Globals globals = (Globals) home.getApplication();
		// User 999 is unknown to the stub server, so the sync call that follows is refused.
		globals.setUser(new JSONArray("[{\"user_id\":\"999\",\"location_id\":\"1\"}]"));
		ProgressDialog progress = new ProgressDialog(home);
		progress.show();
		LocalDBUpdater updater = new LocalDBUpdater("999", globals.getFilesUrl(), home, globals, progress);
		updater.setDBHelper(db);
		// The sync date is read before the service is called, as the updater needs it to ask for
		// changes.
		updater.setSyncDate();
		updater.callService();
		// Runs the main looper so the refused answer is handled and the progress dialog is
		// dismissed.
		AppHost.idle();
		assertFalse(progress.isShowing());
		assertEquals(events, value("select count(*) from events"));
		// Neither the rows nor the sync date may change on a refusal, so the next sync asks again
		// from the same point.
		assertEquals(syncDate, value("select sync_date from sync_date where id = 1"));
	}

	@Test
	public void aFileThatCannotBeSavedIsSkippedAndItsRowStillSyncs() {
		File folder = new File(Environment.getExternalStorageDirectory(), "SchoolApp");
		// Each file path is replaced by a directory of the same name, so the downloads cannot be
		// written there.
		for (String taken : new String[] {"added/worksheet.pdf", "photos/man.jpg", "added/portion.pdf"}) {
			new File(folder, taken).delete();
			new File(folder, taken).mkdirs();
		}
		AppHost.server("updateRow?table=home_works&id=1&column=teacher_comments&value=Sums%20due%20Monday");
		AppHost.launch();
		// The home work row still gets its new comment even though its attachment cannot be saved.
		assertEquals("Sums due Monday", value("select teacher_comments from home_works where id = 1"));

		// Rewinding the sync date makes the next launch fetch every row again, including all three
		// whose files fail; the date moving on shows that sync still ran to the end.
		db.getWritableDatabase().execSQL("update sync_date set sync_date = '2000-01-01 00:00:00' where id = 1");
		AppHost.launch();
		assertNotEquals("2000-01-01 00:00:00", value("select sync_date from sync_date where id = 1"));
	}

	@Test
	public void aFileNameWithoutAFolderSyncs() {
		// Attachment and photo values that are a bare file name, with no folder, must sync
		// unchanged.
		AppHost.server("updateRow?table=home_works&id=1&column=assignment_details&value=worksheet.pdf");
		AppHost.server("updateRow?table=kid_parents&id=1&column=photo_url&value=man.jpg");
		AppHost.launch();
		assertEquals("worksheet.pdf", value("select assignment_details from home_works where id = 1"));
		assertEquals("man.jpg", value("select photo_url from kid_parents where id = 1"));
	}
}
