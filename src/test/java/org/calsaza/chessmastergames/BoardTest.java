/*
 * Checks Board by replaying short openings in algebraic notation from the start position and
 * comparing the piece-placement part of the resulting FEN, plus a direct setup for ambiguous rook
 * moves and a check that an impossible move is refused.
 */
package org.calsaza.chessmastergames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    /**
     * Stops at the first move that applyMove rejects, naming it; only the first space-separated
     * FEN field is returned, so side to move and counters are not compared.
     */
    static String play(String moves) {
        Board board = new Board(true);
        for (String move : moves.split(" "))
            assertTrue(move, board.applyMove(move, null));
        return board.toFen().split(" ")[0];
    }

    @Test
    public void castlingOnBothSidesAndCaptures() {
        assertEquals("2kr1bnr/ppp2ppp/2npq3/4p3/4P3/P2P1N2/1PP2PPP/RNBQ1RK1",
                play("e4 e5 Nf3 Nc6 Bc4 d6 O-O Be6 d3 Qd7 a3 O-O-O Bxe6 Qxe6"));
    }

    @Test
    public void enPassantAndPromotion() {
        assertEquals("rNb1kb1r/pp1q1ppp/4pn2/8/8/8/PPPP1PPP/RNBQKBNR",
                play("e4 Nf6 e5 d5 exd6 e6 dxc7 Qd7 cxb8=N"));
    }

    @Test
    public void disambiguationPicksTheNamedPiece() {
        assertEquals("r1bqkb1r/pppn1ppp/4pn2/3p2B1/2PP4/2N5/PP2PPPP/R2QKBNR",
                play("d4 Nf6 c4 e6 Nc3 d5 Bg5 Nbd7"));

        // rank takes 1 then 3: with rank 1 the rook on e1 (row 0) moves and the rook on e3 (row 2)
        // stays, and with rank 3 the reverse, which is what rank - 1 and 3 - rank select.
        for (int rank = 1; rank <= 3; rank += 2) {
            // rooks on e1 and e3, both able to reach e2
            Board board = new Board(true);
            // Moves the e2 pawn and the king off the e-file so both rooks can reach e2 along it.
            board.movePiece(4, 1, 4, 3, 'A');
            board.movePiece(4, 0, 5, 2, 'A');
            board.movePiece(0, 0, 4, 0, 'A');
            board.movePiece(7, 0, 4, 2, 'A');
            assertTrue(board.applyMove("R" + rank + "e2", null));
            assertEquals(3, board.getPiece(4, 1));
            assertEquals(0, board.getPiece(4, rank - 1));
            assertEquals(3, board.getPiece(4, 3 - rank));
        }
    }

    @Test
    public void aMoveNoPieceCanMakeIsRefused() {
        Board board = new Board(true);
        // No knight can reach d5 from the start; the refusal must leave the position unchanged,
        // checked against the full FEN of a fresh board.
        assertFalse(board.applyMove("Nd5", null));
        assertEquals(new Board(true).toFen(), board.toFen());
    }
}
