/*
 * Sets up the TT module. initModule stores the host's report helper in TTReportHelperHolder and
 * registers a ReportHandler and a TTAdapterMaker with the ModuleHandler. It then starts TTAdSdk
 * with the given ID and the name from handler.getTTName(). The TT platform is removed from the
 * handler if the library class is missing, the ID is null, init throws, or the init callback
 * reports failure.
 */
package com.ab.ads.tt;

import android.content.Context;

import com.ads.core.ModuleInitializer;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.ModuleHandler;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.report.ReportHandler;
import com.XorDecoderA;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTApplication implements ModuleInitializer {


    /**
     * This tag is the runtime class name, used only for log lines.
     */
    private String tag = this.getClass().getName();


    @Override
    public void initModule(Context context, ModuleHandler handler, String ttAdAppId) {
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), false);

        TTReportHelperHolder.getInstance().setReportHelper(handler.getReportHelper());

        ReportHandler apiHolder = new ReportHandler();
        handler.registerReportHandler(apiHolder);

        AdapterMakerInterface creator = new TTAdapterMaker();
        handler.registerAdapterMaker(creator);

        String ttAdAppName = handler.getTTName();
        // The ttAdAppId parameter becomes initIfAvailable's ttAdId, and the name becomes its
        // ttAdAppId, which buildConfig passes as appName.
        initIfAvailable(ttAdAppId, ttAdAppName, context, handler);

    }


    private void initIfAvailable(String ttAdId, String ttAdAppId, Context context, ModuleHandler handler) {
        try {
            // Probes for the library at runtime; a missing class turns the TT flag off and removes
            // the platform without touching TTAdSdk.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            // The flag is set only when both values are non-empty, but initSdk is still called
            // otherwise.
            if (!StringUtils.isEmpty(ttAdId) && !StringUtils.isEmpty(ttAdAppId)) {
                handler.setIsNeedTT(true);
            }
            initSdk(ttAdId, ttAdAppId, context, handler);
        } catch (ClassNotFoundException e) {
            handler.setIsNeedTT(false);
            handler.removePlatform(AdPlatform.kTTPlatform);
        }
    }



    private void initSdk(String ttId, String ttAppId, Context context, final ModuleHandler handler) {
        try {
            // Only a null ID is rejected here; an empty ID is still passed to TTAdSdk.init.
            if (ttId != null) {
                TTAdSdk.init(context, buildConfig(ttId, ttAppId), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        LogUtils.i(tag, XorDecoderA.decrypt(new byte[]{}, "") + TTAdSdk.isInitSuccess(), true);
                    }

                    @Override
                    public void fail(int i, String s) {
                        // The callback may run after initModule has returned, so the platform can
                        // be removed later.
                        handler.removePlatform(AdPlatform.kTTPlatform);
                    }
                });
            } else {
                handler.removePlatform(AdPlatform.kTTPlatform);
            }

        } catch (Exception e) {
            LogUtils.e(tag, XorDecoderA.decrypt(new byte[]{}, "") + e, false);
            handler.removePlatform(AdPlatform.kTTPlatform);
        }
    }

    /**
     * Builds the SDK config with debug logging off and directDownloadNetworkType called with no
     * arguments.
     */
    private static TTAdConfig buildConfig(String ttId, String ttAppId) {
        return new TTAdConfig.Builder()
                .appId(ttId)
                .appName(ttAppId)
                .debug(false)
                .directDownloadNetworkType()
                .build();
    }

}
