package com.special.connector.report;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Function usage reports, offered through the router.
 */
public interface IFunctionReportService extends IProvider {
    void report(byte function, byte action, byte source);
}
