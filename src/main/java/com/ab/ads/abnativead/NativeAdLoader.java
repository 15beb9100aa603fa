/*
 * Loads native ads for a list of placement keys and turns each answer into an ABAdNative and a
 * NativeAdRenderer for the caller. requestAd is the entry point. It enforces a 20-second gap
 * between requests, then picks a source: a QR-code map, a saved scheme map, a cached response, or
 * a plain request through adRequester. Results come back through response and fail, which branch
 * on request code: 105 for the load, 106 for exposure, 107, and 111 for template info. A countdown
 * started in loadAd races those callbacks, and checkTimeout stops it and drops load results that
 * arrive too late. adInfoMap and exposedMap, filled on load and exposure, back clickAd,
 * getClickLink and reportImpression.
 */
package com.ab.ads.abnativead;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ads.core.AdErrorCodes;
import com.ads.core.AdRequest;
import com.ads.core.AdRequestProxy;
import com.ads.core.ConfigLevel;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.bellalor.modulebase.ModuleBaseRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.ABAdFrequencyResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.CacheAdBean;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.entity.express.ExpressAdBean;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.ABDateUtils;
import com.bellalor.commonlib.utils.CountDownUtils;
import com.bellalor.commonlib.utils.GsonUtils;
import com.bellalor.commonlib.utils.JsonUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdRequest subclass whose response and fail overrides receive the results of the calls it makes
 * through adRequester, so all loading state lives in the fields below.
 */
public class NativeAdLoader extends AdRequest {
    private final static String EMPTY_TAG = "";
    private final static String TAG = com.XorDecoderA.decrypt(new byte[]{}, "") +
            EMPTY_TAG;
    /**
     * Time in elapsedRealtime milliseconds of the last request that passed the throttle. Zero
     * means no request yet, so the first call is never throttled.
     */
    private long lastRequestTime = 0;
    private long lastTimestamp = 0;
    /**
     * Loader passed to requestAd. addNativeAd sets it as the owning unit of each ABAdNative and as
     * the click listener of each renderer.
     */
    private NativeAdLoader parent;
    /**
     * Written in response from the keys argument and then from the first key. Case 106 replaces it
     * with the AdLoadResult's placement id, and addNativeAd sets state under it.
     */
    private String placementId;
    /**
     * Set by the countdown's onOver and cleared by requestAd. checkTimeout reads it so a load
     * result arriving after the timeout error is ignored.
     */
    private boolean timedOut;
    /**
     * Last code 105 payload. It is kept so that code 111, which carries only template data, can
     * build the native ad from it.
     */
    private JSONObject responseJson;
    private CountDownUtils countDown;
    /**
     * Result object for the current load, replaced in response and fail. addNativeAd writes
     * frequency and faker data into it, so it must be set before handleAdData runs; case 105 does
     * this first.
     */
    private AdLoadResult adResult;
    private Context context;

    private Map<NativeAdLoader, WeakReference<View>> viewRefs = new HashMap<>();
    private WeakHashMap<View, NativeAdLoader> viewOwners = new WeakHashMap<>();
    /**
     * Placement key mapped to its parsed ABAdDataInfo, filled by successful 105 responses.
     * clickAd, getClickLink and reportImpression dereference the lookup, so they require an entry
     * for the id.
     */
    private Map<String, ABAdDataInfo> adInfoMap = new HashMap<>();
    /**
     * Placement id mapped to true once a 106 exposure succeeds. reportImpression reads it to send
     * at most one impression per id.
     */
    private Map<String, Boolean> exposedMap;
    private List<ABAdNative> nativeAds = new ArrayList<>();
    private List<NativeAdRenderer> nativeAdViews = new ArrayList<>();
    /**
     * Issues every network call with this loader as the target of its response and fail callbacks.
     */
    private AdRequestProxy adRequester = new AdRequestProxy(this);

