/*
 * Receives request outcomes: response carries parsed data, and fail carries an error code and
 * exception.
 */
package com.ab.ads.callback;

/**
 * 网络请求结果回调
 */
public interface ResponseCallback {

    void response(int requestType, Object data, String msg, Object adObj);

    void fail(int errCode, String errMsg, int requestType, Object adType, Exception e);
}
