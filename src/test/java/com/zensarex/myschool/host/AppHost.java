package com.zensarex.myschool.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.R;
import com.zensarex.myschool.db.DataBaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Host set-up: starts screens the way the system would and reads what they show. */
public class AppHost {

	/**
	 * Starts the manifest's launcher activity and lets the splash delay pass; returns the screen then showing.
	 * The database helper is a process-wide singleton: each launch gets a new one, as a new process would.
	 */
	public static Activity launch() {
		// AsyncTasks run at once on the calling thread, so their results are in place before the
		// looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ReflectionHelpers.setStaticField(DataBaseHelper.class, "dataBaseHelper", null);
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(launcher);
		// Three seconds of main-looper time must cover the splash delay. A longer delay would
		// return the splash itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(splash);
	}

	/** Launches the app, logs in on the login screen and returns the screen then showing. */
	public static Activity logIn(String user, String password) {
		Activity login = launch();
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		// The click's posted work must finish before the started activity is read.
		idle();
		return next(login);
	}

	/** The screen a tab host or tab group shows: its current child, followed down through the groups. */
	public static Activity shown(Activity activity) {
		// Stops at a group with no current child and returns that group.
		while (activity instanceof ActivityGroup && ((ActivityGroup) activity).getLocalActivityManager().getCurrentActivity() != null)
			activity = ((ActivityGroup) activity).getLocalActivityManager().getCurrentActivity();
		return activity;
	}

	/** Starts the activity that was last asked for, as the system would; returns from itself when none was. */
	public static Activity next(Activity from) {
		// Taking the intent removes it, so each started activity is built once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? from : start(intent);
	}

	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start and resume before the looper is
			// idled.
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Calls one of the stub server's maintenance paths (reset, updateRow, deleteRow) and returns its answer. */
	public static String server(String pathAndQuery) {
		try {
			// Every maintenance call is a POST to the stub server's admin path. Any I/O error
			// fails the test unchecked.
			HttpURLConnection connection = (HttpURLConnection) new URL("http://school-server.example/admin/" + pathAndQuery).openConnection();
			connection.setRequestMethod("POST");
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity's name and the texts and controls it shows, one per line. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
		describe(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void describe(View view, StringBuilder out) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) return;
		// A view without an id, or without resources, is listed with no name.
		String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText is shown by its hint.
			String shown = text.getText().length() == 0 && view instanceof EditText ? "hint: " + text.getHint() : text.getText().toString();
			if (shown.length() > 0 || id.length() > 0) out.append("  ").append(view.getClass().getSimpleName()).append(id).append(": ").append(shown).append('\n');
		} else if (view instanceof ImageView && id.length() > 0) {
			out.append("  ").append(view.getClass().getSimpleName()).append(id).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
		}
	}

	private static String idName(View view) {
		try {
			return " #" + view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}
}
