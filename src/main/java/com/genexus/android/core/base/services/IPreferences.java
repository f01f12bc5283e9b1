package com.genexus.android.core.base.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.genexus.android.core.base.metadata.GenexusApplication;

/**
 * Gives per-application, global and encrypted key-value storage, and can delete app storage.
 */
public interface IPreferences {

	/**
	 * Takes no app argument, so the storage returned depends on which application is active when
	 * this is called.
	 */
	@Deprecated
	IAppPreferences getCurrentAppPreferences();

	@Deprecated
	IAppPreferences getCurrentAppPreferences(@Nullable String namespace);

	/**
	 * Same storage as passing a null namespace.
	 */
	IAppPreferences getAppPreferences(@NonNull GenexusApplication app);

	/**
	 * Returns an IAppPreferences object for the given application and namespace.
	 * <p>
	 * This object should be used with care since multiple, simultaneous
	 * instances for the same applications and namespaces will exhibit undefined
	 * behavior regarding performance, thread safety,
	 * SharedPreferences.OnSharedPreferenceChangeListener behavior, among other
	 * aspects.
	 * <p>
	 * Prefer to use the same instance everywhere.
	 *
	 * @param app       GenexusApplication where this preference is asociated to.
	 * @param namespace A string to distinguish this IAppPreferences instance. This is
	 *                  usually sent from the client.
	 * @return The IAppPreferences object with associated content.
	 */
	IAppPreferences getAppPreferences(@NonNull GenexusApplication app, @Nullable String namespace);

	/**
	 * Returns global preferences (not assigned to any specific app or namespace).
	 *
	 * @param name String that distinguishes this preferences instance. It cannot
	 *             collide with any app prefs.
	 * @return The IAppPreferences object with associated content.
	 */
	IAppPreferences getGlobalPreferences(@NonNull String name);

	/**
	 * Deletes a preferences object for the given application and namespace.
	 *
	 * @param app       GenexusApplication where the preference is associated.
	 * @param namespace The namespace used to identify the preference.
	 * @return Boolean value indicating if the preference was deleted.
	 */
	boolean deleteAppPreferences(@NonNull GenexusApplication app, @Nullable String namespace);

	/**
	 * Gets the appropriate ISecureAppPreferences object for the given parameters.
	 * A ISecureAppPreferences instance serves to encrypt and decrypt the values
	 * that are written and read.
	 * At the same time, just like a IAppPreferences instance, it can be used to
	 * store basic values.
	 *
	 * @param app       The application for which to obtain the secure storage.
	 * @param namespace The namespace used to identify the secure storage instance.
	 * @return An instance of ISecureAppPreferences for the given parameters.
	 */
	ISecureAppPreferences getSecureAppPreferences(@NonNull GenexusApplication app, @Nullable String namespace);
}
