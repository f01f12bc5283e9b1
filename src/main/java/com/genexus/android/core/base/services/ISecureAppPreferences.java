package com.genexus.android.core.base.services;

/**
 * Key-value storage that encrypts the values written and decrypts those read.
 */
public interface ISecureAppPreferences extends IAppPreferences {
}
