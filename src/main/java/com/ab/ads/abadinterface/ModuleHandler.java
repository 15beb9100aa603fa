/*
 * Callback surface that a loaded ad module uses to reach the host: registering its report handler
 * and adapter factory, reading user, device and SDK-version data, using the ad cache, and
 * switching platform flags. Its cache and platform methods have the same signatures as putCacheAd,
 * getCacheBean, deleteCacheAd and removePlatform in AbAdConfigManager.
 * AbAdConfigManager.initModule passes a single ModuleHandlerImpl to every module it initializes.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.adlistener.ABShareListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashResoureListener;
import com.ab.ads.adapter.AdReporterApi;
import com.ab.ads.entity.CacheAdBean;
import com.ab.ads.entity.AdLoadResult;

import java.util.List;
import java.util.Map;

public interface ModuleHandler {

    public void registerReportHandler(ReportDataInterface reportDataInterface);
    public void registerAdapterMaker(AdapterMakerInterface adapterMakerInterface);
    public AdReporterApi getReportHelper();
    public ABShareListener getShareListener();
    public ABSplashResoureListener getListener();
    public String getUserId();
    public String getUserAgent();

    public int getGender();

    public int getYob();

    public List<String> getKeywords();

    public String getOAID();

    public boolean isNeedTT();

    public boolean isNeedGDT();

    public boolean isHasQbSdk();

    public boolean isNeedBD();

    public boolean isNeedKS();

    public String getMobileMD5();

    public String getTestID();

    public String getTTName();
    public String getTTVersion();

    public String getGDTVersion();

    public String getBDVersion();

    public String getKSVersion();

    public Map<String,Map<String,String>> getQRCodeMap();

    /**
     * Matches AbAdConfigManager.getCacheBean, which returns null when no usable bean exists, so
     * callers should expect null.
     */
    public CacheAdBean getCacheBean(String adPlacementId);

    public void deleteCacheAd(String adPlacementId,String adUniqueKey);

    public void putCacheAd(String adPlacementId,String adUniqueKey,CacheAdBean bean,AdLoadResult result);

    public void removePlatform(AdPlatform adPlatform);

    /**
     * Each setter pairs with a getter above; setIsNeedInMobi has no matching getter in this
     * interface.
     */
    public void setIsNeedTT(boolean isNeedTT);

    public void setIsNeedGDT(boolean isNeedGDT);

    public void setIsNeedKS(boolean isNeedKS);

    public void setIsNeedBD(boolean isNeedBD);

    public void setIsNeedInMobi(boolean isNeedInMobi);

    /**
     * Boxed Boolean, so callers must check for null before unboxing.
     */
    public Boolean useHttps();

}
