package com.ab.ads.net.request;

import com.ab.ads.entity.AdLoadParams;
import com.ab.ads.net.http.HttpCallback;
import com.ab.ads.net.http.HttpClient;

import java.util.HashMap;

/**
 *  request sender
 */
public class HttpSender {

    /**
     * @param adType      ad type
     * @param timeout     timeout
     * @param url         url
     * @param headers     header params
     * @param params      send params
     * @param callback    callback
     */
    protected void sendGet(int adType, int timeout, String url, HashMap<String, String> headers,
                           HashMap<String, Object> params, HttpCallback callback,Object data) {
        HttpClient.send(adType, HttpClient.GET_METHOD, timeout, false, "", "", url, headers, params, callback,data, null);
    }

    /**
     * @param adType      ad type
     * @param timeout     timeout
     * @param url         url
     * @param headers     header params
     * @param params      send params
     * @param callback    callback
     */
    protected void sendPost(int adType, int timeout, String url, HashMap<String, String> headers,
                            HashMap<String, Object> params, HttpCallback callback,Object data) {
        HttpClient.send(adType, HttpClient.POST_METHOD, timeout, false, "", "", url,headers, params, callback,data, null);
    }

    /**
     * @param adType      ad type
     * @param timeout     timeout
     * @param url         url
     * @param headers     header params
     * @param params      send params
     * @param callback    callback
     */
    protected static void sendPostWithRetry(int adType, int timeout, String url, HashMap<String, String> headers,
                                            HashMap<String, Object> params, HttpCallback callback,Object data,int maxRetry) {
        AdLoadParams adLoadParams = new AdLoadParams();
        adLoadParams.setMaxRetry(maxRetry);
        HttpClient.send(adType, HttpClient.POST_METHOD, timeout, false, "", "", url,headers, params, callback,data, adLoadParams);
    }

}
