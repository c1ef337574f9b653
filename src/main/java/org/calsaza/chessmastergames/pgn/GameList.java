/*
 * Stores parsed games in the order they are added, so getGame(i) returns the i-th added game,
 * counting from 0; an index outside 0 to getGameCount()-1 makes the underlying Vector throw.
 */
package org.calsaza.chessmastergames.pgn;

import java.util.Iterator;
import java.util.Vector;

public class GameList {

	private Vector<Game> games = new Vector<Game>();

	int whiteWins = 0;
	int blackWins = 0;
	int draws = 0;
	int unknownResults = 0;
	int[] counts = new int[6];

	int minMoves = 0;
	int maxMoves = 0;
	int totalMoves = 0;
	String testLabel = "testing program";

	public Game getGame(int gameId) {
		return games.get(gameId);
	}

	public int getGameCount() {
		return games.size();
	}

	public Iterator<Game> gameIterator() {
		return games.iterator();
	}

	public void addGame(Game game) {
		games.add(game);
	}

}
