/*
 * Holds the state of a chess game viewer in static fields: an index of games grouped by event, the
 * game tree of the loaded game, the board shown and the list of move rows. readIndexFile fills the
 * index from a binary resource. loadGame or loadGameFromIndex then reads one game's moves at a
 * byte offset in a games resource and builds a single-line tree of BookMove nodes plus rows of two
 * moves for the move adapter. Navigation moves currentNode through the tree while keeping
 * positions (board copies) and history (nodes stepped back over) in step, so a board is restored
 * without replaying moves. init and setBoardAdapter must come first, since loading and navigation
 * use the views, context and adapter without null checks.
 */
package org.calsaza.chessmastergames;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.calsaza.dialog.AppContext;
import org.calsaza.dialog.LoadingDialog;
import org.calsaza.chessmastergames.pgn.Game;
import org.calsaza.chessmastergames.opening.BookMove;
import org.calsaza.chessmastergames.opening.OpeningBook;
import org.calsaza.chessmastergames.opening.TreeNode;

public class GameBrowser {
    /**
     * Number of half moves in the loaded game, read from its record. goToLastMove and advanceBy
     * treat it as the last selectable move.
     */
    private static int moveCount = 0;
    private static ArrayList<Move> moveRows;
    private static ListView gameListView;
    private static ListView moveListView = null;
    private static int selectedIndex = -1;
    /**
     * Book read from the raw resource named baseName, loaded only when exporting is set.
     */
    private static OpeningBook gameDatabase = null;
    private static TreeNode<BookMove> currentNode = null;
    private static Board currentPosition = null;
    /**
     * Nodes stepped back over, with the most recent on top. stepForward pops them to replay the
     * line, and enterVariation clears them when a new line is entered.
     */
    private static Stack<TreeNode<BookMove>> history = new Stack<TreeNode<BookMove>>();
    /**
     * Board copies from the start position to the current node. Entry historyDepth - 1 is the
     * board at currentNode, and any later entries belong to nodes held in history.
     */
    private static ArrayList<Board> positions = new ArrayList<Board>();
    /**
     * Count of positions entries up to and including the current board. resetGame and the loaders
     * set it to 1 for the start position.
     */
    private static int historyDepth = 0;
    private static ChessBoardAdapter boardAdapter = null;
    private static Context context;
    private static TextView variationView = null;
    /**
     * Raw resource name of the book exportGames reads, and the suffix of the files it writes.
     */
    static String baseName = "tal";
    private static MoveListAdapter moveAdapter;
    private static int resourceId;
    /**
     * exportGames loads the book and writes files only when this is true.
     */
    static boolean exporting = false;
    /**
     * Half-move index selected in the move list. selectMove sets it, and the step methods move it
     * by one.
     */
    private static int selectedPosition = -1;
    private static TextView positionTextView = null;

    public static TextView getPositionTextView() {
        return positionTextView;
    }

    public static MoveListAdapter getMoveAdapter() {
        return moveAdapter;
    }

    /**
     * Stores the selection and view, then rebuilds the board from the start through goToMove,
     * replaying position half moves.
     */
    public static void selectPosition(int position, TextView view) {
        selectedPosition = position;
        positionTextView = view;
        goToMove(position);
    }

    public static void setMoveRows(ArrayList<Move> list){
        moveRows = list;
    }

    public static void setMoveAdapter(MoveListAdapter list){
        moveAdapter = list;
    }
    public static ArrayList<Move> getMoveRows(){
        return moveRows;
    }

    public static int getSelectedPosition() {
        return selectedPosition;
    }

    public static void jumpToMove(int movenumber){
        goToMove(movenumber);
    }


    public static int getMoveCount(){
        return moveCount;
    }

    /**
     * Lists of index records keyed "event, year", filled by readIndexFile and read by the loaders
     * and the game list.
     */
    private static Map<String,ArrayList<SearchResult>> gameIndex = null;