    public NativeAdLoader(Context context, List<String> keys, boolean enabled,
                          StatusListener listener) {
        // Field initializers run after super returns, so adInfoMap is already non-null. exposedMap
        // has no initializer, and this check is where it is created.
        super(context, keys, enabled, listener);
        if (adInfoMap == null) {
            adInfoMap = new HashMap<>();
        }
        if (exposedMap == null) {
            exposedMap = new HashMap<>();
        }
        this.context = context;
    }

    /**
     * Starts a load for this loader's keys, reporting the outcome through the listener or, when
     * throttled, through applyResult.
     */
    public void requestAd(final NativeAdLoader parent, ABAdSlot abAdSlot, AdLoadResult abAdLoadResult) {
        this.parent = parent;
        LogUtils.d(EMPTY_TAG, com.XorDecoderA.decrypt(new byte[]{}, "") + getKeys(), false);
        // Example: last request at 100000 ms and now at 112000 ms gives a gap of 12000, below
        // 20000. remain is then 120000 - 112000 = 8000 ms, which is reported with ConfigLevel 9,
        // and the method returns without starting a timer.
        if (lastRequestTime != 0) { // not first time
            // not reach 20s, can not initiate another request
            if (SystemClock.elapsedRealtime() - lastRequestTime < 20 * 1000) {
                int remain = (int) ((lastRequestTime + 20 * 1000) - SystemClock.elapsedRealtime());
                applyResult(new ConfigLevel(9)
                                .setLabel(com.XorDecoderA.decrypt(new byte[]{}, "") + remain +
                                        com.XorDecoderA.decrypt(new byte[]{}, "")),
                        "", false);
                LogUtils.e(EMPTY_TAG,
                        com.XorDecoderA.decrypt(new byte[]{}, "") + remain + com.XorDecoderA.decrypt(new byte[]{},
                                "") + getKeys() +
                                com.XorDecoderA.decrypt(new byte[]{}, ""), false);
                return;
            }
        }
        // Recorded before any work, so a load that later fails or times out still opens a new
        // 20-second window.
        lastRequestTime = SystemClock.elapsedRealtime();
        // The flag is reset and the inherited release runs before the new load, so a timeout from
        // an earlier request cannot mark this one.
        timedOut = false;
        release();
        // The first key, or empty when there are no keys, selects the scheme entry here and the
        // cache entry in loadAd.
        String key = EMPTY_TAG;
        if (getKeys() != null && getKeys().size() > 0) {
            key = getKeys().get(0);
        }
        // A QR-code map from the handler takes precedence over the saved scheme. It is sent as the
        // scheme map, and the saved scheme string is cleared afterwards.
        if (ModuleBaseRegistry.getInstance().getHandler().getQRCodeMap() != null) {
            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), true);
            loadAd(key, ModuleBaseRegistry.getInstance().getHandler().getQRCodeMap(),
                    abAdSlot, abAdLoadResult);
            SharePreferUtil.putString(ABConstants.AB_SP_KEY.AB_SCHEME_URL, "");
        } else {
            // scheme
            String jsonString = SharePreferUtil.getString(ABConstants.AB_SP_KEY.AB_SCHEME_URL, EMPTY_TAG);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<Map<String, Map<String, String>>>() {
                    }.getType();
                    Map<String, Map<String, String>> objtMap = gson.fromJson(jsonString, type);
                    if (objtMap != null) {
                        Map<String, String> objMap = objtMap.get(key);
                        if (objMap != null) {
                            // Two control fields are read from the entry; the second is parsed as
                            // a millisecond timestamp and compared with now by ABDateUtils. A
                            // missing or non-numeric field throws, and the catch below falls back
                            // to a plain load.
                            String is_cache = objMap.get(com.XorDecoderA.decrypt(new byte[]{}, ""));
                            String cache_time = objMap.get(com.XorDecoderA.decrypt(new byte[]{}, ""));
                            String currentTime = System.currentTimeMillis() + "";
                            boolean isLimit = ABDateUtils.getTimeMinDef(Long.parseLong(cache_time), Long.parseLong(currentTime));
                            // The entry is used only when the first field matches the expected
                            // value and isLimit is false. Otherwise the saved scheme is dropped
                            // and a plain load runs.
                            if (is_cache.equals(com.XorDecoderA.decrypt(new byte[]{}, "")) && !isLimit) {
                                // The control fields are removed from the inner map, which is
                                // still part of objtMap, so only the remaining fields travel with
                                // the request.
                                objMap.remove(com.XorDecoderA.decrypt(new byte[]{}, ""));
                                objMap.remove(com.XorDecoderA.decrypt(new byte[]{}, ""));
                                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                                loadAd(key, objtMap, abAdSlot, abAdLoadResult);
                                SharePreferUtil.putString(ABConstants.AB_SP_KEY.AB_SCHEME_URL, "");
                            } else {
                                SharePreferUtil.putString(ABConstants.AB_SP_KEY.AB_SCHEME_URL, "");
                                loadAd(key, null, abAdSlot, abAdLoadResult);
                            }
                        } else {
                            // With no entry for this key the saved scheme string is left in place.
                            // Only the branches that matched an entry clear it.
                            loadAd(key, null, abAdSlot, abAdLoadResult);
                        }
                    } else {
                        loadAd(key, null, abAdSlot, abAdLoadResult);
                    }
                } catch (Exception exception) {
                    LogUtils.e(Log.getStackTraceString(exception), true);
                    loadAd(key, null, abAdSlot, abAdLoadResult);
                }
            } else {
                loadAd(key, null, abAdSlot, abAdLoadResult);
            }
        }
    }

    /**
     * Every path starts the timeout first, including the cache path where response runs
     * synchronously. checkTimeout there stops the timer before it can fire.
     */
    private void loadAd(String posId, Map schemeUrlMap, ABAdSlot abAdSlot, AdLoadResult abAdLoadResult) {
        //start timer for timeout check
        startTimeout(abAdSlot.getContext(), abAdSlot.getABTimeout(), abAdLoadResult);
        // Scheme path: the request carries the scheme map, and state under the empty id becomes 1.
        if (null != schemeUrlMap) {
            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), true);
            adRequester.requestRewardVideo("", getKeys(), isEnabled(), schemeUrlMap,
                    abAdSlot, abAdLoadResult);
            setState("", 1);
        } else {
            // A cached bean replays a stored response synchronously with its original request
            // code, JSON data, pos id and extra object. No network call is made and state is not
            // set to 1.
            CacheAdBean lruCacheAdBean = ModuleBaseRegistry.getInstance().getHandler().getCacheBean(posId);
            if (lruCacheAdBean != null) {
                JSONObject jobj = JsonUtils.getJSONObeject(lruCacheAdBean.getData());
                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                response(lruCacheAdBean.getRequestCode(), jobj, lruCacheAdBean.getPosId(), lruCacheAdBean.getExtra());
                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), true);
            } else { // normal
                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                // Plain request with no scheme map, issued when there is no cache entry for the
                // first key.
                adRequester.requestRewardVideo("", getKeys(), isEnabled(), null, abAdSlot, abAdLoadResult);
                setState("", 1);
            }
        }
    }

    /**
     * start timer for timeout check
     *
     * @param timeout
     */
    private void startTimeout(Context context, int timeout, AdLoadResult abAdLoadResult) {
        // When the countdown ends, onOver marks the load timed out, stores the result through
        // setAdInfo, and reports errorCode20 via onError then onFailed. onTick only logs the
        // remaining count.
        countDown = new CountDownUtils(context, timeout, new CountDownUtils.OnOverListener() {

            @Override
            public void onTick(int i) {
                LogUtils.d(com.XorDecoderA.decrypt(new byte[]{}, "") + i, true);
            }

            @Override
            public void onOver() {
                timedOut = true;
                setAdInfo(abAdLoadResult);
                getListenerRef().get().onError(AdErrorCodes.errorCode20, AdErrorCodes.encodedString20);
                getListenerRef().get().onFailed(NativeAdLoader.this, AdErrorCodes.errorCode20,
                        AdErrorCodes.encodedString20);
            }
        });
        countDown.startTimer();
    }

    /**
     * countDown exists only after the first loadAd, hence the null check.
     */
    private void stopTimer() {
        if (null != countDown) {
            countDown.stopTimer();
        }
    }

    /**
     * The timer is stopped in both outcomes, so a result that arrives in time cancels the pending
     * onOver. It returns true only when the timeout already fired, telling the caller to drop the
     * result.
     */
    private boolean checkTimeout() {
        stopTimer();
        if (timedOut) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for an id with no successful load.
     */
    private ABAdDataInfo getAdInfo(String id) {
        return adInfoMap.get(id);
    }

    /**
     * click ad
     *
     * @param posId
     */
    public void clickAd(String posId, AdLoadResult adResult, int clickType, int width, int height,
                        int downX, int downY, int upX, int upY) {
        // The inherited releaseResources runs before reporting. After the click is reported with
        // its size and down/up coordinates, it runs again unless the id's state is 4 or 5.
        releaseResources();
        LogUtils.d(EMPTY_TAG, com.XorDecoderA.decrypt(new byte[]{}, "") + posId, false);

        LogUtils.d(EMPTY_TAG, com.XorDecoderA.decrypt(new byte[]{}, "") + getAdInfo(posId).getClick_link(), false);
        adRequester.reportClick(getAdInfo(posId).getClick_link(), adResult, width, height,
                downX, downY, upX, upY, clickType, posId);
        if (4 != getState(posId) && 5 != getState(posId)) {
            releaseResources();
        }
    }

    /**
     * get click link
     *
     * @param posId
     */
    public String getClickLink(String posId) {
        // Requires a loaded entry for posId, since the lookup result is dereferenced.
        return getAdInfo(posId).getClick_link();
    }

    /**
     * report impression
     *
     * @param context
     * @param posId
     * @param abAdLoadResult
     */
    public void reportImpression(View context, String posId, final AdLoadResult abAdLoadResult) {
        // A missing exposedMap entry counts as false. The impression is sent only when state is
        // not already 9 and no exposure was recorded.
        boolean existValue = exposedMap.get(posId) != null ? exposedMap.get(posId) : false;
        if (getState(posId) != 9 && existValue == false) {
            LogUtils.e(EMPTY_TAG, com.XorDecoderA.decrypt(new byte[]{}, ""), true);
            // State becomes 9 before the report is sent, so repeat calls for the same id are
            // skipped even while the report is in flight. objs carries posId then imp_id to
            // reportShowEvent.
            setState(posId, 9);
            List<Object> objs = new ArrayList<>();
            objs.add(posId);
            objs.add(getAdInfo(posId).getImp_id());
            adRequester.reportShowEvent(getAdInfo(posId).getImpression_link(),
                    abAdLoadResult, objs);
        }
    }

    /**
     * Handles successful callbacks from adRequester and cache replays, branching on the request
     * code.
     */
    @Override
    public void response(final int code, Object data, final String posId,
                         Object keys) {
        super.response(code, data, posId, keys);
        String posIdTemp = null;
        // keys may be a placement string or a two-element list of placement and pos id; lists of
        // any other size are ignored. It may also be a Gson LinkedTreeMap, from which an
        // AdLoadResult and its AdShowData are rebuilt.
        if (keys instanceof String) {
            placementId = (String) keys;
        } else if (keys instanceof List) {
            try {
                List<String> keyList = (List<String>) keys;
                if (keyList.size() == 2) {
                    placementId = keyList.get(0);
                    posIdTemp = keyList.get(1);
                }
            } catch (Exception e) {
                LogUtils.e(Log.getStackTraceString(e), true);
            }
        } else if (keys instanceof LinkedTreeMap) {
            LinkedTreeMap<String, Object> map = (LinkedTreeMap) keys;
            LinkedTreeMap<String, Object> showDataMap = (LinkedTreeMap) map.get("showData");
            adResult = new AdLoadResult();
            adResult.setAppId((String) map.get("appId"));
            adResult.setPosId((String) map.get("posId"));

            AdShowData adShowData = new AdShowData();
            adShowData.setRewardName((String) showDataMap.get("rewardName"));
            // Gson stores untyped JSON numbers as Double, so rewardAmount is read through Number
            // and converted to int.
            adShowData.setRewardAmount(((Number) showDataMap.get("rewardAmount")).intValue());
            adShowData.setCallbackUrl((String) showDataMap.get("callbackUrl"));
            adShowData.setRuleId((String) showDataMap.get("ruleId"));
            adShowData.setSign((String) showDataMap.get("sign"));
            adResult.setShowData(adShowData);
        }
        List<String> posIds = getKeys();
        // placementId is reset to the first key whatever keys held, which requires a non-empty key
        // list.
        placementId = posIds.get(0);
        switch (code) {
            case 105:
                try {
                    // An AdLoadResult passed as keys is adopted. Otherwise a fresh one goes to
                    // setAdInfo but becomes adResult only if none exists, so one rebuilt from a
                    // LinkedTreeMap above survives.
                    if (keys instanceof AdLoadResult) {
                        AdLoadResult abAdLoadResult = (AdLoadResult) keys;
                        setAdInfo(abAdLoadResult);
                        adResult = abAdLoadResult;

                        LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, "") + abAdLoadResult.getAppId(), true);
                    } else {
                        AdLoadResult abAdLoadResult = new AdLoadResult();
                        setAdInfo(abAdLoadResult);
                        if (adResult == null) {
                            adResult = abAdLoadResult;
                        }
                    }

                    JSONObject jsonObject = (JSONObject) data;
                    responseJson = jsonObject;

                    LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, "") +
                            posIds.size() + com.XorDecoderA.decrypt(new byte[]{}, "") +
                            (JSONObject) data, true);
                    List<ABAdDataInfo> infoList = new ArrayList<>();
                    // Late results are dropped here because onOver has already reported
                    // errorCode20.
                    if (checkTimeout()) {
                        return;
                    }
                    // With several keys the response holds one sub-object per key. A key missing
                    // from it throws JSONException, and the catch below reports errorCode01 for
                    // the whole batch.
                    if (posIds.size() > 1) {
                        for (int i = 0; i < posIds.size(); i++) {
                            // A null or empty response reports errorCode01 once and returns when a
                            // listener exists. Without a listener the loop moves on.
                            if (null == jsonObject || com.XorDecoderA.decrypt(new byte[]{}, "")
                                    .equals(jsonObject.toString()) || StringUtils.isEmpty(jsonObject.toString())) {
                                if (getListenerRef().get() != null) {
                                    adResult.setRequestId(com.XorDecoderA.decrypt(new byte[]{}, ""));
                                    getListenerRef().get().onError(AdErrorCodes.errorCode01,
                                            AdErrorCodes.encodedString01);
                                    getListenerRef().get().onFailed(this, AdErrorCodes.errorCode01, AdErrorCodes.encodedString01);
                                    return;
                                }
                                continue;
                            }
                            JSONObject jsonObject1 = jsonObject.getJSONObject(posIds.get(i));
                            ABAdDataInfo abAdDataInfo = GsonUtils.getInstance().fromJson(jsonObject1.toString(),
                                    ABAdDataInfo.class);
                            abAdDataInfo.setPlacementId(posIds.get(i));
                            adResult.setPosId(abAdDataInfo.getImp_id());
                            // Entries without isAd_get are skipped and never reach adInfoMap or
                            // handleAdData.
                            if (abAdDataInfo == null || !abAdDataInfo.isAd_get()) {
                                continue;
                            }
                            infoList.add(abAdDataInfo);
                            adResult.setRequestId(com.XorDecoderA.decrypt(new byte[]{}, ""));
                            adInfoMap.put(posIds.get(i), abAdDataInfo);
                            // Only the last index passes true, the flag that lets addNativeAd call
                            // onFinish and onLoaded. Example: keys [a, b] notify only when b
                            // yields an ad.
                            handleAdData(jsonObject1, posIds.get(i), (i == posIds.size() - 1));
                        }
                        // If no key yielded an ad, errorCode01 is reported once after the loop.
                        if (infoList.size() <= 0) {
                            adResult.setRequestId(com.XorDecoderA.decrypt(new byte[]{}, ""));
                            getListenerRef().get().onError(AdErrorCodes.errorCode01, AdErrorCodes.encodedString01);
                            getListenerRef().get().onFailed(this, AdErrorCodes.errorCode01, AdErrorCodes.encodedString01);
                        }
                    } else {
                        LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                        if (null == jsonObject || com.XorDecoderA.decrypt(new byte[]{}, "")
                                .equals(jsonObject.toString()) || StringUtils.isEmpty(jsonObject.toString())) {
                            if (getListenerRef().get() != null) {
                                adResult.setRequestId(com.XorDecoderA.decrypt(new byte[]{}, ""));
                                getListenerRef().get().onError(AdErrorCodes.errorCode01, AdErrorCodes.encodedString01);
                                getListenerRef().get().onFailed(this, AdErrorCodes.errorCode01, AdErrorCodes.encodedString01);
                            }
                            return;
                        }
                        ABAdDataInfo abAdDataInfo = GsonUtils.getInstance().fromJson(jsonObject.toString(), ABAdDataInfo.class);
                        adResult.setPosId(abAdDataInfo.getImp_id());
                        if (abAdDataInfo != null && abAdDataInfo.isAd_get()) {
                            adResult.setRequestId(com.XorDecoderA.decrypt(new byte[]{}, ""));
                            String impId = abAdDataInfo.getImp_id();
                            // A response with a non-empty imp_id is cached under the first key and
                            // imp id, unless a QR-code map is active. The cached bean keeps the
                            // request code, raw JSON, posId, keys and expiry_time, which is 0 when
                            // the response has none. loadAd can later replay it.
                            if (!TextUtils.isEmpty(impId)) {
                                String cacheData = jsonObject.toString();
                                long expiry_time = 0;
                                if (abAdDataInfo.getExpiry_time() != 0) {
                                    expiry_time = abAdDataInfo.getExpiry_time();
                                }
                                if (ModuleBaseRegistry.getInstance().getHandler().getQRCodeMap() == null) {
                                    ModuleBaseRegistry.getInstance().getHandler().putCacheAd(posIds.get(0), impId,
                                            new CacheAdBean(code, cacheData, posId, keys, true, expiry_time), adResult);
                                }
                            }
                            abAdDataInfo.setPlacementId(posIds.get(0));
                            adInfoMap.put(posIds.get(0), abAdDataInfo);
                            handleAdData(jsonObject, posIds.get(0), true);
                        } else {
                            if (getListenerRef().get() != null) {
                                adResult.setRequestId(com.XorDecoderA.decrypt(new byte[]{}, ""));
                                handleAdData(jsonObject, posIds.get(0), false);
                                LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{},
                                        ""), true);
                                getListenerRef().get().onError(AdErrorCodes.errorCode01, AdErrorCodes.encodedString01);
                                getListenerRef().get().onFailed(this, AdErrorCodes.errorCode01, AdErrorCodes.encodedString01);
                            }
                        }
                    }
                } catch (JSONException je) {
                    LogUtils.w(com.XorDecoderA.decrypt(new byte[]{}, ""),
                            je.getMessage(), true);
                    LogUtils.e(TAG, je.getMessage(), false);
                    if (getListenerRef().get() != null) {
                        getListenerRef().get().onError(AdErrorCodes.errorCode01, AdErrorCodes.encodedString01);
                        getListenerRef().get().onFailed(this, AdErrorCodes.errorCode01, AdErrorCodes.encodedString01);
                    }
                }
                break;
            // Exposure success: the passed AdLoadResult supplies placement and pos id. The id is
            // marked exposed, its state set to 2, and its cache entry deleted so an exposed ad is
            // not replayed from cache.
            case 106:
                if (keys instanceof AdLoadResult) {
                    AdLoadResult abAdLoadResult = (AdLoadResult) keys;
                    setAdInfo(abAdLoadResult);
                    adResult = abAdLoadResult;
                    placementId = adResult.getPlacementId();
                    posIdTemp = adResult.getPosId();
                    LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, "") + abAdLoadResult.getAppId(), true);
                }
                LogUtils.d(TAG, com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                exposedMap.put(placementId, true);
                setState(placementId, 2);
                ModuleBaseRegistry.getInstance().getHandler().deleteCacheAd(placementId, posIdTemp);
                // rewardAmount in showData is overwritten with the EXPOSURE report type before
                // reportEvent, which requires adResult and its showData to be set.
                adResult.getShowData().setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                adResult.setShowData(adResult.getShowData());
                BellalorRegistry.getInstance().getAdapter().reportEvent(adResult.getShowData(), adResult);
                break;
            case 107:
                LogUtils.d(TAG, com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                break;
            // Template info fetched for tmp_url in handleAdData is parsed into an ExpressAdBean.
            // It is combined with responseJson from the earlier 105 call, with notification on.
            case 111:
                LogUtils.d(TAG, com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, "") + (JSONObject) data, true);
                ExpressAdBean expressAdBean = new Gson().fromJson(data.toString(), ExpressAdBean.class);
                if (posIds.size() > 0) {
                    addNativeAd(expressAdBean, responseJson, posIds.get(0), true);
                }
                break;
        }

    }

    /**
     * Handles failed callbacks from adRequester, branching on the request code after the base
     * class runs.
     */
    @Override
    public void fail(int resultCode, String desc, final int code, Object data,
                     final Exception execption) {
        super.fail(resultCode, desc, code, data, execption);
        switch (code) {
            // Load failure: the passed AdLoadResult is adopted with desc appended to its request
            // id. After the timeout check, resultCode and desc go to onError then onFailed.
            case 105:
                try {
                    if (data instanceof AdLoadResult) {
                        AdLoadResult abAdLoadResult = (AdLoadResult) data;
                        setAdInfo(abAdLoadResult);
                        adResult = abAdLoadResult;
                        adResult.setRequestId(com.XorDecoderA.decrypt(new byte[]{}, "") + desc);
                        LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, "") + abAdLoadResult.getAppId(), true);
                    } else {
                        AdLoadResult abAdLoadResult = new AdLoadResult();
                        setAdInfo(abAdLoadResult);
                        adResult = abAdLoadResult;
                    }
                    if (checkTimeout()) {
                        return;
                    }
                    LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, "") + desc + com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                    if (getListenerRef().get() != null) {
                        getListenerRef().get().onError(resultCode, desc);
                        getListenerRef().get().onFailed(this, resultCode, desc);
                    }
                } catch (Exception e) {
                    LogUtils.d(execption.getMessage(), true);
                }
                break;
            // Template failure calls only onError, not onFailed.
            case 111:
                try {
                    LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                    if (getListenerRef().get() != null) {
                        getListenerRef().get().onError(resultCode, desc);
                    }
                } catch (Exception e) {
                    LogUtils.d(execption.getMessage(), true);
                }
                break;
            // Exposure failure: data is the imp id, and its state is set to 2 just as on success.
            // A non-String data throws ClassCastException, which the catch handles.
            case 106:
                try {
                    LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                    String impId = (String) data;
                    setState(impId, 2);
                } catch (Exception e) {
                    LogUtils.d(execption.getMessage(), true);
                }
                break;
            case 107:
                try {
                    LogUtils.d(TAG, com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                } catch (Exception e) {
                    LogUtils.d(execption.getMessage(), true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * handle ad data
     *
     * @param jsonObject
     */
    private void handleAdData(JSONObject jsonObject, String placementId, boolean isDownLoadIcon) {
        if (jsonObject.length() != 0) {
            if (!StringUtils.isEmpty(jsonObject.optString("tmp_url"))) {
                adRequester.requestAdInfo("", jsonObject.optString("tmp_url"));
                return;
            }
            addNativeAd(null, jsonObject, placementId, isDownLoadIcon);
        }
    }

    /**
     * add native data
     *
     * @param expressAdBean
     * @param jsonObject
     * @param placementId
     */
    private void addNativeAd(ExpressAdBean expressAdBean, JSONObject jsonObject, String placementId, boolean isDownLoadIcon) {
        ABAdDataInfo abAdDataInfo = GsonUtils.getInstance().fromJson(jsonObject.toString(),
                ABAdDataInfo.class);
        abAdDataInfo.setPlacementId(placementId);
        List<Map<Integer, Integer>> allPlatConf = new ArrayList<>();
        // Example: a sort list of [{type 3, remaining 5}, {type 1, remaining 0}] gives allPlatConf
        // [{3=5}, {1=0}]. weights then maps the frequency result's placement id to [3, 1], keeping
        // the list order.
        if (abAdDataInfo.getFrequency_result().getPlatform_type_sort() != null &&
                abAdDataInfo.getFrequency_result().getPlatform_type_sort().size() > 0) {
            for (int i = 0; i < abAdDataInfo.getFrequency_result().getPlatform_type_sort().size(); i++) {
                //更多广告平台的次数
                Map<Integer, Integer> map = new ConcurrentHashMap<>();
                map.put(abAdDataInfo.getFrequency_result().getPlatform_type_sort().get(i).getPlatform_type(),
                        abAdDataInfo.getFrequency_result().getPlatform_type_sort().get(i).getRemain_impression_count());
                allPlatConf.add(map);
            }
            //轮询广告平台的频控
            List<Integer> platformType = new ArrayList<>();
            for (int i = 0; i < abAdDataInfo.getFrequency_result().getPlatform_type_sort().size(); i++) {
                platformType.add(abAdDataInfo.getFrequency_result().getPlatform_type_sort().get(i).getPlatform_type());
            }
            Map<String, List<Integer>> weights = new ConcurrentHashMap<>();
            weights.put(abAdDataInfo.getFrequency_result().getPlacement_id(), platformType);
            adResult.setWeights(weights);
            adResult.setBlocked(abAdDataInfo.getFrequency_result().isFunnel());//是否需要漏斗
            adResult.setFrequencyResult(abAdDataInfo.getFrequency_result());
            adResult.setFrequencyCounts(allPlatConf);
        }
        if (abAdDataInfo.getFaker_result() != null) {
            adResult.setFakerResults(abAdDataInfo.getFaker_result());
        }
        if (null != expressAdBean) {
            abAdDataInfo.setExpressAdBean(expressAdBean);
        }
        // The data object, the placement and parent are shared by the ABAdNative and the renderer,
        // and each is appended to its list.
        ABAdNative abAdNative = new ABAdNative();
        abAdNative.setAdDataInfo(abAdDataInfo);
        abAdNative.setAbAdNativeUnit(parent);
        abAdNative.setPlacementId(placementId);
        nativeAds.add(abAdNative);
        NativeAdRenderer nativeAdRenderer = new NativeAdRenderer(context);
        nativeAdRenderer.setAdData(abAdDataInfo);
        nativeAdRenderer.setClickListener(parent);
        nativeAdRenderer.setPosId(placementId);
        nativeAdViews.add(nativeAdRenderer);
        // The listener hears onFinish then onLoaded only when the caller passed true and a
        // listener is set.
        if (isDownLoadIcon && getListener() != null) {
            getListener().onFinish();
            getListener().onLoaded(this);
        }
        // Two fields are removed from the caller's JSONObject itself before it is stored through
        // setJsonData. State 2 is set under the field placementId, not the parameter.
        jsonObject.remove(com.XorDecoderA.decrypt(new byte[]{}, ""));
        jsonObject.remove(com.XorDecoderA.decrypt(new byte[]{}, ""));
        setState(this.placementId, 2);
        setJsonData(jsonObject);
    }

    /**
     * Returns the live list built by addNativeAd, not a copy.
     */
    public List<ABAdNative> initialize() {
        return nativeAds;
    }

    /**
     * Returns the live list of renderers, in the same order as the list from initialize.
     */
    public List<NativeAdRenderer> getNativeAdViews() {
        return nativeAdViews;
    }
}
