/*
 * Opens tournament game 1 through GameCollectionTest.openTournamentGame and moves through it. It
 * uses the back, forward, rewind and play buttons, the moves list, board taps and the flip menu
 * item. After each step it checks pieces with MainStartTest's helpers and which cell of the moves
 * list is highlighted. Row n of the list holds move n + 1, with white's half-move in movewhite and
 * black's in moveblack. The current move is read from GameBrowser's static accessors.
 */
package org.calsaza.chessmastergames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Steps through Kasparov - Topalov, Wijk aan Zee 1999 (1.e4 d6 2.d4 Nf6 3.Nc3 g6 4.Be3 Bg7 5.Qd2 c6
 * 6.f3 b5 ... 44.Qa7), opened as the user does from the tournaments page.
 */
@RunWith(RobolectricTestRunner.class)
public class SteppingTest {

    /**
     * Grid position = 8 × (8 − rank) + file index, where a = 0. For example, e2 is 8 × 6 + 4 = 52
     * and f6 is 8 × 2 + 5 = 21.
     */
    static final int E2 = 52, E4 = 36, D7 = 11, D6 = 19, D2 = 51, F6 = 21;

    static void click(Main main, int button) {
        main.findViewById(button).performClick();
    }

    static boolean highlighted(Main main, int row, int cell) {
        ListView moves = (ListView) main.findViewById(R.id.moves);
        View view = moves.getAdapter().getView(row, null, moves).findViewById(cell);
        // If the cell's background is not a ColorDrawable, the cast throws instead of returning
        // false.
        return ((ColorDrawable) view.getBackground()).getColor() == 0xee3399ff;
    }

    static void release(Main main, int button) {
        // An ACTION_UP ends a hold that a long click started.
        main.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due on
        // the way, such as repeated steps of a hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void backAndForwardStepOneHalfMoveAndHighlightIt() {
        Main main = GameCollectionTest.openTournamentGame(1);
        // 1.e4 puts the pawn on e4 and highlights white's cell of row 0. 1...d6 then highlights
        // black's cell.
        click(main, R.id.forward);
        assertTrue(MainStartTest.shows(main, E4, R.drawable.white_pawn));
        assertTrue(highlighted(main, 0, R.id.movewhite));
        click(main, R.id.forward);
        assertTrue(MainStartTest.shows(main, D6, R.drawable.black_pawn));
        assertTrue(highlighted(main, 0, R.id.moveblack));

        // Back undoes only 1...d6. D7 has its pawn again, d6 is empty and the highlight returns to
        // white's cell.
        click(main, R.id.back);
        assertTrue(MainStartTest.shows(main, D7, R.drawable.black_pawn));
        assertTrue(MainStartTest.empty(main, D6));
        assertTrue(highlighted(main, 0, R.id.movewhite));
        assertFalse(highlighted(main, 0, R.id.moveblack));
        click(main, R.id.forward);
        assertTrue(MainStartTest.shows(main, D6, R.drawable.black_pawn));
    }

    @Test
    public void longPressesGoToTheEndAndTheStart() {
        Main main = GameCollectionTest.openTournamentGame(1);
        main.findViewById(R.id.forward).performLongClick();
        // The final position after 44.Qa7 has white's queen on a7 (position 8) and black's king on
        // e1 (position 60). Row 43 is move 44.
        assertTrue(MainStartTest.shows(main, 8, R.drawable.white_queen));
        assertTrue(MainStartTest.shows(main, 60, R.drawable.black_king));
        assertTrue(highlighted(main, 43, R.id.movewhite));

        main.findViewById(R.id.back).performLongClick();
        // At the start, e2 has its pawn again and black's queen is on d8 (position 3).
        assertTrue(MainStartTest.shows(main, E2, R.drawable.white_pawn));
        assertTrue(MainStartTest.shows(main, 3, R.drawable.black_queen));
        assertTrue(MainStartTest.empty(main, E4));
    }

    @Test
    public void rewindAndPlayMoveTenHalfMoves() {
        Main main = GameCollectionTest.openTournamentGame(1);
        click(main, R.id.play);
        // Ten half-moves reach 5...c6: white's queen on d2, a black pawn on c6 (position 18), and
        // black's cell of row 4 highlighted.
        assertTrue(MainStartTest.shows(main, D2, R.drawable.white_queen));
        assertTrue(MainStartTest.shows(main, 18, R.drawable.black_pawn));
        assertTrue(highlighted(main, 4, R.id.moveblack));
        click(main, R.id.play);
        // A second play reaches 20 half-moves. One rewind goes back ten, to the same position as
        // before, and the next rewind returns to the start.
        click(main, R.id.rewind);
        assertTrue(MainStartTest.shows(main, D2, R.drawable.white_queen));
        click(main, R.id.rewind);
        assertTrue(MainStartTest.shows(main, E2, R.drawable.white_pawn));
    }

