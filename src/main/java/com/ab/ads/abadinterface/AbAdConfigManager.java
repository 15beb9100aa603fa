/*
 * Holds process-wide ad configuration in one lazily created instance: per-platform app IDs and
 * flags, sort lists of platform ordinals per ad index or per placement, and a two-level cache of
 * loaded ads that is saved to shared preferences as JSON. buildPlatform turns the app IDs set
 * earlier into the active platform set, getListByAdIdx and getListByAdPlacementId filter their
 * sort lists against that set, and removePlatform can shrink it later. initModule creates module
 * classes by reflection and hands each one its app ID, so setContext and the ID setters must run
 * first for the modules to receive those values. initCacheAd reloads the saved cache with every
 * used flag cleared, and getCacheBean then hands out each unexpired entry once.
 */
package com.ab.ads.abadinterface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ab.ads.core.ModuleHandlerImpl;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ads.core.ModuleInitializer;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.CacheAdBean;
import com.ab.ads.support.DeviceInfo;
import com.XorDecoderA;
import com.ab.ads.adapter.SharedValue;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 配置信息
 */

public class AbAdConfigManager {

    private final static String TAG = XorDecoderA.decrypt(new byte[] {},"");

    //缓存广告 key: placementId  value: {key : 广告唯一方式的获取方式（uniqueKey）   value：广告缓存信息}
    private Map<String, Map<String, CacheAdBean>> adCacheMap = new ConcurrentHashMap<>();

    /**
     * Keyed by ad index; each value is an ordered list of platform ordinals. getListByAdIdx reads
     * it and updateSortList replaces it.
     */
    private Map<Integer, List<Integer>> sortMap = new ConcurrentHashMap<>();
    /**
     * Same shape, keyed by placement ID. getListByAdPlacementId reads it and
     * updateFrequencySortList replaces it.
     */
    private Map<String, List<Integer>> mFrequencySortMap = new ConcurrentHashMap<>();

    /**
     * Raw map that updateMethodMap replaces and getMethodMap returns; this class never looks
     * inside it.
     */
    private Map methodMap = new ConcurrentHashMap<String, Integer>();
    /**
     * Raw map that setPlacementSortMap replaces and getPlacementSortMap returns; this class does
     * not read its entries.
     */
    private Map placementSortMap = new ConcurrentHashMap<Integer, Integer>();
    private Map placementFakerMap = new ConcurrentHashMap<String, Integer>();

    private Context mContext;
    /**
     * Platforms currently enabled. buildPlatform rebuilds it from the non-empty app IDs and
     * removePlatform shrinks it. The sort lists are matched against it by enum ordinal.
     */
    private Set<AdPlatform> platformSet = new HashSet<>();
    private static AbAdConfigManager mInstance;

    private String ttAppId;
    private String abAppid;
    private String gdtId;
    private String bdAppId;
    private String inmobiAppId;
    private String adMarkUrl;

    /**
     * These flags are only stored here and returned through their accessors.
     */
    private boolean isNeedTT;
    private boolean isNeedGDT;
    private boolean isNeedBD;
    private boolean isNeedKS;
    private boolean isNeedInMobi;

    private String ksAppId;
    private String mUserAgent;
    private String ttAppName;
    private Boolean useHttps;
    /**
     * Set by getQbSdkClass, depending on whether the QbSdk class could be loaded and initialized.
     */
    private boolean hasQbSdk;

    /**
     * Maps a platform ordinal to its app ID. buildPlatform only adds entries and never clears the
     * map, so an ID from an earlier build stays after that ID is cleared.
     */
    private Map<Integer, String> unionAppIdMap = new HashMap<>();


    /**
     * Both lists are returned by reference through their getters, so callers add to the live list
     * that this class holds.
     */
    private List<ReportDataInterface> moduleReportDataList = new ArrayList<>();
    private List<AdapterMakerInterface> mAdapterMakerInterfaceList = new ArrayList<>();


    public Map<Integer, String> getUnionAppIdMap() {
        return unionAppIdMap;
    }

