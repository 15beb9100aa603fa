/*
 * Puts one full-size image view into a container and loads a remote image into it through
 * GlideUtils. Repeated calls on the same container do nothing.
 */
package com.ab.ads.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bellalor.commonlib.utils.glide.GlideUtils;

public class ImageLayoutHelper {
    /**
     * Every instance uses the same id. It marks the image view this helper added to a group.
     */
    private int viewId = 1024;

    public void loadImage(String url, ViewGroup group) {
        // This makes the method idempotent per group. If a view with id 1024 is already inside,
        // for example from an earlier call with another URL, it returns early and the old image
        // stays.
        if (group.findViewById(viewId) != null) {
            return;
        }
        Context context = group.getContext();
        RelativeLayout relativeLayout = new RelativeLayout(group.getContext());
        // The wrapper fills the whole group, and the image view fills the wrapper. FIT_CENTER then
        // scales the image to fit while keeping its aspect ratio.
        group.addView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        relativeLayout.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The id is set after the view is attached. The findViewById check above sees it on the
        // next call.
        imageView.setId(viewId);
        group.requestLayout();
        GlideUtils.getInstance().load(context, url, imageView);
    }
}
