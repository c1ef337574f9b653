/*
 * A move given only as squares, with no piece or notation; the four coordinates are set in the
 * constructor, stored as given and then only read back.
 */
package org.calsaza.chessmastergames.opening;

/**
 * A move as squares: file and row, both 0..7, of its start and its target.
 */
public class Move {

	private int fromFile;
	private int fromRow;
	private int toFile;
	private int toRow;

	public Move(int fromFile, int fromRow, int toFile, int toRow) {
		this.fromFile = fromFile;
		this.fromRow = fromRow;
		this.toFile = toFile;
		this.toRow = toRow;
	}

	public int getFromFile() {
		return fromFile;
	}

	public int getFromRow() {
		return fromRow;
	}

	public int getToFile() {
		return toFile;
	}

	public int getToRow() {
		return toRow;
	}
}
