/*
 * Receives the billing helper's purchase callback: a missing result or purchase is logged as a
 * cancellation, and a failed result, an unexpected payload or an unknown sku shows a toast and
 * stops. A valid purchase marks the matching ChampionInfo as purchased. It then rewrites the
 * description of each champion list row whose name equals the sku and notifies the adapter so that
 * the shop list redraws.
 */
package org.calsaza.chessmastergames;

import analytics.sdk.core.Analytics;
import org.calsaza.chessmastergames.billing.BillingHelper;
import org.calsaza.chessmastergames.billing.Purchase;
import org.calsaza.chessmastergames.billing.PurchaseResult;
import org.calsaza.dialog.AppContext;

import java.util.HashMap;

final class PurchaseListener implements BillingHelper.PanelListener {
	 @Override
     public void onPurchaseFinished(PurchaseResult result, Purchase info) {

   	  if ((info==null) || (result==null))
   	  {
   		  if (GameConstants.analyticsEnabled)
	    		 Analytics.logEvent("buy process in play cancelled");
   	  }
   	  else
   	  {
	        String payload = info.getPayload();

	        //return error message if the result fails
	        if (result.isFailure()) {
	            AppContext.showToast(GamesActivity.instance.getApplicationContext(), "Error purchasing: " + result);
	            return;
	        }

	        // The payload must equal the string that BuyConfirmDialog passes when it launches the
	        // purchase flow.
	        if (!payload.equals("samtest")) {
	            AppContext.showToast(GamesActivity.instance, "Error in payload string");
	            return;
	        }
	        	
	        //get champion
	        ChampionInfo champion = Main.getSaleItemsMap().get(info.getSku());
	        
	        if (champion == null)
	        {
	        	AppContext.showToast(GamesActivity.instance, "Wrong item code." );
	        	return;
	        }
	        
	        if (GameConstants.analyticsEnabled)
			{
	  		  HashMap<String,String> params = new HashMap<String,String>();
	  		  params.put("sku",champion.getSku());
	  		  Analytics.logEvent("buy process in play finished!",params);
			}
	        
	        //set it to be purchased
	        champion.setPurchased(true);
	        
	        AppContext.showToast(GamesActivity.instance, "Purchased " + champion.getSku() + " games");
	        
	        String skuBeingProcessed = champion.getSku();
	        //now we have to the update the juicy stuff that has changed
	      
	        //find the row of the purchase
	        for (ChampionListItem item : GamesActivity.championList)
	        {
	        	// Rows are matched by name against the sku, so a list item's name must be its sku
	        	// for the update to reach it.
	        	if (skuBeingProcessed.equals(item.getName())) //match with the sku from the purchase
	        	{
	        		item.setDescription(champion.toString()); //update the description
	        	}
	        	
	        }
	        //now update / invalidate the adapter
	        ((ChampionListAdapter)GamesActivity.championsView.getAdapter()).notifyDataSetChanged();
   	    }
     }
     
	 
	
}
