/*
 * Adapts HttpCallback results into ResponseCallback calls, moving each one onto the main thread
 * through a Handler on the main Looper. The constructor stores the callback, builds the listener,
 * then creates mainHandler, which the listener reads each time a result arrives. On success, a
 * non-cached body is parsed as JSON and routed by requestType and the server code field, while
 * cached results report an empty string. Transport failures are turned into fail with code 406.
 */
package com.ab.ads.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.XorDecoderG;
import com.bellalor.commonlib.utils.JsonUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.net.http.HttpCallback;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 网络请求接受，分发，处理类
 */
public class ResponseHandler {

    /**
     * Checked for null inside each posted runnable; when it is null, the result is discarded
     * without any call.
     */
    protected ResponseCallback callback;
    protected Handler mainHandler;

    public ResponseHandler(ResponseCallback callback) {
        this.callback = callback;
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), true);
        createListener();
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), true);
        // Bound to the main Looper so every callback method runs on the UI thread, whichever
        // thread the HTTP layer reports from.
        mainHandler = new Handler(Looper.getMainLooper());
        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), true);
    }

    protected HttpCallback listener;

    private void createListener(){
        listener = new HttpCallback() {
            @Override
            public void onSuccess(final int requestType, final Object adType, final String body, final boolean fromCache) {
                LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), true);
                if(mainHandler != null) {
                    LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), true);
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            if (callback != null) {
                                try {
                                    if (!fromCache) {
                                        LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + body + XorDecoderG.decrypt(new byte[]{}, "") + requestType, true);
                                        JSONObject jsonObeject = JsonUtils.getJSONObeject(body);
                                        // Request type 111 skips the code check and receives
                                        // whatever getJSONObeject returned, without a null check.
                                        if (111 == requestType ) {
                                            callback.response(requestType, jsonObeject, "", adType);
                                            return;
                                        }
                                        // Only code 200 counts as success; a null object, a
                                        // missing code (optInt gives 0) or any other value goes to
                                        // fail.
                                        if (jsonObeject != null && 200 == jsonObeject.optInt("code")) {

                                            // Type 104 requires a data object and fails with 407
                                            // when it is absent; type 112 passes data as an array,
                                            // and other types pass data as an object, possibly
                                            // null.
                                            if (104 == requestType) {
                                                if (jsonObeject.optJSONObject("data") != null) {
                                                    callback.response(requestType, jsonObeject.optJSONObject("data"), "", adType);
                                                } else {
                                                    callback.fail(407, XorDecoderG.decrypt(new byte[]{}, ""), requestType, adType, new Exception());
                                                }
                                            } else if(112 == requestType){
                                                callback.response(requestType, jsonObeject.optJSONArray("data"), "", adType);
                                            }else {
                                                callback.response(requestType, jsonObeject.optJSONObject("data"), "", adType);
                                            }
                                        } else {
                                            // With a null object, fail gets code 0 and an empty
                                            // message; e.g. {"code":500,"msg":"x"} yields
                                            // fail(500, "x", ...).
                                            String msg = "";
                                            int code = 0;
                                            if (jsonObeject != null) {
                                                msg = jsonObeject.optString("msg");
                                                code = jsonObeject.optInt("code");
                                            }

                                            callback.fail(code, msg, requestType, adType, new Exception());
                                        }
                                    } else {
                                        // Cached responses skip parsing entirely and report an
                                        // empty string as data with an empty message.
                                        callback.response(requestType, "", "", adType);
                                    }
                                } catch (Exception e) {
                                    // Any exception thrown while parsing or inside the callback's
                                    // own response becomes fail with code 405, so an error in
                                    // response also triggers fail for the same request.
                                    LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), Log.getStackTraceString(e), false);
                                    callback.fail(405, XorDecoderG.decrypt(new byte[]{}, ""), requestType, adType, e);
                                }
                            }


                        }
                    });
                }

            }

            @Override
            public void onFailure(final int requestType, final Object adType, final int code, final Exception e) {

                LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "")+code+ XorDecoderG.decrypt(new byte[]{}, "")+e.getMessage(), true);
                if(mainHandler != null) {
                    LogUtils.e(XorDecoderG.decrypt(new byte[]{}, ""), true);
                    mainHandler.post(new Runnable() {


                        @Override
                        public void run() {

                            if (callback != null) {
                                LogUtils.e(XorDecoderG.decrypt(new byte[]{}, "") + code +  XorDecoderG.decrypt(new byte[]{}, "")+e.getMessage()+e.toString() + Arrays.toString(e.getStackTrace()), true);
                                // The callback always receives 406 as errCode here; the transport
                                // code is only logged, not passed on.
                                callback.fail(406, XorDecoderG.decrypt(new byte[]{}, ""), requestType, adType, e);
                            }


                        }
                    });
                }

            }
        };
    }



}
