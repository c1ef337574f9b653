/*
 * Captures the half-move count, side to move and parent move in force when a variation opens, so
 * the reader can restore them when it closes.
 */
package org.calsaza.chessmastergames.pgn;

public class ParseFrame {

	private int moveDepth;
	private boolean whiteToMove;
	private Move parentMove;

	public ParseFrame() {
	}

	public Move getParentMove() {
		return parentMove;
	}

	public ParseFrame(int depth, boolean white, Move parent) {
		moveDepth = depth;
		whiteToMove = white;
		parentMove = parent;
	}

	public boolean isWhite() {
		return whiteToMove;
	}

	public int getDepth() {
		return moveDepth;
	}

}
