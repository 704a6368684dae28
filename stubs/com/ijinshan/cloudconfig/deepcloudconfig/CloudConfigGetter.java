// Stand-in for the cloud-config SDK's CloudConfigGetter: reads the values of DeepCloudConfig.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class CloudConfigGetter {

    public static boolean getBooleanValue(int func, String section, String key, boolean def) {
        return DeepCloudConfig.getBooleanValue(func, section, key, def);
    }

    public static int getIntValue(int func, String section, String key, int def) {
        return DeepCloudConfig.getIntValue(func, section, key, def);
    }
}
