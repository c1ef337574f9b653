/*
 * List adapter that shows each SearchResult as one row of the searchitem layout, with the row text
 * taken from getListLabel.
 */
package org.calsaza.chessmastergames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchResultAdapter extends ArrayAdapter<SearchResult>{

	Context context;
	SearchResultAdapter selfRef;
	public SearchResultAdapter(Context context, ArrayList<SearchResult> objects) {
		// Resource id 0 is passed because getView inflates its own layout instead of using
		// ArrayAdapter's default one.
		super(context, 0,objects);
		this.context = context;
		selfRef = this;
	}
	
	@Override
	/**
	 * this shows the list label of each search result in the listview.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Get the data item 
		SearchResult item = getItem(position);
	  // Check if an existing view is being reused, otherwise inflate the view
	  if (convertView == null) {
	   // A recycled row view is reused when one is offered, and a new one is inflated only
	   // otherwise, which keeps scrolling cheap.
	   convertView = LayoutInflater.from(getContext()).inflate(R.layout.searchitem, parent, false);
	  }
	  TextView searchtext = (TextView) convertView.findViewById(R.id.searchText);
	  searchtext.setText(item.getListLabel());
	  return convertView;
	 }
}
