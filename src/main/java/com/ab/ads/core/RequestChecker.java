package com.ab.ads.core;

import android.content.Context;

import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;

import java.util.Deque;
import java.util.Map;

/**
 * The checks a waterfall request must pass before it starts; a failed check throws.
 */
public class RequestChecker {

    public static void checkNotNegative(int adType) {
        if (adType < 0) {
            throw new IllegalArgumentException("ad type must not be negative: " + adType);
        }
    }

    public static void checkContextNotNull(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("the ad slot has no context");
        }
    }

    public static void checkCallbackNotNull(ABLogicReturnDataCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("the request has no callback");
        }
    }

    public static void checkPlatformMapNotNull(Map<AdPlatform, String> unionPlacementMap) {
        if (unionPlacementMap == null) {
            throw new IllegalArgumentException("the ad slot has no union placement map");
        }
    }

    public static void checkSlotNotNull(ABAdSlot adSlot) {
        if (adSlot == null) {
            throw new IllegalArgumentException("the request has no ad slot");
        }
    }

    /** A linkage request needs no placement id; any other request does. */
    public static void checkValidOrPresent(boolean linkage, String placementId) {
        if (!linkage && (placementId == null || placementId.isEmpty())) {
            throw new IllegalArgumentException("the ad slot has no placement id");
        }
    }

    public static void checkFactoriesNotEmpty(Deque<ABAdInternalFactory> factories) {
        if (factories == null || factories.isEmpty()) {
            throw new IllegalStateException("no ad platform to request");
        }
    }

    public static void checkPlatformFactory(ABAdInternalFactory factory) {
        if (!(factory instanceof ABFactoryPlatformInterface)) {
            throw new IllegalArgumentException("the ad factory names no platform: " + factory);
        }
    }
}
