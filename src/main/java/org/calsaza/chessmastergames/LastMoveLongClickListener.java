/*
 * Handles a long press on the forward button in Main by jumping to the game's last move through
 * GameBrowser, and does nothing while no game node is current.
 */
package org.calsaza.chessmastergames;

import android.view.View;

class LastMoveLongClickListener implements View.OnLongClickListener {



    final Main main;

    LastMoveLongClickListener(Main main)
    {
        this.main = main;
    }
        @Override
        public boolean onLongClick(View view) {
            if(GameBrowser.getCurrentNode() != null) {
                GameBrowser.goToLastMove();
            }
            // Returning true consumes the long click, so no ordinary click follows it.
            return true;
        }



}
