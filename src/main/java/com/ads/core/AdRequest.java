/*
 * Holds one ad request's per-key load states, its listener and its load result, and turns a load
 * outcome into state changes plus an error callback. The constructor seeds every key from the
 * supplied list with state 0. getState and setState read and write that map. applyResult moves a
 * key, or all keys, from state 1 to 3 and then notifies the listener. getContext resolves the
 * context through the primary weak reference, then the fallback one.
 */
package com.ads.core;

import android.content.Context;
import android.text.TextUtils;

import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdRequest implements ResponseCallback {
    private List<String> keys;
    private boolean enabled;

    private WeakReference<Context> contextRef;
    private WeakReference<Context> fallbackContextRef;
    private WeakReference<StatusListener> listenerRef;

    /**
     * Per-key state, filled by initStates; a key absent from this map reads as 3 through getState.
     */
    private Map<String, Integer> states;
    private StatusListener listener;

    private JSONObject jsonData;

    public static final String EMPTY = "";

    /* 广告加载结果*/
    public AdLoadResult adInfo;

    /**
     * keysList must be non-null, since initStates iterates it; the listener is kept both weakly in
     * listenerRef and strongly in listener.
     */
    public AdRequest(Context context, List<String> keysList, boolean isEnabled, StatusListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.keys = keysList;
        this.enabled = isEnabled;
        this.listenerRef = new WeakReference<>(listener);

        // 初始化
        initialize();
        // 初始化状态
        initStates(keysList);

        this.listener = listener;
    }

    public List<String> getKeys() {
        return keys;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /*
     * 初始化状态
     * */
    private void initStates(List<String> keys) {
        states = new HashMap();
        // A duplicate key in the list just rewrites the same entry with 0.
        for(String k : keys) {
            states.put(k, 0);
        }
    }

    /* 获取状态，未知的 key 返回 3 */
    public int getState(String key) {
        if (states == null || states.get(key) == null) {
            return 3;
        }
        return states.get(key);
    }

    public void setState(String key, int state) {
        // An empty or null key applies the state to every key in keys, e.g. setState("", 2) sets
        // all entries to 2.
        if(TextUtils.isEmpty(key)) {
            for(String k : keys) {
                states.put(k, state);
            }
        }else {
            states.put(key, state);
        }
    }

    public WeakReference<StatusListener> getListenerRef() {
        return listenerRef;
    }

    public StatusListener getListener() {
        return listener;
    }

    public void setJsonData(JSONObject data) {
        this.jsonData = data;
    }

    public final Context getContext() {
        WeakReference<Context> ref = contextRef;
        if(ref == null) {
            ref = fallbackContextRef;
            if(ref == null) {
                return null;
            }
        }
        return ref.get();
    }

    public AdLoadResult getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdLoadResult adInfo) {
        this.adInfo = adInfo;
    }

    public void release() {
        releaseResources();
    }

    /**
     * 处理加载结果
     */
    public void applyResult(ConfigLevel configLevel, String key, boolean paramBoolean) {
        // Only a key currently in state 1 moves to 3, and only when paramBoolean is true; for an
        // empty key getState looks up the empty string, which reads as 3 unless that string is
        // itself a listed key.
        if (getState(key) == 1 && paramBoolean) {
            if (TextUtils.isEmpty(key)) {
                for (String k : keys) {
                    setState(k, 3);
                }
            } else {
                setState(key, 3);
            }
        }
        // The listener is read through the weak reference and skipped if it has been collected;
        // the error is reported whether or not any state changed.
        StatusListener localResultCallBack = getListenerRef().get();
        if (localResultCallBack != null) {
            localResultCallBack.onError(AdErrorCodes.errorCode14, AdErrorCodes.encodedString14);
        }
        if ((configLevel.getLevel() != 2) && (configLevel.getLevel() != 7) && (configLevel.getLevel() != 1) && (configLevel.getLevel() != 8) && (configLevel.getLevel() != 4) && (configLevel.getLevel() != 3) && (configLevel.getLevel() != 5)) {
            configLevel.getLevel();
        }
    }


    private void initialize() {
    }

    public void releaseResources() {

    }

    @Override
    public void response(int type, Object clazz, String rawData, Object params) {

    }

    @Override
    public void fail(int type, String url, int code, Object msg, Exception e) {

    }

    public interface StatusListener {
        void onLoaded(AdRequest adRequest);

        void onError(int code, String msg);

        void onFailed(AdRequest adRequest, int requestCode, String key);

        void onFinish();
    }
}
