/*
 * Robolectric tests that drive the real screens: they start Main, open GamesActivity through the
 * options menu, choose the first champion, expand tournaments, run searches and check what the
 * board screen then shows. Lower-level tests read the bundled PGN resource through OpeningBook and
 * PgnReader, write a Game in binary, and round-trip a SearchResult. The tests share statics of
 * GamesActivity and GameBrowser, so a test that sets a static flag clears it again. After actions
 * that post work to the main thread, the tests idle the main looper before checking.
 */
package org.calsaza.chessmastergames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.calsaza.chessmastergames.opening.OpeningBook;
import org.calsaza.chessmastergames.pgn.Game;
import org.calsaza.chessmastergames.pgn.PgnReader;
import org.calsaza.chessmastergames.pgn.Tag;
import org.calsaza.dialog.AppContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCollectionTest {

    /**
     * The expected header text of the game that both the tournament path and the year search open.
     */
    static final String TOPALOV = "Game: Kasparov, Garry - Topalov, Veselin 1-0\n1999.01.20 - Wijk aan Zee NED, Round 4, Hoogovens";

    /**
     * Opens GamesActivity from Main's options menu through MainStartTest's helper.
     */
    static GamesActivity openGames(Main main) {
        return MainStartTest.openFromMenu(main, R.id.menuGames, GamesActivity.class);
    }

    static void showPage(int page) {
        GamesActivity.viewPager.setCurrentItem(page);
        // Idling runs the posted work, so the page's fragment view exists before any lookup by id.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses Kasparov on page 0 and opens the first game of the given group on page 1. */
    static Main openTournamentGame(int group) {
        return openTournamentGame(Robolectric.buildActivity(Main.class).setup().get(), group);
    }

    /**
     * List positions are flat: with only group g expanded and the groups before it collapsed,
     * position g is its header and g + 1 its first child, so group 1 gives position 2.
     */
    static Main openTournamentGame(Main main, int group) {
        GamesActivity games = openGames(main);
        // Clicking the first champion moves the pager to page 1; idling lets that page be built.
        GamesActivity.championsView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView tournaments = (ExpandableListView) games.findViewById(R.id.tournaments);
        tournaments.expandGroup(group);
        tournaments.performItemClick(null, group + 1, 0);
        // Choosing a game closes the games screen and leaves the game loaded in Main.
        assertTrue(games.isFinishing());
        return main;
    }

    /**
     * The header TextView that Main passes to GameBrowser.init.
     */
    static String header(Main main) {
        return ((TextView) main.findViewById(R.id.variation)).getText().toString();
    }

    @Test
    public void exportingThePgnAgainGivesTheRawFiles() throws Exception {
        // Set before Main is built, because Main.onCreate calls GameBrowser.exportGames.
        GameBrowser.exporting = true;
        GameBrowser.baseName = "kasparov";
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Each exported file, named after its resource with .raw added, must match the packaged
        // resource byte for byte.
        for (String name : new String[] { "games_kasparov", "index_kasparov" }) {
            InputStream raw = main.getResources().openRawResource(
                    main.getResources().getIdentifier(name, "raw", main.getPackageName()));
            assertArrayEquals(raw.readAllBytes(),
                    Files.readAllBytes(new File(main.getExternalFilesDir(null), name + ".raw").toPath()));
        }
        GameBrowser.exporting = false;
    }

    /**
     * The resource id of the bundled PGN file, or 0 when it is absent.
     */
    static int kasparovPgn() {
        return AppContext.getAppResources().getIdentifier("kasparov", "raw", "org.calsaza.chessmastergames");
    }

    @Test
    public void theBookFindsEachOfItsGamesWithTheCheckOn() {
        // The flag is on only while the book is built and is turned off in finally, so even a
        // failing constructor leaves it off for other tests.
        GameConstants.debugEnabled = true;
        OpeningBook book;
        try {
            book = new OpeningBook(kasparovPgn(), null);
        } finally {
            GameConstants.debugEnabled = false;
        }
        Vector<String> moves = book.getBook().getGame(1).getMoveStrings();
        // The full move list of game 1 must lead the book to that game's last move.
        assertEquals(moves.lastElement(), book.findMove(moves, false, 1).getMove());
        moves.set(0, "d4");
        // Once the first move is changed to d4, the sequence matches no game and findMove returns
        // null.
        assertNull(book.findMove(moves, false, 1));
    }

    @Test
    public void aCommentOrVariationAfterAVariationGoesToTheMoveItReplaced() throws Exception {
        PgnReader reader = new PgnReader(kasparovPgn(), null);
        // Reflection swaps the private reader field for a string reader, so readMoves parses this
        // text instead of the resource.
        Field text = PgnReader.class.getDeclaredField("reader");
        text.setAccessible(true);
        text.set(reader, new BufferedReader(new StringReader("1. e4 (1. d4 d5) (1. c4) {main} e5 *")));
        ArrayList<org.calsaza.chessmastergames.pgn.Move> moves = reader.readMoves();
        assertEquals("e5", moves.get(1).getText());
        // The comment follows e4, then the variation, and the later variation is nested inside the
        // earlier one before its reply.
        assertEquals("1.e4 {main}(1.d4(1.c4 )\n 1...d5 )\n", moves.get(0).format());
    }

    @Test
    public void aGameWithNoDateIsWrittenWithYearZero() throws Exception {
        Game game = new Game();
        game.setTags(new ArrayList<Tag>(Arrays.asList(new Tag("Event", "Casual game"))));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // With no Date tag, the first int written is 0, followed by the event in the modified
        // UTF-8 that readUTF expects.
        game.writeBinary(new DataOutputStream(bytes));
        DataInputStream written = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(0, written.readInt());
        assertEquals("Casual game", written.readUTF());
    }

    @Test
    public void tournamentsListTheChosenChampionsEventsAndOpenAGame() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        GamesActivity games = openGames(main);
        GamesActivity.championsView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a champion switches the pager to the tournaments page.
        assertEquals(1, GamesActivity.viewPager.getCurrentItem());

        ExpandableListView tournaments = (ExpandableListView) games.findViewById(R.id.tournaments);
        GameListAdapter adapter = (GameListAdapter) tournaments.getExpandableListAdapter();
        String[] groups = new String[adapter.getGroupCount()];
        for (int g = 0; g < groups.length; g++)
            groups[g] = (String) adapter.getGroup(g);
        // Groups are ordered with the sample group first and then the newest year first;
        // getSections gives one year label per group in the same order.
        assertArrayEquals(new String[] { "Sample games, 2000", "Hoogovens, 1999", "IBM Man-Machine, 1997",
                "World Championship, 1985" }, groups);
        assertArrayEquals(new Object[] { "2000", "1999", "1997", "1985" }, adapter.getSections());
        assertEquals(2, adapter.getChildrenCount(0));
        // The first group has 2 games, and each child label shows the number, the players and the
        // result.
        assertEquals("1. Sample, White - Sample, Black  \u00BD-\u00BD", adapter.getChild(0, 0));

        tournaments.expandGroup(1);
        // Group 1 is expanded, so flat position 2 is its first game.
        tournaments.performItemClick(null, 2, 0);
        assertTrue(games.isFinishing());
        assertEquals(TOPALOV, header(main));
        ListView moves = (ListView) main.findViewById(R.id.moves);
        assertEquals(44, moves.getAdapter().getCount());
        Move first = (Move) moves.getAdapter().getItem(0);
        assertEquals("e4", first.getWhiteMove());
        assertEquals("d6", first.getBlackMove());
        // The white pawn is checked in cell 52 before the step and in cell 36 after one forward
        // click.
        assertTrue(MainStartTest.shows(main, 52, R.drawable.white_pawn));
        main.findViewById(R.id.forward).performClick();
        assertTrue(MainStartTest.shows(main, 36, R.drawable.white_pawn));
    }

    @Test
    public void groupNamesSetAgainGiveOnlyTheirOwnYears() {
        GameListAdapter adapter = new GameListAdapter();
        adapter.setGroupNames(new String[] { "Olympiad, 1960", "Match, 1961" });
        // The second call must replace the sections rather than add to them: one group leaves one
        // year, and section 0 starts at position 0.
        adapter.setGroupNames(new String[] { "Candidates, 1962" });
        assertArrayEquals(new Object[] { "1962" }, adapter.getSections());
        assertEquals(0, adapter.getPositionForSection(0));
    }

    /**
     * Fills every filter, presses search, checks that the heading count and the list agree, and
     * returns the count; result is the spinner index, where 3 means any result.
     */
    static int search(GamesActivity games, String year, String location, String white, String black,
            boolean crossover, int result) {
        ((EditText) games.findViewById(R.id.year)).setText(year);
        ((EditText) games.findViewById(R.id.location)).setText(location);
        ((EditText) games.findViewById(R.id.white)).setText(white);
        ((EditText) games.findViewById(R.id.black)).setText(black);
        ((CheckBox) games.findViewById(R.id.crossover)).setChecked(crossover);
        ((Spinner) games.findViewById(R.id.result)).setSelection(result);
        games.findViewById(R.id.search).performClick();
        assertEquals("Search Results: " + GamesActivity.searchResults.size() + " games",
                ((TextView) games.findViewById(R.id.searchResults)).getText().toString());
        assertEquals(GamesActivity.searchResults.size(),
                ((ListView) games.findViewById(R.id.results)).getAdapter().getCount());
        return GamesActivity.searchResults.size();
    }

    @Test
    public void searchFiltersThePurchasedCollections() {
        GamesActivity games = openGames(Robolectric.buildActivity(Main.class).setup().get());
        // Page 2 is the search page.
        showPage(2);

        // With no filters all 5 games are found; a white-player name in lower case still matches 1
        // game, so matching ignores case.
        assertEquals(5, search(games, "", "", "", "", false, 3));
        assertEquals(1, search(games, "", "", "kasparov", "", false, 3));
        assertEquals("Kasparov, Garry", GamesActivity.searchResults.get(0).getWhite());
        // Crossover lets the name match either colour: 1 game as White plus 2 as Black gives 3.
        assertEquals(3, search(games, "", "", "Kasparov", "", true, 3));
        assertEquals(2, search(games, "", "", "", "kasparov", false, 3));
        assertEquals(1, search(games, "1985", "", "", "", false, 3));
        assertEquals("Karpov, Anatoly", GamesActivity.searchResults.get(0).getWhite());
        // A year that is not a number is ignored, so all 5 games come back.
        assertEquals(5, search(games, "19x5", "", "", "", false, 3));
        // Result index 0 keeps 1 game, whose result code is 0; index 2 keeps 2 games.
        assertEquals(1, search(games, "", "", "", "", false, 0));
        assertEquals(0, GamesActivity.searchResults.get(0).getResult());
        assertEquals(2, search(games, "", "", "", "", false, 2));
        assertEquals(1, search(games, "", "Moscow", "", "", false, 3));
        // A location with a missing letter still finds the one game, so this match tolerates a
        // small misspelling.
        assertEquals(1, search(games, "", "Hoogovns", "", "", false, 3));
    }

    @Test
    public void aSerializedSearchResultParsesBackTheSame() {
        SearchResult game = new SearchResult(2, "Kasparov, Garry", "Topalov, Veselin", 1999, 4, 0,
                "Wijk aan Zee NED", "1999.01.20", "Hoogovens");
        // serialize and the String constructor must keep every field that the list label uses.
        assertEquals(game.getListLabel(), new SearchResult(game.serialize()).getListLabel());
    }

    @Test
    public void aSearchResultOpensTheGameAndIsListedAgain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        GamesActivity games = openGames(main);
        showPage(2);
        search(games, "1999", "", "", "", false, 3);

        ((ListView) games.findViewById(R.id.results)).performItemClick(null, 0, 0);
        assertTrue(games.isFinishing());
        assertEquals(TOPALOV, header(main));
        assertEquals(44, ((ListView) main.findViewById(R.id.moves)).getAdapter().getCount());

        // A new GamesActivity restores the static results and heading, so the old result is listed
        // and opens again.
        GamesActivity again = openGames(main);
        showPage(2);
        assertEquals("Search Results: 1 games", ((TextView) again.findViewById(R.id.searchResults)).getText().toString());
        ((ListView) again.findViewById(R.id.results)).performItemClick(null, 0, 0);
        assertTrue(again.isFinishing());
        assertEquals(TOPALOV, header(main));
    }
}
