package com.genexus.android.core.base.metadata;

/**
 * An application, known by its name and app entry.
 */
public class GenexusApplication {

	private final String mName;
	private final String mAppEntry;

	public GenexusApplication(String name, String appEntry) {
		mName = name;
		mAppEntry = appEntry;
	}

	public String getName() {
		return mName;
	}

	public String getAppEntry() {
		return mAppEntry;
	}
}
