package com.ab.ads.abadinterface.enums;

/**
 * The ad platforms the SDK requests ads from.
 */
public enum AdPlatform {
    kABPlatform, kTTPlatform, kGDTPlatform, kBDPlatform, kKSPlatform, kInMobiPlatform
}
