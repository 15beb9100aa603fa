/*
 * Holds the fields of one ad, which are text, media links, app info, counters and flags, and
 * carries them between Android components as a Parcel. Java serialization is also declared.
 * writeToParcel and the Parcel constructor form a pair: the constructor must read the same types
 * in the same order the writer emits them, because a Parcel has no field names and one shift
 * misreads every later value. Only part of the state travels by parcel: images, the express bean,
 * the load result and the faker results are not written, so a copy rebuilt by CREATOR has them
 * null.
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
 * @explain：此类已弃用
 */
@Deprecated
public class ABAdData implements Parcelable, Serializable {
    /**
     * A fixed version id lets Java serialization accept earlier serialized copies as long as the
     * field set stays compatible, instead of depending on a computed id that changes with any edit
     * to the class.
     */
    private static final long serialVersionUID = 8626151810972841570L;

    //广告标题
    private String title;
    //广告简介
    private String description;
    //图标资源地址
    private String iconUrl;
    //图片地址列表
    private List<Image> images;
    //渠道类型, 这里的platformType -> platform_type
    private int platformType;
    private String creativeUid;
    /**
     * Boxed so that having no expiry can be null; writeToParcel encodes this with a presence byte
     * before the value.
     */
    private Long expiryTime;
    private String videoUrl;
    private String landingUrl;
    private String appDownloadUrl;

    private String appName; //应用名称
    private String appPkg; //应用包名
    private int interactType; //交互类型
    private int creativeType; //创意类型
    private String tmpUrl; // 模版链接

    private ExpressAdBean mAdBean;
    // 我们的平台ID
    private String placementId;

    private int countdown; // 广告倒计时

    // 音频地址
    private String audioUrl;

    // 视频的MD5
    private String videoMd5;
    private String impId;
    private boolean agGet; // 是否是group广告
    private AdLoadResult mAdExtra;

    /**
     * 分组频次数据
     */
    private ABAdFrequencyResult frequencyResultVO;

    // 是否开屏全屏广告
    private boolean isSplashFullscreen;

    //是否显示广告标签，默认显示
    private boolean isAdMark = true;

    private List<ABAdFakerResult> mABAdFakerResults;

    /**
     * Leaves every field at its default, with isAdMark starting true; values are then filled in
     * through the setters.
     */
    public ABAdData() {
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getCreativeUid() {
        return creativeUid;
    }

    public void setCreativeUid(String creativeUid) {
        this.creativeUid = creativeUid;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }

    public int getInteractType() {
        return interactType;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public String getTmpUrl() {
        return tmpUrl;
    }

    public void setTmpUrl(String tmpUrl) {
        this.tmpUrl = tmpUrl;
    }

    public ExpressAdBean getAdBean() {
        return mAdBean;
    }

    public void setAdBean(ExpressAdBean adBean) {
        mAdBean = adBean;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getImpId() {
        return impId;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }

    public boolean isAgGet() {
        return agGet;
    }

    public void setAgGet(boolean agGet) {
        this.agGet = agGet;
    }

    public AdLoadResult getAdExtra() {
        return mAdExtra;
    }

    public void setAdExtra(AdLoadResult adExtra) {
        mAdExtra = adExtra;
    }

    /**
     * @return ABAdFrequencyResult
     */
    public ABAdFrequencyResult getFrequencyResultVO() {
        return frequencyResultVO;
    }

    public void setFrequencyResultVO(ABAdFrequencyResult frequencyResultVO) {
        this.frequencyResultVO = frequencyResultVO;
    }

    public boolean isSplashFullscreen() {
        return isSplashFullscreen;
    }

    public void setSplashFullscreen(boolean splashFullscreen) {
        isSplashFullscreen = splashFullscreen;
    }

    public boolean isAdMark() {
        return isAdMark;
    }

    public void setAdMark(boolean adMark) {
        isAdMark = adMark;
    }

    public List<ABAdFakerResult> getABAdFakerResults() {
        return mABAdFakerResults;
    }

    public void setABAdFakerResults(List<ABAdFakerResult> ABAdFakerResults) {
        mABAdFakerResults = ABAdFakerResults;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString on the other side gives null back, so unset
        // strings round-trip as null.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.interactType);
        dest.writeInt(this.creativeType);

        // Presence byte for the nullable Long. For null, only a 0 byte is written. For a value
        // such as 1700000000000, a 1 byte is written and then the 8-byte long. The constructor
        // branches on that byte to know whether a long follows.
        if (this.expiryTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.expiryTime);
        }
        dest.writeString(this.creativeUid);
        dest.writeString(this.videoUrl);
        dest.writeString(this.landingUrl);
        dest.writeString(this.appDownloadUrl);
        dest.writeString(this.appName);
        dest.writeString(this.appPkg);
        dest.writeInt(this.platformType);
        dest.writeString(this.tmpUrl);

        dest.writeString(placementId);
        dest.writeInt(countdown);
        dest.writeString(audioUrl);

        dest.writeString(videoMd5);
        dest.writeString(impId);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (agGet ? 1 : 0));

        dest.writeByte((byte) (isSplashFullscreen ? 1 : 0));
        dest.writeByte((byte) (isAdMark ? 1 : 0));
        // writeParcelable stores the concrete class name before the object's own data, and writes
        // a null marker when frequencyResultVO is null so the reader can return null.
        dest.writeParcelable(frequencyResultVO, flags);
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel; the stored byte overwrites
     * isAdMark's default of true, so the sender's value wins.
     */
    protected ABAdData(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.iconUrl = in.readString();
        this.interactType = in.readInt();
        this.creativeType = in.readInt();

        // A 0 byte means the writer saw a null expiry and wrote no long, so reading one here would
        // consume the next field's data.
        if (in.readByte() == 0) {
            this.expiryTime = null;
        } else {
            this.expiryTime = in.readLong();
        }
        this.creativeUid = in.readString();
        this.videoUrl = in.readString();
        this.landingUrl = in.readString();
        this.appDownloadUrl = in.readString();
        this.appName = in.readString();
        this.appPkg = in.readString();
        this.platformType = in.readInt();
        this.tmpUrl = in.readString();

        this.placementId = in.readString();
        this.countdown = in.readInt();
        this.audioUrl = in.readString();

        this.videoMd5 = in.readString();
        this.impId = in.readString();
        this.agGet = in.readByte() != 0;
        this.isSplashFullscreen = in.readByte() != 0;
        this.isAdMark = in.readByte() != 0;
        // The class loader of ABAdFrequencyResult is passed so the class name stored by
        // writeParcelable can be resolved to its CREATOR.
        this.frequencyResultVO = in.readParcelable(ABAdFrequencyResult.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when unparceling; createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ABAdData> CREATOR = new Creator<ABAdData>() {
        @Override
        public ABAdData createFromParcel(Parcel source) {
            return new ABAdData(source);
        }

        @Override
        public ABAdData[] newArray(int size) {
            return new ABAdData[size];
        }
    };
}
