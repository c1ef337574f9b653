/*
 * Closes the games screen and then loads the tapped game from GamesActivity.searchResults by
 * position, the list that SearchClickListener sets just before it attaches this listener.
 */
package org.calsaza.chessmastergames;

import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener 
{
	final SearchClickListener searcher; 
	
    SearchResultClickListener(SearchClickListener searcher) {
		this.searcher = searcher;
	}


	@Override
    public void onItemClick(AdapterView<?> parent, final View view,
        int position, long id) {
    	GamesActivity.instance.finish();
    	
    	//this is called when the user exports/launches a game
    	GameBrowser.loadGame(GamesActivity.searchResults.get(position));
      
    }

  };
