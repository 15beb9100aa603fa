/*
 * Process-wide singleton holding the AdReporterApi that GDTApplication sets in initModule;
 * getReportHelper returns null until then, and a later set replaces the earlier helper.
 */
package com.ab.ads.gdt;

import com.ab.ads.adapter.AdReporterApi;

public class GDTReportHolder {

    private static final GDTReportHolder INSTANCE = new GDTReportHolder();

    private AdReporterApi reportHelper;

    public static GDTReportHolder getInstance(){
        return INSTANCE;
    }

    private GDTReportHolder(){}

    public AdReporterApi getReportHelper() {
        return reportHelper;
    }

    public void setReportHelper(AdReporterApi reportHelper) {
        this.reportHelper = reportHelper;
    }
}
