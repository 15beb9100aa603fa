package com.ab.ads.abadinterface.listener.adlistener;

import android.view.View;

import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * Told what happens to a shown splash ad.
 */
public interface ABSplashInteractionListener {

    void onAdClicked(View view, ABAdNativeData ad);

    void onAdShow();

    void onAdExposure();

    void onAdDismiss();
}
