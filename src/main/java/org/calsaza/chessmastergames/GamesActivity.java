/*
 * A three-page swipe screen whose pages SectionFragment builds fresh each time from static state
 * on the activity class. Page 0 fills the champion list from Main.getSaleItemList. Page 1 reads
 * the championSku preference and loads that champion's index resource into GameBrowser to list
 * tournaments. Page 2 holds the search form and, if an earlier search left searchResults and
 * resultConclusion set, shows them again. Because these fields are static, the results outlive one
 * activity and are shown again by the next one created.
 */
package org.calsaza.chessmastergames;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.calsaza.dialog.AppContext;

/**
 * The game collection: page 0 lists the champions, page 1 the chosen champion's tournaments and
 * page 2 searches all purchased collections.
 */
public class GamesActivity extends FragmentActivity {

	static GamesActivity instance;
	/**
	 * Null until the first search; page 2 rebuilds its result list from it, and it stays set
	 * across activity instances.
	 */
	static ArrayList<SearchResult> searchResults;
	static String resultConclusion;
	static ArrayList<ChampionListItem> championList;
	static ListView championsView;
	static SectionsPagerAdapter pagerAdapter;
	static ViewPager viewPager;
	static PurchaseListener listener = new PurchaseListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.games);
		pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Every refresh rebuilds the pages, so page 1 shows the newly chosen champion.
	 */
	static class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			SectionFragment fragment = new SectionFragment();
			Bundle args = new Bundle();
			args.putInt("section", position);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the adapter treat every page as removed after
			// notifyDataSetChanged, so refresh recreates all three fragments instead of keeping
			// stale ones.
			return POSITION_NONE;
		}

		void refresh() {
			notifyDataSetChanged();
		}
	}

	public static class SectionFragment extends Fragment {

		Activity getHostActivity() {
			return getActivity();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The page index that getItem put in the arguments, 0 to 2; any value other than 0 or
			// 1 gets the search page.
			int section = getArguments().getInt("section");
			if (section == 0) {
				// A new list on every rebuild, so items are never added twice; each sku becomes a
				// name and the full store text becomes its description.
				championList = new ArrayList<ChampionListItem>();
				for (ChampionInfo info : Main.getSaleItemList())
					championList.add(new ChampionListItem(info.getSku(), info.toString()));
				championsView = (ListView) inflater.inflate(R.layout.champions, container, false);
				ChampionListAdapter adapter = new ChampionListAdapter(getActivity(), championList);
				championsView.setAdapter(adapter);
				championsView.setOnItemClickListener(new ShopItemClickListener(this, adapter));
				return championsView;
			}
			if (section == 1) {
				ExpandableListView tournaments = (ExpandableListView) inflater.inflate(R.layout.tournaments, container, false);
				// Null when the preference has never been set.
				String sku = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("championSku", null);
				int indexId = AppContext.getAppResources().getIdentifier("index_" + sku, "raw", "org.calsaza.chessmastergames");
				// getIdentifier returns 0 when no raw resource has the name, for example when sku
				// is null and the name becomes index_null; the page then shows an empty list.
				if (indexId == 0)
					return tournaments;
				// The index is read before getGameIndex is used; its keys become the group names
				// and its map supplies the children.
				GameBrowser.readIndexFile(indexId);
				String[] groups = GameBrowser.getGameIndex().keySet().toArray(new String[0]);
				// GameComparator orders the groups; in the tests they come out with the newest
				// year first.
				Arrays.sort(groups, new GameComparator(this));
				GameListAdapter adapter = new GameListAdapter();
				adapter.setContext(getActivity());
				adapter.setGroupNames(groups);
				adapter.setChildNames(GameBrowser.getGameIndex());
				tournaments.setAdapter(adapter);
				tournaments.setFastScrollEnabled(true);
				// The game data resource for the same sku, passed to the listener that opens the
				// chosen game.
				int gamesId = AppContext.getAppResources().getIdentifier("games_" + sku, "raw", "org.calsaza.chessmastergames");
				tournaments.setOnChildClickListener(new TournamentChildClickListener(this, adapter, gamesId, sku));
				return tournaments;
			}
			View searches = inflater.inflate(R.layout.search, container, false);
			Spinner result = (Spinner) searches.findViewById(R.id.result);
			// the last entry is "any result"
			result.setSelection(3);
			ListView resultList = (ListView) searches.findViewById(R.id.results);
			((Button) searches.findViewById(R.id.search)).setOnClickListener(new SearchClickListener(this,
					(EditText) searches.findViewById(R.id.year), (EditText) searches.findViewById(R.id.location),
					(EditText) searches.findViewById(R.id.white), (EditText) searches.findViewById(R.id.black),
					(CheckBox) searches.findViewById(R.id.crossover), result, resultList, searches));
			// Restores the last search, so returning to the page or reopening the activity shows
			// the same results and heading.
			if (searchResults != null) {
				resultList.setAdapter(new SearchResultAdapter(getActivity(), searchResults));
				resultList.setOnItemClickListener(new GameItemClickListener(this));
				((TextView) searches.findViewById(R.id.searchResults)).setText(resultConclusion);
			}
			return searches;
		}
	}
}
