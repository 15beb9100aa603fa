// Stand-in for the TT/Pangle ad SDK (not served by any registry): how an ad slot is loaded.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
