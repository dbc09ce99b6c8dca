package android.com.ideateca.service.social;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Reports a status update to the native service; only a completed dialog with a non-empty bundle
 * counts as success.
 */
public class UpdateStatusListener implements Facebook.DialogListener {

	/**
	 * Called when the dialog has completed; an empty bundle counts as failure.
	 * @param values
	 */
	public void onComplete(Bundle values) {
		if (nativeService != 0){
			if (values.isEmpty()){
				nativeFacebookUpdateStatusResult(nativeService, false);
			} else{
				nativeFacebookUpdateStatusResult(nativeService, true);
			}
		}
	}

	/**
	 * Called when the dialog fails with a Facebook error.
	 * @param e The Facebook error.
	 */
	public void onFacebookError(FacebookError e) {
		if (nativeService != 0){
			nativeFacebookUpdateStatusResult(nativeService, false);
		}
	}

	/**
	 * Called when the dialog fails with a dialog error.
	 * @param e 
	 */
	public void onError(DialogError e) {
		if (nativeService != 0){
			nativeFacebookUpdateStatusResult(nativeService, false);
		}
	}

	/**
	 * Called when the dialog is cancelled by the user prior to completion.
	 */
	public void onCancel() {
		// A user cancel reports failure, same as an error, so each dialog callback gives the
		// native side an answer when the address is non-zero.
		if (nativeService != 0){
			nativeFacebookUpdateStatusResult(nativeService, false);
		}
	}

	private long nativeService = 0;
	
	public UpdateStatusListener(long nativeService){
		this.nativeService = nativeService;
	}
	
	public static native void nativeFacebookUpdateStatusResult(long nativeService, boolean success);
}
