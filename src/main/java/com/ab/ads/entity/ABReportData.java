/*
 * Holds the identifiers that describe one ad report: the ad network's app and placement ids plus a
 * union_data string, the host app's own app and placement ids, platform type, ad type and OS, and
 * a flag saying whether report data exists. It can cross component or process boundaries through
 * Android's Parcel mechanism or through Java serialization. writeToParcel and the Parcel
 * constructor must handle the eight strings and the flag in the same order. CREATOR is the hook
 * the framework calls to rebuild an instance from a parcel.
 */
package com.ab.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ABReportData implements Parcelable, Serializable {

    /** 广告平台的占位id */
    private String union_data;
    private String union_app_id;
    private String union_place_id;

    /** 当前媒体的占位id */
    private String app_id;
    private String placement_id;

    private String platform_type;
    private String ad_type;
    private String os;

    /**
     * Written to a parcel as a single byte, 1 for true and 0 for false; on reading, any non-zero
     * byte becomes true.
     */
    private boolean reportDataIsExist;


    public ABReportData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing the order, or adding
     * or removing a field in one method but not the other, shifts every later value into the wrong
     * field.
     */
    protected ABReportData(Parcel in) {
        union_data = in.readString();
        union_app_id = in.readString();
        union_place_id = in.readString();
        app_id = in.readString();
        placement_id = in.readString();
        platform_type = in.readString();
        ad_type = in.readString();
        os = in.readString();
        reportDataIsExist = in.readByte() != 0;
    }

    public String getUnion_data() {
        return union_data;
    }

    public void setUnion_data(String union_data) {
        this.union_data = union_data;
    }

    public String getUnion_app_id() {
        return union_app_id;
    }

    public void setUnion_app_id(String union_app_id) {
        this.union_app_id = union_app_id;
    }

    public String getUnion_place_id() {
        return union_place_id;
    }

    public void setUnion_place_id(String union_place_id) {
        this.union_place_id = union_place_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public boolean isReportDataIsExist() {
        return reportDataIsExist;
    }

    public void setReportDataIsExist(boolean reportDataIsExist) {
        this.reportDataIsExist = reportDataIsExist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout and must match the Parcel constructor: union_data,
        // union_app_id, union_place_id, app_id, placement_id, platform_type, ad_type, os, then the
        // flag byte; writeString also accepts null strings.
        dest.writeString(union_data);
        dest.writeString(union_app_id);
        dest.writeString(union_place_id);
        dest.writeString(app_id);
        dest.writeString(placement_id);
        dest.writeString(platform_type);
        dest.writeString(ad_type);
        dest.writeString(os);
        dest.writeByte((byte) (reportDataIsExist ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires a public static field with exactly this name, which the framework looks
     * up when unparceling.
     */
    public static final Creator<ABReportData> CREATOR = new Creator<ABReportData>() {
        @Override
        public ABReportData createFromParcel(Parcel in) {
            return new ABReportData(in);
        }

        @Override
        public ABReportData[] newArray(int size) {
            return new ABReportData[size];
        }
    };
}
