/*
 * Router-fetched contract with a single start call for the notification-bar toolbar.
 */
package com.special.connector.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The resident notification-bar toolbar.
 */
public interface INotificationToolService extends IProvider {
    void start();
}
