/*
 * Generic result callback with two success and two failure overloads, one of each also carrying
 * the AdLoadResult.
 */
package com.ab.ads.abadinterface;

import com.ab.ads.entity.AdLoadResult;

import java.util.List;

public interface ABLogicFetchDataCallback<T> {

    void onLoadSuccess(List<T> mmAdNativeList);

    void onLoadFail(int code, String message);

    void onLoadFail(int code,String message, AdLoadResult adLoadResult);

    void onLoadSuccess(List<T> mmAdNativeList, AdLoadResult adLoadResult);
}
