// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): see Facebook.
package com.facebook.android;

/** A dialog that could not be shown or got no answer. */
public class DialogError extends Exception {
	public DialogError(String message) {
		super(message);
	}
}
