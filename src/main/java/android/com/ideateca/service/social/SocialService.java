package android.com.ideateca.service.social;

import java.util.HashMap;

/**
 * A social network's service; every request answers through its listener's native callback.
 */
public interface SocialService {
	public void requestLogin();

	public void requestLogout();

	public boolean isLoggedIn();

	public byte[] getImage(String userID, ImageSize sizeType);

	public String getImageUrl(String userID, ImageSize sizeType);

	public void requestImage(String userID, ImageSize sizeType);

	public void requestFriendsInfo();

	public void requestMsgPublish(HashMap<String, String> dict);

	public void requestUserInfo();

	public void requestUserInfo(String user);
}
