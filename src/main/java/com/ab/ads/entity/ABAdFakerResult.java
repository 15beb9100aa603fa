/*
 * Holds one lookup result, made of an id, a platform string and a found flag. It parcels them as
 * two strings followed by one byte, which the Parcel constructor reads back in the same order.
 */
package com.ab.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * @interface: 查询缓存结构
 */
public class ABAdFakerResult implements Parcelable, Serializable {
    private String union_place_id; // 广告位id 分组id或者ag_id
    private String platform_type; // 能查询到的缓存平台
    private boolean result; // 查询到了就是true 没有就是false

    public ABAdFakerResult() {
    }

    public String getUnion_place_id() {
        return union_place_id;
    }

    public void setUnion_place_id(String union_place_id) {
        this.union_place_id = union_place_id;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.union_place_id);
        dest.writeString(this.platform_type);
        // The flag is one byte, 1 for true and 0 for false; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.result ? (byte) 1 : (byte) 0);
    }

    protected ABAdFakerResult(Parcel in) {
        this.union_place_id = in.readString();
        this.platform_type = in.readString();
        this.result = in.readByte() != 0;
    }

    /**
     * ABAdDataInfo uses this CREATOR through createTypedArrayList to rebuild its faker_result
     * list, so this class and that reader must stay in step.
     */
    public static final Creator<ABAdFakerResult> CREATOR = new Creator<ABAdFakerResult>() {
        @Override
        public ABAdFakerResult createFromParcel(Parcel source) {return new ABAdFakerResult(source);}

        @Override
        public ABAdFakerResult[] newArray(int size) {return new ABAdFakerResult[size];}
    };
}
