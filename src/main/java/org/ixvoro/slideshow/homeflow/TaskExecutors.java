package org.ixvoro.slideshow.homeflow;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ixvoro.slideshow.useless.IHomeFlow;

/**
 * Supplies a lazily created, process-wide thread pool for background work and a singleton executor
 * that runs tasks on the main thread. The pool has one thread per available processor.
 */
public class TaskExecutors implements IHomeFlow {
	private static ExecutorService executor;

	public static Executor getExecutor() {
		// Double-checked creation: the pool is built once, under the class lock, on the first
		// call.
		if (executor == null) {
			synchronized (TaskExecutors.class) {
				if (executor == null) {
					final int processors = Runtime.getRuntime().availableProcessors();
					// The fallback of 2 threads is used only if the runtime reports no processors.
					executor = Executors.newFixedThreadPool((processors > 0) ? processors : 2);
				}
			}
		}
		return executor;
	}

	/**
	 * Executor that posts each task to the main thread's message queue instead of running it right
	 * away.
	 */
	public static class MainThreadExecutor implements Executor {
		private static MainThreadExecutor instance;

		/**
		 * Built on the main Looper, so tasks run on the main thread whichever thread calls
		 * execute.
		 */
		private final Handler mainHandler = new Handler(Looper.getMainLooper());

		private MainThreadExecutor() {

		}

		public static MainThreadExecutor getInstance() {
			if (instance == null) {
				synchronized (MainThreadExecutor.class) {
					if (instance == null) {
						instance = new MainThreadExecutor();
					}
				}
			}
			return instance;
		}

		@Override
		public void execute(Runnable runnable) {
			// Tasks run later, in posting order, once the main thread handles its queue.
			mainHandler.post(runnable);
		}

	}

	@Override
	public void ihfa() {

	}

	@Override
	public void ihfb() {

	}

	@Override
	public void ihfc() {

	}
}
