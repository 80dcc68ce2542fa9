/*
 * Single Handler bound to the main looper, used by Threads for main-thread posts.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {

    public static final MainHandler instance = new MainHandler();

    private MainHandler() {
        super(Looper.getMainLooper());
    }
}
