package com.ab.ads.abadinterface.listener;

import android.view.View;

import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * Told what happens to a self-served ad: shown, exposed, clicked, dismissed.
 */
public interface ABAdInteractionListener {

    void onAdShow(ABNativeAd ad);

    void onAdExposure();

    void onAdClicked(View view, ABAdNativeData ad);

    void onAdDismiss();
}
