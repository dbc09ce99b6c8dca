/*
 * Handles the response of an asynchronous Facebook logout request and reports the outcome to
 * native code. Only a completed request clears the stored session through SessionStore before
 * reporting success. The four error callbacks leave the stored session untouched and report
 * failure.
 */
package android.com.ideateca.service.social;

import android.content.Context;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class LogoutListener implements AsyncFacebookRunner.RequestListener {

    private long nativeService = 0;
    /**
     * Context used only by onComplete, to clear the stored session.
     */
    private Context context;

    public LogoutListener(long nativeService, Context context) {
    	this.nativeService = nativeService;
    	this.context = context;
	}
    
    
	public void onComplete(String response, Object state) {
		// Clearing happens before the zero check, so the local session is dropped even when no
		// native handle is registered.
		SessionStore.clear(context);
		
		if (nativeService != 0){
			nativeFacebookLogoutResult(nativeService, true);
		}
	}

	public void onIOException(IOException e, Object state) {
		if (nativeService != 0){
			nativeFacebookLogoutResult(nativeService, false);
		}
	}

	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		if (nativeService != 0){
			nativeFacebookLogoutResult(nativeService, false);
		}
	}

	public void onMalformedURLException(MalformedURLException e, Object state) {
		if (nativeService != 0){
			nativeFacebookLogoutResult(nativeService, false);
		}
	}

	public void onFacebookError(FacebookError e, Object state) {
		if (nativeService != 0){
			nativeFacebookLogoutResult(nativeService, false);
		}
	}	
	
    public static native void nativeFacebookLogoutResult(long nativeService, boolean success);
}
