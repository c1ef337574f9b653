package org.calsaza.chessmastergames.pgn;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Stack;
import java.util.StringTokenizer;

import org.calsaza.dialog.AppContext;
import org.calsaza.dialog.LoadingDialog;
import org.calsaza.chessmastergames.GameConstants;

/**
 * Reads PGN games from a raw resource. Each game is a block of tag lines, then a blank line, then
 * movetext ending at the next blank line.
 */
public class PgnReader {

    /**
     * Static, so the count accumulates across every reader in the process.
     */
    private static int lineCount = 0;
    private GameList gameList = null;
    private String gameResult = "";
    private String pendingComment = "";
    private BufferedReader reader;
    long moveReadTime=0;
    long tokenizerTime=0;
    long delimiterTime=0;
    long nonDelimiterTime=0;
    LoadingDialog dialog;

    public PgnReader(int resId, LoadingDialog dialog) {
        this.dialog = dialog;
        try {
            // ISO-8859-1 maps every byte to a char, so decoding never fails.
            reader = new BufferedReader(new InputStreamReader(AppContext.getAppResources().openRawResource(resId), "ISO-8859-1"), 100000);
        } catch (Exception e) {
            Log.d("BOOK ERROR", "Could not open file: " + resId + ". " + e.getMessage());
            // Failing to open the resource ends the whole process instead of leaving an empty
            // list.
            System.exit(-1);
        }
    }

    public void parse() {

        long tagTime=0;
        long moveTime=0;


        gameList = new GameList();
        boolean nextGameExists = true;
        System.out.println("Starting parse of file");
        int counter = 0;
        while (nextGameExists) {
            counter++;
            int persentofload = (int)((counter/800.0f)*70);
            try {
                Game nextGame = new Game();
                AppContext.startTimer();
                ArrayList<Tag> tags = readTags();
                tagTime += AppContext.stopTimer("");

                // An empty tag block ends parsing. That happens at end of input, and also when two
                // blank lines occur in a row, because the second one reads as an empty block.
                if (tags.size() > 0) {
                    nextGame.setTags(tags);
                    AppContext.startTimer();
                    // a comment before the first move is kept as the game's source
                    pendingComment = "";
                    gameResult = "";
                    // pendingComment and gameResult are cleared before this call so that a game
                    // with no leading comment or no result token does not take the previous
                    // game's.
                    nextGame.setMoves(readMoves());
                    nextGame.setSource(pendingComment);
                    moveTime += AppContext.stopTimer("");
                    nextGame.setResult(gameResult);
                    gameList.addGame(nextGame);

                } else {
                    nextGameExists = false;
                }

            } catch (IOException e) {
                nextGameExists = false;
            }

        }
        try {
            reader.close();
        } catch (IOException e) {
        }
        System.out.println("Parsed " + gameList
                .getGameCount() + " games");
        if (GameConstants.verboseLogging) {
            System.out.println("TIME spent on tags: " + tagTime);
            System.out.println("TIME spent on moves: " + moveTime);

            System.out.println("TIME spent reading moves: " + moveReadTime);
            System.out.println("TIME spent creating tokenizer: " + tokenizerTime);
            System.out.println("TIME spent doing delimter: " + delimiterTime);
            System.out.println("TIME spent on nondelimiter: " + nonDelimiterTime);
        }
    }

    /**
     * Each line must be exactly [Name "Value"]. Any text after ']' throws IOException.
     */
    public ArrayList<Tag> readTags() throws IOException {
        // tags start with '[', any delimiters
        // such as spaces, tabs, etc. OK
        String nextLine = reader.readLine();
        lineCount++;
        ArrayList <Tag> tags = new ArrayList<Tag>();
        while (nextLine != null && !nextLine.equals("") && !nextLine.equals("\n")) {
            StringTokenizer tokenizer = new StringTokenizer(nextLine, " \t" +
                                                            PgnSymbols.openBracket, true);
            tokenizer.nextToken(); // open bracket
            String tagName = tokenizer.nextToken();
            tokenizer.nextToken(); // need token -  a space or tab
            // Switching the delimiter set to ']' keeps spaces inside the value, so "Casual game"
            // stays one token with its quotes. The set stays ']' for later calls on this
            // tokenizer.
            String tagValue =
               tokenizer.nextToken(PgnSymbols.closeBracket);
            // The value still has its quotes, so its inner text runs from index 1 to tagLength-2.
            int tagLength = tagValue.length();
            tokenizer.nextToken(); // closing bracket
            // check for excess characters
            if (tokenizer.hasMoreTokens()) {
                throw new IOException("Line longer than expected: " + nextLine);
            } else {
                // chop off quotes from tag value
                tagValue = tagValue.substring(1, tagLength - 1);
                Tag nextTag = new Tag(tagName, tagValue);
                tags.add(nextTag);
                nextLine = reader.readLine();
                lineCount++;
            }
        }
        return tags;
    }

