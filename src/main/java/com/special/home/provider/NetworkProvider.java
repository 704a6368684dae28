/*
 * Serves the INetProvider route /home/Network5G by initializing the IWangDing SDK and opening its
 * WDSsmpActivity.
 */
package com.special.home.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iwangding.basis.IWangDing;
import com.iwangding.basis.util.BuildUtil;
import com.iwangding.ssmp_ext_view.WDSsmpActivity;
import com.ijinshan.cloudconfig.u2bc.u2bb_2;
import com.special.connector.network.INetProvider;
import com.special.home.ConfigStrings;

@Route(path = "/home/Network5G")
public class NetworkProvider implements INetProvider {
    @Override
    public void initNetworkSdk() {
        // The same API check above KitKat guards both methods, so on KitKat and older the SDK is
        // never set up and the page never opens.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            IWangDing.initialize(u2bb_2.ʽ(), ConfigStrings.getConfigString("BVVQD2YRR1JZ"), ConfigStrings.getConfigString("BVVQD2YRR1JZ"), BuildUtil.getDeviceId(u2bb_2.ʽ()));
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void openNetworkPage(Context context) {
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Started directly from the given context with an explicit intent and no extras.
            context.startActivity(new Intent(context, WDSsmpActivity.class));
        }
    }
}
