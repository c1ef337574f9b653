package org.calsaza.chessmastergames;

import android.os.Handler;

class EngineMovePoller implements Runnable {


        final Main main;
        EngineMovePoller(Main main) {
            this.main = main;
        }

        @Override
        public void run() {
            // Does nothing once main.dirty is set or no game is loaded.
            if(!main.dirty && GameBrowser.getCurrentNode() != null) {
                boolean moved = true;
                // Steps forward at most 10 times per run and stops early when stepForward returns
                // false.
                for(int i=0;i<10 && moved; i++) {
                    moved = GameBrowser.stepForward();
                }
                if(moved) {
                    // Still able to step forward: run again after a delay.
                    Handler h = new Handler();
                    h.postDelayed(main.loadTask, 600L);
                }
            }

        }

}
