/*
 * Pulls reportable JSON out of ad objects and wraps it, together with caller-supplied identifiers,
 * in an ABReportData bean. Every build method takes the same path: look up one field of the ad in
 * the map from AdDataParser.getFieldMap, find a no-argument method declared on that field's
 * runtime class, invoke it with access checks disabled, parse its text with Gson, and store the
 * re-serialized JSON as union data. A failure at any step is caught and printed, so the
 * identifying fields are still filled and a bean is returned. The methods differ in parameter
 * type, in logging, in whether a missing field is logged and in whether the JSON must be an
 * object. Callers share one builder from getInstance, which also holds the platform and OS values
 * written into every bean.
 */
package com.ab.ads.report;

import com.ab.ads.entity.ABReportData;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.XorDecoderB;

import java.lang.reflect.Method;

/**
 * Builds report data for ad objects: reads a field of the ad object via reflection,
 * invokes a method on it and stores the resulting JSON as the union data.
 */
public class AdReportBuilder {


    /**
     * Written as the platform type of every bean this builder returns; nothing in this class
     * changes it, so all reports carry the same value.
     */
    private String platformType = "1";
    /**
     * Written as the OS of every bean; like platformType, it stays fixed for the life of the
     * shared instance.
     */
    private String osName = "android";


    /**
     * Created on demand by getInstance and then reused, so every caller works with the same
     * platformType and osName.
     */
    private static AdReportBuilder instance;

    public static AdReportBuilder getInstance() {
        // The first call creates the builder; each later call finds the field already set and
        // returns that same object.
        if (instance == null) {
            instance = new AdReportBuilder();
        }
        return instance;
    }

