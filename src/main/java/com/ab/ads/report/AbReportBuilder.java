/*
 * Builds ABReportData records for ad reporting by walking chains of nested objects. Each parse
 * method starts from an ad object, repeatedly takes the map that AdDataParser.getFieldMap returns
 * for the current object and looks up one key in it. If the last value is present and non-empty,
 * it is stored in union_data and reportDataIsExist is set to true. The parse variants differ only
 * in the starting type, the depth of the chain, fallback lookups and logging. Each variant catches
 * exceptions from the walk and then calls fillReportFields, so the returned object carries the
 * identity fields even when extraction fails.
 */
package com.ab.ads.report;

import com.ab.ads.entity.ABReportData;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.XorDecoderD;

import java.util.Map;

/**
 * 聚合上报参数收集入口类
 */
public class AbReportBuilder {
    /**
     * Shared instance created by getInstance; the class keeps no per-call state, since each parse
     * method builds a fresh ABReportData.
     */
    private static AbReportBuilder instance;
    
    // 提取通用常量
    private String platformType = "2";
    /**
     * os and platformType are never reassigned in this class, so every report built here carries
     * "android" and the string "2".
     */
    private String os = "android";
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AbReportBuilder getInstance() {
        if (instance == null) {
            instance = new AbReportBuilder();
        }
        return instance;
    }
    
