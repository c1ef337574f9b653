package org.calsaza.chessmastergames;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sets main.holdReleased when a touch ends and never consumes the event.
 */
class MainReleaseTouchListener implements View.OnTouchListener {

    final Main main;
    MainReleaseTouchListener(Main main)
    {
        this.main = main;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            main.holdReleased = true;
            return false;

        }
        return false;
    }


}
