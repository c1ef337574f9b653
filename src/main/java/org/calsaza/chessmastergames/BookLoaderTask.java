/*
 * Background task that reads the last saved tournament, game, move and resource numbers from
 * default preferences, prints them when the last-position option is on, and then marks Main's book
 * as loaded.
 */
package org.calsaza.chessmastergames;

import android.preference.PreferenceManager;
import android.util.Log;

class BookLoaderTask implements Runnable {

	final Main main;

	BookLoaderTask(Main main) {
		this.main = main;
	}

	@Override
	public void run() {

		
		String latestTournament = PreferenceManager.getDefaultSharedPreferences(main.context).getString("tournament", "-1");
		int latestGameNr = PreferenceManager.getDefaultSharedPreferences(main.context).getInt("gameNr", -1);
		int latestMoveNr = PreferenceManager.getDefaultSharedPreferences(main.context).getInt("moveNr", -1);

		int latestResourceNr = PreferenceManager.getDefaultSharedPreferences(main.context).getInt("resourceNr", 0);
		
		if (PrefsMenu.isLastPosition(main.context))
		{
			// Each value is compared with its default, so a position is reported only when
			// tournament, game and resource were all stored; the move number is not checked.
			if (!(latestTournament.equals("-1")) && (latestGameNr != -1) && (latestResourceNr != 0))
			{
				System.out.println("Last saved: " + latestTournament + ", game = " + latestGameNr + ", move = " + latestMoveNr);
			}
		}
				
		main.databaseLoaded = true;
		main.loading = false;
		
		Log.d("MY THREAD", "LoadedBook is Done");
		
	}
}
