/*
 * Turns remote JSON text into a PullAdsTypeConfig by reading each key under the top-level "data"
 * object into the matching property. Every key is optional and is read in its own try block. A
 * missing or mistyped key therefore only leaves that property at its default and sends a message
 * to AdsUtils.loge. The nested interstitial settings go into an InterstitialAdsConfig holding a
 * Chief, whose defaults stay for any field that cannot be read.
 */
package com.belroro.ads.bean

import com.belroro.ads.AdsUtils
import org.json.JSONObject

object PullAdsRemoteConfigUtil {
    /**
     * 解析远程ads配置json
     */
    fun PullRemoteJson(json: String?): PullAdsTypeConfig? {
        try {
            AdsUtils.loge("开始解析json: $json")
            val obj = JSONObject(json)
            if (obj.has("data")) {
                val adsConfigJson = obj.getJSONObject("data")
                val pullAdsTypeConfig = PullAdsTypeConfig()

                AdsUtils.loge("PullRemoteJson:解析数据json $adsConfigJson")

                // Each key follows the same pattern. has() separates a missing key, which is only
                // reported, from a present key with a bad value, which is caught so that the
                // remaining keys are still read.
                if (adsConfigJson.has("channelNo")) {
                    try {
                        // getInt accepts a numeric string such as "7" and truncates fractions, so
                        // 7.9 becomes 7. A non-numeric value throws, and channelNo keeps its
                        // default.
                        pullAdsTypeConfig.channelNo = adsConfigJson.getInt("channelNo")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 channelNo 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 channelNo 节点")
                }

                if (adsConfigJson.has("channelName")) {
                    try {
                        pullAdsTypeConfig.channelName = adsConfigJson.getString("channelName")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 channelName 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 channelName 节点")
                }

                if (adsConfigJson.has("adsType")) {
                    try {
                        pullAdsTypeConfig.adsType = adsConfigJson.getString("adsType")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 adsType 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 adsType 节点")
                }

                if (adsConfigJson.has("showAds")) {
                    try {
                        // getBoolean accepts true/false or the strings "true"/"false" in any case.
                        // Anything else, such as "yes" or 1, throws and leaves showAds unchanged.
                        pullAdsTypeConfig.showAds = adsConfigJson.getBoolean("showAds")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showAds 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showAds 节点")
                }

                if (adsConfigJson.has("showOs")) {
                    try {
                        pullAdsTypeConfig.showOs = adsConfigJson.getBoolean("showOs")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showOs 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showOs 节点")
                }

                if (adsConfigJson.has("showBanner")) {
                    try {
                        pullAdsTypeConfig.showBanner = adsConfigJson.getBoolean("showBanner")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showBanner 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showBanner 节点")
                }

                if (adsConfigJson.has("showInterstitial")) {
                    try {
                        pullAdsTypeConfig.showInterstitial = adsConfigJson.getBoolean("showInterstitial")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showInterstitial 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showInterstitial 节点")
                }

                if (adsConfigJson.has("showReward")) {
                    try {
                        pullAdsTypeConfig.showReward = adsConfigJson.getBoolean("showReward")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showReward 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showReward 节点")
                }

                if (adsConfigJson.has("showInfoFlow")) {
                    try {
                        pullAdsTypeConfig.showInfoFlow = adsConfigJson.getBoolean("showInfoFlow")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showInfoFlow 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showInfoFlow 节点")
                }

                if (adsConfigJson.has("showAllScreen")) {
                    try {
                        pullAdsTypeConfig.showAllScreen = adsConfigJson.getBoolean("showAllScreen")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showAllScreen 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showAllScreen 节点")
                }

                if (adsConfigJson.has("showContent")) {
                    try {
                        pullAdsTypeConfig.showContent = adsConfigJson.getBoolean("showContent")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 showContent 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 showContent 节点")
                }

                if (adsConfigJson.has("interstitialAdsConfig")) {
                    try {
                        val interstitialAdsConfigJson = adsConfigJson.getJSONObject("interstitialAdsConfig")
                        // The raw object text is stored before "main" is checked, so it is kept
                        // even when "main" is absent or later fails to parse.
                        pullAdsTypeConfig.interstitialAdsConfigJsonStr = interstitialAdsConfigJson.toString()

                        if (interstitialAdsConfigJson.has("main")) {
                            // The config and its Chief are attached before "main" is read. If
                            // "main" is not an object, getJSONObject below throws into the
                            // interstitial catch, yet a Chief holding the defaults 5 and 100 is
                            // still returned.
                            pullAdsTypeConfig.interstitialAdsConfig = InterstitialAdsConfig()

                            val chief = Chief()
                            pullAdsTypeConfig.interstitialAdsConfig?.Chief = chief

                            val chiefJson = interstitialAdsConfigJson.getJSONObject("main")

                            // There is no has() check here, so a missing key throws and is
                            // reported as a parse error. Each of the two reads has its own try, so
                            // one failing does not stop the other. Example: main
                            // {"loadProgram":30} gives loadProgram 30 and leaves
                            // notLoadAfterSeveralTimesClose at 5.
                            try {
                                chief.loadProgram = chiefJson.getInt("loadProgram")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AdsUtils.loge("json 解析 loadProgram 出错：" + e.message)
                            }

                            try {
                                chief.notLoadAfterSeveralTimesClose = chiefJson.getInt("notLoadAfterSeveralTimesClose")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                AdsUtils.loge("json 解析 notLoadAfterSeveralTimesClose 出错：" + e.message)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 interstitialAdsConfig 出错：" + e.message)
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 interstitialAdsConfig 节点")
                }

                // Returned even when every key was missing or invalid, carrying whatever defaults
                // PullAdsTypeConfig has.
                return pullAdsTypeConfig
            } else {
                // Reached when the top-level object has no "data" key; execution falls through to
                // return null.
                AdsUtils.loge("json 解析未找到 adsConfig 节点")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdsUtils.loge("json 解析出错：" + e.message)
        }

        return null
    }
}
