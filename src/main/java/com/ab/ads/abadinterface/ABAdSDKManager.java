/*
 * Singleton entry point of an ad SDK: init validates its arguments, stores app and device values
 * in shared preferences, hands the network ids to AbAdConfigManager, creates the AdManagerImpl and
 * sends a config request through AdRequestProxy, which reports back through response and fail.
 * Config JSON, whether cached in preferences or freshly received, is parsed by getJsonData into
 * per-ad-format order lists and a method map that are pushed to AbAdConfigManager. The config is
 * requested again on clock-minute ticks divisible by ten and whenever the started-activity count
 * drops to zero. A one-row SQLite table holding OAID and IMEI is reconciled during init and its
 * values are copied into ConfigHolder. initSDK dereferences mPresenter, which only init assigns,
 * so config requests need a prior init that got that far.
 */
package com.ab.ads.abadinterface;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.XorDecoderA;
import com.ads.core.AdRequestProxy;
import com.ab.ads.abadinterface.listener.ABInitListener;
import com.ab.ads.abadinterface.listener.adlistener.ABShareListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashResoureListener;
import com.ab.ads.bellalor.modulebase.ModuleBaseRegistry;
import com.ab.ads.constans.ABAdConstans;
import com.ab.ads.core.AdManagerImpl;
import com.ab.ads.crash.CrashHandler;
import com.ab.ads.entity.ConfigHolder;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.db.DatabaseHelper;
import com.ab.ads.support.DelayedRunner;
import com.ab.ads.support.DeviceInfo;
import com.ab.ads.support.DownloadHelper;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.GsonUtils;
import com.bellalor.commonlib.utils.LocationInfoUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.ToastUtils;
import com.bellalor.commonlib.utils.Utils;
import com.bellalor.commonlib.utils.cache.ABImageLoaderUtils;
import com.bellalor.devicesdk.ABDeviceSDK;
import com.bellalor.devicesdk.helpers.interfaces.GetOAIDListener;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告联盟入口类
 */
public class ABAdSDKManager implements ResponseCallback {
    /**
     * Default logo URL, used by init when the private preferences file holds no logo under
     * kLogoKey yet.
     */
    private static final String kAdMarkUrl = XorDecoderA.decrypt(new byte[]{}, "");
    /**
     * Name of the private SharedPreferences file where response stores the logo URL from each
     * config reply.
     */
    private static final String kInitPreference = "ab_init";
    private static final String kLogoKey = "logo";
    public static final String TAG = "";

    /**
     * 广点通优先级
     */
    private static final int kGDTRatio = 30;
    /**
     * 头条优先级
     */
    private static final int kTTRatio = 60;
    private static final int kAdTypeCount = AdFormat.values().length;
    /**
     * Created by init after all argument checks pass; once non-null, later init calls that pass a
     * listener return this same instance at once.
     */
    private AdManagerImpl manager;
    /**
     * Set by the host; getOAID prefers it over deviceOAID.
     */
    private String OAID;
    /**
     * Filled in init from preferences or DeviceInfo, then compared against the stored row in
     * queryAndUpdateDB.
     */
    private String IMEI;
    private Context mContext;
    /**
     * Zero means unset, in which case getTestID returns null instead of "0".
     */
    private int testID;
    private List<String> keywords = new ArrayList<>();
    private String userId;
    private int yob; //出生年 正整数，如1990等
    private int gender;
    private int themeStatus;
    private String mobileMD5;
    /**
     * Created in init; sends the config and crash-report requests and calls back response or fail
     * on this object.
     */
    private AdRequestProxy mPresenter;
    /**
     * Written by the asynchronous OAID callback, so it may still be null when queryAndUpdateDB
     * runs later in the same init.
     */
    private String deviceOAID;
    private int abTimeOut; //ab平台超时时间
    private int totalTimeOut;// 总时间超时时间

    // 首次进入和之后调用联盟不同
    private boolean isInitFirstReq = true;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * loading makes that creation thread-safe.
     */
    private static class SingletonHolder {
        static ABAdSDKManager instance = new ABAdSDKManager();
    }

    private ABAdSDKManager() {
    }

    public Context getContext() {
        return mContext;
    }

    public static ABAdSDKManager getInstance() {
        return SingletonHolder.instance;
    }
    /**
     * Number of started minus stopped activities, kept by the lifecycle callbacks registered in
     * init.
     */
    int activityCount;
    /**
     * Returns the AdManagerImpl typed as ABAdManager; null until init has reached the point of
     * creating it.
     */
    protected synchronized ABAdManager getManager() {
        return manager;
    }

