/*
 * Holds one board square as a file column and a row, each 0..7, plus an optional list position and
 * an attached tree of book moves.
 */
package org.calsaza.chessmastergames;

import org.calsaza.chessmastergames.opening.BookMove;
import org.calsaza.chessmastergames.opening.TreeNode;

public class Square {

	private int		col;
	private int		row;
	/**
	 * Stays -1 unless given; applyMove sets it to the square's position in its output list.
	 */
	private int		index	= -1;
	
	/**
	 * The squares are used for moves. The targets are for the types of moves we
	 * have
	 */
	private TreeNode<BookMove> targets = null;

	Square(final int c, final int r) {
		col = c;
		row = r;
	}

	Square(final int c, final int r, final int ix) {
		col = c;
		row = r;
		index = ix;
	}
	
	public void setTargets(TreeNode<BookMove> targets) {
		this.targets = targets;
	}
	
	public TreeNode<BookMove> getTargets() {
		return this.targets;
	}

	public int getCol() {
		return col;
	}

	public int getRow() {
		return row;
	}

	/**
	 * Maps an index 0..63, running a8 to h8 and down to h1, onto file and row; for example, 0
	 * gives (0,7) and 63 gives (7,0).
	 */
	public boolean isAt(final int i) {

		int h = 7 - (i / 8);
		int f = i % 8;

		if (f == col && h == row)
			return true;
		else
			return false;
	}
}
