/*
 * Holds bitmaps in an android LruCache keyed by URL and sized in bytes, and records the time of
 * each save in shared preferences, which ABImageLoaderUtils.clearCache reads.
 */
package com.bellalor.commonlib.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.bellalor.commonlib.utils.ABDateUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;

public class ABLruCache {
    private LruCache<String, Bitmap> lruCache;
    public ABLruCache(){
        // The budget is one eighth of the VM's maximum heap; for example, a 256 MB heap gives 32
        // MB, counted in bytes.
        long maxSize = Runtime.getRuntime().maxMemory()/8L;
        lruCache = new LruCache<String, Bitmap>((int)maxSize){//未使用过的value会被回收
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();//每次存入新的图片判断已经占用的内存
            }
        };
    }

    /**
     * 保存
     */
    public void saveBitmap(String url, Bitmap bitmap){
        lruCache.put(url, bitmap);
        SharePreferUtil.putString(com.XorDecoderF.decrypt(new byte[]{}, ""), ABDateUtils.getNowTime());//记录保存时间
    }

    /**
     * 获取
     */
    public Bitmap getBitmap(String url){
        return lruCache.get(url);
    }

    /**
     * 清除cache
     */
    public void clearCache(){
        lruCache.evictAll();
    }

}
