/*
 * Supplies an expandable list of game groups, each expanding to its games' text, with sections for
 * fast scrolling. Group names are index keys of the form "event, year". setGroupNames derives one
 * section per run of equal text after the first comma, plus the tables linking groups and
 * sections. setChildNames then fills each group's rows from a map of game lists. setContext and
 * setGroupNames must come before setChildNames and before any view is built, and every row is a
 * new TextView with convertView unused.
 */
package org.calsaza.chessmastergames;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameListAdapter extends BaseExpandableListAdapter implements SectionIndexer  {


	private String[] groupNames;
    private String[][] childNames;

	
	Context context;

	  /**
	   * One-element placeholder until setGroupNames replaces it.
	   */
	  String[] sectionTitles = new String[1];
	  /**
	   * Section index of each group position.
	   */
	  int[] itemSectionIndex;
	  /**
	   * First group position of each section.
	   */
	  int[] sectionStartIndex;
	 
	 public void setContext(Context context){
		 this.context = context;
	 }

    /**
     * Rows for groups missing from the map stay null, and getChildrenCount reports these as having
     * no children.
     */
    public void setChildNames(Map<String,ArrayList<SearchResult>> gameIndex){
            childNames = new String[groupNames.length][];
            for (int i = 0; i < groupNames.length; i++){
                ArrayList<SearchResult> games = gameIndex.get(groupNames[i]);
                if (games != null){
                    childNames[i] = new String[games.size()];
                    for(int g = 0; g < games.size(); g++){
                        SearchResult game = games.get(g);
                        // The row text is the record's toString.
                        childNames[i][g] = game.toString();

                    }
                }
            }
    }
	
	/**
	 * The section title is the trimmed text between the first and second comma, so "Candidates,
	 * 1959" gives "1959", and a name without a comma throws. A title is added only when it differs
	 * from the previous one, so adjacent groups of the same year share a section.
	 */
	public void setGroupNames(String[] listGroupNames){
		this.groupNames = listGroupNames;


        ArrayList<String> temp2 = new ArrayList<String>();
        String prev = null;
        for (int index = 0; index < groupNames.length; index++){
            String end = groupNames[index].split(",")[1].trim();
            if (prev == null || (prev != null && !prev.equals(end))){
                temp2.add(end);
                prev = new String(end);
            }
        }
        sectionTitles = temp2.toArray(new String[0]);



        sectionStartIndex = new int[sectionTitles.length];
        itemSectionIndex = new int[groupNames.length];
        // For example, groups "A, 1960", "B, 1960" and "C, 1961" give titles 1960 and 1961,
        // itemSectionIndex {0, 0, 1} and sectionStartIndex {0, 2}.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for(int k=0; k<sectionTitles.length; k++){
          map.put(sectionTitles[k], k);
        }
        // Maps each title to the group where its run starts. If a title recurs after another
        // title, both maps keep its last run.
        HashMap<String, Integer> map2 = new HashMap<String, Integer>();
        String prev2 = "";
        for(int n=0; n<groupNames.length; n++){
          String current = groupNames[n].split(",")[1].trim();
          if (!current.equals(prev2)){
              map2.put(current,n);
              prev2 = new String(current);
          }
          int sec_index = map.get(current);
          itemSectionIndex[n] = sec_index;
        }  
        for(int j=0; j<sectionTitles.length; j++){
        	int curVal=map2.get(sectionTitles[j]);
          sectionStartIndex[j] = curVal;
        }          
        
	}
	
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return  childNames[groupPosition][childPosition];
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, which hasStableIds declares stable.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	if (childNames == null || groupPosition < 0 || groupPosition >= childNames.length || childNames[groupPosition] == null)
    		return 0;
    	
    	return childNames[groupPosition].length;
    }

        /**
         * Each row is 80 pixels high and fills the width, with text centred vertically and 46
         * pixels of left padding.
         */
        public TextView createItemView() {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
        	ViewGroup.LayoutParams.MATCH_PARENT, 80);
              TextView textView = new TextView(context);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setPadding(46, 0, 0, 0);
        return textView;
         }
 
    
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	final TextView textView = createItemView();
            textView.setText(getChild(groupPosition, childPosition).toString(), TextView.BufferType.SPANNABLE);
            return textView;
            
    }


	
    @Override
    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }
    
 
    @Override
    public int getGroupCount() {
        return groupNames.length;
    }
 
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      final TextView textView = createItemView();
        // Groups get more left padding than children, 65 against 46, plus 5 above and below.
        textView.setPadding(65, 5, 0, 5);
            textView.setText(getGroup(groupPosition).toString(), TextView.BufferType.SPANNABLE);
            return textView;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
 
    @Override
    public boolean hasStableIds() {
        return true;
    }



  /**
   * Clamps the section into range before the lookup, so a value past the end gives the last
   * section's start and a negative value gives the first.
   */
  @Override
  public int getPositionForSection(int section) {
         if (section >= sectionTitles.length)
                 section = sectionTitles.length - 1;
         int index = section < 0 ? 0 : section;
         return sectionStartIndex[index];
  }

 /**
  * Applies the same clamping to the group position before returning its section.
  */
 @Override
  public int getSectionForPosition(int position) {
         if (position >= groupNames.length)
                 position = groupNames.length - 1;
         int index = position < 0 ? 0 : position;
         return itemSectionIndex[index];
  }

  @Override
  public Object[] getSections() {
         return sectionTitles;
  }
 
}