    /**
     * Main-line moves are returned. Variation moves hang off the move read just before their '('.
     * A brace comment goes to the last move read, or to pendingComment if no move has been read
     * yet. After a ')', the last move is again the one that variation replaced.
     */
    public ArrayList <Move> readMoves() throws IOException {
        // read the movetext lines up to the next blank line

        StringBuilder allLines = new StringBuilder();
        if (GameConstants.verboseLogging) AppContext.startTimer();
        String nextLine = reader.readLine();
        // Stops at the blank line after the movetext, which is consumed, or at end of input.
        while (nextLine != null && !nextLine.equals("")) {
            lineCount++;
            allLines.append(nextLine);
            // The added space keeps a move at the end of one line from merging with the first
            // token of the next.
            allLines.append(" ");
            nextLine = reader.readLine();
        }
        if (GameConstants.verboseLogging) moveReadTime += AppContext.stopTimer("");
        if (GameConstants.verboseLogging) AppContext.startTimer();
        String delimiters = PgnSymbols.delimiters;
        // keeping the delimiters:
        StringTokenizer tokenizer = new StringTokenizer(allLines.toString(), delimiters, true);
        if (GameConstants.verboseLogging) tokenizerTime += AppContext.stopTimer("");
        // read all non-whitespace chars until a delimiter, keeping delims
        ArrayList<Move> moves = new ArrayList<Move>(20);
        // Plies played on the current line, counted from 0.
        int halfMoveCount = 0;
        boolean isWhiteToMove = true;
        String nextToken;
        String comment = "";
        int fullMoveCount;
        Move lastMove = null;
        Stack<ParseFrame> stack = new Stack<ParseFrame>();
        ArrayList<ArrayList <Move>> variationStack = new ArrayList<ArrayList <Move>>();
        int variationDepth = 0;
        int bracketDepth = 0; // used for finding comments within comments


        while (tokenizer.hasMoreTokens()) {
            nextToken = tokenizer.nextToken();
            if (PgnSymbols.isDelimiter(nextToken)) {
            	if (GameConstants.verboseLogging) AppContext.startTimer();
                // Inside a comment, every delimiter except '}' is copied into the comment text.
                if (bracketDepth > 0 && !nextToken.equals(PgnSymbols.closeBrace)) {
                    comment += new String(nextToken);
                }

                if (nextToken.equals(PgnSymbols.openBrace)) {
                    bracketDepth++;
                } else if (nextToken.equals(PgnSymbols.closeBrace)) {
                    // Each '}' hands the accumulated text to the most recent move, or to
                    // pendingComment before any move, and then clears it.
                    bracketDepth--;
                    if (lastMove != null) {
                        lastMove.setComment(new String(comment));
                    } else {
                        pendingComment = new String(comment);
                    }
                    comment = "";
                } else if (nextToken.equals(PgnSymbols.openParen)) {
                    if (bracketDepth == 0) // i.e. this isn't part of a comment
                    {
                        // initialize storage for this variation
                        variationStack.add(new ArrayList<Move>());
                        variationDepth++;
                        // The variation replaces the move just read. The ply is therefore stepped
                        // back by one and the side to move flipped. The saved frame lets ')' undo
                        // both.
                        stack.push(new ParseFrame(halfMoveCount, isWhiteToMove, lastMove));
                        halfMoveCount--;
                        isWhiteToMove = !isWhiteToMove;
                    }
                } else if (nextToken.equals(PgnSymbols.closeParen)) {
                    if (bracketDepth == 0) {
                        // remove current moves, put on last move
                        //  in last variation ArrayList
                        variationDepth--;
                        // pop the game state from before the last '('
                        ParseFrame pf = stack.pop();
                        // variationDepth has already been decremented, so it now indexes the
                        // innermost list: depth 1 removes index 0. A ')' with no matching '('
                        // throws EmptyStackException from the pop.
                        halfMoveCount = pf.getDepth();
                        isWhiteToMove = pf.isWhite();
                        // Back on the parent line, a comment or a further variation belongs to
                        // the move the variation replaced.
                        lastMove = pf.getParentMove();
                        // stuff all moves in vector currentVariation
                        //  onto pf.parentMove
                        // remove last ArrayList on variationStack while assigning new variation
                        pf.getParentMove().setVariations(variationStack.remove(variationDepth));
                    }
                } else if (nextToken.equals(PgnSymbols.nagPrefix)) {
                    // NAGs are only logged. The number after '$' is then skipped as a move number.
                    System.out.println("PARSING ERROR - FOUND NAG!!!!!!");
                }
                // whitespace and '.' need no handling
                if (GameConstants.verboseLogging) delimiterTime += AppContext.stopTimer("");
            } else {
                if (GameConstants.verboseLogging) AppContext.startTimer();
                if (bracketDepth == 0) {
                    // move numbers are skipped
                    if (!isNumber(nextToken)) {
                        if (PgnSymbols.isResult(nextToken)) {
                            gameResult = nextToken;
                        } else if (variationDepth == 0) {
                            // For example, halfMoveCount 3 (black's second move) gives full move
                            // 2.
                            fullMoveCount = halfMoveCount / 2 + 1;

                            lastMove = new Move(new String(nextToken), fullMoveCount, isWhiteToMove);
                            // add move, clear any comment
                            moves.add(lastMove);
                            halfMoveCount++;
                            isWhiteToMove = !isWhiteToMove;

                            comment = "";
                        } else {
                            fullMoveCount = halfMoveCount / 2 + 1;

                            lastMove = new Move(new String(nextToken), fullMoveCount, isWhiteToMove);
                            // variation lists are indexed from 0
                            variationStack.get(variationDepth-1).add(lastMove);
                            halfMoveCount++;
                            isWhiteToMove = !isWhiteToMove;
                            comment = "";
                        }
                    }
                } else if (bracketDepth > 0) {
                    comment += new String(nextToken);
                }
                if (GameConstants.verboseLogging) nonDelimiterTime += AppContext.stopTimer("");
            } // else process non-delimiter token
        } // while tokens remain in allLines

        return moves;
    }

    /**
     * True for any int literal, including signed ones such as "-5". Results such as "1-0" fail
     * here and reach isResult.
     */
    private boolean isNumber(String suspect) {
        boolean result;
        try {
            Integer.parseInt(suspect);
            result = true;
        } catch (NumberFormatException e) {
            result = false;
        }
        return result;
    }

    /**
     * Null until parse() has run.
     */
    public GameList getGames() {
        return gameList;
    }
}
