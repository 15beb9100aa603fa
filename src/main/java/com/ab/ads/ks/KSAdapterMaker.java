/*
 * Builds the KS platform adapter: createAdapter wraps the context, app id and banner-destroy
 * callback in a new KSAdapter, and getPlatform tags this maker as KS so a module handler can tell
 * makers apart.
 */
package com.ab.ads.ks;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.adapter.KSAdapter;
import com.ab.ads.enums.AdPlatformType;

public class KSAdapterMaker implements AdapterMakerInterface {

    @Override
    public ABAdInternalFactory createAdapter(Context context, String appId, BannerDestroyInterface bannerDestroyInterface, Object o) {
        return new KSAdapter(context,appId,bannerDestroyInterface);
    }

    @Override
    public AdPlatformType getPlatform() {
        return AdPlatformType.KS;
    }
}
