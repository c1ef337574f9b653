/*
 * Holds one half-move's text, full-move number and side, an optional comment and alternative
 * lines, and formats itself back into movetext with the comment and variations after the move.
 */
package org.calsaza.chessmastergames.pgn;

import java.util.ArrayList;

public class Move {

	boolean hasNag = false;
	boolean isCapture = false;
	boolean isCheck = false;
	boolean isMate = false;
	boolean isCastle = false;
	boolean isPromotion = false;
	ArrayList<Move> variations = null;
	String comment = "";
	String suffix = "";

	private String text;
	

	int moveNumber;
	boolean isWhiteMove;

	public Move() {
	
	}

	public Move(String text, int moveNumber, boolean isWhiteMove) {
		this.text = text;
		this.moveNumber = moveNumber;
		this.isWhiteMove = isWhiteMove;
	}

	public boolean hasComment() {
		return !"".equals(comment);
	}

	public ArrayList<Move> getVariations() {
		return variations;
	}

	/**
	 * A second variation for the same move is the next alternative at that ply, so it is set on the
	 * first move of the variation before it.
	 */
	public void setVariations(ArrayList<Move> moveVec) {
		// An existing but empty list is replaced rather than chained, since it has no first move
		// to pass the new list to.
		if (hasVariations() && !variations.isEmpty())
			variations.get(0).setVariations(moveVec);
		else
			variations = moveVec;
	}

	public boolean hasVariations() {
		return variations != null;
	}

	public void setComment(String _comment) {
		comment = _comment;
	}

	public String getText() {
		return text;
	}

	/**
	 * The comment and variations are built first and then prefixed, so white move 3 "Nf3" with
	 * comment "good" formats as "3.Nf3 {good}", and as "3...Nf3 {good}" for black.
	 */
	public String format() {
		String result = "";
		if (hasComment()) {
			result = " {" + comment + "}";
		}
		if (hasVariations()) {
			result += "(";
			for (int i = 0; i < getVariations().size(); i++) {
				result += getVariations().get(i).format() + " ";
			}
			result += ")\n";
		}
		if (isWhiteMove) {
			result = moveNumber + "." + text + suffix + result;
		} else {
			result = moveNumber + "..." + text + suffix + result;
		}
		return result;
	}

}
