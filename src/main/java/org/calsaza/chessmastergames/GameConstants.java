package org.calsaza.chessmastergames;

/**
 * Mutable static settings. maxDepth bounds buildMovePathText, which adds no text past that depth.
 */
public class GameConstants {

    public static float ratioThreshold = .7f;

    public static int ratingLimit = 400;

    public static int searchLimit = 30;

    public static String dataToken = "YOUR_API_KEY";

    //14 days in milliseconds
    public static long cacheExpiryMillis = 1209600000L;

    public static boolean debugEnabled = false;

    public static boolean verboseLogging = false;

    public static boolean analyticsEnabled = true;

    //deepest recursion level used when building a move path text
	public static int maxDepth = 8;

}
