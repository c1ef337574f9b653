/*
 * Holds one store item (title, sku, description, price and purchase flag) and flattens it to a
 * Parcel so items can pass between Android components. The write order in writeToParcel must match
 * the read order in the Parcel constructor, and the flag travels as an int.
 */
package org.calsaza.chessmastergames;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A champion's game collection as the store sells it.
 */
public class ChampionInfo implements Parcelable {

	private String title;
	private String sku;
	private String description;
	private String price;
	private boolean purchased;

	public ChampionInfo(String title, String sku, String description, String price, boolean purchased) {
		this.title = title;
		this.sku = sku;
		this.description = description;
		this.price = price;
		this.purchased = purchased;
	}

	public ChampionInfo(Parcel in) {
		// Java evaluates arguments left to right, so the four strings come back in the order they
		// were written; the int then maps 1 to true and any other value to false.
		this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() == 1);
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}

	public boolean isPurchased() {
		return purchased;
	}

	public void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}

	/**
	 * The text shown under the champion's name; the price only while not purchased.
	 */
	@Override
	public String toString() {
		return title + "\n" + description + (purchased ? "" : "\nPrice: " + price);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
		out.writeString(sku);
		out.writeString(description);
		out.writeString(price);
		out.writeInt(purchased ? 1 : 0);
	}

	/**
	 * Android looks up this static field by name when it rebuilds items from a Parcel.
	 */
	public static final Parcelable.Creator<ChampionInfo> CREATOR = new ChampionInfoCreator();
}
