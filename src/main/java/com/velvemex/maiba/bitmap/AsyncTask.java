/*
 * Minimal task runner: executeOnExecutor stores the params and hands one FutureTask to the
 * executor, which calls doInBackground. When the future ends, by result, exception or cancel, done
 * posts onPostExecute or onCancelled to the main looper. An exception thrown in doInBackground is
 * swallowed, and onPostExecute then gets null.
 */
package com.velvemex.maiba.bitmap;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * AsyncTask with a two-thread executor for image loading. doInBackground runs on the executor;
 * onPostExecute, or onCancelled after cancel, runs on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {
	public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);

	/**
	 * Written before the future is queued; the executor's handoff makes the value visible to the
	 * worker thread.
	 */
	private Params[] mParams;

	private final FutureTask<Result> mFuture = new FutureTask<Result>(new Callable<Result>() {
		@Override
		public Result call() {
			return doInBackground(mParams);
		}
	}) {
		@Override
		protected void done() {
			Result result = null;
			try {
				// get on a cancelled future would throw, so it is skipped and onCancelled receives
				// null.
				if (!isCancelled()) {
					result = get();
				}
			} catch (Exception e) {
			}
			final Result value = result;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (AsyncTask.this.isCancelled()) {
						onCancelled(value);
					} else {
						onPostExecute(value);
					}
				}
			});
		}
	};

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled(Result result) {
	}

	public final boolean isCancelled() {
		return mFuture.isCancelled();
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return mFuture.cancel(mayInterruptIfRunning);
	}

	/**
	 * Each task runs once: queuing the same FutureTask again does nothing after it has completed.
	 */
	public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		mParams = params;
		exec.execute(mFuture);
		return this;
	}
}
