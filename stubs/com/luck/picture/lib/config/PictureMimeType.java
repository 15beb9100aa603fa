// Replacement for PictureSelector 2.x (not served by any registry): media kinds and their mime types.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {}

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** The kind of a media from its mime type ("image/jpeg" -> TYPE_IMAGE); an unknown type counts as an image. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return PictureConfig.TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return PictureConfig.TYPE_AUDIO;
        }
        return PictureConfig.TYPE_IMAGE;
    }
}