    /**
     * Each row holds a white and a black move, so half-move index / 2 gives the row. Index 5
     * scrolls to row 2, placed 100 pixels from the top over 200 ms.
     */
    public static void selectMove(final int index){
        selectedPosition = index;
        moveListView.smoothScrollToPositionFromTop(index/2,100,200);

    }

    public static Map<String,ArrayList<SearchResult>> getGameIndex(){
        return gameIndex;
    }

    public static void setBoardAdapter(ChessBoardAdapter adapter) {
        boardAdapter = adapter;
    }

    /**
     * Does nothing until a board exists. boardAdapter is used without a check, so it must have
     * been set.
     */
    public static void refreshView() {
        if (currentPosition != null) {
            boardAdapter.setGame(currentPosition, currentNode);
            boardAdapter.notifyDataSetChanged();
        }
    }

    public static void setCurrentPosition(Board board) {
        currentPosition = board;
    }


    /**
     * Must run before a game is loaded, because the loaders write to these views and pass the
     * context to the move adapter and to error messages.
     */
    public static void init(ListView lv, Context c, ListView moves, TextView tv) {
        gameListView = lv;
        moveListView = moves;
        variationView = tv;
        context = c;
    }

    public static void flipBoard() {
        boardAdapter.flipBoard();
        refreshView();
    }

    public static boolean isFlipped() {
        return ChessBoardAdapter.isFlipped();
    }


    public static TreeNode<BookMove> getCurrentNode() {
        return currentNode;
    }


    /**
     * Reads records until the stream ends. Each record is year, event, round, white, black, site,
     * date, result and byte offset, the layout exportGames writes. Consecutive records with the
     * same event form one list, stored under "event, year" when the event changes, using the year
     * of the group's first record.
     */
    public static void readIndexFile(int resourceId) {
        System.out.println("Reading Index File");
        DataInputStream dataStream;
        int result, year, offset;
        float round;
        String whiteName, blackName, eventName, site, date;
        ArrayList<SearchResult> games = null;
        // "-1" marks that no group has started yet, so the first record does not store an empty
        // group.
        String currentYearEvent = "-1";
        int currentYear = -1;

        try (InputStream file = AppContext.getAppResources().openRawResource(resourceId)) {
            dataStream = new DataInputStream(file);
            gameIndex = new HashMap<String,ArrayList<SearchResult>>();


            // The loop ends only by an exception, and EOFException is the normal end.
            while (true) {
                year = dataStream.readInt();

                eventName = dataStream.readUTF();

                round = dataStream.readFloat();

                whiteName = dataStream.readUTF();
                blackName = dataStream.readUTF();
                site = dataStream.readUTF();
                date = dataStream.readUTF();
                result = dataStream.readInt();
                offset = dataStream.readInt();

                SearchResult result_ = new SearchResult(result,whiteName,blackName,year,round,offset,site,date,eventName);
                if (!currentYearEvent.equals(eventName)){
                    if (!currentYearEvent.equals("-1")){
                        gameIndex.put(currentYearEvent + ", " + currentYear,games);
                    }
                    games = new ArrayList<SearchResult>();
                    games.add(result_);
                    currentYear = year;
                    currentYearEvent = new String(eventName);
                }
                else{
                    // a group keeps the year of its first game
                    games.add(result_);
                }

            }
        } catch (EOFException e) {
            // Stores the group in progress, which the loop itself never stores. A record cut off
            // by the end of the stream is dropped.
            gameIndex.put(currentYearEvent + ", " + currentYear,games);
        } catch (IOException ioe) {
            System.out.println(ioe.getMessage());
            // On any other read error the index keeps the groups stored so far, without the group
            // in progress.
            AppContext.showError(context, "Error reading index file: " + ioe.getMessage());
        }
    }

    public static SearchResult getCurrentGame() {

        return currentGame;
    }

