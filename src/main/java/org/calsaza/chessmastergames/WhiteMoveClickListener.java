/*
 * Click handler for a white move cell that turns the move number into a list position and asks the
 * adapter to highlight the cell.
 */
package org.calsaza.chessmastergames;

import android.view.View;
import android.widget.TextView;

class WhiteMoveClickListener implements View.OnClickListener {

    final Move move;
    final MoveListAdapter ma;

    WhiteMoveClickListener(MoveListAdapter ma, Move move)
    {
        this.ma = ma;
        this.move = move;
    }
    @Override
    public void onClick(View v) {
        TextView moveLabel = (TextView) v;
        int number = move.getNumber();
        // White takes the odd slot of each move: move 3 gives (3-1)*2+1 = 5.
        int position = (number-1)*2+1;
        ma.highlightMove(moveLabel, position);
    }


}
