// Stand-in for the engine's native core, which is not here. Each nested class shadows the native
// callbacks of one project class (listed in robolectric.properties): a callback is printed as one
// line, its name and arguments, and queued for next().
package com.ideateca.core;

import static org.robolectric.Shadows.shadowOf;

import android.com.ideateca.service.ad.AndroidGreystripeAdBanner;
import android.com.ideateca.service.ad.AndroidGreystripeAdFullScreen;
import android.com.ideateca.service.social.Achievement;
import android.com.ideateca.service.social.AchievementInfo;
import android.com.ideateca.service.social.AchievementInfoRequestListener;
import android.com.ideateca.service.social.FriendInfo;
import android.com.ideateca.service.social.FriendsRequestListener;
import android.com.ideateca.service.social.ImageAsyncTask;
import android.com.ideateca.service.social.ImageRequestListener;
import android.com.ideateca.service.social.LoginListener;
import android.com.ideateca.service.social.LogoutListener;
import android.com.ideateca.service.social.UpdateStatusListener;
import android.com.ideateca.service.social.UserAchievementsRequestListener;
import android.com.ideateca.service.social.UserAndFriendsScoresRequestListener;
import android.com.ideateca.service.social.UserInfo;
import android.com.ideateca.service.social.UserRequestListener;
import android.com.ideateca.service.social.UserScore;
import android.com.ideateca.service.social.UserScoreRequestListener;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class NativeEngine {
	private static final LinkedBlockingQueue<Object[]> callbacks = new LinkedBlockingQueue<Object[]>();

	/** The next callback as {name, arg, ...}, waiting up to 10 s; null when none came. */
	public static Object[] next() throws InterruptedException {
		return next(10000);
	}

	/** Like next(), waiting up to the given time. On the main thread its looper runs meanwhile. */
	public static Object[] next(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			Object[] call = callbacks.poll(10, TimeUnit.MILLISECONDS);
			if (call != null) {
				return call;
			}
		} while (System.currentTimeMillis() < end);
		return null;
	}

	static void call(String name, Object... args) {
		Object[] call = new Object[args.length + 1];
		call[0] = name;
		System.arraycopy(args, 0, call, 1, args.length);
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			line.append(i == 0 ? "" : ", ").append(describe(args[i]));
		}
		System.out.println(line.append(')'));
		callbacks.add(call);
	}

	/** The project's data objects field by field; arrays item by item; byte arrays by length. */
	static String describe(Object value) {
		if (value instanceof byte[]) {
			return "byte[" + ((byte[]) value).length + "]";
		}
		if (value instanceof Object[]) {
			StringBuilder items = new StringBuilder("[");
			for (Object item : (Object[]) value) {
				items.append(items.length() == 1 ? "" : ", ").append(describe(item));
			}
			return items.append(']').toString();
		}
		if (value == null || value instanceof Enum || !value.getClass().getName().startsWith("android.com.ideateca.")) {
			return String.valueOf(value);
		}
		StringBuilder fields = new StringBuilder(value.getClass().getSimpleName()).append('{');
		for (Field field : value.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.getName().startsWith("__")) {
				continue;
			}
			field.setAccessible(true);
			try {
				fields.append(fields.charAt(fields.length() - 1) == '{' ? "" : ", ").append(field.getName()).append('=').append(describe(field.get(value)));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return fields.append('}').toString();
	}

	@Implements(AndroidGreystripeAdBanner.class)
	public static class Banner {
		@Implementation
		protected static void nativeGreystripeOnAdBannerFailedToLoad(long nativeAd) {
			call("nativeGreystripeOnAdBannerFailedToLoad", nativeAd);
		}

		@Implementation
		protected static void nativeGreystripeOnNewAdBannerReceived(long nativeAd, int width, int height) {
			call("nativeGreystripeOnNewAdBannerReceived", nativeAd, width, height);
		}

		@Implementation
		protected static void nativeGreystripeOnAdBannerWillShow(long nativeAd) {
			call("nativeGreystripeOnAdBannerWillShow", nativeAd);
		}

		@Implementation
		protected static void nativeGreystripeOnAdBannerWillClose(long nativeAd) {
			call("nativeGreystripeOnAdBannerWillClose", nativeAd);
		}
	}

	@Implements(AndroidGreystripeAdFullScreen.class)
	public static class FullScreen {
		@Implementation
		protected static void nativeGreystripeOnAdFullScreenFailedToLoad(long nativeAd) {
			call("nativeGreystripeOnAdFullScreenFailedToLoad", nativeAd);
		}

		@Implementation
		protected static void nativeGreystripeOnNewAdFullScreenReceived(long nativeAd) {
			call("nativeGreystripeOnNewAdFullScreenReceived", nativeAd);
		}

		@Implementation
		protected static void nativeGreystripeOnAdFullScreenWillShow(long nativeAd) {
			call("nativeGreystripeOnAdFullScreenWillShow", nativeAd);
		}

		@Implementation
		protected static void nativeGreystripeOnAdFullScreenWillClose(long nativeAd) {
			call("nativeGreystripeOnAdFullScreenWillClose", nativeAd);
		}
	}

	@Implements(LoginListener.class)
	public static class Login {
		@Implementation
		protected static void nativeFacebookLoginResult(long nativeService, boolean success) {
			call("nativeFacebookLoginResult", nativeService, success);
		}
	}

	@Implements(LogoutListener.class)
	public static class Logout {
		@Implementation
		protected static void nativeFacebookLogoutResult(long nativeService, boolean success) {
			call("nativeFacebookLogoutResult", nativeService, success);
		}
	}

	@Implements(UserRequestListener.class)
	public static class UserRequest {
		@Implementation
		protected static void nativeFacebookUserInfoResult(long nativeService, boolean success, UserInfo userInfo) {
			call("nativeFacebookUserInfoResult", nativeService, success, userInfo);
		}
	}

	@Implements(FriendsRequestListener.class)
	public static class FriendsRequest {
		@Implementation
		protected static void nativeFacebookFriendsInfoResult(long nativeService, boolean successful, FriendInfo[] friendsInfo) {
			call("nativeFacebookFriendsInfoResult", nativeService, successful, friendsInfo);
		}
	}

	@Implements(UpdateStatusListener.class)
	public static class UpdateStatus {
		@Implementation
		protected static void nativeFacebookUpdateStatusResult(long nativeService, boolean success) {
			call("nativeFacebookUpdateStatusResult", nativeService, success);
		}
	}

	@Implements(ImageAsyncTask.class)
	public static class ImageTask extends ShadowPausedAsyncTask<String, Void, byte[]> {
		@Implementation
		protected static void nativeFacebookImageRequestResult(long nativeService, boolean successful, String userID, byte[] imageData, int imageFormat) {
			call("nativeFacebookImageRequestResult", nativeService, successful, userID, imageData, imageFormat);
		}
	}

	@Implements(ImageRequestListener.class)
	public static class ImageRequest {
		@Implementation
		protected static void nativeFacebookImageRequestResult(long nativeService, boolean success, String userID, byte[] image) {
			call("nativeFacebookImageRequestResult", nativeService, success, userID, image);
		}
	}

	@Implements(AchievementInfoRequestListener.class)
	public static class AchievementInfoRequest {
		@Implementation
		protected static void nativeFacebookAchievementInfoResult(long nativeService, boolean successful, AchievementInfo achievementInfo) {
			call("nativeFacebookAchievementInfoResult", nativeService, successful, achievementInfo);
		}
	}

	@Implements(UserAchievementsRequestListener.class)
	public static class UserAchievementsRequest {
		@Implementation
		protected static void nativeFacebookUserAchievementsResult(long nativeService, boolean success, Achievement[] userAchievements) {
			call("nativeFacebookUserAchievementsResult", nativeService, success, userAchievements);
		}
	}

	@Implements(UserAndFriendsScoresRequestListener.class)
	public static class UserAndFriendsScoresRequest {
		@Implementation
		protected static void nativeFacebookUserAndFriendsScoresResult(long nativeService, boolean success, UserScore[] userAndFriendsScores) {
			call("nativeFacebookUserAndFriendsScoresResult", nativeService, success, userAndFriendsScores);
		}
	}

	@Implements(UserScoreRequestListener.class)
	public static class UserScoreRequest {
		@Implementation
		protected static void nativeFacebookUserScoreResult(long nativeService, boolean success, int usersScore) {
			call("nativeFacebookUserScoreResult", nativeService, success, usersScore);
		}
	}
}
