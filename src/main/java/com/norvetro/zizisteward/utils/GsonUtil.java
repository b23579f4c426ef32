/*
 * Hands out one shared Gson; Gson instances are thread-safe, so callers on any thread may use it.
 */
package com.norvetro.zizisteward.utils;

import com.google.gson.Gson;

/**
 * One Gson for the whole app.
 */
public class GsonUtil {

	private static final Gson GSON = new Gson();

	public static Gson getInstance() {
		return GSON;
	}
}
