/*
 * Converts a Facebook user-profile response into a UserInfo object and passes it to native code.
 * The whole response body is parsed as one JSON object and handed to
 * UserInfo.instanceFromJSONObject. Success carries that object, while a JSONException or any
 * request error callback reports failure with null. Callbacks are skipped when the native handle
 * is zero.
 */
package android.com.ideateca.service.social;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequestListener implements AsyncFacebookRunner.RequestListener {

	private long nativeService;
	
	public UserRequestListener(long nativeService) {
		this.nativeService = nativeService;
	}
    
	public void onComplete(String response, Object state) {
		if (nativeService != 0) {
            try {
                // Unlike the list-based listeners, this one expects no "data" wrapper: the
                // top-level object itself describes the user.
                JSONObject jsonObject = new JSONObject(response);
                UserInfo userInfo = UserInfo.instanceFromJSONObject(jsonObject);
                nativeFacebookUserInfoResult(nativeService, true, userInfo);
            } catch (JSONException e) {
                // The trace is printed before reporting, so a parse failure leaves a log entry
                // while native code only sees false.
                e.printStackTrace();
                nativeFacebookUserInfoResult(nativeService, false, null);
            }
        }
	}

	public void onIOException(IOException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserInfoResult(nativeService, false, null);
		}
	}

	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserInfoResult(nativeService, false, null);
		}
	}

	public void onMalformedURLException(MalformedURLException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserInfoResult(nativeService, false, null);
		}
	}

	public void onFacebookError(FacebookError e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserInfoResult(nativeService, false, null);
		}
	}
	
    public static native void nativeFacebookUserInfoResult(long nativeService, boolean success, UserInfo userInfo);
}
