/*
 * Reads callback and result off the loader only when run, so it delivers whatever result was
 * stored by then.
 */
package com.pelvavik.plugin;

/** Hands a loader's stored result to its callback; posted to the main thread. */
public class DeliverResultTask implements Runnable {
    public final AdTaskLoader taskLoader;

    public DeliverResultTask(AdTaskLoader taskLoader) {
        this.taskLoader = taskLoader;
    }

    @Override
    public void run() {
        taskLoader.callback.onResult(taskLoader.result);
    }
}
