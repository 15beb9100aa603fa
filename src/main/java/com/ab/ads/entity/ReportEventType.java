package com.ab.ads.entity;

/**
 * The events reported for a shown ad, with the code the ad server knows them by.
 */
public enum ReportEventType {
    EXPOSURE(1), CLICK(2), REWARD(3), VIDEO_COMPLETE(4);

    private final int reportType;

    ReportEventType(int reportType) {
        this.reportType = reportType;
    }

    public int getReportType() {
        return reportType;
    }
}
