/*
 * Runs an AdTask on a new thread and hands its outcome to a ResultCallback. load stores the task
 * and callback in fields and starts a LoadTask. LoadTask waits out any positive DelayedAdTask
 * delay, executes the task (substituting an error result if it throws) and calls deliverResult.
 * deliverResult lets a ResultfulAdTask transform the result into the shared result field before
 * calling back.
 */
package com.pelvavik.plugin;

import android.os.Handler;
import android.os.Looper;

public class AdTaskLoader {
	public AdTask<AdResult> loader;
	public ResultCallback callback;
	/**
	 * Bound to the main looper, so runnables posted from the worker thread run on the UI thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Only written by a ResultfulAdTask transform; for other task types the callback receives
	 * whatever value is here, initially null.
	 */
	public Object result = null;

	/** Runs the task off the main thread; its result reaches the callback. */
	public void load(AdTask<AdResult> task, ResultCallback callback) {
		this.loader = task;
		this.callback = callback;
		// Each call starts its own thread, but deliverResult reads the loader and callback fields
		// rather than the task given to LoadTask.
		new Thread(new LoadTask(task)).start();
	}

	public class LoadTask implements Runnable {

		public final AdTask<AdResult> loader;

		public LoadTask(AdTask<AdResult> loader) {
			this.loader = loader;
		}

		@Override
		public void run() {
			try {
				AdResult result;

				try {
					if (this.loader != null && (this.loader instanceof DelayedAdTask)) {
						try {
							long delay = ((DelayedAdTask) loader).getDelay();
							if (delay > 0) {
								Thread.sleep(delay);
							}
						} catch (Throwable ignored) {
						}
					}
					result = loader.execute();
				} catch (Exception exc) {
					// Any exception from execute, including a null loader, becomes an error result
					// so delivery still happens.
					result = ErrorFactory.createError(ErrorCode.TASK_TRANSFROM_ERROR_SINGLE.code);
				}
				AdTaskLoader.deliverResult(AdTaskLoader.this, result);
			} catch (Exception exc) {
			}
		}

	}

	public static void deliverResult(AdTaskLoader taskLoader, AdResult adResult) {
		if (taskLoader.callback == null) {
			return;
		}

		try {
			if (taskLoader.loader instanceof ResultfulAdTask) {
				taskLoader.result = ((ResultfulAdTask) taskLoader.loader).transform(adResult);
			}
		} catch (Exception exc) {

		}

		// Tasks whose class carries @BackgroundTask are delivered through the main handler; others
		// call back directly on this worker thread.
		boolean isBackgroundTask = taskLoader.loader.getClass().isAnnotationPresent(BackgroundTask.class);

		if (!isBackgroundTask) {
			ResultCallback callback = taskLoader.callback;
			if (callback != null) {
				callback.onResult(taskLoader.result);
			}
		} else {
			// the stored result is handed to the callback on the main thread
			taskLoader.mainHandler.post(new DeliverResultTask(taskLoader));
		}

	}

}
