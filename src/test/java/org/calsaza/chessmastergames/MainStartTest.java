/*
 * Checks the state Main starts in by reading the board adapter. Each grid position from 0 to 63
 * becomes a layered tile, and the helpers read layer 1 to tell which piece, if any, it shows.
 * Position 0 is a8 and 63 is h1, so rank 8 fills positions 0–7 and rank 1 fills 56–63. The other
 * test classes reuse the static helpers tile, shows, empty and openFromMenu on a Main that is
 * already set up.
 */
package org.calsaza.chessmastergames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    /**
     * Holds the pieces of rank 8 from a to h, checked against positions 0–7. WHITE_RANK holds rank
     * 1 in the same order for positions 56–63.
     */
    static final int[] BACK_RANK = { R.drawable.black_rook, R.drawable.black_knight, R.drawable.black_bishop,
            R.drawable.black_queen, R.drawable.black_king, R.drawable.black_bishop, R.drawable.black_knight,
            R.drawable.black_rook };
    static final int[] WHITE_RANK = { R.drawable.white_rook, R.drawable.white_knight, R.drawable.white_bishop,
            R.drawable.white_queen, R.drawable.white_king, R.drawable.white_bishop, R.drawable.white_knight,
            R.drawable.white_rook };

    /** The board tile at grid position i. */
    static LayerDrawable tile(Main main, int i) {
        GridView grid = (GridView) main.findViewById(R.id.board);
        // The adapter is asked for a new view with no recycled one, so the tile shows the
        // adapter's current state. The casts throw if the view or its drawable has a different
        // type.
        return (LayerDrawable) ((ImageView) main.boardAdapter.getView(i, null, grid)).getDrawable();
    }

    /** The piece layer of the board tile at grid position i. */
    static Drawable pieceLayer(Main main, int i) {
        return tile(main, i).getDrawable(1);
    }

    static boolean empty(Main main, int i) {
        // Every piece is a BitmapDrawable in layer 1. An empty square holds another drawable
        // there, which SettingsAndAboutTest reads as a ShapeDrawable.
        return !(pieceLayer(main, i) instanceof BitmapDrawable);
    }

    static boolean shows(Main main, int i, int drawable) {
        // Drawables loaded from the same resource share one ConstantState. Comparing the states by
        // identity therefore tells which resource layer 1 came from, without comparing pixels.
        return pieceLayer(main, i).getConstantState() == main.getResources().getDrawable(drawable).getConstantState();
    }

    /** Opens the Main menu's item as the user does and starts the activity it asks for. */
    static <T extends Activity> T openFromMenu(Main main, int item, Class<T> type) {
        shadowOf(main).clickMenuItem(item);
        // This takes the intent Main started. If the click started nothing it is null, and the
        // next line fails with a NullPointerException.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from that same intent, so it receives any extras Main put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void startShowsTheStartPositionAndTheChampions() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        // For example, f = 4 checks the kings at 4 (e8) and 60 (e1).
        for (int f = 0; f < 8; f++) {
            assertTrue(shows(main, f, BACK_RANK[f]));
            assertTrue(shows(main, 8 + f, R.drawable.black_pawn));
            assertTrue(shows(main, 48 + f, R.drawable.white_pawn));
            assertTrue(shows(main, 56 + f, WHITE_RANK[f]));
        }
        for (int i = 16; i < 48; i++)
            assertTrue(empty(main, i));

        assertEquals(3, Main.getSaleItemList().size());
        assertEquals("kasparov", Main.getSaleItemList().get(0).getSku());
        assertTrue(Main.getSaleItemList().get(0).isPurchased());
        assertFalse(Main.getSaleItemsMap().get("tal").isPurchased());
        assertFalse(Main.getSaleItemsMap().get("carlsen").isPurchased());
    }

    @Test
    public void controlsDoNothingBeforeAGameIsLoaded() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        for (int button : new int[] { R.id.back, R.id.forward, R.id.rewind, R.id.play }) {
            main.findViewById(button).performClick();
            main.findViewById(button).performLongClick();
        }
        ((GridView) main.findViewById(R.id.board)).performItemClick(null, 52, 0);
        // Two seconds of main-looper time let any delayed or repeating step posted by a long click
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(GameBrowser.getCurrentNode());
        // Position 52 is e2 and 36 is e4, so the tap on e2 neither moved nor removed the pawn.
        assertTrue(shows(main, 52, R.drawable.white_pawn));
        assertTrue(empty(main, 36));
    }
}
