/*
 * Downloads an image over HttpURLConnection on an AsyncTask and decodes it with an optional sample
 * size. On the UI thread it then sets the bitmap on the ImageView and writes it to the file cache
 * and then the memory cache given to the constructor. Exceptions and non-200 responses yield null,
 * which leaves the view unchanged and caches nothing.
 */
package com.bellalor.commonlib.utils.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bellalor.commonlib.utils.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

//网络获取图片
public class ABNetBitmapUtils {
    public static final int BITMAP_INSAMPLESIZE_ONE = 1;//大小*1等比缩放
    public static final int BITMAP_INSAMPLESIZE_HALF = 2;//大小*1/2等比缩放
    public static final int BITMAP_INSAMPLESIZE_ONE_THIRD = 3;//大小*1/3等比缩放
    public static final int BITMAP_INSAMPLESIZE_ONE_QUARTER = 4;//大小*1/4等比缩放

    private ABLruCache menoryCacheUtils;
    private ABLocalCache localCacheUtils;
    /**
     * Default sample size for the two-argument getBitmap; the three-argument form overwrites it,
     * so later two-argument calls reuse the last value passed.
     */
    private int compressNumber = BITMAP_INSAMPLESIZE_ONE;

    public ABNetBitmapUtils(ABLruCache menoryCacheUtils, ABLocalCache localCacheUtils){
        this.menoryCacheUtils = menoryCacheUtils;
        this.localCacheUtils = localCacheUtils;
    }

    public ABNetBitmapUtils(ABLruCache menoryCacheUtils, ABLocalCache localCacheUtils, int compressNumber){
        this.menoryCacheUtils = menoryCacheUtils;
        this.localCacheUtils = localCacheUtils;
        this.compressNumber = compressNumber;
    }

    public void getBitmap(ImageView iv, String url){
        getBitmap(iv, url, compressNumber);
    }

    public void getBitmap(ImageView iv, String url, int compressNumber){
        this.compressNumber = compressNumber;
        // Each call starts a new task; the Object varargs carry the view, the URL and a boxed
        // Integer in that order, and doInBackground casts them back by position.
        new ImageViewTask().execute(iv, url, compressNumber);
    }

    class ImageViewTask extends AsyncTask<Object, Void, Bitmap>{
        private ImageView iv;
        private String url;
        private int compressNumber;
        @Override
        protected Bitmap doInBackground(Object... params) {
            iv = (ImageView) params[0];
            url = (String) params[1];
            compressNumber = (Integer) params[2];

            return downloadBitmap(url);
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            // onPostExecute runs on the UI thread, so the view can be updated here.
            if(result != null){
                iv.setImageBitmap(result);
                //图片保存一次本地,一次内存
                localCacheUtils.saveBitmap(url, result);
                menoryCacheUtils.saveBitmap(url, result);
            }
        }
        private Bitmap downloadBitmap(String url){
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Connect and read each time out after 3000 ms; a timeout throws, is logged, and
                // the method returns null.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setRequestMethod(com.XorDecoderF.decrypt(new byte[]{}, ""));
                if(conn.getResponseCode() == 200){
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Values of 1 or below leave inSampleSize at its default; 2 decodes at half
                    // width and height, so a 1000x800 image becomes 500x400.
                    if(compressNumber > ABNetBitmapUtils.BITMAP_INSAMPLESIZE_ONE) {
                        options.inSampleSize = compressNumber;//等比例压缩
                    }
                    // ARGB_4444 uses two bytes per pixel, half of ARGB_8888, which halves the byte
                    // count the LRU cache charges for the bitmap.
                    options.inPreferredConfig = Bitmap.Config.ARGB_4444;//图片像素格式
                    return BitmapFactory.decodeStream(conn.getInputStream(), null, options);
                }
            } catch (Exception e) {
                LogUtils.w(com.XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(), true);
            }
            return null;
        }
    }

}
