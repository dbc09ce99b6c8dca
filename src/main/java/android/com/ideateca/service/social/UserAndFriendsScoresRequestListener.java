/*
 * Turns a Facebook scores response covering the user and friends into an array of UserScore
 * objects and sends it to native code. onComplete reads the "data" array of the response object
 * and converts each element with UserScore.instanceFromJSONObject, keeping the response order. Any
 * JSONException during parsing reports failure with a null array, and so does each request error
 * callback. A zero native handle means no report at all.
 */
package android.com.ideateca.service.social;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAndFriendsScoresRequestListener implements AsyncFacebookRunner.RequestListener {

    private long nativeService;
    
    public UserAndFriendsScoresRequestListener(long nativeService) {
    	this.nativeService = nativeService;
	}
    
	public void onComplete(String response, Object state) {
		if (nativeService == 0){
        	return; //No one needs info.
        }

		try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            // There is one slot per entry of "data", so an empty array yields success with an
            // empty result rather than failure.
            UserScore[] result = new UserScore[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++){
            	JSONObject jsonObj = (JSONObject) jsonArray.get(i);
            	result[i] = UserScore.instanceFromJSONObject(jsonObj);
            }

            nativeFacebookUserAndFriendsScoresResult(nativeService, true, result);
        } catch (JSONException e) {
            e.printStackTrace();
            nativeFacebookUserAndFriendsScoresResult(nativeService, false, null);
        }
	}

	public void onIOException(IOException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserAndFriendsScoresResult(nativeService, false, null);
		}
	}

	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserAndFriendsScoresResult(nativeService, false, null);
		}
	}

	public void onMalformedURLException(MalformedURLException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserAndFriendsScoresResult(nativeService, false, null);
		}
	}

	public void onFacebookError(FacebookError e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserAndFriendsScoresResult(nativeService, false, null);
		}
	}
	
    public static native void nativeFacebookUserAndFriendsScoresResult(long nativeService, boolean success, UserScore[] userAndFriendsScores);

}