    public static TreeNode<BookMove> getEndOfMainLine() {
        return findEndOfLine(getCurrentNode());
    }

    //recursive search for end of game.
    public static TreeNode<BookMove> findEndOfLine(TreeNode<BookMove> node) {
        // Only the first child is taken at each level, so only the main line is walked. A null
        // node is returned as is, and unlike advanceToLineEnd the board is not changed.
        if ((node != null) && (node.isLeaf() == false)
                && (node.getFirstChild() != null))
            return findEndOfLine(node.getFirstChild());
        return node;
    }


    public static TreeNode<BookMove> getRootNode() {
        return rootNode;
    }

    /**
     * Returns navigation to the root with the standard start position and an empty history, so
     * positions holds only the start board.
     */
    public static void resetGame() {
        currentNode = getRootNode();
        currentPosition = new Board();
        currentPosition.setupStartPosition();
        history = new Stack<TreeNode<BookMove>>();
        positions = new ArrayList<Board>();
        positions.add(currentPosition.copy());
        historyDepth = 1;
    }

    /**
     * Replaces the uppercase piece letters with black figurines. Lowercase files and castling
     * "O-O" are untouched, and a promotion such as "e8=Q" becomes "e8=♛".
     */
    public static String toUnicodeFigurines(String s){
        s = s.replace("K", "♚");
        s = s.replace("Q", "♛");
        s = s.replace("R", "♜");
        s = s.replace("B", "♝");
        s = s.replace("N", "♞");
        return s;
    }


    /**
     * Resolves the games resource named "games_" plus the result's code and shows the game's
     * header text. It then reads the record at the stored offset into a new single-line tree and a
     * new list of move rows.
     */
    public static void loadGame(SearchResult result){
        String resourceInfo = "games"+"_"+result.getCode();
        int id = AppContext.getAppResources().getIdentifier(resourceInfo,
                "raw", "org.calsaza.chessmastergames");
        System.out.println("resource id:"+id);
        resourceId = id;
        TreeNode<BookMove> root = new TreeNode<BookMove>();
        DataInputStream dataStream;
        int moveCount;
        int offset = 0;

        roundNumber = (int) result.getRound();
        variationName = result.getEvent();
        currentGame = result;
        if (result != null) {
            String score = "";
            // Result code 2 is a white win, 1 a black win and 0 a draw. Any other value, such as
            // the -1 exportGames writes for an unknown result, leaves the score empty.
            if (result.getResult() == 2)
                score = "1-0";
            else if (result.getResult() == 1)
                score = "0-1";
            else if (result.getResult() == 0)
                score = "½-½";
            String date = "";
            // A date containing '?' keeps only its first four characters, so "1960.??.??" gives
            // "1960". Such a date of four characters or fewer gives an empty date.
            if (result.getDate().contains("?")){
                if (result.getDate().length() > 4) {
                    date = result.getDate().substring(0, 4);
                }
            }
            else
                date = result.getDate();

            // For example, the first line might read "White - Black 1-0" and the second "1960 -
            // Site, Round 3, Event".
            String text = result.getWhite() + " - " + result.getBlack() + " " + score + "\n"
            + date + " - " + result.getLocation();
            if (result.getRound() > 0)
                text += ", Round "+(int)result.getRound();
            if (result.getEvent() != null)
                text += ", "+ result.getEvent();
            variationView.setText(AppContext.getAppResources().getString(R.string.variation) + text);
            // the byte offset of the game record in the games resource
            offset = result.getOffset();

            try (InputStream file = AppContext.getAppResources().openRawResource(id)) {
                dataStream = new DataInputStream(file);
                // skipBytes may skip fewer bytes than asked, and the count is only printed.
                int bytesSkipped = dataStream.skipBytes(offset);
                System.out.println("Bytes skipped = " + bytesSkipped + ", offset = " + offset);

                // skip the game header up to the number of half moves
                dataStream.readInt();
                dataStream.readUTF();
                dataStream.readInt();
                dataStream.readInt();
                dataStream.readUTF();
                dataStream.readUTF();
                // Number of half moves, and exactly this many move strings follow.
                moveCount = dataStream.readInt();
                root.setDepth(0);

                moveRows = new ArrayList<Move>();

                GameBrowser.moveCount = moveCount;

                TreeNode<BookMove> prev = root;
                String whiteMove = null;
                // Each move becomes the only child of the previous node, so node depth equals the
                // half-move number.
                for (int i = 0; i < moveCount; i++) {
                    String move = dataStream.readUTF();
                    BookMove m = new BookMove(move);
                    TreeNode<BookMove> n = new TreeNode<BookMove>(m);
                    n.setDepth(i + 1);
                    prev.addChild(n);

                    // White's move is held until Black's arrives, and on odd i both form row (i +
                    // 1) / 2. So i = 1 gives row 1 and i = 3 gives row 2.
                    if (i % 2 == 0)
                        whiteMove = toUnicodeFigurines(m.getMove());
                    if (i % 2 == 1) {
                        int number = (i + 1) / 2;
                        String blackMove = toUnicodeFigurines(m.getMove());
                        Move row = new Move(number, whiteMove, blackMove);
                        moveRows.add(row);
                    }

                    prev = n;
                }
                // An odd count leaves White's last move unpaired. With 5 half moves, the loop
                // builds rows 1 and 2, and row 5 / 2 + 1 = 3 holds only White's move.
                if ((moveCount % 2) == 1) {
                    int number = moveCount / 2 + 1;
                    Move row = new Move(number, whiteMove, null);
                    moveRows.add(row);
                }

                moveAdapter = new MoveListAdapter(context, moveRows);
                moveListView.setAdapter(moveAdapter);
                // Selecting position 0 resets navigation and sets the selection to the first
                // entry.
                GameBrowser.selectPosition(0, null);
            } catch (Exception e) {
                System.out.println("Exception in showMatch");
                System.out.println(e.getMessage());
                AppContext.showError(context, "Error reading game: " + e.getMessage());
            }


            // These resets run even after a read error, so the board shows the start of whatever
            // part of the tree was read.
            currentNode = root;
            rootNode = root;
            currentPosition = new Board(true);
            history = new Stack<TreeNode<BookMove>>();
            positions = new ArrayList<Board>();
            positions.add(currentPosition.copy());
            historyDepth = 1;
            refreshView();
        }
    }

