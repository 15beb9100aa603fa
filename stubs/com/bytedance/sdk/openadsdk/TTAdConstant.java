// Stand-in for the TT/Pangle ad SDK (not served by any registry): SDK constants.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;

    int INTERACTION_TYPE_BROWSER = 2;

    int IMAGE_MODE_LARGE_IMG = 3;
}
