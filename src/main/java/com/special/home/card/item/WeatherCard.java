/*
 * Holds the weather shown on the home list as plain strings, which bindWeather fills from a
 * WeatherBean using ARouter's weather provider to turn the AQI into a level text. The constructor
 * sets no title, subtitle or icon, and refresh sets the subtitle to an empty string. A click
 * reports and starts WeatherDetailActivity for a result, and onRefresh reports and marks the card
 * dirty.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.ConfigStrings;
import com.special.home.card.ui.WeatherDetailActivity;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.utils.LogUtil;

public class WeatherCard extends ListItemCard {
    private String aqi;
    private String wind;
    private String skycon;
    private String humidity;
    private String livingAdvice;
    private String temperature;
    private String city;

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public String getSkycon() {
        return skycon;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getAqi() {
        return aqi;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWind() {
        return wind;
    }

    public void setLivingAdvice(String livingAdvice) {
        this.livingAdvice = livingAdvice;
    }

    public String getLivingAdvice() {
        return livingAdvice;
    }

    private Context context;

    public WeatherCard(Context context) {
        this.context = context;
    }

    @Override
    public void refresh() {
        setSubtitle(placeholderText(context));
    }

    @Override
    public void onClick(Activity activity, View button) {
        LogUtil.log(ConfigStrings.get(""),
                ConfigStrings.get(""));

        // Unlike the other cards, the third byte is a fixed 2, since no guard slot is consulted.
        MultiByteReport.report((byte) 2, (byte) 15, (byte) 2);

        Intent intent = new Intent(activity, WeatherDetailActivity.class);
        // The calling activity gets the detail screen's result with request code 110.
        activity.startActivityForResult(intent, 110);
    }

    @Override
    public int getFuncType() {
        return 14;
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 23, (byte) 1);
        setDirty(true);
    }

    /**
     * Needs a non-null weather bean with its city and living parts present, and a provider that
     * ARouter can resolve. Each field is built by concatenating bean values with configured
     * strings, and the temperature becomes text by concatenating it onto an empty string.
     */
    public void bindWeather(WeatherBean weather) {
        IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance()
                .build(ConfigStrings.get("")).navigation();
        setCity(weather.getCity().getProvince() + ConfigStrings.get("") + weather.getCity().getCity());
        setTemperature("" + weather.getTemp());
        setSkycon(weather.getSkycon());
        // The humidity value is multiplied by 100 and truncated to an int, so 0.5 becomes 50, and
        // the result is wrapped in configured prefix and suffix strings.
        setHumidity(ConfigStrings.get("") + (int) (weather.getHumi() * 100.0) + ConfigStrings.get(""));
        setAqi(provider.getAqiLevel(weather.getAqi()));
        setWind(weather.getWd() + weather.getWp() + ConfigStrings.get(""));
        setLivingAdvice(ConfigStrings.get("") + weather.getLiving().getUltdesc());
    }

    private String placeholderText(Context context) {
        return "";
    }
}
