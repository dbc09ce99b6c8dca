/*
 * Parses one entry of a Graph API achievements list into its achievement and the time the user got
 * it.
 */
package android.com.ideateca.service.social;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One achievement a user has, and when it was had (Unix seconds).
 */
public class Achievement {
	private AchievementInfo achievementInfo;
	private long createdTime;

	/**
	 * Both keys are required: a missing achievement object or created_time throws JSONException,
	 * as does a nested object without an id.
	 */
	public static Achievement instanceFromJSONObject(JSONObject jsonObject) throws JSONException {
		Achievement achievement = new Achievement();
		achievement.achievementInfo = AchievementInfo.instanceFromJSONObject(jsonObject.getJSONObject("achievement"));
		achievement.createdTime = jsonObject.getLong("created_time");
		return achievement;
	}

	public AchievementInfo getAchievementInfo() {
		return achievementInfo;
	}

	public long getCreatedTime() {
		return createdTime;
	}
}
