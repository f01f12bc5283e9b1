/*
 * Robolectric tests of PreferencesHelper against real SharedPreferences files. Each test gets a
 * new helper registered as Services.Preferences, with application Shop/Main and no mini app.
 * Values are checked through the helper and by opening the backing file by name.
 */
package com.genexus.android.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.genexus.android.core.base.metadata.GenexusApplication;
import com.genexus.android.core.base.services.ISecureAppPreferences;
import com.genexus.android.core.base.services.Services;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHelperTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	private final GenexusApplication mApp = new GenexusApplication("Shop", "Main");
	private PreferencesHelper mHelper;

	@Before
	public void setUp() {
		mHelper = new PreferencesHelper(mContext);
		Services.Preferences = mHelper;
		Services.Application.set(mApp);
		// Services.Application is static, so a mini app set by an earlier test must be cleared.
		Services.Application.setMiniApp(null);
	}

	private String read(String file, String key) {
		return mContext.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	@Test
	public void appPreferencesKeepNamespacesApart() {
		mHelper.getAppPreferences(mApp, "cart").putString("k", "cart");
		mHelper.getAppPreferences(mApp).putString("k", "default");
		assertEquals("cart", mHelper.getAppPreferences(mApp, "cart").getString("k", null));
		// A named namespace lands in Shop_Main.cart, which is the app's prefs name plus a dot and
		// the name.
		assertEquals("cart", read("Shop_Main.cart", "k"));
		// An empty namespace reads the same entry as the overload without a namespace.
		assertEquals("default", mHelper.getAppPreferences(mApp, "").getString("k", null));
		assertEquals("default", read("Shop_Main", "k"));
	}

	@Test
	public void currentAppPreferencesFollowMiniApp() {
		mHelper.getCurrentAppPreferences().putString("k", "app");
		assertEquals("app", read("ShopMain", "k"));
		// Once a mini app is set, the current preferences are expected under its name and entry,
		// here Mini_Entry.n.
		Services.Application.setMiniApp(new GenexusApplication("Mini", "Entry"));
		mHelper.getCurrentAppPreferences("n").putString("k", "mini");
		assertEquals("mini", read("Mini_Entry.n", "k"));
	}

	@Test
	public void globalPreferencesAreApartFromApps() {
		mHelper.getGlobalPreferences("settings").putString("k", "global");
		assertEquals("global", read("settings", "k"));
		// A global file is named by the namespace alone, so the app's default file stays without
		// the key.
		assertNull(mHelper.getAppPreferences(mApp).getString("k", null));
	}

	@Test
	public void deleteRemovesOnlyThatNamespace() {
		mHelper.getAppPreferences(mApp, "cart").putString("k", "v");
		mHelper.getAppPreferences(mApp).putString("k", "v");
		assertTrue(mHelper.deleteAppPreferences(mApp, "cart"));
		assertNull(mHelper.getAppPreferences(mApp, "cart").getString("k", null));
		assertEquals("v", mHelper.getAppPreferences(mApp).getString("k", null));
	}

	@Test
	public void secureStorageEncryptsAndIsShared() {
		ISecureAppPreferences secure = mHelper.getSecureAppPreferences(mApp, "vault");
		// The same app and namespace must yield the same instance.
		assertSame(secure, mHelper.getSecureAppPreferences(mApp, "vault"));
		secure.putString("pin", "1234");
		assertEquals("1234", secure.getString("pin", null));
		assertEquals("none", secure.getString("other", "none"));
		// The plain text never appears among the stored values, because only the Base64 IV and
		// ciphertext are written.
		assertFalse(mContext.getSharedPreferences("Shop_Main.vault", Context.MODE_PRIVATE).getAll().containsValue("1234"));
		// A fresh helper can still decrypt, using the key saved in the same file.
		assertEquals("1234", new PreferencesHelper(mContext).getSecureAppPreferences(mApp, "vault").getString("pin", null));
	}
}
