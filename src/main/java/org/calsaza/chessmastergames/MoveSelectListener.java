package org.calsaza.chessmastergames;

import android.view.View;
import android.widget.AdapterView;

/*
  Listener that passes the clicked item
  on to the board adapter.
 */
class MoveSelectListener implements AdapterView.OnItemClickListener {

    final Main main;
    MoveSelectListener(Main main)
    {
        this.main = main;
    }

    @Override
    public void onItemClick(AdapterView<?> item, View row, int index, long id) {

        // The 0-based row index is passed on unchanged.
        main.boardAdapter.selectSquare(index);

    }


}
