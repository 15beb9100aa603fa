package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.os.Handler;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
  final ABFullscreenVideoAdActivityClosure2 parent;
  final int duration;
  
  VideoInfoListener(ABFullscreenVideoAdActivityClosure2 closure, int duration) {
    parent = closure;
    this.duration = duration;
  }

  @Override
  public boolean onInfo(MediaPlayer player, int what, int extra) {
    // 3: video rendering has started
    if (what == 3) {
      parent.activity.videoBuffer.setVisibility(8);
      parent.drawable.stop();
      if (parent.activity.videoPolicy.progressViewEnable) {
        parent.progressHandler = new Handler();
        parent.progressTask = new ProgressRunnable(this, player);
        parent.progressHandler.post(parent.progressTask);
      }
    }

    return false;
  }
}
