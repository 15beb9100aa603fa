/*
 * Holds, in one eagerly created process-wide instance, the AdReporterApi that
 * TTApplication.initModule sets; getReportHelper returns null until then.
 */
package com.ab.ads.tt;

import com.ab.ads.adapter.AdReporterApi;

public class TTReportHelperHolder {

    private static final TTReportHelperHolder INSTANCE = new TTReportHelperHolder();

    /**
     * This is a plain field with no synchronization or volatile.
     */
    private AdReporterApi reportHelper;

    public static TTReportHelperHolder getInstance() {
        return INSTANCE;
    }

    private TTReportHelperHolder() {
    }

    public AdReporterApi getReportHelper() {
        return reportHelper;
    }

    public void setReportHelper(AdReporterApi reportHelper) {
        this.reportHelper = reportHelper;
    }
}
