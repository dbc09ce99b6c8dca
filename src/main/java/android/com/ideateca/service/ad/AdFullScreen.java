/*
 * A full-screen ad, which adds one call to show it.
 */
package android.com.ideateca.service.ad;

public interface AdFullScreen extends Ad {
	public void showFullScreen();
}
