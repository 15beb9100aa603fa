/*
 * Stores and reads bitmaps as files under a fixed directory in external storage, naming each file
 * from the slice of the URL between two decoded delimiters. Any exception, such as a missing file
 * or a delimiter that is not found, makes getBitmap return null and saveBitmap do nothing.
 */
package com.bellalor.commonlib.utils.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ABLocalCache {
    private static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+com.XorDecoderF.decrypt(new byte[]{}, "");

    public Bitmap getBitmap(String url){
        try{
            // If the first delimiter sits after the second, substring throws and the catch returns
            // null, just as for a cache miss.
            String fileName = url.substring(url.lastIndexOf(com.XorDecoderF.decrypt(new byte[]{}, "")) + 1, url.lastIndexOf(com.XorDecoderF.decrypt(new byte[]{}, "")));//截取图片网址的名称部分,来定义文件命名
            File file = new File(CACHE_PATH, fileName);

            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
            return bitmap;
        }catch (Exception e){
            return null;
        }
    }

    public void saveBitmap(String url, Bitmap bitmap){
        try{
            String fileName = url.substring(url.lastIndexOf(com.XorDecoderF.decrypt(new byte[]{}, "")) + 1, url.lastIndexOf(com.XorDecoderF.decrypt(new byte[]{}, "")));//截取图片网址的名称部分,来定义文件命名
            File file = new File(CACHE_PATH, fileName);
            File dir = file.getParentFile();
            if(!dir.exists()) dir.mkdirs();//创建目录
            // Stored as JPEG at quality 100, so an alpha channel is not kept in the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(file));//保存图片
        }catch(Exception e){
        }
    }

}
