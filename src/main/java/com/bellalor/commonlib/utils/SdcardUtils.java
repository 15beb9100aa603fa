/*
 * Creates, checks, writes and deletes files on external storage. Instance methods resolve names
 * against SDPATH, which is fixed when the object is built, while static methods take full paths.
 * write2SDFromInput chains creatSDDir and creatSDFile before copying a stream into the file.
 * deleteFolder sends files to deleteFile and directories to the recursive deleteDirectory.
 */
package com.bellalor.commonlib.utils;

import android.os.Environment;

import com.XorDecoderF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SdcardUtils {	
	
	/**
	 * Names passed to instance methods are joined to this by plain concatenation, with no
	 * separator added.
	 */
	private String SDPATH = Environment.getExternalStorageDirectory() + XorDecoderF.decrypt(new byte[]{}, "");

	public String getSDPATH(){
		return SDPATH;
	}

    public static String sdPath(){
        // Returns an empty string rather than null when the storage state does not match, so
        // callers can concatenate the result without a null check.
        if(existSdcard()){
            return Environment.getExternalStorageDirectory() + XorDecoderF.decrypt(new byte[]{}, "");
        }
        return "";
    }

    /** 
     * 检测sdcard是否可用固定写法
     */  
    public static boolean existSdcard() {  
        return Environment.getExternalStorageState().equals(  
                XorDecoderF.decrypt(new byte[]{}, ""));  
    }

    public File creatSDFile(String fileName){
        File file;
        try {
            file = new File(SDPATH + fileName);
            // createNewFile returns false when the file already exists, and that result is
            // ignored, so an existing file is returned unchanged. A missing parent directory makes
            // it throw IOException.
            file.createNewFile();
            return file;
        } catch (Throwable e) {
            // rethrow throws the checked exception unchanged, so callers get the IOException
            // although this method does not declare it.
            throw rethrow(e);
        }
    }

    /**
     * 如文件夹/emp/project/index/css
     */
    public File creatSDDir(String dirName){
        File file = new File(SDPATH + dirName);
        // The mkdirs result is ignored; the File is returned whether or not the directory now
        // exists.
        file.mkdirs();
        return file;
    }

    /**
     * 创建文件夹
     * @param path 路径如：/com
     * @param name 文件夹名如：/com
     */
    public File creatFileDir(String path, String name){
        // Only the last level is created with mkdir, so path must already exist.
        File file = new File(path + XorDecoderF.decrypt(new byte[]{}, "") + name);
        if(!file.exists())
            file.mkdir();
        return file;
    }

    /**
     * 创建fichier文件夹
     */
    public static boolean createDirFromAbs(String path){
        try{
            // mkdirs reports failure by returning false rather than throwing, so false comes back
            // here only when an exception such as SecurityException is raised.
            new File(path).mkdirs();
            return true;
        }catch (Exception e){
            return false;
        }
    }

    public static boolean fileExit(String path){
    	return new File(path).exists();
    }

    /**
     * 判断文件是否存在
     * @param fileName  如:index/css/style.css
     * @return isExist boolean
     */
    public boolean isFileExist(String fileName){
        return new File(SDPATH + fileName).exists();
    }

    /**
     * 创建sd文件
     * @param path 如：/emp/project/index/css/
     * @param name 如：/style.css
     */
    public File write2SDFromInput(String path, String name, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            // The directory must exist before creatSDFile runs. Example: path "/a/b/" and name
            // "c.txt" create SDPATH+"/a/b/", then SDPATH+"/a/b/c.txt".
            creatSDDir(path);
            file = creatSDFile(path + name);
            output = new FileOutputStream(file);//创建文件
            byte buffer[] = new byte[4096];
            int length;
            // Copies in 4096-byte chunks until read returns -1; the input stream is left open for
            // the caller.
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);//写入SD卡
            }
            output.flush();
        } catch (Exception e) {
            LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(), true);
            // On any failure the result is null, even if part of the file was already written.
            file = null;
        } finally {
            try {
                // If the stream was never opened, output is null here and the resulting
                // NullPointerException is caught and logged.
                output.close();
            } catch (Exception e) {
                LogUtils.w(XorDecoderF.decrypt(new byte[]{}, ""), e.getMessage(), true);
            }
        }
        return file;
    }  
      
    // 删除单个文件  
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);  
        // Directories give false here; deleteFolder sends them to deleteDirectory instead.
        if ((file.isFile() && file.exists())) {
            return file.delete();
        }  
        return false;  
    }  
  
    // 删除文件夹以及目录下的文件  
    public static boolean deleteDirectory(String dirPath) {  
        // Example: "x/y" becomes "x/y/".
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }  
  
        File dirFile = new File(dirPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;
        File[] files = dirFile.listFiles();// 删除文件夹中的所有文件包括子目录
        // Recurses depth-first and stops at the first child that cannot be deleted, leaving the
        // rest in place. The directory itself is removed only after every child is gone.
        for (int i = 0; i < files.length; i++) {  
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;  
            } else {  
                // 删除子目录  
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;  
            }  
        }  
  
        if (!flag) return false;
  
        return dirFile.delete();
    }  
  
    // 删除文件夹  
    public static boolean deleteFolder(String filePath) {  
        File f = new File(filePath);
        if (!f.exists()) {  
            return false;  
        }  
  
        if (f.isFile()) {  
            return deleteFile(filePath);  
        } else {  
            return deleteDirectory(filePath);  
        }  
    }  

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
