/*
 * Pairs a user with the kind of friendship; both are set after construction and are null until
 * then.
 */
package android.com.ideateca.service.social;

public class FriendInfo {
	public enum Connection {
		kConnectionInOut
	}

	private UserInfo userInfo;
	private Connection friendship;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public Connection getFriendship() {
		return friendship;
	}

	public void setFriendship(Connection friendship) {
		this.friendship = friendship;
	}
}
