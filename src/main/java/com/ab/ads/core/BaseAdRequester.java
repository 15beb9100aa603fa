/*
 * Runs one ad load across an ordered chain of ad-source factories. It asks the factory taken from
 * the configured deque first, then falls back to further factories until enough ads are collected,
 * the queue runs out, or a countdown timer fires. startRequest reads per-placement channel
 * settings (timeouts, union placement ids, review and faker switches), starts the timer and issues
 * the first request; subclasses do the actual load in doRequest and report back through
 * fetchCallback into onFetchResult. Results go straight into successAds, or, when a review rule is
 * active, wait in pendingAds until the AdRequestProxy answers through response or fail. In
 * multiMode the remaining factories go out as one batch and the reviewed ads are picked in
 * sort-list order. Outcomes reach the caller through reportSuccess or reportError, which finish
 * the processInfo trace, flush the AdRequestData report and call the caller's callback; all of
 * this is mutable instance state shared across calls.
 */
package com.ab.ads.core;

import android.content.Context;
import android.util.Log;

import com.XorDecoderA;
import com.ads.core.AdErrorCodes;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABLogicConfig;
import com.ab.ads.abadinterface.ABLogicFetchDataCallback;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.BaseAttributeInterface;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.adapter.AdReporter;
import com.ab.ads.adapter.RequestRecord;
import com.ab.ads.entity.ABAdFakerResult;
import com.ab.ads.entity.ABReportData;
import com.ab.ads.entity.AdExtraVo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdRequestData;
import com.ab.ads.entity.ChannelConfig;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.enums.NodeType;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.report.AdListenerBinder;
import com.ab.ads.support.DeviceInfo;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.CountDownUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements ResponseCallback so that the AdRequestProxy built in startRequest, which receives
 * this instance, can deliver review replies to response and fail. Subclasses supply the
 * ad-type-specific parts: the load itself in doRequest, the type name, context, log tag and the
 * conversion of one ad into report data.
 */
public abstract class BaseAdRequester implements ResponseCallback {
  /**
   * When true, the first-round result is followed by one batch request to all remaining factories,
   * and the final ads are chosen from review verdicts in sort-list order instead of walking the
   * chain one factory at a time.
   */
  public boolean multiMode = false;
  /**
   * Set only by the countdown's onOver and not reset in startRequest. Once true, tryNextFactory
   * stops the chain and onFetchResult only records late results.
   */
  private boolean timedOut = false;
  /**
   * Counts factories launched by requestRemainingBatch; the batch is finished once failedRequests
   * reaches this value.
   */
  private int requestCount = 0;
  /**
   * Incremented each time requestRemainingBatch runs with an empty queue, which happens once per
   * batch result after the batch has drained the queue, whether or not that result had ads.
   */
  private int failedRequests = 0;
  /**
   * True from timer start until onFetchResult handles the first fetch result. That first result
   * either lowers remainingAdCount or resets it to adCount, then decides between finishing, a
   * batch, or the fallback chain.
   */
  private boolean firstRound = false;
  /**
   * Set when the first-round request succeeded. In multiMode the first element of successAds is
   * then that cached ad, which onOver and response deliver ahead of any reviewed ads.
   */
  private boolean hasCachedAds = false;
  /**
   * Accepted ads in the order they were accepted. reportSuccess passes at most adCount of them to
   * the callback.
   */
  private List successAds = new ArrayList();
  /**
   * One record per union-platform factory requested after the first round. onFetchResult and
   * response update its resultCount and successCount, and AdReporter.reportAdBatch sends the list.
   */
  private List<RequestRecord> requestRecords = new ArrayList();
  /**
   * Ads from the latest single-mode fetch that still wait for a review verdict. response moves the
   * approved ones into successAds and clears the list; fail clears it too.
   */
  private List pendingAds = new ArrayList();
  private ABLogicReturnDataCallback callback;
  /**
   * Reset to empty in startRequest. The first-round failure replaces it; later failures append
   * their code and message, and onAllFailed and requestRemainingBatch report it as the no-ad
   * message.
   */
  private String errorMessage = "";
  private int adType;
  private ABAdSlot adSlot;
  /**
   * Platform to union placement id. Non-empty channel ids from the placement config override the
   * slot's entries, and the merged map is written back to the slot.
   */
  private Map<AdPlatform, String> unionPlacementMap;
  private String placementId;
  /**
   * Factories still to try, consumed from the front. startRequest may replace it with a queue
   * rebuilt from the ad type and the union map.
   */
  private Deque<ABAdInternalFactory> factoryQueue;
  /**
   * adCount is the total the caller asked for. remainingAdCount is how many are still wanted and
   * is passed as the count of each request. For example, adCount 3 with one first-round ad leaves
   * 2.
   */
  private int adCount;
  private int remainingAdCount;
  /**
   * When true the placement id is cleared before the config lookup, and finishReport does not send
   * the request report.
   */
  private boolean linkage;
  /**
   * Counts review batches whose first verdict was false. When no ad was accepted, a positive count
   * makes onAllFailed report review-rejected instead of no-ad.
   */
  private int failCount;
  private String appId;
  private String nodeTypeCode;
  private String unionPlaceId;
  /**
   * Per-request timeout text for the trace. It is always set for the AB request, but for union
   * platforms only on splash ads with a positive platform timeout.
   */
  private String timeoutStr;
  /**
   * Platform ordinals in preference order. It drives the union id lists built in startRequest and
   * the multiMode pick order in response.
   */
  private List<Integer> sortList;
  private List<String> unionAppIds = new ArrayList();
  private List<String> unionPlaceIds = new ArrayList();
  private List<String> platformTypes = new ArrayList();
  /**
   * Size of the last multiMode batch, compared with reportedCount in recordSourceResult.
   */
  private int expectedCount = 0;
  /**
   * Number of fetch results handled after the first round, incremented in onFetchResult.
   */
  private int reportedCount = 0;
  List<String> placementIds = new ArrayList();
  List<String> appIdList = new ArrayList();
  List<String> platformTypeList = new ArrayList();
  /**
   * One entry per non-null ad list returned after the first round. tryNextFactory compares its
   * size with the remaining impression count.
   */
  private List reportedLists = new ArrayList();
  /**
   * Defaults to true. A channel config with the switch off makes startRequest fail the request at
   * once without starting the timer.
   */
  private boolean flowSwitch = true;
  private boolean isFaker;
  private List allAds = new ArrayList();
  /**
   * Review switch per platform, keyed by the platform ordinal as a string with Boolean values. A
   * missing key counts as true, meaning accept without waiting for review.
   */
  private Map methodMap;
  /**
   * rejectRule and reviewRejectUnion come from shared preferences. Either one being true makes
   * single-mode ads wait for the proxy's review verdict, even when the platform's review switch is
   * on.
   */
  private boolean rejectRule;
  private boolean reviewRejectUnion;
  /**
   * Every report entry sent through reportAds, accumulated across calls. response and fail pair
   * verdict i with entry i, counting from the start of this list.
   */
  private List<ABReportData> reportDataList = new ArrayList();
  /**
   * All timeouts here are in milliseconds. A value of 0 means not configured, and the slot keeps
   * its own value.
   */
  private int totalTimeout;
  private int abTimeout;
  private int gdtTimeout;
  private int ttTimeout;
  private int bdTimeout;
  private int ksTimeout;
  private String gdtUnionPlaceId;
  private String ttUnionPlaceId;
  private String bdUnionPlaceId;
  private String ksUnionPlaceId;
  /**
   * startTime marks the first request; reqTime the latest outgoing request, used for elapsed times
   * in the trace; endTime the latest step's finish time.
   */
  private long startTime;
  private String reqStartTime;
  private long reqTime;
  private long endTime;
  private AdRequestData reqReport;
  private AdRequestProxy reporter;
  /**
   * Faker switch per platform ordinal string, filled only from selected channels. A union platform
   * whose switch is on and whose faker result matched is skipped in requestFactory.
   */
  private LinkedHashMap fakerMap;
  /**
   * Node codes of every requested factory, appended in order and written into the final success or
   * error step.
   */
  private String reqChainLog = "";
  private String flowUniqueId = "";
  /**
   * Running text trace of the whole flow. It starts null, gets a header on the first
   * requestFactory call, and each step is prefixed with stepIndex before being handed to the
   * callback in AdExtraVo.
   */
  private String processInfo;
  private int stepIndex = 1;
  /**
   * Factory queue used instead of factoryQueue when the fetch result's frequency data has the
   * impression flag set. It is built in the first round and is empty otherwise.
   */
  private Deque<ABAdInternalFactory> impressionFactories;
  private CountDownUtils countDownTimer;
  private String deviceUid;
  private Map<Integer, String> unionAppIdMap;
  /**
   * Size of factoryQueue captured in startRequest. requestRemainingBatch removes exactly this many
   * factories, so it relies on the queue still holding that many.
   */
  private int factoryBatchSize;
  /**
   * The load result of the most recent fetch. Later code reads its platform, placement id and the
   * placement id stashed in its error message.
   */
  private AdLoadResult currentRequest;
  /**
   * Bridges subclass loads back into onFetchResult. Only the variants that carry an AdLoadResult
   * move the flow forward.
   */
  private ABLogicFetchDataCallback fetchCallback = new ABLogicFetchDataCallback() {
     @Override
     public void onLoadSuccess(List list, AdLoadResult loadResult) {
        BaseAdRequester.this.onFetchResult(list, 0, "", true, loadResult);
     }

     @Override
     public void onLoadFail(int code, String message, AdLoadResult loadResult) {
        BaseAdRequester.this.onFetchResult(null, code, message, false, loadResult);
     }

     // Variants without an AdLoadResult are ignored, so a subclass reporting through them would
     // stall the chain until the timer fires.
     @Override
     public void onLoadFail(int code, String message) {
     }

     @Override
     public void onLoadSuccess(List list) {
     }
  };

  public ABLogicFetchDataCallback getFetchCallback() {
     return this.fetchCallback;
  }

