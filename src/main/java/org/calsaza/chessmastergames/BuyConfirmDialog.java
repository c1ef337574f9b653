/*
 * Confirmation dialog for buying one sku: declining logs a cancellation and closes it, while
 * accepting closes it, logs that the purchase continues and starts the billing purchase flow for
 * that sku.
 */
package org.calsaza.chessmastergames;

import android.content.Context;

import java.util.HashMap;

import analytics.sdk.core.Analytics;
import org.calsaza.dialog.ConfirmDialog;

class BuyConfirmDialog extends ConfirmDialog {
	final ShopItemClickListener clickListener;
	final String sku;

	BuyConfirmDialog(ShopItemClickListener clickListener,Context context,
			String header, String message, String sku) {
		super(context, header, message);
		this.clickListener = clickListener;
		this.sku = sku;
	}

	/**
	 * gets called if the purchase is declined.
	 */
	@Override
	public void onNo()
	{
		//pressed no
		if (GameConstants.analyticsEnabled)
		{
  		  HashMap<String,String> params = new HashMap<String,String>();
  		  params.put("Name",sku);
  		  Analytics.logEvent("buy process cancelled",params);
		}
		super.onNo();
		
	}
	
	@Override
	public void onYes()
	{
		super.onYes();
		
		//pressed yes, continue with buy process
		if (GameConstants.analyticsEnabled)
		{
  		  HashMap<String,String> params = new HashMap<String,String>();
  		  params.put("Name",sku);
  		  Analytics.logEvent("buy process continued",params);
		}
		
		// Request code 101 and the payload string go to the billing helper; the payload must equal
		// the one PurchaseListener accepts, or the finished purchase is rejected there.
		Main.billingHelper.launchPurchaseFlow(GamesActivity.instance,
				sku, 101, GamesActivity.listener, "samtest");

		
	}
}
