package org.calsaza.chessmastergames;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.calsaza.chessmastergames.opening.Move;

import analytics.sdk.core.Analytics;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds 8x8 piece codes indexed [file][rank], both 0..7, with file 0 = a and rank 0 = rank 1.
 * Codes: 0 is empty, 1 king to 6 pawn for white, and the same plus BLACK_OFFSET (11..16) for
 * black.
 */
public class Board implements Parcelable, Cloneable {

	public static int WHITE = 0;
	/**
	 * side is always WHITE or BLACK_OFFSET, so adding side to a piece type gives the code for the
	 * side to move, e.g. queen 2 + 10 = 12.
	 */
	public static int BLACK_OFFSET = 10;
	private int[][] pieces = new int[8][8];
	private int side = WHITE;
	/**
	 * lastMove is not written to the parcel, so a board rebuilt from a Parcel has none.
	 */
	private Move lastMove = null;

	/**
	 * Reads in the order writeToParcel writes: side, then eight file arrays. The arrays are
	 * allocated first because readIntArray fills an existing array of matching length.
	 */
	public Board(Parcel in) {

		side = in.readInt();
		pieces = new int[8][8];
		for (int f = 0; f < 8; f++)
			in.readIntArray(pieces[f]);
	}

	Board() {
	}

	/**
	 * With false the board stays empty with white to move.
	 */
	public Board(boolean b) {
		if (b)
			this.setupStartPosition();
	}

	public void setLastMove(Move m) {
		this.lastMove = m;
	}

	public Move getLastMove() {
		return this.lastMove;
	}

	@Override
	public String toString() {
		// Colour is dropped, so a white and a black rook both print as 3. Rank 8 is the first
		// line.
		String dbstring = "";
		for (int h = 7; h >= 0; h--) {
			for (int f = 0; f < 8; f++) {
				if (pieces[f][h] < BLACK_OFFSET) {
					dbstring += pieces[f][h];
				} else {
					dbstring += pieces[f][h] - BLACK_OFFSET;
				}
			}
			dbstring = dbstring + "\n";
		}
		return dbstring;
	}

	public void setSide(int side) {
		this.side = side;
	}

