/*
 * Runs the Facebook social service against a Graph server with canned answers: each test puts
 * answers by path, makes a request, then checks the callback from NativeEngine.next(), an array of
 * callback name, native pointer, success flag and payload. Image downloads go through a mocked
 * DefaultHttpClient instead.
 */
package android.com.ideateca.service.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Answers.RETURNS_MOCKS;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.android.GraphServer;
import com.ideateca.core.NativeEngine;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AndroidSocialServiceFacebookTest {
	/**
	 * The native pointer that every expected callback carries as its second value.
	 */
	private static final long PTR = 5;
	private static final byte[] IMAGE = {1, 2, 3};
	private Activity activity;
	private AndroidSocialServiceFacebook service;

	@Before
	public void setUp() throws IOException {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GraphServer.start();
		service = newService();
		// Binding to PTR is required; an unbound service sends nothing, as the last test shows.
		service.init(PTR);
	}

	@After
	public void tearDown() {
		GraphServer.stop();
	}

	private AndroidSocialServiceFacebook newService() {
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("FbAppKey", "app");
		properties.put("permissions", new String[] {"email", "publish_actions"});
		return new AndroidSocialServiceFacebook(activity, properties);
	}

	/** The engine's next callback, which must start with these values. */
	private static Object[] expectNext(Object... start) throws InterruptedException {
		Object[] call = NativeEngine.next();
		assertNotNull("no callback", call);
		// Only the first start.length values are compared, so callers can leave out the payload
		// and read it from the returned array, as at index 3.
		assertArrayEquals(start, Arrays.copyOf(call, start.length));
		return call;
	}

	private static String received(String path) {
		// Decodes the URL-encoded query or form body that the server got for this path, so "%2C+"
		// reads as ", " in the expected strings.
		return URLDecoder.decode(GraphServer.received(path), StandardCharsets.UTF_8);
	}

	/** Logs in with the given result extras, as the engine's activity hands the result on. */
	private void login(String key, String value) {
		service.requestLogin();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("app", started.intent.getStringExtra("client_id"));
		assertEquals("email,publish_actions", started.intent.getStringExtra("scope"));
		// A result with another request code is not the service's, so handleContent returns false
		// and the engine can offer it to other services.
		assertFalse(service.handleContent(started.requestCode + 1, Activity.RESULT_OK, null));
		// With the login's own code the result is consumed; expires_in "3600" sets the session to
		// end 3600 × 1000 ms, one hour, from now.
		assertTrue(service.handleContent(started.requestCode, Activity.RESULT_OK, new Intent().putExtra(key, value).putExtra("expires_in", "3600")));
	}

	private static MockedConstruction<DefaultHttpClient> imageServer(String contentType) {
		// Every DefaultHttpClient built inside the try block becomes a mock whose execute returns
		// this response; RETURNS_MOCKS keeps the client's other calls from yielding null.
		return mockConstruction(DefaultHttpClient.class, withSettings().defaultAnswer(RETURNS_MOCKS), (client, context) -> {
			CloseableHttpResponse response = mock(CloseableHttpResponse.class);
			when(response.getHeaders("Content-Type")).thenReturn(contentType == null ? new Header[0] : new Header[] {new BasicHeader("Content-Type", contentType)});
			when(response.getEntity()).thenReturn(new ByteArrayEntity(IMAGE));
			when(client.execute(any(HttpUriRequest.class))).thenReturn(response);
		});
	}

	@Test
	public void logsInAndOutKeepingTheSession() throws InterruptedException {
		login("access_token", "token");
		expectNext("nativeFacebookLoginResult", PTR, true);
		assertTrue(service.isLoggedIn());
		// A new instance is logged in too, so the session outlives the instance; after logout
		// neither is.
		assertTrue(newService().isLoggedIn());

		service.requestLogout();
		expectNext("nativeFacebookLogoutResult", PTR, true);
		assertFalse(service.isLoggedIn());
		assertFalse(newService().isLoggedIn());
	}

	@Test
	public void requestsUsersWithTheirFields() throws InterruptedException {
		GraphServer.put("me", "{\"id\":\"1\",\"name\":\"Ann Lee\",\"first_name\":\"Ann\"}");
		service.requestUserInfo();
		// Index 3 holds the parsed user; an email absent from the answer reads as an empty string.
		UserInfo user = (UserInfo) expectNext("nativeFacebookUserInfoResult", PTR, true)[3];
		assertEquals("Ann", user.getFirstName());
		assertEquals("", user.getEmail());
		assertEquals("fields=first_name, username, email, gender", received("me"));

		GraphServer.put("42", "{\"id\":\"42\"}");
		// With a user id the request goes to that id's path instead of me.
		service.requestUserInfo("42");
		assertEquals("42", ((UserInfo) expectNext("nativeFacebookUserInfoResult", PTR, true)[3]).getId());
	}

	@Test
	public void requestsFriends() throws InterruptedException {
		GraphServer.put("me/friends", "{\"data\":[{\"id\":\"2\",\"name\":\"Bo\"},{\"id\":\"3\"}]}");
		service.requestFriendsInfo();
		// Each friend comes back as a FriendInfo; a friend with only an id still parses.
		FriendInfo[] friends = (FriendInfo[]) expectNext("nativeFacebookFriendsInfoResult", PTR, true)[3];
		assertEquals(2, friends.length);
		assertEquals("Bo", friends[0].getUserInfo().getName());
		assertEquals(FriendInfo.Connection.kConnectionInOut, friends[1].getFriendship());
		assertEquals("fields=first_name, username, email, gender", received("me/friends"));
	}

	@Test
	public void publishesAMessageThroughTheFeedDialog() throws InterruptedException {
		GraphServer.put("me/feed", "{\"id\":\"1_2\"}");
		HashMap<String, String> message = new HashMap<String, String>();
		message.put("message", "Hi");
		service.requestMsgPublish(message);
		// The message params are posted to me/feed, and the post's id in the answer makes the
		// result true.
		expectNext("nativeFacebookUpdateStatusResult", PTR, true);
		assertEquals("message=Hi", received("me/feed"));
	}

	@Test
	public void fetchesProfileImages() throws Exception {
		// getImageUrl maps kSizeMedium to type=normal on plain http, without fetching anything.
		assertEquals("http://graph.facebook.com/42/picture?type=normal", service.getImageUrl("42", ImageSize.kSizeMedium));
		// AsyncTask work runs at once on the calling thread, so the download is done by the time
		// expectNext reads.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try (MockedConstruction<DefaultHttpClient> clients = imageServer("image/png")) {
			service.requestImage("42", ImageSize.kSizeLarge);
			// The result carries the user id, the bytes and 1 for a PNG; the JPEG test below gets
			// 0.
			expectNext("nativeFacebookImageRequestResult", PTR, true, "42", IMAGE, 1);
			assertArrayEquals(IMAGE, service.getImage("42", ImageSize.kSizeSmall));
			ArgumentCaptor<HttpGet> request = ArgumentCaptor.forClass(HttpGet.class);
			// requestImage built the first client and getImage the second: the first asked over
			// https for type=large, the second over http for type=small.
			verify(clients.constructed().get(0)).execute(request.capture());
			assertEquals("https://graph.facebook.com/42/picture?type=large", request.getValue().getURI().toString());
			verify(clients.constructed().get(1)).execute(request.capture());
			assertEquals("http://graph.facebook.com/42/picture?type=small", request.getValue().getURI().toString());
		}
	}

	@Test
	public void requestsAchievements() throws InterruptedException {
		GraphServer.put("a1", "{\"id\":\"a1\",\"title\":\"First\",\"data\":{\"points\":10}}");
		service.requestAchievementInfo("a1");
		// The achievement's points come from its nested data object, here 10.
		AchievementInfo info = (AchievementInfo) expectNext("nativeFacebookAchievementInfoResult", PTR, true)[3];
		assertEquals("First", info.getTitle());
		assertEquals(10, info.getPoints());

		GraphServer.put("me/achievements", "{\"data\":[{\"achievement\":{\"id\":\"a1\"},\"created_time\":1700000000}]}");
		service.requestUserAchievements("me");
		Achievement[] achievements = (Achievement[]) expectNext("nativeFacebookUserAchievementsResult", PTR, true)[3];
		assertEquals("a1", achievements[0].getAchievementInfo().getId());
		// The nested achievement has no data object, so its points are 0.
		assertEquals(0, achievements[0].getAchievementInfo().getPoints());
		assertEquals(1700000000L, achievements[0].getCreatedTime());
		// date_format=U asks for created_time as Unix seconds, which getCreatedTime returns
		// unchanged.
		assertEquals("date_format=U", received("me/achievements"));
	}

	@Test
	public void requestsScores() throws InterruptedException {
		GraphServer.put("app/scores", "{\"data\":[{\"user\":{\"id\":\"1\",\"name\":\"Ann\"},\"score\":30},{\"user\":{\"id\":\"2\"},\"score\":20}]}");
		service.requestUserAndFriendsScores();
		UserScore[] scores = (UserScore[]) expectNext("nativeFacebookUserAndFriendsScoresResult", PTR, true)[3];
		assertEquals("Ann", scores[0].getUserInfo().getName());
		assertEquals(20, scores[1].getScore());

		GraphServer.put("me/scores", "{\"data\":[{\"score\":30}]}");
		service.requestUserScore();
		// The user's own score comes back as a plain int in the callback, here 30.
		expectNext("nativeFacebookUserScoreResult", PTR, true, 30);
	}

	@Test
	public void failedLoginsAndPostsAnswerFalse() throws InterruptedException {
		// An error extra with RESULT_OK is a failed login and leaves the service logged out.
		login("error", "denied");
		expectNext("nativeFacebookLoginResult", PTR, false);
		assertFalse(service.isLoggedIn());
		service.requestLogin();
		// A cancelled login is still the service's result, so handleContent returns true, but the
		// callback reports false.
		assertTrue(service.handleContent(shadowOf(activity).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null));
		expectNext("nativeFacebookLoginResult", PTR, false);

		GraphServer.put("me/feed", "{}");
		// An answer without an id means no post, so publishing reports false; cancelling the
		// dialog does too.
		service.requestMsgPublish(new HashMap<String, String>());
		expectNext("nativeFacebookUpdateStatusResult", PTR, false);
		new UpdateStatusListener(PTR).onCancel();
		expectNext("nativeFacebookUpdateStatusResult", PTR, false);
	}

	@Test
	public void badGraphAnswersAnswerFailure() throws InterruptedException {
		GraphServer.put("me", "{\"error\":{\"message\":\"Bad token\"}}");
		service.requestUserInfo();
		// A Graph error object in the answer gives false with a null payload.
		expectNext("nativeFacebookUserInfoResult", PTR, false, null);
		service.requestAchievementInfo("unknown");
		expectNext("nativeFacebookAchievementInfoResult", PTR, false, null);

		GraphServer.put("me/friends", "{\"data\":[]}");
		service.requestFriendsInfo();
		// An empty data list is a success with zero friends.
		assertEquals(0, ((FriendInfo[]) expectNext("nativeFacebookFriendsInfoResult", PTR, true)[3]).length);
		GraphServer.put("me/friends", "{\"data\":[{\"id\":\"2\"},{\"name\":\"No id\"}]}");
		service.requestFriendsInfo();
		// One friend without an id fails the whole list: false and null rather than a partial
		// array.
		expectNext("nativeFacebookFriendsInfoResult", PTR, false, null);

		GraphServer.put("me/scores", "{\"data\":[{\"user\":{\"id\":\"1\"}}]}");
		service.requestUserScore();
		// An entry without a score reads as 0 and still succeeds.
		expectNext("nativeFacebookUserScoreResult", PTR, true, 0);
		GraphServer.put("me/scores", "{\"data\":[]}");
		service.requestUserScore();
		// No entries at all gives false with 0, and an error answer gives false with -1, so a
		// caller can tell the two apart.
		expectNext("nativeFacebookUserScoreResult", PTR, false, 0);
		GraphServer.put("me/scores", "{\"error\":{\"message\":\"Bad token\"}}");
		service.requestUserScore();
		expectNext("nativeFacebookUserScoreResult", PTR, false, -1);
	}

	@Test
	public void imagesOfOtherTypesOrFailedFetchesAnswerFailure() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try (MockedConstruction<DefaultHttpClient> clients = imageServer("image/jpeg")) {
			service.requestImage("42", ImageSize.kSizeThumb);
			// A JPEG succeeds with 0 as its type, where a PNG gives 1.
			expectNext("nativeFacebookImageRequestResult", PTR, true, "42", IMAGE, 0);
		}
		try (MockedConstruction<DefaultHttpClient> clients = imageServer("text/html")) {
			service.requestImage("42", ImageSize.kSizeThumb);
			// Any other content type, or none, fails with null bytes and -1.
			expectNext("nativeFacebookImageRequestResult", PTR, false, "42", null, -1);
		}
		try (MockedConstruction<DefaultHttpClient> clients = imageServer(null)) {
			service.requestImage("42", ImageSize.kSizeThumb);
			expectNext("nativeFacebookImageRequestResult", PTR, false, "42", null, -1);
		}
		try (MockedConstruction<DefaultHttpClient> clients = mockConstruction(DefaultHttpClient.class, withSettings().defaultAnswer(RETURNS_MOCKS),
				(client, context) -> when(client.execute(any(HttpUriRequest.class))).thenThrow(new IOException("offline")))) {
			// When the download throws, getImage returns null instead of throwing.
			assertNull(service.getImage("42", ImageSize.kSizeThumb));
		}
	}

	@Test
	public void aServiceWithoutNativePointerSendsNothing() throws InterruptedException {
		// Never bound with init, so it must neither call the engine, nor query the server, nor
		// start a login activity.
		AndroidSocialServiceFacebook unbound = newService();
		unbound.requestUserInfo();
		unbound.requestLogin();
		assertNull(NativeEngine.next(500));
		assertNull(GraphServer.received("me"));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
