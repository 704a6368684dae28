// Stand-in for the GDT ad SDK: a load error.
package com.qq.e.comm.util;

public class AdError {
    private static AdError nextLoadError;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** For tests: the next load of a GDT reward video or interstitial fails with this error. */
    public static void failNextLoad(int code, String msg) {
        nextLoadError = new AdError(code, msg);
    }

    /** Takes the pending test failure, if any; null means the load succeeds. */
    public static AdError takeNextLoadError() {
        AdError error = nextLoadError;
        nextLoadError = null;
        return error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
