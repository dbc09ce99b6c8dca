/*
 * Runs as a single test: canned Graph answers are put in place first, then each service or ad is
 * bound to a native pointer (1 for Facebook, 2 and 3 for the ads) so its callbacks carry it, and
 * every request is followed by NativeEngine.next() before the next request starts.
 */
package android.com.ideateca.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.com.ideateca.service.ad.AdFullScreen;
import android.com.ideateca.service.ad.AndroidAdServiceGreystripe;
import android.com.ideateca.service.social.AndroidSocialServiceFacebook;
import android.content.Intent;
import android.widget.FrameLayout;

import com.facebook.android.GraphServer;
import com.ideateca.core.NativeEngine;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The README's example: does the engine's part with both services, waiting for each callback,
 * which NativeEngine prints. Run with: mvn -q test -Dtest=EngineExample
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GraphServer.start();
		// Canned answers for the user, friends and scores requests below, keyed by Graph path.
		GraphServer.put("me", "{\"id\":\"1\",\"name\":\"Ann Lee\",\"first_name\":\"Ann\",\"gender\":\"female\"}");
		GraphServer.put("me/friends", "{\"data\":[{\"id\":\"2\",\"name\":\"Bo Ray\"},{\"id\":\"3\",\"name\":\"Cy Ames\"}]}");
		GraphServer.put("app/scores", "{\"data\":[{\"user\":{\"id\":\"1\",\"name\":\"Ann Lee\"},\"score\":300},"
				+ "{\"user\":{\"id\":\"2\",\"name\":\"Bo Ray\"},\"score\":250},{\"user\":{\"id\":\"3\",\"name\":\"Cy Ames\"},\"score\":90}]}");

		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("FbAppKey", "app");
		// These permissions reach the login intent joined by commas, as email,publish_actions.
		properties.put("permissions", new String[] {"email", "publish_actions"});
		AndroidSocialServiceFacebook facebook = new AndroidSocialServiceFacebook(activity, properties);
		// An unbound service sends nothing, so this binding to pointer 1 must come before
		// requestLogin.
		facebook.init(1);
		AndroidAdServiceGreystripe ads = new AndroidAdServiceGreystripe(activity, "example-guid", "60");

		facebook.requestLogin();
		// The Facebook app's answer, which the engine's activity hands to its services.
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		// The access_token and expires_in extras make this a successful login; handleContent needs
		// the same request code the login was started with.
		facebook.handleContent(login.requestCode, Activity.RESULT_OK, new Intent().putExtra("access_token", "example-token").putExtra("expires_in", "3600"));
		NativeEngine.next();
		facebook.requestUserInfo();
		NativeEngine.next();
		facebook.requestFriendsInfo();
		NativeEngine.next();
		facebook.requestUserAndFriendsScores();
		NativeEngine.next();

		// The banner fetches its first ad on init, so the next() below waits for that received
		// callback.
		ads.createAdBanner(new FrameLayout(activity)).init(2);
		NativeEngine.next();
		AdFullScreen fullScreen = ads.createAdFullScreen();
		fullScreen.init(3);
		// The first call fetches the ad; the second shows it and fetches the next.
		fullScreen.showFullScreen();
		NativeEngine.next();
		fullScreen.showFullScreen();
		NativeEngine.next();
		GraphServer.stop();
	}
}
