// Stand-in for the Greystripe ad SDK (an ad service, not rebuilt here): see GSAd.
package com.greystripe.sdk;

public interface GSAdListener {
	public void onAdClickthrough(GSAd ad);

	public void onAdDismissal(GSAd ad);

	public void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode);

	public void onFetchedAd(GSAd ad);
}
