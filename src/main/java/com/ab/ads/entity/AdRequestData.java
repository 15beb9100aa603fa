/*
 * Records one ad request for reporting: ad type and placement, a total timeout plus one timeout
 * per ad platform, a flow id, per-platform SDK version strings, a first-time value, CPU and memory
 * readings, and a list of AdResultInfo entries. copyBaseData builds a fresh instance with the
 * scalar fields so that a new record can start from the same base without sharing the result list.
 * The nested AdResultInfo records the outcome of one attempt: platform and placement ids, start
 * and end times, whether an ad came back, error details, timeout and show flags, node type, ad
 * count and filter details.
 */
package com.ab.ads.entity;

import com.XorDecoderG;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdRequestData implements Serializable {
    private int adType; //广告类型
    private String placementId; // 广告位id

    // 超时时间
    private int totalTimeout; // 总超时时间
    /**
     * Each per-platform timeout is an independent int, and nothing here checks that it stays
     * within totalTimeout.
     */
    private int abTimeout; // 广告超时
    private int gdtTimeout; // 广点通超时
    private int ttTimeout; // 穿山甲超时
    private int bdTimeout; // 百度超时
    private int ksTimeout; // 快手超时

    // 业务流水号
    private String flowUniqueId;

    // 广告sdk版本号
    private String ABSDKVersion = "";
    /**
     * Version fields start from literals rather than null, so their getters return non-null values
     * unless a setter stores null. copyBaseData carries them over unchanged.
     */
    private String GDTSDKVersion = "";
    private String TTSDKVersion = "";
    private String BDSDKVersion = "";
    private String KSSDKVersion = "";

    /**
     * Kept as a String with no parsing or format check.
     */
    private String firstTime;

    /**
     * CPU and memory readings are Strings, so their units and formatting are whatever the caller
     * writes.
     */
    private String cpuUsage;
    private String memTotal;
    private String memFree;

    /**
     * Only ever appended to, never replaced. copyBaseData leaves it out, so a copy begins with its
     * own empty list.
     */
    private List<AdResultInfo> mABAdUnionReqDataList = new ArrayList<>();

    /**
     * Copies every field except mABAdUnionReqDataList through the setters; String references are
     * shared, which causes no problem because strings are immutable. Example: an instance with
     * adType 2 and three AdResultInfo entries yields a copy with adType 2 and an empty list. Any
     * field added to this class must also be copied here, or the copy will hold that field's
     * default.
     */
    public AdRequestData copyBaseData() {
        AdRequestData copyData = new AdRequestData();
        copyData.setAdType(adType);
        copyData.setPlacementId(placementId);

        // 超时时间
        copyData.setTotalTimeout(totalTimeout);
        copyData.setAbTimeout(abTimeout);
        copyData.setGdtTimeout(gdtTimeout);
        copyData.setTtTimeout(ttTimeout);
        copyData.setBdTimeout(bdTimeout);
        copyData.setKsTimeout(ksTimeout);

        copyData.setFlowUniqueId(flowUniqueId);

        copyData.setABSDKVersion(ABSDKVersion);
        copyData.setGDTSDKVersion(GDTSDKVersion);
        copyData.setTTSDKVersion(TTSDKVersion);
        copyData.setBDSDKVersion(BDSDKVersion);
        copyData.setKSSDKVersion(KSSDKVersion);

        copyData.setFirstTime(firstTime);

        copyData.setCpuUsage(cpuUsage);
        copyData.setMemFree(memFree);
        copyData.setMemTotal(memTotal);

        return copyData;
    }

    public String getABSDKVersion() {
        return ABSDKVersion;
    }

    public void setABSDKVersion(String ABSDKVersion) {
        this.ABSDKVersion = ABSDKVersion;
    }

    public String getGDTSDKVersion() {
        return GDTSDKVersion;
    }

    public void setGDTSDKVersion(String GDTSDKVersion) {
        this.GDTSDKVersion = GDTSDKVersion;
    }

    public String getTTSDKVersion() {
        return TTSDKVersion;
    }

    public void setTTSDKVersion(String TTSDKVersion) {
        this.TTSDKVersion = TTSDKVersion;
    }

    public String getBDSDKVersion() {
        return BDSDKVersion;
    }

    public void setBDSDKVersion(String BDSDKVersion) {
        this.BDSDKVersion = BDSDKVersion;
    }

    public String getKSSDKVersion() {
        return KSSDKVersion;
    }

    public void setKSSDKVersion(String KSSDKVersion) {
        this.KSSDKVersion = KSSDKVersion;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getFlowUniqueId() {
        return flowUniqueId;
    }

    public void setFlowUniqueId(String flowUniqueId) {
        this.flowUniqueId = flowUniqueId;
    }

    public String getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(String cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public String getMemTotal() {
        return memTotal;
    }

    public void setMemTotal(String memTotal) {
        this.memTotal = memTotal;
    }

    public String getMemFree() {
        return memFree;
    }

    public void setMemFree(String memFree) {
        this.memFree = memFree;
    }

    public int getTotalTimeout() {
        return totalTimeout;
    }

    public void setTotalTimeout(int totalTimeout) {
        this.totalTimeout = totalTimeout;
    }

    public int getAbTimeout() {
        return abTimeout;
    }

    public void setAbTimeout(int abTimeout) {
        this.abTimeout = abTimeout;
    }

    public int getGdtTimeout() {
        return gdtTimeout;
    }

    public void setGdtTimeout(int gdtTimeout) {
        this.gdtTimeout = gdtTimeout;
    }

    public int getTtTimeout() {
        return ttTimeout;
    }

    public void setTtTimeout(int ttTimeout) {
        this.ttTimeout = ttTimeout;
    }

    public int getBdTimeout() {
        return bdTimeout;
    }

    public void setBdTimeout(int bdTimeout) {
        this.bdTimeout = bdTimeout;
    }

    public int getKsTimeout() {
        return ksTimeout;
    }

    public void setKsTimeout(int ksTimeout) {
        this.ksTimeout = ksTimeout;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }


    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Despite its set prefix, this appends to the list rather than replacing it. Passing the same
     * object twice stores it twice, and null is stored as an entry.
     */
    public void setAbAdUnionReqData(AdResultInfo abAdUnionReqData) {
        this.mABAdUnionReqDataList.add(abAdUnionReqData);
    }

    /**
     * Returns the live list, so anything the caller adds to it becomes part of this request.
     */
    public List<AdResultInfo> getABAdUnionReqDataList() {
        return mABAdUnionReqDataList;
    }


    /**
     * Most accessor names differ from the field names they use: getErrorStr reads error_reason,
     * isTimeout reads is_time_out, and getUnionPlacementId reads union_place_id. Search by field
     * name when tracing a value.
     */
    public static class AdResultInfo implements Serializable {
        private String platform_type = "";
        private String union_place_id = "";
        private String union_app_id = "";
        private String start_time = XorDecoderG.decrypt(new byte[]{}, "");
        private String end_time = XorDecoderG.decrypt(new byte[]{}, "");
        /**
         * The primitive flags and counts below default to false and 0 until set.
         */
        private boolean is_get_ad;
        private String error_reason = "";
        private int error_code;
        private boolean is_time_out;
        private boolean is_can_show;
        private int node_type;
        private boolean is_bottom_ad;
        private int ad_count;

        /**
         * These three strings stay null until set, unlike the literal-initialized strings above.
         */
        private String process_info;
        /**
         * Typed as String rather than boolean, so its values are whatever text the caller stores.
         */
        private String is_fake;
        private String filter_result;

        public String getPlatformType() {
            return platform_type;
        }

        public void setPlatformType(String platformType) {
            this.platform_type = platformType;
        }

        public String getUnionPlacementId() {
            return union_place_id;
        }

        public void setUnionPlacementId(String unionPlacementId) {
            this.union_place_id = unionPlacementId;
        }

        public String getUnionAppId() {
            return union_app_id;
        }

        public void setUnionAppId(String unionAppId) {
            this.union_app_id = unionAppId;
        }

        public String getStartTime() {
            return start_time;
        }

        public void setStartTime(String startTime) {
            this.start_time = startTime;
        }

        public String getEndTime() {
            return end_time;
        }

        public void setEndTime(String endTime) {
            this.end_time = endTime;
        }

        public boolean isGetAd() {
            return is_get_ad;
        }

        public void setGetAd(boolean getAd) {
            this.is_get_ad = getAd;
        }

        public String getErrorStr() {
            return error_reason;
        }

        public void setErrorStr(String errorStr) {
            this.error_reason = errorStr;
        }

        public int getErrorCode() {
            return error_code;
        }

        public void setErrorCode(int errorCode) {
            this.error_code = errorCode;
        }

        public boolean isTimeout() {
            return is_time_out;
        }

        /**
         * Sets a flag, not a duration: it records whether the attempt timed out.
         */
        public void setTimeout(boolean isTimeout) {
            this.is_time_out = isTimeout;
        }

        public boolean isCanShow() {
            return is_can_show;
        }

        public void setCanShow(boolean canShow) {
            this.is_can_show = canShow;
        }

        public int getNodeType() {
            return node_type;
        }

        public void setNodeType(int nodeType) {
            this.node_type = nodeType;
        }

        public boolean isBottomAd() {
            return is_bottom_ad;
        }

        public void setBottomAd(boolean bottomAd) {
            this.is_bottom_ad = bottomAd;
        }

        public int getAd_count() {
            return ad_count;
        }

        public void setAd_count(int ad_count) {
            this.ad_count = ad_count;
        }

        public String getProcess_info() {
            return process_info;
        }

        public void setProcess_info(String process_info) {
            this.process_info = process_info;
        }

        public String getIs_fake() {
            return is_fake;
        }

        public void setIs_fake(String is_fake) {
            this.is_fake = is_fake;
        }

        public String getFilter_result() {
            return filter_result;
        }

        public void setFilter_result(String filter_result) {
            this.filter_result = filter_result;
        }
    }
}
