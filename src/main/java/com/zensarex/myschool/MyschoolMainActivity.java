/*
 * Logs a user in. The button checks that both fields are filled and starts LoginTask, which posts
 * the credentials to the school server off the main thread. On a Success reply, onPostExecute
 * stores the returned profile in default SharedPreferences and copies it into the Globals
 * application object. It then registers the device for push messages, opens the home screen that
 * homeFor maps the user type to, and finishes. Otherwise it shows the server's message or a
 * "Connection refused" toast.
 */
package com.zensarex.myschool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.zensarex.myschool.driver.DriverActivity;
import com.zensarex.myschool.loc.LocTabActivity;
import com.zensarex.myschool.teacher.TeacherTabActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

/** Login screen: SplashScreen starts it when no one is logged in. */
public class MyschoolMainActivity extends BaseActivity {

	EditText username, password;
	Button login;
	Globals globals;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		globals = (Globals) getApplication();
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		login = (Button) findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The user name is trimmed but the password is not, so spaces inside or around a
				// password are sent as typed.
				String user = username.getText().toString().trim();
				String pass = password.getText().toString();
				if (user.length() == 0 || pass.length() == 0) {
					Toast.makeText(getBaseContext(), "Please enter user name and password", Toast.LENGTH_LONG).show();
					return;
				}
				// params[0] is the user name and params[1] the password, as doInBackground reads
				// them.
				new LoginTask().execute(user, pass);
			}
		});
	}

	private class LoginTask extends AsyncTask<String, Void, String> {
		protected String getASCIIContentFromEntity(HttpEntity entity) throws IllegalStateException, IOException {
			InputStream in = entity.getContent();
			StringBuffer out = new StringBuffer();
			int n = 1;
			while (n > 0) {
				byte[] b = new byte[4096];
				n = in.read(b);
				if (n > 0) out.append(new String(b, 0, n));
			}
			return out.toString();
		}

		@Override
		protected String doInBackground(String... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			String text = null;
			try {
				// URLEncoder keeps reserved characters from breaking the query, e.g. "a b&c" is
				// sent as "a+b%26c".
				String url = "http://school-api.example/school/Masters/login?username=" + URLEncoder.encode(params[0], "UTF-8")
						+ "&password=" + URLEncoder.encode(params[1], "UTF-8");
				HttpPost httpPost = new HttpPost(url);
				httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
				HttpResponse response = httpClient.execute(httpPost, localContext);
				text = getASCIIContentFromEntity(response.getEntity());
			} catch (Exception e) {
				// On any failure text stays null and is returned as is.
				System.out.println(e.getLocalizedMessage());
			}
			return text;
		}

		@Override
		protected void onPostExecute(String results) {
			try {
				JSONObject jsonObj = new JSONObject(results);
				// Status is compared ignoring case; a non-success reply without "message" throws
				// and ends in the catch toast.
				if (!jsonObj.getString("status").equalsIgnoreCase("Success")) {
					Toast.makeText(getBaseContext(), jsonObj.getString("message"), Toast.LENGTH_LONG).show();
					return;
				}
				JSONObject data = jsonObj.getJSONObject("data");
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				// Every getString and getJSONArray runs before commit, so one missing field throws
				// and nothing is stored. The uuid keeps its earlier value and is random only on
				// the first login on the device.
				preferences.edit().putBoolean("isLoggedIn", true)
						.putString("email", data.getString("email"))
						.putString("userid", data.getString("user_id"))
						.putString("usertype", data.getString("user_type"))
						.putString("locName", data.getString("location_name"))
						.putString("user", data.getJSONArray("users").toString())
						.putString("location_id", data.getString("location_id"))
						.putString("user_type_id", data.getString("user_type_id"))
						.putString("employee_id", data.getString("employee_id"))
						.putString("filesurl", data.getString("files_url"))
						.putString("uuid", preferences.getString("uuid", UUID.randomUUID().toString()))
						.putString("IS_CANTEENMENU_AVAILABLE", data.getString("IS_CANTEENMENU_AVAILABLE"))
						.putString("IS_BUS_ROUTE_AVAILABLE", data.getString("IS_BUS_ROUTE_AVAILABLE"))
						.putString("LIVE_TRACKING_INTERVEL", data.getString("LIVE_TRACKING_INTERVEL"))
						.putString("route_id", data.getString("route_id"))
						.commit();
				// Globals gets the same values for the running process, while the preferences keep
				// them across restarts.
				globals.setUser(data.getJSONArray("users"));
				globals.setLocid(data.getString("location_id"));
				globals.setUserTypeId(data.getString("user_type_id"));
				globals.setEmpId(data.getString("employee_id"));
				globals.setUserId(data.getString("user_id"));
				globals.setFilesUrl(data.getString("files_url"));
				globals.setRouteid(data.getString("route_id"));
				globals.setDevicetype("Android");
				// push registration: GCMIntentService.onRegistered sends the id for each user
				GCMRegistrar.register(MyschoolMainActivity.this, CommonUtilities.SENDER_ID);
				// For an unmapped type nothing is started and the login screen stays open,
				// although the login has already been stored.
				Class<?> home = homeFor(globals.getUserTypeId());
				if (home != null) {
					startActivity(new Intent(MyschoolMainActivity.this, home));
					overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
					// Finishing after the start keeps the login screen out of the back stack.
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(), "Connection refused", Toast.LENGTH_LONG).show();
			}
		}
	}

	/** The home screen SplashScreen opens for a user type id; none for other types. */
	static Class<?> homeFor(String userTypeId) {
		if (userTypeId.equals("3")) return StudentTabActivity.class;
		if (userTypeId.equals("4")) return LocTabActivity.class;
		if (userTypeId.equals("5")) return DriverActivity.class;
		// matches needs the whole string to fit: "7" and "12" go to TeacherTabActivity, while "1"
		// and "14" fall through to null.
		if (userTypeId.equals("2") || userTypeId.matches("[6-9]|1[0-3]")) return TeacherTabActivity.class;
		return null;
	}
}
