// Stand-in for the billing service's record of a purchase (see BillingHelper).
package org.calsaza.chessmastergames.billing;

public class Purchase {

	private final String sku;
	private final String payload;

	public Purchase(String sku, String payload) {
		this.sku = sku;
		this.payload = payload;
	}

	public String getSku() {
		return sku;
	}

	public String getPayload() {
		return payload;
	}
}
