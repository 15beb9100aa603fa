/*
 * Holds a destroyed flag that ABAdFactory inherits; isDestroy reads it and setIsDestroy sets it.
 */
package com.ab.ads.abadinterface;

public interface BannerDestroyInterface {

    boolean isDestroy();

    void setIsDestroy(boolean isDestroy);
}
