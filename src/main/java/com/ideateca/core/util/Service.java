package com.ideateca.core.util;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * The engine's base for its services: built from the activity and the service's properties, then
 * bound to its native service by init.
 */
public class Service {
	protected Activity activity;
	protected Map<String, Object> properties;
	protected long nativeServicePtr = 0;

	public Service(Activity activity, Map<String, Object> properties) {
		this.activity = activity;
		this.properties = properties;
	}

	public void init(long nativeServicePtr) {
		this.nativeServicePtr = nativeServicePtr;
	}

	public boolean hasValidNativeServicePtr() {
		return nativeServicePtr != 0;
	}

	/**
	 * The engine hands every activity result to its services; one that started an activity for a
	 * result overrides this and returns true for its own.
	 */
	public boolean handleContent(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