  /**
   * Entry point for one load. It resets part of the per-request state, applies the placement's
   * channel config, prepares the report, then either fails at once on a closed flow switch or
   * starts the timer and requests the first factory.
   */
  public void startRequest(ABLogicConfig config) {
     // This result object travels through every later request and callback. The generated request
     // id is stored in its app id field and later becomes flowUniqueId in the trace header.
     final AdLoadResult loadResult = new AdLoadResult();
     loadResult.setPlatform(AdPlatform.kABPlatform);
     String requestId = DeviceInfo.generateRequestId();
     loadResult.setAppId(requestId);
     LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + requestId, true);
     this.errorMessage = "";
     this.failCount = 0;
     this.isFaker = false;
     this.adSlot = config.getAdSlot();
     this.linkage = config.isLinkage();
     this.callback = config.getCallBack();
     this.adCount = config.getAdCount();
     this.remainingAdCount = this.adCount;
     this.unionPlacementMap = this.adSlot.getUnionPlacementMap();
     this.placementId = this.adSlot.getAbPlatformId();
     this.factoryQueue = config.getABAdFactoryDeque();
     this.adType = config.getAdType();
     this.sortList = config.getSortLists();
     ParameterChecker.checkNotNegative(this.adType);
     ParameterChecker.checkContextNotNull(this.adSlot.getContext());
     ParameterChecker.checkCallbackNotNull(this.callback);
     ParameterChecker.checkPlatformMapNotNull(this.unionPlacementMap);
     ParameterChecker.checkSlotNotNull(this.adSlot);
     ParameterChecker.checkValidOrPresent(this.linkage, this.placementId);
     ParameterChecker.checkFactoriesNotEmpty(this.factoryQueue);
     // The first factory is taken from the configured deque before any rebuild below, so it is
     // always the one requested first; a rebuilt queue only supplies the later factories.
     ABAdInternalFactory firstFactory = this.factoryQueue.removeFirst();
     ParameterChecker.checkPlatformFactory(firstFactory);
     if (this.linkage) {
        this.placementId = "";
     }

     // Refreshes the cache from the config manager before looking up this placement. With linkage
     // the lookup key is the empty placement id.
     AdCacheStore.setCache(AbAdConfigManager.getInstance().getPlacementSortMap());
     ChannelConfig channelConfig = AdCacheStore.getCacheEntry(this.placementId);
     if (channelConfig != null) {
        this.flowSwitch = channelConfig.isFlow_switch();
        this.isFaker = channelConfig.isFaker();
        if (!StringUtils.isEmpty(channelConfig.getTotal_time_out_sd())) {
           // Config timeouts are seconds as text. For example "1.5" becomes 1500 ms, and the cast
           // drops any fraction of a millisecond.
           this.totalTimeout = (int) (Double.parseDouble(channelConfig.getTotal_time_out_sd()) * 1000.0);
        }

        if (!StringUtils.isEmpty(channelConfig.getTime_out_sd())) {
           this.abTimeout = (int) (Double.parseDouble(channelConfig.getTime_out_sd()) * 1000.0);
        }

        // Adding one to the count lets the loop below cover format numbers 1 through
        // values().length. With 7 formats, keys 1 to 7 each map to the same platform list.
        int formatCount = AdFormat.values().length + 1;
        Map<Integer, List<Integer>> sortMap = new ConcurrentHashMap<>();
        if (channelConfig.getChannels() != null) {
           List<Integer> platformList = new ArrayList<>();
           LinkedHashMap reviewMap = new LinkedHashMap<>();
           this.fakerMap = new LinkedHashMap<>();
           for (int index = 0; index < channelConfig.getChannels().size(); index++) {
              // Only selected channels contribute. Their order here becomes the platform order
              // stored in the sort map.
              if (channelConfig.getChannels().get(index).isSelect()) {
                 platformList.add(Integer.valueOf(channelConfig.getChannels().get(index).getPlatform_type()));
                 if (channelConfig.getChannels().get(index).getPlatform_type() == AdPlatform.kGDTPlatform.ordinal()) {
                    if (!StringUtils.isEmpty(channelConfig.getChannels().get(index).getTime_out_sd())) {
                       this.gdtTimeout = (int) (Double.parseDouble(channelConfig.getChannels().get(index).getTime_out_sd()) * 1000.0);
                    }

                    this.gdtUnionPlaceId = channelConfig.getChannels().get(index).getUnion_place_id();
                    this.putUnionPlaceId(this.unionPlacementMap, AdPlatform.kGDTPlatform, this.gdtUnionPlaceId);
                 } else if (channelConfig.getChannels().get(index).getPlatform_type() == AdPlatform.kTTPlatform.ordinal()) {
                    if (!StringUtils.isEmpty(channelConfig.getChannels().get(index).getTime_out_sd())) {
                       this.ttTimeout = (int) (Double.parseDouble(channelConfig.getChannels().get(index).getTime_out_sd()) * 1000.0);
                    }

                    this.ttUnionPlaceId = channelConfig.getChannels().get(index).getUnion_place_id();
                    this.putUnionPlaceId(this.unionPlacementMap, AdPlatform.kTTPlatform, this.ttUnionPlaceId);
                 } else if (channelConfig.getChannels().get(index).getPlatform_type() == AdPlatform.kBDPlatform.ordinal()) {
                    if (!StringUtils.isEmpty(channelConfig.getChannels().get(index).getTime_out_sd())) {
                       this.bdTimeout = (int) (Double.parseDouble(channelConfig.getChannels().get(index).getTime_out_sd()) * 1000.0);
                    }

                    this.bdUnionPlaceId = channelConfig.getChannels().get(index).getUnion_place_id();
                    this.putUnionPlaceId(this.unionPlacementMap, AdPlatform.kBDPlatform, this.bdUnionPlaceId);
                 } else if (channelConfig.getChannels().get(index).getPlatform_type() == AdPlatform.kKSPlatform.ordinal()) {
                    if (!StringUtils.isEmpty(channelConfig.getChannels().get(index).getTime_out_sd())) {
                       this.ksTimeout = (int) (Double.parseDouble(channelConfig.getChannels().get(index).getTime_out_sd()) * 1000.0);
                    }

                    this.ksUnionPlaceId = channelConfig.getChannels().get(index).getUnion_place_id();
                    this.putUnionPlaceId(this.unionPlacementMap, AdPlatform.kKSPlatform, this.ksUnionPlaceId);
                 }

                 // Keys are platform types as strings, for example "2", matching the lookups in
                 // methodMap and fakerMap.
                 reviewMap.put("" + channelConfig.getChannels().get(index).getPlatform_type(), channelConfig.getChannels().get(index).isReview_status());
                 this.fakerMap.put("" + channelConfig.getChannels().get(index).getPlatform_type(), channelConfig.getChannels().get(index).isFaker());
              }
           }

           // The per-platform review flags replace the channel config's methods, which then become
           // the manager's method map below.
           channelConfig.setMethods(reviewMap);
           this.adSlot.setUnionPlacementMap(this.unionPlacementMap);
           for (int format = 1; format < formatCount; format++) {
              sortMap.put(format, platformList);
           }
        }

        // Each map is set to null before the new value, so nothing from the previous placement
        // survives in the manager.
        AbAdConfigManager.getInstance().updateSortList(null);
        AbAdConfigManager.getInstance().updateSortList(sortMap);
        AbAdConfigManager.getInstance().updateMethodMap(null);
        AbAdConfigManager.getInstance().updateMethodMap(channelConfig.getMethods());
        // Rebuilds the fallback queue from the ad type and the merged union map, replacing the
        // configured deque.
        this.factoryQueue = AdFactoryImpl.createFactories(this.adType, this.unionPlacementMap);
        this.sortList = AbAdConfigManager.getInstance().getListByAdPlacementId(this.placementId);
     }

     this.methodMap = AbAdConfigManager.getInstance().getMethodMap();
     this.rejectRule = SharePreferUtil.getBoolean(ABConstants.AB_SP_KEY.REJECT_RULE, false);
     this.reviewRejectUnion = SharePreferUtil.getBoolean(ABConstants.AB_SP_KEY.REVIEW_REJECT_UNION, false);
     this.unionAppIdMap = AbAdConfigManager.getInstance().getUnionAppIdMap();
     // Builds parallel lists in sort order: union app id, union place id and platform type string
     // per ordinal. The place id is added only when the map has that platform, so that list can be
     // shorter.
     for (Integer sortedOrdinal : this.sortList) {
        int ordinal = sortedOrdinal;
        this.unionAppIds.add(this.unionAppIdMap.get(Integer.valueOf(ordinal)));
        for (AdPlatform platform : this.unionPlacementMap.keySet()) {
           if (platform.ordinal() == ordinal) {
              this.unionPlaceIds.add(this.unionPlacementMap.get(platform));
              break;
           }
        }

        this.platformTypes.add("" + ordinal);
     }

     this.reqStartTime = "" + System.currentTimeMillis();
     this.reqReport = new AdRequestData();
     this.reqReport.setAdType(this.adType);
     this.reqReport.setPlacementId(this.placementId);
     // Only positive configured values override the slot. The report then copies whatever the slot
     // ends up with, configured or default.
     if (this.totalTimeout > 0) {
        this.adSlot.setTimeout(this.totalTimeout);
     }

     if (this.abTimeout > 0) {
        this.adSlot.setABTimeout(this.abTimeout);
     }

     if (this.gdtTimeout > 0) {
        this.adSlot.setGDTTimeout(this.gdtTimeout);
     }

     if (this.ttTimeout > 0) {
        this.adSlot.setTTTimeout(this.ttTimeout);
     }

     if (this.bdTimeout > 0) {
        this.adSlot.setBDTimeout(this.bdTimeout);
     }

     if (this.ksTimeout > 0) {
        this.adSlot.setKSTimeout(this.ksTimeout);
     }

