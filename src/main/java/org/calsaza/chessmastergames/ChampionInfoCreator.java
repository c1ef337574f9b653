/*
 * Rebuilds ChampionInfo objects for ChampionInfo.CREATOR: createFromParcel reads through the
 * ChampionInfo(Parcel) constructor, and newArray allocates an array of the requested size whose
 * entries are all null.
 */
package org.calsaza.chessmastergames;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for ChampionInfo; both Creator methods delegate to the helpers below.
 */
final class ChampionInfoCreator implements Parcelable.Creator<ChampionInfo> {
	public ChampionInfo createFromParcel(final Parcel in) {
		return readChampionInfo(in);
	}

	public ChampionInfo[] newArray(final int size) {
		return newChampionInfoArray(size);
	}

	public ChampionInfo readChampionInfo(final Parcel in) {
		return new ChampionInfo(in);
	}

	public ChampionInfo[] newChampionInfoArray(final int size) {
		return new ChampionInfo[size];
	}
}
