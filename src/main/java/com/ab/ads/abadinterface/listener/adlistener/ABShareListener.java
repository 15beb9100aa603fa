package com.ab.ads.abadinterface.listener.adlistener;

/**
 * The app's share handler, set through ABAdSDK.setShareListener.
 */
public interface ABShareListener {
}
