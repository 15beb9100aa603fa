/*
 * Carries ad fields under snake_case names, including impression and click links, ad type and
 * style, a logo URL, and image and faker-result lists, and moves them between Android components
 * as a Parcel. Java serialization is also declared. Instances come from the no-arg constructor
 * plus setters, or from CREATOR, which rebuilds them from a parcel written by writeToParcel. The
 * Parcel constructor and writeToParcel must agree call for call on type and order; that order
 * follows the write sequence, not the declaration order, so placementId, declared mid-class, is
 * written and read last. The express ad bean is never parcelled, so a rebuilt copy has it null.
 */
package com.ab.ads.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.entity.express.ExpressAdBean;

import java.io.Serializable;
import java.util.List;

/**
 * @interface: 广告基本参数实体类
 */

public class ABAdDataInfo implements Parcelable, Serializable {
    private String impression_link;
    private String click_link;
    private int ad_type;
    private int interact_type;
    private int creative_type;
    private String title;
    private String description;
    private String icon_url;
    private List<Image> images;
    private String landing_url;
    /**
     * Primitive, so unlike ABAdData's boxed expiry it cannot be null; it defaults to 0 and is
     * parcelled with a plain writeLong and no presence byte.
     */
    private long expiry_time;
    private String creative_uid;
    private int count_down;
    private int ad_style;
    private String imp_id;
    private boolean ad_get; // 是否是group广告
    private String placementId;//我们平台的广告位ID
    private ABAdFrequencyResult frequency_result; //分组频次结果
    private boolean is_splash_full_screen;//开屏广告是否是全屏广告
    private String logoUrl;
    /**
     * The true default holds only for objects made by the no-arg constructor; the Parcel
     * constructor overwrites it with the stored byte.
     */
    private boolean is_ad_mark = true;  //是否需要广告标签，默认显示广告标签
    private String video_md5; // 视频的MD5
    private String app_download_url;
    private String audio_url;
    private String tmp_url; // 模版链接
    private String video_url;

    /**
     * These start as empty strings only for objects from the no-arg constructor; a parcel copy
     * takes whatever readString returns, which is null when null was written.
     */
    private String app_name = ""; //应用名称
    private String app_pkg = ""; //应用包名

    private List<ABAdFakerResult> faker_result; // 缓存查询结果

    private ExpressAdBean mExpressAdBean;

    /**
     * Rebuilds an instance in the exact sequence of writeToParcel; a parcel from any other writer,
     * including ABAdData's, would be misread because there are no field tags.
     */
    protected ABAdDataInfo(Parcel in) {
        this.impression_link = in.readString();
        this.click_link = in.readString();
        this.ad_type = in.readInt();
        this.interact_type = in.readInt();
        this.creative_type = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.icon_url = in.readString();
        // createTypedArrayList builds each element through Image.CREATOR and returns null, not an
        // empty list, when writeTypedList was given null.
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.landing_url = in.readString();
        this.expiry_time = in.readLong();
        this.creative_uid = in.readString();
        this.count_down = in.readInt();
        this.ad_style = in.readInt();
        this.imp_id = in.readString();
        this.ad_get = in.readByte() != 0;
        // Resolves the class name written by writeParcelable through this class loader; null comes
        // back when null was written.
        this.frequency_result = in.readParcelable(ABAdFrequencyResult.class.getClassLoader());
        this.is_splash_full_screen = in.readByte() != 0;
        this.logoUrl = in.readString();
        this.is_ad_mark = in.readByte() != 0;  //是否需要广告标签，默认显示广告标签
        this.video_md5 = in.readString();
        this.app_download_url = in.readString();
        this.audio_url = in.readString();
        this.tmp_url = in.readString();
        this.video_url = in.readString();
        this.app_name = in.readString(); //应用名称
        this.app_pkg = in.readString(); //应用包名
        // Same handling as images: a null faker_result list round-trips as null, and an empty one
        // as an empty ArrayList.
        this.faker_result = in.createTypedArrayList(ABAdFakerResult.CREATOR);
        this.placementId = in.readString();
    }

    /**
     * Android looks this up when unparceling the type; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates.
     */
    public static final Creator<ABAdDataInfo> CREATOR = new Creator<ABAdDataInfo>() {
        @Override
        public ABAdDataInfo createFromParcel(Parcel source) {return new ABAdDataInfo(source);}

        @Override
        public ABAdDataInfo[] newArray(int size) {return new ABAdDataInfo[size];}
    };

    public String getImpression_link() {
        return impression_link;
    }

    public void setImpression_link(String impression_link) {
        this.impression_link = impression_link;
    }

    public String getClick_link() {
        return click_link;
    }

