/*
 * Same lazy shared-thread pattern at default priority: the first post starts the thread and builds
 * a Handler on its Looper.
 */
package com.special.news.network;

import android.os.Handler;
import android.os.HandlerThread;

import com.special.news.StringDecoder;

public class DefaultPriorityThread extends HandlerThread {
	private static DefaultPriorityThread sEngineThread;

	private static Handler sBgHandler;

	public DefaultPriorityThread() {
		super(StringDecoder.decode(""), android.os.Process.THREAD_PRIORITY_DEFAULT);
	}

	/**
	 * Not synchronized itself; it relies on post holding the class lock, so call it only from
	 * there.
	 */
	private static void ensureThread() {
		if (sEngineThread == null) {
			sEngineThread = new DefaultPriorityThread();
			sEngineThread.start();
			sBgHandler = new Handler(sEngineThread.getLooper());
		}
	}

	public static void post(Runnable runnable) {
		synchronized (DefaultPriorityThread.class) {
			ensureThread();
			sBgHandler.post(runnable);
		}
	}
}
