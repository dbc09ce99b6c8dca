// Stand-in for the Greystripe ad SDK (an ad service, not rebuilt here): see GSAd.
package com.greystripe.sdk;

import android.content.Context;

public class GSMobileBannerAdView extends GSAd {
	public GSMobileBannerAdView(Context context, String guid) {
		super(context, guid);
	}

	public void refresh() {
		fetchAd();
	}

	/** The mobile banner's width in dp. */
	public int getWidth() {
		return 320;
	}

	/** The mobile banner's height in dp. */
	public int getHeight() {
		return 50;
	}
}
