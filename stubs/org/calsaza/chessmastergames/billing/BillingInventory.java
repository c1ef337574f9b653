// Stand-in for the billing service's inventory (see BillingHelper): it owns nothing.
package org.calsaza.chessmastergames.billing;

import java.util.HashMap;

public class BillingInventory {

	final HashMap<String, SkuDetails> details = new HashMap<String, SkuDetails>();

	public boolean isPurchased(String sku) {
		return false;
	}

	public SkuDetails getSkuDetails(String sku) {
		return details.get(sku);
	}
}
