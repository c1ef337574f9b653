/*
 * Adapter that renders each Move as a row of number label, white move and black move, and tracks
 * the highlighted half-move through GameBrowser's selected position. White cells take odd
 * positions and black cells even ones. getView marks a cell selected when its position equals
 * GameBrowser.getSelectedPosition(), and highlightMove updates that position and refreshes the
 * list. Click listeners created in getView route back into highlightMove.
 */
package org.calsaza.chessmastergames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MoveListAdapter extends ArrayAdapter<Move> {

    final int selectedColor = 0xee3399ff;
    final int whiteColor = 0xffffffff;
    final int textColor = 0xff000000;

    Context context;

    MoveListAdapter adapter;

    public MoveListAdapter(Context context, ArrayList<Move> list) {
	    super(context, 0, list);
	    this.context = context;
	    this.adapter = this;
    }

    public void highlightMove(TextView textView, int position) {
	    // When the selected position is -1, the view from GameBrowser.getPositionTextView is reset
	    // to white here directly; a null view is skipped.
	    if(GameBrowser.getSelectedPosition() == -1) {
            TextView tv = GameBrowser.getPositionTextView();
            if(tv != null) {
                tv.setBackgroundColor(whiteColor);
            }
        }
        textView.setBackgroundColor(selectedColor);
	    GameBrowser.selectPosition(position, textView);
        // The refresh makes getView compare each visible cell with the new position again, so the
        // previously highlighted cell returns to white.
        notifyDataSetChanged();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		Move move = getItem(position);
		// Check if an existing view is being reused, otherwise inflate the view
		if (convertView == null) {
			// Views are recycled, so cell colors, backgrounds, move texts and listeners are set on
			// every bind instead of relying on the inflated state.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.movesrowview, parent, false);
		}
		// Lookup view for data population
		TextView moveLabel = (TextView) convertView.findViewById(R.id.movelabel);
        moveLabel.setTextColor(textColor);
		// Populate the data into the template view using the data object
        if(move.getNumber() > 0) {
            moveLabel.setText(move.getNumber() + ".  ");
        }
        TextView whiteMove = (TextView) convertView.findViewById(R.id.movewhite);
        whiteMove.setTextColor(textColor);
        // For move 3, white is position 5 and black is 6. These formulas must match the ones in
        // the click listeners, or highlights land on the wrong cell.
        int whitePos = (move.getNumber()-1)*2+1;
        if(GameBrowser.getSelectedPosition() != whitePos) {
            whiteMove.setBackgroundColor(whiteColor);
        } else {
            whiteMove.setBackgroundColor(selectedColor);
        }
        // A new listener on each bind ties the click to this row's current Move, even when the
        // view was recycled from another row.
        whiteMove.setOnClickListener(new WhiteMoveClickListener(this, move));
        if(move.getWhiteMove() != null)
            whiteMove.setText(move.getWhiteMove());
        else
            whiteMove.setText("");

        TextView blackMove = (TextView) convertView.findViewById(R.id.moveblack);
        blackMove.setTextColor(textColor);
        int blackPos = (move.getNumber()-1)*2+2;
        if(GameBrowser.getSelectedPosition() != blackPos) {
            blackMove.setBackgroundColor(whiteColor);
        } else {
            blackMove.setBackgroundColor(selectedColor);
        }
        blackMove.setOnClickListener(new BlackMoveClickListener(this, move));
        // A null move is shown as empty text so a recycled cell keeps no stale move.
        if(move.getBlackMove() != null)
            blackMove.setText(move.getBlackMove());
        else
            blackMove.setText("");
		// Return the completed view to render on screen
		return convertView;
	}
}
