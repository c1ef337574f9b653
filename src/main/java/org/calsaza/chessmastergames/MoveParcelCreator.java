/*
 * Raw Parcelable.Creator that rebuilds Move objects through Move's Parcel constructor and
 * allocates Move arrays; the Object-typed overrides delegate to typed helpers.
 */
package org.calsaza.chessmastergames;

import android.os.Parcel;
import android.os.Parcelable;

final class MoveParcelCreator
        implements Parcelable.Creator {

    MoveParcelCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createItem(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newItemArray(i);
    }

    public Move createItem(Parcel parcel) {
        return new Move(parcel);
    }

    public Move[] newItemArray(int i) {
        return new Move[i];
    }
}
