/*
 * Receives a shown interstitial's events: a click carries the view, interact type and click data,
 * a show carries the view and interact type, and a close carries nothing.
 */
package com.ab.ads.abadinterface.listener.adlistener;

import android.view.View;

import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.enums.AdInteractType;

/**
 * Told what happens to a shown interstitial ad.
 */
public interface ABInterstitialInteractionListener {

    void onAdClicked(View view, AdInteractType interactType, ABAdNativeData ad);

    void onAdShow(View view, AdInteractType interactType);

    void onAdClose();
}
