/*
 * Tracks Android DownloadManager downloads by URL so callers can tell whether a URL is still
 * downloading. startDownload enqueues a download with its notification hidden, to a file named by
 * a hash of the URL, and passes the returned id to saveDownloadId. saveDownloadId updates the
 * static map and saves all of it as JSON in shared preferences. After a process restart the map
 * starts empty, so restoreDownloadIds must run before isDownloading, or earlier downloads read as
 * not downloading.
 */
package com.ab.ads.support;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.XorDecoderA;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadHelper {

  /**
   * Joined directly onto the external cache directory path in startDownload, so any path separator
   * has to be part of this value.
   */
  public static final String downloadDir = XorDecoderA.decrypt(new byte[]{}, "");

  /**
   * 缓存下载ID
   */
  private static Map<String, Long> downloadIds = new HashMap<>();

  /**
   * 添加到内存
   */
  public static void saveDownloadId(String url, long downloadId) {
    // A repeated URL replaces its earlier id, so only the latest download per URL is tracked;
    // every call rewrites the whole saved map.
    downloadIds.put(url, downloadId);
    SharePreferUtil.putString(ABConstants.AB_SP_KEY.DOWNLOAD_STATUS, new Gson().toJson(downloadIds));
  }

  /**
   * 判断是否正在下载中
   *
   * @return true 正在下载，false 未下载,已完成或失败
   */
  public static boolean isDownloading(Context context, String url) {
    Long id = downloadIds.get(url);
    if (id == null) {
      return false;
    }
    //查询下载状态
    DownloadManager manager = (DownloadManager) context.getSystemService("download");
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(id);
    Cursor cursor = manager.query(query);
    // An id that DownloadManager no longer knows gives an empty cursor and counts as not
    // downloading.
    if (cursor.moveToFirst()) {
      int columnIndex = cursor.getColumnIndex("status");
      int status = cursor.getInt(columnIndex);
      cursor.close();
      LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + url + XorDecoderA.decrypt(new byte[]{}, "") + status, true);
      // Pending, running and paused all count as downloading; only success or failure end it.
      return status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED;
    } else {
      cursor.close();
      return false;
    }
  }

  /**
   * 恢复下载id
   */
  public static void restoreDownloadIds() {
    String statusStr = SharePreferUtil.getString(ABConstants.AB_SP_KEY.DOWNLOAD_STATUS, "");
    if (!TextUtils.isEmpty(statusStr)) {
      try {
        Map map = new Gson().fromJson(statusStr, Map.class);
        // Gson reads JSON numbers as Double, so convert them back to Long
        for (Object key : map.keySet()) {
          Object value = map.get(key);
          // Entries whose value is not numeric are skipped rather than failing the restore.
          if (value instanceof Number) {
            downloadIds.put(String.valueOf(key), ((Number) value).longValue());
          }
        }
      } catch (Exception e) {
        LogUtils.e(XorDecoderA.decrypt(new byte[]{}, "") + Log.getStackTraceString(e), false);
      }
    }
  }

  /**
   * 开始下载
   */
  public static void startDownload(String url, Context context) {
    if (TextUtils.isEmpty(url)) {
      return;
    }

    if (context == null) {
      return;
    }
    DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(url));
    mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
    mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
    mRequest.setAllowedOverRoaming(false);
    // The same URL always hashes to the same file name, so downloading it again targets the same
    // file.
    File cacheFile = new File(context.getExternalCacheDir().getAbsolutePath() + downloadDir, DigestUtil.hashString(url));
    Uri uri = Uri.fromFile(cacheFile);
    mRequest.setDestinationUri(uri);
    DownloadManager mDownloadManager = (DownloadManager) context.getSystemService("download");
    //开始下载
    long downloadId = mDownloadManager.enqueue(mRequest);
    DownloadHelper.saveDownloadId(url, downloadId);
  }
}
