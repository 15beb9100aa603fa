/*
 * Builds ABReportData records for ad reporting by reading fields out of an ad object with
 * AdDataParser.getFieldMap, parsing one nested value as JSON, and taking the first element of an
 * array inside it as the union data. Every build method creates a new record and runs that lookup
 * inside a try block. It then sets the app, placement, OS, platform type, ad type and union ids
 * from its arguments and the two instance fields. A failure in the lookup is printed and
 * swallowed, so callers still get a record with the basic fields but no union data. The methods
 * differ only in the declared type of the ad parameter and, for feed ads, the shape of one log
 * call.
 */
package com.ab.ads.report;

import com.XorDecoderC;
import com.ab.ads.entity.ABReportData;
import com.bellalor.commonlib.utils.JsonUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告上报数据构建类
 * 用于构建各种广告类型的上报数据
 */
public class ReportDataBuilder {
    
    /**
     * Shared instance, created on the first getInstance call and returned by later calls.
     */
    private static ReportDataBuilder instance;
    /**
     * Written unchanged into platform_type of every record built here; nothing in this class
     * reassigns it.
     */
    private String mPlatformType = "4";
    /**
     * Written into os of every record; like the platform type it is only set at its declaration.
     */
    private String mOs = "android";
    
    public static ReportDataBuilder getInstance() {
        if (instance == null) {
            instance = new ReportDataBuilder();
        }
        return instance;
    }
    
    /**
     * 构建广告上报数据
     */
    public ABReportData buildReportData(Object ad, String ujApId, String ujPlId, String appId, String placementId, int adType) {
        // A new record per call, so a returned record is not shared with other results.
        ABReportData reportData = new ABReportData();
        try {
            // Two levels of reflection: the field map of the ad yields one value, and that value's
            // own field map yields another, whose toString text is parsed as JSON. If the inner
            // lookup gives null, toString throws and control jumps to the catch.
            JSONObject jsonObject = JsonUtils.getJSONObeject(AdDataParser.getFieldMap(AdDataParser.getFieldMap(ad)
                    .get(XorDecoderC.decrypt(new byte[]{}, "")))
                    .get(XorDecoderC.decrypt(new byte[]{}, ""))
                    .toString());
            // The null check skips the union-data step when the text does not yield a JSON object,
            // without logging anything.
            if (jsonObject != null) {
                // optJSONArray returns null when the key is missing or not an array; length() on
                // that null throws, the catch handles it, and the record keeps only the basic
                // fields.
                JSONArray mItemsArray = jsonObject.optJSONArray(XorDecoderC.decrypt(new byte[]{}, ""));
                Object mItem = null;
                // Only the first element is used. For an array of two objects, mReportData becomes
                // the first object's JSON text; for an empty array, mItem stays null and
                // mReportData stays an empty string.
                if (mItemsArray.length() > 0) {
                    mItem = mItemsArray.get(0);
                }
                String mReportData = "";
                if (mItem != null) {
                    mReportData = mItem.toString();
                }
                
                // The union data and the exist flag are set together and only in this branch, so a
                // record whose flag is true here also carries the text.
                if (!StringUtils.isEmptyForReport(mReportData)) {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), mReportData, true);
                    reportData.setUnion_data(mReportData);
                    reportData.setReportDataIsExist(true);
                } else {
                    // Text the helper rejects is logged, and neither the union data nor the flag
                    // is set.
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            // The exception is printed and not rethrown; execution continues to the basic fields
            // below.
            e.printStackTrace();
        }

        // 填充基本上报字段
        reportData.setApp_id(appId);
        // These setters run after the try block, so they apply whether or not the lookup
        // succeeded.
        reportData.setOs(mOs);
        reportData.setPlacement_id(placementId);
        reportData.setPlatform_type(mPlatformType);
        // adType is stored as decimal text, e.g. 3 becomes "3".
        reportData.setAd_type(String.valueOf(adType));
        // ujApId and ujPlId are copied as given, with no check for null or empty values.
        reportData.setUnion_app_id(ujApId);
        reportData.setUnion_place_id(ujPlId);
        
        return reportData;
    }
    
