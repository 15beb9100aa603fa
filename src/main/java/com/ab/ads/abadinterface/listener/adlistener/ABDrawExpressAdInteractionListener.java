package com.ab.ads.abadinterface.listener.adlistener;

import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * Told what happens to a draw video ad: rendered (with its size) or not, shown, clicked.
 */
public interface ABDrawExpressAdInteractionListener {

    void onRenderSuccess(ABDrawExpressVideoAd ad, float width, float height);

    void onRenderFail(ABDrawExpressVideoAd ad, String message, int code);

    void onADShow(ABDrawExpressVideoAd ad);

    void onADClicked(ABDrawExpressVideoAd ad, ABAdNativeData data);
}
