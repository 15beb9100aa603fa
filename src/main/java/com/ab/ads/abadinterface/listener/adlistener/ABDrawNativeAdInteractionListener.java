package com.ab.ads.abadinterface.listener.adlistener;

import android.view.View;

import com.ab.ads.abadinterface.ABDrawNativeVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * Told what happens to a draw native video ad: shown, clicked.
 */
public interface ABDrawNativeAdInteractionListener {

    void onAdShow(ABDrawNativeVideoAd ad);

    void onAdClicked(View view, ABDrawNativeVideoAd ad, ABAdNativeData data);
}