    @Test
    public void aHoldKeepsSteppingUntilTheFingerLifts() {
        Main main = GameCollectionTest.openTournamentGame(1);
        main.findViewById(R.id.play).performLongClick();
        idle(10);
        // A hold steps ten half-moves at once, and another ten within 600 ms. The move number
        // counts half-moves. After release, 1200 ms pass with no further step.
        assertEquals(10, GameBrowser.getCurrentMoveNumber());
        idle(600);
        assertEquals(20, GameBrowser.getCurrentMoveNumber());
        release(main, R.id.play);
        idle(1200);
        assertEquals(20, GameBrowser.getCurrentMoveNumber());

        // Holding rewind likewise takes ten back, from 20 to 10, and stops on release.
        main.findViewById(R.id.rewind).performLongClick();
        idle(10);
        assertEquals(10, GameBrowser.getCurrentMoveNumber());
        release(main, R.id.rewind);
        idle(1200);
        assertEquals(10, GameBrowser.getCurrentMoveNumber());
    }

    @Test
    public void clickingAMoveInTheListShowsThePositionAfterIt() {
        Main main = GameCollectionTest.openTournamentGame(1);
        ListView moves = (ListView) main.findViewById(R.id.moves);
        // Row 1's black cell is 2...Nf6, so clicking it shows the knight on f6.
        moves.getAdapter().getView(1, null, moves).findViewById(R.id.moveblack).performClick();
        assertTrue(MainStartTest.shows(main, F6, R.drawable.black_knight));
        assertTrue(highlighted(main, 1, R.id.moveblack));
        // Jumping back to 1.e4 also undoes 1...d6, so d7 holds its pawn again.
        moves.getAdapter().getView(0, null, moves).findViewById(R.id.movewhite).performClick();
        assertTrue(MainStartTest.shows(main, E4, R.drawable.white_pawn));
        assertTrue(MainStartTest.shows(main, D7, R.drawable.black_pawn));
    }

    @Test
    public void tappingTheFramedSquaresPlaysTheNextMove() {
        Main main = GameCollectionTest.openTournamentGame(1);
        // Layer 2 frames the from and to squares of the next move, 1.e4. D2 is not part of that
        // move and has only its square and piece layers.
        assertTrue(MainStartTest.tile(main, E2).getDrawable(2) instanceof HighlightDrawable);
        assertTrue(MainStartTest.tile(main, E4).getDrawable(2) instanceof HighlightDrawable);
        assertEquals(2, MainStartTest.tile(main, D2).getNumberOfLayers());

        GridView grid = (GridView) main.findViewById(R.id.board);
        // The tap on the unframed d2 is followed by a tap on e2, which then shows a fourth layer.
        // The tap on e4 plays 1.e4, and the frames move to d7 and d6 for 1...d6.
        grid.performItemClick(null, D2, 0);
        grid.performItemClick(null, E2, 0);
        assertEquals(4, MainStartTest.tile(main, E2).getNumberOfLayers());
        grid.performItemClick(null, E4, 0);
        assertTrue(MainStartTest.shows(main, E4, R.drawable.white_pawn));
        assertTrue(MainStartTest.tile(main, D7).getDrawable(2) instanceof HighlightDrawable);
        assertTrue(MainStartTest.tile(main, D6).getDrawable(2) instanceof HighlightDrawable);
    }

    @Test
    public void flipBoardTurnsTheBoardAndBack() {
        Main main = GameCollectionTest.openTournamentGame(1);
        shadowOf(main).clickMenuItem(R.id.menuFlip);
        // Flipping maps position i to 63 − i. H1's white rook comes to 0, the king on e8 moves
        // from 4 to 59, and the e2 frame moves from 52 to 11.
        assertTrue(MainStartTest.shows(main, 0, R.drawable.white_rook));
        assertTrue(MainStartTest.shows(main, 59, R.drawable.black_king));
        assertTrue(MainStartTest.tile(main, 63 - E2).getDrawable(2) instanceof HighlightDrawable);
        shadowOf(main).clickMenuItem(R.id.menuFlip);
        // A second flip brings black's rook back to position 0.
        assertTrue(MainStartTest.shows(main, 0, R.drawable.black_rook));
    }
}
