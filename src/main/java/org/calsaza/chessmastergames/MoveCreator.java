package org.calsaza.chessmastergames;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for ChampionInfo; both Creator methods delegate to the helpers below.
 */
final class MoveCreator implements Parcelable.Creator<ChampionInfo> {
	public ChampionInfo createFromParcel(final Parcel in) {
		return readMove(in);
	}

	public ChampionInfo[] newArray(final int size) {
		return newMoveArray(size);
	}

	public ChampionInfo readMove(final Parcel in) {
		return new ChampionInfo(in);
	}

	public ChampionInfo[] newMoveArray(final int size) {
		return new ChampionInfo[size];
	}
}
