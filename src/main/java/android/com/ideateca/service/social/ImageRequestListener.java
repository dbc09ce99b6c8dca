/*
 * Forwards the outcome of an asynchronous Facebook image request to native code and tags each
 * result with the user ID given at construction. A completed request passes the raw response bytes
 * with success true. Every error callback sends failure with a null image. Nothing is reported
 * when the stored native handle is zero.
 */
package android.com.ideateca.service.social;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class ImageRequestListener implements AsyncFacebookRunner.RequestListener {

	private long nativeService;
	private String userID;
	
	public ImageRequestListener(long nativeService, String userID){
		this.nativeService = nativeService;
		this.userID = userID;
	}
	
	public void onComplete(String response, Object state) {
		if (nativeService != 0){
			// The response string is encoded with the platform default charset, so the native side
			// receives those bytes rather than the string itself.
			nativeFacebookImageRequestResult(nativeService, true, userID, response.getBytes());
		}
	}

	public void onIOException(IOException e, Object state) {
		if (nativeService != 0){
			nativeFacebookImageRequestResult(nativeService, false, userID, null);
		}
	}

	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		if (nativeService != 0){
			nativeFacebookImageRequestResult(nativeService, false, userID, null);
		}
	}

	public void onMalformedURLException(MalformedURLException e, Object state) {
		if (nativeService != 0){
			nativeFacebookImageRequestResult(nativeService, false, userID, null);
		}
	}

	public void onFacebookError(FacebookError e, Object state) {
		if (nativeService != 0){
			nativeFacebookImageRequestResult(nativeService, false, userID, null);
		}
	}	
    
    public static native void nativeFacebookImageRequestResult(long nativeService, boolean success, String userID, byte[] image);
}
