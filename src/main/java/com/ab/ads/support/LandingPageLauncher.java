/*
 * Opens an ad's landing page in one of two in-app web activities, passing the NativeAdInfo as an
 * intent extra under a decoded key, and holds a static landing-page listener set from outside.
 */
package com.ab.ads.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ab.ads.abadinterface.listener.ABAdLandingPageListener;
import com.ab.ads.abnativead.ABAdWebActivity;
import com.ab.ads.abnativead.ABAdX5WebActivity;
import com.ab.ads.entity.NativeAdInfo;
import com.bellalor.commonlib.utils.StringUtils;

import static com.XorDecoderA.decrypt;

public class LandingPageLauncher {
    private static final String extraKey = decrypt(new byte[]{},"");
    /**
     * Public and static, so one listener is shared process-wide. This class only stores it.
     */
    public static ABAdLandingPageListener landingPageListener;

    public static void setLandingPageListener(ABAdLandingPageListener landingPageListener) {
        LandingPageLauncher.landingPageListener = landingPageListener;
    }

    public static void openWebActivity(Context context, NativeAdInfo adInfo) {
        // adInfo must be non-null. An ad with an empty landing URL opens nothing.
        if (StringUtils.isEmpty(adInfo.GetLandingUrl())) return;
        Intent intent = new Intent(context, ABAdWebActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(extraKey, adInfo);
        context.startActivity(intent);
    }

    public static void openX5WebActivity(Context context, NativeAdInfo adInfo) {
        if (StringUtils.isEmpty(adInfo.GetLandingUrl())) return;
        Intent intent = new Intent(context, ABAdX5WebActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(extraKey, adInfo);
        context.startActivity(intent);
    }
}
