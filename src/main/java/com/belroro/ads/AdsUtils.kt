/*
 * Routes ad requests from app code to one of several registered ad-provider implementations and
 * gates every request with switches from a remote config. init registers each BaseAds in
 * adsShowUtilMap by its adsType and may make it the active adsShowUtil. pullRemoteConfig starts a
 * background coroutine. loadRemoteConfig parses json into adsRemoteConfig, optionally persists it
 * in MMKV, and then calls updateAdsShowUtil to pick the active provider from the config's adsType.
 * Each show method first checks isAdOpen for its switch. It then delegates to adsShowUtil, or to
 * adsShowUtilMap[type] in the typed overloads, and turns a missing provider or a thrown exception
 * into a failure callback and a false or null result.
 */
package com.belroro.ads

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.IntDef
import androidx.annotation.StringDef
import androidx.fragment.app.FragmentActivity

import com.belroro.ads.bean.PullAdsRemoteConfigUtil
import com.belroro.ads.bean.PullAdsTypeConfig
import com.belroro.ads.utils.AdLogUtils
import com.tencent.mmkv.MMKV

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Process-wide singleton; all fields below are shared mutable state read and written by every
 * overload, so the provider picked by one call affects the next call from anywhere in the app.
 */
object AdsUtils {
    const val TAG = "AdsUtils"
    /**
     * MMKV key under which the raw config json last passed to loadRemoteConfig is stored while
     * caching is enabled.
     */
    private const val CACHE_KEY = "RemoteConfigCache"
    /**
     * Gates both reading and writing of the cached config; default false, so nothing is persisted
     * or restored until enabledRemoteConfigCache is called.
     */
    private var isEnabledRemoteConfigCache = false

    /**
     * 运程配置开启缓存
     */
    fun enabledRemoteConfigCache() {
        isEnabledRemoteConfigCache = true
    }

    /**
     * 运程配置关闭缓存
     */
    fun disabledRemoteConfigCache() {
        // Only stops later reads and writes; json already stored under CACHE_KEY stays in MMKV.
        isEnabledRemoteConfigCache = false
    }

    /**
     * One-shot flag: the cache is read at most once per process. After the first real attempt,
     * later calls return null even if that attempt found nothing.
     */
    private var isFirstGet = true
    /**
     * Called by the adsRemoteConfig getter while its field is null. The enabled check runs before
     * isFirstGet is cleared, so calls made while caching is disabled do not use up the single
     * read; enabling the cache later still allows one read.
     */
    private fun getCacheRemoteConfigCache(): PullAdsTypeConfig? {
        if (!isEnabledRemoteConfigCache) return null
        if (!isFirstGet) return null
        isFirstGet = false
        // Absent key yields null, so the method returns null without calling the parser.
        val cache = MMKV.defaultMMKV().getString(CACHE_KEY, null)
        loge("运程配置cache启用，正在使用缓存：$cache")
        return if (cache != null) PullAdsRemoteConfigUtil.PullRemoteJson(cache) else null
    }

    /**
     * Stores the raw text before it is parsed, so whatever string the caller passes is what a
     * later launch restores. A null json is skipped and leaves any earlier cache in place.
     */
    private fun putCacheRemoteConfigCache(json: String?) {
        if (!isEnabledRemoteConfigCache) return
        if (json == null) return
        loge("运程配置cache启用，正在保存缓存：$json")
        MMKV.defaultMMKV().putString(CACHE_KEY, json)
    }

    /**
     * debug 日志开关 默认关闭
     */
    @JvmStatic
    var isShowLog: Boolean = false
        set(value) {
            // Pushes the flag into AdLogUtils before storing it, so the Log.e path and the
            // AdLogUtils path both follow this one switch.
            AdLogUtils.config.logSwitch = value
            field = value
        }

    /**
     * 是否需要日志打印堆栈信息
     */
    var isLogShowStack: Boolean = false

    /**
     * log
     */
    @JvmStatic
    fun loge(vararg msgs: String?) {
        // Returns before any output, but callers have already built their message strings by this
        // point.
        if (!isShowLog) return
        if (isLogShowStack) {
            // Sets stackOffset to 1 only around this one eTag call and puts it back to 0
            // afterwards, so the change does not carry over to other AdLogUtils users.
            AdLogUtils.config.stackOffset = 1
            AdLogUtils.eTag(TAG, "===========广告商类型${AdsUtils.adsShowUtil?.adsType}========>> ", msgs)
            AdLogUtils.config.stackOffset = 0
        } else {
            // Each message becomes its own Log.e line, prefixed with the current provider's
            // adsType, or "null" when no provider is active.
            msgs.forEach {
                Log.e(TAG, "===========广告商类型${AdsUtils.adsShowUtil?.adsType}========>> $it")
            }
        }
    }

    /**
     * 是否请求到了远程配置
     */
    @JvmStatic
    fun isPullRemoteConfigSuccess(): Boolean {
        // Goes through the adsRemoteConfig getter. With caching enabled, a restored cached config
        // counts as success even before any fresh config has been loaded.
        return adsRemoteConfig != null
    }


    /**
     * 开关广播Key
     */
    val KEY_SHOW_OS = "showOs"
    /**
     * These strings are matched in isAdOpen; any other string makes isAdOpen return false.
     */
    val KEY_SHOW_BANNER = "showBanner"
    val KEY_SHOW_INTERSTITIAL = "showInterstitial"
    val KEY_SHOW_REWATD = "showReward"
    val KEY_SHOW_INFOFLOW = "showInfoFlow"
    val KEY_SHOW_ALLSCREEN = "showAllScreen"
    val KEY_SHOW_CONTENT = "showContent"
    val KEY_SHOW_FLOAT = "showFloat"

    /**
     * mmkv
     */
    val mmkv: MMKV by lazy(AdsMmkvInitializer)


    /**
     * 广告配置参数
     */
    var adsRemoteConfig: PullAdsTypeConfig? = null
        get() {
            // Falls back to the cache only while the field is null. A restored value stays until
            // loadRemoteConfig overwrites it.
            if (field == null) {
                field = getCacheRemoteConfigCache()
            }
            return field
        }

