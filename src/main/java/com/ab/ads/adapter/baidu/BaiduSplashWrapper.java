package com.ab.ads.adapter.baidu;

public class BaiduSplashWrapper {
}
