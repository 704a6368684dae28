package com.special.concurrent.task;

import android.os.Handler;
import android.os.Looper;

import com.special.concurrent.executor.BackgroundExecutor;

/**
 * A task in two steps, like AsyncTask: {@link #doInBackground} runs on a background thread, then its
 * result goes to {@link #onPostExecute} on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    /** Receives the result on the main thread; the base does nothing with it. */
    protected void onPostExecute(Result result) {
    }

    /** Runs the task with these parameters on the background executor. */
    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(final Params... params) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
