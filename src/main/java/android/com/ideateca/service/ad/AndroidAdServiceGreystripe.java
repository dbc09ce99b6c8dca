/*
 * Hands out Greystripe banner and full-screen ads through the AdService interface. The full-screen
 * ad is made once in the constructor and returned on every createAdFullScreen call, while each
 * createAdBanner call makes a new banner.
 */
package android.com.ideateca.service.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.greystripe.sdk.GSSdkInfo;

public class AndroidAdServiceGreystripe implements AdService {
	// Begin Member variables
	
	private Activity activity;
	private String guid;
	private int refresh;
	private AndroidGreystripeAdBanner adBanner;
	private AndroidGreystripeAdFullScreen adFullScreen;
	
	// End Member variables

	public AndroidAdServiceGreystripe(Activity _activity, String _guid, String _refresh) {
		activity = _activity;
		guid = _guid;
		// Integer.parseInt throws NumberFormatException for a null or non-numeric string, so
		// construction fails at this step.
		refresh = Integer.parseInt(_refresh);
		adFullScreen = new AndroidGreystripeAdFullScreen(activity, guid);
		Log.i(AndroidAdServiceGreystripe.class.getSimpleName(), "Greystripe DeviceId: " + GSSdkInfo.getHashedDeviceId(activity));
	}
	
	@Override
	public AdBanner createAdBanner(ViewGroup parentViewGroup) {
		// Replaces the stored banner reference; an earlier banner is not ended here.
		adBanner = new AndroidGreystripeAdBanner(parentViewGroup, activity, guid);
		return adBanner;
	}

	@Override
	public AdFullScreen createAdFullScreen() {
		return adFullScreen;
	}

	@Override
	public void releaseAd(Ad ad) {
		ad.end();
	}
}
