/*
 * Receives the asynchronous result of the Facebook friends request and hands native code an array
 * of friend records. On success, each entry of the response's data array becomes a FriendInfo
 * holding its user details and a two-way connection, and the array is passed with true. Parse
 * errors and each error callback pass false and null instead.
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

public class FriendsRequestListener implements AsyncFacebookRunner.RequestListener {

	private long nativeService = 0;

	public FriendsRequestListener(long nativeService) {
		this.nativeService = nativeService;
	}

	@Override
	public void onComplete(String response, Object state) {
		if (nativeService != 0) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// The array has one slot per data entry, in response order; an empty data array
				// gives a zero-length array that is still reported as success.
				FriendInfo[] friendsInfo = new FriendInfo[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = (JSONObject) jsonArray.get(i);
					UserInfo userInfo = UserInfo.instanceFromJSONObject(jsonObject);

					FriendInfo friendInfo = new FriendInfo();
					friendInfo.setUserInfo(userInfo);

					// Every friend gets the same kConnectionInOut connection, whatever the entry
					// contains.
					friendInfo.setFriendship(FriendInfo.Connection.kConnectionInOut);
					friendsInfo[i] = friendInfo;
				}
				nativeFacebookFriendsInfoResult(nativeService, true, friendsInfo);
			} catch (JSONException e) {
				e.printStackTrace();
				nativeFacebookFriendsInfoResult(nativeService, false, null);
			}
		}
	}

	@Override
	public void onIOException(IOException e, Object state) {
		// Transport and Facebook errors all report the same failure, and no detail of the error is
		// passed on.
		if (nativeService != 0) {
			nativeFacebookFriendsInfoResult(nativeService, false, null);
		}
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		if (nativeService != 0) {
			nativeFacebookFriendsInfoResult(nativeService, false, null);
		}
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		if (nativeService != 0) {
			nativeFacebookFriendsInfoResult(nativeService, false, null);
		}
	}

	@Override
	public void onFacebookError(FacebookError e, Object state) {
		if (nativeService != 0) {
			nativeFacebookFriendsInfoResult(nativeService, false, null);
		}
	}

	public static native void nativeFacebookFriendsInfoResult(long nativeService, boolean successful, FriendInfo[] friendsInfo);

}