    /**
     * Set by the loaders. loadGameFromIndex stores the position within the group here, not the
     * game's round.
     */
    static private int roundNumber = -1;
    static private String variationName = "";
    static private SearchResult currentGame = null;

     /**
      * Works like loadGame but takes the game at the given position in a group of gameIndex.
      * Returns without change if the index or the group is missing.
      */
     public static void loadGameFromIndex(String yearEvent, int position, int startRound, int id, String sku){
        // Unlike loadGame, the resource id and code come from the caller and are written onto the
        // indexed record.
        resourceId = id;
        TreeNode<BookMove> root = new TreeNode<BookMove>();
        DataInputStream dataStream;

        int moveCount;
        int offset = 0;

        roundNumber = position;
        variationName = yearEvent;

        if (gameIndex == null)
            return;

        if (gameIndex.get(yearEvent) == null)
            return;

        // position must lie within the group, since get throws for an index out of range.
        SearchResult game = gameIndex.get(yearEvent).get(position);
        game.setResourceId(id);
        game.setCode(sku);
        currentGame = game;
        if (game != null) {
            String score = "";
            if (game.getResult() == 2)
                score = "1-0";
            else if (game.getResult() == 1)
                score = "0-1";
            else if (game.getResult() == 0)
                score = "½-½";
            String date = "";
            if (game.getDate().contains("?")){
                if (game.getDate().length() > 4) {
                    date = game.getDate().substring(0, 4);
                }
            }
            else
                date = game.getDate();

            String text = game.getWhite() + " - " + game.getBlack() + " " + score + "\n"
                    + date + " - " + game.getLocation();
            if (game.getRound() > 0)
                text += ", Round "+(int)game.getRound();
            if (game.getEvent() != null)
                text += ", "+game.getEvent();
            variationView.setText(AppContext.getAppResources().getString(R.string.variation) + text);
            offset = game.getOffset();


            try (InputStream file = AppContext.getAppResources().openRawResource(id)) {
                dataStream = new DataInputStream(file);
                int bytesSkipped = dataStream.skipBytes(offset);
                System.out.println("Bytes skipped = " + bytesSkipped + ", offset = " + offset);

                // skip the game header up to the number of half moves
                dataStream.readInt();
                dataStream.readUTF();
                dataStream.readInt();
                dataStream.readInt();
                dataStream.readUTF();
                dataStream.readUTF();
                moveCount = dataStream.readInt();
                root.setDepth(0);

                moveRows = new ArrayList<Move>();

                GameBrowser.moveCount = moveCount;

                TreeNode<BookMove> prev = root;
                String whiteMove = null;
                for (int i = 0; i < moveCount; i++) {
                    String move = dataStream.readUTF();
                    BookMove m = new BookMove(move);
                    TreeNode<BookMove> n = new TreeNode<BookMove>(m);
                    n.setDepth(i + 1);
                    prev.addChild(n);

                    if (i % 2 == 0)
                        whiteMove = toUnicodeFigurines(m.getMove());
                    if (i % 2 == 1) {
                        int number = (i + 1) / 2;
                        String blackMove = toUnicodeFigurines(m.getMove());
                        Move row = new Move(number, whiteMove, blackMove);
                        moveRows.add(row);
                    }

                    prev = n;
                }
                if ((moveCount % 2) == 1) {
                    int number = moveCount / 2 + 1;
                    Move row = new Move(number, whiteMove, null);
                    moveRows.add(row);
                }

                moveAdapter = new MoveListAdapter(context, moveRows);
                moveListView.setAdapter(moveAdapter);
                GameBrowser.selectPosition(0, null);
            } catch (Exception e) {
                System.out.println(e.getStackTrace());
                AppContext.showError(context, "Error reading game: " + e.getMessage());
            }




            currentNode = root;
            rootNode = root;
            currentPosition = new Board(true);
            history = new Stack<TreeNode<BookMove>>();
            positions = new ArrayList<Board>();
            positions.add(currentPosition.copy());
            historyDepth = 1;
            // startRound counts half moves from 1. startRound 3 calls advanceBy(2), which plays
            // two half moves, while 0 or 1 leaves the start position on the board.
            if (startRound > 0)
                advanceBy(startRound-1);
            refreshView();
        }
    }

