/*
 * A repeating step-forward run: each run moves forward up to ten times and, if its last step still
 * succeeded, schedules main.stepForwardTask again after 600 ms. Setting main.holdReleased ends the
 * chain at the next run.
 */
package org.calsaza.chessmastergames;

import android.os.Handler;

class StepForwardTask implements Runnable {


        final Main main;
        StepForwardTask(Main main) {
            this.main = main;
        }

        @Override
        public void run() {
            // Does nothing once main.holdReleased is set or no game is loaded.
            if(!main.holdReleased && GameBrowser.getCurrentNode() != null) {
                boolean moved = true;
                // Steps forward at most 10 times per run and stops early when stepForward returns
                // false.
                for(int i=0;i<10 && moved; i++) {
                    moved = GameBrowser.stepForward();
                }
                if(moved) {
                    // Still able to step forward: run again after a delay.
                    Handler h = new Handler();
                    // The shared task from Main is reposted; with 12 moves left, the first run
                    // takes 10 and reschedules, and the second takes 2 and then fails, so the
                    // chain stops.
                    h.postDelayed(main.stepForwardTask, 600L);
                }
            }

        }

}
