/*
 * Connects the app to Facebook for login, profile, friends, pictures, feed posts, achievements and
 * scores, and reports results to native code through the handle kept by the Service superclass.
 * The constructor reads the app id, builds the client and its async runner, and restores a saved
 * session. init must run next to fill the login permissions. Each request method checks for a
 * valid handle, posts its work to the UI thread, and gives the handle to a listener that reports
 * the outcome later.
 */
package android.com.ideateca.service.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.ideateca.core.util.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AndroidSocialServiceFacebook extends Service implements SocialService, SocialGamingService {

	/**
	 * These are the keys looked up in the properties map; the map must hold a String under the app
	 * key and a String array under the permissions key.
	 */
	private static final String APP_ID = "FbAppKey";
	private static final String PERMISSIONS = "permissions";

	private Facebook facebook;
	private AsyncFacebookRunner asyncRunner;

	/**
	 * Permissions to ask for at the time of login.
	 */
	private String[] permissions;

	/**
	 * Unique id used in requestLogin's authorize call.
	 */
	private int facebookRequestCode;

	private String appId;

	public AndroidSocialServiceFacebook(Activity activity, Map<String, Object> properties) {
		super(activity, properties);

		appId = (String) properties.get(APP_ID);

		facebook = new Facebook(appId);
		// The class hash code serves as the activity request code for authorize, and handleContent
		// matches incoming results against it, so both sides use this one value.
		facebookRequestCode = getClass().hashCode();
		asyncRunner = new AsyncFacebookRunner(facebook);

		SessionStore.restore(facebook, activity);
	}

	@Override
	public void init(long nativeService) {
		super.init(nativeService);

		facebook.extendAccessTokenIfNeeded(activity, null);
		// A missing permissions entry makes the loop below throw NullPointerException; the copy
		// yields a new array with the same items in the same order.
		String[] permissionsArray = (String[]) properties.get(PERMISSIONS);
		ArrayList<String> permissionsArrayList = new ArrayList<String>();
		for (int i = 0; i < permissionsArray.length; i++)
			permissionsArrayList.add(permissionsArray[i]);
		permissions = permissionsArrayList.toArray(new String[permissionsArrayList.size()]);
	}

	@Override
	public boolean handleContent(final int requestCode, final int resultCode, final Intent data) {
		boolean managed = false;
		// Only results carrying this service's request code are passed to the Facebook client; any
		// other code returns false as not handled.
		if (requestCode == facebookRequestCode) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					facebook.authorizeCallback(requestCode, resultCode, data);
				}
			});
			managed = true;
		}
		return managed;
	}

	@Override
	public void requestLogin() {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// permissions stays null until init has run.
					facebook.authorize(activity, permissions, facebookRequestCode, new LoginListener(nativeServicePtr, facebook, activity));
				}
			});
		}
	}

	@Override
	public void requestLogout() {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					asyncRunner.logout(activity, new LogoutListener(nativeServicePtr, activity));
				}
			});
		}
	}

	@Override
	public boolean isLoggedIn() {
		return facebook.isSessionValid();
	}

	@Override
	public byte[] getImage(String userID, ImageSize sizeType) {
		// doInBackground is called directly here, so the download runs on the calling thread,
		// onPostExecute is not invoked, and the bytes are returned instead of being sent to
		// native.
		return new ImageAsyncTask(nativeServicePtr, userID).doInBackground(getImageUrl(userID, sizeType));
	}

	@Override
	public String getImageUrl(String userID, ImageSize sizeType) {
		String sizeStr = null;
		// Maps the size enum to Graph picture type names, so kSizeMedium gives type=normal; the
		// default branch falls back to square.
		switch (sizeType) {
		case kSizeThumb:
			sizeStr = "square";
			break;
		case kSizeSmall:
			sizeStr = "small";
			break;
		case kSizeMedium:
			sizeStr = "normal";
			break;
		case kSizeLarge:
			sizeStr = "large";
			break;
		default:
			sizeStr = "square";
		}

		return "http://graph.facebook.com/" + userID + "/picture?type=" + sizeStr;
	}

	@Override
	public void requestImage(final String userID, final ImageSize sizeType) {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					String sizeStr = null;
					switch (sizeType) {
					case kSizeThumb:
						sizeStr = "square";
						break;
					case kSizeSmall:
						sizeStr = "small";
						break;
					case kSizeMedium:
						sizeStr = "normal";
						break;
					case kSizeLarge:
						sizeStr = "large";
						break;
					default:
						sizeStr = "square";
					}

					// Builds the same picture address as getImageUrl but over https, and starts
					// the task asynchronously so that its onPostExecute reports the bytes to
					// native.
					String uri = "https://graph.facebook.com/" + userID + "/picture?type=" + sizeStr;
					(new ImageAsyncTask(nativeServicePtr, userID)).execute(uri);
				}
			});
		}
	}

	@Override
	public void requestFriendsInfo() {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Bundle params = new Bundle();
					// Limits the fields returned for each friend to these four.
					params.putString("fields", "first_name, username, email, gender");
					asyncRunner.request("me/friends", params, new FriendsRequestListener(nativeServicePtr));
				}
			});
		}
	}

	@Override
	public void requestMsgPublish(final HashMap<String, String> dict) {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Bundle params = new Bundle();
					// Each map entry becomes one string parameter of the feed dialog, with keys
					// and values passed through unchanged.
					for (Iterator<Map.Entry<String, String>> it = dict.entrySet().iterator(); it.hasNext();) {
						Map.Entry<String, String> entry = it.next();
						params.putString(entry.getKey(), entry.getValue());
					}

					facebook.dialog(activity, "feed", params, new UpdateStatusListener(nativeServicePtr));
				}
			});
		}
	}

	@Override
	public void requestUserInfo() {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Bundle params = new Bundle();
					params.putString("fields", "first_name, username, email, gender");
					asyncRunner.request("me", params, new UserRequestListener(nativeServicePtr));
				}
			});
		}
	}

	@Override
	public void requestUserInfo(final String user) {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					asyncRunner.request(user, new UserRequestListener(nativeServicePtr));
				}
			});
		}
	}

	@Override
	public void requestAchievementInfo(final String achievementID) {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					asyncRunner.request("/" + achievementID, new AchievementInfoRequestListener(nativeServicePtr));
				}
			});
		}
	}

	@Override
	public void requestUserAchievements(final String userID) {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Bundle params = new Bundle();
					// A date_format of U asks for dates as Unix timestamps.
					params.putString("date_format", "U");
					asyncRunner.request(userID + "/achievements", params, new UserAchievementsRequestListener(nativeServicePtr));
				}
			});
		}
	}

	@Override
	public void requestUserAndFriendsScores() {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					// Reads scores under the app id path, while requestUserScore reads only the
					// user's own scores path.
					asyncRunner.request(appId + "/scores", new UserAndFriendsScoresRequestListener(nativeServicePtr));
				}
			});
		}
	}

	@Override
	public void requestUserScore() {
		if (hasValidNativeServicePtr()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					asyncRunner.request("me/scores", new UserScoreRequestListener(nativeServicePtr));
				}
			});
		}
	}
}
