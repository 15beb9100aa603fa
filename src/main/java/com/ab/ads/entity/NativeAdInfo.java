/*
 * Holds the content of one native ad: title, description, click, landing, icon, download, video
 * and show-image URLs, package and app names, a video position, a cover Image and an
 * ABAdNativeVideoPolicy. The class is Serializable. Accessors use capitalized Get and Set names
 * rather than getX and setX, so JavaBean-based tools will not find them as properties.
 */
package com.ab.ads.entity;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.Image;

import java.io.Serializable;

public class NativeAdInfo implements Serializable {
    private String title;
    private String desc;
    private String click_url;
    private String landing_url;
    private String icon_url;
    private String download_url;
    private String video_url;
    private String pkg_name;
    private String app_name;
    /**
     * Starts at 0 and is read and written through GetVideoPos and SetVideoPos, so the
     * video-prefixed accessors map to this unprefixed field.
     */
    private int pos = 0;
    /**
     * Serializing this object succeeds only if the Image and ABAdNativeVideoPolicy held here are
     * serializable too; otherwise Java serialization throws NotSerializableException.
     */
    private Image cover_img;
    private ABAdNativeVideoPolicy policy;
    private String show_img_url;

    public String GetClickUrl() {
        return this.click_url;
    }

    public String GetLandingUrl() {
        return this.landing_url;
    }

    public String GetIconUrl() {
        return this.icon_url;
    }

    public String GetDownloadUrl() {
        return this.download_url;
    }

    public String GetTitle() {
        return this.title;
    }

    public String GetDesc() {
        return this.desc;
    }

    public String GetAppName() {
        return this.app_name;
    }

    public String GetPkgName() {
        return this.pkg_name;
    }

    public String GetVideoUrl() {
        return this.video_url;
    }

    public int GetVideoPos() {
        return this.pos;
    }

    public Image GetCoverImg() {
        return this.cover_img;
    }

    public ABAdNativeVideoPolicy GetVideoPolicy() {
        return this.policy;
    }

    public String GetShowImgUrl() {
        return this.show_img_url;
    }

    public void SetClickUrl(String url) {
        this.click_url = url;
    }

    public void SetLandingUrl(String url) {
        this.landing_url = url;
    }

    public void SetDownloadUrl(String url) {
        this.download_url = url;
    }

    public void SetIconUrl(String url) {
        this.icon_url = url;
    }

    public void SetTitle(String txt) {
        this.title = txt;
    }

    public void SetDesc(String txt) {
        this.desc = txt;
    }

    public void SetAppName(String txt) {
        this.app_name = txt;
    }

    public void SetPkgName(String txt) {
        this.pkg_name = txt;
    }

    public void SetVideoUrl(String url) {
        this.video_url = url;
    }

    public void SetVideoPos(int pos) {
        this.pos = pos;
    }

    /**
     * Named SetCoverImage, while its getter is GetCoverImg; both use cover_img.
     */
    public void SetCoverImage(Image image) {
        this.cover_img = image;
    }

    public void SetVideoPolicy(ABAdNativeVideoPolicy policy) {
        this.policy = policy;
    }

    public void SetShowImgUrl(String url) {
        this.show_img_url = url;
    }
}
