/*
 * Wraps a Greystripe full-screen ad and relays its SDK events to a native peer held as a long
 * handle. The constructor hands creation of the SDK ad object to the UI thread. init stores the
 * handle and registers this object as listener there, and end removes the listener before the
 * superclass teardown. showFullScreen displays an ad only if one is ready and starts a fetch
 * either way, so the ad shown by one call is the one fetched by an earlier call or by
 * requestRefreshAd.
 */
package android.com.ideateca.service.ad;

import android.app.Activity;
import android.util.Log;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;

public class AndroidGreystripeAdFullScreen extends AbstractAd implements AdFullScreen, GSAdListener {
	// Begin Member variables
	
	private Activity activity;
	private String guid;
	private GSFullscreenAd myFullscreenAd;
	
	// End Member variables
	
	// Begin Constructors
	
	public AndroidGreystripeAdFullScreen(Activity _activity, String applicationID) {
		super(_activity);
		activity = _activity;
		guid = applicationID;
		
		// runOnUiThread runs this at once when called on the UI thread and posts it otherwise, so
		// myFullscreenAd can still be null right after the constructor returns.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				myFullscreenAd = new GSFullscreenAd(activity, guid);
				
			}
			
		});
	}
	
	// End Constructors
	
	// Begin AbstractAd functions
	
	@Override
	public void init(long _nativeAd) {
		super.init(_nativeAd);
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				myFullscreenAd.addListener(AndroidGreystripeAdFullScreen.this);
				
			}
			
		});
	}
	
	@Override
	public void end() {
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				myFullscreenAd.removeListener(AndroidGreystripeAdFullScreen.this);				
			}
			
		});
		
		super.end();
	}
	
	// End AbstractAd functions
		
	// Begin AdFullScreen functions
	
	@Override
	public void showFullScreen() {
		Log.i(AndroidGreystripeAdFullScreen.class.getSimpleName(), "Showing Greystripe interstitial");
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(myFullscreenAd.isAdReady()) {
					myFullscreenAd.display();
				}
				
				myFullscreenAd.fetch();
			}
			
		});
	}
	
	@Override
	public void requestRefreshAd() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				myFullscreenAd.fetch();
			}
			
		});
	}
		
	// End AdFullScreen functions
	
	// Begin GSAdListener functions
	
	@Override
	public void onAdClickthrough(GSAd ad) {
		// Notify native
		if (nativeAd != 0) {
			// A click-through is reported to native as a will-show event, and a dismissal below as
			// a will-close event.
			nativeGreystripeOnAdFullScreenWillShow(nativeAd);
		}
		
	}

	@Override
	public void onAdDismissal(GSAd ad) {
		// Notify native
		if (nativeAd != 0) {
			// A nativeAd of 0 means no native peer is set, and the event is then dropped.
			nativeGreystripeOnAdFullScreenWillClose(nativeAd);
		}
		
	}

	@Override
	public void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode) {
		Log.i(AndroidGreystripeAdFullScreen.class.getSimpleName(), "Greystripe interstitial failed to load");
		// Notify native
		if(nativeAd != 0) {
			nativeGreystripeOnAdFullScreenFailedToLoad(nativeAd);
		}
		
	}

	@Override
	public void onFetchedAd(GSAd ad) {
		Log.i(AndroidGreystripeAdFullScreen.class.getSimpleName(), "Greystripe interstitial loaded");
		if(nativeAd != 0) {
			nativeGreystripeOnNewAdFullScreenReceived(nativeAd);
		}
		
	}
	
	// End GSAdListener functions
	
	// Begin native callback functions
	
	public static native void nativeGreystripeOnAdFullScreenFailedToLoad(long nativeAd);

	public static native void nativeGreystripeOnNewAdFullScreenReceived(long nativeAd);

	public static native void nativeGreystripeOnAdFullScreenWillShow(long nativeAd);

	public static native void nativeGreystripeOnAdFullScreenWillClose(long nativeAd);
	
	// End native callback functions
}
