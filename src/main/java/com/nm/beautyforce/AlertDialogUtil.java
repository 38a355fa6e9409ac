/*
 * Static helper that builds and shows a light Holo-themed alert with the given title and message;
 * the class cannot be instantiated.
 */
package com.nm.beautyforce;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogUtil {

	private AlertDialogUtil() {
	}

	public static void showAlertDialog(Context context, String message,
			String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage(message).setTitle(title);
		AlertDialog dialog = builder.create();
		dialog.show();

	}
}