    /**
     * Same steps as buildReportData: the same lookup expressions, the same first-element rule and
     * the same basic fields.
     */
    public ABReportData buildBidReportData(Object ad, String ujApId, String ujPlId, String appId, String placementId, int adType) {
        ABReportData reportData = new ABReportData();
        try {
            JSONObject jsonObject = JsonUtils.getJSONObeject(AdDataParser.getFieldMap(AdDataParser.getFieldMap(ad)
                    .get(XorDecoderC.decrypt(new byte[]{}, "")))
                    .get(XorDecoderC.decrypt(new byte[]{}, ""))
                    .toString());
            if (jsonObject != null) {
                JSONArray mItemsArray = jsonObject.optJSONArray(XorDecoderC.decrypt(new byte[]{}, ""));
                Object mItem = null;
                if (mItemsArray.length() > 0) {
                    // As above, only index 0 is read, and an empty array leads to the empty-string
                    // branch.
                    mItem = mItemsArray.get(0);
                }
                String mReportData = "";
                if (mItem != null) {
                    mReportData = mItem.toString();
                }
                
                if (!StringUtils.isEmptyForReport(mReportData)) {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), mReportData, true);
                    reportData.setUnion_data(mReportData);
                    reportData.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            // A failed lookup still returns a record, with only the fields set below.
            e.printStackTrace();
        }

        // 填充基本上报字段
        reportData.setApp_id(appId);
        reportData.setOs(mOs);
        reportData.setPlacement_id(placementId);
        reportData.setPlatform_type(mPlatformType);
        reportData.setAd_type(String.valueOf(adType));
        reportData.setUnion_app_id(ujApId);
        reportData.setUnion_place_id(ujPlId);
        
        return reportData;
    }
    
    /**
     * Same steps as buildReportData, including swallowing lookup failures and always filling the
     * basic fields.
     */
    public ABReportData buildCacheReportData(Object ad, String ujApId, String ujPlId, String appId, String placementId, int adType) {
        ABReportData reportData = new ABReportData();
        try {
            JSONObject jsonObject = JsonUtils.getJSONObeject(AdDataParser.getFieldMap(AdDataParser.getFieldMap(ad)
                    .get(XorDecoderC.decrypt(new byte[]{}, "")))
                    .get(XorDecoderC.decrypt(new byte[]{}, ""))
                    .toString());
            if (jsonObject != null) {
                JSONArray mItemsArray = jsonObject.optJSONArray(XorDecoderC.decrypt(new byte[]{}, ""));
                Object mItem = null;
                if (mItemsArray.length() > 0) {
                    // The first element alone becomes the union data; later elements are ignored.
                    mItem = mItemsArray.get(0);
                }
                String mReportData = "";
                if (mItem != null) {
                    mReportData = mItem.toString();
                }
                
                if (!StringUtils.isEmptyForReport(mReportData)) {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), mReportData, true);
                    reportData.setUnion_data(mReportData);
                    reportData.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            // Printed and swallowed, so the cache record is returned even when reflection fails.
            e.printStackTrace();
        }

        // 填充基本上报字段
        reportData.setApp_id(appId);
        reportData.setOs(mOs);
        reportData.setPlacement_id(placementId);
        reportData.setPlatform_type(mPlatformType);
        reportData.setAd_type(String.valueOf(adType));
        reportData.setUnion_app_id(ujApId);
        reportData.setUnion_place_id(ujPlId);
        
        return reportData;
    }
    
