package android.com.ideateca.service.ad;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class AbstractAdBanner extends AbstractAd implements AdBanner {
	// Begin Member variables
	
	protected ViewGroup parentViewGroup;
	/**
	 * The activity's display density, which turns the banner's size in dp into pixels.
	 */
	protected float screenDensity;
	
	// End Member variables
	
	public AbstractAdBanner(ViewGroup _parentViewGroup, Activity _activity) {
		super(_activity);
		parentViewGroup = _parentViewGroup;
		screenDensity = _activity.getResources().getDisplayMetrics().density;
	}
}
