package com.special.connector.assistant;

import android.content.Context;

/**
 * An ad the assistant shows on a trigger (source 4 = Wi-Fi connected, others time-based).
 * The driver sets a {@link Listener} to hear how the load ended.
 */
public abstract class AssistantAdLoader {
    /** Reason handed to {@link Listener#onLoadFailed} when the ad could not be loaded. */
    public static final int REASON_LOAD_FAILED = 15;

    public interface Listener {
        void onLoadFinished(AssistantAdLoader loader);

        void onLoadFailed(Context context, int source, int reason);
    }

    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Handles the trigger; true when it was taken (the ad loads or already loads). */
    public abstract boolean show(Context context, int source);

    protected int getFailureReason() {
        return REASON_LOAD_FAILED;
    }
}
