/*
 * Receives the result of a Facebook login dialog and reports it to native code through one static
 * callback. On completion it first saves the session via SessionStore and then reports success.
 * Errors and cancellation report failure without saving.
 */
package android.com.ideateca.service.social;

import android.content.Context;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class LoginListener implements Facebook.DialogListener {
	private long nativeService = 0;
	private Facebook facebook;
	private Context context;

	@Override
	public void onComplete(Bundle values) {
		// Saving runs before the zero check, so the session persists whether or not a native
		// handle is waiting for the result.
		SessionStore.save(facebook, context);

		if (nativeService != 0){
			nativeFacebookLoginResult(nativeService, true);
		}
	}
	
	@Override
	public void onFacebookError(FacebookError e) {
		if (nativeService != 0){
			nativeFacebookLoginResult(nativeService, false);
		}
	}
	
	@Override
	public void onError(DialogError e) {
		if (nativeService != 0){
			nativeFacebookLoginResult(nativeService, false);
		}
	}
	
	@Override
	public void onCancel() {
		if (nativeService != 0){
			nativeFacebookLoginResult(nativeService, false);
		}
	}
	
	public LoginListener(long nativeService, Facebook facebook, Context context){
		this.nativeService = nativeService;
		this.facebook = facebook;
		this.context = context;
	}
	
	public static native void nativeFacebookLoginResult(long nativeService, boolean success);
}
