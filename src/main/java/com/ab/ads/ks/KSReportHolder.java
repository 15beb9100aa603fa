/*
 * Process-wide singleton holding the AdReporterApi that KSApplication sets in initModule;
 * getReportHelper returns null until then, and a later set replaces the earlier helper.
 */
package com.ab.ads.ks;

import com.ab.ads.adapter.AdReporterApi;

public class KSReportHolder {

    private static final KSReportHolder INSTANCE = new KSReportHolder();

    public static KSReportHolder getInstance(){
        return INSTANCE;
    }

    private AdReporterApi reportHelper;

    private KSReportHolder(){}

    public AdReporterApi getReportHelper() {
        return reportHelper;
    }

    public void setReportHelper(AdReporterApi reportHelper) {
        this.reportHelper = reportHelper;
    }
}
