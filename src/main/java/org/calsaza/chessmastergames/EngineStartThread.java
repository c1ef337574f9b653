package org.calsaza.chessmastergames;

import android.os.Looper;

class EngineStartThread implements Runnable {


    final Main main;

    EngineStartThread(Main main)
    {
        this.main = main;
    }

    @Override
    public void run() {
        // Needed before a Handler can be created on this thread. Calling prepare twice on one
        // thread throws.
        Looper.prepare();

        main.adShown = true;
        main.variationObserver = GameBrowser.toUnicodeFigurines(Main.adHelper);

        // The update is handed back through main.handler.
        main.handler.post(main.updateTask);

    }
}
