/*
 * Wraps a Greystripe mobile banner view and relays its SDK events to a native peer identified by a
 * long handle. init stores the handle through the superclass and then, on the UI thread, builds
 * the view, registers this object as listener and requests the first ad. end unregisters the
 * listener on the UI thread before the superclass teardown. Each listener callback forwards to a
 * native method only while the handle is nonzero.
 */
package android.com.ideateca.service.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSMobileBannerAdView;

public class AndroidGreystripeAdBanner extends AbstractAdBanner implements GSAdListener {
	// Begin Member variables
	
	private Activity activity;
	private String guid;
	private GSMobileBannerAdView myBannerAd;
	
	// End Member variables
	
	// Begin Constructors
	
	public AndroidGreystripeAdBanner(ViewGroup parentViewGroup, Activity _activity, String applicationID) {
		super(parentViewGroup, _activity);
		activity = _activity;
		guid = applicationID;
	}
	
	// End Constructors
	
	// Begin AbstractAdBanner functions
	
	@Override
	public void init(long _nativeAd) {
		super.init(_nativeAd);
		
		// The view is created inside this runnable, so myBannerAd stays null until it has run;
		// requestRefreshAd dereferences it without a check, so init must come before any refresh.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				myBannerAd = new GSMobileBannerAdView(activity, guid);
				myBannerAd.addListener(AndroidGreystripeAdBanner.this);
				myBannerAd.refresh();
			}
		});
		
		
	}
	
	@Override
	public void end() {
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Covers end running before init's runnable has created the view.
				if(myBannerAd != null) {
					myBannerAd.removeListener(AndroidGreystripeAdBanner.this);
				}
			}
		});
		
		
		super.end();
	}

	@Override
	public void requestRefreshAd() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				myBannerAd.refresh();	
			}
		});
	}
	
	// End AbstractAdBanner functions
	
	// Begin GSAdlistener functions
	
	@Override
	public void onAdClickthrough(GSAd ad) {
		// Notify native
		if (nativeAd != 0) {
			nativeGreystripeOnAdBannerWillShow(nativeAd);
		}
	}

	@Override
	public void onAdDismissal(GSAd ad) {
		// Notify native
		if(nativeAd != 0) {
			nativeGreystripeOnAdBannerWillClose(nativeAd);
		}
	}

	@Override
	public void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode) {
		Log.i(AndroidGreystripeAdBanner.class.getSimpleName(), "Greystripe banner failed to load");
		// Notify native
		if(nativeAd != 0) {
			nativeGreystripeOnAdBannerFailedToLoad(nativeAd);
		}
	}

	@Override
	public void onFetchedAd(GSAd ad) {
		Log.i(AndroidGreystripeAdBanner.class.getSimpleName(), "Greystripe banner loaded");
		
		// Notify native
		if(nativeAd != 0) {
			// The view's size is scaled by the superclass's screenDensity before it goes to
			// native; for example, a 320 by 50 view at density 1.5 becomes 480 by 75.
			int width = (int) (myBannerAd.getWidth() * screenDensity);
			int height = (int) (myBannerAd.getHeight() * screenDensity);
			nativeGreystripeOnNewAdBannerReceived(nativeAd, width, height);
		}
	}
	
	// End GSAdlistener functions
	
	// Begin native callback functions
	
	public static native void nativeGreystripeOnAdBannerFailedToLoad(long nativeAd);

	public static native void nativeGreystripeOnNewAdBannerReceived(long nativeAd, int width, int height);

	public static native void nativeGreystripeOnAdBannerWillShow(long nativeAd);

	public static native void nativeGreystripeOnAdBannerWillClose(long nativeAd);
	
	// End native callback functions
}
