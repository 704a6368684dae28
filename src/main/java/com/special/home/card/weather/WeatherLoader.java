/*
 * Fetches current weather through an IWeatherProvider obtained from ARouter and relays the outcome
 * to the caller's optional callback. On success with a non-null bean, it stores the bean,
 * publishes it to subscribers and logs a line built from temperature, sky condition, wind,
 * humidity, the living tip and the AQI description. Only then does it pass the bean to the
 * callback. A null bean stops there, so neither callback method is called. A failure is logged
 * with its code and message and then forwarded unchanged.
 */
package com.special.home.card.weather;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.WeatherCallback;
import com.special.connector.weather.bean.WeatherBean;
import com.special.home.HomeStrings;
import com.special.utils.LogUtil;

public class WeatherLoader {
    public static void loadWeather(WeatherCallback<WeatherBean> callback){
        IWeatherProvider provider= (IWeatherProvider) ARouter.getInstance().build(HomeStrings.decode("")).navigation();
        provider.loadWeather(BaseApplication.getContext(), new WeatherCallback<WeatherBean>() {
            @Override
            public void onSuccess(WeatherBean weatherBean) {
                // A null bean is dropped silently, and the caller's callback never fires for it.
                if(weatherBean!=null){
                    //缓存数据
                    provider.store(weatherBean);
                    //通知所有订阅方
                    provider.publish(weatherBean);
                    //打印日志
                    StringBuilder builder=new StringBuilder();
                    builder//当前实时气温
                            .append(weatherBean.getTemp()+HomeStrings.decode(""))

                            //天气现象
                            .append(weatherBean.getSkycon()+HomeStrings.decode(""))

                            //风
                            .append(weatherBean.getWd()+weatherBean.getWp()+HomeStrings.decode(""))

                            //湿度
                            .append(HomeStrings.decode("")+ (int)(weatherBean.getHumi()*100.0)+HomeStrings.decode(""))

                            //提示信息
                            .append(HomeStrings.decode("")+weatherBean.getLiving().getUltdesc()+HomeStrings.decode(""))

                            //空气质量
                            .append(provider.describeAqi(weatherBean.getAqi()));

                    LogUtil.log(HomeStrings.decode(""),HomeStrings.decode("")+builder);
                    // The callback runs last, after store and publish, so by then the bean is
                    // already stored and published to subscribers.
                    if(callback!=null){
                        callback.onSuccess(weatherBean);
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                LogUtil.log(HomeStrings.decode(""),HomeStrings.decode("")+code+HomeStrings.decode("")+errorMessage);
                if(callback!=null){
                    callback.onFailure(code,errorMessage);
                }
            }
        });
    }
}
