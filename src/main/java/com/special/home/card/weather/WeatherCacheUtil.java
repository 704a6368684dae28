/*
 * Static checks on the age of cached weather data, plus a cache-size lookup. hasCache and
 * isWeatherCacheStale read the StatusSettings timestamp, while isDataStale reads the AppSettings
 * weather timestamp. All three treat 0 as never stored and use the same three-day window of
 * 259,200,000 ms. getCacheSize asks an ICleanProvider obtained through ARouter and returns 0 when
 * none comes back.
 */
package com.special.home.card.weather;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.settings.AppSettings;
import com.special.connector.clean.ICleanProvider;
import com.special.home.HomeStrings;
import com.special.home.settings.StatusSettings;

/**
 * 天气卡片缓存工具类
 */
public class WeatherCacheUtil {

    /**
     * 缓存有效时长 单位是毫秒
     */
    private static final long WEATHER_CACHE_TIME=3*24*60*60*1000;

    /**
     * 判断缓存是否存在
     */
    public static boolean hasCache(){
        long lastTimeStamp=StatusSettings.getInstance().getTimestamp();
        return lastTimeStamp!=0;
    }

    public static boolean isDataStale(){
        long time=AppSettings.getInstance().getWeatherTimestamp();
        if(time==0){
            return true;
        }
        // Strictly greater than: stored 3 days plus 1 ms ago is stale, while exactly 3 days ago is
        // still fresh.
        if((System.currentTimeMillis()-AppSettings.getInstance().getWeatherTimestamp())>WEATHER_CACHE_TIME)
            return true;
        return false;
    }

    /**
     * 判断天气缓存是否过期
     */
    public static boolean isWeatherCacheStale() {
        return isOlderThan(WEATHER_CACHE_TIME);
    }

    private static boolean isOlderThan(long duration) {
        long lastTimeStamp=StatusSettings.getInstance().getTimestamp();
        if (lastTimeStamp==0){
            return true;
        }
        // An age up to and including duration counts as fresh. A timestamp in the future gives a
        // negative age, which also counts as fresh.
        return !((System.currentTimeMillis()-lastTimeStamp)<=duration);
    }

    public static long getCacheSize(){
        ICleanProvider provider = (ICleanProvider) ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        if(provider!=null){
            return provider.getSize();
        }
        return 0;
    }
}
