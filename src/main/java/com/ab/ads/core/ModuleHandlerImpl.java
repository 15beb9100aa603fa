/*
 * Bridges other modules to the SDK's shared configuration. Most calls forward to the
 * AbAdConfigManager or ABAdSDKManager singletons. For the GDT, TT, BD and KS platforms it also
 * keeps a local "needed" flag and the platform SDK's version string, captured when the flag is
 * switched on. Registration calls add report handlers and adapter makers to lists owned by
 * AbAdConfigManager. The cache-ad calls pass straight through to that manager's store.
 */
package com.ab.ads.core;

import com.ab.ads.abadinterface.ABAdSDKManager;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.ReportDataInterface;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABShareListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashResoureListener;
import com.ab.ads.adapter.AdReporterApi;
import com.ab.ads.adapter.AdReporterImpl;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.CacheAdBean;
import com.XorDecoderA;
import com.bellalor.commonlib.utils.LogUtils;
import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.List;
import java.util.Map;

public class ModuleHandlerImpl implements ModuleHandler {

    /**
     * The four version fields stay null until the matching setIsNeed method is called with true.
     */
    private String gdtVersion;
    private String ttVersion;
    private String bdVersion;
    private String ksVersion;
    private boolean needGDT;
    private boolean needTT;
    private boolean needBD;
    private boolean needKS;

    @Override
    public void registerReportHandler(ReportDataInterface reportData) {
        List<ReportDataInterface> reportList = AbAdConfigManager.getInstance().getModuleReportDataList();
        // The list is changed in place inside the singleton. contains() uses equals, so
        // registering the same handler twice leaves one entry.
        if(!reportList.contains(reportData)) {
            reportList.add(reportData);
        }
    }

    @Override
    public void registerAdapterMaker(AdapterMakerInterface adapterMaker) {
        List<AdapterMakerInterface> makerList = AbAdConfigManager.getInstance().getAdapterMakerInterfaceList();
        if(!makerList.contains(adapterMaker)) {
            makerList.add(adapterMaker);
        }
    }

    @Override
    public AdReporterApi getReportHelper() {
        // Builds a new reporter on every call; nothing is cached here.
        return new AdReporterImpl();
    }

    @Override
    public void setIsNeedGDT(boolean needGDT) {
        this.needGDT = needGDT;
        // The version is read only when the platform is enabled. Passing false later keeps the
        // previously captured version string.
        if(needGDT) {
            this.gdtVersion = SDKStatus.getSDKVersion();
        }
        AbAdConfigManager.getInstance().setNeedGDT(needGDT);
    }

    @Override
    public void setIsNeedTT(boolean needTT) {
        this.needTT = needTT;
        if(needTT) {
            this.ttVersion = TTAdSdk.getAdManager().getSDKVersion();
        }
        AbAdConfigManager.getInstance().setNeedTT(needTT);
    }

    @Override
    public void setIsNeedBD(boolean needBD) {
        this.needBD = needBD;
        if(needBD) {
            this.bdVersion = AdSettings.getSDKVersion();
        }
        AbAdConfigManager.getInstance().setNeedBD(needBD);
    }

    @Override
    public void setIsNeedInMobi(boolean needInMobi) {
        // InMobi keeps no local flag or version; the value is only forwarded.
        AbAdConfigManager.getInstance().setNeedInMobi(needInMobi);
    }

    @Override
    public void setIsNeedKS(boolean needKS) {
        this.needKS = needKS;
        if(needKS) {
            this.ksVersion = KsAdSDK.getSDKVersion();
        }
        AbAdConfigManager.getInstance().setNeedKS(needKS);
    }

    @Override
    public Boolean useHttps() {
        return AbAdConfigManager.getInstance().getUseHttps();
    }

    @Override
    public boolean isNeedGDT() {
        return needGDT;
    }

    @Override
    public boolean isNeedTT() {
        return needTT;
    }

    @Override
    public boolean isNeedBD() {
        return needBD;
    }

    @Override
    public boolean isNeedKS() {
        // Logs the current flag through LogUtils.e, then returns it.
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + needKS, true);
        return needKS;
    }

    @Override
    public String getGDTVersion() {
        return gdtVersion;
    }

    @Override
    public String getTTVersion() {
        return ttVersion;
    }

    @Override
    public String getBDVersion() {
        return bdVersion;
    }

    @Override
    public String getKSVersion() {
        // Logs the stored version through LogUtils.e, then returns it. It is null if KS was never
        // enabled.
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + ksVersion, true);
        return ksVersion;
    }

    @Override
    public void removePlatform(AdPlatform platform) {
        AbAdConfigManager.getInstance().removePlatform(platform);
    }

    @Override
    public String getTTName() {
        return AbAdConfigManager.getInstance().getTtAppName();
    }

    @Override
    public String getOAID() {
        return ABAdSDKManager.getInstance().getOAID();
    }

    @Override
    public String getTestID() {
        return ABAdSDKManager.getInstance().getTestID();
    }

    @Override
    public int getYob() {
        return ABAdSDKManager.getInstance().getYob();
    }

    @Override
    public int getGender() {
        return ABAdSDKManager.getInstance().getGender();
    }

    @Override
    public List<String> getKeywords() {
        return ABAdSDKManager.getInstance().getKeywords();
    }

    @Override
    public String getMobileMD5() {
        return ABAdSDKManager.getInstance().getMobileMD5();
    }

    @Override
    public String getUserId() {
        return ABAdSDKManager.getInstance().getUserId();
    }

    @Override
    public boolean isHasQbSdk() {
        return AbAdConfigManager.getInstance().isHasQbSdk();
    }

    @Override
    public ABSplashResoureListener getListener() {
        return ABAdSDKManager.getInstance().getListener();
    }
    @Override
    public ABShareListener getShareListener() {
        return ABAdSDKManager.getInstance().getShareListener();
    }

    @Override
    public String getUserAgent() {
        String ua= AbAdConfigManager.getInstance().getUserAgent();
        // A missing user agent is returned as an empty string, so callers never get null here.
        return ua==null?"":ua;
    }

    @Override
    public void putCacheAd(String appId, String posId, CacheAdBean cacheAdBean, AdLoadResult adresult) {
        AbAdConfigManager.getInstance().putCacheAd(appId, posId, cacheAdBean, adresult);
    }

    @Override
    public void deleteCacheAd(String appId, String posId){
        AbAdConfigManager.getInstance().deleteCacheAd(appId, posId);
    }

    @Override
    public CacheAdBean getCacheBean(String key) {
        return AbAdConfigManager.getInstance().getCacheBean(key);
    }

    @Override
    public Map<String, Map<String, String>> getQRCodeMap() {
        return ABAdSDKManager.getInstance().getQRCodeMap();
    }

}
