package com.special.connector.network;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The network speed-test module, offered through the router.
 */
public interface INetProvider extends IProvider {
    void initNetworkSdk();

    void openNetworkPage(Context context);
}
