// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): see Facebook.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/** Runs Graph requests on a thread of their own and tells the listener how each ended. */
public class AsyncFacebookRunner {
	public interface RequestListener {
		public void onComplete(String response, Object state);

		public void onIOException(IOException e, Object state);

		public void onFileNotFoundException(FileNotFoundException e, Object state);

		public void onMalformedURLException(MalformedURLException e, Object state);

		public void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(String graphPath, RequestListener listener) {
		request(graphPath, new Bundle(), listener);
	}

	public void request(final String graphPath, final Bundle parameters, final RequestListener listener) {
		new Thread() {
			public void run() {
				String response;
				try {
					response = facebook.request(graphPath, parameters, "GET");
				} catch (FacebookError e) {
					listener.onFacebookError(e, null);
					return;
				} catch (FileNotFoundException e) {
					listener.onFileNotFoundException(e, null);
					return;
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e, null);
					return;
				} catch (IOException e) {
					listener.onIOException(e, null);
					return;
				}
				listener.onComplete(response, null);
			}
		}.start();
	}

	public void logout(final Context context, final RequestListener listener) {
		new Thread() {
			public void run() {
				// Unlike the SDK, whose logout asks the server to expire the session and can fail
				// with I/O errors, this stub's logout makes no call and always completes with
				// "true".
				listener.onComplete(facebook.logout(context), null);
			}
		}.start();
	}
}
