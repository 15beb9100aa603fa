/*
 * Builds the GDT platform adapter: createAdapter wraps the context, app id and banner-destroy
 * callback in a new GdtAdapter, and getPlatform tags this maker as GDT so a module handler can
 * tell makers apart.
 */
package com.ab.ads.gdt;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.adapter.gdt.GdtAdapter;
import com.ab.ads.enums.AdPlatformType;

public class GDTAdapterMaker implements AdapterMakerInterface {

    @Override
    public ABAdInternalFactory createAdapter(Context context, String appId, BannerDestroyInterface bannerDestroyInterface, Object o) {
        return new GdtAdapter(context,appId,bannerDestroyInterface);
    }

    @Override
    public AdPlatformType getPlatform() {
        return AdPlatformType.GDT;
    }
}
