/*
 * Rebuilds Board objects from a Parcel for Android's Parcelable mechanism by delegating to Board's
 * Parcel constructor.
 */
package org.calsaza.chessmastergames;

import android.os.Parcel;
import android.os.Parcelable;

final class BoardCreator implements Parcelable.Creator<Board> {
    public Board createFromParcel(Parcel in) {
        return new Board(in); 
    }

    public Board[] newArray(int size) {
        return new Board[size];
    }
}
