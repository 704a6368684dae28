/*
 * Serves the IPrivacyProvider route by forwarding openPrivacyPage's source value as the code for
 * HomeRouter.openPageWithInt; the activity and container view are not used.
 */
package com.special.home.provider;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.privacy.IPrivacyProvider;

@Route(path = "/privacy/PrivacyProvider")
public class PrivacyProvider implements IPrivacyProvider {

     private static volatile boolean privacyEnabled = true;

    @Override
    public void init(Context context) {
        
    }

    @Override
    public void openPrivacyPage(Activity activity, View container, int source) {
        applyPrivacyStep(source);
    }

    /**
     * The step value reaches the routed page as its int extra.
     */
    private void applyPrivacyStep(int step) {
        HomeRouter.getInstance().openPageWithInt(step);
    }
}
