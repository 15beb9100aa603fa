package com.ab.ads.abadinterface.enums;

/**
 * How a native ad is rendered.
 */
public enum AdCreativeType {
    kSingleImage, kMultiImage, kVideo
}
