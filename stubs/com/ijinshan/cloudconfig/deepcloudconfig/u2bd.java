// Stand-in for the cloud-config SDK's reader known here by the name u2bd: reads the values of DeepCloudConfig.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class u2bd {

    public static int getIntValue(int func, String section, String key, int def) {
        return DeepCloudConfig.getIntValue(func, section, key, def);
    }

    public static String getStringValue(int func, String section, String key, String def) {
        return DeepCloudConfig.getStringValue(func, section, key, def);
    }
}
