// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): see Facebook.
package com.facebook.android;

/** An error object that the Graph API answered. */
public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
