/*
 * Defines the PGN punctuation, result strings and move markers as shared constants and tests
 * tokens against them.
 */
package org.calsaza.chessmastergames.pgn;

public class PgnSymbols
{

    static String openBracket = "[";
    static String closeBracket = "]";
    static String openBrace = "{";
    static String closeBrace = "}";
    static String openParen = "(";
    static String closeParen = ")";
    static String nagPrefix = "$";
    static String whiteWinResult = "1-0";
    static String blackWinResult = "0-1";
    static String drawResult = "1/2-1/2";
    static String unfinishedResult = "*";
    static String quote = "\"";
    /**
     * Tab is not among these delimiters, so only spaces separate movetext tokens.
     */
    static String delimiters = openBracket + closeBracket +
                               openBrace + closeBrace +
                               openParen + closeParen +
                               nagPrefix + ". ";

    static char checkSymbol = '+';
    static char mateSymbol = '#';
    static char captureSymbol = 'x';
    static String kingsideCastle = "0-0";
    static String queensideCastle = "0-0-0";

    public static boolean isDelimiter(String suspect)
    {
        // The test is a substring search, so a multi-character token such as "()" would also
        // count; a single-character token matches only if it is one of the delimiter characters.
        return delimiters.indexOf(suspect) > -1;
    }

    public static boolean isResult(String suspect)
    {
        // "*" counts as a result, so an unfinished game's token is kept, yet none of Game's win or
        // draw checks match it.
        return
                suspect.equals(whiteWinResult) ||
                suspect.equals(blackWinResult) ||
                suspect.equals(drawResult) ||
                suspect.equals(unfinishedResult);
    }

}
