package com.ab.ads.report;

public class KSReportHandler {
}
