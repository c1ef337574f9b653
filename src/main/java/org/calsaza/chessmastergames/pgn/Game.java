package org.calsaza.chessmastergames.pgn;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class Game {

	ArrayList<Move> moves = null;
	ArrayList<Tag> tags = null;
	String result = "";
	int[] counts = new int[6];
	int unusedCount = 0;
	String source = null;

	public Game() {
		moves = new ArrayList<Move>();
		tags = new ArrayList<Tag>();
	}

	/**
	 * Writes the game as binary data: year, event, round, result code,
	 * white player, black player, move count and the move texts.
	 * 
	 * @return the number of bytes written to the stream so far
	 */
	public int writeBinary(DataOutputStream out) throws IOException {
		String gameEvent = getTag("Event");
		String gameDate = getTag("Date");
		float round = 0.0f;
		int year = 0;
		try {
			// The year is the first four characters of Date. Non-numeric text such as "????",
			// or a missing or shorter Date, leaves year at 0.
			year = Integer.valueOf(gameDate.substring(0, 4));

		} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
		}
		try {
			// A non-numeric Round such as "?" leaves round at 0.
			round = Float.valueOf(getTag("Round"));
		} catch (NumberFormatException e) {
		}

		// The field order below is the record layout. A reader must read year, event, round,
		// result, white, black, move count and moves in this same order.
		out.writeInt(year);
		out.writeUTF(gameEvent);
		out.writeFloat(round);
		// result code: 2 white win, 1 black win, 0 draw, -1 unknown
		if (isWhiteWin())
			out.writeInt(2);
		else if (isBlackWin())
			out.writeInt(1);
		else if (isDraw())
			out.writeInt(0);
		else
			out.writeInt(-1);

		out.writeUTF(getTag("White"));
		out.writeUTF(getTag("Black"));
		// This check only logs. The record is already written, with an empty string for each
		// missing tag.
		if (!hasTag("Event") || !hasTag("Round") || !hasTag("White")
				|| !hasTag("Black"))
			System.out.println("FATAL ERROR - MISSING TAG IN: "
					+ getTag("Event"));

		out.writeInt(getMoveCount());
		for (Move m : moves) {
			out.writeUTF(m.getText());
		}
		out.flush();
		// size() counts every byte written through this stream, not only this game's. It stops
		// growing at Integer.MAX_VALUE.
		return out.size();

	}

	public void setSource(String source) {
		this.source = source;
	}

	public Vector<String> getMoveStrings() {
		Vector<String> moveStrings = new Vector<String>();
		for (int i = 0; i < moves.size(); i++) {
			moveStrings.add(moves.get(i).getText());
		}
		return moveStrings;
	}

	public boolean hasTag(String name) {
		boolean result = false;
		Iterator<Tag> tagIter = tags.iterator();
		while (!result && tagIter.hasNext()) {
			Tag tag = tagIter.next();
			if (tag.getName().equals(name))
				result = true;
		}
		return result;
	}

	/**
	 * Returns the value of the first tag with this name, or an empty string if there is none.
	 */
	public String getTag(String name) {
		String result = "";
		for (int i = 0; i < tags.size(); i++)
			if (tags.get(i).getName().equals(name)) {
				result = tags.get(i).getValue();
				break;
			}

		return result;
	}

	public int getMoveCount() {
		return moves.size();
	}

	public void setResult(String result) {
		this.result = result;
	}

	public boolean isDraw() {
		return result.equals(PgnSymbols.drawResult);
	}

	public boolean isWhiteWin() {
		return result.equals(PgnSymbols.whiteWinResult);
	}

	public boolean isBlackWin() {
		return result.equals(PgnSymbols.blackWinResult);
	}

	public void setTags(ArrayList<Tag> tagVec) {
		tags = tagVec;
	}

	public void setMoves(ArrayList<Move> moveVec) {
		moves = moveVec;
	}

	public String toString() {
		String result = "";
		for (Tag t : tags)
			result += t.toString();
		result += "\n";
		for (Move m : moves) {
			result += m.format() + "\n";
		}
		result += "result: " + this.result + "\n";
		return result;
	}

}
