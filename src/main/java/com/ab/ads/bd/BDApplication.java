/*
 * Bootstraps the Baidu ad module. initModule first stores the host's report helper in the shared
 * BaiduAdapterHolder. It then registers a report handler and an adapter maker with the
 * ModuleHandler. Last, it probes for the Baidu SDK and configures it with the app id, the name
 * from getTTName and the handler's https preference.
 */
package com.ab.ads.bd;

import android.content.Context;

import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ads.core.ModuleInitializer;
import com.ab.ads.report.BaiduReportHandler;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.baidu.mobads.sdk.api.BDAdConfig;

public class BDApplication implements ModuleInitializer {
    private String className = getClass().getName();

    @Override
    public void initModule(Context context, ModuleHandler moduleHandler, String appId) {
        LogUtils.e("try to init BD",false);
        BaiduAdapterHolder.getInstance().setAdapter(moduleHandler.getReportHelper());
        moduleHandler.registerReportHandler(new BaiduReportHandler());
        moduleHandler.registerAdapterMaker(new BaiduAdapterMaker());
        initBaiduSdk(context,appId,moduleHandler);
    }

    /**
     * The need-BD flag is set true only when the SDK classes load and appId is non-empty; an empty
     * appId leaves the flag as the handler had it, and initConfig still runs.
     */
    private void initBaiduSdk(Context context,String appId,ModuleHandler moduleHandler){
        // The Baidu SDK is optional; the platform is dropped when its classes are missing
        try {
            Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
            if(!StringUtils.isEmpty(appId)){
                moduleHandler.setIsNeedBD(true);
            }
            initConfig(context,appId,moduleHandler.getTTName(),moduleHandler.useHttps());
        } catch (ClassNotFoundException e){
            moduleHandler.setIsNeedBD(false);
            moduleHandler.removePlatform(AdPlatform.kBDPlatform);
        }
    }

    private void initConfig(Context context,String appId,String appName,Boolean https){
        // A null preference skips setHttps and keeps the builder's own default, while true or
        // false is passed through as given.
        if(https!=null){
            BDAdConfig config = new BDAdConfig.Builder()
                    .setAppName(appName)
                    .setAppsid(appId)
                    .setHttps(https)
                    .build(context);
            config.init();
        }else {
            BDAdConfig config = new BDAdConfig.Builder()
                    .setAppName(appName)
                    .setAppsid(appId)
                    .build(context);
            config.init();
        }
    }
}
