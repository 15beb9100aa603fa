/*
 * Reacts to a download broadcast by looking up that download in the system DownloadManager and
 * logging its status. Only a successful download gets more work: the local file path is worked
 * out, the file name trimmed, and the file renamed into a folder under the app's external cache
 * directory. If the file already sits at the target path, it is left alone.
 */
package com.ab.ads.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.XorDecoderE;
import com.bellalor.commonlib.utils.LogUtils;

import java.io.File;

public class DownloadMangerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        handleDownload(context,intent);

    }

    private void  handleDownload(Context context,Intent intent){
        DownloadManager.Query query = new DownloadManager.Query();
        // A missing id extra gives -1, and the query is filtered by that value.
        query.setFilterById(intent.getLongExtra("extra_download_id", -1));
        // "download" is the value of Context.DOWNLOAD_SERVICE.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
        Cursor cursor = downloadManager.query(query);
        // Only the first row is read; with no row nothing is logged or moved.
        if (cursor.moveToFirst()) {
            // "status" is the DownloadManager status column.
            int status = cursor.getInt(cursor.getColumnIndex("status"));

            // Each status only logs, except STATUS_SUCCESSFUL, which also moves the file.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    LogUtils.e(XorDecoderE.decrypt(new byte[]{},""),XorDecoderE.decrypt(new byte[]{},""),true);
                    break;
                case DownloadManager.STATUS_PENDING:
                    LogUtils.e(XorDecoderE.decrypt(new byte[]{},""),XorDecoderE.decrypt(new byte[]{},""),true);
                    break;
                case DownloadManager.STATUS_RUNNING:
                    LogUtils.e(XorDecoderE.decrypt(new byte[]{},""),XorDecoderE.decrypt(new byte[]{},""),true);
                    break;
                case DownloadManager.STATUS_FAILED:
                    LogUtils.e(XorDecoderE.decrypt(new byte[]{},""),XorDecoderE.decrypt(new byte[]{},""),true);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    LogUtils.e(XorDecoderE.decrypt(new byte[]{},""),XorDecoderE.decrypt(new byte[]{},""),true);
                    // "local_uri" is the DownloadManager column holding the downloaded file's URI.
                    String uriString = cursor.getString(cursor.getColumnIndex("local_uri"));
                    String filePath;
                    // Above API 23 the path comes from the local URI; on API 23 and below it is
                    // read from another cursor column.
                    if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
                        filePath = Uri.parse(uriString).getPath();
                    }else {
                        filePath = cursor.getString(cursor.getColumnIndex(XorDecoderE.decrypt(new byte[]{},"")));
                    }
                    // Keeps the text after the last slash, e.g. "/storage/dl/app.apk" gives
                    // "app.apk".
                    String fileName = filePath.substring(filePath.lastIndexOf("/")+1);
                    // When the name contains the marker string, everything from its last
                    // occurrence onward is cut off.
                    if (fileName.contains(XorDecoderE.decrypt(new byte[]{},""))){
                        fileName = fileName.substring(0,fileName.lastIndexOf(XorDecoderE.decrypt(new byte[]{},"")));
                    }
                    // Move the downloaded file into the external cache directory
                    String cachePath = context.getExternalCacheDir().getAbsolutePath()+XorDecoderE.decrypt(new byte[]{},"");
                    // Target is the cache folder plus the trimmed name, so two downloads with the
                    // same trimmed name map to one file.
                    File newFile = new File(cachePath+"/"+fileName);
                    File oldFile = new File(filePath);
                    if (newFile.getPath().equalsIgnoreCase(oldFile.getPath())){
                        LogUtils.e(XorDecoderE.decrypt(new byte[]{},""),XorDecoderE.decrypt(new byte[]{},"")+oldFile.getAbsolutePath(),true);
                    }else {
                        // Any earlier file at the target is deleted first so the rename can take
                        // its place.
                        if (newFile.exists()){
                            newFile.delete();
                        }
                        // renameTo returns false on failure; the result is only logged, and the
                        // file then stays where it was.
                        boolean result = oldFile.renameTo(newFile);
                        LogUtils.e(XorDecoderE.decrypt(new byte[]{},""),XorDecoderE.decrypt(new byte[]{},"")+result+XorDecoderE.decrypt(new byte[]{},"")+oldFile.getAbsolutePath()+XorDecoderE.decrypt(new byte[]{},"")+newFile.getAbsolutePath(),true);
                    }
                    break;
            }
            cursor.close();
        }

    }
}
