/*
 * A lazily created singleton that forwards weather, assistant and home queries to providers
 * resolved through ARouter. Each method looks its provider up again on every call and passes
 * arguments and results straight through. The exception is requestWeather, which wraps the
 * caller's callback so results are first stored in the provider. The single instance is built on
 * the first getInstance call.
 */
package com.special.locker.provider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.assistant.IAssistantProvider;
import com.special.connector.home.IHomeProvider;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.RequestCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.locker.LockerStrings;
import com.special.utils.LazyHolder;

/**
 * 通过 ARouter 访问其他模块 Provider 的单例网关
 */
public class ProviderGateway {

    /**
     * The gateway has no instance fields, so the single instance only groups the forwarding
     * methods.
     */
    private static final LazyHolder<ProviderGateway> holder = new LazyHolder<ProviderGateway>() {
        @Override
        protected ProviderGateway create() {
            return new ProviderGateway();
        }
    };

    public static ProviderGateway getInstance() {
        return holder.get();
    }

    // ========== Weather ==========

    public WeatherBean getCurrentWeather() {
        // The provider is resolved per call rather than kept in a field; every weather method
        // below repeats this lookup.
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.getCurrentWeather();
    }

    public WeatherBean getLatestWeather() {
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.getLatestWeather();
    }

    public WeatherBean getWeatherHourly() {
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.getWeatherHourly();
    }

    public WeatherBean getWeatherSummary() {
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.getWeatherSummary("");
    }

    /**
     * The city id and the returned int are passed through unchanged.
     */
    public int getAqiByCity(String cityId) {
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.getAqiByCity(cityId);
    }

    public int getIconResource(int weatherCode) {
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.getIconResource(weatherCode);
    }

    public String getDescription(int weatherCode) {
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.getDescription(weatherCode);
    }

    public int getHumidityByCity(String cityId) {
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.getHumidityByCity(cityId);
    }

    public String formatWeather(WeatherBean weather) {
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.formatWeather(weather);
    }

    public String formatCity(WeatherBean.CityBean city) {
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.formatCity(city);
    }

    public String formatWithCode(int statusCode, String message) {
        IWeatherProvider p = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.formatWithCode(statusCode, message);
    }

    /**
     * The scene value is forwarded to the assistant provider's startCleanUp.
     */
    public void startAssistant(int scene) {
        IAssistantProvider p = (IAssistantProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        p.startCleanUp(scene);
    }

    /**
     * 发起天气请求，结果非空时先交给 Provider 保存，再通过回调返回
     */
    public void requestWeather(final RequestCallback callback) {
        // Declared final so the anonymous callback can use the same provider instance to store the
        // result.
        final IWeatherProvider provider = (IWeatherProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        provider.requestWeather(BaseApplication.getContext(), new RequestCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean result) {
                // A null success result is dropped: it is neither stored nor forwarded, and the
                // caller's callback is not called at all. For a non-null result, saveWeather runs
                // before updateWeather, and both run before the caller is notified.
                if (result != null) {
                    provider.saveWeather(result);
                    provider.updateWeather(result);
                    if (callback != null) callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The failure code and message are forwarded unchanged. A null callback is allowed
                // and simply gets nothing.
                if (callback != null) callback.onFailure(code, message);
            }
        });
    }

    // ========== Home ==========

    public boolean isHomeVisible() {
        // The home queries follow the same pattern: resolve the home provider, then return its
        // answer unchanged.
        IHomeProvider p = (IHomeProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.isHomeVisible();
    }

    public boolean isHomeEnabled() {
        IHomeProvider p = (IHomeProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.isHomeEnabled();
    }

    public boolean isHomeReady() {
        IHomeProvider p = (IHomeProvider) ARouter.getInstance()
                .build(LockerStrings.decrypt("")).navigation();
        return p.isHomeReady();
    }
}
