/*
 * Wraps Glide for loading URLs into ImageViews and skips the work when the URL is empty or an
 * Activity context is finishing or destroyed. load hands the request to the UI thread when it is
 * called off the main thread, but only for Activity contexts. loadTransform blurs and then
 * center-crops, and loadRounded rounds the corners with a pixel radius.
 */
package com.bellalor.commonlib.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bellalor.commonlib.utils.glide.transformations.BlurTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    private static GlideUtils instance;

    public static GlideUtils getInstance(){
        if(instance == null){
            synchronized (GlideUtils.class){
                if(instance == null){
                    instance = new GlideUtils();
                }
            }
        }
        return instance;
    }

    protected GlideUtils(){

    }

    /**
     * The destroyed-activity check runs first and the empty-URL check second; either one ends the
     * call without loading.
     */
    public void load(final Context context, final String url, final ImageView imageView){
        if(context instanceof Activity){
            if(isDestroy((Activity) context)) return;
        }
        if(TextUtils.isEmpty(url) ) return;

        if(isMainThread()) {
            Glide.with(context).load(url).into(imageView);
        }else{
            if(context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context).load(url).into(imageView);
                    }
                });
            }
        }
    }

    /**
     * 高斯模糊效果
     * @param context
     * @param uri
     * @param imageView
     */
    public void loadTransform(Context context, String uri, ImageView imageView){
        RequestOptions requestOptions = new RequestOptions();
        RequestOptions.circleCropTransform();
        // Transforms run in the order given, so the blurred image is center-cropped afterwards.
        requestOptions.transforms(new BlurTransformation(25, 10), new CenterCrop());

        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }

    public boolean isMainThread(){
        // True only when the calling thread's Looper is the main Looper; a thread without a Looper
        // gets null here, so the result is false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public void loadRounded(final Context context, final String url, final ImageView imageView,int radius){
        if(context instanceof Activity) {
            if (isDestroy((Activity) context)) return;
        }
        if(TextUtils.isEmpty(url) ) return;

        RequestOptions requestOptions = new RequestOptions();
        RequestOptions.circleCropTransform();
        // RoundedCorners takes its radius in pixels, while GlideRoundTransform scales dp by
        // density.
        requestOptions.transforms(new RoundedCorners(radius));
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 是否关闭
     * @param activity
     * @return true已关闭
     */
    public static boolean isDestroy(Activity activity) {
        if(activity == null || activity.isFinishing()) return true;
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) return true;
        return false;
    }


}
