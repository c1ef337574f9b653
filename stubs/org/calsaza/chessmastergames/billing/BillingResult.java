// Stand-in for the billing service's result of a request (see BillingHelper).
package org.calsaza.chessmastergames.billing;

public class BillingResult {

	private final boolean success;
	private final String message;

	public BillingResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}

	@Override
	public String toString() {
		return message;
	}
}