    /**
     * 解析远程配置json并更新 adsShowUtil
     */
    internal fun loadRemoteConfig(json: String?) {
        // Caches first, then parses, then reselects the provider; updateAdsShowUtil must run after
        // the assignment so it reads the new adsType.
        putCacheRemoteConfigCache(json)
        // If parsing yields null, the field becomes null again and the getter retries the cache on
        // its next read, but only if the cache has not been read yet.
        adsRemoteConfig = PullAdsRemoteConfigUtil.PullRemoteJson(json)
        loge("loadRemoteConfig:bean返回值+1==> $adsRemoteConfig")
        // Reselects adsShowUtil from the new config, replacing whatever init or setAdsShowUtil
        // chose earlier.
        updateAdsShowUtil()
    }

    /**
     * 当前广告类型
     */
    @BaseAds.ADSType
    var currentAdsType = BaseAds.ADSType.NONE

    /**
     * 广属商展示工具类
     */
    @JvmStatic
    var adsShowUtil: BaseAds? = null

    /**
     * 多广告初始化时保存
     */
    var adsShowUtilMap = hashMapOf<String, BaseAds?>()

    /**
     * 当前渠道
     */
    var currentChannel: String? = null

    /**
     * 拉取远程配置
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    @JvmStatic
    fun pullRemoteConfig(context: Context, privacyName: String?) {
        // Resolves the channel from manifest metadata if it is not set yet, so the log below shows
        // it. Returns immediately: the task runs later on Dispatchers.IO inside GlobalScope, so it
        // is not tied to any Activity lifecycle.
        if (currentChannel == null) setChannel(context)
        loge("当前渠道: $currentChannel  开始拉取远程配置")
        // withContext is given the task object as its block, so the task itself must be a suspend
        // lambda type; its result is discarded here.
        GlobalScope.launch {
            withContext(Dispatchers.IO, PullRemoteConfigTask(privacyName))
        }
    }

    /**
     * 拉取远程配置
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    @JvmStatic
    fun pullRemoteConfig(
        context: Context,
        privacyName: String,
        success: (() -> Unit)? = null,
        failed: (() -> Unit)?
    ) {
        // Same flow as the two-argument overload, but the task also receives the success and
        // failed callbacks; failed has no default and must be passed, even as null.
        if (currentChannel == null) setChannel(context)
        loge("当前渠道: $currentChannel  开始拉取远程配置")
        GlobalScope.launch {
            withContext(Dispatchers.IO, PullRemoteConfigWithCallbacksTask(privacyName, success, failed))
        }
    }

    /**
     * 判断广告开关是否开启
     */
    fun isAdOpen(type: String): Boolean {
        // Returns true only when a config exists, its showAds is true and the switch for this key
        // is true. Example: showAds=true and showBanner=false gives false for KEY_SHOW_BANNER.
        // With no config at all the result is false, so every show call takes its "switch closed"
        // path until a config arrives.
        adsRemoteConfig?.let {
            val isOpenType = when (type) {
                KEY_SHOW_OS -> it.showOs
                KEY_SHOW_BANNER -> it.showBanner
                KEY_SHOW_INTERSTITIAL -> it.showInterstitial
                KEY_SHOW_REWATD -> it.showReward
                KEY_SHOW_INFOFLOW -> it.showInfoFlow
                KEY_SHOW_ALLSCREEN -> it.showAllScreen
                KEY_SHOW_CONTENT -> it.showContent
                KEY_SHOW_FLOAT -> it.showFloat
                else -> false

            }
            loge("is show ads: " + it.showAds + "  + " + type + "  " + isOpenType)
            // showAds acts as a master switch: when it is false, every ad kind is off regardless
            // of its own flag.
            if (!it.showAds || !isOpenType) {
                loge("showAds为false或者adstype为false")
                return false
            }
            return true
        }
        return false
    }

