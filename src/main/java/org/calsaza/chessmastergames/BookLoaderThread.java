/*
 * Runs on the worker thread that Main.onCreate starts: it sets main.loading, converts the static
 * Main.moveText to figurine notation into main.figurineMoveText, then posts main.updateTask
 * through main.handler so the update runs on the handler's thread.
 */
package org.calsaza.chessmastergames;

import android.os.Looper;

class BookLoaderThread implements Runnable {


    final Main main;

    BookLoaderThread(Main main)
    {
        this.main = main;
    }

    @Override
    public void run() {
        // Needed before a Handler can be created on this thread. Calling prepare twice on one
        // thread throws.
        Looper.prepare();

        main.loading = true;
        main.figurineMoveText = GameBrowser.toUnicodeFigurines(Main.moveText);

        // The update is handed back through main.handler.
        main.handler.post(main.updateTask);

    }
}
