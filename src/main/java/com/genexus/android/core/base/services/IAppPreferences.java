package com.genexus.android.core.base.services;

/**
 * Key-value storage of one preferences file.
 */
public interface IAppPreferences {

	String getString(String key, String defaultValue);

	void putString(String key, String value);
}
