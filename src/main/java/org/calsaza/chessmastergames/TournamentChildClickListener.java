package org.calsaza.chessmastergames;

import android.view.View;
import android.widget.ExpandableListView;

import org.calsaza.chessmastergames.GamesActivity.SectionFragment;

class TournamentChildClickListener implements ExpandableListView.OnChildClickListener {

	final SectionFragment fragment;
	final GameListAdapter listAdapter;
	final int gameRes;
	final String tournamentName;
	
	TournamentChildClickListener(SectionFragment sectionFragment, GameListAdapter adapter, int resId, String tournament) {
		this.fragment = sectionFragment;
		this.listAdapter = adapter;
		this.gameRes = resId;
		this.tournamentName = tournament;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int childPosition, long id) 
	{
		String gameNr = (String)listAdapter.getGroup(groupPosition);
		System.out.println("gamenr = " + childPosition +", match = " + gameNr);
		
		GamesActivity.instance.finish();
		//this is called when the user exports/launches a game
		GameBrowser.loadGameFromIndex(gameNr, childPosition, 0,gameRes,tournamentName);
		
		return true;
			
	}
}
