/*
 * Reads strings from the default shared preferences of the given context. A null return, not an
 * empty string, means nothing is stored under the key.
 */
package com.norvetro.zizisteward.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's preferences, where sign-in keeps the account ("user_account") and the user
 * ("user_info").
 */
public class PreferencesUtils {

	/** The value kept under key, or null when none is kept. */
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
