package com.genexus.android.core.base.utils;

import java.util.HashMap;

/**
 * A map from names to values.
 */
public class NameMap<T> extends HashMap<String, T> {
}
