package com.belroro.ads.bean

/**
 *  运营后台拉取的广告类型配置
 */
data class PullAdsTypeConfig (

    /// 专属ID，默认8
    var channelNo: Int = 8,

    /// 当前广告专属ID
    var channelName:String = "",

    /// 当前专属ID-下的开关类型
    var adsType:String = "",

    /// 广告-总开关
    var showAds:Boolean = false,

    /// 启动页广告开关
    var showOs:Boolean = false,

    ///  横幅广告开关
    var showBanner:Boolean = false,

    /// 插屏开关
    var showInterstitial:Boolean = false, 

    /// 激励视频开关
    var showReward:Boolean = false, 

    /// 信息流广告开关
    var showInfoFlow:Boolean = false, 

    /// 全屏广告开关
    var showAllScreen:Boolean = false, 

    /// 精彩内容开关
    var showContent:Boolean = false, 

    /// 悬浮广告开关
    var showFloat:Boolean = true, 

    /// 插屏广告配置
    var interstitialAdsConfig: InterstitialAdsConfig? = null,

    /// 插屏广告配置的JSON字符串
    var interstitialAdsConfigJsonStr: String? = null,
){

}
