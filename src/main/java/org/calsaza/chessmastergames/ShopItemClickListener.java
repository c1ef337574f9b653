/*
 * Handles taps in the champion shop list. A purchased champion becomes the active one, is saved to
 * default preferences and is shown by switching the pager to page 1. An unpurchased one starts the
 * buy flow through a BuyConfirmDialog. The same position indexes both the adapter and
 * Main.getSaleItemList(), so the two lists must be in the same order.
 */
package org.calsaza.chessmastergames;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import analytics.sdk.core.Analytics;
import org.calsaza.chessmastergames.GamesActivity.SectionFragment;
import org.calsaza.dialog.ConfirmDialog;

class ShopItemClickListener implements
		AdapterView.OnItemClickListener {

	
	final SectionFragment fragment;
	final ChampionListAdapter adapter;

	ShopItemClickListener(SectionFragment fragment, ChampionListAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			final String optionName = adapter.getItem(position).getName();

			//check if it is already purchased
			if (Main.getSaleItemList().get(position).isPurchased())
			{
				//select the purchased item to be the active item
				String sku = Main.getSaleItemList().get(position).getSku();					
				//store the sku and skuPosition in preferences
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(GamesActivity.instance);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("championSku",sku);
				editor.putInt("skuPosition", position);
				// commit writes the preferences synchronously, before the pager refresh and the
				// list redraw run.
				editor.commit();
				
				GamesActivity.pagerAdapter.refresh();

				//this just updates the layout according to new selection
				((ChampionListAdapter)GamesActivity.championsView.getAdapter()).notifyDataSetChanged();
				
				GamesActivity.viewPager.setCurrentItem(1);
				
			}
			else
			{
				if (GameConstants.analyticsEnabled)
				{
		  		  HashMap<String,String> params = new HashMap<String,String>();
		  		  params.put("Name",optionName);
		  		  Analytics.logEvent("buy process started",params);
				}
				
				//ask user if they want to buy or not
				ConfirmDialog dialog = new BuyConfirmDialog(this,fragment.getHostActivity(),"Buy games","Do you want to download almost all games by: " + optionName + "\nPrice: " + Main.getSaleItemsMap().get(optionName).getPrice(),optionName);
				dialog.show();
				
			}
		}
	};
