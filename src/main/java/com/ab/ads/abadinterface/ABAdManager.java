package com.ab.ads.abadinterface;

import android.content.Context;

/**
 * What the SDK hands over once initialised: it makes the ad factories.
 */
public interface ABAdManager {

    ABAdFactory createAdFactory(Context context);
}
