/*
 * Turns a remote JSON string into an AdsTypeConfig, but only when the root holds an "adsConfig"
 * object. Six channel string keys are each read in their own try block, so a missing or unreadable
 * key is logged and leaves that field at its empty-string default while the rest still load. The
 * optional "interstitialAdsConfig" object is kept both as raw JSON text and as an
 * InterstitialAdsConfig with two int fields. The fields qq, baidu and google are never set here
 * and keep their defaults.
 */
package com.belroro.ads

import org.json.JSONObject

object AdsRemoteConfigUtil {

    /**
     * Returns null only when the text is not valid JSON, the root lacks "adsConfig", or that value
     * is not an object; every other problem is logged and skipped.
     */
    fun loadRemoteJson(json: String): AdsTypeConfig? {
        try {
            AdsUtils.loge("开始解析json: $json")
            val rootJson = JSONObject(json)
            if (rootJson.has("adsConfig")) {
                val adsConfig = AdsTypeConfig()
                val adsConfigJson = rootJson.getJSONObject("adsConfig")
                if (adsConfigJson.has("xiaomi")) {
                    try {
                        // A missing key takes the else branch and a failing read takes the catch;
                        // either way the field stays "" and parsing moves on, so
                        // {"adsConfig":{"oppo":"x"}} gives oppo "x" and the other five "".
                        adsConfig.xiaomi = adsConfigJson.getString("xiaomi")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 xiaomi 出错：${e.message}")
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 xiaomi 节点")
                }
                if (adsConfigJson.has("oppo")) {
                    try {
                        adsConfig.oppo = adsConfigJson.getString("oppo")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 oppo 出错：${e.message}")
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 oppo 节点")
                }
                if (adsConfigJson.has("hw")) {
                    try {
                        adsConfig.hw = adsConfigJson.getString("hw")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 hw 出错：${e.message}")
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 hw 节点")
                }
                if (adsConfigJson.has("vivo")) {
                    try {
                        adsConfig.vivo = adsConfigJson.getString("vivo")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 vivo 出错：${e.message}")
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 vivo 节点")
                }
                if (adsConfigJson.has("flyme")) {
                    try {
                        adsConfig.flyme = adsConfigJson.getString("flyme")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 flyme 出错：${e.message}")
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 flyme 节点")
                }
                if (adsConfigJson.has("umeng")) {
                    try {
                        adsConfig.umeng = adsConfigJson.getString("umeng")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 umeng 出错：${e.message}")
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 umeng 节点")
                }

                if (adsConfigJson.has("interstitialAdsConfig")) {
                    try {
                        val interstitialAdsConfigJson = adsConfigJson.getJSONObject("interstitialAdsConfig")
                        // The raw text is stored before any field is read, so it is kept even if
                        // both ints below fail to parse.
                        adsConfig.interstitialAdsConfigJsonStr = interstitialAdsConfigJson.toString()
                        val interstitialAdsConfig = InterstitialAdsConfig()
                        // Attached before the ints are read, so a sub-object with neither key
                        // still yields a non-null InterstitialAdsConfig holding its defaults.
                        adsConfig.interstitialAdsConfig = interstitialAdsConfig
                        try {
                            // Each int has its own try, so a missing or non-numeric loadProgram
                            // does not stop notLoadAfterSeveralTimesClose from loading.
                            interstitialAdsConfig.loadProgram = interstitialAdsConfigJson.getInt("loadProgram")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.loge("json 解析 loadProgram 出错：${e.message}")
                        }

                        try {
                            interstitialAdsConfig.notLoadAfterSeveralTimesClose = interstitialAdsConfigJson.getInt("notLoadAfterSeveralTimesClose")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AdsUtils.loge("json 解析 notLoadAfterSeveralTimesClose 出错：${e.message}")
                        }

                    } catch (e: Exception) {
                        // Reached when "interstitialAdsConfig" is not an object; nothing was
                        // assigned yet, so both interstitial fields stay null.
                        e.printStackTrace()
                        AdsUtils.loge("json 解析 interstitialAdsConfig 出错：${e.message}")
                    }
                } else {
                    AdsUtils.loge("json 解析未找到 interstitialAdsConfig 节点")
                }
                // Returned even if every sub-key was absent, in which case all fields hold their
                // defaults.
                return adsConfig
            } else {
                AdsUtils.loge("json 解析未找到 adsConfig 节点")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdsUtils.loge("json 解析出错：${e.message}")
        }
        return null
    }
}
