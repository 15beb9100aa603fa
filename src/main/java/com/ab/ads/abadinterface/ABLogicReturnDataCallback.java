package com.ab.ads.abadinterface;

import com.ab.ads.entity.AdExtraVo;

import java.util.List;

/**
 * Told the end of a waterfall request: the ads it got, or why none.
 */
public interface ABLogicReturnDataCallback<T> {

    void onLoadSuccess(List<T> ads, AdExtraVo extraVo);

    void onLoadFail(int code, String message, AdExtraVo extraVo);
}
