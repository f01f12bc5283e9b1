/*
 * Stores strings encrypted with AES-GCM in another IAppPreferences. Each value becomes a fresh
 * 12-byte IV followed by ciphertext and a 128-bit tag, Base64-encoded without line wraps. The AES
 * key is created on first encrypt or decrypt and saved, Base64-encoded, in the same wrapped
 * storage under its own entry, so later instances over that storage reuse it.
 */
package com.genexus.android.core.common;

import android.util.Base64;

import com.genexus.android.core.base.services.IAppPreferences;
import com.genexus.android.core.base.services.ISecureAppPreferences;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts each value with AES-GCM, under a random IV, into the wrapped preferences, which also
 * keep the key.
 */
public class SecureAppPreferences implements ISecureAppPreferences {

	private static final String KEY_NAME = "__secure_key";
	private static final int IV_SIZE = 12;
	private static final int TAG_BITS = 128;

	private final IAppPreferences mPreferences;
	/**
	 * Loaded or generated by getCipher, then cached for the life of this object.
	 */
	private Key mKey;

	public SecureAppPreferences(IAppPreferences preferences) {
		mPreferences = preferences;
	}

	@Override
	public String getString(String key, String defaultValue) {
		String stored = mPreferences.getString(key, null);
		if (stored == null)
			return defaultValue;
		byte[] data = Base64.decode(stored, Base64.NO_WRAP);
		try {
			// The first IV_SIZE bytes are the IV and the rest is ciphertext plus tag, so a 40-byte
			// stored value decrypts 28 bytes into a 12-byte string.
			Cipher cipher = getCipher(Cipher.DECRYPT_MODE, new GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE));
			return new String(cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			// A wrong key or altered data fails the tag check and surfaces as an unchecked
			// exception, not as the default value.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void putString(String key, String value) {
		byte[] iv = new byte[IV_SIZE];
		new SecureRandom().nextBytes(iv);
		byte[] data;
		try {
			Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, new GCMParameterSpec(TAG_BITS, iv));
			byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
			// The layout matches the split that getString makes.
			data = Arrays.copyOf(iv, IV_SIZE + encrypted.length);
			System.arraycopy(encrypted, 0, data, IV_SIZE, encrypted.length);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		mPreferences.putString(key, Base64.encodeToString(data, Base64.NO_WRAP));
	}

	private Cipher getCipher(int mode, GCMParameterSpec spec) throws GeneralSecurityException {
		if (mKey == null) {
			String stored = mPreferences.getString(KEY_NAME, null);
			if (stored != null) {
				mKey = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
			} else {
				KeyGenerator generator = KeyGenerator.getInstance("AES");
				generator.init(256);
				mKey = generator.generateKey();
				mPreferences.putString(KEY_NAME, Base64.encodeToString(mKey.getEncoded(), Base64.NO_WRAP));
			}
		}
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, mKey, spec);
		return cipher;
	}
}
