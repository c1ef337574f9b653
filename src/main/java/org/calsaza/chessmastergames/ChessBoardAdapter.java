package org.calsaza.chessmastergames;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;

import org.calsaza.chessmastergames.opening.BookMove;
import org.calsaza.chessmastergames.opening.TreeNode;

/**
 * The ChessBoardAdapter is really the controller in our MVC architecture.
 * It builds the content of the chessboard, as well as handling data entry.
 * The view is lightweight and just has to reflect the state of the model
 * kept in this class (and Board).
 */
public class ChessBoardAdapter extends BaseAdapter {
	private Context context;

	/**
	 * The cached list of drawables for the chessboard. These are basically
	 * static and change only when the size of screen changes (or board is
	 * flipped).
	 */
	private LayerDrawable[] tiles = new LayerDrawable[64];

	/**
	 * The current chess board position. Basically the "model" in our MVC.
	 */
	private Board board;

	/**
	 * If one of the squares in this chess board were currently selected then
	 * this keeps track of that by being set to that selected square, otherwise
	 * -1.
	 */
	private int selected = -1;

	/**
	 * A list of squares that have valid moves at this position, and references
	 * to the next tree/board for each of these.
	 */
	private ArrayList<Square> moveMarkers;

	/**
	 * Static, so every adapter shares one orientation and other classes can read it through
	 * isFlipped(). flipBoard() only changes the flag; the tiles keep their old layout until
	 * setGame() rebuilds them.
	 */
	private static boolean flipped = false;

	public void flipBoard() {
		flipped = !flipped;
		selected = -1;

	}

	public static boolean isFlipped() {
		return flipped;
	}

	public ChessBoardAdapter(Context context) {
		this.context = context;

		initBoard();

	}

	/**
	 * coor is a grid position from 0 to 63. It is mirrored to a board square when flipped, so
	 * position 0 becomes square 63. Nothing happens while move display is off or there is no
	 * current node.
	 */
	public void selectSquare(int coor) {

		if (!PrefsMenu.isShowMoves(context))
			return;

		if (GameBrowser.getCurrentNode() == null)
			return;

		// board coordinate of the clicked tile
		int boardCoor = coor;
		if (flipped)
			boardCoor = 63 - coor;

		// selections will start to change here
		boolean updated = false;
		for (int i = 0; i < moveMarkers.size(); i++) {
			// Only clicks on squares that carry a move marker count. A square can appear in
			// several markers, and updated makes sure only the first match is handled.
			if (moveMarkers.get(i).isAt(boardCoor) && !updated) {
				if (selected < 0) {
					updated = true;

					// A translucent black overlay marks the first square of a move.
					PaintDrawable colorOverlay = new PaintDrawable(0x55000000);
					LayerDrawable tile = tiles[coor];
					// Marked tiles are built with three layers, so this gives a four-layer tile
					// with the overlay on top.
					int numLayers = tile.getNumberOfLayers() + 1;
					Drawable[] l = new Drawable[numLayers];
					l[0] = tile.getDrawable(0);
					l[1] = tile.getDrawable(1);
					l[2] = tile.getDrawable(2);
					l[3] = colorOverlay;

					LayerDrawable d = new LayerDrawable(l);
					tiles[coor] = d;
					this.notifyDataSetChanged();

					// selected holds the grid position, not the board square, so later code
					// mirrors it again when flipped.
					selected = coor;
				} else {
					// we already have a selection
					if (selected == coor) {
						// remove selection
						Drawable[] l = new Drawable[3];
						// Keeping only the first three layers drops the overlay added when the
						// square was selected.
						l[0] = tiles[coor].getDrawable(0);
						l[1] = tiles[coor].getDrawable(1);
						l[2] = tiles[coor].getDrawable(2);

						LayerDrawable d = new LayerDrawable(l);
						tiles[coor] = d;
						this.notifyDataSetChanged();
						selected = -1;

						updated = true;
					} else {
						// a new selection. Now we do shit

						Square selectedSquare = null;
						Square destinationSquare = null;

						// translate clicked coordinate to real
						// coordinate if
						// board is flipped ...
						int selectedCoor = flipped ? 63 - selected : selected;

						boolean added = false;
						// This tests every pair of markers. A pair belongs to one move only when
						// both squares point to the same child node, because buildMoveMarkers
						// links the start and end of each move to that node.
						for (int b = 0; b < moveMarkers.size() && added == false; b++) {
							for (int c = 0; c < moveMarkers.size()
									&& added == false; c++) {

								// position the user selected is the already
								// highlighted one
								if (moveMarkers.get(b).isAt(selectedCoor))
									selectedSquare = moveMarkers.get(b);

								// the square the user just clicked
								if (moveMarkers.get(c).isAt(boardCoor))
									destinationSquare = moveMarkers.get(c);

								if ((selectedSquare != null && (destinationSquare != null))) {
									// now if the two selected squares both have
									// pointers and these point at the same
									// board - they should - we have found the
									// tree/board we
									// want.
									if (selectedSquare.getTargets() == destinationSquare
											.getTargets()) {
										added = true;
										// add it

										// what we really want to do here
										// is append the newly selected
										// tree & board to the current
										// selected variation, switch to
										// that variation and jump to that
										// position. We do not want
										// to start the opening from
										// scratch.

										GameBrowser
												.setCurrentNode(selectedSquare
														.getTargets());
										GameBrowser.enterVariation(
												selectedSquare.getTargets(),
												true);

										// now we should deselect.
										selected = -1;

									}
								}

							}
						}// here we have checked all the pairs - first the
							// first selected to all the destinations. Then the
							// next
						updated = true;
					}
				}
			}
		}
	}

