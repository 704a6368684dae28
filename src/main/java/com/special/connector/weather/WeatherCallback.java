package com.special.connector.weather;

import android.util.Log;

/**
 * Result of a weather request. The callers name the failure three ways; they are one chain:
 * {@code onError} goes to {@code onFailure}, which goes to {@code onFail}. An implementation
 * overrides the one it uses; a producer reports failure through {@link #onError(int, String)}
 * so that every implementation hears it.
 */
public interface WeatherCallback<T> {
    void onSuccess(T result);

    default void onError(int code, String message) {
        onFailure(code, message);
    }

    default void onFailure(int code, String message) {
        onFail(code, message);
    }

    default void onFail(int code, String message) {
        Log.w("WeatherCallback", "weather request failed: " + code + " " + message);
    }
}
