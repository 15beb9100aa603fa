/*
 * Sets up the KS ad module. initModule stores the handler's report helper in the KSReportHolder
 * singleton, registers a KS report handler and this module's adapter maker, then starts the SDK.
 * initSdk checks by reflection that the SDK class is present; if it is missing, KS is marked not
 * needed and its platform removed, otherwise initKsSdk runs.
 */
package com.ab.ads.ks;

import android.content.Context;

import com.XorDecoderC;
import com.ads.core.ModuleInitializer;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.report.KSReportHandler;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public class KSApplication implements ModuleInitializer {

    @Override
    public void initModule(Context context, ModuleHandler moduleHandler, String appId) {
        LogUtils.e(XorDecoderC.decrypt(new byte[]{},""),false);
        KSReportHolder.getInstance().setReportHelper(moduleHandler.getReportHelper());
        moduleHandler.registerReportHandler(new KSReportHandler());
        moduleHandler.registerAdapterMaker(new KSAdapterMaker());
        initSdk(context,appId,moduleHandler);
    }

    private void initSdk(Context context,String appId,ModuleHandler moduleHandler){
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            if (!StringUtils.isEmpty(appId)){
                moduleHandler.setIsNeedKS(true);
            }
            // Called even when appId is null or empty.
            initKsSdk(context,appId);
        }catch (ClassNotFoundException e){
            moduleHandler.setIsNeedKS(false);
            moduleHandler.removePlatform(AdPlatform.kKSPlatform);
        }
    }

    private void initKsSdk(Context context,String appId){
        // Notifications and debug mode are always on; exceptions other than ClassNotFoundException
        // are not caught anywhere in this class and reach initModule's caller.
        KsAdSDK.init(context,
                new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true)
                        .debug(true)
                        .build());

    }
}
