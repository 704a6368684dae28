/*
 * Runs posted work on one lazily created background-priority HandlerThread shared by all callers.
 */
package com.special.news.network;

import android.os.Handler;
import android.os.HandlerThread;

import com.special.news.StringDecoder;

/**
 * Lazily started shared background thread for posting work.
 */
public class BackgroundThread extends HandlerThread {
	private static BackgroundThread sEngineThread;
	private static Handler sBgHandler;

	public BackgroundThread() {
		super(StringDecoder
				.decode(""), android.os.Process.THREAD_PRIORITY_BACKGROUND);
	}

	private static synchronized void ensureThread() {
		if (sEngineThread == null) {
			sEngineThread = new BackgroundThread();
			sEngineThread.start();
			sBgHandler = new Handler(sEngineThread.getLooper());
		}
	}

	/**
	 * The thread and its Handler are created on the first post and reused afterward; post and
	 * ensureThread take the same class lock, so two first calls cannot create two threads.
	 */
	public static void post(Runnable runnable) {
		synchronized (BackgroundThread.class) {
			ensureThread();
			sBgHandler.post(runnable);
		}
	}
}
