/*
 * Parses a Graph API user object once into private fields that only getters read.
 */
package android.com.ideateca.service.social;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph API user. The id is required; the other fields are empty when absent.
 */
public class UserInfo {
	private String id;
	private String name;
	private String firstName;
	private String username;
	private String email;
	private String gender;

	public static UserInfo instanceFromJSONObject(JSONObject jsonObject) throws JSONException {
		UserInfo userInfo = new UserInfo();
		// A missing id throws JSONException out of this method, so a user without one is never
		// built.
		userInfo.id = jsonObject.getString("id");
		// So {"id":"42"} alone gives id "42" and an empty string, not null, from each of the five
		// other getters.
		userInfo.name = jsonObject.optString("name");
		userInfo.firstName = jsonObject.optString("first_name");
		userInfo.username = jsonObject.optString("username");
		userInfo.email = jsonObject.optString("email");
		userInfo.gender = jsonObject.optString("gender");
		return userInfo;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}
}
