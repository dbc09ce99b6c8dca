// Stand-in for the Facebook SDK, a sign-in service that is not rebuilt here. Login goes through an
// intent for the Facebook app, whose result authorizeCallback reads; Graph requests and the feed
// dialog go over plain HTTP to the Graph API at the URL that the system property facebook.graph.url
// names (https://graph.facebook.com/ by default).
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	public interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}

	private final String appId;
	private String accessToken = null;
	/** When the token expires, in milliseconds since the epoch; 0 for never. */
	private long accessExpires = 0;
	private int authorizeRequestCode;
	private DialogListener authorizeListener;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/** Starts the Facebook app's login for a result with the given code. */
	public void authorize(Activity activity, String[] permissions, int requestCode, DialogListener listener) {
		authorizeRequestCode = requestCode;
		authorizeListener = listener;
		Intent intent = new Intent();
		intent.setClassName("com.facebook.katana", "com.facebook.katana.ProxyAuth");
		intent.putExtra("client_id", appId);
		intent.putExtra("scope", TextUtils.join(",", permissions));
		activity.startActivityForResult(intent, requestCode);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != authorizeRequestCode || authorizeListener == null) {
			return;
		}
		Bundle values = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
		if (resultCode == Activity.RESULT_OK && values.getString("access_token") != null) {
			setAccessToken(values.getString("access_token"));
			String expiresIn = values.getString("expires_in", "0");
			setAccessExpires("0".equals(expiresIn) ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
			authorizeListener.onComplete(values);
		} else if (resultCode == Activity.RESULT_OK && values.getString("error") != null) {
			authorizeListener.onFacebookError(new FacebookError(values.getString("error")));
		} else if (resultCode == Activity.RESULT_CANCELED) {
			authorizeListener.onCancel();
		} else {
			authorizeListener.onError(new DialogError("Login failed with result " + resultCode));
		}
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/** There is no Facebook app here to extend the token through. */
	public boolean extendAccessTokenIfNeeded(Context context, DialogListener listener) {
		return false;
	}

	public String logout(Context context) {
		setAccessToken(null);
		setAccessExpires(0);
		return "true";
	}

	/**
	 * Sends a Graph API request and returns the answer's body. The params, and the session's token,
	 * go in the query of a GET or in the form body of another method.
	 */
	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		Bundle query = new Bundle(params);
		if (isSessionValid()) {
			query.putString("access_token", accessToken);
		}
		StringBuilder encoded = new StringBuilder();
		for (String key : query.keySet()) {
			encoded.append(encoded.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(query.get(key)), "UTF-8"));
		}
		// The Graph API takes a path with or without its leading slash.
		String url = System.getProperty("facebook.graph.url", "https://graph.facebook.com/") + graphPath.replaceFirst("^/", "");
		boolean get = "GET".equals(httpMethod);
		HttpURLConnection connection = (HttpURLConnection) new URL(get && encoded.length() > 0 ? url + "?" + encoded : url).openConnection();
		connection.setRequestMethod(httpMethod);
		if (!get) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(encoded.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = connection.getResponseCode();
		if (status == HttpURLConnection.HTTP_NOT_FOUND) {
			throw new FileNotFoundException(url);
		}
		InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + status + " from " + url);
		}
		String body;
		try (InputStream closing = in) {
			body = new String(closing.readAllBytes(), StandardCharsets.UTF_8);
		}
		JSONObject error = null;
		try {
			error = new JSONObject(body).optJSONObject("error");
		} catch (JSONException e) {
			// Not an object, so not an error either.
		}
		if (error != null) {
			throw new FacebookError(error.optString("message"));
		}
		return body;
	}

	/** Stands in for the web dialog: posts the params to me/{action} and reports the post's id as post_id. */
	public void dialog(Context context, final String action, final Bundle params, final DialogListener listener) {
		new Thread() {
			public void run() {
				try {
					JSONObject answer = new JSONObject(request("me/" + action, params, "POST"));
					Bundle values = new Bundle();
					if (answer.has("id")) {
						values.putString("post_id", answer.getString("id"));
					}
					listener.onComplete(values);
				} catch (FacebookError e) {
					listener.onFacebookError(e);
				} catch (IOException | JSONException e) {
					listener.onError(new DialogError(String.valueOf(e.getMessage())));
				}
			}
		}.start();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
