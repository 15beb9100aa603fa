/*
 * Sends GET or POST requests through HttpURLConnection and reports each outcome through
 * HttpCallback, with optional delayed retries. When an AdLoadParams is given, send stores the
 * request arguments in it and stamps a fresh sign into params; it then hands the work to
 * TaskExecutor, which calls execute. execute builds the query string, JSON body or form body and
 * checks for HTTP 200. On success it either passes the body to the callback as text or writes it
 * to a cache file. With AdLoadParams, a failure goes to retryLater, which waits three seconds on a
 * shared Handler, raises the retry count on that same object and calls send again, so that count
 * decides which attempt may report.
 */
package com.ab.ads.net.http;

import android.os.Handler;

import com.ab.ads.entity.AdLoadParams;
import com.ab.ads.support.AesCipherUtil;
import com.ab.ads.support.DeviceInfo;
import com.ab.ads.support.TaskExecutor;
import com.XorDecoderG;
import com.bellalor.commonlib.utils.LogUtils;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

/**
 * simple http client
 */
public class HttpClient {

    /**
     * execute compares the method only with GET_METHOD, so every other value, including
     * POST_METHOD, is sent as POST; both fields are non-final, so reassigning one changes that
     * comparison.
     */
    public  static String GET_METHOD = "GET";
    public  static String POST_METHOD = "POST";

