/*
 * A repeating step-back run: each run moves back up to ten times and, if its last step still
 * succeeded, schedules main.stepBackwardTask again after 600 ms. Setting main.holdReleased ends
 * the chain at the next run.
 */
package org.calsaza.chessmastergames;

import android.os.Handler;

class StepBackwardTask implements Runnable {

    final Main main;

    StepBackwardTask(Main main)
    {
        this.main = main;
    }

        @Override
        public void run() {
            // Does nothing once main.holdReleased is set or no game is loaded.
            if(!main.holdReleased && GameBrowser.getCurrentNode() != null) {
                boolean moved = true;
                // Steps back at most 10 times per run and stops early when stepBackward returns
                // false.
                for(int i=0;i<10 && moved; i++) {
                    moved = GameBrowser.stepBackward();
                }
                if(moved) {
                    // Still able to step back: run again after a delay.
                    Handler h = new Handler();
                    // The shared task from Main is reposted, so one object repeats; with 25 steps
                    // available, the runs take 10, then 10, then 5, and the sixth step of the
                    // third run fails, so nothing more is scheduled.
                    h.postDelayed(main.stepBackwardTask, 600L);
                }
            }

        }

}
