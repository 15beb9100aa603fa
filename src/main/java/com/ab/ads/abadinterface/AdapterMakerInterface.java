/*
 * Contract for a per-platform factory that names its platform and builds an ABAdInternalFactory
 * adapter for a given class name.
 */
package com.ab.ads.abadinterface;

import android.content.Context;

import com.ab.ads.enums.AdPlatformType;

public interface AdapterMakerInterface {

    public AdPlatformType getPlatform();

    public ABAdInternalFactory createAdapter(Context context, String className, BannerDestroyInterface destroyInterface, Object object);
}
