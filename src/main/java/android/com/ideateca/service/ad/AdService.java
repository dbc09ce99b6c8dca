/*
 * Creates banner and full-screen ads and takes an ad back for release.
 */
package android.com.ideateca.service.ad;

import android.view.ViewGroup;

public interface AdService {
	public AdBanner createAdBanner(ViewGroup parentViewGroup);

	public AdFullScreen createAdFullScreen();

	public void releaseAd(Ad ad);
}
