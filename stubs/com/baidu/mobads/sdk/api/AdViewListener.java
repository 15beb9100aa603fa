// Stand-in for the Baidu Mobads ad SDK (not served by any registry): listener of a banner ad.
package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);

    void onAdFailed(String message);

    void onAdSwitch();
}