    /**
     * Same steps as buildReportData; the Object parameter is read only through the reflective
     * field map.
     */
    public ABReportData buildDownloadReportData(Object ad, String ujApId, String ujPlId, String appId, String placementId, int adType) {
        ABReportData reportData = new ABReportData();
        try {
            JSONObject jsonObject = JsonUtils.getJSONObeject(AdDataParser.getFieldMap(AdDataParser.getFieldMap(ad)
                    .get(XorDecoderC.decrypt(new byte[]{}, "")))
                    .get(XorDecoderC.decrypt(new byte[]{}, ""))
                    .toString());
            if (jsonObject != null) {
                JSONArray mItemsArray = jsonObject.optJSONArray(XorDecoderC.decrypt(new byte[]{}, ""));
                Object mItem = null;
                if (mItemsArray.length() > 0) {
                    // Index 0 only; with an empty array mItem stays null and the text stays empty.
                    mItem = mItemsArray.get(0);
                }
                String mReportData = "";
                if (mItem != null) {
                    mReportData = mItem.toString();
                }
                
                if (!StringUtils.isEmptyForReport(mReportData)) {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), mReportData, true);
                    reportData.setUnion_data(mReportData);
                    reportData.setReportDataIsExist(true);
                } else {
                    // Rejected text is logged without setting the union data or the flag.
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 填充基本上报字段
        reportData.setApp_id(appId);
        reportData.setOs(mOs);
        reportData.setPlacement_id(placementId);
        reportData.setPlatform_type(mPlatformType);
        reportData.setAd_type(String.valueOf(adType));
        reportData.setUnion_app_id(ujApId);
        reportData.setUnion_place_id(ujPlId);
        
        return reportData;
    }
    
    /**
     * 构建Feed广告上报数据
     */
    public ABReportData buildFeedAdReportData(KsFeedAd ksFeedAd, String ujApId, String ujPlId, String appId, String placementId, int adType) {
        // Takes a KsFeedAd rather than an Object, but reads it with the same reflective lookups as
        // the Object-based builders.
        ABReportData reportData = new ABReportData();
        try {
            JSONObject jsonObject = JsonUtils.getJSONObeject(AdDataParser.getFieldMap(AdDataParser.getFieldMap(ksFeedAd)
                    .get(XorDecoderC.decrypt(new byte[]{}, "")))
                    .get(XorDecoderC.decrypt(new byte[]{}, ""))
                    .toString());
            if (jsonObject != null) {
                JSONArray mItemsArray = jsonObject.optJSONArray(XorDecoderC.decrypt(new byte[]{}, ""));
                Object mItem = null;
                if (mItemsArray.length() > 0) {
                    mItem = mItemsArray.get(0);
                }
                String mReportData = "";
                if (mItem != null) {
                    mReportData = mItem.toString();
                }
                
                if (!StringUtils.isEmptyForReport(mReportData)) {
                    // Unlike the other builders, the tag text and the union data are joined into
                    // one message string here instead of being passed as separate arguments.
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, "") + mReportData, true);
                    reportData.setUnion_data(mReportData);
                    reportData.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            // The exception is swallowed, so the feed record is still returned with the basic
            // fields.
            e.printStackTrace();
        }

        // 填充基本上报字段
        reportData.setApp_id(appId);
        reportData.setOs(mOs);
        reportData.setPlacement_id(placementId);
        reportData.setPlatform_type(mPlatformType);
        reportData.setAd_type(String.valueOf(adType));
        reportData.setUnion_app_id(ujApId);
        reportData.setUnion_place_id(ujPlId);
        
        return reportData;
    }
    
    /**
     * 构建Draw广告上报数据
     */
    public ABReportData buildDrawAdReportData(KsDrawAd ksDrawAd, String ujApId, String ujPlId, String appId, String placementId, int adType) {
        // Takes a KsDrawAd but otherwise follows the same lookup and fill steps as the
        // Object-based builders.
        ABReportData reportData = new ABReportData();
        try {
            JSONObject jsonObject = JsonUtils.getJSONObeject(AdDataParser.getFieldMap(AdDataParser.getFieldMap(ksDrawAd)
                    .get(XorDecoderC.decrypt(new byte[]{}, "")))
                    .get(XorDecoderC.decrypt(new byte[]{}, ""))
                    .toString());
            if (jsonObject != null) {
                JSONArray mItemsArray = jsonObject.optJSONArray(XorDecoderC.decrypt(new byte[]{}, ""));
                Object mItem = null;
                // Only the first array element is read for the draw ad as well.
                if (mItemsArray.length() > 0) {
                    mItem = mItemsArray.get(0);
                }
                String mReportData = "";
                if (mItem != null) {
                    mReportData = mItem.toString();
                }
                
                if (!StringUtils.isEmptyForReport(mReportData)) {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), mReportData, true);
                    reportData.setUnion_data(mReportData);
                    reportData.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            // Swallowed like the others; the draw record is returned with basic fields only.
            e.printStackTrace();
        }

        // 填充基本上报字段
        reportData.setApp_id(appId);
        reportData.setOs(mOs);
        reportData.setPlacement_id(placementId);
        reportData.setPlatform_type(mPlatformType);
        reportData.setAd_type(String.valueOf(adType));
        reportData.setUnion_app_id(ujApId);
        reportData.setUnion_place_id(ujPlId);
        
        return reportData;
    }
    
    public ABReportData buildExpressReportData(Object ad, String ujApId, String ujPlId, String appId, String placementId, int adType) {
        // Same steps as buildReportData, applied to an express ad passed as Object.
        ABReportData reportData = new ABReportData();
        try {
            JSONObject jsonObject = JsonUtils.getJSONObeject(AdDataParser.getFieldMap(AdDataParser.getFieldMap(ad)
                    .get(XorDecoderC.decrypt(new byte[]{}, "")))
                    .get(XorDecoderC.decrypt(new byte[]{}, ""))
                    .toString());
            if (jsonObject != null) {
                JSONArray mItemsArray = jsonObject.optJSONArray(XorDecoderC.decrypt(new byte[]{}, ""));
                Object mItem = null;
                if (mItemsArray.length() > 0) {
                    // First element only; an empty array leaves the text empty and sends control
                    // to the else branch.
                    mItem = mItemsArray.get(0);
                }
                String mReportData = "";
                if (mItem != null) {
                    mReportData = mItem.toString();
                }
                
                if (!StringUtils.isEmptyForReport(mReportData)) {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), mReportData, true);
                    reportData.setUnion_data(mReportData);
                    reportData.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderC.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            // Lookup failures are printed and swallowed, and the fields below are set anyway.
            e.printStackTrace();
        }

        // 填充基本上报字段
        reportData.setApp_id(appId);
        reportData.setOs(mOs);
        reportData.setPlacement_id(placementId);
        reportData.setPlatform_type(mPlatformType);
        reportData.setAd_type(String.valueOf(adType));
        reportData.setUnion_app_id(ujApId);
        // The record is returned even without union data; callers can tell the cases apart by the
        // exist flag, which is set true only in the branch above.
        reportData.setUnion_place_id(ujPlId);
        
        return reportData;
    }
}
