/*
 * Holds an ad picture's url, width and height, and moves them through an Android Parcel so an
 * Image can travel in a Bundle or Intent.
 */
package com.ab.ads.abadinterface.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of an ad: its url and size.
 */
public class Image implements Parcelable {
    private String url;
    private int width;
    private int height;

    public Image() {
    }

    /**
     * Reads url, then width, then height, in the same order writeToParcel writes them; changing
     * one order without the other misreads the fields.
     */
    protected Image(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Images from a Parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
