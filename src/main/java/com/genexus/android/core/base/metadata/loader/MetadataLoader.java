package com.genexus.android.core.base.metadata.loader;

import com.genexus.android.core.base.metadata.GenexusApplication;

/**
 * Names derived from an application's metadata.
 */
public class MetadataLoader {

	/**
	 * The prefix of the application's preferences files.
	 */
	public static String getPrefsName(GenexusApplication app) {
		return app.getName() + "_" + app.getAppEntry();
	}
}
