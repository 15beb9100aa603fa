/*
 * Holds the style values of a node of an express ad template as read-only data. It has no setters
 * or constructor, so its values can only be written to the fields directly. Any unset float reads
 * as 0 and any unset string reads as null.
 */
package com.ab.ads.entity.express;

import java.io.Serializable;

/**
 * The style values of a node of an express ad template (sizes in dp, colours as "r,g,b,a").
 */
public class ValuesBean implements Serializable {

    /**
     * 0 when absent, as with every float here; callers cannot tell an unset value from an explicit
     * 0.
     */
    private float width;
    private float height;
    private float ratio;
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private float marginLeft;
    private float marginTop;
    private float marginRight;
    private float marginBottom;
    /**
     * Kept apart from fontColor; both use the string form given in the class comment.
     */
    private String color;
    private float fontSize;
    private String fontColor;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRatio() {
        return ratio;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public String getColor() {
        return color;
    }

    public float getFontSize() {
        return fontSize;
    }

    public String getFontColor() {
        return fontColor;
    }
}
