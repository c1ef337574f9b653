/*
 * Shows an AlertDialog holding an EditText. Only OK routes to onClick, which calls onConfirm;
 * Cancel has no listener and just closes the dialog. getInput reads the current text, so
 * subclasses call it from onConfirm, as SuggestFeatureDialog does after super.onConfirm.
 */
package org.calsaza.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks for a line of text; subclasses act on it in onConfirm.
 */
public class InputDialog implements DialogInterface.OnClickListener {

	private final AlertDialog dialog;
	private final EditText input;

	public InputDialog(Context context, String header, String text) {
		input = new EditText(context);
		dialog = new AlertDialog.Builder(context).setTitle(header).setMessage(text).setView(input)
				.setPositiveButton("OK", this).setNegativeButton("Cancel", null).create();
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		onConfirm();
	}

	public void onConfirm() {
		dialog.dismiss();
	}

	public String getInput() {
		return input.getText().toString();
	}
}
