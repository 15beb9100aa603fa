/*
 * Holds an app id, a placement id, two flags, a remaining impression total and a per-platform list
 * of remaining counts. It parcels them in a fixed order that the Parcel constructor matches.
 * ABAdData and ABAdDataInfo embed it through writeParcelable. The per-platform entries are
 * Serializable rather than Parcelable, so the list goes through Parcel's generic value path.
 */
package com.ab.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * @interface: 频次服务请求结构
 */
public class ABAdFrequencyResult implements Parcelable, Serializable {
    private String app_id;
    private String placement_id;
    private boolean funnel;
    private boolean impression_flag;
    private List<PlatformSort> platform_type_sort;
    private int total_remain_impression_count;

    public ABAdFrequencyResult() {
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

    public boolean isFunnel() {
        return funnel;
    }

    public void setFunnel(boolean funnel) {
        this.funnel = funnel;
    }

    public boolean isImpression_flag() {
        return impression_flag;
    }

    public void setImpression_flag(boolean impression_flag) {
        this.impression_flag = impression_flag;
    }

    public List<PlatformSort> getPlatform_type_sort() {
        return platform_type_sort;
    }

    public void setPlatform_type_sort(List<PlatformSort> platform_type_sort) {
        this.platform_type_sort = platform_type_sort;
    }

    public int getTotal_remain_impression_count() {
        return total_remain_impression_count;
    }

    public void setTotal_remain_impression_count(int total_remain_impression_count) {
        this.total_remain_impression_count = total_remain_impression_count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.app_id);
        dest.writeString(this.placement_id);
        dest.writeByte(this.funnel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.impression_flag ? (byte) 1 : (byte) 0);
        // writeList stores each element through writeValue, which writes a Serializable that is
        // not Parcelable with Java serialization; a null list is written as a -1 count.
        dest.writeList(this.platform_type_sort);
        dest.writeInt(this.total_remain_impression_count);
    }

    protected ABAdFrequencyResult(Parcel in) {
        this.app_id = in.readString();
        this.placement_id = in.readString();
        this.funnel = in.readByte() != 0;
        this.impression_flag = in.readByte() != 0;
        // The PlatformSort class loader lets each serialized element be resolved to the nested
        // class; a list written as null comes back as null.
        this.platform_type_sort = in.readArrayList(PlatformSort.class.getClassLoader());
        this.total_remain_impression_count = in.readInt();
    }

    public static final Creator<ABAdFrequencyResult> CREATOR = new Creator<ABAdFrequencyResult>() {
        @Override
        public ABAdFrequencyResult createFromParcel(Parcel source) {return new ABAdFrequencyResult(source);}

        @Override
        public ABAdFrequencyResult[] newArray(int size) {return new ABAdFrequencyResult[size];}
    };


    /**
     * One entry per platform type with its remaining impression count. Being Serializable is
     * enough both for Java serialization of the outer object and for writeList above.
     */
    public static class PlatformSort implements Serializable {
        private int platform_type;
        private int remain_impression_count;

        public int getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(int platform_type) {
            this.platform_type = platform_type;
        }

        public int getRemain_impression_count() {
            return remain_impression_count;
        }

        public void setRemain_impression_count(int remain_impression_count) {
            this.remain_impression_count = remain_impression_count;
        }
    }
}
