package com.zensarex.myschool.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zensarex.myschool.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests do on the app's screens and read from them, and the server's rows they check against. */
public class Screens {

	/** Logs in with no saved preferences (as after a fresh install) and returns the screen then showing. */
	public static Activity logInAfresh(String user, String password) {
		// commit writes synchronously, so the cleared preferences are in place before the login
		// reads them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		return AppHost.logIn(user, password);
	}

	/** Picks a tab of the tab host; returns the screen the tab shows. */
	public static Activity openTab(Activity home, int index) {
		((TabActivity) home).getTabHost().setCurrentTab(index);
		// Switching the tab queues the work that brings up the tab's screen; it has to run before
		// the shown screen is read.
		AppHost.idle();
		return AppHost.shown(home);
	}

	/** The user leaves the home screen and comes back to it. */
	public static void comeBack(Activity home) {
		// Pause, then resume, in the order the platform uses when the user leaves and returns, so
		// whatever the home does on resume runs here.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
		AppHost.idle();
	}

	/** Taps a tile of a grid or a row of a list (item id: its position); returns the screen then shown. */
	public static Activity tap(Activity screen, int listId, int position) {
		// The item id is the position, which fits only adapters whose ids are their positions; for
		// other adapters use the four-argument form.
		return tap(screen, listId, position, position);
	}

	/** Taps a tile of a grid or a row of a list, as its adapter makes it, with this item id; returns the screen then shown. */
	public static Activity tap(Activity screen, int listId, int position, long id) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		// The clicked view is a fresh one the adapter makes, not a row on screen, so rows never
		// laid out can be tapped. The list's enabled state is not consulted; see touch.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, id);
		AppHost.idle();
		// The new screen may open inside a tab host or group, so it is looked up from the top
		// activity, not from the screen tapped.
		return AppHost.shown(home(screen));
	}

	/** Touches a row of a shown list with a finger, as a user does: unlike performItemClick, a disabled list ignores it. */
	public static Activity touch(Activity screen, int listId, int position) {
		AbsListView list = (AbsListView) screen.findViewById(listId);
		// getChildAt counts only laid-out rows, from the first visible one. With row 3 first
		// visible, position 5 is child 2, and a position out of view gives null here.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The touch lands at the row's centre, in the list's own coordinates.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Down and up at one point 50 ms apart, well short of a long press, so the list takes it
		// as a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// A touch-made click reaches the listener through delayed main-looper work, so the clock
		// is moved on a second instead of only running what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return AppHost.shown(home(screen));
	}

	/** Taps the back arrow of the screen shown where this one is (in its tab host); returns the screen then shown. */
	public static Activity back(Activity screen) {
		Activity home = home(screen);
		// The back arrow is looked for on the screen now shown in the host, which may not be the
		// screen passed in.
		AppHost.shown(home).findViewById(R.id.backarrow).performClick();
		AppHost.idle();
		return AppHost.shown(home);
	}

	/** The activity at the top of the screen's tab hosts and groups (the screen itself outside them). */
	public static Activity home(Activity screen) {
		// getParent is non-null only for an activity embedded in a tab host or group; the climb
		// stops at the outermost one.
		while (screen.getParent() != null)
			screen = screen.getParent();
		return screen;
	}

	/** Picks an item of a dialog's list. */
	public static void choose(AlertDialog chooser, int item) {
		// The clicked view is null and the id equals the position, so this suits only listeners
		// that use neither the view nor an adapter id.
		chooser.getListView().performItemClick(null, item, item);
		AppHost.idle();
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of one view of each row of a list, as its adapter makes the rows. */
	public static List<String> column(Activity screen, int listId, int viewId) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, (ViewGroup) list).findViewById(viewId)).getText().toString());
		return texts;
	}

	/** The texts of the cells of one row of a table. */
	public static List<String> cells(TableLayout table, int row) {
		TableRow cells = (TableRow) table.getChildAt(row);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < cells.getChildCount(); i++)
			texts.add(((TextView) cells.getChildAt(i)).getText().toString());
		return texts;
	}

	/**
	 * The HTML the screen's web view shows, or "" when it was given none. Data loaded without a
	 * base URL or base64 is a data: URL, which a current WebView ends at its first '#'.
	 */
	public static String page(Activity screen) {
		ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webViewSylbus));
		// Data given with a base URL is returned whole, without the '#' cut.
		if (web.getLastLoadDataWithBaseURL() != null)
			return web.getLastLoadDataWithBaseURL().data;
		ShadowWebView.LoadData loaded = web.getLastLoadData();
		// With limit 2 only the text before the first '#' is kept: "a#b#c" gives "a". Text with no
		// '#' comes back whole.
		return loaded == null ? "" : loaded.data.split("#", 2)[0];
	}

	/** The next activity the app asked for, or null. */
	public static Intent nextStarted() {
		// Each call takes the intent off the queue, so the next call returns the one after it.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The last activity the app asked for, or null. */
	public static Intent lastStarted() {
		Intent last = null;
		// Drains the queue; after this, nextStarted returns null until the app starts another
		// activity.
		for (Intent next; (next = nextStarted()) != null;)
			last = next;
		return last;
	}

	/** The rows of a table in the server's store. */
	public static List<JSONObject> serverRows(String table) {
		try {
			// The answer must be an object holding a "data" array; a parse failure becomes
			// unchecked, so callers need no throws clause.
			JSONArray rows = new JSONObject(AppHost.server("rows?table=" + table)).getJSONArray("data");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (int i = 0; i < rows.length(); i++)
				list.add(rows.getJSONObject(i));
			return list;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The row of a table in the server's store with this id. */
	public static JSONObject serverRow(String table, String id) {
		for (JSONObject row : serverRows(table))
			if (row.optString("id").equals(id))
				return row;
		throw new AssertionError("no " + table + " row " + id);
	}

	/** One column of each row. */
	public static List<String> values(List<JSONObject> rows, String column) throws JSONException {
		List<String> values = new ArrayList<String>();
		for (JSONObject row : rows)
			values.add(row.getString(column));
		return values;
	}
}
