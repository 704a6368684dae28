/*
 * Router-fetched contract for out-of-app popup scenes, with one call, init.
 */
package com.special.connector.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Out-of-app popup scenes.
 */
public interface IPopupToolService extends IProvider {
    void init();
}
