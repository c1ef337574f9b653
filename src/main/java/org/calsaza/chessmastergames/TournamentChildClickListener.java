/*
 * Opens a game chosen in the tournament list after the games screen closes. The group supplies the
 * year and event text and the child position gives the game's number within that group. Both are
 * passed, with the games resource id and the sku, to GameBrowser.loadGameFromIndex.
 */
package org.calsaza.chessmastergames;

import android.view.View;
import android.widget.ExpandableListView;

import org.calsaza.chessmastergames.GamesActivity.SectionFragment;

class TournamentChildClickListener implements ExpandableListView.OnChildClickListener {

	final SectionFragment fragment;
	final GameListAdapter listAdapter;
	final int gameRes;
	final String sku;
	
	TournamentChildClickListener(SectionFragment sectionFragment, GameListAdapter adapter, int resId, String sku) {
		this.fragment = sectionFragment;
		this.listAdapter = adapter;
		this.gameRes = resId;
		this.sku = sku;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int childPosition, long id) 
	{
		String yearEvent = (String)listAdapter.getGroup(groupPosition);
		System.out.println("gamenr = " + childPosition +", match = " + yearEvent);
		
		GamesActivity.instance.finish();
		//this is called when the user exports/launches a game
		GameBrowser.loadGameFromIndex(yearEvent, childPosition, 0,gameRes,sku);
		
		return true;
			
	}
}
