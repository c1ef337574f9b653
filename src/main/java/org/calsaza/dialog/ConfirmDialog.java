/*
 * Builds one AlertDialog whose Yes and No buttons both route to onClick here, which calls onYes
 * for the positive button and onNo for anything else. The base versions only dismiss, so a
 * subclass that overrides them should call super to close the dialog.
 */
package org.calsaza.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A Yes/No question; subclasses act in onYes and onNo.
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {

	private final AlertDialog dialog;

	public ConfirmDialog(Context context, String header, String message) {
		dialog = new AlertDialog.Builder(context).setTitle(header).setMessage(message)
				.setPositiveButton("Yes", this).setNegativeButton("No", this).create();
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE)
			onYes();
		else
			onNo();
	}

	public void onYes() {
		dialog.dismiss();
	}

	public void onNo() {
		dialog.dismiss();
	}
}
