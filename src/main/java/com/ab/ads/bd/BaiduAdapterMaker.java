/*
 * Lets the ModuleHandler build Baidu adapters. createAdapter makes a new BaiduAdapter on each call
 * from the context, platform id and banner-destroy callback, and ignores the extra obj argument;
 * getPlatform tags the maker as BD.
 */
package com.ab.ads.bd;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.adapter.baidu.BaiduAdapter;
import com.ab.ads.enums.AdPlatformType;

public class BaiduAdapterMaker implements AdapterMakerInterface {
    @Override
    public ABAdInternalFactory createAdapter(Context context, String platformId, BannerDestroyInterface bannerDestroyInterface,Object obj) {
        return new BaiduAdapter(context,platformId,bannerDestroyInterface);
    }

    @Override
    public AdPlatformType getPlatform() {
        return AdPlatformType.BD;
    }
}
