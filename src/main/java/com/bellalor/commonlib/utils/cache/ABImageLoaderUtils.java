/*
 * Loads a bitmap into an ImageView by trying three tiers in order: the in-memory LRU cache, then
 * files in external storage, then an HTTP download. A file hit is copied into memory, and a
 * network hit is later written to both tiers by the download task. The three cache helpers are
 * created lazily on the first load and kept on the single instance, so the network helper writes
 * into the same memory and file caches the lookups read. clearCache empties the memory tier only
 * when the stored save time is at least 2 units older than now.
 */
package com.bellalor.commonlib.utils.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bellalor.commonlib.utils.ABDateUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;

public class ABImageLoaderUtils {
    private static volatile ABImageLoaderUtils imageLoaderUtils;
    private ABLruCache menoryCacheUtils;
    private ABLocalCache localCacheUtils;
    private ABNetBitmapUtils netBitmapUtils;

    /**
     * Double-checked locking on the volatile field; copying it into a local means the fast path
     * reads the volatile field only once.
     */
    public static ABImageLoaderUtils getInstance(){
        ABImageLoaderUtils imageLoaderUtils2 = imageLoaderUtils;
        if (imageLoaderUtils2 == null) {
            synchronized (ABImageLoaderUtils.class) {
                imageLoaderUtils2 = imageLoaderUtils;
                if (imageLoaderUtils2 == null) {
                    imageLoaderUtils2 = new ABImageLoaderUtils();
                    imageLoaderUtils = imageLoaderUtils2;
                }
            }
        }
        return imageLoaderUtils2;
    }

    public void setImageViewFromBitmap(ImageView iv, String url){
        setImageViewFromBitmap(iv, url, ABNetBitmapUtils.BITMAP_INSAMPLESIZE_ONE);
    }

    /**
     * compressNumber only reaches the network download, where it becomes the decoder's
     * inSampleSize; bitmaps found in memory or on disk come back at whatever size they were
     * stored.
     */
    public void setImageViewFromBitmap(ImageView iv, String url, int compressNumber){
        if(menoryCacheUtils == null){
            menoryCacheUtils = new ABLruCache();
        }
        if(localCacheUtils == null){
            localCacheUtils = new ABLocalCache();
        }
        if(netBitmapUtils == null){
            netBitmapUtils = new ABNetBitmapUtils(menoryCacheUtils, localCacheUtils);
        }
        //内存查找 如果是本地没必要多次网络加载图片
        Bitmap bitmap = menoryCacheUtils.getBitmap(url);
        if(bitmap!=null) {
            setImageView(iv, bitmap);
            return;
        }
        //本地查找
        bitmap = localCacheUtils.getBitmap(url);
        if(bitmap!=null){
            setImageView(iv, bitmap);
            //必须先保存到内存中,才能在下次找到内存,因为下次记录的才能找到
            menoryCacheUtils.saveBitmap(url, bitmap);
            return;
        }
        //网络查找
        netBitmapUtils.getBitmap(iv, url, compressNumber);
    }

    //设置uiview的图片
    private void setImageView(ImageView iv, Bitmap bitmap) {
        iv.setImageBitmap(bitmap);
    }

    public void clearCache(){
        // The time string that ABLruCache.saveBitmap writes to preferences is compared with the
        // current time; the unit of the difference comes from ABDateUtils.getTimeDef.
        long timeDef = ABDateUtils.getTimeDef(SharePreferUtil.getString(com.XorDecoderF.decrypt(new byte[]{}, "")), ABDateUtils.getNowTime());
        if(menoryCacheUtils != null){
            if(timeDef >= 2){
                menoryCacheUtils.clearCache();
            }
        }else{
            if(timeDef >= 2){
                menoryCacheUtils = new ABLruCache();
                menoryCacheUtils.clearCache();
            }
        }
    }

}
