/*
 * Profile-image sizes a caller can ask a social service for.
 */
package android.com.ideateca.service.social;

public enum ImageSize {
	kSizeThumb, kSizeSmall, kSizeMedium, kSizeLarge
}
