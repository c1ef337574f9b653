/*
 * Scores how well a query string matches somewhere inside a target string using a Smith-Waterman
 * style local alignment: align stores both strings and fills the score matrix, and getScore then
 * returns the best local score divided by the score of a perfect match over the whole target.
 */
package org.calsaza.chessmastergames;

public class FuzzyMatcher {

	String query;
	String target;

	float score;
	int bestScore;

	int gapPenalty = -2;
	int matchScore = 3;
	int mismatchScore = -1;

	private int maxOf(int a, int b, int c, int d) {
		int max = a;

		if (b > max)
			max = b;
		if (c > max)
			max = c;
		if (d > max)
			max = d;

		return max;
	}

	public void align(String a, String b) {
		this.target = a;
		this.query = b;
		computeAlignment();

	}

	public void computeAlignment() {
		int[][] S = new int[target.length() + 1][query.length() + 1];

		for (int r = 0; r < target.length() + 1; r++)
			S[r][0] = 0;
		for (int c = 0; c < query.length() + 1; c++)
			S[0][c] = 0;

		bestScore = 0;

		for (int r = 1; r < target.length() + 1; r++) {
			for (int c = 1; c < query.length() + 1; c++) {
				int score = matchScore;
				if (target.charAt(r - 1) != query.charAt(c - 1)) {
					score = mismatchScore;
				}
				int nextFromDiagonal = S[r - 1][c - 1] + score;
				int nextFromRowIncrease = S[r][c - 1] + gapPenalty;
				int nextFromColumnIncrease = S[r - 1][c] + gapPenalty;
				int nextBestScoreForLocal = 0;
				// Taking the max with 0 lets an alignment restart anywhere, so a bad prefix never
				// drags a cell below zero; query "carl" inside target "carlsen" peaks at 4*3 = 12
				// and scores 12/21, about 0.57, while identical strings score 1.0.
				S[r][c] = maxOf(nextFromRowIncrease, nextFromDiagonal,
						nextFromColumnIncrease, nextBestScoreForLocal);

				if (S[r][c] > bestScore) {
					bestScore = S[r][c];
				}
			}
		}

		// an empty target matches nothing
		score = target.length() == 0 ? 0 : ((float) bestScore / (float) (matchScore * (target.length())));

	}

	public float getScore() {

		return score;
	}

}
