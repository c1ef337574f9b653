/*
 * Saves a colour chosen in an AmbilWarna dialog to the default shared preferences, under the white
 * or black key fixed when the listener is built; cancelling changes nothing.
 */
package org.calsaza.chessmastergames;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
	final PrefsMenu	menu;
	final boolean	white;

	ColorPickListener(final PrefsMenu menu, final boolean white) {
		this.menu = menu;
		this.white = white;
	}

	@Override
	public void onOk(final AmbilWarnaDialog dialog, final int color) {
		final SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(menu.context).edit();
		if (this.white) {
			editor.putInt("colorWhite", color);
		} else {
			editor.putInt("colorBlack", color);
		}
		// commit writes the change synchronously before returning.
		editor.commit();
	}

	@Override
	public void onCancel(final AmbilWarnaDialog dialog) {
	}
}
