/*
 * Holds the width, height and orientation for a full-screen video as plain fields with matching
 * getters and setters.
 */
package com.ab.ads.abadinterface.entity;

/**
 * The size and orientation of a full-screen video ad.
 */
public class ABFullScreenInfo {
    private float width;
    private float height;
    /**
     * A bare int with no check on its value; it is 0 until setOrientation runs.
     */
    private int orientation;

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

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
