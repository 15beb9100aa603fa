package com.ab.ads.abadinterface.listener;

import android.view.View;

import com.ab.ads.abadinterface.ABNativeAd;

/**
 * Told when a native ad is shown or clicked.
 */
public interface ABAdNativeListener {

    void onAdClicked(View view, ABNativeAd ad);

    void onAdShow(ABNativeAd ad);
}
