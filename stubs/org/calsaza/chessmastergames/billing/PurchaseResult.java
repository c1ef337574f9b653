// Stand-in for the billing service's result of a purchase (see BillingHelper).
package org.calsaza.chessmastergames.billing;

public class PurchaseResult extends BillingResult {

	public PurchaseResult(boolean success, String message) {
		super(success, message);
	}
}
