package com.bellalor.commonlib.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class FastBlurUtility {

    /** The first frame of the video at the url, or null when it can't be read. */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            LogUtils.w(e.getMessage(), true);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogUtils.w(e.getMessage(), true);
            }
        }
    }
}
