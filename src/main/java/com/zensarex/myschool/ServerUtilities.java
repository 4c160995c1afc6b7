/*
 * Sends GCM device registration and unregistration requests to a backend, and records each success
 * with GCMRegistrar so the app knows whether the server holds this device. register and unregister
 * each build a parameter map and pass it to post. post throws IOException for anything other than
 * a JSON reply whose status is "Success". Progress and outcome messages go out through
 * CommonUtilities.displayMessage.
 */
package com.zensarex.myschool;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class ServerUtilities {

	/**
	 * With one attempt, the retry loop in register never sleeps: the first failure reaches the i
	 * == MAX_ATTEMPTS break.
	 */
	private static final int MAX_ATTEMPTS = 1;
	/**
	 * Base delay before a retry; register adds 0 to 999 ms of random jitter and doubles the delay
	 * after each retry, e.g. 2000 + 400 = 2400 ms, then 4800 ms.
	 */
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random random = new Random();
	Globals globals;
	/**
	 * Register this account/device pair within the server.
	 */
	static void register(final Context context, String userid,
			String uuid, String device_type, final String regId) {
		Log.i("SchoolApp GCM", "registering device (regId = " + regId + ")"
				+ "(userid = " + userid + ")(device_type = " + device_type + ")" + uuid);
		String serverUrl = "http://app-backend.example/portal/masters/registerDevice";
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", userid);
		params.put("deviceid", uuid);
		// device_type is sent as the fixed value "Android"; the device_type argument appears only
		// in the log line above.
		params.put("device_type", "Android");
		params.put("registration_key", regId);

		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			Log.d("SchoolApp GCM", "Attempt #" + i + " to register");
			try {
				Log.d("SchoolApp GCM", "Attempt1111 #" + i + " to register");
				CommonUtilities.displayMessage(context, context.getString(
						R.string.server_registering, i, MAX_ATTEMPTS));
				post(serverUrl, params);
				// The device is marked registered only after post returns normally, which happens
				// only for a Success status.
				GCMRegistrar.setRegisteredOnServer(context, true);
				String message = context.getString(R.string.server_registered);
				System.out.println("message:::" + message);
				CommonUtilities.displayMessage(context, message);
				return;
			} catch (IOException e) {
				System.out.println("evevvvv" + e);
				Log.e("SchoolApp GCM", "Failed to register on attempt " + i
						+ ":" + e);
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					Log.d("SchoolApp GCM", "Sleeping for " + backoff
							+ " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					Log.d("SchoolApp GCM",
							"Thread interrupted: abort remaining retries!");
					// Restores the interrupt flag and returns without showing the registration
					// error message.
					Thread.currentThread().interrupt();
					return;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}
		// Reached only after every attempt has failed.
		String message = context.getString(R.string.server_register_error,
				MAX_ATTEMPTS);
		CommonUtilities.displayMessage(context, message);
	}

	 /**
	 * Unregister this account/device pair within the server.
	 */
	static void unregister(final Context context, final String regId) {
	Log.i("SchoolApp GCM", "unregistering device (regId = " + regId + ")");
	String serverUrl = "http://app-backend.example/portal/masters/registerDevice/unregister";
	Map<String, String> params = new HashMap<String, String>();
	params.put("regId", regId);
	try {
	post(serverUrl, params);
	// On failure the registered-on-server flag keeps its old value, and the error message carries
	// the exception text.
	GCMRegistrar.setRegisteredOnServer(context, false);
	String message = context.getString(R.string.server_unregistered);
	CommonUtilities.displayMessage(context, message);
	} catch (IOException e) {
	String message = context.getString(R.string.server_unregister_error,
	e.getMessage());
	CommonUtilities.displayMessage(context, message);
	}
	}

	 /**
	 * Issue a POST request to the server.
	 *
	 * @param endpoint POST address.
	 * @param params request parameters.
	 */
	private static void post(String endpoint, Map<String, String> params)
			throws IOException {
		URL url;
		try {
		url = new URL(endpoint);
		} catch (MalformedURLException e) {
			// A malformed endpoint surfaces as an unchecked IllegalArgumentException, thrown
			// before the try block below, so register and unregister do not catch it.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		
		// constructs the Registration POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			// Keys and values are joined as they are, without URL encoding, and HashMap fixes no
			// order; {regId=abc} yields "regId=abc".
			bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		
		String body = bodyBuilder.toString();

		System.out.println("Posting " + url + "?" + body);

		Log.v("SchoolApp GCM", "Posting " + url + "?" + body);
		byte[] bytes = body.getBytes();

		HttpURLConnection conn = null;
		try {
			Log.e("URL", "> " + url);
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// The parameters travel in the query string of the POST URL; the request carries no
			// entity body, although the form content type header is still set.
			HttpPost httpPost = new HttpPost(url+"?"+body);
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
			HttpResponse response = httpClient.execute(httpPost, localContext);
			HttpEntity entity = response.getEntity();
			String text = EntityUtils.toString(entity);
			System.out.println(text);
			// only the server's "Success" means the request was stored
			if (!new JSONObject(text).getString("status").equalsIgnoreCase("Success"))
				throw new IOException(text);
		} catch (Exception e) {
			// Any failure, whether a network error, a reply that is not JSON, a missing status key
			// or a status other than Success, is rewrapped as an IOException that keeps only the
			// message.
			System.out.println(e.getLocalizedMessage());
			// a failed request reaches the caller, which then does not mark the device registered
			throw new IOException(e.getLocalizedMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

	}
}
