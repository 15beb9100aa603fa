/*
 * Static guards that validate ad-request inputs. Each one throws an unchecked RuntimeException,
 * with a message decoded by XorDecoderA, when its condition fails, and returns normally otherwise.
 */
package com.ab.ads.core;

import android.content.Context;

import com.XorDecoderA;
import com.ab.ads.abadinterface.ABAdInternalFactory;
import com.ab.ads.abadinterface.ABFactoryPlatformInterface;
import com.ab.ads.abadinterface.ABLogicReturnDataCallback;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.enums.AdPlatformType;

import java.util.Deque;
import java.util.Map;

public class ParameterChecker {

    public static void checkNotNegative(int minAdCount) {
        // Zero is allowed; only values below zero throw.
        if(minAdCount < 0) {
            throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
        }
    }

    public static void checkContextNotNull(Context activity) {
        if(activity == null) {
            throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
        }
    }

    public static void checkCallbackNotNull(ABLogicReturnDataCallback callback) {
        if(callback == null) {
            throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
        }
    }

    public static void checkPlatformMapNotNull(Map<AdPlatform, String> platformIdMap) {
        if(platformIdMap == null) {
            throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
        }
    }

    public static void checkSlotNotNull(ABAdSlot slot) {
        if(slot == null) {
            throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
        }
    }

    public static void checkValidOrPresent(boolean isNull, String fieldName) {
        // Throws only when isNull is false and fieldName is null. For example, (true, null)
        // passes, (false, null) throws, and (false, "x") passes.
        if((!isNull) && (fieldName == null) ) {
            throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
        }
    }

    /**
     * A null deque and an empty deque fail as two separate checks. The null check must come first,
     * so size() is never called on null.
     */
    public static void checkFactoriesNotEmpty(Deque<ABAdInternalFactory> facList) {
        if(facList == null) {
            throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
        }
        if(facList.size() == 0) {
            throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
        }
    }

    public static void checkPlatformFactory(ABAdInternalFactory factory) {
        if(factory == null) {
            throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
        }
        // The factory must implement ABFactoryPlatformInterface and report the BELLALOR platform.
        // Because || short-circuits, the cast only happens once the instanceof test has passed.
        if((!(factory instanceof ABFactoryPlatformInterface)) || (((ABFactoryPlatformInterface) factory).getPlatform() != AdPlatformType.BELLALOR)) {
            throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
        }
    }
}
