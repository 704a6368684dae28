/*
 * Lazily created singleton facade that lets this module use the weather and app-lock features
 * without depending on them directly. Every method looks up the provider again through ARouter by
 * route and forwards the call; nothing is cached between calls. refreshWeather adds work of its
 * own: it wraps the caller's callback so a fresh result is saved and dispatched by the provider
 * before the caller sees it.
 */
package com.special.assistant.provider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.StringCipher;
import com.special.base.application.BaseApplication;
import com.special.connector.locker.ILockerProvider;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.utils.LazyHolder;

/**
 * 提供者门面类
 */
public class ProviderFacade {
    /**
     * The holder builds the facade on the first getInstance call; create simply delegates to
     * createInstance.
     */
    private static final LazyHolder<ProviderFacade> instance = new LazyHolder<ProviderFacade>() {
        @Override
        protected ProviderFacade create() {
            return createInstance();
        }

        protected ProviderFacade createInstance() {
            return new ProviderFacade();
        }
    };

    public static ProviderFacade getInstance() {
        return instance.get();
    }

    /**
     * 获取天气信息（同步）
     *
     * @return WeatherBean 天气信息
     */
    public WeatherBean getWeather() {
        // A fresh ARouter navigation happens on each call, so whichever provider is registered at
        // that moment is used.
        IWeatherProvider provider = (IWeatherProvider) ARouter
                .getInstance().build(StringCipher.decrypt(""))
                .navigation();
        return provider.getWeather();
    }

    /**
     * 获取最近一次天气数据
     *
     * @return WeatherBean
     */
    public WeatherBean getLastWeather() {
        IWeatherProvider provider = (IWeatherProvider) ARouter
                .getInstance().build(StringCipher.decrypt(""))
                .navigation();
        return provider.getLastWeather();
    }

    /**
     * 获取预报
     */
    public WeatherBean getWeatherForecast() {
        IWeatherProvider provider = (IWeatherProvider) ARouter
                .getInstance().build(StringCipher.decrypt(""))
                .navigation();
        return provider.getWeatherForecast();
    }

    /**
     * 获取默认天气
     *
     * @return WeatherBean
     */
    public WeatherBean getDefaultWeather() {
        IWeatherProvider provider = (IWeatherProvider) ARouter
                .getInstance().build(StringCipher.decrypt("")).navigation();
        // The city argument is fixed here rather than supplied by the caller, unlike
        // getTemperature.
        return provider.getWeatherByCity("");
    }

    /**
     * 获取天气温度
     *
     * @param cityCode 城市code
     * @return 温度
     */
    public int getTemperature(String cityCode) {
        IWeatherProvider provider = (IWeatherProvider) ARouter
                .getInstance().build(StringCipher.decrypt("")).navigation();
        return provider.getTemperature(cityCode);
    }

    /**
     * 获取天气信息
     *
     * @param callback 天气回调
     */
    public void refreshWeather(WeatherCallback callback) {
        // Declared final so the anonymous callback below can save and dispatch through the same
        // provider instance.
        final IWeatherProvider provider = (IWeatherProvider) ARouter
                .getInstance().build(StringCipher.decrypt(""))
                .navigation();
        // The request always uses the application context, so callers need no context of their
        // own.
        provider.requestWeather(BaseApplication.getContext(), new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weatherBean) {
                // A null result is dropped entirely. It is not saved or dispatched, and the
                // caller's callback receives neither onSuccess nor onError.
                if (null != weatherBean) {
                    // Order matters: the data is stored first, then dispatched to listeners, and
                    // the caller is notified last.
                    provider.saveWeather(weatherBean);
                    provider.dispatchWeather(weatherBean);
                    // The caller may pass null to refresh without being notified; errors are
                    // forwarded under the same rule.
                    if (null != callback) {
                        callback.onSuccess(weatherBean);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (null != callback) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 判断app锁是否开启
     *
     * @return Ture or False
     */
    public boolean isLockerEnabled() {
        // The lock state comes from a separate route from the weather provider's.
        ILockerProvider locker = (ILockerProvider) ARouter
                .getInstance().build(StringCipher.decrypt(""))
                .navigation();
        return locker.isLockerEnabled();
    }

    /**
     * 获取App锁类型
     *
     * @return 锁的类型
     */
    public byte getLockerType() {
        ILockerProvider locker = (ILockerProvider) ARouter
                .getInstance().build(StringCipher.decrypt(""))
                .navigation();
        // Returns the provider's lock type byte unchanged.
        return locker.getLockerType();
    }

    /**
     * 请求城市名称
     */
    public void requestCityName(WeatherCallback<String> callback) {
        IWeatherProvider provider = (IWeatherProvider) ARouter
                .getInstance().build(StringCipher.decrypt("")).navigation();
        // If navigation yields no provider, the callback is never invoked, so callers should not
        // wait on it indefinitely.
        if (provider != null) {
            provider.requestCityName(callback);
        }
    }
}