    /**
     * The loaders number nodes from 1, so depth equals the half moves played and the root gives 0.
     */
    public static int getCurrentMoveNumber() {
        return (currentNode != null) ? currentNode.getDepth() : 0;
    }


    /**
     * Reads two preferences only to log them. When exporting is set, it loads the book named
     * baseName and writes each game's binary form to games_<baseName>.raw and one index record per
     * game to index_<baseName>.raw. Afterwards it resets navigation and returns null in every
     * case.
     */
    @SuppressLint("NewApi")
    public static TreeNode<BookMove> exportGames(LoadingDialog dialog) {
        long nodeId = PreferenceManager.getDefaultSharedPreferences(context).getLong("nodeId", -1);
        int gameId = PreferenceManager.getDefaultSharedPreferences(context).getInt("gameId", -1);
        Log.d("NODE ID in ChessEnding", "" + nodeId);
        Log.d("GAME ID in ChessEnding", "" + gameId);



        if (exporting) {
            new LoadingDialog(context, 100);
            AppContext.showMessage(context,"Writing "+baseName+" to desk");
            // A zero id means no such resource, which leaves gameDatabase as it was.
            int resourceId = AppContext.getAppResources().getIdentifier(baseName,"raw","org.calsaza.chessmastergames");
            if (resourceId != 0)
                gameDatabase = new OpeningBook(resourceId,null);
        }

        if (exporting) {
            System.out.println("Writing data to binary output");
            DataOutputStream dataStream = null;
            DataOutputStream indexStream = null;


            Game currentGame;
            try {

                // games and index are written to the app's external files directory
                File binaryGamesFile = new File(context.getExternalFilesDir(null),"games_"+baseName+".raw");
                dataStream = new DataOutputStream( new FileOutputStream(binaryGamesFile));

                File binaryIndexFile = new File(context.getExternalFilesDir(null),"index_"+baseName+".raw");
                indexStream = new DataOutputStream( new FileOutputStream(binaryIndexFile));


                // The offset recorded for a game is 0 for the first game, and otherwise the value
                // writeBinary returned for the game before it. loadGame skips that many bytes to
                // reach the record.
                int offset = 0;
                System.out.println("nr of games found in carlsen base: " + gameDatabase.getBook().getGameCount());

                for (int i = 0; i < gameDatabase.getBook().getGameCount(); i++) {
                    currentGame = gameDatabase.getBook().getGame(i);
                    int newOffset = currentGame.writeBinary(dataStream);
                    String date = currentGame.getTag("Date");
                    int year = 0;
                    float round = 0;
                    String event = currentGame.getTag("Event");
                    try {
                        // Year is the first four characters of the Date tag. A non-numeric value
                        // such as "????", or a missing or shorter Date, leaves 0.
                        year = Integer.valueOf(date.substring(0, 4));
                    } catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
                        System.out.println("numberformat exception at event, year:" + event);
                        System.out.println(nfe.getMessage());
                        System.out.println(nfe.getStackTrace());
                    }
                    try {
                        round = Float.valueOf(currentGame.getTag("Round"));
                    } catch (NumberFormatException nfe) {
                        System.out.println("numberformat exception at event,round:" + event);
                        System.out.println(nfe.getMessage());
                        System.out.println(nfe.getStackTrace());
                    }
                    // The field order must match readIndexFile, which reads these nine values back
                    // in the same order.
                    indexStream.writeInt(year);
                    indexStream.writeUTF(event);
                    indexStream.writeFloat(round);
                    indexStream.writeUTF(currentGame.getTag("White"));
                    indexStream.writeUTF(currentGame.getTag("Black"));
                    indexStream.writeUTF(currentGame.getTag("Site"));
                    indexStream.writeUTF(currentGame.getTag("Date"));
                    // These are the codes loadGame decodes: 2 for a white win, 1 for a black win,
                    // 0 for a draw and -1 otherwise.
                    if (currentGame.isWhiteWin())
                        indexStream.writeInt(2);
                    else if (currentGame.isBlackWin())
                        indexStream.writeInt(1);
                    else if (currentGame.isDraw())
                        indexStream.writeInt(0);
                    else
                        indexStream.writeInt(-1);
                    indexStream.writeInt(offset);

                    offset = newOffset;
                }
            } catch (java.io.IOException e) {
                System.out.println(e.getMessage());
                System.out.println(e.getStackTrace());
            } finally {
                // Both streams are closed even after a write error, and a failure while closing is
                // ignored.
                try {
                    if (dataStream != null)
                        dataStream.close();
                    if (indexStream != null)
                        indexStream.close();
                } catch (IOException e) {
                }
            }
            System.out.println("Done writing new binary data!");

        }

