package android.com.ideateca.service.social;

/**
 * Achievements and scores of a social network's games.
 */
public interface SocialGamingService {
	public void requestAchievementInfo(String achievementID);

	public void requestUserAchievements(String userID);

	public void requestUserAndFriendsScores();

	public void requestUserScore();
}