    public String getOAID() {
        // Fallback order: the host-set OAID, then the device OAID from the async callback, then a
        // fixed default.
        if (StringUtils.isEmpty(OAID)) {
            if (!StringUtils.isEmpty(deviceOAID)) {
                return deviceOAID;
            } else {
                return XorDecoderA.decrypt(new byte[]{}, "");
            }
        } else {
            return OAID;
        }
    }

    public void setOAID(String OAID) {
        this.OAID = OAID;
    }

    public String getTestID() {
        if (testID == 0) {
            return null;
        } else {
            return String.valueOf(testID);
        }
    }

    /**
     * 获取设备id
     */
    public String getDeviceUid(Context context) {
        String res = "";
        // The UUID key is overwritten first on every call; only the fallback branch below stores a
        // different value under it.
        SharePreferUtil.putString(ABConstants.AB_SP_KEY.UUID_S, XorDecoderA.decrypt(new byte[]{}, ""));

        // Choice depends on a permission check; without it, an empty first result is replaced by a
        // fallback that is persisted, so later calls find it under the same key.
        if (CheckPermissionUtils.check(context, XorDecoderA.decrypt(new byte[]{}, ""))) {
            res = XorDecoderA.decrypt(new byte[]{}, "");
        } else {
            res = XorDecoderA.decrypt(new byte[]{}, "");
            if (TextUtils.isEmpty(res)) {
                res = XorDecoderA.decrypt(new byte[]{}, "");
                SharePreferUtil.putString(ABConstants.AB_SP_KEY.UUID_S, res);
            }
        }

        return res;
    }

    public String getMobileMD5() {
        return mobileMD5;
    }

    public void setMobileMD5(String mobileMD5) {
        this.mobileMD5 = mobileMD5;
    }

    public void setTestID(int testID) {
        this.testID = testID;
    }

    public void setYearOfBirth(int year) {
        this.yob = year;
    }

