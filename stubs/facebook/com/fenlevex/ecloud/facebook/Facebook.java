// Stand-in for the Facebook SDK's Facebook class. The SDK (a sign-in service) is not rebuilt:
// authorize signs in locally and hands the listener a fresh token, logout ends that session, and
// AsyncFacebookRunner answers Graph requests from the data file described in stubs/facebook/README.md.
package com.fenlevex.ecloud.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {

	/** Permissions the app asks for when it signs in: reading the feed and posting comments. */
	public static final String[] FACEBOOK_PERMISSION = { "read_stream", "publish_stream" };

	/** Lifetime, in seconds, reported with each token that authorize hands out. */
	static final long TOKEN_LIFETIME_SECONDS = 60L * 60 * 24 * 60;

	private final String mAppId;
	private String mAccessToken;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId, String accessToken) {
		mAppId = appId;
		mAccessToken = accessToken;
	}

	/**
	 * Signs in locally: a new token is made for this app id and handed to the listener as
	 * "access_token" (with "expires_in"), as the sign-in dialog would. No dialog is shown.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		mAccessToken = mAppId + "|" + UUID.randomUUID().toString().replace("-", "");
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putString("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
		listener.onComplete(values);
	}

	/**
	 * Activity results of a sign-in started by authorize. The local sign-in finishes inside
	 * authorize, so no result is ever waiting here.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** Ends the session: the token is dropped, and Graph requests fail until the next sign-in. */
	public String logout(Context context) {
		boolean hadSession = isSessionValid();
		mAccessToken = null;
		return String.valueOf(hadSession);
	}

	boolean isSessionValid() {
		return mAccessToken != null && mAccessToken.length() > 0;
	}

	String getAccessToken() {
		return mAccessToken;
	}
}
