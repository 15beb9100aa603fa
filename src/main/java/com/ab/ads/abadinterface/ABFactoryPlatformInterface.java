package com.ab.ads.abadinterface;

import com.ab.ads.platform.AdPlatformType;

public interface ABFactoryPlatformInterface {

    String getAppId();

    AdPlatformType getPlatform();

}
