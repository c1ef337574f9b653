// Stand-in for the store's in-app billing service and its helper. Setup succeeds; every queried
// SKU has details (title = the SKU) and is not purchased; every purchase ends unpaid.
package org.calsaza.chessmastergames.billing;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class BillingHelper {

	public interface SetupListener {
		void onIabSetupFinished(BillingResult result);
	}

	public interface InventoryListener {
		void onQueryInventoryFinished(BillingResult result, BillingInventory inventory);
	}

	public interface PanelListener {
		void onPurchaseFinished(PurchaseResult result, Purchase info);
	}

	public BillingHelper(Context context) {
	}

	public void startSetup(SetupListener listener) {
		listener.onIabSetupFinished(new BillingResult(true, "Setup successful"));
	}

	public void queryInventoryAsync(List<String> skus, InventoryListener listener) {
		BillingInventory inventory = new BillingInventory();
		for (String sku : skus)
			inventory.details.put(sku, new SkuDetails(sku, "", ""));
		listener.onQueryInventoryFinished(new BillingResult(true, "Inventory loaded"), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PanelListener listener, String payload) {
		listener.onPurchaseFinished(new PurchaseResult(false, "not paid (stand-in store)"), new Purchase(sku, payload));
	}
}