     this.reqReport.setTotalTimeout(this.adSlot.getTimeout());
     this.reqReport.setAbTimeout(this.adSlot.getABTimeout());
     this.reqReport.setGdtTimeout(this.adSlot.getGDTTimeout());
     this.reqReport.setTtTimeout(this.adSlot.getTTTimeout());
     this.reqReport.setBdTimeout(this.adSlot.getBDTimeout());
     this.reqReport.setKsTimeout(this.adSlot.getKSTimeout());
     // Captured after any rebuild, so in multiMode the batch size equals the fallback queue's size
     // at this point.
     this.factoryBatchSize = this.factoryQueue.size();
     // Collections from an earlier run are cleared here. pendingAds, reportDataList, processInfo
     // and the trace counters are not reset.
     this.requestRecords.clear();
     this.successAds.clear();
     this.allAds.clear();
     this.requestCount = 0;
     this.failedRequests = 0;
     // The proxy gets this instance as its callback, which is how review replies reach response
     // and fail.
     this.reporter = new AdRequestProxy(this);
     if (!this.flowSwitch) {
        // Only stops a timer left from an earlier run. No timer is started on this path, and the
        // error goes straight to the callback.
        this.cancelTimer();
        this.reportError(AdErrorCodes.CODE_FLOW_SWITCH_OFF, this.getAdTypeName() + AdErrorCodes.MSG_FLOW_SWITCH_OFF, this.reqReport);
     } else {
        // The countdown uses the slot's total timeout after any override. onOver decides what the
        // caller gets if the chain has not finished by then.
        this.countDownTimer = new CountDownUtils(this.getContext(), this.adSlot.getTimeout(), new CountDownUtils.OnOverListener() {
           @Override
           public void onOver() {
              BaseAdRequester.this.timedOut = true;
              // On timeout, single mode delivers whatever was accepted. multiMode delivers only
              // the cached first-round ad, because batch results are not reviewed yet; with
              // neither, it reports a timeout error.
              if (BaseAdRequester.this.successAds.size() > 0) {
                 if (!BaseAdRequester.this.multiMode) {
                    BaseAdRequester.this.reportSuccess(BaseAdRequester.this.successAds);
                    LogUtils.e(BaseAdRequester.this.getLogTag(), XorDecoderA.decrypt(new byte[]{}, "") + BaseAdRequester.this.getAdTypeName() + XorDecoderA.decrypt(new byte[]{}, "") + BaseAdRequester.this.successAds.size() + XorDecoderA.decrypt(new byte[]{}, ""), true);
                 } else if (BaseAdRequester.this.hasCachedAds) {
                    List cachedAds = new ArrayList();
                    cachedAds.add(BaseAdRequester.this.successAds.get(0));
                    BaseAdRequester.this.reportSuccess(cachedAds);
                 } else {
                    BaseAdRequester.this.reportError(AdErrorCodes.CODE_TIMEOUT, BaseAdRequester.this.getAdTypeName() + AdErrorCodes.MSG_TIMEOUT, BaseAdRequester.this.reqReport);
                 }
              } else {
                 BaseAdRequester.this.reportError(AdErrorCodes.CODE_TIMEOUT, BaseAdRequester.this.getAdTypeName() + AdErrorCodes.MSG_TIMEOUT, BaseAdRequester.this.reqReport);
              }

              // The request records go out on every timeout, whichever branch above ran.
              AdReporter.reportAdBatch(BaseAdRequester.this.adSlot.getAbPlatformId(), BaseAdRequester.this.requestRecords, loadResult);
           }

           @Override
           public void onTick(int secondsLeft) {
              LogUtils.d(BaseAdRequester.this.getLogTag(), XorDecoderA.decrypt(new byte[]{}, "") + BaseAdRequester.this.getAdTypeName() + " " + secondsLeft, true);
           }
        });
        this.countDownTimer.startTimer();
        // firstRound must be set before the request, because a subclass may answer synchronously
        // into onFetchResult.
        this.firstRound = true;
        LogUtils.d(this.getAdTypeName() + XorDecoderA.decrypt(new byte[]{}, ""), false);
        this.startTime = System.currentTimeMillis();
        this.requestFactory(firstFactory, this.remainingAdCount, this.adSlot, loadResult);
     }
  }

  /**
   * Subclasses load count ads from the factory and must answer through getFetchCallback with the
   * AdLoadResult they were given.
   */
  public abstract void doRequest(ABAdInternalFactory factory, int count, ABAdSlot slot, AdLoadResult loadResult);

  public abstract String getAdTypeName();

  public abstract Context getContext();

  public abstract String getLogTag();

  /**
   * May return null to leave an ad out of the report.
   */
  public abstract ABReportData createReportData(Object ad, Map<AdPlatform, String> placementMap, String placementId);

  /**
   * Null entries from createReportData are dropped, so the result can be shorter than ads and its
   * indexes need not line up with them.
   */
  public List<ABReportData> buildReportDataList(List ads, Map<AdPlatform, String> placementMap, String placementId) {
     List<ABReportData> reportData = new ArrayList<>();

     for (int index = 0; index < ads.size(); ++index) {
        ABReportData data = this.createReportData(ads.get(index), placementMap, placementId);
        if (data != null) {
           reportData.add(data);
        }
     }

     return reportData;
  }

  /**
   * Queues report entries for review. They are added to reportDataList first, so response and fail
   * can pair verdicts with them, and then sent through the proxy that was built with this
   * requester as its callback.
   */
  public void reportAds(AdRequestProxy proxy, List<ABReportData> reportData, AdLoadResult loadResult) {
     this.reportDataList.addAll(reportData);

     for (int index = 0; index < reportData.size(); ++index) {
        AdRequestData.AdResultInfo info = new AdRequestData.AdResultInfo();
        info.setStartTime("" + System.currentTimeMillis());
        info.setUnionAppId(reportData.get(index).getUnion_app_id());
        info.setUnionPlacementId(reportData.get(index).getUnion_place_id());
        info.setPlatformType(reportData.get(index).getPlatform_type());
        info.setGetAd(true);
        info.setAd_count(1);
        this.reqTime = System.currentTimeMillis();
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + reportData.get(index).getUnion_app_id(), true);
        // An entry whose platform type matches none of the four keeps the previous nodeTypeCode
        // and gets no node type.
        if (reportData.get(index) != null) {
           if (String.valueOf(AdPlatformType.GDT.getPlatformType()).equals(reportData.get(index).getPlatform_type())) {
              info.setNodeType(NodeType.BellaLorNodeTypeGDTReportRequest.getNodeType());
              this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
           } else if (String.valueOf(AdPlatformType.TT.getPlatformType()).equals(reportData.get(index).getPlatform_type())) {
              info.setNodeType(NodeType.BellaLorNodeTypeTTReportRequest.getNodeType());
              this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
           } else if (String.valueOf(AdPlatformType.BD.getPlatformType()).equals(reportData.get(index).getPlatform_type())) {
              info.setNodeType(NodeType.BellaLorNodeTypeBaiduReportRequest.getNodeType());
              this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
           } else if (String.valueOf(AdPlatformType.KS.getPlatformType()).equals(reportData.get(index).getPlatform_type())) {
              info.setNodeType(NodeType.BellaLorNodeTypeKSReportRequest.getNodeType());
              this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
           }
        }

        this.reqReport.setAbAdUnionReqData(info);
        // Adds one trace step per report entry, so stepIndex advances once per ad sent.
        this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + this.nodeTypeCode + XorDecoderA.decrypt(new byte[]{}, "") + this.reqTime + XorDecoderA.decrypt(new byte[]{}, "");
     }

     proxy.reportAdData(reportData, loadResult);
  }

  /**
   * An empty id leaves the existing mapping alone. Removing before putting moves the key to the
   * end when the map keeps insertion order.
   */
  private void putUnionPlaceId(Map map, AdPlatform platform, String unionPlaceId) {
     if (!StringUtils.isEmpty(unionPlaceId)) {
        map.remove(platform);
        map.put(platform, unionPlaceId);
     }
  }

  /**
   * Returns null rather than throwing on an empty queue; requestRemainingBatch uses that to tell a
   * new batch from a returning result.
   */
  private ABAdInternalFactory peekFactory() {
     return this.factoryQueue.isEmpty() ? null : this.factoryQueue.getFirst();
  }

  /**
   * Prepares one outgoing request: it records the request node, extends the chain and trace,
   * applies the faker filter, and then either calls doRequest or skips straight to the next
   * factory. The factory must implement ABFactoryPlatformInterface, since the cast is unchecked.
   */
  private void requestFactory(ABAdInternalFactory factory, int count, ABAdSlot slot, AdLoadResult loadResult) {
     ABFactoryPlatformInterface platformFactory = (ABFactoryPlatformInterface) factory;
     this.appId = platformFactory.getAppId();
     AdRequestData.AdResultInfo info = new AdRequestData.AdResultInfo();
     info.setStartTime("" + System.currentTimeMillis());
     info.setPlatformType("" + platformFactory.getPlatform().getPlatformType());
     info.setUnionAppId(platformFactory.getAppId());
     info.setTimeout(this.timedOut);
     info.setAd_count(count);
     boolean skip = false;
     if (platformFactory.getPlatform().equals(AdPlatformType.BELLALOR)) {
        info.setNodeType(NodeType.BellaLorNodeTypeABRequest.getNodeType());
        info.setUnionPlacementId(slot.getAbPlatformId());
        loadResult.setPlatform(AdPlatform.kABPlatform);
        // The placement id is stashed in the result's error message field. onFetchResult reads it
        // back as the response's union placement id.
        loadResult.setErrorMsg(slot.getAbPlatformId());
        this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
        this.unionPlaceId = slot.getAbPlatformId();
        this.timeoutStr = slot.getABTimeout() / 1000.0 + XorDecoderA.decrypt(new byte[]{}, "");
     } else if (platformFactory.getPlatform().equals(AdPlatformType.GDT)) {
        info.setNodeType(NodeType.BellaLorNodeTypeGDTRequest.getNodeType());
        info.setUnionPlacementId((String) slot.getUnionPlacementMap().get(AdPlatform.kGDTPlatform));
        loadResult.setPlatform(AdPlatform.kGDTPlatform);
        loadResult.setErrorMsg((String) slot.getUnionPlacementMap().get(AdPlatform.kGDTPlatform));
        this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
        this.unionPlaceId = (String) slot.getUnionPlacementMap().get(AdPlatform.kGDTPlatform);
        this.timeoutStr = "";
        if (this.adType == AdFormat.SPLASH_AD.getAdType() && slot.getGDTTimeout() > 0) {
           this.timeoutStr = slot.getGDTTimeout() / 1000.0 + XorDecoderA.decrypt(new byte[]{}, "");
        }
     } else if (platformFactory.getPlatform().equals(AdPlatformType.TT)) {
        info.setNodeType(NodeType.BellaLorNodeTypeTTRequest.getNodeType());
        info.setUnionPlacementId((String) slot.getUnionPlacementMap().get(AdPlatform.kTTPlatform));
        loadResult.setPlatform(AdPlatform.kTTPlatform);
        loadResult.setErrorMsg((String) slot.getUnionPlacementMap().get(AdPlatform.kTTPlatform));
        this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
        this.unionPlaceId = (String) slot.getUnionPlacementMap().get(AdPlatform.kTTPlatform);
        this.timeoutStr = "";
        if (this.adType == AdFormat.SPLASH_AD.getAdType() && slot.getTTTimeout() > 0) {
           this.timeoutStr = slot.getTTTimeout() / 1000.0 + XorDecoderA.decrypt(new byte[]{}, "");
        }
     } else if (platformFactory.getPlatform().equals(AdPlatformType.BD)) {
        info.setNodeType(NodeType.BellaLorNodeTypeBaiduRequest.getNodeType());
        info.setUnionPlacementId((String) slot.getUnionPlacementMap().get(AdPlatform.kBDPlatform));
        loadResult.setPlatform(AdPlatform.kBDPlatform);
        loadResult.setErrorMsg((String) slot.getUnionPlacementMap().get(AdPlatform.kBDPlatform));
        this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
        this.unionPlaceId = (String) slot.getUnionPlacementMap().get(AdPlatform.kBDPlatform);
        this.timeoutStr = "";
        if (this.adType == AdFormat.SPLASH_AD.getAdType() && slot.getBDTimeout() > 0) {
           this.timeoutStr = slot.getBDTimeout() / 1000.0 + XorDecoderA.decrypt(new byte[]{}, "");
        }
     } else if (platformFactory.getPlatform().equals(AdPlatformType.KS)) {
        info.setNodeType(NodeType.BellaLorNodeTypeKSRequest.getNodeType());
        info.setUnionPlacementId((String) slot.getUnionPlacementMap().get(AdPlatform.kKSPlatform));
        loadResult.setPlatform(AdPlatform.kKSPlatform);
        loadResult.setErrorMsg((String) slot.getUnionPlacementMap().get(AdPlatform.kKSPlatform));
        this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
        this.unionPlaceId = (String) slot.getUnionPlacementMap().get(AdPlatform.kKSPlatform);
        this.timeoutStr = "";
        if (this.adType == AdFormat.SPLASH_AD.getAdType() && slot.getKSTimeout() > 0) {
           this.timeoutStr = slot.getKSTimeout() / 1000.0 + XorDecoderA.decrypt(new byte[]{}, "");
        }
     }

     if (StringUtils.isEmpty(this.reqChainLog)) {
        this.reqChainLog = this.nodeTypeCode + XorDecoderA.decrypt(new byte[]{}, "");
     } else {
        this.reqChainLog = this.reqChainLog + this.nodeTypeCode + XorDecoderA.decrypt(new byte[]{}, "");
     }

     this.reqReport.setAbAdUnionReqData(info);
     loadResult.setRequestData(this.reqReport);
     this.reqTime = System.currentTimeMillis();
     if (slot.getContext() != null) {
        this.deviceUid = ABAdSDK.getDeviceUid(slot.getContext());
     }

     // The header is written only once, on the first request, using the request id from
     // startRequest as flowUniqueId.
     if (StringUtils.isEmpty(this.processInfo)) {
        this.flowUniqueId = loadResult.getAppId();
        this.processInfo = XorDecoderA.decrypt(new byte[]{}, "") + this.flowUniqueId + XorDecoderA.decrypt(new byte[]{}, "") + this.deviceUid + XorDecoderA.decrypt(new byte[]{}, "") + count + "\n";
     }

     this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + this.nodeTypeCode + XorDecoderA.decrypt(new byte[]{}, "") + this.appId + XorDecoderA.decrypt(new byte[]{}, "") + this.unionPlaceId + XorDecoderA.decrypt(new byte[]{}, "") + this.reqTime;
     if (!StringUtils.isEmpty(this.timeoutStr)) {
        this.processInfo = this.processInfo + XorDecoderA.decrypt(new byte[]{}, "") + this.timeoutStr + XorDecoderA.decrypt(new byte[]{}, "");
     } else {
        this.processInfo = this.processInfo + XorDecoderA.decrypt(new byte[]{}, "");
     }

     info.setIs_fake(XorDecoderA.decrypt(new byte[]{}, ""));
     boolean fakerHit;
     // fakerHit comes from the last faker result whose platform type matches this result's
     // platform ordinal. No results, or no match, means no hit.
     if (loadResult != null && loadResult.getFakerResults() != null) {
        fakerHit = false;
        for (int index = 0; index < loadResult.getFakerResults().size(); ++index) {
           if (((ABAdFakerResult) loadResult.getFakerResults().get(index)).getPlatform_type().equals("" + loadResult.getPlatform().ordinal())) {
              fakerHit = ((ABAdFakerResult) loadResult.getFakerResults().get(index)).isResult();
              if (fakerHit) {
                 info.setIs_fake(XorDecoderA.decrypt(new byte[]{}, ""));
              }
           }
        }
     } else {
        fakerHit = false;
     }

     info.setFilter_result(XorDecoderA.decrypt(new byte[]{}, ""));
     this.endTime = System.currentTimeMillis();
     // Union platforms whose faker switch is on are skipped when the faker result matched
     if (loadResult.getPlatform().ordinal() != 0) {
        LinkedHashMap map = this.fakerMap;
        boolean fakerEnabled;
        if (map != null && loadResult != null && map.get("" + loadResult.getPlatform().ordinal()) != null) {
           fakerEnabled = (Boolean) this.fakerMap.get("" + loadResult.getPlatform().ordinal());
           if (fakerEnabled && fakerHit) {
              info.setFilter_result(XorDecoderA.decrypt(new byte[]{}, ""));
              skip = true;
           }
        } else {
           fakerEnabled = false;
        }

        loadResult.setSkipFrequency(skip);
        if (skip) {
           this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + this.nodeTypeCode + XorDecoderA.decrypt(new byte[]{}, "") + fakerEnabled + XorDecoderA.decrypt(new byte[]{}, "") + fakerHit + XorDecoderA.decrypt(new byte[]{}, "") + skip + XorDecoderA.decrypt(new byte[]{}, "") + this.endTime + XorDecoderA.decrypt(new byte[]{}, "") + (this.endTime - this.reqTime) + XorDecoderA.decrypt(new byte[]{}, "");
        } else {
           this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + this.nodeTypeCode + XorDecoderA.decrypt(new byte[]{}, "") + fakerEnabled + XorDecoderA.decrypt(new byte[]{}, "") + fakerHit + XorDecoderA.decrypt(new byte[]{}, "") + skip + XorDecoderA.decrypt(new byte[]{}, "");
        }
     }

     if (skip) {
        // A skip with an empty factoryQueue ends the whole load as all-filtered. Otherwise the
        // next factory is requested recursively with the current remaining count. The skip always
        // draws from factoryQueue, even in impression mode.
        Deque<ABAdInternalFactory> queue = this.factoryQueue;
        if (queue == null || queue.size() <= 0) {
           this.cancelTimer();
           this.reportError(AdErrorCodes.CODE_ALL_FILTERED, this.getAdTypeName() + AdErrorCodes.MSG_ALL_FILTERED, this.reqReport);
           return;
        }

        this.requestFactory(this.factoryQueue.removeFirst(), this.remainingAdCount, this.adSlot, loadResult);
     } else {
        this.doRequest(factory, count, slot, loadResult);
     }
  }

  /**
   * Handles every fetch result. Late results are only recorded; otherwise it logs the response,
   * handles the first round specially, and then accepts ads directly, queues them for review, or
   * moves to the next factory.
   */
  private void onFetchResult(List ads, int code, String message, boolean success, AdLoadResult loadResult) {
     this.currentRequest = loadResult;
     // After a timeout the caller has already been answered by onOver. The report is flushed, the
     // timer stopped and the result kept only for bookkeeping.
     if (this.timedOut) {
        this.finishReport(this.reqReport);
        this.cancelTimer();
        this.recordSourceResult(ads, success, loadResult);
        LogUtils.e(this.getLogTag(), XorDecoderA.decrypt(new byte[]{}, "") + success, true);
        return;
     }

     if (ads != null) {
        this.allAds.addAll(ads);
     }

     this.bindAdListeners(ads, loadResult);
     if (this.firstRound) {
        this.reqReport.setFlowUniqueId(this.flowUniqueId);
        // A first result carrying the impression flag switches the chain to impressionFactories,
        // built from the result's placement id. The sort order is appended to the request id as
        // concatenated ordinals, for example [2, 1, 3] gives "213".
        if (loadResult != null && loadResult.getFrequencyResult() != null && loadResult.getFrequencyResult().isImpression_flag()) {
           AbAdConfigManager.getInstance().updateFrequencySortList(loadResult.getWeights());
           this.impressionFactories = AdFactoryImpl.createFactories(loadResult.getPlacementId(), this.adSlot.getUnionPlacementMap());
           String sortText = "";

           for (int index = 0; index < this.sortList.size(); ++index) {
              sortText = sortText + String.valueOf(this.sortList.get(index));
           }

           LogUtils.e(sortText, true);
           loadResult.setRequestId(loadResult.getRequestId() + XorDecoderA.decrypt(new byte[]{}, "") + sortText);
        } else {
           this.impressionFactories = new ArrayDeque<>();
        }
     }

     this.endTime = System.currentTimeMillis();
     if (loadResult.getPlatform().ordinal() == AdPlatform.kABPlatform.ordinal()) {
        this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
     } else if (loadResult.getPlatform().ordinal() == AdPlatform.kGDTPlatform.ordinal()) {
        this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
     } else if (loadResult.getPlatform().ordinal() == AdPlatform.kTTPlatform.ordinal()) {
        this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
     } else if (loadResult.getPlatform().ordinal() == AdPlatform.kBDPlatform.ordinal()) {
        this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
     } else if (loadResult.getPlatform().ordinal() == AdPlatform.kKSPlatform.ordinal()) {
        this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
     }

     if (success) {
        // Elapsed time runs from the latest outgoing request, so in a batch it is measured from
        // the last factory launched.
        this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + this.nodeTypeCode + XorDecoderA.decrypt(new byte[]{}, "") + this.endTime + XorDecoderA.decrypt(new byte[]{}, "") + (this.endTime - this.reqTime) + XorDecoderA.decrypt(new byte[]{}, "");
     } else {
        this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + this.nodeTypeCode + XorDecoderA.decrypt(new byte[]{}, "") + code + XorDecoderA.decrypt(new byte[]{}, "") + message + XorDecoderA.decrypt(new byte[]{}, "") + this.endTime + XorDecoderA.decrypt(new byte[]{}, "") + (this.endTime - this.reqTime) + XorDecoderA.decrypt(new byte[]{}, "");
     }

     AdRequestData.AdResultInfo info = new AdRequestData.AdResultInfo();
     info.setEndTime("" + System.currentTimeMillis());
     info.setTimeout(this.timedOut);
     info.setErrorCode(code);
     info.setErrorStr(message);
     info.setUnionPlacementId(this.currentRequest.getErrorMsg());
     if (ads != null) {
        info.setAd_count(ads.size());
     }

     if (this.currentRequest.getPlatform() == AdPlatform.kABPlatform) {
        info.setIs_fake(XorDecoderA.decrypt(new byte[]{}, ""));
        boolean fakerHit;
        if (loadResult != null && loadResult.getFakerResults() != null) {
           fakerHit = false;
           for (int index = 0; index < loadResult.getFakerResults().size(); ++index) {
              if (((ABAdFakerResult) loadResult.getFakerResults().get(index)).getPlatform_type().equals("" + loadResult.getPlatform().ordinal())) {
                 fakerHit = ((ABAdFakerResult) loadResult.getFakerResults().get(index)).isResult();
                 if (fakerHit) {
                    info.setIs_fake(XorDecoderA.decrypt(new byte[]{}, ""));
                 }
              }
           }
        } else {
           fakerHit = false;
        }

        info.setFilter_result(XorDecoderA.decrypt(new byte[]{}, ""));
        this.endTime = System.currentTimeMillis();
        boolean skip;
        // For AB responses the faker filter uses the placement-level isFaker flag instead of the
        // per-platform fakerMap that requestFactory uses for union platforms.
        if (this.isFaker && fakerHit) {
           info.setFilter_result(XorDecoderA.decrypt(new byte[]{}, ""));
           skip = true;
        } else {
           skip = false;
        }

        loadResult.setSkipFrequency(skip);
        this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + this.nodeTypeCode + XorDecoderA.decrypt(new byte[]{}, "") + this.isFaker + XorDecoderA.decrypt(new byte[]{}, "") + fakerHit + XorDecoderA.decrypt(new byte[]{}, "") + skip + XorDecoderA.decrypt(new byte[]{}, "") + this.endTime + XorDecoderA.decrypt(new byte[]{}, "") + (this.endTime - this.reqTime) + XorDecoderA.decrypt(new byte[]{}, "");
        info.setNodeType(NodeType.BellaLorNodeTypeABResponse.getNodeType());
        info.setUnionAppId(AbAdConfigManager.getInstance().getAbAppid());
        info.setUnionPlacementId(this.currentRequest.getPlacementId());
        info.setPlatformType("" + AdPlatformType.BELLALOR.getPlatformType());
        if (this.firstRound && ads != null && ads.size() > 0) {
           info.setCanShow(true);
        }
     } else if (this.currentRequest.getPlatform() == AdPlatform.kGDTPlatform) {
        info.setNodeType(NodeType.BellaLorNodeTypeGDTResponse.getNodeType());
        info.setUnionAppId(AbAdConfigManager.getInstance().getGdtId());
        info.setPlatformType("" + AdPlatformType.GDT.getPlatformType());
     } else if (this.currentRequest.getPlatform() == AdPlatform.kTTPlatform) {
        info.setNodeType(NodeType.BellaLorNodeTypeTTResponse.getNodeType());
        info.setUnionAppId(AbAdConfigManager.getInstance().getTtAppId());
        info.setPlatformType("" + AdPlatformType.TT.getPlatformType());
     } else if (this.currentRequest.getPlatform() == AdPlatform.kBDPlatform) {
        info.setNodeType(NodeType.BellaLorNodeTypeBaiduResponse.getNodeType());
        info.setUnionAppId(AbAdConfigManager.getInstance().getBdAppId());
        info.setPlatformType("" + AdPlatformType.BD.getPlatformType());
     } else if (this.currentRequest.getPlatform() == AdPlatform.kKSPlatform) {
        info.setNodeType(NodeType.BellaLorNodeTypeKSResponse.getNodeType());
        info.setUnionAppId(AbAdConfigManager.getInstance().getKsAppId());
        info.setPlatformType("" + AdPlatformType.KS.getPlatformType());
     }

     if (ads != null && ads.size() > 0) {
        info.setGetAd(true);
     } else {
        info.setGetAd(false);
     }

     this.reqReport.setAbAdUnionReqData(info);
     // Only rounds after the first feed reportedLists and reportedCount, which the impression and
     // batch checks compare against.
     if (!this.firstRound && ads != null) {
        this.reportedLists.add(ads);
     }

     if (!this.firstRound) {
        ++this.reportedCount;
     }

     LogUtils.e(this.getLogTag(), new StringBuilder().append(XorDecoderA.decrypt(new byte[]{}, "")).append(success).append(XorDecoderA.decrypt(new byte[]{}, "")).append(this.firstRound).append("    ").append(success ? XorDecoderA.decrypt(new byte[]{}, "") + ads.size() : "").toString(), true);
     if (!success) {
        if (this.firstRound) {
           this.errorMessage = message;
        } else {
           this.errorMessage = this.errorMessage + XorDecoderA.decrypt(new byte[]{}, "") + code + XorDecoderA.decrypt(new byte[]{}, "") + message;
        }
     }

     // First round: a success is cached and lowers the remaining count, for example 3 wanted and 1
     // received leaves 2. A failure restores the full adCount. Then it finishes, batches, or falls
     // back.
     if (this.firstRound) {
        this.firstRound = false;
        if (success) {
           this.hasCachedAds = true;
           this.successAds.addAll(ads);
        }

        if (success) {
           this.remainingAdCount -= ads.size();
        } else {
           this.remainingAdCount = this.adCount;
        }

        if (this.remainingAdCount <= 0) {
           this.cancelTimer();
           this.reportSuccess(this.successAds);
        } else if (this.multiMode) {
           this.requestRemainingBatch(code, message, loadResult);
        } else {
           this.tryNextFactory(code, message, loadResult);
        }
        return;
     }

     // The record for the platform of the first returned ad gets that result's size. An ad that is
     // not a BaseAttributeInterface maps to -1 and matches no record.
     if (!this.requestRecords.isEmpty() && success) {
        int ordinal = this.getPlatformOrdinal(ads.get(0));
        for (RequestRecord record : this.requestRecords) {
           if (record.platformOrdinal == ordinal) {
              record.resultCount = ads.size();
              break;
           }
        }
     }

     // In multiMode every returned ad is kept, and review happens once for the whole set after the
     // batch completes.
     if (success && this.multiMode) {
        this.successAds.addAll(ads);
     }

     if (this.multiMode) {
        this.requestRemainingBatch(code, message, loadResult);
     } else if (success) {
        List<ABReportData> reportData = this.buildReportDataList(ads, this.unionPlacementMap, this.placementId);
        if (reportData != null && reportData.size() > 0) {
           this.pendingAds.addAll(ads);
           Map map = this.methodMap;
           boolean reviewEnabled;
           // The review switch defaults to true when the map or its entry is missing, which lets
           // ads through without waiting.
           if (map != null && map.get("" + this.currentRequest.getPlatform().ordinal()) != null) {
              reviewEnabled = (Boolean) this.methodMap.get("" + this.currentRequest.getPlatform().ordinal());
           } else {
              reviewEnabled = true;
           }

           // With no reject rule and review enabled, the pending ads are accepted at once and the
           // chain moves on. The report is still sent below, and response returns early in this
           // same case, so nothing is counted twice.
           if (!this.rejectRule && !this.reviewRejectUnion && reviewEnabled) {
              if (this.pendingAds.size() > 0) {
                 this.successAds.addAll(this.pendingAds);
                 int ordinal = this.getPlatformOrdinal(this.pendingAds.get(0));
                 for (RequestRecord record : this.requestRecords) {
                    if (record.platformOrdinal == ordinal) {
                       // successCount rises once per accepted batch here, not once per ad; the
                       // review path in response counts each approved verdict.
                       ++record.successCount;
                       break;
                    }
                 }
              }

              this.remainingAdCount -= this.pendingAds.size();
              this.pendingAds.clear();
              LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + this.remainingAdCount, true);
              LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + this.successAds.size(), true);
              Log.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + System.currentTimeMillis());
              this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + this.rejectRule + XorDecoderA.decrypt(new byte[]{}, "") + this.reviewRejectUnion + XorDecoderA.decrypt(new byte[]{}, "") + reviewEnabled + XorDecoderA.decrypt(new byte[]{}, "") + System.currentTimeMillis() + "\n";
              this.tryNextFactory(AdErrorCodes.CODE_NO_AD, AdErrorCodes.MSG_NO_AD, loadResult);
           }

           // The report always goes out for non-empty report data. When review is required,
           // acceptance and the next step wait for response or fail.
           this.reportAds(this.reporter, reportData, loadResult);
        } else {
           this.tryNextFactory(code, message, loadResult);
        }
     } else {
        this.tryNextFactory(code, message, loadResult);
     }
  }

  /**
   * Returns -1 for ads without source attributes, which never equals a record's ordinal or a
   * sort-list entry.
   */
  private int getPlatformOrdinal(Object ad) {
     return ad instanceof BaseAttributeInterface ? ((BaseAttributeInterface) ad).getAdSourcePlatform().ordinal() : -1;
  }

  /**
   * The first matching ad interface in this order decides which listener binding is used; an ad of
   * none of these types is left unbound.
   */
  private void bindAdListeners(List ads, AdLoadResult loadResult) {
     if (ads != null && ads.size() > 0) {
        for (int index = 0; index < ads.size(); ++index) {
           if (ads.get(index) instanceof ABRewardVideoAd) {
              AdListenerBinder.bindListener((ABRewardVideoAd) ads.get(index), this.adSlot.getUniqueId(), this.adSlot.getAbPlatformId(), loadResult);
           } else if (ads.get(index) instanceof ABSplashAd) {
              AdListenerBinder.bindListener((ABSplashAd) ads.get(index), this.adSlot.getUniqueId(), this.adSlot.getAbPlatformId(), loadResult);
           } else if (ads.get(index) instanceof ABInterstitialAd) {
              AdListenerBinder.bindListener((ABInterstitialAd) ads.get(index), this.adSlot.getUniqueId(), this.adSlot.getAbPlatformId(), loadResult);
           } else if (ads.get(index) instanceof ABBannerAd) {
              AdListenerBinder.bindListener((ABBannerAd) ads.get(index), this.adSlot.getUniqueId(), this.adSlot.getAbPlatformId(), loadResult);
           } else if (ads.get(index) instanceof ABFullScreenVideoAd) {
              AdListenerBinder.bindListener((ABFullScreenVideoAd) ads.get(index), this.adSlot.getUniqueId(), this.adSlot.getAbPlatformId(), loadResult);
           } else if (ads.get(index) instanceof ABNativeExpressAd) {
              AdListenerBinder.bindListener((ABNativeExpressAd) ads.get(index), this.adSlot.getUniqueId(), this.adSlot.getAbPlatformId(), loadResult);
           } else if (ads.get(index) instanceof ABNativeAd) {
              AdListenerBinder.bindListener((ABNativeAd) ads.get(index), this.adSlot.getUniqueId(), this.adSlot.getAbPlatformId(), loadResult);
           }
        }
     }
  }

  /**
   * Records only successful, non-empty results after the first round. In multiMode it collects the
   * union app id, placement id and platform type of the first ad; the app id falls back to empty
   * when no app id map is set.
   */
  private void recordSourceResult(List ads, boolean success, AdLoadResult loadResult) {
     if (success && ads.size() > 0 && !this.firstRound) {
        this.errorMessage = XorDecoderA.decrypt(new byte[]{}, "");
        Object firstAd = ads.get(0);
        if (firstAd instanceof BaseAttributeInterface) {
           BaseAttributeInterface attribute = (BaseAttributeInterface) firstAd;
           String unionPlacement = attribute.unionPlacementId();
           int ordinal = attribute.getAdSourcePlatform().ordinal();
           Map<Integer, String> map = this.unionAppIdMap;
           String unionAppId;
           if (map != null) {
              unionAppId = map.get(ordinal);
           } else {
              unionAppId = "";
           }

           if (this.multiMode) {
              this.appIdList.add(unionAppId);
              this.placementIds.add(unionPlacement);
              this.platformTypeList.add("" + ordinal);
           } else {
              LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), true);
              new ArrayList<>().add(unionPlacement);
              new ArrayList<>().add(unionAppId);
              new ArrayList<>().add("" + ordinal);
           }
        }
     }

     if (this.multiMode && this.expectedCount == this.reportedCount) {
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), true);
     }
  }

  /**
   * Picks the next step once a round produced no further need or failed. It stops silently after a
   * timeout. It keeps going only while fewer than adCount ads are accepted and the active queue
   * has factories; otherwise it ends through onAllFailed.
   */
  private void tryNextFactory(int code, String message, AdLoadResult loadResult) {
     if (this.timedOut) {
        return;
     }

     boolean impressionFlag;
     if (loadResult != null && loadResult.getFrequencyResult() != null) {
        impressionFlag = loadResult.getFrequencyResult().isImpression_flag();
     } else {
        impressionFlag = false;
     }

     // The active queue is impressionFactories when the result's frequency data has the impression
     // flag set, otherwise factoryQueue.
     boolean queueEmpty = impressionFlag ? this.impressionFactories.isEmpty() : this.factoryQueue.isEmpty();
     if (this.successAds.size() < this.adCount && !queueEmpty) {
        if (impressionFlag) {
           if (this.impressionFactories.size() > 0) {
              // An unblocked result in impression mode ends the load with what has been collected.
              // A blocked one continues only while impressions remain and they differ from the
              // number of rounds already reported.
              if (loadResult.isBlocked()) {
                 int remainImpressions = loadResult.getFrequencyResult().getTotal_remain_impression_count();
                 if (remainImpressions > 0 && remainImpressions == this.reportedLists.size()) {
                    this.cancelTimer();
                    this.completeAfterEmpty(loadResult);
                    return;
                 }

                 ABAdInternalFactory factory = this.impressionFactories.removeFirst();
                 // The record is created before the caps below, so its requestedCount holds the
                 // remaining count from before capping.
                 RequestRecord record = this.createRequestRecord(factory);
                 if (record != null) {
                    this.requestRecords.add(record);
                 }

                 if (remainImpressions == 0) {
                    this.cancelTimer();
                    this.completeAfterEmpty(loadResult);
                    return;
                 }

                 int platformType = ((ABFactoryPlatformInterface) factory).getPlatform().getPlatformType();
                 int platformLimit = 0;
                 // Frequency counts are a list of maps from platform type to limit. The last
                 // matching entry across all maps gives this platform's limit.
                 for (int index = 0; index < loadResult.getFrequencyCounts().size(); ++index) {
                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) loadResult.getFrequencyCounts().get(index)).entrySet()) {
                       if (platformType == ((Integer) entry.getKey()).intValue()) {
                          platformLimit = (Integer) entry.getValue();
                       }
                    }
                 }

                 // The request count is capped by the platform limit (when positive) and then by
                 // the remaining impressions. For example, 3 wanted with limit 2 and 1 impression
                 // left requests 1.
                 if (platformLimit > 0 && platformLimit < this.remainingAdCount) {
                    this.remainingAdCount = platformLimit;
                 }

                 if (remainImpressions < this.remainingAdCount) {
                    this.remainingAdCount = remainImpressions;
                 }

                 loadResult.setRequestId(loadResult.getRequestId() + XorDecoderA.decrypt(new byte[]{}, "") + String.valueOf(factory.getClass()) + XorDecoderA.decrypt(new byte[]{}, "") + this.remainingAdCount + XorDecoderA.decrypt(new byte[]{}, ""));
                 this.requestFactory(factory, this.remainingAdCount, this.adSlot, loadResult);
              } else {
                 this.cancelTimer();
                 this.completeAfterEmpty(loadResult);
              }
           }
        } else {
           ABAdInternalFactory factory = this.factoryQueue.removeFirst();
           RequestRecord record = this.createRequestRecord(factory);
           if (record != null) {
              this.requestRecords.add(record);
           }

           LogUtils.d(this.getAdTypeName() + XorDecoderA.decrypt(new byte[]{}, ""), false);
           this.requestFactory(factory, this.remainingAdCount, this.adSlot, loadResult);
           if (loadResult != null) {
              // The request id is extended after requestFactory returns, so a synchronous answer
              // from the subclass sees the id without this suffix.
              loadResult.setRequestId(loadResult.getRequestId() + XorDecoderA.decrypt(new byte[]{}, ""));
           }
        }
     } else {
        this.onAllFailed(loadResult);
     }
  }

  /**
   * Ends an impression-limited chain: it delivers the accepted ads, with their count and
   * tab-separated class names appended to the request id, or reports the frequency-limit error
   * when none were accepted.
   */
  private void completeAfterEmpty(AdLoadResult loadResult) {
     int size = this.successAds.size();
     String adClasses = "";
     if (size > 0) {
        for (int index = 0; index < this.successAds.size(); ++index) {
           adClasses = adClasses + String.valueOf(this.successAds.get(index).getClass()) + "\t";
        }

        loadResult.setRequestId(loadResult.getRequestId() + XorDecoderA.decrypt(new byte[]{}, "") + this.successAds.size() + XorDecoderA.decrypt(new byte[]{}, "") + adClasses);
        this.reportSuccess(this.successAds);
     } else {
        loadResult.setRequestId("" + loadResult.getRequestId());
        this.reportError(AdErrorCodes.CODE_FREQUENCY_LIMIT, AdErrorCodes.MSG_FREQUENCY_LIMIT, this.reqReport);
        LogUtils.e(this.getLogTag(), XorDecoderA.decrypt(new byte[]{}, ""), true);
     }
  }

  /**
   * Ends a chain that ran out of factories or reached adCount. Accepted ads win; with none, a
   * positive failCount gives review-rejected, otherwise no-ad with the accumulated message. The
   * records are sent either way.
   */
  private void onAllFailed(AdLoadResult loadResult) {
     this.cancelTimer();
     if (this.callback != null) {
        if (this.successAds.size() > 0) {
           loadResult.setRequestId(loadResult.getRequestId() + XorDecoderA.decrypt(new byte[]{}, "") + this.successAds.size());
           this.reportSuccess(this.successAds);
        } else {
           if (this.failCount > 0) {
              this.errorMessage = XorDecoderA.decrypt(new byte[]{}, "");
              this.reportError(AdErrorCodes.CODE_REVIEW_REJECTED, AdErrorCodes.MSG_REVIEW_REJECTED, this.reqReport);
           } else {
              this.reportError(AdErrorCodes.CODE_NO_AD, this.errorMessage, this.reqReport);
           }

           LogUtils.e(this.getLogTag(), this.errorMessage, true);
        }
     }

     AdReporter.reportAdBatch(this.placementId, this.requestRecords, loadResult);
  }

  /**
   * Only GDT, TT, BD and KS factories get a record; AB and other factories give null and are not
   * tracked. requestedCount captures remainingAdCount at creation time.
   */
  private RequestRecord createRequestRecord(ABAdInternalFactory factory) {
     boolean hasPlatform = factory instanceof ABFactoryPlatformInterface;
     RequestRecord record;
     if (hasPlatform && ((ABFactoryPlatformInterface) factory).getPlatform() == AdPlatformType.GDT) {
        record = new RequestRecord();
        record.appId = AbAdConfigManager.getInstance().getGdtId();
        record.unionPlaceId = this.unionPlacementMap.get(AdPlatform.kGDTPlatform);
        record.platformOrdinal = AdPlatform.kGDTPlatform.ordinal();
     } else if (hasPlatform && ((ABFactoryPlatformInterface) factory).getPlatform() == AdPlatformType.TT) {
        record = new RequestRecord();
        record.appId = AbAdConfigManager.getInstance().getTtAppId();
        record.unionPlaceId = this.unionPlacementMap.get(AdPlatform.kTTPlatform);
        record.platformOrdinal = AdPlatform.kTTPlatform.ordinal();
     } else if (hasPlatform && ((ABFactoryPlatformInterface) factory).getPlatform() == AdPlatformType.BD) {
        record = new RequestRecord();
        record.appId = AbAdConfigManager.getInstance().getBdAppId();
        record.unionPlaceId = this.unionPlacementMap.get(AdPlatform.kBDPlatform);
        record.platformOrdinal = AdPlatform.kBDPlatform.ordinal();
     } else if (hasPlatform && ((ABFactoryPlatformInterface) factory).getPlatform() == AdPlatformType.KS) {
        record = new RequestRecord();
        record.appId = AbAdConfigManager.getInstance().getKsAppId();
        record.unionPlaceId = this.unionPlacementMap.get(AdPlatform.kKSPlatform);
        record.platformOrdinal = AdPlatform.kKSPlatform.ordinal();
     } else {
        record = null;
     }

     if (record != null) {
        record.adType = this.adType;
        record.requestedCount = this.remainingAdCount;
     }

     return record;
  }

  /**
   * With factories left, it launches the next factoryBatchSize of them at once, each asking for
   * the full remaining count. With none left, each call counts one returned result, and the last
   * one builds the report for review, or delivers or fails directly.
   */
  private void requestRemainingBatch(int code, String message, AdLoadResult loadResult) {
     ABAdInternalFactory nextFactory = this.peekFactory();
     if (nextFactory != null) {
        List batch = new ArrayList<>();

        for (int index = 0; index < this.factoryBatchSize; ++index) {
           RequestRecord record = this.createRequestRecord(this.peekFactory());
           if (record != null) {
              this.requestRecords.add(record);
           }

           ++this.requestCount;
           batch.add(this.factoryQueue.removeFirst());
        }

        this.expectedCount = batch.size();
        for (ABAdInternalFactory factory : (List<ABAdInternalFactory>) batch) {
           LogUtils.d(this.getAdTypeName() + XorDecoderA.decrypt(new byte[]{}, ""), false);
           this.requestFactory(factory, this.remainingAdCount, this.adSlot, loadResult);
        }
     } else {
        ++this.failedRequests;
        LogUtils.e(this.getLogTag(), this.getAdTypeName() + XorDecoderA.decrypt(new byte[]{}, "") + this.requestCount + XorDecoderA.decrypt(new byte[]{}, "") + this.failedRequests, true);
        // Completion test. For example, a batch of 3 sets requestCount to 3, and the third
        // returning result raises failedRequests to 3. A first round with an empty queue gives 0
        // <= 1 and finishes at once.
        if (this.requestCount <= this.failedRequests) {
           this.cancelTimer();
           List reportData = this.buildReportDataList(this.successAds, this.unionPlacementMap, this.placementId);
           LogUtils.e(this.getLogTag(), this.getAdTypeName() + XorDecoderA.decrypt(new byte[]{}, "") + reportData.size(), true);

           for (int index = 0; index < reportData.size(); ++index) {
              LogUtils.e(this.getLogTag(), this.getAdTypeName() + XorDecoderA.decrypt(new byte[]{}, "") + ((ABReportData) reportData.get(index)).getPlatform_type(), true);
           }

           // Non-empty report data goes to review, and the final pick happens in response. Only
           // when no ad produced report data are the collected ads delivered as they are.
           if (reportData.size() > 0) {
              this.reportAds(this.reporter, reportData, loadResult);
           } else {
              List ads = this.successAds;
              if (ads != null && ads.size() > 0) {
                 this.reportSuccess(this.successAds);
              } else {
                 this.reportError(AdErrorCodes.CODE_NO_AD, this.errorMessage, this.reqReport);
              }
           }
        }
     }
  }

  /**
   * Handles the proxy's replies. Code 121 is only logged. Code 112 carries a JSON list of
   * booleans, one verdict per reported ad, handled one way in multiMode and another in single
   * mode.
   */
  @Override
  public void response(int requestCode, Object data, String message, Object extra) {
     if (requestCode == 121) {
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), true);
     } else if (requestCode == 112) {
        AdLoadResult loadResult = extra instanceof AdLoadResult ? (AdLoadResult) extra : null;
        LogUtils.e(this.getLogTag(), XorDecoderA.decrypt(new byte[]{}, "") + this.getAdTypeName() + XorDecoderA.decrypt(new byte[]{}, "") + data.toString(), true);
        if (this.multiMode) {
           List results = (List) new Gson().fromJson(data.toString(), new TypeToken<List<Boolean>>() {
           }.getType());

           // The counting here only feeds a log line; a failure in it, such as a null list, is
           // caught and logged.
           try {
              int size = results.size();
              int passedCount = 0;
              for (Object item : results) {
                 Boolean result = (Boolean) item;
                 if (result != null && result) {
                    ++passedCount;
                 }
              }

              LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + size + XorDecoderA.decrypt(new byte[]{}, "") + passedCount, false);
           } catch (Exception e) {
              LogUtils.e(Log.getStackTraceString(e), false);
           }

           // The cached first-round ad goes first, the passed ads follow in sort-list order
           List selected = new ArrayList<>();
           // The cached ad is taken out of successAds before pairing, so verdict i then pairs with
           // the ad at index i of what remains.
           if (this.hasCachedAds) {
              selected.add(this.successAds.get(0));
              this.successAds.remove(0);
           }

           List passed = new ArrayList<>();
           for (int index = 0; index < this.successAds.size() && index < results.size(); ++index) {
              if ((Boolean) results.get(index)) {
                 passed.add(this.successAds.get(index));
              }
           }

           // Ads are picked platform by platform in sort-list order until adCount is reached. For
           // example, adCount 2, a cached ad, passed [TT ad, GDT ad] and a sort order of GDT then
           // TT gives [cached, GDT ad]. Passed ads whose platform is not in sortList are never
           // picked.
           for (int sortIndex = 0; sortIndex < this.sortList.size() && selected.size() < this.adCount; ++sortIndex) {
              for (int index = 0; index < passed.size(); ++index) {
                 if (this.getPlatformOrdinal(passed.get(index)) == this.sortList.get(sortIndex).intValue()) {
                    if (selected.size() >= this.adCount) {
                       break;
                    }

                    selected.add(passed.get(index));
                 }
              }
           }

           // Each passed ad adds one success to the first record of its platform.
           for (int index = 0; index < passed.size(); ++index) {
              int ordinal = this.getPlatformOrdinal(passed.get(index));
              for (RequestRecord record : this.requestRecords) {
                 if (record.platformOrdinal == ordinal) {
                    ++record.successCount;
                    break;
                 }
              }
           }

           AdReporter.reportAdBatch(this.placementId, this.requestRecords, loadResult);
           boolean anyPassed = false;
           for (Object item : results) {
              Boolean result = (Boolean) item;
              if (result != null && result) {
                 anyPassed = true;
                 break;
              }
           }

           // Without any approval and without a cached ad the load fails as review-rejected. With
           // a cached ad, success is reported even if the selection holds only that ad.
           if (!anyPassed && !this.hasCachedAds) {
              this.errorMessage = XorDecoderA.decrypt(new byte[]{}, "");
              this.reportError(AdErrorCodes.CODE_REVIEW_REJECTED, AdErrorCodes.MSG_REVIEW_REJECTED, this.reqReport);
              return;
           }

           this.reportSuccess(selected);
           return;
        }

        List results = (List) new Gson().fromJson(data.toString(), new TypeToken<List<Boolean>>() {
        }.getType());
        // Verdicts are paired with reportDataList from its first entry, and only when there are no
        // more verdicts than entries.
        if (results != null && results.size() > 0 && results.size() <= this.reportDataList.size()) {
           for (int index = 0; index < results.size(); ++index) {
              Boolean result = (Boolean) results.get(index);
              AdRequestData.AdResultInfo info = new AdRequestData.AdResultInfo();
              info.setUnionAppId(this.reportDataList.get(index).getUnion_app_id());
              info.setUnionPlacementId(this.reportDataList.get(index).getUnion_place_id());
              info.setPlatformType(this.reportDataList.get(index).getPlatform_type());
              info.setAd_count(1);
              if (Integer.parseInt(this.reportDataList.get(index).getPlatform_type()) == AdPlatformType.GDT.getPlatformType()) {
                 info.setNodeType(NodeType.BellaLorNodeTypeGDTReportResponse.getNodeType());
                 this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
              } else if (Integer.parseInt(this.reportDataList.get(index).getPlatform_type()) == AdPlatformType.TT.getPlatformType()) {
                 info.setNodeType(NodeType.BellaLorNodeTypeTTReportResponse.getNodeType());
                 this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
              } else if (Integer.parseInt(this.reportDataList.get(index).getPlatform_type()) == AdPlatformType.BD.getPlatformType()) {
                 info.setNodeType(NodeType.BellaLorNodeTypeBaiduReportResponse.getNodeType());
                 this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
              } else if (Integer.parseInt(this.reportDataList.get(index).getPlatform_type()) == AdPlatformType.KS.getPlatformType()) {
                 info.setNodeType(NodeType.BellaLorNodeTypeKSReportResponse.getNodeType());
                 this.nodeTypeCode = XorDecoderA.decrypt(new byte[]{}, "");
              }

              info.setGetAd(true);
              info.setCanShow(result);
              info.setEndTime("" + System.currentTimeMillis());
              info.setTimeout(this.timedOut);
              this.reqReport.setAbAdUnionReqData(info);
              this.endTime = System.currentTimeMillis();
              String resultText = result.booleanValue() ? XorDecoderA.decrypt(new byte[]{}, "") : XorDecoderA.decrypt(new byte[]{}, "");
              this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + this.nodeTypeCode + XorDecoderA.decrypt(new byte[]{}, "") + resultText + XorDecoderA.decrypt(new byte[]{}, "") + this.endTime + XorDecoderA.decrypt(new byte[]{}, "") + (this.endTime - this.reqTime) + XorDecoderA.decrypt(new byte[]{}, "");
           }
        }

        boolean reviewEnabled = this.methodMap.get("" + this.currentRequest.getPlatform().ordinal()) != null ? ((Boolean) this.methodMap.get("" + this.currentRequest.getPlatform().ordinal())).booleanValue() : true;
        // When review was not required, the ads were already accepted in onFetchResult and the
        // chain already moved on, so nothing more happens here.
        if (!this.rejectRule && !this.reviewRejectUnion && reviewEnabled) {
           return;
        }

        int successBefore = this.successAds.size();
        if (results != null && results.size() > 0) {
           for (int index = 0; index < results.size(); ++index) {
              // Verdict i approves pending ad i. Verdicts beyond the pending list are ignored.
              if ((Boolean) results.get(index) && index <= this.pendingAds.size() - 1) {
                 this.successAds.add(this.pendingAds.get(index));
              }
           }
        }

        // Only the first verdict counts toward failCount, so a batch counts as rejected when its
        // first ad was refused.
        if (results != null && results.size() > 0) {
           Boolean firstResult = (Boolean) results.get(0);
           if (firstResult != null && !firstResult) {
              ++this.failCount;
           }
        }

        if (this.pendingAds.size() > 0) {
           int ordinal = this.getPlatformOrdinal(this.pendingAds.get(0));
           for (RequestRecord record : this.requestRecords) {
              if (record.platformOrdinal == ordinal) {
                 for (Boolean result : (List<Boolean>) results) {
                    if (result != null && result) {
                       ++record.successCount;
                    }
                 }
                 break;
              }
           }
        }

        this.pendingAds.clear();
        // Remaining count drops by the number of ads actually added. For example, 2 pending with
        // [true, false] adds 1 and turns 3 into 2.
        this.remainingAdCount -= this.successAds.size() - successBefore;
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + this.remainingAdCount, true);
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + this.successAds.size(), true);
        if (this.timedOut) {
           this.finishReport(this.reqReport);
        }

        // The chain continues after every review. tryNextFactory returns at once if the timer has
        // already fired.
        this.tryNextFactory(AdErrorCodes.CODE_NO_AD, AdErrorCodes.MSG_NO_AD, loadResult);
     }
  }

  @Override
  public void fail(int code, String message, int requestCode, Object extra, Exception exception) {
     if (requestCode == 121) {
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), true);
     } else if (requestCode == 112) {
        AdLoadResult loadResult = null;
        if (extra instanceof AdLoadResult) {
           loadResult = (AdLoadResult) extra;
        }

        LogUtils.e(this.getLogTag(), XorDecoderA.decrypt(new byte[]{}, "") + this.getAdTypeName() + XorDecoderA.decrypt(new byte[]{}, ""), false);

        for (int index = 0; index < this.reportDataList.size(); ++index) {
           AdRequestData.AdResultInfo info = new AdRequestData.AdResultInfo();
           info.setUnionAppId(this.reportDataList.get(index).getUnion_app_id());
           info.setUnionPlacementId(this.reportDataList.get(index).getUnion_place_id());
           info.setPlatformType(this.reportDataList.get(index).getPlatform_type());
           LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + this.reportDataList.get(index).getPlatform_type(), true);
           LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + AdPlatformType.KS.getPlatformType(), true);
           if (Integer.parseInt(this.reportDataList.get(index).getPlatform_type()) == AdPlatformType.GDT.getPlatformType()) {
              info.setNodeType(NodeType.BellaLorNodeTypeGDTReportResponse.getNodeType());
           } else if (Integer.parseInt(this.reportDataList.get(index).getPlatform_type()) == AdPlatformType.TT.getPlatformType()) {
              info.setNodeType(NodeType.BellaLorNodeTypeTTReportResponse.getNodeType());
           } else if (Integer.parseInt(this.reportDataList.get(index).getPlatform_type()) == AdPlatformType.BD.getPlatformType()) {
              info.setNodeType(NodeType.BellaLorNodeTypeBaiduReportResponse.getNodeType());
           } else if (Integer.parseInt(this.reportDataList.get(index).getPlatform_type()) == AdPlatformType.KS.getPlatformType()) {
              LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + AdPlatformType.KS.getPlatformType(), true);
              info.setNodeType(NodeType.BellaLorNodeTypeKSReportResponse.getNodeType());
           }

           info.setCanShow(false);
           info.setGetAd(true);
           info.setEndTime("" + System.currentTimeMillis());
           info.setTimeout(this.timedOut);
           info.setErrorStr(message);
           info.setErrorCode(code);
           this.reqReport.setAbAdUnionReqData(info);
        }

        boolean reviewEnabled = this.methodMap.get("" + this.currentRequest.getPlatform().ordinal()) != null ? ((Boolean) this.methodMap.get("" + this.currentRequest.getPlatform().ordinal())).booleanValue() : true;
        if (!this.rejectRule && !this.reviewRejectUnion && reviewEnabled) {
           return;
        }

        if (this.multiMode) {
           if (this.callback != null) {
              this.reportError(AdErrorCodes.CODE_REVIEW_FAILED, AdErrorCodes.MSG_REVIEW_FAILED, this.reqReport);
           }
        } else {
           if (this.timedOut) {
              this.finishReport(this.reqReport);
           }

           this.pendingAds.clear();
           this.tryNextFactory(code, message, loadResult);
        }
     }
  }

  /**
   * Delivers ads to the caller. It closes the trace with the node chain, the total timeout in
   * whole seconds (for example 2500 ms gives 2) and the elapsed time since the first request,
   * writes the end node and flushes the report. Callers stop the timer themselves.
   */
  private void reportSuccess(List ads) {
     this.endTime = System.currentTimeMillis();
     this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + this.reqChainLog + XorDecoderA.decrypt(new byte[]{}, "") + this.endTime + XorDecoderA.decrypt(new byte[]{}, "") + this.totalTimeout / 1000 + XorDecoderA.decrypt(new byte[]{}, "") + (this.endTime - this.startTime) + XorDecoderA.decrypt(new byte[]{}, "");
     AdRequestData.AdResultInfo info = new AdRequestData.AdResultInfo();
     info.setStartTime(this.reqStartTime);
     info.setEndTime("" + System.currentTimeMillis());
     info.setNodeType(NodeType.BellaLorNodeTypeEnd.getNodeType());
     info.setGetAd(true);
     info.setTimeout(this.timedOut);
     info.setProcess_info(this.processInfo);
     info.setCanShow(true);
     if (ads != null) {
        info.setAd_count(ads.size());
     }

     // Unless the ad type name matches a fixed string, the end node takes its union ids from the
     // first logged request entry whose platform type matches the first ad. That list must be read
     // before finishReport clears it.
     if (ads != null && ads.size() > 0 && !XorDecoderA.decrypt(new byte[]{}, "").equalsIgnoreCase(this.getAdTypeName())) {
        Object firstAd = ads.get(0);
        if (firstAd instanceof BaseAttributeInterface) {
           String platformType = String.valueOf(((BaseAttributeInterface) firstAd).getAdSourcePlatform().ordinal());
           List<AdRequestData.AdResultInfo> unionReqDataList = this.reqReport.getABAdUnionReqDataList();
           if (unionReqDataList != null) {
              for (AdRequestData.AdResultInfo unionReqData : unionReqDataList) {
                 if (unionReqData.getPlatformType().equals(platformType)) {
                    info.setUnionAppId(unionReqData.getUnionAppId());
                    info.setUnionPlacementId(unionReqData.getUnionPlacementId());
                    break;
                 }
              }
           }

           info.setPlatformType(platformType);
        }
     }

     this.reqReport.setAbAdUnionReqData(info);
     this.finishReport(this.reqReport);
     if (ads == null) {
        ads = new ArrayList();
     }

     if (this.callback != null) {
        LogUtils.w(XorDecoderA.decrypt(new byte[]{}, ""), true);
        LogUtils.w(XorDecoderA.decrypt(new byte[]{}, "") + this.currentRequest.getRequestId() + XorDecoderA.decrypt(new byte[]{}, ""), false);
        LogUtils.w(XorDecoderA.decrypt(new byte[]{}, ""), true);
        AdExtraVo extraVo = new AdExtraVo();
        extraVo.setAdProcessInfo(this.processInfo);
        // Only the first adCount ads reach the callback, as a subList view. For example, 5
        // accepted with adCount 3 delivers the first 3.
        if (ads.size() > this.adCount) {
           this.callback.onLoadSuccess(ads.subList(0, this.adCount), extraVo);
        } else {
           this.callback.onLoadSuccess(ads, extraVo);
        }
     }

     LogUtils.d(XorDecoderA.decrypt(new byte[]{}, "") + this.processInfo, false);
  }

  /**
   * Safe to call before any timer exists, such as on the flow-switch path.
   */
  private void cancelTimer() {
     CountDownUtils timer = this.countDownTimer;
     if (timer != null) {
        timer.stopTimer();
     }
  }

  /**
   * The report's entry list is cleared even when linkage suppresses sending, so each flush starts
   * the next report empty.
   */
  private void finishReport(AdRequestData requestData) {
     if (!this.linkage) {
        this.reporter.requestUnionAds(requestData);
     }

     requestData.getABAdUnionReqDataList().clear();
  }

  /**
   * Mirrors reportSuccess for failures, except the total timeout is shown with a fraction (2500 ms
   * gives 2.5). If the trace was never started, it becomes this single step. The callback is
   * called without a null check, relying on startRequest's validation.
   */
  private void reportError(int code, String message, AdRequestData requestData) {
     this.endTime = System.currentTimeMillis();
     if (this.processInfo != null) {
        this.processInfo = this.processInfo + this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + code + XorDecoderA.decrypt(new byte[]{}, "") + message + XorDecoderA.decrypt(new byte[]{}, "") + this.reqChainLog + XorDecoderA.decrypt(new byte[]{}, "") + this.endTime + XorDecoderA.decrypt(new byte[]{}, "") + this.totalTimeout / 1000.0 + XorDecoderA.decrypt(new byte[]{}, "") + (this.endTime - this.startTime) + XorDecoderA.decrypt(new byte[]{}, "");
     } else {
        this.processInfo = this.stepIndex++ + XorDecoderA.decrypt(new byte[]{}, "") + code + XorDecoderA.decrypt(new byte[]{}, "") + message + XorDecoderA.decrypt(new byte[]{}, "") + this.reqChainLog + XorDecoderA.decrypt(new byte[]{}, "") + this.endTime + XorDecoderA.decrypt(new byte[]{}, "") + this.totalTimeout / 1000.0 + XorDecoderA.decrypt(new byte[]{}, "") + (this.endTime - this.startTime) + XorDecoderA.decrypt(new byte[]{}, "");
     }

     AdRequestData.AdResultInfo info = new AdRequestData.AdResultInfo();
     info.setStartTime(this.reqStartTime);
     info.setEndTime("" + System.currentTimeMillis());
     info.setNodeType(NodeType.BellaLorNodeTypeEnd.getNodeType());
     info.setErrorCode(code);
     info.setErrorStr(message);
     info.setGetAd(false);
     info.setTimeout(this.timedOut);
     info.setCanShow(false);
     info.setAd_count(0);
     info.setProcess_info(this.processInfo);
     requestData.setAbAdUnionReqData(info);
     this.finishReport(requestData);
     AdExtraVo extraVo = new AdExtraVo();
     extraVo.setAdProcessInfo(this.processInfo);
     this.callback.onLoadFail(code, message, extraVo);
     LogUtils.d(XorDecoderA.decrypt(new byte[]{}, "") + this.processInfo, false);
  }
}