    /**
     * Reads a manifest meta-data value as text. Integer-like manifest values are stored in the
     * Bundle as numbers, so toString gives "1" and so on. If the app has no meta-data at all, the
     * Bundle is null, the generic catch runs and the method returns null; if the Bundle exists but
     * lacks the key, the result is the string "null".
     */
    fun getMetaDataInApp(context: Context, key: String): String? {
        val packageManager = context.packageManager
        val packageName = context.packageName
        try {
            val applicationInfo =
                packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )
            return applicationInfo.metaData[key].toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 在Init之前调用
     */
    @JvmStatic
    fun setChannel(context: Context) {
        // Once a channel is set, this overload never re-reads the manifest; it only reselects the
        // provider when a config is present.
        if (currentChannel != null) {
            if (adsRemoteConfig != null) {
                updateAdsShowUtil()
            }
            return
        }
        // Missing metadata falls back to "umeng", which the mapping below turns into "qq".
        val metaDataInApp = getMetaDataInApp(context.applicationContext, "UMENG_CHANNEL") ?: let {
            loge("从META_DATA中获取UMENG_CHANNEL失败");"umeng"
        }
        // Runs before the assignment below, so it prints the previous value, which is null on this
        // path.
        loge("当前渠道为 $currentChannel")
        // Maps numeric codes to channel names. The else branch yields currentChannel, which is
        // null here because of the early return, so the elvis keeps the raw value. Example: "7"
        // has no case, becomes null, and ends as "7"; a missing key arrives as "null" and stays
        // "null".
        currentChannel = when (metaDataInApp) {
            "1" -> "360"
            "2" -> "qq"
            "3" -> "pp"
            "4" -> "xiaomi"
            "5" -> "flyme"
            "6" -> "oppo"
            "8" -> "huawei"
            "9" -> "baidu"
            "10" -> "91"
            "11" -> "android"
            "12" -> "Google"
            "13" -> "vivo"
            "14" -> "samsung"
            "umeng" -> "qq"
            else -> currentChannel
        }  ?: metaDataInApp

        // A config that arrived before the channel was set gets its provider selected now.
        if (adsRemoteConfig != null) {
            updateAdsShowUtil()
        }
    }

    /**
     * Uses a different table from the Context overload: "1", "3", "9", "10" and "11" all become
     * "umeng", and "12" becomes lower-case "google". Unknown keys are kept as given. Unlike the
     * Context overload, this overwrites an existing channel unconditionally.
     */
    @JvmStatic
    fun setChannel(key: String) {
        var channelKey = key
        key.let {
            channelKey = when (it) {
                "1", "3", "9", "10", "11" -> "umeng"
                "2" -> "qq"
                "4" -> "xiaomi"
                "5" -> "flyme"
                "6" -> "oppo"
                "8" -> "huawei"
                "12" -> "google"
                "13" -> "vivo"
                else -> key
            }
        }
        // Assigned even when it equals the previous channel; only the provider reselection below
        // depends on the config.
        currentChannel = channelKey
        if (adsRemoteConfig != null) {
            updateAdsShowUtil()
        }
        loge("setChannel(key :String)  当前渠道为 $currentChannel")
    }

    /**
     * 初始化 Ad app id
     */
    @JvmStatic
    fun init(
        context: Context,
        adsConfig: ADSConfig,
        adsShowUtil: BaseAds,
        delegate: AdBannerView.AdBannerViewDelegate? = null
    ) {
        // The first provider ever registered becomes adsShowUtil and fixes currentAdsType.
        // Example: init(TT) then init(GOOGLE) leaves adsShowUtil on TT, with both in the map.
        if (AdsUtils.adsShowUtil == null) {
            AdsUtils.adsShowUtil = adsShowUtil
            currentAdsType = adsShowUtil.adsType
        }
        // Registering another instance of the current type replaces the active one; instances of
        // other types only go into the map.
        if (currentAdsType == adsShowUtil.adsType) {
            AdsUtils.adsShowUtil = adsShowUtil
        }
        // Resolves the channel before the SDK starts; if a channel is already set, this only
        // reselects the provider.
        setChannel(context)
        // initSdk stores adsConfig and then calls the provider's init, so the provider sees its
        // config during init.
        adsShowUtil.initSdk(context, adsConfig)
        // Keyed by adsType: a second provider of the same type replaces the first in the map.
        adsShowUtilMap[adsShowUtil.adsType] = adsShowUtil
        // Only a non-null delegate is stored, so passing null keeps any delegate set by an earlier
        // init.
        delegate?.let {
            adBannerDelegate = it
        }
        // If a config already exists, its adsType overrides the first-registered choice above.
        // Example: config says TT but only GOOGLE is registered, so adsShowUtil becomes null and
        // untyped show calls fail.
        if (adsRemoteConfig != null) {
            updateAdsShowUtil()
        }
    }

    /**
     * 设置使用的广告初始化类
     */
    @JvmStatic
    fun setAdsShowUtil(adsType: String) {
        // currentAdsType is updated even for an unregistered type, while adsShowUtil then keeps
        // its previous provider. Any later updateAdsShowUtil call, from init, setChannel or
        // loadRemoteConfig, replaces this choice with the config's adsType.
        loge("setAdsShowUtil选中类型为: $adsType")
        currentAdsType = adsType
        // The NONE constant clears the active provider, so untyped show calls report "not
        // configured".
        if (adsType == BaseAds.ADSType.NONE) {
            adsShowUtil = null
            return
        }
        if (adsShowUtilMap.containsKey(adsType)) {
            adsShowUtil = adsShowUtilMap[adsType]
        }
    }

    /**
     * 请求成功，拿到服务器配置，更新 adsShowUtil
     */
    fun updateAdsShowUtil() {
        // Does nothing without a config. Selection depends only on the config's adsType;
        // currentChannel is not read here.
        adsRemoteConfig?.let {
            currentAdsType = it.adsType
            if (currentAdsType == BaseAds.ADSType.NONE) {
                adsShowUtil = null
                return
            }
            // Unlike setAdsShowUtil, an adsType with no registered provider clears adsShowUtil to
            // null rather than keeping the old one.
            if (adsShowUtilMap.containsKey(currentAdsType)) {
                adsShowUtil = adsShowUtilMap[currentAdsType]
            } else {
                adsShowUtil = null
            }

        }
    }


//    ====================================================================================


    /**
     * 浮动广告
     */
    @JvmStatic
    fun showFloatAd(
        activity: FragmentActivity,
        viewGroup: ViewGroup,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // Every untyped float overload follows the same steps: check the remote switch, delegate
        // to adsShowUtil, and map a missing provider or a thrown exception to onAdFailed plus
        // false.
        if (!isAdOpen(KEY_SHOW_FLOAT)) {
            loge("showOSAd: 在线开关配置关闭")
            listener?.onAdFailed("----------在线开关配置关闭-----------")
            return false
        }
        loge("showOSAd: 在线开关配置打开")
        // The provider's Boolean is non-null, so the let branch runs only when adsShowUtil is
        // null. Exceptions thrown by the provider are caught here and reported through the
        // listener rather than passed to the caller.
        return try {
            adsShowUtil?.showFloatAd(activity, viewGroup, listener, *params)
                ?: let {
                    listener?.onAdFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener?.onAdFailed("error : ${e.message ?: ""}")
            loge("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 浮动广告
     */
    @JvmStatic
    fun showFloatAd(
        activity: FragmentActivity,
        viewGroup: ViewGroup,
        codeId: String,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // Same as the overload above, but passes codeId so the provider can pick a specific ad
        // slot.
        if (!isAdOpen(KEY_SHOW_FLOAT)) {
            loge("showOSAd: 在线开关配置关闭")
            listener?.onAdFailed("----------在线开关配置关闭-----------")
            return false
        }
        loge("showOSAd: 在线开关配置打开")
        return try {
            adsShowUtil?.showFloatAd(activity, viewGroup, codeId, listener, *params) ?: let {
                listener?.onAdFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : ${e.message ?: ""}")
            loge("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 浮动广告
     */
    @JvmStatic
    fun showFloatAd(
        type: String,
        activity: FragmentActivity,
        viewGroup: ViewGroup,
        codeId: String,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // Typed overloads look up adsShowUtilMap[type] directly, bypassing adsShowUtil and
        // currentAdsType, yet they are still gated by the single global float switch.
        if (!isAdOpen(KEY_SHOW_FLOAT)) {
            loge("showOSAd: 在线开关配置关闭")
            listener?.onAdFailed("----------在线开关配置关闭-----------")
            return false
        }
        loge("showOSAd: 在线开关配置打开")
        return try {
            // A type that was never passed to init gives null here and takes the "not configured"
            // branch.
            adsShowUtilMap[type]?.showFloatAd(activity, viewGroup, codeId, listener, *params)
                ?: let {
                    listener?.onAdFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener?.onAdFailed("error : ${e.message ?: ""}")
            loge("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 浮动广告
     */
    @JvmStatic
    fun showFloatAd(
        type: String,
        activity: FragmentActivity,
        viewGroup: ViewGroup,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // Typed float overload without codeId; its lookup and failure handling match the codeId
        // variant above.
        if (!isAdOpen(KEY_SHOW_FLOAT)) {
            loge("showOSAd: 在线开关配置关闭")
            listener?.onAdFailed("----------在线开关配置关闭-----------")
            return false
        }
        loge("showOSAd: 在线开关配置打开")
        return try {
            adsShowUtilMap[type]?.showFloatAd(activity, viewGroup, listener, *params)
                ?: let {
                    listener?.onAdFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener?.onAdFailed("error : ${e.message ?: ""}")
            loge("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

//    ====================================================================================


    /**
     * 开屏广告
     */
    @JvmStatic
    fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        listener: SplashAdsListener,
        vararg params: Any?
    ): Boolean {
        // Splash overloads take a non-null listener, so every failure path, including the closed
        // switch, reliably calls onAdFailedToLoad before returning false.
        if (!isAdOpen(KEY_SHOW_OS)) {
            loge("showOSAd: 在线开关配置关闭")
            listener.onAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        loge("showOSAd: 在线开关配置打开")
        return try {
            // Returns the provider's own Boolean; false can come from the provider itself as well
            // as from these failure paths.
            adsShowUtil?.showOSAd(activity, fragmentContainerId, listener, *params) ?: let {
                listener.onAdFailedToLoad("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onAdFailedToLoad("error : ${e.message ?: ""}")
            loge("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 开屏广告
     */
    @JvmStatic
    fun showOSAd(
        activity: FragmentActivity,
        fragmentContainerId: Int,
        codeId: String,
        listener: SplashAdsListener,
        vararg params: Any?
    ): Boolean {
        // Splash with an explicit codeId; it is gated, delegated and reported the same way as the
        // overload above.
        if (!isAdOpen(KEY_SHOW_OS)) {
            loge("showOSAd: 在线开关配置关闭")
            listener.onAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        loge("showOSAd: 在线开关配置打开")
        return try {
            adsShowUtil?.showOSAd(activity, fragmentContainerId, codeId, listener, *params)
                ?: let {
                    listener.onAdFailedToLoad("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener.onAdFailedToLoad("error : ${e.message ?: ""}")
            loge("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 开屏广告
     */
    @JvmStatic
    fun showOSAd(
        type: String,
        activity: FragmentActivity,
        fragmentContainerId: Int,
        codeId: String,
        listener: SplashAdsListener,
        vararg params: Any?
    ): Boolean {
        // Typed splash lookup in the map, independent of the active provider.
        if (!isAdOpen(KEY_SHOW_OS)) {
            loge("showOSAd: 在线开关配置关闭")
            listener.onAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        loge("showOSAd: 在线开关配置打开")
        return try {
            adsShowUtilMap[type]?.showOSAd(activity, fragmentContainerId, codeId, listener, *params)
                ?: let {
                    listener.onAdFailedToLoad("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener.onAdFailedToLoad("error : ${e.message ?: ""}")
            loge("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 开屏广告
     */
    @JvmStatic
    fun showOSAd(
        type: String,
        activity: FragmentActivity,
        fragmentContainerId: Int,
        listener: SplashAdsListener,
        vararg params: Any?
    ): Boolean {
        // Typed splash without codeId; a type that was never registered is reported as not
        // configured.
        if (!isAdOpen(KEY_SHOW_OS)) {
            loge("showOSAd: 在线开关配置关闭")
            listener.onAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        loge("showOSAd: 在线开关配置打开")
        return try {
            adsShowUtilMap[type]?.showOSAd(activity, fragmentContainerId, listener, *params)
                ?: let {
                    listener.onAdFailedToLoad("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener.onAdFailedToLoad("error : ${e.message ?: ""}")
            loge("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }


//    ====================================================================================


    /**
    Banner广告
     */
    @JvmStatic
    fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: BannerAdsListener? = null
    ) {
        // Banner calls return nothing, so the caller learns of failure only through
        // bannerAdsListener; with a null listener, failures are only logged.
        if (!isAdOpen(KEY_SHOW_BANNER)) {
            loge("showBanner: 在线开关配置关闭")
            bannerAdsListener?.onAdLoadError("----------在线开关配置关闭-----------")
            return
        }
        try {
            // The provider's showBanner returns Unit, so the safe call yields null only when
            // adsShowUtil is null, and only then does the let branch run.
            adsShowUtil?.showBanner(activity, mExpressContainer, bannerAdsListener) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                bannerAdsListener?.onAdLoadError("----------广告未配置,请检查adsShowUtil是否设置------------")
            }
        } catch (e: Exception) {
            bannerAdsListener?.onAdLoadError("error : ${e.message ?: ""}")
            loge("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }

    /**
    Banner广告
     */
    @JvmStatic
    fun showBanner(
        type: String,
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        bannerAdsListener: BannerAdsListener? = null
    ) {
        // Typed banner: uses the provider registered for type, even if another provider is active.
        if (!isAdOpen(KEY_SHOW_BANNER)) {
            loge("showBanner: 在线开关配置关闭")
            bannerAdsListener?.onAdLoadError("----------在线开关配置关闭-----------")
            return
        }
        try {
            adsShowUtilMap[type]?.showBanner(activity, mExpressContainer, bannerAdsListener)
                ?: let {
                    bannerAdsListener?.onAdLoadError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                    loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                }
        } catch (e: Exception) {
            bannerAdsListener?.onAdLoadError("error : ${e.message ?: ""}")
            loge("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }

    /**
     * Assigned by init only when a non-null delegate is passed; no method of this object reads it.
     */
    var adBannerDelegate: AdBannerView.AdBannerViewDelegate? = null

    /**
    原生模板Banner广告
     */
    @JvmStatic
    fun showBanner(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        config: ADSBannerConfigBean,
        bannerAdsListener: BannerAdsListener? = null
    ) {
        // Template banner variant: the ADSBannerConfigBean is forwarded unchanged to the provider,
        // under the same banner switch as the plain banner.
        if (!isAdOpen(KEY_SHOW_BANNER)) {
            loge("showBanner: 在线开关配置关闭")
            bannerAdsListener?.onAdLoadError("----------在线开关配置关闭-----------")
            return
        }
        try {
            adsShowUtil?.showBanner(activity, mExpressContainer, config, bannerAdsListener)
                ?: let {
                    loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    bannerAdsListener?.onAdLoadError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                }
        } catch (e: Exception) {
            bannerAdsListener?.onAdLoadError("error : ${e.message ?: ""}")
            loge("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }

    /**
    原生模板Banner广告
     */
    @JvmStatic
    fun showBanner(
        type: String,
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        config: ADSBannerConfigBean,
        bannerAdsListener: BannerAdsListener? = null
    ) {
        // Typed template banner; it has the same gate and failure reporting as the untyped
        // variant.
        if (!isAdOpen(KEY_SHOW_BANNER)) {
            loge("showBanner: 在线开关配置关闭")
            bannerAdsListener?.onAdLoadError("----------在线开关配置关闭-----------")
            return
        }
        try {
            adsShowUtilMap[type]?.showBanner(activity, mExpressContainer, config, bannerAdsListener)
                ?: let {
                    bannerAdsListener?.onAdLoadError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                    loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                }
        } catch (e: Exception) {
            bannerAdsListener?.onAdLoadError("error : ${e.message ?: ""}")
            loge("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }

//    ====================================================================================

    @JvmStatic
    fun showRewardedAds(
        activity: FragmentActivity,
        listener: RewardedAdsListener,
        vararg params: Any?
    ): Boolean {
        // Rewarded overloads check the showReward switch and report every failure through
        // onRewardAdFailedToLoad before returning false.
        if (!isAdOpen(KEY_SHOW_REWATD)) {
            loge("showRewardedAds: 在线开关配置关闭")
            listener.onRewardAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        return try {
            adsShowUtil?.showRewardedAds(activity, listener, *params) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener.onRewardAdFailedToLoad("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onRewardAdFailedToLoad("error : ${e.message ?: ""}")
            loge("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Typed rewarded: picks the provider from the map by type.
     */
    @JvmStatic
    fun showRewardedAds(
        type: String,
        activity: FragmentActivity,
        listener: RewardedAdsListener,
        vararg params: Any?
    ): Boolean {
        if (!isAdOpen(KEY_SHOW_REWATD)) {
            loge("showRewardedAds: 在线开关配置关闭")
            listener.onRewardAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        return try {
            adsShowUtilMap[type]?.showRewardedAds(activity, listener, *params) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener.onRewardAdFailedToLoad("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onRewardAdFailedToLoad("error : ${e.message ?: ""}")
            loge("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Rewarded with codeId on the active provider.
     */
    @JvmStatic
    fun showRewardedAds(
        activity: FragmentActivity,
        codeId: String,
        listener: RewardedAdsListener,
        vararg params: Any?
    ): Boolean {
        if (!isAdOpen(KEY_SHOW_REWATD)) {
            loge("showRewardedAds: 在线开关配置关闭")
            listener.onRewardAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        return try {
            adsShowUtil?.showRewardedAds(activity, codeId, listener, *params) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener.onRewardAdFailedToLoad("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onRewardAdFailedToLoad("error : ${e.message ?: ""}")
            loge("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Typed rewarded with codeId; a missing map entry becomes a load failure.
     */
    @JvmStatic
    fun showRewardedAds(
        type: String,
        activity: FragmentActivity,
        codeId: String,
        listener: RewardedAdsListener,
        vararg params: Any?
    ): Boolean {
        if (!isAdOpen(KEY_SHOW_REWATD)) {
            loge("showRewardedAds: 在线开关配置关闭")
            listener.onRewardAdFailedToLoad("----------在线开关配置关闭-----------")
            return false
        }
        return try {
            adsShowUtilMap[type]?.showRewardedAds(activity, codeId, listener, *params) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener.onRewardAdFailedToLoad("----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onRewardAdFailedToLoad("error : ${e.message ?: ""}")
            loge("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

//    ====================================================================================

    /**
     * 插屏广告
     */
    @JvmStatic
    fun showInteractionWithProbabilityNumLimit(
        cid: String,
        defaultNum: Int = 5,
        defaultProgram: Int = 100,//0-100 基数
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // Interstitial with two extra limits: a per-cid count of closes and a percentage chance.
        // Defaults are 5 closes and 100 percent; a remote per-cid entry can override either value.
        // Only the active adsShowUtil is used, and there is no typed variant.
        if (!isAdOpen(KEY_SHOW_INTERSTITIAL)) {
            loge("showInterstitial: 在线开关配置关闭")
            listener?.onAdFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        // 默认值
        var num = defaultNum

        // 概率
        var program = defaultProgram

        // 读取配置显示次数
        adsRemoteConfig?.let { adsRemoteConfig ->
            adsRemoteConfig.interstitialAdsConfigJsonStr?.let {
                // A blank json string leaves both defaults in place; a null string skips this
                // block entirely.
                if (it.isBlank()) {
                    loge("插屏广告配置json为空 将直接使用默认配置 次数：$num  概率：$program")
                    return@let
                }
                // The json is expected to be an object keyed by cid, each value an object holding
                // the two limits.
                loge("插屏广告配置点 $cid 存在 配置 次数：$it")
                var jsonObject: JSONObject? = null
                // Invalid json, or a cid entry that is not an object, falls back to both defaults.
                try {
                    jsonObject = JSONObject(it)
                    if (jsonObject.has(cid).not()) {
                        loge("插屏广告配置点 $cid 不存在 将直接使用默认配置 次数：$num  概率：$program")
                        return@let
                    }
                    jsonObject = jsonObject.getJSONObject(cid)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@let
                }
                // Each field is read in its own try, so a missing or non-integer field keeps only
                // that field's default.
                try {
                    num = jsonObject.getInt("notLoadAfterSeveralTimesClose")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    program = jsonObject.getInt("loadProgram")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // Prints the default parameters, not the values just read from the config.
                    loge("插屏广告配置点 $cid 存在 配置 次数：$defaultNum  概率：$defaultProgram")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        // The close count is stored per cid in MMKV, so it survives restarts and different cids
        // count separately. decodeInt returns 0 for an absent key.
        val key = "${cid}_interstitial_ads_close_num"
        val localNum = mmkv.decodeInt(key)
        // A limit of -1 disables the cap. Otherwise, with num=3: localNum=3 blocks the ad and
        // localNum=2 continues. A limit of 0 blocks every time.
        if (num != -1 && localNum >= num) {
            loge("插屏广告关闭次数已达标将不显示广告  当前$localNum  配置：$num")
            listener?.onAdFailed("插屏广告关闭次数已达标将不显示广告  当前$localNum  配置：$num")
            return false
        }
        loge("插屏广告关闭次数未达标将显示广告  当前$localNum  配置：$num")
        // nextInt(1, 101) gives 1..100 inclusive, and the ad proceeds when the roll is at or below
        // program. Example: program=30 passes about 30 of 100 rolls, program=100 always passes,
        // and program=0 never passes.
        val nextInt = Random.nextInt(1, 101)
        if (nextInt > program) {
            loge("本次插屏广告出现概率不满足配置将不显示广告  当前$nextInt  配置：$program")
            listener?.onAdFailed("本次插屏广告出现概率不满足配置将不显示广告  当前$nextInt  配置：$program")
            return false
        }
        loge("本次插屏广告出现概率满足配置将显示广告 当前$nextInt  配置：$program")
        return try {
            // Wraps the caller's listener so that a close can be counted; all other callbacks are
            // forwarded unchanged.
            adsShowUtil?.showInteraction(activity, interactionAdsConfig, object : InteractionListener {
                override fun onAdShow() {
                    listener?.onAdShow()
                }

                override fun onAdFailed(vararg error: Any?) {
                    listener?.onAdFailed(*error)
                }

                override fun onAdReady() {
                    listener?.onAdReady()
                }

                override fun onAdClick() {
                    listener?.onAdClick()
                }

                override fun onAdClose() {
                    // Writes localNum + 1 using the value read before the ad was shown, not a
                    // fresh read; each close raises the stored count by one.
                    mmkv.encode(key, localNum+ 1)
                    listener?.onAdClose()
                }
            }, *params) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed("广告未配置,请检查adsShowUtil是否设置")
                false
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : ${e.message ?: ""}")
            loge("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Plain interstitial on the active provider, without the count or probability limits; only the
     * remote switch applies.
     */
    @JvmStatic
    fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        if (!isAdOpen(KEY_SHOW_INTERSTITIAL)) {
            loge("showInterstitial: 在线开关配置关闭")
            listener?.onAdFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        return try {
            adsShowUtil?.showInteraction(activity, interactionAdsConfig, listener, *params) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed("广告未配置,请检查adsShowUtil是否设置-")
                false
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : ${e.message ?: ""}")
            loge("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 插屏广告
     */
    @JvmStatic
    fun showInteraction(
        type: String,
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // Typed interstitial: the provider comes from the map, while the switch check is the same
        // global one.
        if (!isAdOpen(KEY_SHOW_INTERSTITIAL)) {
            loge("showInterstitial: 在线开关配置关闭")
            listener?.onAdFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        return try {
            adsShowUtilMap[type]?.showInteraction(
                activity,
                interactionAdsConfig,
                listener,
                *params
            ) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed("广告未配置,请检查adsShowUtil是否设置")
                false
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : ${e.message ?: ""}")
            loge("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 插屏广告
     */
    @JvmStatic
    fun showInteraction(
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // Interstitial with codeId on the active provider.
        if (!isAdOpen(KEY_SHOW_INTERSTITIAL)) {
            loge("showInterstitial: 在线开关配置关闭")
            listener?.onAdFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        return try {
            adsShowUtil?.showInteraction(
                activity,
                interactionAdsConfig,
                codeId,
                listener,
                *params
            ) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed("广告未配置,请检查adsShowUtil是否设置")
                false
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : ${e.message ?: ""}")
            loge("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 插屏广告
     */
    @JvmStatic
    fun showInteraction(
        type: String,
        activity: FragmentActivity,
        interactionAdsConfig: InteractionAdsConfig?,
        codeId: String,
        listener: InteractionListener? = null,
        vararg params: Any?
    ): Boolean {
        // Typed interstitial with codeId; an unregistered type reports "not configured".
        if (!isAdOpen(KEY_SHOW_INTERSTITIAL)) {
            loge("showInterstitial: 在线开关配置关闭")
            listener?.onAdFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        return try {
            adsShowUtilMap[type]?.showInteraction(
                activity,
                interactionAdsConfig,
                codeId,
                listener,
                *params
            ) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener?.onAdFailed("广告未配置,请检查adsShowUtil是否设置")
                false
            }
        } catch (e: Exception) {
            listener?.onAdFailed("error : ${e.message ?: ""}")
            loge("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

//    ====================================================================================

    /**
     * 内容广告
     */
    @JvmStatic
    fun showNativeNotificationAd(
        activity: FragmentActivity,
        listener: NativeNotificationAdListener
    ): Any? {
        // Returns Any?: false when the content switch is off or no provider is active, null when
        // the provider throws, and otherwise whatever the provider returns. The listener is never
        // told about these failures.
        if (!isAdOpen(KEY_SHOW_CONTENT)) {
            loge("showNativeNotificationAd: ")
            return false
        }
        return try {
            adsShowUtil?.showNativeNotificationAd(activity, listener) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            loge("showNativeNotificationAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            null
        }
    }

    /**
     * 内容广告
     */
    @JvmStatic
    fun showNativeNotificationAd(
        type: String,
        activity: FragmentActivity,
        listener: NativeNotificationAdListener
    ): Any? {
        // Typed native notification; it has the same mixed false/null failure results as the
        // untyped overload.
        if (!isAdOpen(KEY_SHOW_CONTENT)) {
            loge("KEY_SHOW_CONTENT: 内容广告等于空")
            return false
        }
        return try {
            adsShowUtilMap[type]?.showNativeNotificationAd(activity, listener) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            loge("showNativeNotificationAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            null
        }
    }

//    ====================================================================================

    /**
     * 全屏广告
     */
    @JvmStatic
    fun showFullScreenAd(
        activity: FragmentActivity,
        listener: FullScreenListener,
        vararg params: Any?
    ): Any? {
        // The default IAds.showFullScreenAds returns Unit, so success yields Unit, the closed
        // switch or a missing provider yields false, and an exception yields null. onLoadFail is
        // called on each failure path.
        if (!isAdOpen(KEY_SHOW_ALLSCREEN)) {
            loge("showAllScreen: 在线开关配置关闭")
            listener.onLoadFail()
            return false
        }
        return try {
            adsShowUtil?.showFullScreenAds(activity, listener, *params) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener.onLoadFail()
                false
            }
        } catch (e: Exception) {
            loge("showNativeNotificationAd  error: ${e.message ?: ""}")
            listener.onLoadFail()
            e.printStackTrace()
            null
        }
    }

    /**
     * Typed full-screen variant, looked up in adsShowUtilMap; its results match the untyped
     * overload.
     */
    @JvmStatic
    fun showFullScreenAd(
        type: String,
        activity: FragmentActivity,
        listener: FullScreenListener,
        vararg params: Any?
    ): Any? {
        if (!isAdOpen(KEY_SHOW_ALLSCREEN)) {
            loge("showAllScreen: 在线开关配置关闭")
            listener.onLoadFail()
            return false
        }
        return try {
            adsShowUtilMap[type]?.showFullScreenAds(activity, listener, *params) ?: let {
                loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                listener.onLoadFail()
                false
            }
        } catch (e: Exception) {
            loge("showNativeNotificationAd  error: ${e.message ?: ""}")
            listener.onLoadFail()
            e.printStackTrace()
            null
        }
    }

//    ====================================================================================

    /**
     * 信息广告
     */
    @JvmStatic
    fun showNativeExpressAd(
        activity: FragmentActivity,
        mExpressContainer: FrameLayout,
        listener: ExpressListener?,
        vararg params: Any?
    ): Any? {
        // Native express: failures call onAdFailed with no arguments. Success returns the
        // provider's Boolean, which is false in the IAds default.
        if (!isAdOpen(KEY_SHOW_INFOFLOW)) {
            loge("KEY_SHOW_INFOFLOW: 信息广告等于空")
            listener?.onAdFailed()
            return false
        }
        return try {
            adsShowUtil?.showNativeExpressAd(activity, mExpressContainer, listener, *params)
                ?: let {
                    loge("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onAdFailed()
                    false
                }
        } catch (e: Exception) {
            loge("showNativeExpressAd  error: ${e.message ?: ""}")
            listener?.onAdFailed()
            e.printStackTrace()
            null
        }
    }


//    ====================================================================================

    abstract class BaseAds : IAds {
        /**
         * Assigned only by initSdk; reading it before initSdk throws
         * UninitializedPropertyAccessException.
         */
        lateinit var adsConfig: ADSConfig
        val TAG = "BaseAds"
        abstract val adsType: String

        /**
         * 是否支持Banner广告
         */
        abstract val isHaveBannerAds: Boolean

        /**
         * 是否支持开屏广告OS
         */
        abstract val isHaveOSAds: Boolean

        /**
         * 是否支持插屏广告
         */
        abstract val isHaveInteractionAds: Boolean

        /**
         * 是否支持激励视频广告
         */
        abstract val isHaveRewardedAds: Boolean

        /**
         * 是否支持通知栏原生广告
         */
        abstract val isHaveNativeNotificationAd: Boolean

        /**
         * 是否支持浮动广告
         */
        open val isHaveFloatAds: Boolean
            get() = false


        /**
         * 激励视频广告下次是否需要重新加载
         */
        open fun rewardedAdsLoadSuccess(): Boolean = false

        /**
         * 初始化
         *
         * @param context
         * @param adsConfig 广告配置
         */
        fun initSdk(context: Context, adsConfig: ADSConfig) {
            // The config must be assigned before init(context) so that provider init code can read
            // adsConfig.
            this.adsConfig = adsConfig
            loge("-------------adsConfig:$adsConfig")
            init(context)
        }

        /**
         * The base init only logs when adsConfig is missing; this can happen only if init is
         * called directly, without initSdk.
         */
        override fun init(context: Context) {
            if (!this::adsConfig.isInitialized) {
                loge("-------------请先设置AdsConfig")
            }
        }

        /**
         * 广告类型
         */
        @StringDef(
            ADSType.NONE,
            ADSType.TT_ADS,
            ADSType.GOOGLE_ADS,
            ADSType.FS_ADS,
            ADSType.XIAOMI_ADS,
            ADSType.HW_ADS,
            ADSType.OPPO_ADS,
            ADSType.VIVO_ADS,
            ADSType.XY_ADS,
            ADSType.AB_ADS,
            ADSType.VUNGLE_ADS,
            ADSType.GroMore_ADS,
            ADSType.ADHUB_ADS,
            ADSType.TUIA_ADS,
            ADSType.GOOGLE_AD_MANAGER,
        )
        /**
         * Source-retained marker for the string provider types; it is not kept at runtime, and the
         * constants are compared as plain strings throughout the object.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ADSType {
            companion object {
                const val NONE = ""
                const val TT_ADS = "TT_ADS"
                const val GOOGLE_ADS = "GOOGLE_ADS"
                const val FS_ADS = "FS_ADS"
                const val XIAOMI_ADS = "XIAOMI_ADS"
                const val HW_ADS = "HW_ADS"
                const val OPPO_ADS = "OPPO_ADS"
                const val VIVO_ADS = "VIVO_ADS"
                const val XY_ADS = "XY_ADS"
                const val AB_ADS = "AB_ADS"
                const val VUNGLE_ADS = "VUNGLE_ADS"
                const val GroMore_ADS = "GroMore_ADS"
                const val ADHUB_ADS = "ADHUB_ADS"
                const val TUIA_ADS = "TUIA_ADS"
                const val GOOGLE_AD_MANAGER = "GOOGLE_AD_MANAGER"
            }
        }

        /**
         * Source-retained int marker for id kinds; none of the shown methods read these values.
         */
        @IntDef(ADSIdType.APP_ID, ADSIdType.OS_ID, ADSIdType.REWARDER_ID)
        @Retention(AnnotationRetention.SOURCE)
        annotation class ADSIdType {
            companion object {
                const val APP_ID = 1
                const val OS_ID = 2
                const val REWARDER_ID = 3
            }
        }

        /**
         * 校验必传的参数
         */
        fun checkNull(msg: String?) = (null == msg || msg.isBlank())

    }
    //    ====================================================================================
    //    ====================================================================================

    interface IAds {

        /**
         * 初始化
         */
        fun init(context: Context)

        /**
         * 是否支持 开屏广告
         */
        fun showOSAd(
            activity: FragmentActivity,
            fragmentContainerId: Int,
            listener: SplashAdsListener,
            vararg params: Any?
        ): Boolean

        /**
         * 是否支持 开屏广告
         */
        fun showOSAd(
            activity: FragmentActivity,
            fragmentContainerId: Int,
            codeId: String,
            listener: SplashAdsListener,
            vararg params: Any?
        ): Boolean

        /**
         * 是否支持 激励视频
         */
        fun showRewardedAds(
            activity: FragmentActivity,
            listener: RewardedAdsListener,
            vararg params: Any?
        ): Boolean

        /**
         * 是否支持 激励视频
         */
        fun showRewardedAds(
            activity: FragmentActivity,
            codeId: String,
            listener: RewardedAdsListener,
            vararg params: Any?
        ): Boolean

        /**
         * 是否支持 插屏广告
         */
        fun showInteraction(
            activity: FragmentActivity,
            interactionAdsConfig: InteractionAdsConfig?,
            listener: InteractionListener? = null,
            vararg params: Any?
        ): Boolean

        /**
         * 是否支持 插屏广告
         */
        fun showInteraction(
            activity: FragmentActivity,
            interactionAdsConfig: InteractionAdsConfig?,
            codeId: String,
            listener: InteractionListener? = null,
            vararg params: Any?
        ): Boolean

        /**
         * 是否支持 全屏广告
         */
        fun showFullScreenAds(
            activity: FragmentActivity,
            listener: FullScreenListener,
            vararg params: Any?
        ) {}

        /**
         * 是否支持 原生模板广告
         */
        fun showNativeExpressAd(
            activity: FragmentActivity,
            mExpressContainer: FrameLayout,
            listener: ExpressListener? = null,
            vararg params: Any?
        ): Boolean = false

        /**
         * 是否支持 浮动广告
         */
        fun showFloatAd(
            activity: FragmentActivity,
            viewGroup: ViewGroup,
            listener: InteractionListener? = null,
            vararg params: Any?
        ): Boolean = false

        /**
         * 是否支持 浮动广告
         */
        fun showFloatAd(
            activity: FragmentActivity,
            viewGroup: ViewGroup,
            codeId: String,
            listener: InteractionListener? = null,
            vararg params: Any?
        ): Boolean = false

        /**
         * 是否支持原生通知栏广告
         */
        fun showNativeNotificationAd(
            activity: FragmentActivity,
            listener: NativeNotificationAdListener
        ): Any?

        /**
         * 是否支持Banner广告
         */
        fun showBanner(
            activity: FragmentActivity,
            mExpressContainer: FrameLayout,
            bannerAdsListener: BannerAdsListener? = null
        )

        /**
         * 是否支持Banner广告
         */
        fun showBanner(
            activity: FragmentActivity,
            mExpressContainer: FrameLayout,
            bannerConfig: ADSBannerConfigBean,
            bannerAdsListener: BannerAdsListener? = null
        )

    }

    /**
     * 开屏广告回调接口
     */
    interface SplashAdsListener {
        /**
         * 广告加载失败
         */
        fun onAdFailedToLoad(vararg error: Any?) {}

        /**
         * 广告显示
         */
        fun onAdShow() {}

        /**
         * 广告关闭
         */
        fun onAdDismissed() {}

        /**
         * 广告加载成功
         */
        fun onAdLoaded() {}

        /**
         * 显示超时
         */
        fun onTimeout() {}
    }

    /**
     * 激励视频广告回调接口
     */
    interface RewardedAdsListener {
        /**
         * 广告加载完毕
         */
        fun onRewardedLoaded() {}

        /**
         * 广告加载完毕
         */
        fun onRewardedLoaded(process: AdProcess): Boolean {
            // Listeners that do not override this report false to whichever provider calls it.
            return false
        }

        /**
         * 广告展示失败
         */
        fun onRewardAdFailedToLoad(vararg error: Any?) {}

        /**
         * 广告展示
         */
        fun onAdShow() {}

        /**
         * 广告关闭
         */
        fun onAdClose() {}

        /**
         * 视频播放完毕，发放奖励
         */
        fun onRewardVerify(vararg parameters: Any?) {}

        /**
         * 广告播放结束
         */
        fun onVideoComplete() {}

        /**
         * 广告播放失败
         */
        fun onVideoError(vararg error: Any?) {}

        /**
         * 广告播放跳过
         */
        fun onSkippedVideo() {}
    }

    /**
     * 插屏广告回调接口
     */
    interface InteractionListener {
        /**
         * 广告展示
         */
        fun onAdShow() {}

        /**
         * 广告展示失败
         */
        fun onAdFailed(vararg error: Any?) {}

        /**
         * 广告准备完毕
         */
        fun onAdReady() {}

        /**
         * 广告点击
         */
        fun onAdClick() {}

        /**
         * 广告关闭
         */
        fun onAdClose() {}
    }

    /**
     * 原生模板广告回调接口
     */
    interface ExpressListener {
        /**
         * 广告加载完毕
         */
        fun onAdLoad() {}

        /**
         * 广告展示
         */
        fun onAdShow() {}

        /**
         * 广告展示失败
         */
        fun onAdFailed(vararg error: Any?) {}

        /**
         * 广告点击
         */
        fun onAdClick() {}

        /**
         * 广告关闭
         */
        fun onAdClose() {}
    }

    /**
     * 横幅广告回调接口
     */
    interface BannerAdsListener {
        /**
         * 广告返回
         */
        fun onAdLoaded() {}

        /**
         * 广告加载失败
         */
        fun onAdLoadError(vararg error: Any?) {}

        /**
         * 广告点击
         */
        fun onAdClick() {}

        /**
         * 广告展示
         */
        fun onAdShow() {}

        /**
         * 广告关闭
         */
        fun onAdClosed() {}
    }

    /**
     * 原生通知栏广告回调接口
     */
    interface NativeNotificationAdListener {
        /**
         * 广告关闭
         */
        fun onAdClosed()

        /**
         * 广告显示
         */
        fun onAdShown()

        /**
         * 广告点击
         */
        fun onAdClick()

        /**
         * 广告加载失败
         */
        fun onAdFailed(code: Int)
    }

    /**
     * 全屏广告回调接口
     */
    interface FullScreenListener {
        /**
         * 广告加载失败
         */
        fun onLoadFail()

        /**
         * 广告加载成功
         */
        fun onLoadSuccess()

        /**
         * 广告播放完毕
         */
        fun onAdClose()

        /**
         * 广告展示
         */
        fun onAdShow()

        /**
         * 广告展示广告错误
         */
        fun onAdError(code: Int, msg: String)
    }

    /**
     * 激励视频 缓冲
     */
    interface LoadAdsListener {
        /**
         * 广告加载完毕
         */
        fun onLoaded(process: AdProcess)

        /**
         * 广告展示失败
         */
        fun onAdFailedToLoad(vararg error: Any?)

    }

    /**
     * 激励视频 缓冲
     */
    interface AdProcess {
        /**
         * 广告播放
         */
        fun showAds()

        /**
         * 取消
         */
        fun cancel()
    }

}
