package com.ab.ads.report;

public class BaiduReportHandler {
}
