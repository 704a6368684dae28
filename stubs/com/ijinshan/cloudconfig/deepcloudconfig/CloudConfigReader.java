// Stand-in for the cloud-config SDK's CloudConfigReader: reads the values of DeepCloudConfig.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class CloudConfigReader {

    public static boolean getBooleanValue(int func, String section, String key, boolean def) {
        return DeepCloudConfig.getBooleanValue(func, section, key, def);
    }

    public static int getIntValue(int func, String section, String key, int def) {
        return DeepCloudConfig.getIntValue(func, section, key, def);
    }

    public static String getStringValue(int func, String section, String key, String def) {
        return DeepCloudConfig.getStringValue(func, section, key, def);
    }
}
