package com.ab.ads.abadinterface.listener;

import com.ab.ads.abadinterface.ABAdManager;

/**
 * Told how the SDK's initialisation ended; on success it hands over the ad manager.
 */
public interface ABInitListener {

    void onInitSuccess(ABAdManager manager);

    void onInitFailed(String message);
}
