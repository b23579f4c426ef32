/*
 * Keeps at most one progress dialog in a static field. Starting a new one first dismisses the old
 * one, and stop does nothing when none is showing.
 */
package com.norvetro.zizisteward.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a request is under way.
 */
public class CustomDialogUtils {

	private static ProgressDialog dialog;

	public static void startCustomProgressDialog(Context context, String message) {
		stopCustomProgressDialog(context);
		dialog = ProgressDialog.show(context, null, message);
	}

	public static void stopCustomProgressDialog(Context context) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
