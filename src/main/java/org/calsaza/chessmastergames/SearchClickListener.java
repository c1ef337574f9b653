/*
 * Runs the game search when the search button is pressed. It reads the year, place and player
 * fields, walks the index of every purchased champion, and keeps each game that passes the result,
 * year, white, black and location filters in that order. Matches go into
 * GamesActivity.searchResults and are shown through a SearchResultAdapter whose row clicks load
 * the game. Name and place filters accept a plain substring hit first and otherwise fall back to
 * FuzzyMatcher scores against GameConstants.ratioThreshold.
 */
package org.calsaza.chessmastergames;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.sdk.core.Analytics;
import org.calsaza.chessmastergames.GamesActivity.SectionFragment;
import org.calsaza.dialog.AppContext;
import org.calsaza.dialog.LoadingDialog;

class SearchClickListener implements View.OnClickListener
{
	 final SectionFragment fragment;
	 final EditText year;
	 final EditText location;
	 final EditText whiteplayer;
	 final EditText blackplayer;
	 final CheckBox crossover;
	 final Spinner  resultChoice;
	 final ListView resultList;
	 final View searches;
	
	SearchClickListener (SectionFragment fragment, EditText year, EditText location, EditText whiteplayer, EditText blackplayer, CheckBox crossover,Spinner resultChoice, ListView resultList, View searches)
	{
		this.fragment = fragment;
		this.year = year;
		this.location = location;
		this.whiteplayer = whiteplayer;
		this.blackplayer = blackplayer;
		this.crossover = crossover;
		this.resultChoice = resultChoice;
		this.resultList = resultList;
		this.searches = searches;
	}
	