    public List<AdapterMakerInterface> getAdapterMakerInterfaceList() {
        return mAdapterMakerInterfaceList;
    }

    public List<ReportDataInterface> getModuleReportDataList() {
        return moduleReportDataList;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AbAdConfigManager(){

    }

    /**
     * Creates the instance on the first call. The second null check, inside the lock, keeps two
     * racing threads from each building one.
     */
    public static AbAdConfigManager getInstance(){
        if(mInstance == null){
            synchronized (AbAdConfigManager.class){
                if(mInstance == null){
                    mInstance = new AbAdConfigManager();
                }
            }
        }
        return mInstance;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * Returns a copy of the sort list for adIndex, with every ordinal that matches no platform in
     * platformSet removed and the original order kept. An unknown index gives an empty list.
     * Example: [0, 2, 3] with enabled ordinals {0, 3} gives [0, 3].
     */
    public List<Integer>  getListByAdIdx(int adIndex){

        List<Integer> list = sortMap.get(adIndex);
        if(list == null){
            return new ArrayList<>();
        }
        List<Integer> realList = new ArrayList<>(list);
        if(platformSet != null){
            // Walks from the end, so removing an element never shifts the positions that are still
            // to be visited.
            for(int i = realList.size(); i>0; i--){
                Integer platform = realList.get(i-1);
                boolean isHas = false;
                for(AdPlatform adPlatform : platformSet){
                    if(adPlatform.ordinal() == platform){
                        isHas = true;
                        break;
                    }
                }

                if(!isHas){
                    // platform is an Integer, so this calls remove(Object) and drops the first
                    // element equal to that value, not the element at that position.
                    realList.remove(platform);
                }
            }
        }
        return realList;
    }

    /**
     * Same filtering as getListByAdIdx, keyed by placement. A null or empty placement, or one with
     * no list, gives an empty list.
     */
    public List<Integer> getListByAdPlacementId(String placementId){

        if(mFrequencySortMap == null){
            return new ArrayList<>();
        }
        LogUtils.e(XorDecoderA.decrypt(new byte[] {},"") + placementId, true);
        if(StringUtils.isEmpty(placementId)){
            return new ArrayList<>();
        }
        List<Integer> list = mFrequencySortMap.get(placementId);
        if(list == null){
            return new ArrayList<>();
        }
        List<Integer> realList = new ArrayList<>(list);
        if(platformSet != null){
            for(int i = realList.size(); i>0; i--){
                Integer platform = realList.get(i-1);
                boolean isHas = false;
                for(AdPlatform adPlatform : platformSet){
                    if(adPlatform.ordinal() == platform){
                        isHas = true;
                        break;
                    }
                }

                if(!isHas){
                    realList.remove(platform);
                }
            }
        }
        return realList;
    }

    /**
     * 缓存广告
     */
    public void putCacheAd(String adPlacementId,String adUniqueKey,CacheAdBean bean,AdLoadResult result){
        // The inner map for a placement is created the first time that placement is cached.
        Map<String, CacheAdBean> map = adCacheMap.get(adPlacementId);
        if(map == null){
            map = new HashMap<>();
            adCacheMap.put(adPlacementId,map);
        }

        CacheAdBean tempBean = map.get(adUniqueKey);
        // An entry already stored under the key wins. The new bean is dropped and nothing is
        // written to preferences.
        if(tempBean != null){
            return;
        }
        bean.setLoadResult(result);
        map.put(adUniqueKey,bean);
        // Every insert serializes the whole cache, all placements included, and overwrites the
        // stored string; initCacheAd reads that string back.
        SharePreferUtil.putString(ABConstants.AB_SP_KEY.CACHE_AD_MAP,new Gson().toJson(adCacheMap));
        LogUtils.e(XorDecoderA.decrypt(new byte[] {},"")+adUniqueKey,true);
    }

    public void deleteCacheAd(String adPlacementId,String adUniqueKey){
        if(TextUtils.isEmpty(adPlacementId) || TextUtils.isEmpty(adUniqueKey)){
            return;
        }
        Map<String, CacheAdBean> map = adCacheMap.get(adPlacementId);
        if(map == null){
            return;
        }
        // Preferences are rewritten only when an entry was actually removed.
        CacheAdBean adBean = map.remove(adUniqueKey);
        if(adBean == null){
            return;
        }
        SharePreferUtil.putString(ABConstants.AB_SP_KEY.CACHE_AD_MAP,new Gson().toJson(adCacheMap));
        LogUtils.e(XorDecoderA.decrypt(new byte[] {},"")+adUniqueKey,true);
    }

    /**
     * 获取广告缓存信息
     */
    public CacheAdBean getCacheBean(String adPlacementId){
        // Returns the first bean, in the inner map's iteration order, that is both unused and
        // unexpired, and marks it used so later calls skip it. Expired beans met before it are
        // removed from memory only; the stored JSON is not rewritten here. Beans already marked
        // used are skipped but kept.
        if(TextUtils.isEmpty(adPlacementId)){
            return null;
        }
        Map<String, CacheAdBean> map = adCacheMap.get(adPlacementId);
        if(map == null){
            return null;
        }
        Iterator<Map.Entry<String, CacheAdBean>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, CacheAdBean> entry = iterator.next();
            CacheAdBean entity = entry.getValue();
            String key = entry.getKey();

            if(entity.isUsed()){
                continue;
            }
            long expireTime = entity.getExpireTime();
            // expireTime is compared with System.currentTimeMillis(), so it holds absolute epoch
            // milliseconds, and equality still counts as valid. Example: expireTime 5000 at time
            // 5000 is returned; at time 5001 it is removed.
            if (expireTime >= System.currentTimeMillis()) {
                entity.setUsed(true);
                return entity;
            }else {
                //过期移除
                iterator.remove();
            }
        }
        return null;
    }

    public void initCacheAd(){

        // Reads the JSON that putCacheAd and deleteCacheAd write. A missing or empty value leaves
        // the in-memory cache untouched.
        String cacheAds = SharePreferUtil.getString(ABConstants.AB_SP_KEY.CACHE_AD_MAP, "");
        if(!TextUtils.isEmpty(cacheAds)){

            try {
                Map<String,Map<String, CacheAdBean>> map = new Gson().fromJson(cacheAds, new TypeToken<Map<String,Map<String, CacheAdBean>>>(){}.getType());
                if(map != null){
                    for (Map<String, CacheAdBean> cacheAdBeanMap : map.values()) {
                        for (CacheAdBean cacheAdBean : cacheAdBeanMap.values()) {
                            // The used flag is serialized along with each bean, so it is cleared
                            // here; otherwise ads saved after being handed out could never be
                            // served again after a restart.
                            cacheAdBean.setUsed(false);
                        }
                    }
                    // putAll merges the stored map in: a placement already in memory is replaced
                    // by its stored inner map, and other placements stay.
                    adCacheMap.putAll(map);
                }
            }catch (Exception e){
                // Malformed JSON is only logged, and the cache stays as it was.
                LogUtils.e(Log.getStackTraceString(e), true);
            }

        }
    }

    public boolean isPlatformContain(AdPlatform platform){
        return  platformSet.contains(platform);
    }

    public void initUserAgent(){
        mUserAgent = DeviceInfo.getUserAgent2();
    }

    /**
     * Uses mContext, so setContext must be called before this.
     */
    public void initOtherSdk(){
        getQbSdkClass(mContext);

    }

    public void initModule(){

        // One handler instance is shared by every module initialized in this call.
        ModuleHandlerImpl moduleHandler = new ModuleHandlerImpl();

        String[] classNames = {
                "com.ab.ads.bellalor.modulebase.ModuleBaseApplication",
                "com.ab.ads.bellalor.BellalorApplication",
                "com.ab.ads.tt.TTApplication",
                "com.ab.ads.gdt.GDTApplication",
                "com.ab.ads.bd.BDApplication",
                "com.ab.ads.ks.KSApplication",
                XorDecoderA.decrypt(new byte[] {},"")
        };


        for(String clazz : classNames){
            try {
                // Each class needs an accessible no-argument constructor. A class that is not in
                // the build throws ClassNotFoundException, which is logged before the loop moves
                // on, so only the bundled modules are initialized. An object that is not a
                // ModuleInitializer is skipped silently.
                Object object = Class.forName(clazz).newInstance();
                if(object instanceof ModuleInitializer){
                    String currentModuleAppId = "";
                    // The substrings are tested in this order against the lowercased class name,
                    // and the first match wins. Example: "com.ab.ads.gdt.GDTApplication" matches
                    // "gdt" and gets gdtId. The modulebase class matches no branch and gets an
                    // empty string.
                    if(clazz.toLowerCase().contains("gdt")){
                        currentModuleAppId = gdtId;
                    }else if(clazz.toLowerCase().contains("tt")){
                        currentModuleAppId = ttAppId;
                    }else if(clazz.toLowerCase().contains("bd")){
                        currentModuleAppId = bdAppId;
                    }else if(clazz.toLowerCase().contains("ks")){
                        currentModuleAppId = ksAppId;
                    }
                    else if(clazz.toLowerCase().contains("inmobi")){
                        currentModuleAppId = inmobiAppId;
                    }else if(!clazz.toLowerCase().contains("modulebase")
                            && clazz.toLowerCase().contains("bellalor")){
                        currentModuleAppId = abAppid;

                    }

                    ((ModuleInitializer)object).initModule(mContext,moduleHandler,currentModuleAppId);
                }

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Passes the settings map and then starts the X5 environment. The callback only logs the load
     * result.
     */
    private void initQbSdk(Context mContext){


        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Loaded) {
                // x5內核初始化完成回调，为true表示x5内核加载成功
                LogUtils.d(XorDecoderA.decrypt(new byte[] {},""), XorDecoderA.decrypt(new byte[] {},"")+isX5Loaded, true);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        //x5内核初始化接口
        Map<String, Object> map = new HashMap<>();

        // Both settings are set before initX5Environment, so they are in place when initialization
        // starts.
        map.put(XorDecoderA.decrypt(new byte[] {},""), true);
        map.put(XorDecoderA.decrypt(new byte[] {},""), true);

        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(mContext, cb);
    }

    /**
     * Loading the class by name first means that a build without the library ends in the catch
     * with hasQbSdk false. hasQbSdk becomes true only after initQbSdk returns without throwing.
     */
    private void getQbSdkClass(Context mContext){
        try {
            Class.forName("com.tencent.smtt.sdk.QbSdk");
            initQbSdk(mContext);
            hasQbSdk = true;
            LogUtils.e(XorDecoderA.decrypt(new byte[] {},""), XorDecoderA.decrypt(new byte[] {},""), false);
        } catch (Exception e) {
            hasQbSdk = false;
            LogUtils.e(XorDecoderA.decrypt(new byte[] {},""), XorDecoderA.decrypt(new byte[] {},""), false);
        }
    }

    /**
     * Rebuilds the set from scratch, which also discards earlier removePlatform calls. kABPlatform
     * is always added; every other platform is added only when its app ID is non-null and
     * non-empty. Example: only gdtId and ksAppId set gives {kABPlatform, kGDTPlatform,
     * kKSPlatform}.
     */
    public void buildPlatform(){

        platformSet = new HashSet<>();
        platformSet.add(AdPlatform.kABPlatform);
        if(gdtId != null && !gdtId.isEmpty()){
            platformSet.add(AdPlatform.kGDTPlatform);
            unionAppIdMap.put(AdPlatform.kGDTPlatform.ordinal(),gdtId);
        }
        if(ttAppId != null && !ttAppId.isEmpty()){
            platformSet.add(AdPlatform.kTTPlatform);
            unionAppIdMap.put(AdPlatform.kTTPlatform.ordinal(),ttAppId);
        }
        if(bdAppId != null && !bdAppId.isEmpty()){
            platformSet.add(AdPlatform.kBDPlatform);
            unionAppIdMap.put(AdPlatform.kBDPlatform.ordinal(),bdAppId);
        }
        if(inmobiAppId != null && !inmobiAppId.isEmpty()){
            platformSet.add(AdPlatform.kInMobiPlatform);
            unionAppIdMap.put(AdPlatform.kInMobiPlatform.ordinal(),inmobiAppId);
        }

        if(ksAppId != null && !ksAppId.isEmpty()){
            platformSet.add(AdPlatform.kKSPlatform);
            unionAppIdMap.put(AdPlatform.kKSPlatform.ordinal(),ksAppId);
        }
    }

    /**
     * Takes effect on the next getListByAdIdx or getListByAdPlacementId call, which then filter
     * out this platform's ordinal.
     */
    public void removePlatform(AdPlatform adPlatform){
        LogUtils.e(XorDecoderA.decrypt(new byte[] {},"")+adPlatform.name()+XorDecoderA.decrypt(new byte[] {},"")+adPlatform.ordinal(),true);
        platformSet.remove(adPlatform);
    }

    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * A non-null map is stored by reference, so later changes the caller makes to it are visible
     * here. A null argument clears whatever map is currently held.
     */
    public void updateSortList(Map<Integer, List<Integer>> array){
        if(array != null){
            sortMap = array;
        }else{
            sortMap.clear();
        }
    }

    public void updateFrequencySortList(Map<String, List<Integer>> array){
        if(array != null){
            mFrequencySortMap = array;
        }else{
            mFrequencySortMap.clear();
        }
    }

    public void setPlacementSortMap(Map placementSortMap) {
        if(placementSortMap != null){
            this.placementSortMap = placementSortMap;
        }else{
            this.placementSortMap.clear();
        }
    }

    public Map getPlacementSortMap() {
        return placementSortMap;
    }

    public void updateMethodMap(Map map){
        if(map != null){
            methodMap = map;
        }else{
            methodMap.clear();
        }
    }

    /**
     * Boxed, so it stays null until setUseHttps is called.
     */
    public Boolean getUseHttps() {
        return useHttps;
    }

    public void setUseHttps(Boolean useHttps) {
        this.useHttps = useHttps;
    }

    public Map getMethodMap() {
        return methodMap;
    }

    public String getAbAppid() {
        return abAppid;
    }

    public void setAbAppid(String abAppid) {
        this.abAppid = abAppid;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getGdtId() {
        return gdtId;
    }

    public void setGdtId(String gdtId) {
        this.gdtId = gdtId;
    }

    public String getKsAppId() {
        return ksAppId;
    }

    public void setKsAppId(String ksAppId) {
        this.ksAppId = ksAppId;
    }

    public String getBdAppId() {
        return bdAppId;
    }

    public void setBdAppId(String bdAppId) {
        this.bdAppId = bdAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public void setInmobiAppId(String inmobiAppId) {
        this.inmobiAppId = inmobiAppId;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    /**
     * Also passes the value to SharedValue.setValue, so both places hold the same URL.
     */
    public void setAdMarkUrl(String adMarkUrl) {
        this.adMarkUrl = adMarkUrl;
        SharedValue.setValue(adMarkUrl);
    }

    public boolean isNeedTT() {
        return isNeedTT;
    }

    public void setNeedTT(boolean needTT) {
        isNeedTT = needTT;
    }

    public boolean isNeedGDT() {
        return isNeedGDT;
    }

    public void setNeedGDT(boolean needGDT) {
        isNeedGDT = needGDT;
    }

    public boolean isNeedBD() {
        return isNeedBD;
    }

    public void setNeedBD(boolean needBD) {
        isNeedBD = needBD;
    }

    public boolean isNeedKS() {
        return isNeedKS;
    }

    public void setNeedKS(boolean needKS) {
        isNeedKS = needKS;
    }

    public boolean isNeedInMobi() {
        return isNeedInMobi;
    }

    public void setNeedInMobi(boolean needInMobi) {
        isNeedInMobi = needInMobi;
    }

    public boolean isHasQbSdk() {
        return hasQbSdk;
    }

    public void setHasQbSdk(boolean hasQbSdk) {
        this.hasQbSdk = hasQbSdk;
    }
}