        resetGame();
        return null;
    }

    /**
     * Plays each first-child move after cur onto the board through enterVariation, without
     * redrawing, and returns the last node reached. The caller must assign that node to
     * currentNode.
     */
    public static TreeNode<BookMove> advanceToLineEnd(TreeNode<BookMove> cur) {
        if (cur != null && (cur.isLeaf() == false) && (cur.getFirstChild() != null)) {
            enterVariation(cur.getFirstChild(),false);
            return advanceToLineEnd(cur.getFirstChild());
        }
        return cur;
    }

    /**
     * Continues while depth >= 0, so depth d plays d + 1 moves: depth 1 plays two and depth -1
     * plays none and returns cur. It stops early at the end of the line.
     */
    public static TreeNode<BookMove> advanceMoves(TreeNode<BookMove> cur, int depth) {
        if (cur != null && (cur.isLeaf() == false) && (cur.getFirstChild() != null) && (depth >= 0)) {
            enterVariation(cur.getFirstChild(),false);
            return advanceMoves(cur.getFirstChild(), --depth);
        }
        return cur;
    }

    private static TreeNode<BookMove> rootNode = null;

    /**
     * currentNode moves to the child first, and then its move is applied to the board and recorded
     * as a new position.
     */
    public static void selectVariation(int index) {
        currentNode = currentNode.getChild(index);
        enterVariation(currentNode,true);
    }


    public static void setCurrentNode(TreeNode<BookMove> prev) {
        currentNode = prev;
    }

    /**
     * Steps back to the root one node at a time, restoring each board from positions. Each node is
     * pushed so stepForward can replay the line.
     */
    public static void goToStart() {
        while (currentNode.getParent() != null) {
            history.push(currentNode);
            historyDepth--;
            currentPosition = positions.get(historyDepth - 1).copy();
            currentNode = currentNode.getParent();
        }
        GameBrowser.selectMove(0);
        GameBrowser.getMoveAdapter().notifyDataSetChanged();
        refreshView();
    }

    public static void goBack(int moves) {
        // The target selection is computed before the loop and clamped at 0, so it does not depend
        // on how many steps the root allowed.
        int pos = GameBrowser.getSelectedPosition()-moves;
        while (currentNode.getParent() != null && moves> 0) {
            history.push(currentNode);
            historyDepth--;
            currentPosition = positions.get(historyDepth - 1).copy();
            currentNode = currentNode.getParent();
            moves--;
        }
        GameBrowser.selectMove(pos >= 0 ? pos : 0);
        GameBrowser.getMoveAdapter().notifyDataSetChanged();
        refreshView();
    }


    /**
     * Replays a node from history when one is stored, and otherwise enters the first child.
     * Returns false only at a leaf with nothing to replay.
     */
    public static boolean stepForward() {
        if (!history.isEmpty()) {
            currentNode = history.pop();
            historyDepth++;
            // The board and selection change only when a stored board exists for the new depth,
            // but currentNode moves either way.
            if (historyDepth - 1 < positions.size()) {
                currentPosition = positions.get(historyDepth - 1).copy();
                refreshView();
                GameBrowser.selectMove(GameBrowser.getSelectedPosition()+1);
                GameBrowser.getMoveAdapter().notifyDataSetChanged();
            }

            return true;
        } else if (!currentNode.isLeaf()) {
            selectVariation(0);
            GameBrowser.selectMove(GameBrowser.getSelectedPosition()+1);
            GameBrowser.getMoveAdapter().notifyDataSetChanged();
            return true;
        }

        return false;
    }


    public static Board getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns false at the root. Otherwise it pushes the node for a later stepForward and restores
     * the previous board from positions.
     */
    public static boolean stepBackward() {
        if (currentNode.getParent() != null) {
            history.push(currentNode);
            historyDepth--;
            currentPosition = positions.get(historyDepth - 1).copy();

            currentNode = currentNode.getParent();
            GameBrowser.selectMove(GameBrowser.getSelectedPosition()-1);
            GameBrowser.getMoveAdapter().notifyDataSetChanged();

            refreshView();
            return true;

        }
        return false;
    }


    /**
     * Replays the main line from the start, then selects the half-move count as the last move.
     */
    public static void goToLastMove() {
        resetGame();
        currentNode = advanceToLineEnd(currentNode);
        GameBrowser.selectMove(GameBrowser.getMoveCount());
        GameBrowser.getMoveAdapter().notifyDataSetChanged();
        refreshView();
    }

    /**
     * Replays from the root. Passing move - 1 as depth makes advanceMoves play exactly move half
     * moves, so goToMove(3) shows the board after White's second move.
     */
    public static void goToMove(int move){
        resetGame();
        currentNode = advanceMoves(getRootNode(),move-1);
        refreshView();
    }

    /**
     * Plays up to moves half moves from currentNode, then moves the selection by the same amount,
     * capped at moveCount.
     */
    public static void advanceBy(int moves) {
        currentNode = advanceMoves(currentNode, moves-1);
        GameBrowser.selectMove(GameBrowser.getSelectedPosition()+moves > GameBrowser.getMoveCount() ? GameBrowser.getMoveCount() : GameBrowser.getSelectedPosition()+moves);
        GameBrowser.getMoveAdapter().notifyDataSetChanged();
        refreshView();
    }




    /**
     * Requires currentPosition to be the board before node's move. With refresh false the board is
     * applied but not redrawn, which callers replaying many moves rely on.
     */
    public static void enterVariation(TreeNode<BookMove> node, boolean refresh) {
        // entering a new line drops the positions ahead of the current one
        if (!history.isEmpty()) {
            history.clear();
            // Keeps the first historyDepth boards: with 6 stored and historyDepth 4, two are
            // removed at index 4.
            int toRemove = positions.size() - historyDepth;
            for (int r = 0; r < toRemove; r++)
                positions.remove(historyDepth);
        }
        currentPosition.applyMove(node.getValue().getMove(), null);
        if (refresh)
            refreshView();
        // After the increment, the appended copy is entry historyDepth - 1, which keeps positions
        // in step with the new current node.
        positions.add(currentPosition.copy());
        historyDepth++;
    }

    /**
     * Builds the text by recursing to the root and appending on the way back. Odd depths are
     * White's moves with the number (depth - 1) / 2 + 1, so depth 3 gives " 2.Nf3". Even depths
     * follow with only a space, and the first move is written "1. " with a space.
     */
    public static String buildMoveText(TreeNode<BookMove> node, int depth) {
        if (node.isRoot())
            return "";
        if (node.getParent().isRoot()) {
            return "1. "
                    + node.getValue().getMove();
        }
        else {
            int move = (node.getDepth() - 1) / 2 + 1;
            if ((node.getDepth() % 2) == 0) {
                return buildMoveText(node.getParent(), depth + 1) + " "
                        + node.getValue().getMove();
            }
            else {
                return buildMoveText(node.getParent(), depth + 1) + " "
                        + move + "." + node.getValue().getMove();
            }
        }
    }

    /**
     * Uses the same numbering as buildMoveText but with figurines, and Black's moves follow a
     * comma. Recursion stops once depth passes GameConstants.maxDepth, so with 8 and a start depth
     * of 0 at most nine nodes appear. A cut-off text begins with a space or comma.
     */
    public static String buildMovePathText(TreeNode<BookMove> node, int depth) {
        if (depth > GameConstants.maxDepth)
            return "";
        if (node.isRoot())
            return "";
        if (node.getParent().isRoot()) {
            return "1. "
                    + toUnicodeFigurines(node.getValue().getMove());
        }
        else {
            int move = (node.getDepth() - 1) / 2 + 1;
            if ((node.getDepth() % 2) == 0) {
                return buildMovePathText(node.getParent(), depth + 1) + ","
                        + toUnicodeFigurines(node.getValue().getMove());
            }
            else {
                return buildMovePathText(node.getParent(), depth + 1) + " "
                        + move + "." + toUnicodeFigurines(node.getValue().getMove());
            }
        }
    }
}
