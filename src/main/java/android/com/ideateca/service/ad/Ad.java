package android.com.ideateca.service.ad;

/**
 * An ad that the engine drives: init hands it the native ad that gets its callbacks, end releases it.
 */
public interface Ad {
	public void init(long nativeAd);

	public void end();

	public void requestRefreshAd();
}