    /**
     * Walks six levels from object, each step feeding the previous value into getFieldMap and
     * taking one key from the map it returns; the sixth value, if usable, becomes union_data as
     * Gson JSON. Any exception along the way is printed, and union_data and reportDataIsExist are
     * then not set by this method.
     */
    public ABReportData parseRawData(Object object, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        ABReportData data = new ABReportData();
        boolean isParamReportParsed;
        try {
            Object reportDataStarLevel = AdDataParser.getFieldMap(object)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object reportDataCjStarLevel = AdDataParser.getFieldMap(reportDataStarLevel)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object reportDataChongqi = AdDataParser.getFieldMap(reportDataCjStarLevel)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object reportDataModelData = AdDataParser.getFieldMap(reportDataChongqi)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object getReportDataCoreData = AdDataParser.getFieldMap(reportDataModelData)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object getReportDataAbData = AdDataParser.getFieldMap(getReportDataCoreData)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            // Both checks are needed: a value that exists but whose toString is judged empty by
            // isEmptyForReport is treated the same as a missing one.
            if (getReportDataAbData != null && !StringUtils.isEmptyForReport(getReportDataAbData.toString())) {
                // Gson serializes the found value itself, so a String value becomes a quoted JSON
                // string and an object becomes a JSON object of its fields.
                String json = new Gson().toJson(getReportDataAbData);
                // Logs the serialized JSON at error level with the final flag true; the not-found
                // log below passes false.
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, "") + json, true);
                data.setUnion_data(json);
                data.setReportDataIsExist(true);
                isParamReportParsed = true;
            } else {
                isParamReportParsed = false;
            }
            // Logged only on the not-found branch; if an exception interrupts the walk this line
            // is skipped and only the stack trace is printed.
            if (!isParamReportParsed)
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the identity fields are set whether extraction succeeded,
        // found nothing or threw.
        fillReportFields(unionAppId, unionPlaceId, appId, placementId, adType, data);
        return data;
    }
    
    /**
     * Same pattern as parseRawData but starts from a NativeUnifiedADData and walks four levels;
     * unlike parseRawData it does not log the found JSON.
     */
    public ABReportData parseUnifiedAd(NativeUnifiedADData nativeUnifiedADData, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        ABReportData data = new ABReportData();
        boolean isReportParsed;
        try {
            Object object = AdDataParser.getFieldMap(nativeUnifiedADData)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1 = AdDataParser.getFieldMap(object)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object2 = AdDataParser.getFieldMap(object1)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object3 = AdDataParser.getFieldMap(object2)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            if (object3 != null && !StringUtils.isEmptyForReport(object3.toString())) {
                String json = new Gson().toJson(object3);
                data.setUnion_data(json);
                data.setReportDataIsExist(true);
                isReportParsed = true;
            } else {
                isReportParsed = false;
            }
            if (!isReportParsed)
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillReportFields(unionAppId, unionPlaceId, appId, placementId, adType, data);
        return data;
    }
    
    /**
     * Tries a four-level walk from the NativeExpressADView first; if that finds nothing, it takes
     * a second, shorter route and reads one string member out of a JSON form of the value it
     * reaches.
     */
    public ABReportData parseExpressView(NativeExpressADView nativeExpressADView, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        ABReportData data = new ABReportData();
        boolean isReportParsed;
        try {
            Object object = AdDataParser.getFieldMap(nativeExpressADView)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1 = AdDataParser.getFieldMap(object)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object2 = AdDataParser.getFieldMap(object1)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object3 = AdDataParser.getFieldMap(object2)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            if (object3 != null && !StringUtils.isEmptyForReport(object3.toString())) {
                data.setUnion_data(new Gson().toJson(object3));
                data.setReportDataIsExist(true);
                isReportParsed = true;
            } else {
                isReportParsed = false;
            }
            // The fallback runs only when the first walk completed without finding data; an
            // exception in the first walk skips it entirely, because both routes share one try
            // block.
            if (!isReportParsed) {
                // Goes two levels down from the view through field maps to reach map2, then takes
                // one value from it.
                Map<String, Object> map = AdDataParser.getFieldMap(AdDataParser.getFieldMap(nativeExpressADView)
                        .get(XorDecoderD.decrypt(new byte[]{}, "")));
                Map<String, Object> map2 = AdDataParser.getFieldMap(map.get(XorDecoderD.decrypt(new byte[]{}, "")));
                Object object5 = map2.get(XorDecoderD.decrypt(new byte[]{}, ""));
                // The value is turned into JSON so that one member can be read back through
                // JsonParser. If the JSON is not an object, getAsJsonObject throws. If the member
                // is absent, get returns null and getAsString throws. Either way the catch below
                // leaves union_data unset.
                String ad_data = new Gson().toJson(object5);
                JsonParser parser = new JsonParser();
                String union_data = parser.parse(ad_data)
                        .getAsJsonObject()
                        .get(XorDecoderD.decrypt(new byte[]{}, ""))
                        .getAsString();
                
                // Here the raw member string is stored, not passed through Gson again, so it is
                // not wrapped in quotes as a String would be by toJson on the first route.
                if (union_data != null && !StringUtils.isEmptyForReport(union_data)) {
                    data.setUnion_data(union_data);
                    data.setReportDataIsExist(true);
                    isReportParsed = true;
                }
            }
            if (!isReportParsed)
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillReportFields(unionAppId, unionPlaceId, appId, placementId, adType, data);
        return data;
    }
    
    /**
     * 深度嵌套逐层解析
     */
    public ABReportData parseNestedData(Object object, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        ABReportData data = new ABReportData();
        boolean isReportParsed;
        try {
            Object object1 = AdDataParser.getFieldMap(object)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1_t = AdDataParser.getFieldMap(object1)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1_s = AdDataParser.getFieldMap(object1_t)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1_t2 = AdDataParser.getFieldMap(object1_s)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1_t3 = AdDataParser.getFieldMap(object1_t2)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1_r = AdDataParser.getFieldMap(object1_t3)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1_c = AdDataParser.getFieldMap(object1_r)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1_t4 = AdDataParser.getFieldMap(object1_c)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1_s2 = AdDataParser.getFieldMap(object1_t4)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1_s3 = AdDataParser.getFieldMap(object1_s2)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object1_s4 = AdDataParser.getFieldMap(object1_s3)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object2 = AdDataParser.getFieldMap(object1_s4)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object3 = AdDataParser.getFieldMap(object2)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object4 = AdDataParser.getFieldMap(object3)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object object5 = AdDataParser.getFieldMap(object4)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            // Found data is logged at error level with the JSON appended, as in parseRawData.
            if (object5 != null && !StringUtils.isEmptyForReport(object5.toString())) {
                String json = new Gson().toJson(object5);
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, "") + json, true);
                data.setUnion_data(json);
                data.setReportDataIsExist(true);
                isReportParsed = true;
            } else {
                isReportParsed = false;
            }
            
            if (!isReportParsed)
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillReportFields(unionAppId, unionPlaceId, appId, placementId, adType, data);
        return data;
    }
    
    /**
     * 浅层直接解析
     */
    public ABReportData parseShallowData(Object object, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        ABReportData data = new ABReportData();
        boolean isReportParsed;
        try {
            Object reportDataStarLevel = AdDataParser.getFieldMap(object)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object reportDataCjStarLevel = AdDataParser.getFieldMap(reportDataStarLevel)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object reportDataChongqi = AdDataParser.getFieldMap(reportDataCjStarLevel)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object reportDataModelData = AdDataParser.getFieldMap(reportDataChongqi)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object getReportDataCoreData = AdDataParser.getFieldMap(reportDataModelData)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object getReportDataAbData = AdDataParser.getFieldMap(getReportDataCoreData)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            if (getReportDataAbData != null && !StringUtils.isEmptyForReport(getReportDataAbData.toString())) {
                data.setUnion_data(new Gson().toJson(getReportDataAbData));
                data.setReportDataIsExist(true);
                isReportParsed = true;
            } else {
                isReportParsed = false;
            }
            
            if (!isReportParsed)
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), false);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillReportFields(unionAppId, unionPlaceId, appId, placementId, adType, data);
        return data;
    }
    
    /**
     * 直接从 Map 解析
     */
    public ABReportData parseMapData(Object object, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        ABReportData data = new ABReportData();
        boolean isReportParsed;
        try {
            // The top map is kept as is; each following line passes one entry of the previous map
            // to getFieldMap, so a missing entry reaches getFieldMap as null.
            Map<String, Object> reportDataStarLevel = AdDataParser.getFieldMap(object);
            Map<String, Object> reportDataCjStarLevel = AdDataParser.getFieldMap(reportDataStarLevel.get(XorDecoderD.decrypt(new byte[]{}, "")));
            Map<String, Object> reportDataChongqi = AdDataParser.getFieldMap(reportDataCjStarLevel.get(XorDecoderD.decrypt(new byte[]{}, "")));
            Map<String, Object> reportDataModelData = AdDataParser.getFieldMap(reportDataChongqi.get(XorDecoderD.decrypt(new byte[]{}, "")));
            Object object2 = AdDataParser.getFieldMap(reportDataModelData.get(XorDecoderD.decrypt(new byte[]{}, "")))
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            // The second lookup is tried only when the first yields null; a value from either
            // lookup is then checked and serialized the same way below.
            if (object2 == null)
                object2 = AdDataParser.getFieldMap(reportDataModelData.get(XorDecoderD.decrypt(new byte[]{}, "")))
                        .get(XorDecoderD.decrypt(new byte[]{}, ""));
            
            if (object2 != null && !StringUtils.isEmptyForReport(object2.toString())) {
                data.setUnion_data(new Gson().toJson(object2));
                data.setReportDataIsExist(true);
                isReportParsed = true;
            } else {
                isReportParsed = false;
            }
            
            if (!isReportParsed)
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), false);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillReportFields(unionAppId, unionPlaceId, appId, placementId, adType, data);
        return data;
    }
    
    /**
     * Same six-step chain shape as parseRawData, but the found JSON is logged through LogUtils.d
     * instead of at error level.
     */
    public ABReportData parseDebugData(Object object, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        ABReportData data = new ABReportData();
        boolean isReportParsed;
        try {
            Object reportDataStarLevel = AdDataParser.getFieldMap(object)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object reportDataCjStarLevel = AdDataParser.getFieldMap(reportDataStarLevel)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object reportDataChongqi = AdDataParser.getFieldMap(reportDataCjStarLevel)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object reportDataModelData = AdDataParser.getFieldMap(reportDataChongqi)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object getReportDataCoreData = AdDataParser.getFieldMap(reportDataModelData)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            Object getReportDataAbData = AdDataParser.getFieldMap(getReportDataCoreData)
                    .get(XorDecoderD.decrypt(new byte[]{}, ""));
            
            if (getReportDataAbData != null && !StringUtils.isEmptyForReport(getReportDataAbData.toString())) {
                String json = new Gson().toJson(getReportDataAbData);
                LogUtils.d(XorDecoderD.decrypt(new byte[]{}, "") + json, true);
                data.setUnion_data(json);
                data.setReportDataIsExist(true);
                isReportParsed = true;
            } else {
                isReportParsed = false;
            }
            
            // This debug line runs on both branches, before the not-found error log, but is
            // skipped if the walk threw.
            LogUtils.d(XorDecoderD.decrypt(new byte[]{}, ""), true);
            if (!isReportParsed)
                LogUtils.e(XorDecoderD.decrypt(new byte[]{}, ""), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fillReportFields(unionAppId, unionPlaceId, appId, placementId, adType, data);
        return data;
    }
    
    /**
     * Copies the caller's ids and the two constant fields into data; adType is converted to its
     * decimal string, so 3 becomes "3". Only these seven fields are written, leaving union_data
     * and reportDataIsExist as the parse step set them.
     */
    private void fillReportFields(String unionAppId, String unionPlaceId, String appId, String placementId, int adType, ABReportData data) {
        data.setApp_id(appId);
        data.setOs(os);
        data.setPlacement_id(placementId);
        data.setPlatform_type(platformType);
        data.setAd_type(String.valueOf(adType));
        data.setUnion_app_id(unionAppId);
        data.setUnion_place_id(unionPlaceId);
    }
}
