// Stand-in for the Greystripe ad SDK (an ad service, not rebuilt here): see GSAd.
package com.greystripe.sdk;

public enum GSAdErrorCode {
	INVALID_GUID
}
