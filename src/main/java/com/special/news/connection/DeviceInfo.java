/*
 * Instance wrapper that forwards each call to a DeviceUtil or AppInfo static method and returns
 * strings: device identifiers, model, brand, OS version, network and SIM data, channel and app
 * name. UrlBuilder reaches it through ApplicationHolder to fill its shared default parameters.
 */
package com.special.news.connection;

import android.content.Context;

import com.cm.content.onews.app.AppInfo;
import com.cm.content.onews.device.DeviceUtil;

public class DeviceInfo {

    /**
     * Methods that take a Context pass it straight through; the others need none.
     */
    public String getImei(Context context) {
        return DeviceUtil.getImei(context);
    }

    public String getModel() {
        return DeviceUtil.getModel();
    }

    public String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    public String getBrand() {
        return DeviceUtil.getBrand();
    }

    public String getMacAddress(Context context) {
        return DeviceUtil.getMacAddress(context);
    }

    public String getNetworkType(Context context) {
        return DeviceUtil.getNetworkType(context);
    }

    public String getSimOperator(Context context) {
        return DeviceUtil.getSimOperator(context);
    }

    public String getAndroidId(Context context) {
        return DeviceUtil.getAndroidId(context);
    }

    public String getChannel(Context context) {
        return DeviceUtil.getChannel(context);
    }

    public String getAppName(Context context) {
        return AppInfo.getAppName(context);
    }
}
