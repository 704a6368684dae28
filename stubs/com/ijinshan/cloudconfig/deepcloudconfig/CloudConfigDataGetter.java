// Stand-in for the cloud-config SDK's CloudConfigDataGetter: reads the values of DeepCloudConfig.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class CloudConfigDataGetter {

    public static String getStringValue(int func, String section, String key, String def) {
        return DeepCloudConfig.getStringValue(func, section, key, def);
    }
}
