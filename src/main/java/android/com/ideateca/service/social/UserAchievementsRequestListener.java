/*
 * Parses a Facebook response listing a user's achievements into an array of Achievement objects
 * and hands it to native code. onComplete expects a JSON object whose "data" field is an array of
 * objects, and it converts each one in order with Achievement.instanceFromJSONObject. Parse
 * failures and all transport or Facebook errors report failure with a null array. A zero native
 * handle suppresses every report.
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

public class UserAchievementsRequestListener implements AsyncFacebookRunner.RequestListener {

    private long nativeService;
    
    public UserAchievementsRequestListener(long nativeService) {
    	this.nativeService = nativeService;
	}
    
	public void onComplete(String response, Object state) {
		if (nativeService == 0){
        	return; //No one needing info.
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            // The array is sized from the JSON array, so an empty "data" array still reports
            // success with a zero-length array.
            Achievement[] result = new Achievement[jsonArray.length()];
            
            for (int i = 0; i < jsonArray.length(); i++){
            	JSONObject jsonObj = (JSONObject) jsonArray.get(i);
            	result[i] = Achievement.instanceFromJSONObject(jsonObj);
            }

            nativeFacebookUserAchievementsResult(nativeService, true, result);
        } catch (JSONException e) {
            e.printStackTrace();
            nativeFacebookUserAchievementsResult(nativeService, false, null);
        }
	}

	public void onIOException(IOException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserAchievementsResult(nativeService, false, null);
		}
	}

	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserAchievementsResult(nativeService, false, null);
		}
	}

	public void onMalformedURLException(MalformedURLException e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserAchievementsResult(nativeService, false, null);
		}
	}

	public void onFacebookError(FacebookError e, Object state) {
		if (nativeService != 0){
			nativeFacebookUserAchievementsResult(nativeService, false, null);
		}
	}
	
    public static native void nativeFacebookUserAchievementsResult(long nativeService, boolean success, Achievement[] userAchievements);
}
