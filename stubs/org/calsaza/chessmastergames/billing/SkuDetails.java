// Stand-in for the billing service's details of an item for sale (see BillingHelper).
package org.calsaza.chessmastergames.billing;

public class SkuDetails {

	private final String title;
	private final String description;
	private final String price;

	public SkuDetails(String title, String description, String price) {
		this.title = title;
		this.description = description;
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}
}
