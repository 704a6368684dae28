package com.special.connector.wifi;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The Wi-Fi module.
 */
public interface IWifiProvider extends IProvider {
    /** Opens the Wi-Fi page; source 3 = home. */
    void showWifiPage(int source);

    /** Opens the Wi-Fi page at a level (1 or 2). */
    void showWifiPage(int source, int level);
}
