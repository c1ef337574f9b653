/*
 * Wraps one move string as a book tree value, with opening, variation, ECO and weight fields, and
 * compares it against a played move.
 */
package org.calsaza.chessmastergames.opening;

public class BookMove implements BookItem {
	private String opening;
	private String variation;
	private String eco;
	private float weight = 1;
	private String move;

	public BookMove(String move) {
		this.move = move;
	}

	public String toString() {
		return "ECO: " + eco + ", opening: " + this.opening + ", variation: "
				+ variation + ", move: " + move + " (weight = " + weight + ")";
	}

	public String getMove() {
		return move;
	}

	// return true, if book move is like the move sought
	// allows for implicit castling
	public boolean matches(String m) {

		// Also true when both strings have their first and last hyphens at the same positions, so
		// "e2-e4" matches "d2-d4" as well as itself.
		return this.move.equals(m)
				|| ((this.move.indexOf("-") == m.indexOf("-"))
						&& (this.move.lastIndexOf("-") == m.lastIndexOf("-")) && this.move
						.indexOf("-") != -1);
	}


}
