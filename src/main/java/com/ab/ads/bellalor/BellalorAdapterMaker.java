/*
 * Plugs the BELLALOR platform into the ad module framework: getPlatform tags this maker with
 * AdPlatformType.BELLALOR, and createAdapter builds a BellaLorAdFactoryAdapter from the given
 * context and banner destroy callback.
 */
package com.ab.ads.bellalor;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.adapter.adbrightadapter.BellaLorAdFactoryAdapter;
import com.ab.ads.enums.AdPlatformType;

public class BellalorAdapterMaker implements AdapterMakerInterface {
    @Override
    public ABAdInternalFactory createAdapter(Context context, String s, BannerDestroyInterface bannerDestroyInterface, Object o) {
        return new BellaLorAdFactoryAdapter(context, bannerDestroyInterface);
    }

    @Override
    public AdPlatformType getPlatform() {
        return AdPlatformType.BELLALOR;
    }
}
