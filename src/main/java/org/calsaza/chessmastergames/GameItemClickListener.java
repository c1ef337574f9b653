/*
 * Closes the games screen and loads the tapped game; the position indexes
 * GamesActivity.searchResults, so that list must match what the clicked list displays.
 */
package org.calsaza.chessmastergames;

import android.view.View;
import android.widget.AdapterView;

import org.calsaza.chessmastergames.GamesActivity.SectionFragment;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	final SectionFragment fragment;

	GameItemClickListener(SectionFragment fragment) {
		this.fragment = fragment;
	}

		@Override
		public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
			GamesActivity.instance.finish();
			//this is called when the user exports/launches a game
			GameBrowser.loadGame(GamesActivity.searchResults.get(position));
			
		}
	};
