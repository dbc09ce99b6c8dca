/*
 * Extracts a single score from a Facebook scores response and reports it to native code as an int.
 * onComplete takes the first object of the response's "data" array and reads its "score" field.
 * Native code receives success with the score, failure with 0 when the body cannot be parsed, or
 * failure with -1 when the request itself errs.
 */
package android.com.ideateca.service.social;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserScoreRequestListener implements AsyncFacebookRunner.RequestListener {

	long nativeService;
	
	public UserScoreRequestListener(long nativeService){
		this.nativeService = nativeService;
	}

	@Override
	public void onComplete(String response, Object state) {
		if (nativeService != 0){
            try {
                JSONObject jsonObject = new JSONObject(response);
                // An empty "data" array makes get(0) throw JSONException, which reports failure
                // with a score of 0.
                JSONObject userScore = (JSONObject) jsonObject.getJSONArray("data").get(0);
                int score = 0;
                // If the first entry has no score readable as an int, the exception is swallowed
                // and the result is still success with score 0, so a 0 does not prove the field
                // existed.
                try {
                	score = userScore.getInt("score");
				} catch (JSONException e) {
				}
                nativeFacebookUserScoreResult(nativeService, true, score);
            } catch (JSONException e) {
                e.printStackTrace();
                nativeFacebookUserScoreResult(nativeService, false, 0);
            }
		}
	}

	@Override
	public void onIOException(IOException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserScoreResult(nativeService, false, -1);
		}
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserScoreResult(nativeService, false, -1);
		}
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserScoreResult(nativeService, false, -1);
		}
	}

	@Override
	public void onFacebookError(FacebookError e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserScoreResult(nativeService, false, -1);
		}
	}
	
	public static native void nativeFacebookUserScoreResult(long nativeService, boolean success, int usersScore);

}
