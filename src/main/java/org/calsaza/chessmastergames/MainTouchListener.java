package org.calsaza.chessmastergames;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {

    final Main main;
    MainTouchListener(Main main)
    {
        this.main = main;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            main.holdReleased = true;
        }


        // Returns false so the touch is not consumed. Only ACTION_UP sets main.holdReleased.
        return false;

    }


}
