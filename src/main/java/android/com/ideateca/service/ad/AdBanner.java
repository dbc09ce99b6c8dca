/*
 * A banner ad: the common ad calls, with nothing added.
 */
package android.com.ideateca.service.ad;

public interface AdBanner extends Ad {
}
