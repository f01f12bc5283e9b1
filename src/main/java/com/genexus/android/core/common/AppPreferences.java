/*
 * Adapts one SharedPreferences file to IAppPreferences, passing reads straight through.
 */
package com.genexus.android.core.common;

import android.content.SharedPreferences;

import com.genexus.android.core.base.services.IAppPreferences;

/**
 * IAppPreferences over one SharedPreferences file; writes are committed at once.
 */
public class AppPreferences implements IAppPreferences {

	private final SharedPreferences mPreferences;

	public AppPreferences(SharedPreferences preferences) {
		mPreferences = preferences;
	}

	@Override
	public String getString(String key, String defaultValue) {
		return mPreferences.getString(key, defaultValue);
	}

	@Override
	public void putString(String key, String value) {
		// commit() writes synchronously, so a read from a new handle on the same file sees the
		// value at once.
		mPreferences.edit().putString(key, value).commit();
	}
}
