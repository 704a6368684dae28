package com.special.connector.privacy;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The privacy module, offered through the router.
 */
public interface IPrivacyProvider extends IProvider {
    void openPrivacyPage(Activity activity, View container, int source);
}
