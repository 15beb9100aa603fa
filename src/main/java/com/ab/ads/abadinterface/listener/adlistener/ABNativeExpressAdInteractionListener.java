package com.ab.ads.abadinterface.listener.adlistener;

import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;

/**
 * Told what happens to a native express ad: rendered, shown, clicked, closed.
 */
public interface ABNativeExpressAdInteractionListener {

    void onRenderSuccess(ABNativeExpressAd ad);

    void onADShow(ABNativeExpressAd ad);

    void onADClicked(ABNativeExpressAd ad, ABAdNativeData data);

    void onADClosed(ABNativeExpressAd ad);
}
