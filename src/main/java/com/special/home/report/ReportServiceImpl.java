/*
 * ARouter registers this class under the given path, so code that depends only on
 * IFunctionReportService can look it up. report forwards straight to TripleByteReport, and init
 * does nothing.
 */
package com.special.home.report;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.connector.report.IFunctionReportService;

@Route(path = "/report/IFunctionReportService")
public class ReportServiceImpl implements IFunctionReportService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void report(byte first, byte second, byte third) {
        TripleByteReport.report(first, second, third);
    }
}
