/*
 * Shows the about layout and wires its suggest button to AboutSuggestListener; the context field
 * is stored so the suggestion dialog can later start the mail chooser from this screen.
 */
package org.calsaza.chessmastergames;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * About screen; its button asks for a feature idea to mail.
 */
public class About extends Activity {

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.about);
		findViewById(R.id.suggest).setOnClickListener(new AboutSuggestListener(this));
	}
}
