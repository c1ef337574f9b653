/*
 * Item click listener whose handler does nothing; it stores the Main reference but never reads it.
 */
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
     * Clicks change nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> item, View row, int index, long id) {
    }
}
