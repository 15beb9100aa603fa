/*
 * Builds ABReportData for Baidu ads of each format. Each builder turns the SDK ad object into JSON
 * through AdDataParser, follows a chain of nested keys to a raw report payload, and sometimes
 * re-parses and trims it before storing it as union_data with reportDataIsExist set. Every builder
 * then calls fillCommonFields, so the ID, OS, platform and ad-type fields are filled even when
 * extraction found nothing. Most paths catch and log parse exceptions, but the express
 * interstitial branch has no try block. The singleton is created lazily by getInstance.
 */
package com.ab.ads.report;

import android.util.Log;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.adapter.baidu.BaiduFullScreenVideoAd;
import com.ab.ads.entity.ABReportData;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ReportBuilder {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ReportBuilder instance;
    /**
     * Sent as platform_type on every report, whatever the ad format.
     */
    private String platformType = "3";
    private String os = "android";

    public static ReportBuilder getInstance() {
        if(instance == null){
            instance = new ReportBuilder();
        }
        return instance;
    }

    /**
     * Reaches the splash payload through five nested toJsonObject and get steps. The payload text
     * is parsed again as a JSON object, and the first element of one of its arrays becomes
     * union_data. If that array is empty, get(0) throws, the catch logs it, and union_data is left
     * unset.
     */
    public ABReportData buildSplashReport(Object resultSplashAd, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        //上报数据
        ABReportData reportData = new ABReportData();

        //try to parse data from baidu
        try {
            Object bd_report_data = AdDataParser.toJsonObject(AdDataParser.toJsonObject(AdDataParser.toJsonObject(AdDataParser.toJsonObject(AdDataParser.toJsonObject(resultSplashAd)
                    .get(""))
                    .get(""))
                    .get("adProdTemplate"))
                    .get(""))
                    .get("");

            // A value counts only when it is non-null and not empty by isEmptyForReport. Otherwise
            // it is reset to null, so the single null check below logs the failure in both cases.
            if(bd_report_data != null && !StringUtils.isEmptyForReport(bd_report_data.toString())) {
                JsonArray asJsonArray = new JsonParser().parse(bd_report_data.toString()).getAsJsonObject().getAsJsonArray("");
                JsonObject src = asJsonArray.get(0).getAsJsonObject();
                LogUtils.e("print", "" + src.toString(), true);
                reportData.setUnion_data(src.toString());
                reportData.setReportDataIsExist(true);
            }
            else{
                bd_report_data = null;
            }

            if(bd_report_data == null){
                LogUtils.e("bd splash report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! \u8bf7\u901a\u77e5\u5f00\u53d1\u8005\u5904\u7406", false);
            }
        } catch (Exception exception) {
            // Unlike the other builders, splash failures go through LogUtils with the full stack
            // trace string instead of printStackTrace.
            LogUtils.e(Log.getStackTraceString(exception), true);
        }

        // This runs after the try block, so the common fields are filled whether parsing worked or
        // not. On failure, reportDataIsExist is never set to true here.
        fillCommonFields(unionAppId, unionPlaceId, appId, placementId, adType, reportData);
        return reportData;
    }

    /**
     * Writes the fields every report needs. adType is stored as its decimal string, so 4 becomes
     * "4", and os and platformType come from the instance fields. The arguments are stored as
     * given, including nulls.
     */
    private void fillCommonFields(String unionAppId, String unionPlaceId, String appId, String placementId, int adType, ABReportData reportData) {
        //common fields(must)
        reportData.setApp_id(appId);
        reportData.setOs(os);
        reportData.setPlacement_id(placementId);
        reportData.setPlatform_type(platformType);
        reportData.setAd_type(String.valueOf(adType));
        reportData.setUnion_app_id(unionAppId);
        reportData.setUnion_place_id(unionPlaceId);
    }

    /**
     * Reads the payload from the object under mFeedsProd and parses it as a JSON object. It drops
     * the html and ad_html entries before storing the rest, so union_data carries only the
     * non-HTML fields.
     */
    public ABReportData buildNativeReport(NativeResponse bdNativeAd, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        //上报数据
        ABReportData reportData = new ABReportData();

        Object bd_report_data;
        //try to parse data from baidu
        try {
            JsonObject parser = AdDataParser.toJsonObject(bdNativeAd);

            JsonObject mFeedsProd = AdDataParser.toJsonObject(parser.get("mFeedsProd"));

            bd_report_data = mFeedsProd.get("");
            if(bd_report_data != null && !StringUtils.isEmptyForReport(bd_report_data.toString())) {
                JsonObject adReportData = new JsonParser().parse(bd_report_data.toString()).getAsJsonObject();
                // Gson's remove returns null for an absent key without throwing, so a payload with
                // no html entries passes through unchanged.
                adReportData.remove("html");    //删除源数据中的html广告
                adReportData.remove("ad_html");    //删除源数据中的html广告
                LogUtils.e("print", "" + adReportData, true);
                reportData.setUnion_data(adReportData.toString());
                reportData.setReportDataIsExist(true);
            } else {
                bd_report_data = null;
            }

            if(bd_report_data == null){
                LogUtils.e("bd native report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! \u8bf7\u901a\u77e5\u5f00\u53d1\u8005\u5904\u7406", false);
            }
        } catch (Exception exception) {
            // On an exception, union_data stays unset and only the common fields below are filled.
            exception.printStackTrace();
        }

        fillCommonFields(unionAppId, unionPlaceId, appId, placementId, adType, reportData);

        return reportData;
    }

    /**
     * Goes one level into the express response, parses the payload, and keeps only the first
     * element of one of its arrays. Only ad_html is removed here, not html.
     */
    public ABReportData buildNativeExpressReport(ExpressResponse bdNativeExpressAd, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {

        Object bd_report_data;
        //上报数据
        ABReportData reportData = new ABReportData();

        //try to parse data from baidu
        try {
            JsonObject parser = AdDataParser.toJsonObject(bdNativeExpressAd);

            JsonObject exposure_stat_report_data = AdDataParser.toJsonObject(parser.get(""));

            bd_report_data = exposure_stat_report_data.get("");
            if(bd_report_data != null && !StringUtils.isEmptyForReport(bd_report_data.toString())) {
                JsonObject stat_report_data_new = new JsonParser().parse(bd_report_data.toString()).getAsJsonObject();
                // This replaces the parsed object with the array's first element. An empty array
                // or a missing key throws here, the catch handles it, and union_data stays unset.
                stat_report_data_new = stat_report_data_new.get("").getAsJsonArray().get(0).getAsJsonObject();
                stat_report_data_new.remove("ad_html");    //删除源数据中广告html
                LogUtils.e("print", "" + stat_report_data_new.toString(), true);
                reportData.setUnion_data(stat_report_data_new.toString());
                reportData.setReportDataIsExist(true);
            }else{
                bd_report_data = null;
            }

            if(bd_report_data == null){
                LogUtils.e("bd native express report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! \u8bf7\u901a\u77e5\u5f00\u53d1\u8005\u5904\u7406", false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        fillCommonFields(unionAppId, unionPlaceId, appId, placementId, adType, reportData);

        return reportData;
    }

    /**
     * Goes three levels down to adProdTemplate and one more to the payload. Unlike native, express
     * and reward, the banner payload is stored as its raw text, with no re-parsing and no HTML
     * removed.
     */
    public ABReportData buildBannerReport(Object bdBannerAd, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        //上报数据
        ABReportData reportData = new ABReportData();

        Object bd_report_data;
        //try to parse data from baidu
        try {
            JsonObject parser = AdDataParser.toJsonObject(bdBannerAd);

            JsonObject adProd = AdDataParser.toJsonObject(AdDataParser.toJsonObject(AdDataParser.toJsonObject(parser.get("")).get("")).get("adProdTemplate"));
            bd_report_data = AdDataParser.toJsonObject(adProd.get("")).get("");

            // A missing or empty payload is reset to null, so the failure log below fires.
            if(bd_report_data != null && !StringUtils.isEmptyForReport(bd_report_data.toString())) {
                LogUtils.e("print", "" + bd_report_data.toString(), true);
                reportData.setUnion_data(bd_report_data.toString());
                reportData.setReportDataIsExist(true);
            }else{
                bd_report_data = null;
            }

            if(bd_report_data == null){
                LogUtils.e("bd banner report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! \u8bf7\u901a\u77e5\u5f00\u53d1\u8005\u5904\u7406", false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        fillCommonFields(unionAppId, unionPlaceId, appId, placementId, adType, reportData);

        return reportData;
    }

    /**
     * Chooses the extraction path with isBdIsExpress: express ads are read through
     * mNativeInterstitialAdProd, others through mXInterstitial, and both store the payload text
     * unchanged. A null mBdAdSlot throws before any parsing starts.
     */
    public ABReportData buildInterstitialReport(Object bdInterstitialAd, ABAdSlot mBdAdSlot, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {

        Object bd_report_data;
        //上报数据
        ABReportData reportData = new ABReportData();

        //try to parse data from baidu
        if(mBdAdSlot.isBdIsExpress()) {
            // This branch has no try/catch, so an exception while walking the express object
            // reaches the caller and fillCommonFields is never called.
            JsonObject parser = AdDataParser.toJsonObject(bdInterstitialAd);

            JsonObject mNativeInterstitialAdProd = AdDataParser.toJsonObject(parser.get("mNativeInterstitialAdProd"));
            JsonObject adProdTemplate = AdDataParser.toJsonObject(AdDataParser.toJsonObject(mNativeInterstitialAdProd.get("")).get("adProdTemplate"));

            bd_report_data = AdDataParser.toJsonObject(adProdTemplate.get("")).get("");

            if(bd_report_data != null && !StringUtils.isEmptyForReport(bd_report_data.toString())) {
                reportData.setUnion_data(bd_report_data.toString());
                reportData.setReportDataIsExist(true);
            }else{
                bd_report_data = null;
            }

            if(bd_report_data == null){
                LogUtils.e("bd interstitial report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! \u8bf7\u901a\u77e5\u5f00\u53d1\u8005\u5904\u7406", false);
            }
        }
        else {
            // The non-express path catches exceptions, so a failed walk still returns a report
            // with only the common fields.
            try {
                JsonObject parser = AdDataParser.toJsonObject(bdInterstitialAd);

                JsonObject mXInterstitial = AdDataParser.toJsonObject(parser.get("mXInterstitial"));

                JsonObject playInfo = AdDataParser.toJsonObject(AdDataParser.toJsonObject(mXInterstitial.get("")).get("adProdTemplate"));

                bd_report_data = AdDataParser.toJsonObject(playInfo.get("")).get("");

                if(bd_report_data != null && !StringUtils.isEmptyForReport(bd_report_data.toString())) {
                    reportData.setUnion_data(bd_report_data.toString());
                    reportData.setReportDataIsExist(true);
                }else{
                    bd_report_data = null;
                }

                if(bd_report_data == null){
                    LogUtils.e("bd interstitial report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! \u8bf7\u901a\u77e5\u5f00\u53d1\u8005\u5904\u7406", false);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        //common fields(must)
        fillCommonFields(unionAppId, unionPlaceId, appId, placementId, adType, reportData);

        return reportData;
    }

    /**
     * Goes four levels down to the payload and parses it, then takes the first element of one of
     * its arrays and removes ad_html before storing it. An empty array throws at get(0), and the
     * catch leaves union_data unset.
     */
    public ABReportData buildRewardReport(Object bdRewardAd, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        Object bd_report_data;
        //上报数据
        ABReportData reportData = new ABReportData();

        //try to parse data from baidu
        try {
            JsonObject parser = AdDataParser.toJsonObject(bdRewardAd);

            JsonObject adProdTemplate = AdDataParser.toJsonObject(AdDataParser.toJsonObject(AdDataParser.toJsonObject(parser.get("")).get("")).get("adProdTemplate"));
            bd_report_data = AdDataParser.toJsonObject(adProdTemplate.get("")).get("");

            if(bd_report_data != null && !StringUtils.isEmptyForReport(bd_report_data.toString())) {
                JsonObject src_report_data_new = new JsonParser().parse(bd_report_data.toString()).getAsJsonObject().get("").getAsJsonArray().get(0).getAsJsonObject();
                src_report_data_new.remove("ad_html");    //删除源数据中的html广告
                LogUtils.e("print", "" + src_report_data_new.toString(), true);
                reportData.setUnion_data(src_report_data_new.toString());
                reportData.setReportDataIsExist(true);
            }
            else{
                bd_report_data = null;
            }

            if(bd_report_data == null){
                LogUtils.e("bd reward report parse fail----------------------------------!!!!!!!!!!!!!!!!!!! \u8bf7\u901a\u77e5\u5f00\u53d1\u8005\u5904\u7406", false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        fillCommonFields(unionAppId, unionPlaceId, appId, placementId, adType, reportData);

        return reportData;
    }

    /**
     * Casts to BaiduFullScreenVideoAd and builds the report from the video ad it wraps. Any other
     * type throws ClassCastException, and this method does not catch it.
     */
    public ABReportData buildRewardReportFromAd(Object bdRewardAd, String unionAppId, String unionPlaceId, String appId, String placementId, int adType) {
        return buildRewardReport(((BaiduFullScreenVideoAd)bdRewardAd).getFullScreenVideoAd(), unionAppId, unionPlaceId, appId, placementId, adType);
    }

}
