/*
 * Renders each champion row of a list. getView reads a saved row index from the default shared
 * preferences and shows the item's text with the name part enlarged. It shades the saved row grey,
 * loads a drawable whose resource name equals the champion name, and picks a purchased or
 * not-purchased badge from Main's sale-items map. Each champion name needs an entry in that map.
 */
package org.calsaza.chessmastergames;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.calsaza.dialog.AppContext;

public class ChampionListAdapter extends ArrayAdapter<ChampionListItem> {

	Context context;

	public ChampionListAdapter(Context context, ArrayList<ChampionListItem> champions) {
		super(context, 0, champions);
	this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		ChampionListItem champion = getItem(position);
		
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
	    String sku = settings.getString("championSku", "*");
	    // Row index to shade; it is -1 when none is stored, which never equals a list position.
	    int pos = settings.getInt("skuPosition", -1);
		    
		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.championsview, parent, false);
		}
		// Lookup view for data population
		TextView tvName = (TextView) convertView.findViewById(R.id.championstext);
		SpannableString s = new SpannableString(champion.toString());
		// The span ends one past the name, so toString must start with the name and be longer than
		// it; for the name "Tal" the first four characters are enlarged 2.5 times.
		s.setSpan(new RelativeSizeSpan(2.5f), 0, champion.getName().length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Populate the data into the template view using the data object
		tvName.setText(s);
		
		if((pos == position) && (pos != -1))
		{
			// Both branches set a colour because a recycled row may still carry the grey.
			tvName.setBackgroundColor(0xFFE3E3E3);
		}
		else
			tvName.setBackgroundColor(0xFFFFFFFF);
		
		ImageView im1 = (ImageView) convertView.findViewById(R.id.championsimage);
		
		// getIdentifier returns 0 when no drawable has that name.
		int resId = AppContext.getAppResources().getIdentifier(champion.getName(), "drawable", "org.calsaza.chessmastergames");  
		  
		if (resId != 0 && im1 != null)
			im1.setImageResource(resId);
		else
			im1.setImageResource(0);
		
		
		String name = champion.getName();
		ChampionInfo item = Main.getSaleItemsMap().get(name);
    	
    	//find the image
    	ImageView image1 = (ImageView) convertView.findViewById(R.id.salesImage);
    	if(item.isPurchased())
    		image1.setImageResource(R.drawable.purchased);
    	else
    		image1.setImageResource(R.drawable.notpurchased);
    	
		
		// Return the completed view to render on screen
		return convertView;
	}
	
}