	/**
	 * Rebuilds all 64 tiles from the position and clears any selection. With a null tree no move
	 * markers are shown.
	 */
	public void setGame(Board board, TreeNode<BookMove> currentTree) {
		this.board = board;

		Resources res = context.getResources();
		boolean isDark = false;

		this.selected = -1;

		// do we want the next square to be light or dark
		isDark = false;

		
		/*-----------------------------------------*/
		int white = PreferenceManager
				.getDefaultSharedPreferences(this.context).getInt("colorWhite",
						0xFFFFFFFF);
		   int black = PreferenceManager.getDefaultSharedPreferences(
				this.context).getInt("colorBlack", 0xFFBBBBBB);
		   
	
		int width = context.getResources()
				.getDrawable(R.drawable.background_green).getBounds().width();

		int height = context.getResources()
				.getDrawable(R.drawable.background_green).getBounds().height();

		ShapeDrawable dark = new ShapeDrawable(new RectShape());
		// The flat square colours span the background image's bounds minus one pixel on each axis.
		dark.setBounds(0, 0, width - 1, height - 1);
		Paint dpaint = dark.getPaint();
		dpaint.setColor(black);

		ShapeDrawable light = new ShapeDrawable(new RectShape());
		light.setBounds(0, 0, width - 1, height - 1);
		Paint p = light.getPaint();
		p.setColor(white);

	
		/*-----------------------------------------*/
		
	
		this.moveMarkers = buildMoveMarkers(board, currentTree);

		Drawable[] l = null;

		// i is the grid position and tile is the board square, mirrored when the board is flipped.
		for (int i = 0; i < 64; i++) {

			int tile = i;
			if (flipped)
				tile = 63 - i;

			// if showmoves is on
			if (PrefsMenu.isShowMoves(context)) {
				if (currentTree != null) {// which ever move we can play to we
											// make as unselecte

					boolean selected = false;
					for (int j = 0; j < this.moveMarkers.size(); j++) {
						if ((this.moveMarkers.get(j).isAt(tile))
								&& (selected == false)) {
							selected = true;

							// Tiles with a move get three layers: background, piece or colour, and
							// the highlight frame at index 2. All other tiles get two.
							l = new Drawable[3];
							l[0] = null;
							l[1] = null;
							l[2] = null;

							l[2] = new HighlightDrawable(this, new RectShape());

						}
					}
					if (selected == false) {

						l = new Drawable[2];
						l[0] = null;
						l[1] = null;

					}
				}
				// either this is a leave, or we are not at the end
				else {
					l = new Drawable[2];
					l[0] = null;
					l[1] = null;

				}

			} else {
				l = new Drawable[2];
				l[0] = null;
				l[1] = null;

			}

			if (!board.isEmptyAt(tile)) {
				int piece_i = board.getPieceAt(tile);
				boolean white_piece = true;
				if (board.isBlackPieceAt(tile)) {
					// Black pieces use the white code plus 10. Codes run 1 king, 2 queen, 3 rook,
					// 4 bishop, 5 knight, 6 pawn. Any other value leaves the square drawn empty.
					piece_i -= Board.BLACK_OFFSET;
					white_piece = false;
				}

				switch (piece_i) {
				case 6:
					if (white_piece)
						l[1] = res.getDrawable(R.drawable.white_pawn);
					else
						l[1] = res.getDrawable(R.drawable.black_pawn);
					break;
				case 5:
					if (white_piece)
						l[1] = res.getDrawable(R.drawable.white_knight);
					else
						l[1] = res.getDrawable(R.drawable.black_knight);
					break;
				case 4:
					if (white_piece)
						l[1] = res.getDrawable(R.drawable.white_bishop);
					else
						l[1] = res.getDrawable(R.drawable.black_bishop);
					break;
				case 3:
					if (white_piece)
						l[1] = res.getDrawable(R.drawable.white_rook);
					else
						l[1] = res.getDrawable(R.drawable.black_rook);
					break;
				case 2:
					if (white_piece)
						l[1] = res.getDrawable(R.drawable.white_queen);
					else
						l[1] = res.getDrawable(R.drawable.black_queen);
					break;
				case 1:
					if (white_piece)
						l[1] = res.getDrawable(R.drawable.white_king);
					else
						l[1] = res.getDrawable(R.drawable.black_king);

				}

			}

			if (isDark) {

				// On an empty square the background image sits at layer 0 with the flat colour
				// above it. Under a piece, the colour takes layer 0 instead.
				if (l[1] == null) {
					l[0] = res.getDrawable(R.drawable.background_green);
					l[1] = dark;
				} else {
					l[0] = dark;
				}
			} else {
				if (l[1] == null) {
					l[0] = res.getDrawable(R.drawable.background_white);
					l[1] = light;
				} else {
					l[0] = light;
				}
			}

			// flip color unless we are on the next line
			isDark = (((i + 1) % 8) == 0 && i != 0) ? isDark : !isDark;

			int xCoor = i / 8;
			int yCoor = i % 8;

			// xCoor counts rows from the bottom. Row 0 (i=56..63) gets file letters and column 0
			// gets rank numbers. For i=8 that gives rank "7", or "2" when flipped.
			xCoor = 7 - xCoor;

			String str = null;
			if (xCoor == 0) {
				if (flipped)
					str = Board.fileName(7 - yCoor);
				else
					str = Board.fileName(yCoor);
			} else {
				if (yCoor == 0) {
					if (flipped)
						str = "" + (7 - xCoor + 1);
					else
						str = "" + (xCoor + 1);
				}
			}
			if (!PrefsMenu.isShowCoordinates(context))
				str = "";

			TextLayerDrawable tiled = new TextLayerDrawable(l, str);

			tiles[i] = tiled;

		}

	}

