/*
 * Fills a request map with common fields. These are the SDK versions of optional ad networks when
 * the registry handler says they are needed, plus API version, OS, app key, channel, timestamp and
 * an encrypted blob of app, device, network, location and user data. It also builds request URLs,
 * either from the base URL or from a report domain stored in shared preferences.
 */
package com.ab.ads.support;

import com.ab.ads.bellalor.modulebase.ModuleBaseRegistry;
import com.XorDecoderG;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ReportParams {

  private static String appKey = XorDecoderG.decrypt(new byte[]{}, "");
  private static String channel = XorDecoderG.decrypt(new byte[]{}, "");

  public static HashMap<String, Object> addCommonParams(HashMap<String, Object> params) {
    // Uses non-media mode when collecting location info.
    return addCommonParams(params, false);
  }

  public static HashMap<String, Object> addCommonParams(HashMap<String, Object> params
      , boolean isMediaMode) {
    // Any exception ends filling silently, and the map comes back with only the keys added so far.
    // For example, if the registry handler throws, no keys are added.
    try {
      if (ModuleBaseRegistry.getInstance().getHandler().isNeedGDT()) {
        params.put("gdt_version",
            ModuleBaseRegistry.getInstance().getHandler().getGDTVersion());
      }
      if (ModuleBaseRegistry.getInstance().getHandler().isNeedTT()) {
        params.put("tt_version",
            ModuleBaseRegistry.getInstance().getHandler().getTTVersion());
      }
      if (ModuleBaseRegistry.getInstance().getHandler().isNeedBD()) {
        params.put("bd_version",
            ModuleBaseRegistry.getInstance().getHandler().getBDVersion());
      }
      if (ModuleBaseRegistry.getInstance().getHandler().isNeedKS()) {
        params.put("ks_version",
            ModuleBaseRegistry.getInstance().getHandler().getKSVersion());
      }
      params.put("api_version", ABConstants.API_VERSION);
      params.put("os", "android");
      params.put("app_key", appKey);
      params.put("channel", channel);
      params.put("timestamp", String.valueOf(System.currentTimeMillis
          ()));
      // The blob is serialized to JSON, AES-encrypted, then URL-encoded here. Each field inside it
      // was already URL-encoded once before serialization.
      params.put("data",
          URLEncoder.encode(buildEncryptedParams(isMediaMode), "UTF-8"));
    } catch (Exception e) {
    }
    return params;
  }

  private static String buildEncryptedParams(boolean isMediaMode) {
    Map<String, String> params = new HashMap<>();
    try {
      // If encoding throws, the fields put before it stay in the map and the later ones are
      // missing.
      params
          .put("app", URLEncoder.encode(DeviceInfo.getAppInfo(),
              "UTF-8"));
      params.put("device",
          URLEncoder.encode(DeviceInfo.buildRequestParams(), "UTF-8"));
      params.put("network",
          URLEncoder.encode(DeviceInfo.getNetworkInfo(), "UTF-8"));
      params.put("location",
          URLEncoder.encode(DeviceInfo.getLocationInfo(isMediaMode), "UTF-8"));
      params.put("user",
          URLEncoder.encode(DeviceInfo.getUserProfile(), "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return encrypt(new Gson().toJson(params));
  }

  private static String encrypt(String data) {
    try {
      return AesCipherUtil.encrypt(data, AesCipherUtil.buildKey());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // On encryption failure the "data" value becomes an empty string rather than being left out.
    return "";
  }

  public static String buildUrl(String path) {
    LogUtils.i(XorDecoderG.decrypt(new byte[]{}, ""),
        XorDecoderG.decrypt(new byte[]{}, "") + ABConstants.BASE_URL + path, true);
    return ABConstants.BASE_URL + path;
  }

  public static String buildReportUrl(String path) {
    // Falls back to BASE_URL when no report domain is stored, and trims whitespace from the stored
    // value.
    String url = SharePreferUtil.getString(ABConstants.AB_SP_KEY.REPORT_DOMAIN
        , ABConstants.BASE_URL).trim();
    LogUtils.i(XorDecoderG.decrypt(new byte[]{}, ""),
        XorDecoderG.decrypt(new byte[]{}, "") + url + path, true);
    return url + path;
  }
}