    /**
     * Extracts reportable data from an ad object. Logs an error when no data is found,
     * also when the reflected field is missing.
     *
     * @param ad             the ad object
     * @param union_app_id   the union app id
     * @param union_place_id the union placement id
     * @param app_id         the app id
     * @param pos_id         the placement id
     * @param ad_type        the ad type
     */
    public ABReportData buildFromObject(Object ad, String union_app_id, String union_place_id, String app_id, String pos_id, int ad_type) {

        // Created before the try block so that it exists, and is returned, even when the
        // reflective lookup or the JSON parsing throws.
        ABReportData channelBean = new ABReportData();

        try {
            // The key is the field name produced by XorDecoderB.decrypt; if the map holds nothing
            // under it, o is null and the method falls through to the error log below.
            Object o = AdDataParser.getFieldMap(ad).get(XorDecoderB.decrypt(new byte[]{}, ""));
            Object invoke1 = null;
            if (o != null) {
                // getDeclaredMethod searches only the runtime class of o, not its superclasses,
                // for a method with no parameters; if none matches, NoSuchMethodException is
                // caught below and union data stays unset.
                Method declaredMethod = o.getClass().getDeclaredMethod(XorDecoderB.decrypt(new byte[]{}, ""));
                // Lets the following invoke reach the method even when it is private or otherwise
                // inaccessible from this package.
                declaredMethod.setAccessible(true);
                invoke1 = declaredMethod.invoke(o);
            }
            // A null result and text that StringUtils.isEmptyForReport rejects both count as no
            // data; unlike the other builders, a missing field also lands in the else branch,
            // because invoke1 stayed null.
            if (invoke1 != null && !StringUtils.isEmptyForReport(invoke1.toString())) {
                // getAsJsonObject throws IllegalStateException when the text is valid JSON but not
                // an object, for example the array [1,2]; that is caught below, so union data
                // stays unset and the flag is not raised.
                JsonObject reportJson = new JsonParser().parse(invoke1.toString()).getAsJsonObject();
                LogUtils.d(XorDecoderB.decrypt(new byte[]{}, "") + reportJson.toString(), true);
                // Stores Gson's re-serialized form rather than the raw text, so spacing and layout
                // of the source string are not kept.
                channelBean.setUnion_data(reportJson.toString());
                // Set only after parsing succeeded, so a true flag always comes with union data.
                channelBean.setReportDataIsExist(true);
            } else {
                LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), false);
            }
        } catch (Exception e) {
            // Any reflective or parsing failure ends here, and the method still goes on to fill
            // the identifying fields.
            e.printStackTrace();
        }

        // These fields are copied from the arguments whether or not union data was found, so a
        // report can still name its app and placement.
        channelBean.setApp_id(app_id);
        channelBean.setOs(osName);
        channelBean.setPlacement_id(pos_id);
        channelBean.setPlatform_type(platformType);
        // ad_type is stored as text, so an argument of 5 becomes "5".
        channelBean.setAd_type(String.valueOf(ad_type));
        channelBean.setUnion_app_id(union_app_id);
        channelBean.setUnion_place_id(union_place_id);

        return channelBean;
    }

    /**
     * Extracts reportable data from a TTFeedAd.
     */
    public ABReportData buildFromFeedAd(TTFeedAd feedAd, String union_app_id, String union_place_id, String app_id, String pos_id, int ad_type) {
        // Follows the same path as buildFromObject, but a missing field is not logged, because the
        // error branch sits inside the null check.
        ABReportData channelBean = new ABReportData();

        try {
            Object o = AdDataParser.getFieldMap(feedAd).get(XorDecoderB.decrypt(new byte[]{}, ""));
            if (o != null) {
                Method declaredMethod = o.getClass().getDeclaredMethod(XorDecoderB.decrypt(new byte[]{}, ""));
                declaredMethod.setAccessible(true);
                Object invoke1 = declaredMethod.invoke(o);
                if (invoke1 != null && !StringUtils.isEmptyForReport(invoke1.toString())) {
                    // Kept as a JsonElement without getAsJsonObject, so any valid JSON, including
                    // an array or a bare string, becomes union data; every other builder here
                    // needs an object.
                    JsonElement reportJson = new JsonParser().parse(invoke1.toString());
                    // Logs the parsed data on success through the two-argument form of LogUtils.e.
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, "") + reportJson, true);
                    channelBean.setUnion_data(reportJson.toString());
                    channelBean.setReportDataIsExist(true);
                } else {
                    // Reached only when the field exists but its method returned null or text that
                    // StringUtils.isEmptyForReport rejects.
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            // Malformed JSON makes the parser throw and lands here with union data unset.
            e.printStackTrace();
        }

        // Filled after the try block so every return path carries the caller's identifiers.
        channelBean.setApp_id(app_id);
        channelBean.setOs(osName);
        channelBean.setPlacement_id(pos_id);
        channelBean.setPlatform_type(platformType);
        channelBean.setAd_type(String.valueOf(ad_type));
        channelBean.setUnion_app_id(union_app_id);
        channelBean.setUnion_place_id(union_place_id);

        return channelBean;
    }

    /**
     * Extracts reportable data from a TTNativeExpressAd (no log on success).
     */
    public ABReportData buildFromNativeExpressAd(TTNativeExpressAd api, String union_app_id, String union_place_id, String app_id, String pos_id, int ad_type) {
        // Differs from the Object-typed logged builders only in having no success log.
        ABReportData channelBean = new ABReportData();

        try {
            Object o = AdDataParser.getFieldMap(api).get(XorDecoderB.decrypt(new byte[]{}, ""));
            // When the field is absent nothing is logged, and the bean comes back with only the
            // identifying fields set.
            if (o != null) {
                Method declaredMethod = o.getClass().getDeclaredMethod(XorDecoderB.decrypt(new byte[]{}, ""));
                declaredMethod.setAccessible(true);
                Object invoke1 = declaredMethod.invoke(o);
                if (invoke1 != null && !StringUtils.isEmptyForReport(invoke1.toString())) {
                    // Requires a JSON object; any other JSON throws and is caught below.
                    JsonObject reportJson = new JsonParser().parse(invoke1.toString()).getAsJsonObject();
                    channelBean.setUnion_data(reportJson.toString());
                    channelBean.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            // The caught exception is only printed, so a caller detects failure only through union
            // data being unset.
            e.printStackTrace();
        }

        channelBean.setApp_id(app_id);
        channelBean.setOs(osName);
        channelBean.setPlacement_id(pos_id);
        channelBean.setPlatform_type(platformType);
        channelBean.setAd_type(String.valueOf(ad_type));
        channelBean.setUnion_app_id(union_app_id);
        channelBean.setUnion_place_id(union_place_id);

        return channelBean;
    }

    /**
     * Extracts reportable data from an ad object, logging the data on success.
     */
    public ABReportData buildFromObjectLogged(Object api, String union_app_id, String union_place_id, String app_id, String pos_id, int ad_type) {
        // Behaves like buildFromObjectAltC through buildFromObjectAltG and buildFromDrawFeedAd: an
        // object is required, success and empty results are logged, and a missing field is silent.
        ABReportData channelBean = new ABReportData();

        try {
            Object o = AdDataParser.getFieldMap(api).get(XorDecoderB.decrypt(new byte[]{}, ""));
            if (o != null) {
                Method declaredMethod = o.getClass().getDeclaredMethod(XorDecoderB.decrypt(new byte[]{}, ""));
                declaredMethod.setAccessible(true);
                // Invoked with no arguments, matching the zero-parameter lookup on the line
                // before.
                Object invoke1 = declaredMethod.invoke(o);
                if (invoke1 != null && !StringUtils.isEmptyForReport(invoke1.toString())) {
                    JsonObject reportJson = new JsonParser().parse(invoke1.toString()).getAsJsonObject();
                    // The logged text and the stored union data are the same serialized object.
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, "") + reportJson, true);
                    channelBean.setUnion_data(reportJson.toString());
                    channelBean.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            // Parse, reflection and access failures all end here without rethrowing.
            e.printStackTrace();
        }

        channelBean.setApp_id(app_id);
        channelBean.setOs(osName);
        channelBean.setPlacement_id(pos_id);
        channelBean.setPlatform_type(platformType);
        channelBean.setAd_type(String.valueOf(ad_type));
        channelBean.setUnion_app_id(union_app_id);
        channelBean.setUnion_place_id(union_place_id);

        return channelBean;
    }

    /**
     * Extracts reportable data from an ad object, logging the data on success.
     */
    public ABReportData buildFromObjectAltC(Object api, String union_app_id, String union_place_id, String app_id, String pos_id, int ad_type) {
        // Same steps as buildFromObjectLogged; each copy has its own body, so a change to one must
        // be repeated in the others.
        ABReportData channelBean = new ABReportData();

        try {
            Object o = AdDataParser.getFieldMap(api).get(XorDecoderB.decrypt(new byte[]{}, ""));
            if (o != null) {
                Method declaredMethod = o.getClass().getDeclaredMethod(XorDecoderB.decrypt(new byte[]{}, ""));
                declaredMethod.setAccessible(true);
                Object invoke1 = declaredMethod.invoke(o);
                if (invoke1 != null && !StringUtils.isEmptyForReport(invoke1.toString())) {
                    JsonObject reportJson = new JsonParser().parse(invoke1.toString()).getAsJsonObject();
                    // Logged only after the object cast succeeded, so a non-object result produces
                    // neither this log nor the empty-data log.
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, "") + reportJson, true);
                    channelBean.setUnion_data(reportJson.toString());
                    channelBean.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelBean.setApp_id(app_id);
        channelBean.setOs(osName);
        channelBean.setPlacement_id(pos_id);
        channelBean.setPlatform_type(platformType);
        channelBean.setAd_type(String.valueOf(ad_type));
        channelBean.setUnion_app_id(union_app_id);
        channelBean.setUnion_place_id(union_place_id);

        return channelBean;
    }

    /**
     * Extracts reportable data from an ad object, logging the data on success.
     */
    public ABReportData buildFromObjectAltD(Object api, String union_app_id, String union_place_id, String app_id, String pos_id, int ad_type) {
        // Same steps as buildFromObjectLogged, with the same field name and method lookup.
        ABReportData channelBean = new ABReportData();

        try {
            Object o = AdDataParser.getFieldMap(api).get(XorDecoderB.decrypt(new byte[]{}, ""));
            if (o != null) {
                Method declaredMethod = o.getClass().getDeclaredMethod(XorDecoderB.decrypt(new byte[]{}, ""));
                declaredMethod.setAccessible(true);
                Object invoke1 = declaredMethod.invoke(o);
                // The empty check runs on toString of the result, so a non-string return value is
                // judged by its text form.
                if (invoke1 != null && !StringUtils.isEmptyForReport(invoke1.toString())) {
                    JsonObject reportJson = new JsonParser().parse(invoke1.toString()).getAsJsonObject();
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, "") + reportJson, true);
                    channelBean.setUnion_data(reportJson.toString());
                    channelBean.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelBean.setApp_id(app_id);
        channelBean.setOs(osName);
        channelBean.setPlacement_id(pos_id);
        channelBean.setPlatform_type(platformType);
        channelBean.setAd_type(String.valueOf(ad_type));
        channelBean.setUnion_app_id(union_app_id);
        channelBean.setUnion_place_id(union_place_id);

        return channelBean;
    }

    /**
     * Extracts reportable data from an ad object, logging the data on success.
     */
    public ABReportData buildFromObjectAltE(Object api, String union_app_id, String union_place_id, String app_id, String pos_id, int ad_type) {
        // Same steps as buildFromObjectLogged; the ad is typed as Object, so any class can be
        // passed and a missing field simply yields no union data.
        ABReportData channelBean = new ABReportData();

        try {
            Object o = AdDataParser.getFieldMap(api).get(XorDecoderB.decrypt(new byte[]{}, ""));
            if (o != null) {
                Method declaredMethod = o.getClass().getDeclaredMethod(XorDecoderB.decrypt(new byte[]{}, ""));
                declaredMethod.setAccessible(true);
                Object invoke1 = declaredMethod.invoke(o);
                if (invoke1 != null && !StringUtils.isEmptyForReport(invoke1.toString())) {
                    JsonObject reportJson = new JsonParser().parse(invoke1.toString()).getAsJsonObject();
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, "") + reportJson, true);
                    channelBean.setUnion_data(reportJson.toString());
                    channelBean.setReportDataIsExist(true);
                } else {
                    // Reached when the method ran but returned null or text that
                    // StringUtils.isEmptyForReport rejects.
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelBean.setApp_id(app_id);
        channelBean.setOs(osName);
        channelBean.setPlacement_id(pos_id);
        channelBean.setPlatform_type(platformType);
        channelBean.setAd_type(String.valueOf(ad_type));
        channelBean.setUnion_app_id(union_app_id);
        channelBean.setUnion_place_id(union_place_id);

        return channelBean;
    }

    /**
     * Extracts reportable data from an ad object, logging the data on success.
     */
    public ABReportData buildFromObjectAltF(Object api, String union_app_id, String union_place_id, String app_id, String pos_id, int ad_type) {
        // Same steps as buildFromObjectLogged, including the silent case when the field is absent.
        ABReportData channelBean = new ABReportData();

        try {
            Object o = AdDataParser.getFieldMap(api).get(XorDecoderB.decrypt(new byte[]{}, ""));
            if (o != null) {
                Method declaredMethod = o.getClass().getDeclaredMethod(XorDecoderB.decrypt(new byte[]{}, ""));
                declaredMethod.setAccessible(true);
                Object invoke1 = declaredMethod.invoke(o);
                if (invoke1 != null && !StringUtils.isEmptyForReport(invoke1.toString())) {
                    // A JSON array or primitive fails here and is caught below rather than stored.
                    JsonObject reportJson = new JsonParser().parse(invoke1.toString()).getAsJsonObject();
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, "") + reportJson, true);
                    channelBean.setUnion_data(reportJson.toString());
                    channelBean.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelBean.setApp_id(app_id);
        channelBean.setOs(osName);
        channelBean.setPlacement_id(pos_id);
        channelBean.setPlatform_type(platformType);
        channelBean.setAd_type(String.valueOf(ad_type));
        channelBean.setUnion_app_id(union_app_id);
        channelBean.setUnion_place_id(union_place_id);

        return channelBean;
    }

    /**
     * Extracts reportable data from a TTDrawFeedAd, logging the data on success.
     */
    public ABReportData buildFromDrawFeedAd(TTDrawFeedAd feedAd, String union_app_id, String union_place_id, String app_id, String pos_id, int ad_type) {
        // Takes a TTDrawFeedAd, but reflects on its fields exactly as the Object-typed builders
        // do; the parameter type only narrows what callers may pass.
        ABReportData channelBean = new ABReportData();

        try {
            Object o = AdDataParser.getFieldMap(feedAd).get(XorDecoderB.decrypt(new byte[]{}, ""));
            if (o != null) {
                Method declaredMethod = o.getClass().getDeclaredMethod(XorDecoderB.decrypt(new byte[]{}, ""));
                declaredMethod.setAccessible(true);
                Object invoke1 = declaredMethod.invoke(o);
                if (invoke1 != null && !StringUtils.isEmptyForReport(invoke1.toString())) {
                    // Unlike buildFromFeedAd, this draw-feed variant requires the JSON to be an
                    // object.
                    JsonObject reportJson = new JsonParser().parse(invoke1.toString()).getAsJsonObject();
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, "") + reportJson, true);
                    channelBean.setUnion_data(reportJson.toString());
                    channelBean.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelBean.setApp_id(app_id);
        channelBean.setOs(osName);
        channelBean.setPlacement_id(pos_id);
        channelBean.setPlatform_type(platformType);
        channelBean.setAd_type(String.valueOf(ad_type));
        channelBean.setUnion_app_id(union_app_id);
        channelBean.setUnion_place_id(union_place_id);

        return channelBean;
    }

    /**
     * Extracts reportable data from an ad object, logging the data on success.
     */
    public ABReportData buildFromObjectAltG(Object api, String union_app_id, String union_place_id, String app_id, String pos_id, int ad_type) {
        // Same steps as buildFromObjectLogged.
        ABReportData channelBean = new ABReportData();

        try {
            Object o = AdDataParser.getFieldMap(api).get(XorDecoderB.decrypt(new byte[]{}, ""));
            if (o != null) {
                Method declaredMethod = o.getClass().getDeclaredMethod(XorDecoderB.decrypt(new byte[]{}, ""));
                declaredMethod.setAccessible(true);
                Object invoke1 = declaredMethod.invoke(o);
                if (invoke1 != null && !StringUtils.isEmptyForReport(invoke1.toString())) {
                    JsonObject reportJson = new JsonParser().parse(invoke1.toString()).getAsJsonObject();
                    // The success log joins a decoded prefix with the JSON text, as in the other
                    // logged builders.
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), XorDecoderB.decrypt(new byte[]{}, "") + reportJson, true);
                    channelBean.setUnion_data(reportJson.toString());
                    channelBean.setReportDataIsExist(true);
                } else {
                    LogUtils.e(XorDecoderB.decrypt(new byte[]{}, ""), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As in every builder, identifiers are set last and independently of the try block's
        // outcome.
        channelBean.setApp_id(app_id);
        channelBean.setOs(osName);
        channelBean.setPlacement_id(pos_id);
        channelBean.setPlatform_type(platformType);
        channelBean.setAd_type(String.valueOf(ad_type));
        channelBean.setUnion_app_id(union_app_id);
        channelBean.setUnion_place_id(union_place_id);

        return channelBean;
    }
}
