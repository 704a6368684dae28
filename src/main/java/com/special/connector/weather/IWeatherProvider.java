package com.special.connector.weather;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.special.connector.weather.bean.WeatherBean;

/**
 * The weather module: cached weather, a request for fresh weather that it keeps and sends to its
 * subscribers, and display helpers. The parts name some of these differently; those names lead
 * to one method each.
 */
public interface IWeatherProvider extends IProvider {
    /** Current weather from the cache. */
    WeatherBean getWeather();

    /** The last weather received. */
    WeatherBean getLastWeather();

    WeatherBean getWeatherForecast();

    WeatherBean getWeatherHourly();

    WeatherBean getWeatherByCity(String cityCode);

    WeatherBean getWeatherSummary(String cityCode);

    int getTemperature(String cityCode);

    int getAqiByCity(String cityId);

    int getHumidityByCity(String cityId);

    int getIconResource(int weatherCode);

    String getDescription(int weatherCode);

    /** Text level of an air quality index. */
    String getAqiLevel(int aqi);

    String formatWeather(WeatherBean weather);

    String formatCity(WeatherBean.CityBean city);

    String formatWithCode(int statusCode, String message);

    /** Fetches the weather of the device's location. */
    void requestWeather(Context context, WeatherCallback<WeatherBean> callback);

    void requestCityName(WeatherCallback<String> callback);

    /** Keeps the weather as the cached one. */
    void saveWeather(WeatherBean weather);

    /** Sends the weather to the subscribers. */
    void dispatchWeather(WeatherBean weather);

    /** Shows the weather inside a host page for an ad scene. */
    void showWeather(Fragment fragment, String adShowScene);

    default WeatherBean getCurrentWeather() {
        return getWeather();
    }

    default WeatherBean getLatestWeather() {
        return getLastWeather();
    }

    default void loadWeather(Context context, WeatherCallback<WeatherBean> callback) {
        requestWeather(context, callback);
    }

    default void store(WeatherBean weather) {
        saveWeather(weather);
    }

    default void publish(WeatherBean weather) {
        dispatchWeather(weather);
    }

    default void updateWeather(WeatherBean weather) {
        dispatchWeather(weather);
    }

    default String describeAqi(int aqi) {
        return getAqiLevel(aqi);
    }
}
