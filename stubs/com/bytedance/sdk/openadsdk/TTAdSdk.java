// Stand-in for the Pangle (bytedance) ad SDK: entry point.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean failNext;
    private static int failCode;
    private static String failMsg;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** For tests: the next Pangle load fails with this code and message. */
    public static void failNextLoad(int code, String msg) {
        failNext = true;
        failCode = code;
        failMsg = msg;
    }

    /** Tells the listener of a pending test failure (and clears it); false when the load succeeds. */
    static boolean takeFailure(ErrorSink sink) {
        if (!failNext) {
            return false;
        }
        failNext = false;
        sink.onError(failCode, failMsg);
        return true;
    }

    interface ErrorSink {
        void onError(int code, String message);
    }
}
