package android.com.ideateca.service.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.greystripe.sdk.GSAdListener;
import com.ideateca.core.NativeEngine;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The hdpi qualifier fixes the display density at 1.5, which the banner size check below relies
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class AndroidAdServiceGreystripeTest {
	private Activity activity;
	private AndroidAdServiceGreystripe service;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		service = new AndroidAdServiceGreystripe(activity, "guid", "60");
	}

	private static void assertNext(Object... expected) throws InterruptedException {
		assertArrayEquals(expected, NativeEngine.next());
	}

	@Test
	public void setsUpTheServiceFromItsSettings() {
		// The first log line under this tag is a device id of 40 lowercase hex digits.
		assertTrue(ShadowLog.getLogsForTag("AndroidAdServiceGreystripe").get(0).msg.matches("Greystripe DeviceId: [0-9a-f]{40}"));
		assertSame(service.createAdFullScreen(), service.createAdFullScreen());
		// The third setting is parsed as a whole number in the constructor, so "30s" fails there.
		assertThrows(NumberFormatException.class, () -> new AndroidAdServiceGreystripe(activity, "guid", "30s"));
	}

	@Test
	public void bannerReportsItsSizeInPixelsAndItsEvents() throws InterruptedException {
		AdBanner banner = service.createAdBanner(new FrameLayout(activity));
		banner.init(7);
		// At density 1.5 the 480 by 75 pixels here are 320 by 50 dp; the first ad is fetched on
		// init, with no refresh call.
		assertNext("nativeGreystripeOnNewAdBannerReceived", 7L, 480, 75);
		banner.requestRefreshAd();
		assertNext("nativeGreystripeOnNewAdBannerReceived", 7L, 480, 75);
		((GSAdListener) banner).onAdClickthrough(null);
		assertNext("nativeGreystripeOnAdBannerWillShow", 7L);
		((GSAdListener) banner).onAdDismissal(null);
		assertNext("nativeGreystripeOnAdBannerWillClose", 7L);
		// After release, neither a refresh nor an SDK callback reaches the engine.
		service.releaseAd(banner);
		banner.requestRefreshAd();
		((GSAdListener) banner).onAdClickthrough(null);
		assertNull(NativeEngine.next(300));
	}

	@Test
	public void fullScreenAdIsShownOnceFetched() throws InterruptedException {
		AdFullScreen ad = service.createAdFullScreen();
		ad.init(8);
		// The first show only fetches: it reports a received ad but opens no dialog.
		ad.showFullScreen();
		assertNext("nativeGreystripeOnNewAdFullScreenReceived", 8L);
		assertNull(ShadowDialog.getLatestDialog());
		// The second show opens the fetched ad in a dialog and fetches the next.
		ad.showFullScreen();
		assertNext("nativeGreystripeOnNewAdFullScreenReceived", 8L);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// Clicking the dialog's content reports will-show, and dismissing it reports will-close.
		assertNext("nativeGreystripeOnAdFullScreenWillShow", 8L);
		dialog.dismiss();
		assertNext("nativeGreystripeOnAdFullScreenWillClose", 8L);
		service.releaseAd(ad);
		ad.showFullScreen();
		assertNull(NativeEngine.next(300));
	}

	@Test
	public void failuresAndLateOrForeignThreadCallsReachTheEngineRightly() throws Exception {
		// An empty guid makes loads fail: the banner fails on init and the full-screen ad on its
		// refresh.
		AndroidAdServiceGreystripe noGuid = new AndroidAdServiceGreystripe(activity, "", "60");
		noGuid.createAdBanner(new FrameLayout(activity)).init(7);
		assertNext("nativeGreystripeOnAdBannerFailedToLoad", 7L);
		AdFullScreen failing = noGuid.createAdFullScreen();
		failing.init(8);
		failing.requestRefreshAd();
		assertNext("nativeGreystripeOnAdFullScreenFailedToLoad", 8L);
		// Releasing a banner that was never initialized must not throw.
		service.releaseAd(service.createAdBanner(new FrameLayout(activity)));

		// The engine builds the service and asks for ads from its own thread.
		AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
		// Building the service and refreshing off the main thread must throw nothing and still
		// deliver the callback.
		Thread engine = new Thread(() -> {
			AdFullScreen ad = new AndroidAdServiceGreystripe(activity, "guid", "60").createAdFullScreen();
			ad.init(9);
			ad.requestRefreshAd();
		});
		engine.setUncaughtExceptionHandler((thread, e) -> thrown.set(e));
		engine.start();
		engine.join();
		assertNull(thrown.get());
		assertNext("nativeGreystripeOnNewAdFullScreenReceived", 9L);
	}
}