	/**
	 * You will note that the selectable "free tiles" we want to use are passed
	 * in here and get built along with their pointers in this method.
	 */
	private ArrayList<Square> buildMoveMarkers(Board board, TreeNode<BookMove> currentTree) {
		ArrayList<Square> selectableTiles = new ArrayList<Square>();

		if (currentTree != null) {
			Iterator<TreeNode<BookMove>> it = currentTree.getChildren().iterator();
			while (it.hasNext()) {
				TreeNode<BookMove> current = it.next();
				String move = current.getValue().getMove();
				System.out.println("move = " + move);

				// applyMove must append at least two squares per move: the start second to last
				// and the destination last. Both are linked to the child node.
				board.applyMove(move, selectableTiles);
				// connect the target node with the last added field - which is
				// the end of the move
				selectableTiles.get(selectableTiles.size() - 1).setTargets(
						current);
				// also connect the second to last (start of the move)

				selectableTiles.get(selectableTiles.size() - 2).setTargets(
						current);

				// could mark the specific tiles with a different color
				// instead of
				// actually using a paper doll, then it wouldn tbe a need to
				// update the view when a move is made

			}

		}
		return selectableTiles;
	}

	private void initBoard() {
		Board board = new Board();
		board.setupStartPosition();
		setGame(board, null);
	}

	@Override
	public int getCount() {
		return tiles.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView v;
		if (convertView == null) {
			v = new ImageView(context);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(displayMetrics);

			float den = displayMetrics.density;
			float Y = displayMetrics.heightPixels;
			float X = displayMetrics.widthPixels;

			// Row height comes from the shorter screen side. Portrait uses (width - 100) / 8, so
			// 1080 px gives 122 px. Landscape also reserves 40 dp. Recycled views keep the size
			// they were created with.
			if (Y > X)
				v.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						(int) ((X - 100) / 8)));
			else
				v.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						(int) ((Y - (40 * den + 100)) / 8)));

			// adds no padding between the cell items
			v.setPadding(0, 0, 0, 0);
			v.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			v = (ImageView) convertView;
		}

		v.setImageDrawable(tiles[position]);

		return v;

	}

}
