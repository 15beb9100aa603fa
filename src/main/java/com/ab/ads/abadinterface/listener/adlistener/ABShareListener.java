package com.ab.ads.abadinterface.listener.adlistener;

import android.app.Activity;

import com.ab.ads.abadinterface.entity.ABAdShareData;

/**
 * The app's share handler, set through ABAdSDK.setShareListener: asked to share a landing page.
 */
public interface ABShareListener {

    void onShareResource(ABAdShareData data, Activity activity);
}
