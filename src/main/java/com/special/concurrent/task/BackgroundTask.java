package com.special.concurrent.task;

import com.special.concurrent.executor.BackgroundExecutor;

/**
 * A task in the shape of AsyncTask: {@link #doInBackground} runs on a background thread. The base
 * hands the result on to no one; a task delivers it itself.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    /** Runs the task with these parameters on the background executor. */
    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(final Params... params) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doInBackground(params);
            }
        });
        return this;
    }
}
