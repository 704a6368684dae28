/*
 * Router-fetched antivirus contract with one call, which starts a scan from a context.
 */
package com.special.connector.security;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The antivirus module.
 */
public interface ISecurityPovider extends IProvider {
    void startScan(Context context);
}
