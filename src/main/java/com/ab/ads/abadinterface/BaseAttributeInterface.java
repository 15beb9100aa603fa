package com.ab.ads.abadinterface;

import com.ab.ads.abadinterface.enums.AdPlatform;

/**
 * What every loaded ad tells about itself.
 */
public interface BaseAttributeInterface {

    AdPlatform getAdSourcePlatform();

    String unionPlacementId();

    String getCreativeUid();
}
