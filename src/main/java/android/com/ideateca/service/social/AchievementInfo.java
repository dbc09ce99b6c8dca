/*
 * Parses a Graph API achievement object once into private fields that only getters read.
 */
package android.com.ideateca.service.social;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph API achievement. The id is required; the texts are empty and the points 0 when absent.
 */
public class AchievementInfo {
	private String id;
	private String url;
	private String title;
	private String description;
	private int points;

	public static AchievementInfo instanceFromJSONObject(JSONObject jsonObject) throws JSONException {
		AchievementInfo achievementInfo = new AchievementInfo();
		// A missing id throws JSONException out of this method, so nothing is returned.
		achievementInfo.id = jsonObject.getString("id");
		achievementInfo.url = jsonObject.optString("url");
		achievementInfo.title = jsonObject.optString("title");
		achievementInfo.description = jsonObject.optString("description");
		// The points sit in a nested data object: {"data":{"points":10}} gives 10, while no data
		// object, or one without points, gives 0.
		JSONObject data = jsonObject.optJSONObject("data");
		achievementInfo.points = data == null ? 0 : data.optInt("points");
		return achievementInfo;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getPoints() {
		return points;
	}
}