    /**
     * The Integer is unboxed into an int field, so passing null throws NullPointerException.
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setKeywords(List<String> keywords) {
        // Stores the given reference as is; passing null replaces the initial empty list, and
        // getKeywords then returns null.
        this.keywords = keywords;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getYob() {
        return yob;
    }

    public int getGender() {
        return gender;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public String getUserId() {
        return userId;
    }

    public void setThemeStatus(int themeStatus) {
        //相当于tt的set
        this.themeStatus = themeStatus;
        // The value is kept locally in every case, and forwarded to TTAdSdk's manager only when
        // the module registry's handler reports that SDK is needed.
        if (ModuleBaseRegistry.getInstance().getHandler().isNeedTT())
            TTAdSdk.getAdManager().setThemeStatus(themeStatus);
    }

    public int getThemeStatus() {
        return themeStatus;
    }

    /**
     * Starts the device SDK and requests the OAID asynchronously; the callback writes deviceOAID
     * whenever it arrives, independent of the init steps that follow.
     */
    private void initDeviceOaid(Context context) {
        // 初始化oaid
        ABDeviceSDK.getInstance().init(context);
        //OAID
        ABDeviceSDK.getInstance().getOAIDAsync(new GetOAIDListener() {
            @Override
            public void onOAIDCallback(String oaid) {
                deviceOAID = oaid;
                LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + deviceOAID, true);
            }
        });
    }

    /**
     * 设备OAID获取
     */
    public String getDeviceOAID() {
        return deviceOAID;
    }


    /**
     * Everything above the manager check runs on each call, even when a manager already exists,
     * including lifecycle registration, cache cleanup and database creation.
     */
    protected synchronized void init(Context context, String abAppId, String baseUrl, String ttAppId, String ttAppName, String gdtAppId, String bdAppId, String inmobiAppId, String ksAppId, Boolean useHttps, ABInitListener listener) {
        // 强制关闭打印 请保留这句
        LogUtils.DEBUG_MODE = false;
        mContext = context;
        // The context must itself be the Application object; an Activity or other context makes
        // this cast throw ClassCastException before any check runs.
        registerActivityLifecycleCallbacks((Application)context);
        CrashHandler.getInstance().init(context);
        Utils.init(context);
        //初始化下载模块： 恢复apk下载id
        DownloadHelper.restoreDownloadIds();
        //清理缓存
        AbAdConfigManager.getInstance().initCacheAd();
        //清理视频缓存
        clearVideoCache();
        // 创建数据库
        createDB(context);

        // With a null listener this shortcut is skipped and init runs through again, building a
        // new manager.
        if (manager != null && listener != null) {
            listener.onInitSuccess(manager);
            return;
        }
        try {
            //清理缓存
            ABImageLoaderUtils.getInstance().clearCache();
            // 初始化oaid
            initDeviceOaid(mContext);


            // Each check below logs, reports the message to the listener and returns before
            // manager is created, so it stays as it was.
            if (Build.VERSION.SDK_INT < 14) {
                String errMsg = XorDecoderA.decrypt(new byte[]{}, "");
                LogUtils.e(TAG, errMsg, false);
                if (listener != null) {
                    listener.onInitFailed(errMsg);
                }
                return;
            }

            if (context == null) {
                String errMsg = XorDecoderA.decrypt(new byte[]{}, "");
                LogUtils.e(TAG, errMsg, false);
                if (listener != null) {
                    listener.onInitFailed(errMsg);
                }
                return;
            }

            if (StringUtils.isEmpty(baseUrl)) {
                String errMsg = "ab domain is empty";
                LogUtils.e(TAG, errMsg, false);
                if (listener != null) {
                    listener.onInitFailed(errMsg);
                }
                return;
            }

            // The base URL is stored before the app-id check, so it stays set even when init then
            // fails on an empty app id.
            ABConstants.setBaseUrl(baseUrl);

            if (StringUtils.isEmpty(abAppId)) {
                String errMsg = "ab app id is empty";
                LogUtils.e(TAG, errMsg, false);
                if (listener != null) {
                    listener.onInitFailed(errMsg);
                }
                return;
            }

            if (!CheckPermissionUtils.check(context, "android.permission.INTERNET")) {
                String errMsg = XorDecoderA.decrypt(new byte[]{}, "");
                LogUtils.e(TAG, errMsg, false);
                if (listener != null) {
                    listener.onInitFailed(errMsg);
                }
                return;
            }

            // A missing permission here is only logged; init carries on.
            if (!CheckPermissionUtils.check(context, XorDecoderA.decrypt(new byte[]{}, ""))) {
                LogUtils.d(TAG, XorDecoderA.decrypt(new byte[]{}, ""), false);
            }

            //保存devices id
            getDeviceUid(mContext);

            SharePreferUtil.putString(ABConstants.AB_SP_KEY.APP_ID_S, abAppId);


            // 提前获取app version并保存
            try {
                PackageInfo packageInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0);
                SharePreferUtil.putString(ABConstants.AB_SP_KEY.APP_VERSION, packageInfo.versionName);
            } catch (Exception e) {
                LogUtils.w(TAG, XorDecoderA.decrypt(new byte[]{}, "") + e.toString(), false);
            }
            // The IMEI is cached in preferences; DeviceInfo is read only when that cache is empty
            // and the permission is granted, otherwise IMEI stays an empty string.
            IMEI = SharePreferUtil.getString(ABConstants.AB_SP_KEY.IMEI, "");
            if (TextUtils.isEmpty(IMEI)) {
                if (CheckPermissionUtils.check(mContext, XorDecoderA.decrypt(new byte[]{}, ""))) {
                    SharePreferUtil.putString(ABConstants.AB_SP_KEY.IMEI, DeviceInfo.getImei());
                    IMEI = DeviceInfo.getImei();
                }
            }

            // 初始化数据
            queryAndUpdateDB();
            //保存user agent
            if (TextUtils.isEmpty(SharePreferUtil.getString(ABConstants.AB_SP_KEY.USER_AGENT))
                    || !SharePreferUtil.getString(ABConstants.AB_SP_KEY.USER_AGENT)
                    .contains(XorDecoderA.decrypt(new byte[]{}, "") + DeviceInfo.getOsVersion2())) {
                String userAgent = DeviceInfo.getUserAgent2();
                SharePreferUtil.putString(ABConstants.AB_SP_KEY.USER_AGENT, userAgent);
                LogUtils.d(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
            }

            //启动定位服务
            LocationInfoUtils.getInstance().init(mContext);

            SharedPreferences sharedPreferences = mContext.getSharedPreferences(kInitPreference, Context.MODE_PRIVATE);
            // Uses the logo saved by the last config response, or kAdMarkUrl when none has been
            // saved.
            String logoUrl = sharedPreferences.getString(kLogoKey, kAdMarkUrl);
            LogUtils.w(TAG, XorDecoderA.decrypt(new byte[]{}, "") + logoUrl, true);

            // All ids and the logo URL are set before buildPlatform, which is called only after
            // them.
            AbAdConfigManager adConfigManager = AbAdConfigManager.getInstance();
            adConfigManager.setUseHttps(useHttps);
            adConfigManager.setContext(context);
            adConfigManager.setBdAppId(bdAppId);
            adConfigManager.setGdtId(gdtAppId);
            adConfigManager.setKsAppId(ksAppId);
            adConfigManager.setInmobiAppId(inmobiAppId);
            adConfigManager.setTtAppId(ttAppId);
            adConfigManager.setTtAppName(ttAppName);
            adConfigManager.setAdMarkUrl(logoUrl);
            adConfigManager.setAbAppid(abAppId);
            adConfigManager.buildPlatform();

            manager = new AdManagerImpl();
            //读取本地缓存的初始化json
            checkHasInitJson();
            // 初始化module
            adConfigManager.initModule();
            //初始化UserAgent
            adConfigManager.initUserAgent();

            // Must exist before initSDK and uploadCrashLog below, since both send requests through
            // it.
            mPresenter = new AdRequestProxy(this);
            //加载配置
            initSDK();
            //时间提示
            initTimePrompt(context);
            //初始化其他sdk
            adConfigManager.initOtherSdk();

            //上传crash日志
            uploadCrashLog(context);

            if (listener != null) {
                listener.onInitSuccess(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception clears mContext and reports failure; if it happened after manager was
            // assigned, manager stays non-null, so a later init with a listener returns it through
            // the shortcut above.
            mContext = null;
            LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, ""), false);
            LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, "") + e.getMessage(), false);
            if (listener != null) {
                listener.onInitFailed(XorDecoderA.decrypt(new byte[]{}, ""));
            }
        }
    }


    //10分钟启动定时-用做定时请求联盟
    private void startHandler() {
        // Caches device info, then schedules initSDK on the main looper with a 600000 ms delay,
        // which is ten minutes.
        DeviceInfo.cacheDeviceInfo();
        new DelayedRunner(new Handler(Looper.getMainLooper()))
                .schedule(new Runnable() {
                    @Override
                    public void run() {
                        initSDK();
                        isInitFirstReq = false;
                    }
                }, 600000, true);
    }

    //联盟初始化
    public void initSDK() {
        // The reply arrives in response or fail; throws if init never created mPresenter.
        mPresenter.requestConfig(isInitFirstReq);
    }

    /**
     * 定时任务
     */
    private void initTimePrompt(Context context) {
        // Unregistering first keeps repeated init calls from registering the receiver twice; the
        // exception thrown when it was not registered is ignored.
        try {
            context.unregisterReceiver(mTimeReceiver);
        } catch (Exception e) {
        }

        IntentFilter filter = new IntentFilter();
        // TIME_TICK is delivered once a minute, and only to receivers registered at runtime like
        // this one.
        filter.addAction("android.intent.action.TIME_TICK");
        context.registerReceiver(mTimeReceiver, filter);
    }

    private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calendar calendar = Calendar.getInstance();
            // The hour is read but its value is discarded.
            calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            LogUtils.d(XorDecoderA.decrypt(new byte[]{}, "") + minute, true);

            // Fires on minutes 0, 10, 20, 30, 40 and 50; for example at 14:30 minute is 30 and a
            // request is sent, at 14:31 it is 31 and nothing happens.
            if (minute % 10 == 0) {
                initSDK();
                isInitFirstReq = false;
            }
        }
    };


    private void clearVideoCache() {
        long now = System.currentTimeMillis();
        long lastClearTime = SharePreferUtil.getLong(ABConstants.AB_SP_KEY.LAST_CLEAR_VIDEO_TIME, 0);
        // Seven days in milliseconds: 1000*60*60*24*7 = 604,800,000, which still fits in an int.
        long day = 1000 * 60 * 60 * 24 * 7;
        if (now - lastClearTime > day) {
            try {
                // With lastClearTime 0, the first run deletes nothing and only records now, so the
                // first real deletion comes at least seven days later.
                if (lastClearTime!=0&&mContext.getExternalCacheDir()!=null&&!StringUtils.isEmpty(mContext.getExternalCacheDir().getAbsolutePath())){
                    String cacheDir = mContext.getExternalCacheDir().getAbsolutePath()+ DownloadHelper.downloadDir;
                    File videoDir = new File(cacheDir);
                    if (videoDir.exists() && videoDir.isDirectory()) {
                        deleteFolder(videoDir);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(Log.getStackTraceString(e), true);
            }
            // Recorded even when deletion threw, so a failing cleanup is retried only after the
            // next interval.
            SharePreferUtil.putLong(ABConstants.AB_SP_KEY.LAST_CLEAR_VIDEO_TIME, now);
        }
    }

    /**
     * Depth-first delete: children go before their parent, because File.delete only removes empty
     * directories.
     */
    public void deleteFolder(File folder) {
        if (!folder.exists()) {
            return;
        }
        try {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteFolder(file);
                    } else {
                        file.delete();
                    }
                }
            }
            folder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始上报日志
     */
    private void uploadCrashLog(Context context) {
        // The crash log sits in the app cache directory under CRASH_LOG_NAME; init calls this
        // after mPresenter is created.
        File logFile = new File(context.getCacheDir() + "/" + ABAdConstans.CRASH_LOG_NAME);
        if (logFile.exists()) {
            String crashLog = readFileContent(logFile.getAbsolutePath());
            if (!TextUtils.isEmpty(crashLog)) {
                try {
                    // The file is parsed as JSON into a map and deleted only after the report is
                    // sent without an exception; on a parse failure it stays and is retried on the
                    // next init.
                    HashMap map = GsonUtils.getInstance().fromJson(crashLog, HashMap.class);
                    mPresenter.requestReportData(map);
                    logFile.delete();
                } catch (Exception e) {
                    LogUtils.e(Log.getStackTraceString(e), true);
                }
            }
        }
    }

    /**
     * Returns all lines joined without separators, an empty string when the file is missing
     * (FileNotFoundException is an IOException), or the lines read so far when reading fails
     * midway.
     */
    public static String readFileContent(String filePath) {

        File file = new File(filePath);

        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;

        try {

            reader = new BufferedReader(new FileReader(file));

            String tempString = null;

            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }

            reader.close();

            return sb.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (reader != null) {

                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return sb.toString();
    }


    private void checkHasInitJson() {
        // Reads the config JSON saved by the last successful response; an empty value skips
        // parsing, and bad JSON is only logged.
        String string = SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_INIT_JSON);
        LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, "") + string, true);
        if (!StringUtils.isEmpty(string)) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, "") + jsonObject, true);
                getJsonData(jsonObject);
            } catch (JSONException e) {
                LogUtils.e(TAG, e.getMessage(), true);
            } catch (NullPointerException e) {
                LogUtils.e(TAG, e.getMessage(), true);
            }

        }
    }

    @Override
    public synchronized void response(int requestCode, Object data, String msg, Object extra) {
        //广告联盟
        if (requestCode == 104) {
            LogUtils.d(TAG, XorDecoderA.decrypt(new byte[]{}, "") + (JSONObject) data, true);
            try {
                JSONObject jsonObject = (JSONObject) data;
                if (jsonObject != null) {
                    String s = jsonObject.toString();

                    // Saving the raw JSON lets checkHasInitJson apply the same rules on the next
                    // start before the network replies.
                    SharePreferUtil.putString(ABConstants.AB_SP_KEY.APP_INIT_JSON, s);

                    String logo = jsonObject.optString("logo");
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences(kInitPreference, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(kLogoKey, logo);
                    // commit writes synchronously, so the logo is on disk before this synchronized
                    // method returns.
                    editor.commit();
                    AbAdConfigManager.getInstance().setAdMarkUrl(logo);
                    getJsonData(jsonObject);
                }
            } catch (Exception e) {
                // Any failure while saving or parsing resets the sort list to null.
                AbAdConfigManager.getInstance().updateSortList(null);
            }
        }else if (requestCode == 121) {
            LogUtils.d(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
        }
    }

    /**
     * Precedence: the top-level order fills every ad format, per_type entries override single
     * formats, all_type then replaces all of them, and placement rules are stored separately; for
     * example, with 5 formats, order [3,1] and a per_type entry with ad_type 2 and an empty sort,
     * the result is 1:[3,1], 2:[], 3 to 5:[3,1].
     */
    private void getJsonData(JSONObject jsonObject) {
        String reportDomain = jsonObject.optString("report_domain");
        boolean statistics_ecpm = jsonObject.optBoolean("statistics_ecpm");
        SharePreferUtil.putString(ABConstants.AB_SP_KEY.REPORT_DOMAIN, reportDomain);
        SharePreferUtil.putBoolean(ABConstants.AB_SP_KEY.AUTO_ECPM, statistics_ecpm);

        // A missing or non-object req_position_rule clears the sort list and leaves the method map
        // and the stored report values as set above.
        if (!jsonObject.has("req_position_rule")) {
            AbAdConfigManager.getInstance().updateSortList(null);
        } else {
            JSONObject reqPositionRule = jsonObject.optJSONObject("req_position_rule");
            if (reqPositionRule == null) {
                AbAdConfigManager.getInstance().updateSortList(null);
            } else {
                boolean rejectRule = reqPositionRule.optBoolean("reject_rule");
                SharePreferUtil.putBoolean(ABConstants.AB_SP_KEY.REJECT_RULE, rejectRule);

                boolean reviewRejectUnion = reqPositionRule.optBoolean("review_reject_union");
                SharePreferUtil.putBoolean(ABConstants.AB_SP_KEY.REVIEW_REJECT_UNION, reviewRejectUnion);

                List<Integer> sortList = getOrderList(reqPositionRule);
                Map tempMap = getMethodMap(reqPositionRule);

                //对默认广告位形式生效
                Map<Integer, List<Integer>> sortListMap = new ConcurrentHashMap<>();
                int formatCount = AdFormat.values().length;
                //填充默认广告位形式type
                for (int i = 1; i <= formatCount; i++) {
                    sortListMap.put(i, sortList);
                }

                //覆盖
                if (reqPositionRule.has("per_type")) {
                    JSONArray jsonArray = reqPositionRule.optJSONArray("per_type");
                    // An empty or unreadable per_type array clears the whole map, so no format has
                    // an order unless all_type refills it.
                    if (jsonArray != null && jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                            int adType = jsonObject1.optInt("ad_type");
                            // Entries are read in array order, and the first ad_type above the
                            // format count stops the loop, so later entries are ignored.
                            if (adType <= formatCount) {
                                JSONArray jsonSort = jsonObject1.optJSONArray("sort");
                                List<Integer> newSortList = new ArrayList<>();
                                if (jsonSort.length() == 0) {
                                    sortListMap.put(adType, new ArrayList<>());
                                } else {
                                    for (int j = 0; j < jsonSort.length(); j++) {
                                        newSortList.add(jsonSort.optInt(j));
                                    }
                                    sortListMap.put(adType, newSortList);
                                }

                                JSONObject jsonMethod = jsonObject1.optJSONObject("method");
                                if (jsonMethod != null) {
                                    // A method object in any entry replaces the one method map
                                    // used for all formats, so the last entry carrying one wins.
                                    tempMap.clear();
                                    tempMap = GsonUtils.getInstance().fromJson(jsonMethod.toString(), Map.class);
                                }
                            } else {
                                //超过界面最大的id，停止循环
                                break;
                            }
                        }
                    } else {
                        //覆盖
                        sortListMap.clear();
                    }
                }


                // Applied after per_type, so when present it discards every per_type override and
                // the per_type method map.
                if (reqPositionRule.has("all_type")) {
                    JSONObject typeAllRule = reqPositionRule.optJSONObject("all_type");
                    if (typeAllRule != null) {
                        //覆盖
                        sortListMap.clear();
                        List<Integer> allSortList = getOrderList(typeAllRule.optJSONObject("rule"));
                        tempMap = getMethodMap(typeAllRule.optJSONObject("rule"));

                        for (int i = 1; i <= formatCount; i++) {
                            sortListMap.put(i, allSortList);
                        }
                    }
                }


                // Placement rules are converted with Gson and stored as they are, apart from the
                // per-format lists.
                if (reqPositionRule.has("placement")) {
                    JSONObject placementRule = reqPositionRule.optJSONObject("placement");
                    Map<String, Map<String, Map<String, Object>>> placementSortMap = GsonUtils.getInstance().fromJson(placementRule.toString(), Map.class);
                    AbAdConfigManager.getInstance().setPlacementSortMap(placementSortMap);
                }

                // The map is pushed first and the method map second; tempMap holds whichever of
                // the top-level, per_type or all_type method maps came last.
                AbAdConfigManager.getInstance().updateSortList(sortListMap);
                AbAdConfigManager.getInstance().updateMethodMap(tempMap);
            }
        }
    }

    /**
     * Expects an "order" array in the given object; values that are not numbers become 0 through
     * optInt.
     */
    private List<Integer> getOrderList(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("order");
        List<Integer> sortList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            sortList.add(jsonArray.optInt(i));
        }
        return sortList;
    }

    /**
     * Expects a "method" object and converts it into a plain Map with Gson.
     */
    private Map getMethodMap(JSONObject jsonObject) {
        JSONObject object = jsonObject.optJSONObject("method");
        return GsonUtils.getInstance().fromJson(object.toString(), Map.class);
    }

    /**
     * 广告联盟
     */
    @Override
    public synchronized void fail(int status, String msg, int requestCode, Object extra, Exception e) {
        // Clears the sort list on a failed config request, so ads are requested without remote
        // ordering until a later reply succeeds; e must be non-null here, since its message is
        // read.
        if (requestCode == 104) {
            //联盟开关配置 失败
            LogUtils.e(TAG, msg + XorDecoderA.decrypt(new byte[]{}, "") + e.getMessage(), false);
            AbAdConfigManager.getInstance().updateSortList(null);
        }else if (requestCode == 121) {
            LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, "") + Log.getStackTraceString(e), true);
        }
    }


    //DB操作
    //创建
    private void createDB(Context context){
        // Opening the database once makes the helper create the schema before queryAndUpdateDB
        // reads it.
        DatabaseHelper myDatabaseHelper = new DatabaseHelper(context, DatabaseHelper.DATABASE_NAME);
        myDatabaseHelper.getWritableDatabase();
    }

    //插入
    private void insertDB(String oaid, String imei) {
        // Inserts the first row and pushes the same values into ConfigHolder, so both agree after
        // the first init.
        DatabaseHelper myDatabaseHelper = new DatabaseHelper(getContext(), DatabaseHelper.DATABASE_NAME, 1);
        SQLiteDatabase database = myDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_OAID, oaid);
        values.put(DatabaseHelper.COLUMN_IMEI, imei);
        database.insert(DatabaseHelper.TABLE_NAME, null, values);

        setDeviceOAID(oaid);
        setDeviceImei(imei);
        database.close();
    }

    //更新
    private void updateDB(String id, String oaid, String imei) {
        DatabaseHelper myDatabaseHelper = new DatabaseHelper(getContext(), DatabaseHelper.DATABASE_NAME, 1);
        SQLiteDatabase database = myDatabaseHelper.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put(DatabaseHelper.COLUMN_OAID, oaid);
        updateValues.put(DatabaseHelper.COLUMN_IMEI, imei);
        database.update(DatabaseHelper.TABLE_NAME, updateValues, DatabaseHelper.COLUMN_ID + "=?", new String[]{id});
        database.close();
    }

    //查询
    private void queryAndUpdateDB() {
        DatabaseHelper myDatabaseHelper = new DatabaseHelper(getContext(), DatabaseHelper.DATABASE_NAME, 1);
        SQLiteDatabase database = myDatabaseHelper.getReadableDatabase();
        // Reads all rows; the loop keeps only the last row's id, OAID and IMEI.
        Cursor cursor = database.query(DatabaseHelper.TABLE_NAME, new String[]{DatabaseHelper.COLUMN_ID, DatabaseHelper.COLUMN_OAID, DatabaseHelper.COLUMN_IMEI}, null, null, null, null, null);
        String id = null;
        String oaid = null;
        String imei = null;
        while (cursor.moveToNext()) {
            int _id = cursor.getColumnIndex(DatabaseHelper.COLUMN_ID);
            id = cursor.getString(_id);
            int _oaid = cursor.getColumnIndex(DatabaseHelper.COLUMN_OAID);
            oaid = cursor.getString(_oaid);
            int _imei = cursor.getColumnIndex(DatabaseHelper.COLUMN_IMEI);
            imei = cursor.getString(_imei);
        }
        // No row yet: the current device OAID and IMEI are inserted as they are, even when null.
        if (id == null) {
            insertDB(getDeviceOAID(), IMEI);
            return;
        } else {
            // OAID rule: equal stored and current values are kept, a differing non-null current
            // value overwrites the row, and a null current value keeps the stored one; for
            // example, stored "a" with no device OAID yet gives ConfigHolder "a".
            if (!StringUtils.isEmpty(oaid)) {
                if (oaid.equals(getDeviceOAID())) {
                    setDeviceOAID(oaid);
                } else if (getDeviceOAID() != null) {
                    updateDB(id, getDeviceOAID(), imei);
                    setDeviceOAID(getDeviceOAID());
                } else {
                    setDeviceOAID(oaid);
                }
            } else {
                updateDB(id, getDeviceOAID(), imei);
                setDeviceOAID(getDeviceOAID());
            }

            // Same rule for the IMEI; this update writes the OAID as read from the row.
            if (!StringUtils.isEmpty(imei)) {
                if (imei.equals(IMEI)) {
                    setDeviceImei(imei);
                } else if (IMEI != null) {
                    updateDB(id, oaid, IMEI);
                    setDeviceImei(IMEI);
                } else {
                    setDeviceImei(imei);
                }
            } else {
                updateDB(id, oaid, IMEI);
                setDeviceImei(IMEI);
            }
        }
        database.close();
    }

    //device imei
    private void setDeviceImei(String imei) {
        // ConfigHolder holds the IMEI as its session value and the OAID as its session key.
        ConfigHolder.getInstance().setSessionValue(imei);
    }

    //device oaid
    private void setDeviceOAID(String OAID) {
        ConfigHolder.getInstance().setSessionKey(OAID);
    }

    /**
     * 配置开屏资源
     */
    ABSplashResoureListener mResoureListener;
    /**
     * Host-supplied listener for splash resources, kept here for other parts of the SDK to read
     * through getListener.
     */
    public void setListener(ABSplashResoureListener listener){
        this.mResoureListener = listener;
    }

    public ABSplashResoureListener getListener(){
        return mResoureListener;
    }

    /**
     * 配置分享资源
     */
    ABShareListener mShareListener;
    /**
     * Host-supplied share listener, stored and returned as is.
     */
    public void setShareListener(ABShareListener listener){
        this.mShareListener = listener;
    }

    public ABShareListener getShareListener(){
        return mShareListener;
    }

    private String mQRCodePlacementId;
    /**
     * 二维码 placementId
     */
    private Map<String, Map<String, String>> mQRCodeMap;
    private Map<String, Map<String, String>> mQRCacheCodeMap;
    private Map<String, String> mTmpMap;
    private String mQRCodeId;

    public void setSchemeUrl(String Url){
        // All three maps are rebuilt on each call, so only the most recent scheme URL is kept.
        mQRCodeMap = new HashMap<>();
        mTmpMap = new HashMap<>();
        mQRCacheCodeMap = new HashMap<>();
        mSchemeUrl = Url;
        Uri qrUri = Uri.parse(Url);
        if (qrUri != null) {
            String host = qrUri.getHost();
            // The URL must split into exactly two parts; the second part is the code id, otherwise
            // nothing further happens.
            String[] splitUrl = mSchemeUrl.split(XorDecoderA.decrypt(new byte[]{}, ""));
            if (splitUrl.length == 2){
                ToastUtils.getInstance().show(XorDecoderA.decrypt(new byte[]{}, ""));
                String schemeUrl = splitUrl[0];
                String codeId = splitUrl[1];
                mQRCodeId = splitUrl[1];
                mTmpMap.put(XorDecoderA.decrypt(new byte[]{}, ""), codeId);
                if (XorDecoderA.decrypt(new byte[]{}, "").equals(host)){
                    // Parameter names come from the first part of the URL, but their values are
                    // read from the full URL.
                    Set<String> keys = Uri.parse(schemeUrl).getQueryParameterNames();
                    for (String key : keys){
                        // One parameter name selects the placement id, which becomes the key in
                        // both maps; every other parameter is copied into mTmpMap.
                        if (XorDecoderA.decrypt(new byte[]{}, "").equals(key)){
                            mQRCodePlacementId = qrUri.getQueryParameter(key);
                        }else {
                            String value = qrUri.getQueryParameter(key);
                            mTmpMap.put(key, value);
                        }
                    }
                    mQRCodeMap.put(mQRCodePlacementId, mTmpMap);
                    // mTmpMap was already put into mQRCodeMap, so these two entries also show up
                    // there, since both maps hold the same map instance.
                    mTmpMap.put(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""));
                    mTmpMap.put(XorDecoderA.decrypt(new byte[]{}, ""), System.currentTimeMillis() + "");
                    mQRCacheCodeMap.put(mQRCodePlacementId, mTmpMap);
                    // The cache map is saved to preferences as JSON, with the time stamp added
                    // above.
                    SharePreferUtil.putString(ABConstants.AB_SP_KEY.AB_SCHEME_URL, new Gson().toJson(mQRCacheCodeMap));
                }
            }
        }
    }

    public Map<String, Map<String, String>> getQRCodeMap(){
        return mQRCodeMap;
    }

    private String mSchemeUrl;

    private void registerActivityLifecycleCallbacks(Application application){
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented when an activity starts and decremented when it stops, so the count
                // goes from 1 to 0 when the last visible activity stops.
                activityCount ++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount --;
                // Reaching zero means no activity is started, and a config request is sent; unlike
                // the timer paths, isInitFirstReq is left as it was.
                if (activityCount == 0){
                    initSDK();
                    LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
