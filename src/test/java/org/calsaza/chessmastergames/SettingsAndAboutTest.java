/*
 * Tests the settings screen and the About screen, each opened from Main's menu with
 * MainStartTest.openFromMenu. Settings are written to the default shared preferences. They are
 * checked on Main's board only after the activity controller pauses and resumes Main. Dialog
 * buttons are pressed through press, which idles the main looper so the button's listener has run
 * before the next assertion.
 */
package org.calsaza.chessmastergames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {

    /**
     * Walks the view tree depth first and adds every view of the given type, a parent before its
     * children. It appends to the caller's list and returns it, so pass a new list.
     */
    static <T extends View> ArrayList<T> find(View view, Class<T> type, ArrayList<T> found) {
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                find(((ViewGroup) view).getChildAt(i), type, found);
        return found;
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog; its listener runs from the main looper. */
    static void press(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsRemoveCoordinatesAndMoveFrames() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = GameCollectionTest.openTournamentGame(controller.get(), 1);
        // Position 56 is a1, whose tile carries the file letter "a" as text. E2 has three layers
        // because it is the start square of the next move, framed in layer 2.
        assertEquals("a", ((TextLayerDrawable) MainStartTest.tile(main, 56)).text);
        assertEquals(3, MainStartTest.tile(main, SteppingTest.E2).getNumberOfLayers());

        PrefsMenu menu = MainStartTest.openFromMenu(main, R.id.menuSettings, PrefsMenu.class);
        // Runs pending main-looper tasks before the preference list is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Items 0 and 1 are the coordinates and moves settings. One click on each leaves both
        // false, as the two assertions below check.
        menu.getListView().performItemClick(null, 0, 0);
        menu.getListView().performItemClick(null, 1, 0);
        assertFalse(PrefsMenu.isShowCoordinates(main));
        assertFalse(PrefsMenu.isShowMoves(main));
        // Main is paused and resumed before the board is read, because the test expects the new
        // settings on the board only after that.
        controller.pause().resume();

        // With both settings off, a1 has empty text and e2 loses its frame layer, leaving only the
        // square and piece layers.
        assertEquals("", ((TextLayerDrawable) MainStartTest.tile(main, 56)).text);
        assertEquals(2, MainStartTest.tile(main, SteppingTest.E2).getNumberOfLayers());
    }

    /** Touches the top right corner of the colour picker's saturation/value square. */
    static void touchSatValSquare() {
        shadowOf(Looper.getMainLooper()).idle();
        View square = latestDialog().findViewById(R.id.ambilwarna_viewSatBri);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. So x =
        // width and y = 0 is the top right corner. The idle first lets the dialog be shown before
        // its view is looked up.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
    }

    @Test
    public void aPickedColourColoursTheSquaresAndCancelStoresNothing() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        PrefsMenu menu = MainStartTest.openFromMenu(main, R.id.menuSettings, PrefsMenu.class);

        menu.findViewById(R.id.changeColorButtonBlack).performClick();
        touchSatValSquare();
        press(AlertDialog.BUTTON_NEGATIVE);
        // A cancelled black picker must leave no colorBlack key at all, not even a stored default.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).contains("colorBlack"));

        // white starts at hue 0: the square's top right corner is full saturation and value, red
        menu.findViewById(R.id.changeColorButtonWhite).performClick();
        touchSatValSquare();
        press(AlertDialog.BUTTON_POSITIVE);
        // Because getInt falls back to 0, a missing key fails here just as a wrong colour does.
        assertEquals(0xFFFF0000, PreferenceManager.getDefaultSharedPreferences(main).getInt("colorWhite", 0));
        controller.pause().resume();

        // a6 (grid 16) is an empty light square, a5 (grid 24) an empty dark one
        assertEquals(0xFFFF0000, ((ShapeDrawable) MainStartTest.tile(main, 16).getDrawable(1)).getPaint().getColor());
        // The dark square stays 0xFFBBBBBB, so the cancelled black choice did not reach the board.
        assertEquals(0xFFBBBBBB, ((ShapeDrawable) MainStartTest.tile(main, 24).getDrawable(1)).getPaint().getColor());
    }

    @Test
    public void aSuggestionIsMailed() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        About about = MainStartTest.openFromMenu(main, R.id.menuAbout, About.class);
        about.findViewById(R.id.suggest).performClick();
        // The first EditText in the dialog's view tree is taken as the suggestion field.
        find(latestDialog().getWindow().getDecorView(), EditText.class, new ArrayList<EditText>()).get(0)
                .setText("Show the clock times");
        press(AlertDialog.BUTTON_POSITIVE);

        // About sends the mail through a chooser, so the send intent is the chooser's
        // EXTRA_INTENT. The typed text arrives unchanged as the body.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("ChessMasterGames feature idea", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Show the clock times", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
