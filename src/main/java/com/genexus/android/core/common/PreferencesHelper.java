/*
 * Maps an application and optional namespace to an Android SharedPreferences file name and wraps
 * that file in an AppPreferences object, while global preferences use the given name directly.
 * Deletion derives the file name the same way, so it removes the file that getAppPreferences
 * reads. Secure preferences are built on top of those app preferences and cached, so each
 * app-and-namespace pair shares one encrypting instance.
 */
package com.genexus.android.core.common;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.genexus.android.core.base.metadata.GenexusApplication;
import com.genexus.android.core.base.metadata.loader.MetadataLoader;
import com.genexus.android.core.base.services.IAppPreferences;
import com.genexus.android.core.base.services.IPreferences;
import com.genexus.android.core.base.services.ISecureAppPreferences;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.base.utils.NameMap;

public class PreferencesHelper implements IPreferences {

	private final Context mContext;
	/**
	 * Keyed by app name concatenated with namespace; a null namespace is concatenated as the text
	 * "null".
	 */
	private NameMap<ISecureAppPreferences> mSecureStorages = new NameMap<>();

	public PreferencesHelper(Context context) {
		mContext = context;
	}

	@Override
	@Deprecated
	public IAppPreferences getCurrentAppPreferences() {
		// A null app makes getPreferencesKey fall back to the active mini app, then to the current
		// application.
		return getAppPreferences(null, null);
	}

	@Override
	@Deprecated
	public IAppPreferences getCurrentAppPreferences(@Nullable String namespace) {
		return getAppPreferences(null, namespace);
	}

	@Override
	public IAppPreferences getAppPreferences(@NonNull GenexusApplication app) {
		return getAppPreferences(app, null);
	}

	@Override
	public IAppPreferences getAppPreferences(@NonNull GenexusApplication app, @Nullable String namespace) {
		String sharedPreferencesName = getPreferencesKey(app, namespace);
		// A new wrapper is made on every call, around whatever SharedPreferences the Context
		// returns for that name.
		return new AppPreferences(getSharedPreferences(sharedPreferencesName));
	}

	@Override
	public IAppPreferences getGlobalPreferences(@NonNull String name) {
		return new AppPreferences(getSharedPreferences(name));
	}

	@Override
	public boolean deleteAppPreferences(@NonNull GenexusApplication app, @Nullable String namespace) {
		String sharedPreferencesName = getPreferencesKey(app, namespace);
		return mContext.deleteSharedPreferences(sharedPreferencesName);
	}

	@Override
	public synchronized ISecureAppPreferences getSecureAppPreferences(@NonNull GenexusApplication app, @Nullable String namespace) {

		// For example, app "Demo" with namespace "auth" gives the key "Demoauth".
		String appId = app.getName() + namespace;
		ISecureAppPreferences storage = mSecureStorages.get(appId);
		if (storage != null) {
			return storage;
		}

		// Resolved through the registered Services.Preferences service rather than through this
		// instance directly.
		IAppPreferences preferences = Services.Preferences.getAppPreferences(app, namespace);
		storage = new SecureAppPreferences(preferences);
		mSecureStorages.put(appId, storage);

		return storage;
	}

	private SharedPreferences getSharedPreferences(String key) {
		return mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
	}

	// Without an explicit app, falls back to the active mini app, then to the current application.
	private String getPreferencesKey(@Nullable GenexusApplication app, @Nullable String namespace) {
		String prefix;
		if (app != null) {
			prefix = MetadataLoader.getPrefsName(app);
		} else {
			if (Services.Application.hasActiveMiniApp()) {
				prefix = MetadataLoader.getPrefsName(Services.Application.getMiniApp());
			} else {
				GenexusApplication activeApp = Services.Application.get();
				prefix = activeApp.getName() + activeApp.getAppEntry();
			}
		}
		// For example, prefix "P" with namespace "auth" gives "P.auth"; without a namespace the
		// prefix is used alone.
		if (Services.Strings.hasValue(namespace))
			prefix += "." + namespace;
		return prefix;
	}
}
