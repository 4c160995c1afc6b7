// Stand-in for the legacy GCM client library's GCMBaseIntentService (gcm.jar,
// com.google.android.gcm), which no registry here serves. The app's GCMIntentService extends it and
// implements the four callbacks; onHandleIntent hands each intent to them by its action: a
// registration result (from GCMRegistrar.register) reaches onRegistered, onUnregistered or onError,
// and a delivered message reaches onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	/** Action of an intent that carries a registration result. */
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	/** Action of an intent that carries a pushed message in its extras. */
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

	/** Extra of a registration intent holding the new registration id. */
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	/** Extra of a registration intent holding the registration id that was dropped. */
	public static final String EXTRA_UNREGISTERED = "unregistered";
	/** Extra of a registration intent holding the error id when registering failed. */
	public static final String EXTRA_ERROR = "error";

	private final String[] mSenderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
		mSenderIds = senderIds;
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (ACTION_REGISTRATION.equals(action)) {
			String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
			String error = intent.getStringExtra(EXTRA_ERROR);
			if (registrationId != null) {
				onRegistered(context, registrationId);
			} else if (unregistered != null) {
				onUnregistered(context, unregistered);
			} else if (error != null) {
				// Every error reaches onError here. The GCM library first retries
				// SERVICE_NOT_AVAILABLE with backoff.
				onError(context, error);
			}
		} else if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent);
		}
	}
}
