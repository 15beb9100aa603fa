/*
 * Receives the outcome of one HTTP request sent for an ad type.
 */
package com.ab.ads.net.http;

public interface HttpCallback {

    void onSuccess(int adType,Object data,String response,boolean parsed);
    void onFailure(int adType,Object data,int errorCode, Exception errorMessage);
}
