/*
 * Long press returns the game browser to the start of the current game when a game is loaded, and
 * it always consumes the long click.
 */
package org.calsaza.chessmastergames;

import android.view.View;

//long click goes back to the start of the game
class ResetBoardLongClickListener implements View.OnLongClickListener  {

	final Main main;

	ResetBoardLongClickListener(Main main) {
		this.main = main;
	}

	@Override
	public boolean onLongClick(View v) {

		// This only does something if there is a tree to traverse
		// otherwise just ignore
		if (GameBrowser.getCurrentNode() != null) {
			GameBrowser.goToStart();
		}
		return true;
	}
}
