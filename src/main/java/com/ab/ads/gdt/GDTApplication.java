/*
 * Sets up the GDT ad module. initModule stores the handler's report helper in the GDTReportHolder
 * singleton, registers a GDT report handler and this module's adapter maker, then tries to start
 * the GDT SDK. initSdk first checks by reflection that the SDK class is present, and initGdtSdk
 * then calls the SDK's init. Either step failing makes the handler drop the GDT platform.
 */
package com.ab.ads.gdt;

import android.content.Context;

import com.XorDecoderD;
import com.ads.core.ModuleInitializer;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.report.GDTReportHandler;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.qq.e.comm.managers.GDTAdSdk;

public class GDTApplication implements ModuleInitializer {

    private String className = getClass().getName();

    @Override
    public void initModule(Context context, ModuleHandler moduleHandler, String appId) {
        LogUtils.e(XorDecoderD.decrypt(new byte[]{},""),false);
        GDTReportHolder.getInstance().setReportHelper(moduleHandler.getReportHelper());
        moduleHandler.registerReportHandler(new GDTReportHandler());
        moduleHandler.registerAdapterMaker(new GDTAdapterMaker());
        initSdk(context,appId,moduleHandler);
    }

    private void initSdk(Context context,String appId,ModuleHandler moduleHandler){
        try {
            // A ClassNotFoundException here means the SDK is not on the classpath, so the catch
            // below marks GDT as not needed.
            Class.forName("com.qq.e.comm.managers.GDTAdSdk");
            if (!StringUtils.isEmpty(appId)){
                moduleHandler.setIsNeedGDT(true);
            }
            // Runs even for an empty id, in which case setIsNeedGDT is never called on this path.
            initGdtSdk(context,appId,moduleHandler);
        }catch (ClassNotFoundException e){
            moduleHandler.setIsNeedGDT(false);
            moduleHandler.removePlatform(AdPlatform.kGDTPlatform);
       }
    }

    private void initGdtSdk(Context context,String appId,ModuleHandler moduleHandler){
        try {
            // A null id skips init but keeps the platform registered; an empty id still reaches
            // init.
            if (null!=appId){
                GDTAdSdk.init(context, appId);
            }

        }catch (Exception e){
            LogUtils.w(className,XorDecoderD.decrypt(new byte[]{},"")+e,false);
            moduleHandler.removePlatform(AdPlatform.kGDTPlatform);
        }
    }
}
