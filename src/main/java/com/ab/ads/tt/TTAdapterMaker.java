/*
 * Creates TT platform adapters. Each createAdapter call gets a fresh TTAdNative for the given
 * context from the TTAdSdk ad manager and wraps it, with the unit ID and banner-destroy callback,
 * in a TtAdAdapter. The tag argument is ignored.
 */
package com.ab.ads.tt;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.adapter.tt.TtAdAdapter;
import com.ab.ads.enums.AdPlatformType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdapterMaker implements AdapterMakerInterface {

    @Override
    public ABAdInternalFactory createAdapter(Context activityContext, String unitId, BannerDestroyInterface bannerDestroy, Object tag) {

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activityContext);
        return new TtAdAdapter(activityContext, mTTAdNative, unitId, bannerDestroy);

    }

    @Override
    public AdPlatformType getPlatform() {
        return AdPlatformType.TT;
    }

}