    /**
     * Fills the retry params (when given) and runs the request on a background task.
     */
    public static void send(final int adType, final String method, final int timeout,final boolean cached,final String cachePath,final String cacheFileName, final String url, final HashMap<String, String> headers,
                            final HashMap<String, Object> params, final HttpCallback callback, final Object data,AdLoadParams adLoadParams) {

        // Only this retrying path fills AdLoadParams and signs the request; with null, params go
        // out exactly as given.
        if(adLoadParams != null){
            adLoadParams.setAdType(adType);
            adLoadParams.setAdId(method);
            adLoadParams.setTimeout(timeout);
            adLoadParams.setCached(cached);
            adLoadParams.setPlacement(cachePath);
            adLoadParams.setSource(cacheFileName);
            adLoadParams.setSdkVersion(url);
            adLoadParams.setExtras(headers);
            adLoadParams.setPlatformInfo(callback);
            adLoadParams.setData(data);

            // The sign seed repeats request_id twice, then adds the current millisecond time and a
            // random code; for request_id "r7" it reads "r7_r7_<millis>_<random>". retryLater
            // calls send again, so every retry gets a new seed and a new sign.
            String code = params.get("request_id")+"_"
                    + params.get("request_id") +"_"+ System.currentTimeMillis() +
                    "_"+ DeviceInfo.generateRandomCode();
            try {
                params.remove("sign");
                // The encrypted text is URL-encoded here, and the form and GET paths in execute
                // encode each value again, so in those paths the sign reaches the server encoded
                // twice.
                params.put("sign", URLEncoder.encode(AesCipherUtil.encrypt(code, AesCipherUtil.buildKey()), "UTF-8"));
            }catch (UnsupportedEncodingException e){
                // Because remove ran first, an encoding failure leaves params with no sign; only
                // the trace is printed and the request still goes out.
                e.printStackTrace();
            }
            adLoadParams.setExtraObjects(params);
        }

        // The Runnable captures these same argument objects, so execute reads params as it stands
        // when it runs, including the sign just added.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.execute(adType, method, timeout,cached,cachePath,cacheFileName, url, headers, params, callback, data, adLoadParams);
            }
        });

    }

    /**
     * Performs the request and reports the result to the callback; with retry params,
     * failures are retried later and only reported once no retry is left.
     */
    public static void execute(int adType, String method, int timeout,boolean cached,String cachePath,String cacheFileName, String url, HashMap<String, String> headers,
                               HashMap<String, Object> params, HttpCallback callback, Object data, AdLoadParams adLoadParams) {

        HttpURLConnection conn = null;
        try {

            URL _url = null;
            if (method.equals(GET_METHOD)) {
                StringBuilder buf = new StringBuilder();
                buf.append(url);
                // Null values are skipped; the first value written gets "?" and later ones "&", so
                // {a:"x y", b:null, c:"1"} gives url?a=x+y&c=1, in HashMap iteration order, which
                // is not fixed. Values are cast to String, so any other type throws
                // ClassCastException and ends in the catch as code 4.
                if (params != null) {
                    Set<Entry<String, Object>> entrys = params.entrySet();
                    int index = 0;
                    for (Entry<String, Object> entry : entrys) {
                        if(entry.getValue() != null){
                            if (index == 0) {
                                buf.append("?");
                                buf.append(entry.getKey());
                                buf.append("=");
                                String encodeValue = URLEncoder.encode((String) entry.getValue(), "UTF-8");
                                buf.append(encodeValue);
                                index++;
                            } else {
                                buf.append("&");
                                buf.append(entry.getKey());
                                buf.append("=");
                                String encodeValue = URLEncoder.encode((String) entry.getValue(), "UTF-8");
                                buf.append(encodeValue);
                            }

                        }
                    }
                }
                _url = new URL(buf.toString());
            } else {
                _url = new URL(url);
            }

            conn = (HttpURLConnection) _url.openConnection();
            // Connect and read share one timeout in milliseconds; exceeding either throws
            // SocketTimeoutException, which is reported as code 2.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // set http header
            if (headers != null) {
                // Headers must be added before the body is written, because request properties can
                // no longer change once the connection is open.
                Iterator<Entry<String, String>> it = headers.entrySet().iterator();
                while (it.hasNext()) {
                    Entry<String, String> entry = (Entry<String, String>) it
                            .next();
                    conn.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            if (method.equals(GET_METHOD)) {
                conn.setRequestMethod("GET");
            } else {
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                StringBuilder sb = new StringBuilder();
                // these ad types post their params as a JSON body
                if(adType == 112 || adType == 123 ){
                    // Gson serializes the whole params map, so values of any type are accepted
                    // here, unlike in the form and GET paths.
                    Gson gson = new Gson();
                    String json = gson.toJson(params);
                    LogUtils.e(XorDecoderG.decrypt(new byte[]{},""), XorDecoderG.decrypt(new byte[]{},"")+json, true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Accept-Charset", "UTF-8");
                    OutputStream outputStream = conn.getOutputStream();
                    // getBytes() uses the platform default charset, while the Content-Type header
                    // declares UTF-8.
                    outputStream.write(json.getBytes());
                    outputStream.flush();
                    outputStream.close();
                } else {
                    // Unlike the GET path, a null value stays as an empty entry: {a:"x y", b:null}
                    // becomes a=x+y&b=. When params is null, an empty body is still written.
                    if (params != null) {
                        Set<Entry<String, Object>> entrys = params.entrySet();
                        int index = 0;
                        for (Entry<String, Object> entry : entrys) {
                            if (index == 0) {
                                sb.append(entry.getKey());
                                sb.append("=");
                                String encodeValue = entry.getValue() == null ? ""
                                        : URLEncoder.encode((String) entry.getValue(), "UTF-8");
                                sb.append(encodeValue);
                                index++;
                            } else {
                                sb.append("&");
                                sb.append(entry.getKey());
                                sb.append("=");
                                String encodeValue = entry.getValue() == null ? ""
                                        : URLEncoder.encode((String) entry.getValue(),"UTF-8");
                                sb.append(encodeValue);
                            }
                        }
                    }

                    OutputStream outputStream = conn.getOutputStream();
                    BufferedOutputStream out = new BufferedOutputStream(
                            outputStream);
                    out.write(sb.toString().getBytes());

                    out.flush();
                    out.close();

                    outputStream.close();
                }

            }

            // Any status other than 200, including other 2xx codes, counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.d(_url + XorDecoderG.decrypt(new byte[]{},"") + conn.getResponseCode(), false);
                LogUtils.d(XorDecoderG.decrypt(new byte[]{},"") + conn.getResponseMessage(), false);
                // Without AdLoadParams the failure is reported at once and no retry is made.
                if(adLoadParams == null){
                    callback.onFailure(adType, data, conn.getResponseCode(), new Exception("" + conn.getResponseMessage()));
                }else {
                    // The retry is scheduled before the report; retryLater does nothing once the
                    // count has reached the maximum.
                    retryLater(adType, method, timeout,cached,cachePath,cacheFileName, url, headers, params, callback, data, adLoadParams);
                    if(adLoadParams.getRetryCount() == 0){
                        // the first try failed: report the error; the retries report nothing
                        if (callback != null) {
                            callback.onFailure(adType, data, conn.getResponseCode(), new Exception("" + conn.getResponseMessage()));
                        }
                    }
                }
            } else {

                if(adLoadParams != null){
                    LogUtils.e(XorDecoderG.decrypt(new byte[]{},"")+adLoadParams.getRetryCount(),true);
                }
                // The whole body is buffered in memory, 1024 bytes per read, before any callback
                // runs.
                InputStream input = conn.getInputStream();
                BufferedInputStream bufInput = new BufferedInputStream(input);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len = -1;
                while ((len = bufInput.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                bufInput.close();
                input.close();

                byte[] data2 = baos.toByteArray();

                if (callback != null) {
                    if(adLoadParams == null){
                        if(!cached){
                            // new String decodes with the platform default charset; the body is
                            // passed as text with parsed false.
                            callback.onSuccess(adType,data,new String(data2),false);
                        } else {
                            // With caching on, the body goes to cachePath/cacheFileName and the
                            // callback gets an empty response with parsed true; a write failure
                            // throws IOException into the catch, where it is reported as code 3.
                            saveToFile(cachePath,cacheFileName,data2);
                            callback.onSuccess(adType,data,"",true);
                        }
                    } else {

                        // Only the first attempt reports success; a retry that succeeds after an
                        // earlier failure calls no callback, since that failure was already
                        // reported.
                        if(adLoadParams.getRetryCount() == 0){
                            if(!cached){
                                callback.onSuccess(adType,data,new String(data2),false);
                            } else {
                                saveToFile(cachePath,cacheFileName,data2);
                                callback.onSuccess(adType,data,"",true);
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            if(adLoadParams == null){
                if (callback != null) {
                    // MalformedURLException and SocketTimeoutException are subclasses of
                    // IOException, so they must be tested first or both would be reported as code
                    // 3.
                    if (e instanceof MalformedURLException) {
                        callback.onFailure(adType,data, 1, e);
                    } else if (e instanceof SocketTimeoutException) {
                        callback.onFailure(adType,data, 2, e);
                    } else if (e instanceof IOException) {
                        callback.onFailure(adType,data, 3, e);
                    } else {
                        callback.onFailure(adType,data, 4, e);
                    }
                }
            } else {
                // Exceptions follow the same rule as a non-200 status: schedule the retry first,
                // then report only on the first attempt.
                retryLater(adType, method, timeout,cached,cachePath,cacheFileName, url, headers, params, callback, data, adLoadParams);
                if(adLoadParams.getRetryCount() == 0){
                    // the first try failed: report the error; the retries report nothing
                    if (callback != null) {
                        LogUtils.e(XorDecoderG.decrypt(new byte[]{},""),true);
                        if (e instanceof MalformedURLException) {
                            callback.onFailure(adType,data, 1, e);
                        } else if (e instanceof SocketTimeoutException) {
                            callback.onFailure(adType,data, 2, e);
                        } else if (e instanceof IOException) {
                            callback.onFailure(adType,data, 3, e);
                        } else {
                            callback.onFailure(adType,data, 4, e);
                        }
                    }
                }
            }
        } finally {
            // disconnect runs on every path, even after a retry was scheduled; each retry opens a
            // new connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Created when the class is first initialized, using that thread's Looper; the no-argument
     * constructor throws if that thread has none, and every retry runs on that Looper.
     */
    private static Handler handler = new Handler();
    private static void retryLater(final int adType,final String method,
                                   final int timeout,final boolean cached,final String cachePath,final String cacheFileName,
                                   final String url, final HashMap<String, String> headers, final HashMap<String, Object> params,
                                   final HttpCallback callback, final Object data,final AdLoadParams adLoadParams){
        // With maxRetry 2, the first attempt fails at count 0 and schedules a retry; that retry
        // runs at count 1, and if it fails another runs at count 2; a failure there stops here.
        // That makes three attempts, with only the first failure reported; maxRetry 0 allows no
        // retry.
        if (adLoadParams.getRetryCount() >= adLoadParams.getMaxRetry()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The count is raised when the delayed task runs, not when it is scheduled, so
                // until then the failing attempt's count is unchanged.
                adLoadParams.setRetryCount(adLoadParams.getRetryCount() + 1);
                LogUtils.e(XorDecoderG.decrypt(new byte[]{},"")+url, true);
                // A fixed entry is added to params before resending; send then rebuilds the sign.
                params.put(XorDecoderG.decrypt(new byte[]{},""),XorDecoderG.decrypt(new byte[]{},""));
                HttpClient.send(adType, method, timeout,cached,cachePath,cacheFileName, url, headers, params, callback, data, adLoadParams);
            }
        };
        // The delay is three seconds, given in milliseconds.
        handler.postDelayed(runnable,3*1000);
    }

    private static void saveToFile(String cachePath,String cacheFileName,byte[] bytes) throws IOException {
        // mkdir creates only the last directory level and its result is ignored, so a missing
        // parent makes the FileOutputStream below throw.
        File p = new File(cachePath);
        if(!p.exists()){
            p.mkdir();
        }
        File f = new File(p + File.separator + cacheFileName);
        // FileOutputStream replaces any existing file with the same name.
        FileOutputStream out = new FileOutputStream(f);
        out.write(bytes);
        out.close();
    }
}
