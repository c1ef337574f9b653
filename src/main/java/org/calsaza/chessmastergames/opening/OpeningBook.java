package org.calsaza.chessmastergames.opening;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.calsaza.chessmastergames.GameConstants;
import org.calsaza.chessmastergames.pgn.Game;
import org.calsaza.chessmastergames.pgn.GameList;
import org.calsaza.chessmastergames.pgn.PgnReader;
import org.calsaza.dialog.AppContext;
import org.calsaza.dialog.LoadingDialog;

public class OpeningBook {

	private static TreeNode<BookMove> sharedRoot = null;
	ArrayList<Variation<BookMove>> lines;
	GameList book;
	private PgnReader reader;
	int moves = 0;
	int variations = 0;
	int nodes = 0;

	ArrayList<String> moveList = new ArrayList<String>();
	Hashtable<String, ArrayList<String>> movesByKey = new Hashtable<String, ArrayList<String>>();
	ArrayList<TreeNode<BookMove>> rootNodes = new ArrayList<TreeNode<BookMove>>();
	ArrayList<String> keys = new ArrayList<String>();
	Hashtable<String, Integer> keyIndex = new Hashtable<String, Integer>();
	Hashtable<Integer, TreeNode<BookMove>> nodesByIndex = new Hashtable<Integer, TreeNode<BookMove>>();
	int counter = 0;
	LoadingDialog dialog;

	public OpeningBook() {

	}

	/**
	 * In debug mode, a book that fails validate() ends the whole process with exit status 1.
	 */
	public OpeningBook(int resource, LoadingDialog dialog) {
		this.dialog = dialog;
		loadBook(resource);
		if (GameConstants.debugEnabled) {
			if (!validate()) {
				System.out.println("ERROR IN BOOK: game does not exist in book");
				System.exit(1);
			} else {
				System.out.println("BOOK FILE CHECK OK");
			}
		}
	}

	// makes a check against every game in the PGN file
	// to check, if it exists in the book
	public boolean validate() {

		// Stays false unless every game in the PGN file is found.
		boolean valid = false;

		Iterator<Game> it = book.gameIterator();
		int i = 0;
		while (it.hasNext()) {
			Game g = it.next();
			// Game i is checked only against variation i. checkLeaf is false, so a game whose last
			// move is a leaf still counts as found.
			BookMove bm = findMove(g.getMoveStrings(), false, i);
			i++;

			// Stops at the first game that is not found.
			if (bm == null)
				return valid;

		}

		valid = true;
		return valid;
	}

	// access
	public GameList getBook() {
		return book;
	}

	public int getMoves() {
		return this.moves;
	}

	public int getVariations() {
		return this.variations;
	}

	public void loadBook(int resource) {

		reader = new PgnReader(resource, dialog);

		AppContext.reset();
		reader.parse();
		AppContext.setStatus("Parsing file");

		System.out.println("Reading book file ");
		book = reader.getGames();

		// One variation per game, in book order: its root leads through the game's moves.
		lines = new ArrayList<Variation<BookMove>>();
		Iterator<Game> it = book.gameIterator();
		while (it.hasNext()) {
			TreeNode<BookMove> node = new TreeNode<BookMove>();
			lines.add(new Variation<BookMove>(node));
			for (String move : it.next().getMoveStrings()) {
				TreeNode<BookMove> child = new TreeNode<BookMove>(new BookMove(move));
				node.addChild(child);
				node = child;
			}
		}

		System.out.println("Book Tree created: moves = " + this.getMoves()
				+ " , variations = " + this.getVariations() + ", nodes = "
				+ nodes);

	}

	// tries to find the move in the book
	// returns the found move or null if the move can not be found
	public BookMove findMove(Vector<String> moves, boolean checkLeaf, int index) {

		return searchMoves(lines.get(index).getRoot(), moves, checkLeaf);

	}

	/**
	 * Follows the moves one tree level at a time, starting from root's children. For ["e4","e5"]
	 * it matches an "e4" child, then an "e5" child under it, then returns that node's move. A null
	 * result means a move had no matching child. With checkLeaf, it also means the last node has
	 * no continuation.
	 */
	public BookMove searchMoves(TreeNode<BookMove> root, List<String> moves,
			boolean checkLeaf) {
		BookMove result = null;

		if (moves.isEmpty()) {

			// if we reach the end of the variation and
			// we dont need to use the last move aka checkleaf
			// then just return the current
			if (!checkLeaf)
				return root.getValue();

			// if the node searched has no kids - that is a leaf = end of book
			if (root.isLeaf()) {

				// then we dont return a move
				return result;
			}

			// if it is not a leaf - we will return the current move
			return root.getValue();
		}

		// Iterate over this nodes children. If a child is found that
		// matches the first move in the move list, then recurse. If no
		// children are found that match, then this line is unavailable.
		ArrayList<TreeNode<BookMove>> children = root.getChildren();
		String firstMove = moves.get(0);
		TreeNode<BookMove> foundChild = null;
		boolean found = false;
		// The first matching child wins, so when several children match (for example through dash
		// matching), earlier children take precedence.
		for (int i = 0; i < children.size() && !found; i++) {
			if (children.get(i).getValue().matches(firstMove)) {
				foundChild = children.get(i);
				found = true;
			}
		}

		// A child has been found. try to continue searching moves.
		if (found) {
			// subList is a view, so each level adds no list copy.
			result = searchMoves(foundChild, moves.subList(1, moves.size()),
					checkLeaf);
		}

		// null if no child matched
		return result;
	}
}
