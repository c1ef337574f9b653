/*
 * A ProgressDialog set to a horizontal bar that ends at max; the three-argument constructor adds a
 * message, and closeDialog dismisses the dialog.
 */
package org.calsaza.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A horizontal progress dialog from 0 to max.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, int max) {
		super(context);
		setProgressStyle(STYLE_HORIZONTAL);
		setMax(max);
	}

	public LoadingDialog(Context context, int max, String message) {
		this(context, max);
		setMessage(message);
	}

	public void closeDialog() {
		dismiss();
	}
}
