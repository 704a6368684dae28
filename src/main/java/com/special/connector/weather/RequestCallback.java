package com.special.connector.weather;

/**
 * The weather result under the name the locker uses; same as {@link WeatherCallback}.
 */
public interface RequestCallback<T> extends WeatherCallback<T> {
}
