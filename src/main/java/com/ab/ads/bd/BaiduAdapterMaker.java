package com.ab.ads.bd;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.AdapterMakerInterface;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.adapter.baidu.BaiduAdapter;
import com.ab.ads.platform.AdapterPlatform;

public class BaiduAdapterMaker implements AdapterMakerInterface {
    @Override
    public ABAdInternalFactory createAdapter(Context context, String platformId, BannerDestroyInterface bannerDestroyInterface,Object obj) {
        return new BaiduAdapter(context,platformId,bannerDestroyInterface);
    }

    @Override
    public AdapterPlatform getPlatform() {
        return AdapterPlatform.BD;
    }
}
