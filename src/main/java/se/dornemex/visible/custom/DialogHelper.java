/*
 * Creates a non-cancelable MessageDialog titled through setLoaderTitle(msgRes), stores it in the
 * static lastDialog, which each call overwrites, and returns it.
 */
package se.dornemex.visible.custom;

import android.app.Dialog;
import android.content.Context;

import se.dornemex.battlewords.visible.dialog.MessageDialog;

public class DialogHelper {
	public static Dialog lastDialog;

	public static Dialog showDialog(Context context, int msgRes) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setCancelable(false);
		dialog.setLoaderTitle(msgRes);
		DialogHelper.lastDialog = dialog;
		return dialog;
	}
}
