/*
 * Returns a cached download only when its MD5 matches the expected hash; otherwise it starts a
 * download through DownloadHelper and returns null. The cache file is named by the MD5 of the URL
 * and sits under the app's external cache directory. An empty hash returns null without starting
 * anything.
 */
package com.ab.ads.support;

import android.content.Context;
import android.text.TextUtils;

import com.XorDecoderA;
import com.bellalor.commonlib.utils.LogUtils;

import java.io.File;

public class FileCache {

  public static File getCachedFile(String url, String hash, Context mContext) {
    File file = null;
    boolean bScucess = false;
    if (!TextUtils.isEmpty(hash)) {
      boolean isDownloading = false;
      if (!TextUtils.isEmpty(url)) {
        try {
          String fileName = DigestUtil.hashString(url);
          isDownloading = DownloadHelper.isDownloading(mContext, url);
          File cachedFile = new File(mContext.getExternalCacheDir().getAbsolutePath() + XorDecoderA.decrypt(new byte[]{}, "") + "/" + fileName);
          // A file whose download is still running is neither checked nor deleted.
          if (cachedFile.exists() && !isDownloading) {
            String hashValue = DigestUtil.hashFile(cachedFile);
            if (hashValue == null || !hashValue.equalsIgnoreCase(hash)) {
              cachedFile.delete();
            } else {
              file = cachedFile;
              bScucess = true;
            }
          }
        } catch (Exception e) {
          LogUtils.e(e.getMessage(), true);
        }
      }

      // Also reached when the hash check failed or threw. No new download starts if one for this
      // URL is already running.
      if (!bScucess && !isDownloading) {
        try {
          DownloadHelper.startDownload(url, mContext);
        } catch (Exception e) {
          LogUtils.e(e.getMessage(), true);
        }
      }
    }
    return file;
  }

}
