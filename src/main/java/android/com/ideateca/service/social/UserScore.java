/*
 * Parses one entry of a Graph API scores list into the user and their score.
 */
package android.com.ideateca.service.social;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user's score in the app.
 */
public class UserScore {
	private UserInfo userInfo;
	private int score;

	public static UserScore instanceFromJSONObject(JSONObject jsonObject) throws JSONException {
		UserScore userScore = new UserScore();
		userScore.userInfo = UserInfo.instanceFromJSONObject(jsonObject.getJSONObject("user"));
		// A missing score throws JSONException, as does a user object without an id.
		userScore.score = jsonObject.getInt("score");
		return userScore;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public int getScore() {
		return score;
	}
}
