package com.genexus.android.core.base.services;

import android.text.TextUtils;

import com.genexus.android.core.base.metadata.GenexusApplication;

/**
 * The services that the caller registers or sets.
 */
public class Services {

	public static IPreferences Preferences;
	public static final ApplicationState Application = new ApplicationState();

	/**
	 * Holds the current application and the active mini app.
	 */
	public static class ApplicationState {

		private GenexusApplication mApp;
		private GenexusApplication mMiniApp;

		public GenexusApplication get() {
			return mApp;
		}

		public void set(GenexusApplication app) {
			mApp = app;
		}

		public boolean hasActiveMiniApp() {
			return mMiniApp != null;
		}

		public GenexusApplication getMiniApp() {
			return mMiniApp;
		}

		/**
		 * A null app ends the mini app.
		 */
		public void setMiniApp(GenexusApplication app) {
			mMiniApp = app;
		}
	}

	/**
	 * String helpers.
	 */
	public static class Strings {

		public static boolean hasValue(String value) {
			return !TextUtils.isEmpty(value);
		}
	}
}
