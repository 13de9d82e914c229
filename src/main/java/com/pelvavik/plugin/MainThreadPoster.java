/*
 * Hands out one Handler bound to the main looper; it is created on the first call, and
 * synchronized so that concurrent first calls build only one.
 */
package com.pelvavik.plugin;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster {
    public static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