	@Override
	public void onClick(View v) {
		
		String year_s = year.getText().toString();
		String location_s = location.getText().toString();
		String whiteplayer_s = whiteplayer.getText().toString();
		String blackplayer_s = blackplayer.getText().toString();
		
		if (GameConstants.analyticsEnabled)
		{
  		  HashMap<String,String> params = new HashMap<String,String>();
  		  // Only fields with at least two characters are logged, the same length check that
  		  // decides below whether a field filters at all.
  		  if (year_s != null && year_s.length() > 1)
  			  params.put("year",year_s);
  		  if (location_s != null && location_s.length() > 1)
  			  params.put("location",location_s);
  		  if (whiteplayer_s != null && whiteplayer_s.length() > 1)
  			  params.put("whiteplayer",whiteplayer_s);
  		  if (blackplayer_s != null && blackplayer_s.length() > 1)
  			  params.put("blackplayer",blackplayer_s);
  		  Analytics.logEvent("search",params);
		}
		
		
		
		/*
		 * spinner positions 0-2 match the result codes
		 * (0 remis, 1 black wins, 2 white wins), 3 means any result
		 */
		boolean crossoverChecked = crossover.isChecked();

		//show a progress dialog while searching
		final LoadingDialog dialog = new LoadingDialog(GamesActivity.instance,100,"Searching...");
		
		// Counted before the loop and used only for the progress value that is set once the search
		// ends.
		int championCount = Main.getSaleItemsMap().size();
		
		dialog.show();

		ArrayList<SearchResult> results = new ArrayList<SearchResult>();
		
		for (String key: Main.getSaleItemsMap().keySet())
		{
			String index = "index_" + key;
			String games = "games_" + key;
			
			// getIdentifier returns 0 when no raw resource has that name, so a champion without an
			// index file is skipped just like one that is not purchased.
			int indexId = AppContext.getAppResources().getIdentifier(index, "raw", "org.calsaza.chessmastergames");
			int gamesId = AppContext.getAppResources().getIdentifier(games, "raw", "org.calsaza.chessmastergames");
				
			//make sure to take into consideration that we must have purchased the champion
			
			if (!Main.getSaleItemsMap().get(key).isPurchased())
				indexId = 0;
			
			if (indexId != 0) //yes we purchased the games from this champion
			{
			 //read the index file
			  GameBrowser.readIndexFile(indexId);
			  //index is now open and using it
			  //we can ask for games
			  
				for (ArrayList<SearchResult> list : GameBrowser.getGameIndex().values())
				{
					for (SearchResult result : list)
					{
						// The resource id and the champion code are written into every index
						// entry, matched or not, so that a chosen result knows which games file to
						// open.
						result.setResourceId(gamesId); //set the resourceid so we can find it later
						result.setCode(key);//add the championcode
						
						//these tests might be FALSE (0) or TRUE (1)
						
						//set defaults
						int weresult = 1;
						// Each later flag starts from the one before it, so once a test fails the
						// remaining tests are skipped and the game is dropped.
						int werewhite = 1;
						int wereblack = 1;
						int werelocation = 1;
						
						//there is live data and we need something else than any
						if ((resultChoice.getSelectedItemPosition()<3))
						{
							if (resultChoice.getSelectedItemPosition() != result.getResult())
							{
								weresult = 0;
							}
						}

						if (year_s != null)
						{
							// A single character is ignored, and a year that does not parse as an
							// integer is swallowed by the catch, so year text that is not a number
							// filters nothing.
							if (year_s.length() > 1)
							{
								try{
								// A year mismatch clears weresult itself, so result and year
								// failures share one flag.
								if (result.getYear() != Integer.parseInt(year_s.trim())) 
									weresult = 0; //if they don't match, set it false (0)
								}
								catch (NumberFormatException nfe)
								{
									
								}
							}
						}

						//a failed test carries over to the following ones
						werewhite = weresult;
						// An exact substring of the white name passes at once; otherwise the fuzzy
						// score must reach the threshold, or, with crossover checked, the text may
						// match the black player instead.
						if ((weresult != 0) && (whiteplayer_s.length() > 1))
						{
							FuzzyMatcher fuzzy1 = new FuzzyMatcher();
							String resultPlayer = result.getWhite().toLowerCase();
							String searchPlayer1 = whiteplayer_s.toLowerCase().trim();

			
							if (!resultPlayer.contains(searchPlayer1))
							{
							// The game's name is the target and the search text the query, so the
							// score is divided by the length of the stored name; a short query
							// against a long name scores low, which is why the substring check
							// comes first.
							fuzzy1.align(resultPlayer,searchPlayer1);
							if (fuzzy1.getScore() < GameConstants.ratioThreshold)
							{
								if (crossoverChecked)
								{
									String resultPlayerC = result.getBlack().toLowerCase();
									String searchPlayer1C = whiteplayer_s.toLowerCase().trim();

					
									if (resultPlayerC.contains(searchPlayer1C))
									{
										
									}
									else
									{
										fuzzy1 = new FuzzyMatcher();
										fuzzy1.align(resultPlayerC,searchPlayer1C);
										
										// On the crossover path the score must be strictly above
										// the threshold, while on the direct path it fails only
										// when it is below the threshold.
										if (fuzzy1.getScore() > GameConstants.ratioThreshold)
										{
										
										}
										else
										{
											werewhite = 0;
										}
									}		
								}
								else
									werewhite = 0;	
							}
							}
						}
						
						//now we get to repeat the same thing all over again
						wereblack = werewhite;
						// Mirrors the white test with the colours swapped: the black name is
						// checked first, then the white name when crossover is checked.
						if ((werewhite != 0) && (blackplayer_s.length() > 1))
						{
							FuzzyMatcher fuzzy2 = new FuzzyMatcher();
							String resultPlayer2 = result.getBlack().toLowerCase();
							String searchPlayer2 = blackplayer_s.toLowerCase().trim();

			
							if (!resultPlayer2.contains(searchPlayer2))
							{
								fuzzy2.align(resultPlayer2,searchPlayer2);
								if (fuzzy2.getScore() < GameConstants.ratioThreshold)
								{
									if (crossoverChecked)
									{
										String resultPlayerC = result.getWhite().toLowerCase();
										String searchPlayer1C = blackplayer_s.toLowerCase().trim();

						
										if (resultPlayerC.contains(searchPlayer1C))
										{
											
										}
										else
										{
											fuzzy2 = new FuzzyMatcher();
											fuzzy2.align(resultPlayerC,searchPlayer1C);
											
											if (fuzzy2.getScore() > GameConstants.ratioThreshold)
											{
										
											}
											else
											{
												wereblack = 0;
											}
										}		
									}
									else
										wereblack = 0;	
								}
							}

						}
						
						//now location last!
						werelocation = wereblack;
						if ((wereblack != 0) && (location_s.length() > 1))
						{
							FuzzyMatcher fuzzy3 = new FuzzyMatcher();
							FuzzyMatcher fuzzy3_2 = new FuzzyMatcher();
							String resultEvent = result.getEvent().toLowerCase();
							String resultLocation = result.getLocation().toLowerCase();
							String searchLocation = location_s.toLowerCase().trim();

			
							// Place text is checked against both the event and the location; a
							// game is dropped only when neither contains the text and both fuzzy
							// scores are below the threshold.
							if (    (!resultEvent.contains(searchLocation)) &&
									(!resultLocation.contains(searchLocation)))
							{
								fuzzy3.align(resultEvent,searchLocation);
								fuzzy3_2.align(resultLocation,searchLocation);
								if ((fuzzy3.getScore() < GameConstants.ratioThreshold) &&
										(fuzzy3_2.getScore() < GameConstants.ratioThreshold))
								{
									werelocation = 0;
								}
							}
						}
					
						if (werelocation != 0)
						{
							results.add(result);
						}
					}
				}
			}
		}
		
		// The shared list is replaced before the adapter and click listener are attached, so row
		// positions line up with what SearchResultClickListener reads on a tap.
		GamesActivity.searchResults = results;
		SearchResultAdapter resultAdapter = new SearchResultAdapter(GamesActivity.instance, GamesActivity.searchResults);
	
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(
				new SearchResultClickListener(this)
				);
		
		
		// Progress is set once after all champions are searched, then the dialog closes; with 4
		// champions the value is round(1/4*100) = 25.
		dialog.setProgress(Math.round((float) 1/championCount*100));
		dialog.closeDialog();
		
		//update the Clickable TextView
		
		TextView searchResultView = (TextView) searches.findViewById(R.id.searchResults);
		// The count text is also kept in GamesActivity.resultConclusion besides being shown in the
		// view.
		GamesActivity.resultConclusion = "Search Results: " + results.size() + " games";
		searchResultView.setText(GamesActivity.resultConclusion);
		
		
		//and hide the softkeyboard
        InputMethodManager imm = (InputMethodManager)GamesActivity.instance.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard opened for the search fields, using the year field's window
        // token.
        imm.hideSoftInputFromWindow(year.getWindowToken(), 0);
		
		
	}
}
