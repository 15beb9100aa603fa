/*
 * A Glide BitmapTransformation that center-crops the image to the requested size. It then redraws
 * the image through a bitmap shader onto an ARGB_8888 bitmap, either as a rounded rectangle or as
 * a rectangle that starts 100 pixels down. The radius is given in dp and turned into pixels with
 * the system display density. The disk-cache key includes the class name, radius and type, so
 * instances set up differently do not share cached output.
 */
package com.bellalor.commonlib.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;
    /**
     * Any type other than 0 or 1 draws nothing, so the output is the bitmap as obtained from the
     * pool or newly created.
     */
    private int type = 0;//0四角圆角 1从y=100处绘制矩形
    public GlideRoundTransform() {
        this(4);
    }

    /** * 设置圆角像素 * * @param dp */
    public GlideRoundTransform(int dp) {
        super();
        this.type = 0;
        // For example, 4 dp at a density of 2.0 gives an 8 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public GlideRoundTransform(int dp, int type){
        super();
        this.type = type;
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap of the same size is reused when available, so no new bitmap is
        // allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        if(type == 0) {
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
        if(type == 1){
            // Pixels above y=100 are left undrawn; the shader maps source coordinates one to one,
            // so only the lower part of the image shows.
            canvas.drawRect(new RectF(0, 100, source.getWidth(), source.getHeight()), paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius + type).getBytes(CHARSET));
    }
}
