package org.calsaza.chessmastergames;

import android.view.View;
import android.widget.AdapterView;

/*
  Listener that ignores item clicks.
 */
class ItemClickIgnoreListener implements AdapterView.OnItemClickListener {

    final Main main;
    ItemClickIgnoreListener(Main main)
    {
        this.main = main;
    }

    /**
     * Clicks change nothing. Index is 0-based, so index 2 gives position 3.
     */
    @Override
    public void onItemClick(AdapterView<?> item, View row, int index, long id) {
        int position = index+1;
    }
}
