/*
 * Forwards system download-complete broadcasts to the DownloadService given at construction,
 * passing the finished download's id (0 if the extra is absent); broadcasts with other actions are
 * ignored.
 */
package com.ab.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.XorDecoderE;
import com.ab.ads.service.DownloadService;

public class DownloadReceiver extends BroadcastReceiver {

    private DownloadService service;

    public DownloadReceiver(DownloadService service){
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")){
            long completeDownLoadId = intent.getLongExtra("extra_download_id", 0);
            service.onDownloadComplete(completeDownLoadId);
        }
    }
}
