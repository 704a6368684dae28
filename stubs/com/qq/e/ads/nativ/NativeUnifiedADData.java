// Stand-in for the GDT ad SDK: a native ad's data.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    boolean isAppAd();

    int getAppStatus();
}
