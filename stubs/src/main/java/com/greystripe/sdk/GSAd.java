// Stand-in for the Greystripe ad SDK, an ad service that is not rebuilt here. It has no network:
// every fetch with a guid succeeds and one without fails, and an ad shows as a plain placeholder.
package com.greystripe.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GSAd {
	protected final Context context;
	protected final String guid;
	private final List<GSAdListener> listeners = new CopyOnWriteArrayList<GSAdListener>();

	protected GSAd(Context context, String guid) {
		this.context = context;
		this.guid = guid;
	}

	public void addListener(GSAdListener listener) {
		listeners.add(listener);
	}

	public void removeListener(GSAdListener listener) {
		listeners.remove(listener);
	}

	/** Fetches an ad and tells every listener; returns whether one came. */
	protected boolean fetchAd() {
		boolean fetched = guid != null && !guid.isEmpty();
		for (GSAdListener listener : listeners) {
			if (fetched) {
				listener.onFetchedAd(this);
			} else {
				listener.onFailedToFetchAd(this, GSAdErrorCode.INVALID_GUID);
			}
		}
		return fetched;
	}

	protected void clickthrough() {
		for (GSAdListener listener : listeners) {
			listener.onAdClickthrough(this);
		}
	}

	protected void dismissal() {
		for (GSAdListener listener : listeners) {
			listener.onAdDismissal(this);
		}
	}
}
