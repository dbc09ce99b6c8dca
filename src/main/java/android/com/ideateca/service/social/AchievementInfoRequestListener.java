/*
 * Receives the asynchronous result of a Facebook Graph request for one achievement and hands it to
 * native code. A successful response is parsed into an AchievementInfo and passed with true. A
 * JSON parse error, and each transport or Facebook error callback, pass false and null instead.
 */
package android.com.ideateca.service.social;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementInfoRequestListener implements AsyncFacebookRunner.RequestListener {

	private long nativeService = 0;

	public AchievementInfoRequestListener(long nativeService) {
		this.nativeService = nativeService;
	}

	@Override
	public void onComplete(String response, Object state) {
		// A zero handle means there is no native service to report to, so the result is discarded
		// without any callback.
		if (nativeService != 0) {
			try {
				// A response that is not a JSON object makes this constructor throw JSONException,
				// which the catch below reports as a failure.
				JSONObject jsonObject = new JSONObject(response);
				AchievementInfo achievementInfo = AchievementInfo.instanceFromJSONObject(jsonObject);
				nativeFacebookAchievementInfoResult(nativeService, true, achievementInfo);
			} catch (JSONException e) {
				e.printStackTrace();
				nativeFacebookAchievementInfoResult(nativeService, false, null);
			}
		}
	}

	@Override
	public void onIOException(IOException e, Object state) {
		if (nativeService != 0) {
			nativeFacebookAchievementInfoResult(nativeService, false, null);
		}
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		if (nativeService != 0) {
			nativeFacebookAchievementInfoResult(nativeService, false, null);
		}
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		if (nativeService != 0) {
			nativeFacebookAchievementInfoResult(nativeService, false, null);
		}
	}

	@Override
	public void onFacebookError(FacebookError e, Object state) {
		if (nativeService != 0) {
			nativeFacebookAchievementInfoResult(nativeService, false, null);
		}
	}

	public static native void nativeFacebookAchievementInfoResult(long nativeService, boolean successful, AchievementInfo achievementInfo);

}
