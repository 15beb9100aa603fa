// Stand-in for the Baidu Mobads ad SDK (not served by any registry): loads one native or express ad on request with no network; results are posted on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message);
    }

    public BaiduNativeManager(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * The parameters are ignored in this stub, and a load that succeeds always yields exactly one
     * ad; onNoAd and the video-download and landing-page callbacks are never called here.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        handler.post(() -> {
            String error = BDAdConfig.loadError(placementId);
            if (error != null) {
                listener.onNativeFail(BDAdConfig.errorCode(), error);
            } else {
                listener.onNativeLoad(Collections.singletonList(new NativeResponse(placementId)));
            }
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        handler.post(() -> {
            String error = BDAdConfig.loadError(placementId);
            if (error != null) {
                listener.onNativeFail(BDAdConfig.errorCode(), error);
            } else {
                listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, placementId)));
            }
        });
    }
}