	/* return a copy of this board */
	public Board copy() {
		// Unlike clone, this also carries the last move, as a new Move with the same coordinates.
		Board newBoard = new Board();
		newBoard.setSide(side);
		if (lastMove != null)
			newBoard.setLastMove(new Move(lastMove.getFromFile(), lastMove.getFromRow(), lastMove
					.getToFile(), lastMove.getToRow()));

		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				newBoard.pieces[x][y] = this.pieces[x][y];
			}
		}
		return newBoard;
	}

	/*
	 * copy of the pieces and the side to move, without the last move
	 */
	@Override
	public Object clone() {
		Board newBoard = new Board();
		newBoard.side = this.side;
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				newBoard.pieces[x][y] = this.pieces[x][y];
			}
		}
		return newBoard;
	}

	/*
	 * returns the corresponding number for a given piece in a move.. like Q, N
	 * 
	 * @param chr The first character in a move like R,N,B,K,Q.. without this is
	 * is a pawn
	 * 
	 * @returns the corresponding number of the piece..
	 */
	public static int pieceType(char chr) {
		// Anything that is not an uppercase piece letter counts as a pawn, so "e4" and "exd5" give
		// 6. A lowercase 'b' is the b-file, not a bishop.
		int type = 6;
		switch (chr) {
		case 'K':
			type = 1; // go should be a king
			break;
		case 'Q':
			type = 2; // qu should be a queen
			break;
		case 'R':
			type = 3; // ro should be a rook
			break;
		case 'B':
			type = 4; // bi should be a bishop
			break;
		case 'N':
			type = 5; // should be a knight
			break;
		default:
			type = 6;
			break;
		}
		return type;
	}

	/*
	 * Return corresponding file name give a number
	 */
	public static String fileName(int p) {
		// Values outside 0..7 give an empty string.
		String returnString = "";
		switch (p) {
		case 0:
			returnString = "a";
			break;
		case 1:
			returnString = "b";
			break;
		case 2:
			returnString = "c";
			break;
		case 3:
			returnString = "d";
			break;
		case 4:
			returnString = "e";
			break;
		case 5:
			returnString = "f";
			break;
		case 6:
			returnString = "g";
			break;
		case 7:
			returnString = "h";
			break;
		default:
			break;
		} // end switch
		return returnString;
	}

	private char pieceSymbol(final int f, final int h) {
		final int pieceType;
		final int piece = getPiece(f, h);
		// Black codes are 11..16, strictly above BLACK_OFFSET. Empty squares (0) fall through to
		// the blank default.
		if (piece > BLACK_OFFSET) {
			pieceType = piece - BLACK_OFFSET;
		} else {
			pieceType = piece;
		}

		final char pieceSymbol;
		switch (pieceType) {
		case 1:
			pieceSymbol = 'k';
			break;
		case 2:
			pieceSymbol = 'q';
			break;
		case 3:
			pieceSymbol = 'r';
			break;
		case 4:
			pieceSymbol = 'b';
			break;
		case 5:
			pieceSymbol = 'n';
			break;
		case 6:
			pieceSymbol = 'p';
			break;
		default:
			pieceSymbol = ' ';
			break;
		}

		if (isWhitePiece(f, h)) {
			return Character.toUpperCase(pieceSymbol);
		} else {
			return pieceSymbol;
		}
	}

	/**
	 * 
	 * @return a fen currently only asuming standard starting board
	 * 
	 */
	public String toFen() {
		// Ranks are emitted from 8 down to 1, with runs of empty squares collapsed to a digit. In
		// the start position rank 3 gives "8" and rank 2 gives "PPPPPPPP".
		String positionString = "";
		for (int h = 7; h >= 0; h--) {
			int numberEmptySquares = 0;
			for (int f = 0; f < 8; f++) {

				if (isEmpty(f, h)) {
					numberEmptySquares += 1;
				} else {
					if (numberEmptySquares > 0) {
						positionString += numberEmptySquares;
					}
					positionString += pieceSymbol(f, h);
					numberEmptySquares = 0;
				}

			}
			if (numberEmptySquares > 0) {
				positionString += numberEmptySquares;
			}
			if (h > 0) {
				positionString += "/";
			}
		}
		// add whos turn it is
		if (isWhiteToMove()) {
			positionString += " w ";
		} else {
			positionString += " b ";
		}
		// Castling rights, en passant and move counters are not tracked, so these fields are
		// fixed.
		positionString += "KQkq - 0 1";
		return positionString;
	}

	/*
	 * simple function that checks if a specific square is a light square on the
	 * chessboard
	 */
	public static boolean isLightSquare(int file, int row) {
		// A square is light when file and rank differ in parity: a1 (0,0) is dark, h1 (7,0) is
		// light.
		boolean result = true;
		if (row % 2 == 0) {
			if (file % 2 == 1)
				result = true;
			else
				result = false;
		} else {
			if (file % 2 == 0)
				result = true;
			else
				result = false;
		}
		return result;
	}

	/*
	 * return the corresponding number for a given column from board parsing of
	 * a given move
	 * 
	 * @param chr Column to convert to number.. can be a to h
	 * 
	 * @return The corresponding value to the column.. 0 to 7 note error inverts
	 * the return value to -1
	 */
	public static int fileIndex(char chr) {
		// Any character outside a..h returns -1.
		int index = -1;
		switch (chr) {
		case 'a':
			index = 0;
			break;
		case 'b':
			index = 1;
			break;
		case 'c':
			index = 2;
			break;
		case 'd':
			index = 3;
			break;
		case 'e':
			index = 4;
			break;
		case 'f':
			index = 5;
			break;
		case 'g':
			index = 6;
			break;
		case 'h':
			index = 7;
			break;
		}
		return index;
	}

	/**
	 * toggle the side to move. If it was black, it becomes white and vice
	 * versa.
	 */
	private void toggleSide() {
		// Any side value other than WHITE becomes WHITE.
		if (side == WHITE)
			side = BLACK_OFFSET;
		else
			side = WHITE;
	}

	/*
	 * return true if white is to move
	 */
	public boolean isWhiteToMove() {
		return side == WHITE ? true : false;
	}

	/*
	 * return true if black is to move
	 */
	public boolean isBlackToMove() {
		return side == BLACK_OFFSET ? true : false;
	}

	public boolean isWhitePiece(int f, int h) {
		/* returns true if the slot has a white pice inside */
		if (pieces[f][h] < BLACK_OFFSET && pieces[f][h] > 0)
			return true;
		else
			return false;
	}

	public boolean isEmpty(int f, int h) {

		return (pieces[f][h] == 0) ? true : false;
	}

	/* returns true if the slot has a black pices inside */
	public boolean isBlackPiece(int f, int h) {
		if (pieces[f][h] > BLACK_OFFSET)
			return true;
		else
			return false;
	}

	/* positions 0..63 start with a8 - > h8.. and go down to h1 at end */
	public int getPieceAt(int pos) {
		// pos 0 is a8 and pos 63 is h1. For example, pos 12 gives rank index 6 and file 4, i.e.
		// e7. isBlackPieceAt, isEmptyAt and Square.isAt use the same mapping.
		int h = 7 - (pos / 8);
		int f = pos % 8;

		return pieces[f][h];
	}

	public boolean isBlackPieceAt(int pos) {

		int h = 7 - (pos / 8);
		int f = pos % 8;

		return isBlackPiece(f, h);
	}

	public boolean isEmptyAt(int pos) {

		int h = 7 - (pos / 8);
		int f = pos % 8;

		return (pieces[f][h] == 0) ? true : false;
	}

	/*
	 * Get the piece at a given file and rank
	 * 
	 * 1 = king, 2 = queen, 3= rook, 4 = bishop, 5 = knight, 6 = pawn, else 0
	 * add 10 for black pieces
	 */
	public int getPiece(int f, int h) {
		return pieces[f][h];
	}

	/*
	 * do a castle.. this means we have to move the king and the rook to the
	 * right location..
	 */
	public void castle(boolean whiteToMove, boolean shortCastle) {
		// Writes the castled squares directly without checking what stands there, and does not
		// toggle side; applyMove toggles after calling this. The recorded last move is the king's
		// step only.
		if (whiteToMove) {
			if (shortCastle) {
				// do the db short castle here
				// move king to g1
				pieces[4][0] = 0;
				pieces[7][0] = 0;
				pieces[6][0] = 1;
				pieces[5][0] = 3;

				setLastMove(new Move(4, 0, 6, 0));

			} else {

				// do the long castle here
				// long castle - move king c1
				pieces[4][0] = 0;
				pieces[1][0] = 0;
				pieces[0][0] = 0;
				pieces[2][0] = 1;
				pieces[3][0] = 3;
				setLastMove(new Move(4, 0, 2, 0));
			}
		} else

		{// else black castles

			if (shortCastle) {
				// do the db short castle here
				pieces[4][7] = 0;
				pieces[7][7] = 0;
				pieces[6][7] = BLACK_OFFSET + 1;
				pieces[5][7] = BLACK_OFFSET + 3;
				setLastMove(new Move(4, 7, 6, 7));
			} else {

				// do the long castle here
				pieces[4][7] = 0;
				pieces[1][7] = 0;
				pieces[0][7] = 0;
				pieces[2][7] = BLACK_OFFSET + 1;
				pieces[3][7] = BLACK_OFFSET + 3;
				setLastMove(new Move(4, 7, 2, 7));
			}
		}
	}

	/*
	 * setup the standard start position pieces are represented by their numbers
	 * add 10 to represent the pices for black player
	 */
	public void setupStartPosition() {
		// The board is cleared first so pieces from an earlier position don't remain.
		clearBoard();
		for (int f = 0; f < 8; f++) {
			// all pawns
			pieces[f][1] = 6;
			pieces[f][6] = 6 + BLACK_OFFSET;
		}
		// King and queen
		pieces[4][0] = 1;
		pieces[4][7] = 1 + BLACK_OFFSET;
		pieces[3][0] = 2;
		pieces[3][7] = 2 + BLACK_OFFSET;

		// rooks
		pieces[0][0] = 3;
		pieces[7][0] = 3;
		pieces[0][7] = 3 + BLACK_OFFSET;
		pieces[7][7] = 3 + BLACK_OFFSET;

		// bishops
		pieces[2][0] = 4;
		pieces[5][0] = 4;
		pieces[2][7] = 4 + BLACK_OFFSET;
		pieces[5][7] = 4 + BLACK_OFFSET;
		// knights
		pieces[1][0] = 5;
		pieces[6][0] = 5;
		pieces[1][7] = 5 + BLACK_OFFSET;
		pieces[6][7] = 5 + BLACK_OFFSET;

		side = WHITE;
	}

	/*
	 * move the piece from fromfile : fromrow to file : row promote is relevant
	 * for piece to promote to on pawn promotions ('A' means no promotion)
	 */
	public void movePiece(int fromfile, int fromrow, int file, int row,
			char promote) {

		// 'A' means no promotion. The new piece takes its colour from side, so this must run
		// before the side is toggled.
		if (promote != 'A') {

			int newpiece = pieceType(promote) + side;
			pieces[file][row] = newpiece;
		} else {

			// Whatever stood on the target is overwritten, which is how a captured piece is
			// removed.
			pieces[file][row] = pieces[fromfile][fromrow];
		}
		pieces[fromfile][fromrow] = 0;
	}

	/*
	 * for knowing the destination, and which piece, establish which
	 * opposing squares are possible
	 * 
	 * @return A list over the opposing squares
	 */
	public Vector<Square> findSquares(int piece) {

		// find all squares of the correct color
		Vector<Square> result = new Vector<Square>();

		// Only pieces of the side to move are collected; piece is a colourless type 1..6. Squares
		// come file by file, rank 1 upward, which matters because the searches in applyMove keep
		// the last matching candidate.
		for (int f = 0; f < 8; f++) {
			for (int h = 0; h < 8; h++) {
				if ((isWhiteToMove() && isWhitePiece(f, h))
						|| ((isBlackToMove() && isBlackPiece(f, h)))) {

					// is the piece a piece we are looking for?
					int p = getPiece(f, h);
					if (isBlackPiece(f, h))
						p = p - Board.BLACK_OFFSET;
					if (piece == p) {
						result.add(new Square(f, h));

					}

				}

			}
		}

		return result;
	}

	private boolean isPawn(int piece) {
		if (piece == 6)
			return true;
		return false;

	}

	/**
	 * True for the eight L-shaped offsets. Bounds and occupancy are not checked.
	 */
	private boolean isKnightMove(int itemfile, int itemrow, int file, int row) {
		if ((itemfile + 2) == file && itemrow + 1 == row)
			return true;

		if ((itemfile + 2) == file && (itemrow - 1) == row)
			return true;

		if ((itemfile - 2) == file && itemrow + 1 == row)
			return true;

		if ((itemfile - 2) == file && (itemrow - 1) == row)
			return true;

		if ((itemfile + 1) == file && (itemrow + 2) == row)
			return true;
		if ((itemfile + 1) == file && (itemrow - 2) == row)
			return true;
		if ((itemfile - 1) == file && (itemrow + 2) == row)
			return true;
		if ((itemfile - 1) == file && (itemrow - 2) == row)
			return true;

		return false;
	}

	/**
	 * This will apply the given move
	 * 
	 * @param move
	 *            The move to apply to the current state
	 * @throws IndexOutOfBoundsException
	 * @return true if success
	 */

	public boolean applyMove(String move, ArrayList<Square> squares)
			{
		
		// With squares null the move is played on the board and the side is toggled. With a list
		// the move is only resolved: its from and to squares are appended, each Square's index
		// being the list size when added. Returns false when the resolved squares fall off the
		// board.
		int fromFile = 0;
		int fromRow = 0;

		if (move.equals("0-0") || (move.equals("O-O")) || (move.equals("o-o"))) {
			if (squares != null) {
				if (isWhiteToMove()) {
					// For castling, only the king's from and to squares are reported.
					squares.add(new Square(4, 0, squares.size()));
					squares.add(new Square(6, 0, squares.size()));
				} else {
					squares.add(new Square(4, 7, squares.size()));
					squares.add(new Square(6, 7, squares.size()));
				}
				return true;
			}
			castle(isWhiteToMove(), true);
			toggleSide();
			return true;

		} else if (move.equals("0-0-0") || (move.equals("O-O-O"))
				|| (move.equals("o-o-o"))) {
			if (squares != null) {
				if (isWhiteToMove()) {
					squares.add(new Square(4, 0, squares.size()));
					squares.add(new Square(2, 0, squares.size()));
				} else {
					squares.add(new Square(4, 7, squares.size()));
					squares.add(new Square(2, 7, squares.size()));
				}
				return true;
			}
			castle(isWhiteToMove(), false);
			toggleSide();
			return true;

		} else {
			// first we get the piece
			// FYI - Move must be like Nf3, or in the case of a pawn e3, exd7
			int piece = pieceType(move.charAt(0));
			// end find out the piece type

			// See if we have captures
			int captureSquareIndex = -1;
			boolean capture = false;
			if (move.contains("x")) {
				capture = true;
				captureSquareIndex = move.indexOf('x');
			}

			// Find out where the piece is to move to: the last digit and
			// the file letter before it
			int row = -1;
			int file = 0;
			// Scans from the end for the last digit; the target is that rank and the letter just
			// before it. "Nbd7" gives row 6, file 3. For a non-capture, captureSquareIndex becomes
			// the index of that file letter.
			for (int i = move.length() - 1; i >= 0 && row == -1; i--) {
				char p = move.charAt(i);
				if (Character.isDigit(p)) {

					row = Character.digit(p, 10) - 1;
					file = fileIndex(move.charAt(i - 1));

					if (!capture)
						captureSquareIndex = i - 1;
				}
			}

			// find the possibly initial move file and row.. for disambiguation
			// it is ONLY true if there is reason to believe this disambiguation
			// is
			// needed
			int initialfile = 0;
			int initialrow = 0;
			// initialsetup is set only when the move names a departure file or rank: a pawn
			// capture, or an extra character between the piece letter and the target ("Nbd7",
			// "R1e2"). With nothing in between ("Nf3", "Nxf3") captureSquareIndex is 1 and no hint
			// is read.
			boolean initialsetup = false;
			boolean numberDisambiguation = false;

			// pawn cant have moves like e1g2 - only pieces can have these

			if ((capture) && (isPawn(piece))) {
				// For pawn captures the departure file is the letter before 'x', e.g. "exd5" gives
				// file 4.
				initialfile = fileIndex(move.charAt(0));
				initialsetup = true;

			}
			// nothing between the piece letter and the target, or a pawn move
			else if ((captureSquareIndex == 1) || (isPawn(piece))) {

			} else {
				// ok this must be a piece move with a word and nubmer
				char hint = move.charAt(1);

				// XXX: Note - Disambiguation: If one piece moves to a square
				// where two pieces of the same type can both move,
				// the piece is unambiguously identified by specifying the
				// piece's letter followed by:
				// (a) file letter of departure if they are on different files
				// (b) rank number of departure if they are on the same file
				// but different ranks
				// (c) both the rank number and file letter if both the file
				// and rank are different (this last case is very rare)

				// It it is a number, we must init row
				if (Character.isDigit(hint)) {
					// A digit hint fixes the rank; any other character is read as a file letter.
					initialrow = Character.digit(hint, 10) - 1;
					initialsetup = true;
					numberDisambiguation = true;
				} else {
					initialfile = fileIndex(hint);
					initialsetup = true;
				}
			}

			// findSquares depends on side, so this must run before the side is toggled.
			Vector<Square> foundSquares = this.findSquares(piece);
			if (foundSquares.isEmpty()) {
				// this must not happened here..
				Log.d("FATAL",
						"no pieces return from findpiece that matches the piece specified in move");
			}

			char promote = 'A';
			// loop through each piece we found of that specified type and that
			// match e.g. color
			if (piece == 1) { // ok if piece is a King
				// Kings are always main pieces we can get directly
				fromFile = foundSquares.get(0).getCol();
				fromRow = foundSquares.get(0).getRow();
			} // END KING SEARCH

			else if (piece == 2) {
				// Ok piece is a Queen.
				if (initialsetup) {
					if (numberDisambiguation) {
						fromRow = initialrow;
						fromFile = 0;
					} else {
						fromRow = 0;
						fromFile = initialfile;
					}
				} else {
					fromRow = 0;
					fromFile = 0;
				}

				// Every candidate is tested, and a later match overwrites an earlier one. With a
				// hint, only the hinted file or rank is compared. Without one, a queen qualifies
				// if it shares the target's rank, file or diagonal and every square strictly
				// between is empty; the target square itself is not checked.
				int qpieceindex = 0;
				while (qpieceindex < foundSquares.size()) {
					Square square = foundSquares.get(qpieceindex);
					if (initialsetup) {
						if (numberDisambiguation) {
							if ((initialrow == square.getRow())) {
								fromFile = square.getCol();
								fromRow = square.getRow();
							}
						} else {
							if (initialfile == square.getCol()) {
								fromFile = square.getCol();
								fromRow = square.getRow();
							}
						}
					} else { // This is a disambiguity case
						// testing horizontal
						if (square.getRow() == row) {
							boolean noCollision = true;
							int collisionIndex = square.getCol();
							while (noCollision == true
									&& collisionIndex != file) {
								if (collisionIndex < file) {
									collisionIndex++;
								} else {
									collisionIndex--;
								}
								if ((collisionIndex != file)
										&& !isEmpty(collisionIndex, row))
									noCollision = false;
							} // end while
							if (noCollision == true) {
								fromFile = square.getCol();
								fromRow = square.getRow();
							} // end if
						} // end horizontal testing
						// testing crosses
						if ((Math.abs(square.getCol() - file) == Math.abs(square
								.getRow() - row))) {
							int testRow = square.getRow();
							int testFile = square.getCol();
							boolean noCollision = true;
							while (noCollision == true && testRow != row) {
								if (testRow < row) {
									testRow++;
								} else {
									testRow--;
								}
								if (testFile < file) {
									testFile++;
								} else {
									testFile--;
								}
								if ((testRow != row)
										&& !isEmpty(testFile, testRow))
									noCollision = false;
							} // end while
							if (noCollision == true) {
								fromFile = square.getCol();
								fromRow = square.getRow();
							} // end if
						} // end diagonal testing
						// testing vertical
						if (square.getCol() == file) {
							boolean noCollision = true;
							int collisionIndex = square.getRow();
							while (noCollision == true
									&& collisionIndex != row) {
								if (collisionIndex < row) {
									collisionIndex++;
								} else {
									collisionIndex--;
								}
								if ((collisionIndex != row)
										&& !isEmpty(file, collisionIndex))
									noCollision = false;
							} // end while
							if (noCollision == true) {
								fromFile = square.getCol();
								fromRow = square.getRow();
							} // end if
						} // end vertical testing..

					} // end else initialsetup
					qpieceindex++;

				} // end queen while loop

			} // END QUEEN SEARCH
			else if (piece == 3) { // ROOK
				if (initialsetup) {
					if (numberDisambiguation) {

						fromRow = initialrow;
					} else {
						fromFile = initialfile;
					}
				}

				// Same rules as the queen search, without the diagonal test.
				int rpieceindex = 0;
				while (rpieceindex < foundSquares.size()) {
					Square square = foundSquares.get(rpieceindex);
					if (initialsetup) {
						if (numberDisambiguation) {
							if ((initialrow == square.getRow())) {
								fromFile = square.getCol();
								fromRow = square.getRow();
							}
						} else {
							if (initialfile == square.getCol()) {
								fromFile = square.getCol();
								fromRow = square.getRow();
							}
						}
					} else { // This is a disambiguity case
						// testing horizontal
						if (square.getRow() == row) {
							boolean noCollision = true;
							int collisionIndex = square.getCol();
							while (noCollision == true
									&& collisionIndex != file) {
								if (collisionIndex < file) {
									collisionIndex++;
								} else {
									collisionIndex--;
								}
								if ((collisionIndex != file)
										&& !isEmpty(collisionIndex, row))
									noCollision = false;
							} // end while
							if (noCollision == true) {
								fromFile = square.getCol();
								fromRow = square.getRow();
							} // end if
						} // end horizontal testing
						// testing vertical
						if (square.getCol() == file) {
							boolean noCollision = true;
							int collisionIndex = square.getRow();
							while (noCollision == true
									&& collisionIndex != row) {
								if (collisionIndex < row) {
									collisionIndex++;
								} else {
									collisionIndex--;
								}
								if ((collisionIndex != row)
										&& !isEmpty(file, collisionIndex))
									noCollision = false;
							} // end while
							if (noCollision == true) {
								fromFile = square.getCol();
								fromRow = square.getRow();
							} // end if
						} // end vertical testing..

					}
					rpieceindex++;
				} // end squarslitloop

			}// END ROOK SEARCH
			else if (piece == 4) { // Bishop
				// the bishop standing on the target's square colour moves
				boolean targetLight = isLightSquare(file, row);
				// Only square colour is compared, not the path, so two bishops on the target's
				// colour resolve to the last one found.
				int rpieceindex = 0;
				while (rpieceindex < foundSquares.size()) {
					Square square = foundSquares.get(rpieceindex);
					if (isLightSquare(square.getCol(), square.getRow()) == targetLight) {
						fromFile = square.getCol();
						fromRow = square.getRow();
					}
					rpieceindex++;
				} // end squarslitloop
			} // end bishopdisambiugats

			else if (piece == 5) {// knights

				// Starting at -1 means a move no knight can make leaves an off-board origin and
				// fails the bounds check below. With a hint only one coordinate is preset; the
				// other stays -1 until a matching knight is found.
				fromFile = -1;
				fromRow = -1;
				if (initialsetup) {
					if (numberDisambiguation) {

						fromRow = initialrow;
					} else {
						fromFile = initialfile;
					}
				}

				int rpieceindex = 0;
				while (rpieceindex < foundSquares.size()) {
					Square square = foundSquares.get(rpieceindex);
					if (initialsetup) {
						if (numberDisambiguation) {
							if ((initialrow == square.getRow())) {

								if (isKnightMove(square.getCol(),
										square.getRow(), file, row)) {
									fromFile = square.getCol();
									fromRow = square.getRow();
								}

							}
						} else {
							if (initialfile == square.getCol()) {

								if (isKnightMove(square.getCol(),
										square.getRow(), file, row)) {
									fromFile = square.getCol();
									fromRow = square.getRow();
								}
							}
						}
					} else { // This is a disambiguity case
						if (isKnightMove(square.getCol(), square.getRow(),
								file, row)) {

							// we dont already have a intitalsetup - so we found
							// a knight that cab go to
							if (!initialsetup) {
								fromFile = square.getCol();
								fromRow = square.getRow();
							}
						} // end test for knightmoves
					}
					rpieceindex++;
				} // end Knightslitloop
			} else { // Pawns -Normal sacceneario

				// en passant case
				if (capture && isEmpty(file, row) && squares == null) {
					// A pawn capture onto an empty square is taken as en passant. The captured
					// pawn stands one rank behind the target from the mover's view, e.g. white
					// exd6 clears d5. This happens only when the move is played, not in list mode.
					System.out.println("EN PASSANT DETECTED: move = " + move);
					if (isWhiteToMove()) {
						pieces[file][row - 1] = 0;

					} else {
						pieces[file][row + 1] = 0;

					}

				}

				int literalclose = 0;

				if (move.contains("=")) {
					literalclose = move.indexOf("=");
					// The letter after '=' is upper-cased, so "e8=q" and "e8=Q" both promote to a
					// queen.
					promote = move.charAt(literalclose + 1);
					promote = Character.toUpperCase(promote);
				}

				// we start from a given row
				int testrow = -1;
				// testrow starts just off the board (-1 for white, 8 for black) so any pawn behind
				// the target can qualify, and each closer pawn on the same file replaces it. With
				// white pawns on e2 and e3, "e4" moves the e3 pawn.
				if (this.side == BLACK_OFFSET)
					testrow = 8;

				for (int i = 0; i < foundSquares.size(); i++) {
					Square move1 = foundSquares.get(i);

					// if capturing the departure file is the one given
					// before the 'x'
					if (capture) {
						// For captures the origin rank is the one behind the target, and the file
						// comes from the move text, not from the found pawn.
						if (side == WHITE) {
							if (move1.getRow() == (row - 1)) {

								fromRow = move1.getRow();
								fromFile = initialfile;
							}
						} else {
							if (move1.getRow() == (row + 1)) {

								fromRow = move1.getRow();
								fromFile = initialfile;

							}
						}
					} // end if capture

					else {
						if (side == WHITE) {
							// is it the same file?
							if (move1.getCol() == file) {

								// is it above our position and closer to
								// opponent side?
								if (move1.getRow() > testrow
										&& move1.getRow() < row) {

									testrow = move1.getRow();
									fromRow = testrow;
									fromFile = file;
								}
							}
						} else {

							// is it the same file?
							if (move1.getCol() == file) {

								// is it above our position and closer to
								// opponent side?

								if (move1.getRow() < testrow
										&& move1.getRow() > row) {

									testrow = move1.getRow();
									fromRow = move1.getRow();
									fromFile = file;
								}
							}

						}
					}
				} // end for each possibel piece
			} // END PAWNS

			// if the squares don't lie within the board don't even try
			// to do the move
			if ((fromFile > 7) || (fromFile < 0) || (fromRow > 7) || (fromRow < 0)
					|| (file > 7) || (file < 0) || (row > 7) || (row < 0)) {

				// When analytics is enabled, the resolved coordinates and the disambiguation hint
				// are logged.
				if (GameConstants.analyticsEnabled) {
					Hashtable<String, String> params = new Hashtable<String, String>();
					params.put("fromx", "" + fromFile);
					params.put("fromy", "" + fromRow);
					params.put("tox", "" + file);
					params.put("toy", "" + row);
					params.put("piece", "" + piece);
					params.put("move", move);
					params.put("whiteToMove", "" + isWhiteToMove());
					params.put("specialExits", "" + initialsetup);
					params.put("specialValue", ""
							+ (numberDisambiguation ? initialrow : initialfile));
					params.put("specialRow", "" + numberDisambiguation);
					Analytics.logEvent("Error", params);
				}

				return false;

			} else {

				// do the move - we correct it from ie Ng1f3 to U1U2
				if (squares == null) {
					// movePiece runs before toggleSide so a promoted piece gets the mover's
					// colour.
					movePiece(fromFile, fromRow, file, row, promote);
					setLastMove(new Move(fromFile, fromRow, file, row));
					toggleSide();
					return true;
				} else {
					// put the found move into the list.
					squares.add(new Square(fromFile, fromRow, squares.size()));
					squares.add(new Square(file, row, squares.size()));
					return true;
				}
			}

		}

	}

	/* Clear the board from any pieces */
	public void clearBoard() {
		for (int f = 0; f < 8; f++) {
			for (int h = 0; h < 8; h++) {
				pieces[f][h] = 0;
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor: side first, then files a to h.
		dest.writeInt(side);
		for (int f = 0; f < 8; f++)
			dest.writeIntArray(pieces[f]);
	}

	public static final Parcelable.Creator<Board> CREATOR = new BoardCreator();

}
