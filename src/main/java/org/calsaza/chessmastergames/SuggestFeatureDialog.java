/*
 * An input dialog opened from the about screen's suggest listener; on OK it dismisses through the
 * base class, then hands the typed text to AppContext.sendEmail as the body of a mail chooser.
 */
package org.calsaza.chessmastergames;

import android.content.Context;

import org.calsaza.dialog.AppContext;
import org.calsaza.dialog.InputDialog;

/**
 * Input dialog whose confirmed text is mailed as a feature idea.
 */
class SuggestFeatureDialog extends InputDialog {
	/**
	 * Reaches the About activity whose stored context starts the chooser.
	 */
	final AboutSuggestListener	owner;

	SuggestFeatureDialog(final AboutSuggestListener owner,
			final Context context, final String header, final String text) {
		super(context, header, text);
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		// The base confirmation runs first, then the entered text is sent as the mail body using
		// the about screen's context.
		super.onConfirm();
		AppContext.sendEmail(this.owner.about.context, "feedback@mail.example",
				"ChessMasterGames feature idea", this.getInput());
	}
}
