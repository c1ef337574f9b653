/*
 * A move-list row that can travel in a Parcel: writeToParcel writes the number, White's move and
 * Black's move, and the Parcel constructor reads them back in that same order, so the two must
 * change together. CREATOR is a MoveParcelCreator, the object Android uses to rebuild rows.
 */
package org.calsaza.chessmastergames;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the move list: the move number with White's and Black's half-move.
 */
public class Move implements Parcelable {

	private int number;
	private String whiteMove;
	private String blackMove;

	public Move(int number, String whiteMove, String blackMove) {
		this.number = number;
		this.whiteMove = whiteMove;
		this.blackMove = blackMove;
	}

	public Move(Parcel in) {
		this(in.readInt(), in.readString(), in.readString());
	}

	public int getNumber() {
		return number;
	}

	public String getWhiteMove() {
		return whiteMove;
	}

	public String getBlackMove() {
		return blackMove;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(number);
		out.writeString(whiteMove);
		out.writeString(blackMove);
	}

	public static final Parcelable.Creator CREATOR = new MoveParcelCreator();
}
