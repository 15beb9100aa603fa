/*
 * Lets a factory report which ad platform it serves and the app id it uses.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.enums.AdPlatformType;

public interface ABFactoryPlatformInterface {

    String getAppId();

    AdPlatformType getPlatform();

}
