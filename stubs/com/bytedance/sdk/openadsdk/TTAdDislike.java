// Stand-in for the TT/Pangle ad SDK (not served by any registry): the dislike ("not interested") feature of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