    public void setClick_link(String click_link) {
        this.click_link = click_link;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getInteract_type() {
        return interact_type;
    }

    public void setInteract_type(int interact_type) {
        this.interact_type = interact_type;
    }

    public int getCreative_type() {
        return creative_type;
    }

    public void setCreative_type(int creative_type) {
        this.creative_type = creative_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getLanding_url() {
        return landing_url;
    }

    public void setLanding_url(String landing_url) {
        this.landing_url = landing_url;
    }

    public long getExpiry_time() {
        return expiry_time;
    }

    public void setExpiry_time(long expiry_time) {
        this.expiry_time = expiry_time;
    }

    public String getCreative_uid() {
        return creative_uid;
    }

    public void setCreative_uid(String creative_uid) {
        this.creative_uid = creative_uid;
    }

    public int getCount_down() {
        return count_down;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public int getAd_style() {
        return ad_style;
    }

    public void setAd_style(int ad_style) {
        this.ad_style = ad_style;
    }

    public boolean isAd_get() {
        return ad_get;
    }

    public void setAd_get(boolean ad_get) {
        this.ad_get = ad_get;
    }

    public String getImp_id() {
        return imp_id;
    }

    public void setImp_id(String imp_id) {
        this.imp_id = imp_id;
    }

    public ABAdFrequencyResult getFrequency_result() {
        return frequency_result;
    }

    public void setFrequency_result(ABAdFrequencyResult frequency_result) {
        this.frequency_result = frequency_result;
    }

    public boolean isIs_splash_full_screen() {
        return is_splash_full_screen;
    }

    public void setIs_splash_full_screen(boolean is_splash_full_screen) {
        this.is_splash_full_screen = is_splash_full_screen;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isIs_ad_mark() {
        return is_ad_mark;
    }

    public void setIs_ad_mark(boolean is_ad_mark) {
        this.is_ad_mark = is_ad_mark;
    }

    public List<ABAdFakerResult> getFaker_result() {
        return faker_result;
    }

    public void setFaker_result(List<ABAdFakerResult> faker_result) {
        this.faker_result = faker_result;
    }

    public String getVideo_md5() {
        return video_md5;
    }

    public void setVideo_md5(String video_md5) {
        this.video_md5 = video_md5;
    }

    public String getApp_download_url() {
        return app_download_url;
    }

    public void setApp_download_url(String app_download_url) {
        this.app_download_url = app_download_url;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getTmp_url() {
        return tmp_url;
    }

    public void setTmp_url(String tmp_url) {
        this.tmp_url = tmp_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_pkg() {
        return app_pkg;
    }

    public void setApp_pkg(String app_pkg) {
        this.app_pkg = app_pkg;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public ExpressAdBean getExpressAdBean() {
        return mExpressAdBean;
    }

    public void setExpressAdBean(ExpressAdBean adBean) {
        mExpressAdBean = adBean;
    }

    /**
     * Leaves every field at its declared default. Numbers are 0 and booleans false, except
     * is_ad_mark, which is true. app_name and app_pkg are empty strings, and all other references
     * are null.
     */
    public ABAdDataInfo() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.impression_link);
        dest.writeString(this.click_link);
        dest.writeInt(this.ad_type);
        dest.writeInt(this.interact_type);
        dest.writeInt(this.creative_type);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.icon_url);
        // writeTypedList writes the element count, or -1 for a null list, then each element
        // without its class name, which is why the reader must supply Image.CREATOR.
        dest.writeTypedList(this.images);
        dest.writeString(this.landing_url);
        dest.writeLong(this.expiry_time);
        dest.writeString(this.creative_uid);
        dest.writeInt(this.count_down);
        dest.writeInt(this.ad_style);
        dest.writeString(this.imp_id);
        dest.writeByte(this.ad_get ? (byte) 1 : (byte) 0);
        // writeParcelable records the concrete class name ahead of the data so the reader can find
        // the matching CREATOR.
        dest.writeParcelable(this.frequency_result, flags);
        dest.writeByte(this.is_splash_full_screen ? (byte) 1 : (byte) 0);
        dest.writeString(this.logoUrl);
        dest.writeByte(this.is_ad_mark ? (byte) 1 : (byte) 0);
        dest.writeString(this.video_md5);
        dest.writeString(this.app_download_url);
        dest.writeString(this.audio_url);
        dest.writeString(this.tmp_url);
        dest.writeString(this.video_url);
        dest.writeString(this.app_name);
        dest.writeString(this.app_pkg); //应用包名
        dest.writeTypedList(this.faker_result);
        // Written last to match the final read in the Parcel constructor; a field appended here
        // needs a matching read at the end of that constructor.
        dest.writeString(placementId);
    }
}
