/*
 * Holds a width and a height as floats, set through the two-argument constructor or through the
 * setters.
 */
package com.ab.ads.abadinterface.entity;

/**
 * The size an ad is drawn in, in dp.
 */
public class ABAdSize {
    private float width;
    private float height;

    /**
     * Leaves both sides at 0 until the setters run.
     */
    public ABAdSize() {
    }

    public ABAdSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
