package android.com.ideateca.service.ad;

import android.app.Activity;

public abstract class AbstractAd implements Ad {
	// Begin Member variables
	
	/**
	 * The native ad that gets the callbacks; 0 before init and after end, so that later SDK
	 * callbacks are dropped.
	 */
	protected long nativeAd = 0;
	
	// End Member variables
	
	/** Each ad keeps the activity it shows in itself. */
	public AbstractAd(Activity _activity) {
	}
	
	@Override
	public void init(long _nativeAd) {
		nativeAd = _nativeAd;
	}
	
	@Override
	public void end() {
		nativeAd = 0;
	}
}
