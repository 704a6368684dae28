// Stand-in for the cmcm ad SDK: a load or show error.
package com.cmcm.ad.interfaces;

public class AdError2 {
    private final int code;
    private final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
