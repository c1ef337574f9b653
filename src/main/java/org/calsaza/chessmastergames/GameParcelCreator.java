/*
 * Creates SearchResult objects through the SearchResult(Parcel) constructor, and newArray returns
 * an array of the given size with every entry null.
 */
package org.calsaza.chessmastergames;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Android uses this through SearchResult.CREATOR to rebuild search results from a Parcel.
 */
final class GameParcelCreator implements Parcelable.Creator<SearchResult> {
    public SearchResult createFromParcel(Parcel in) {
        return new SearchResult(in);
    }

    public SearchResult[] newArray(int size) {
        return new SearchResult[size];
    }
}
