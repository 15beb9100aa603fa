/*
 * Waits for the first rendered frame, then hides the buffering view and stops the loading
 * animation. When the policy enables the progress view, it starts the countdown on a new handler
 * stored in the shared listener.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
  final VideoPreparedListener parent;
  final int duration;
  
  VideoInfoListener(VideoPreparedListener preparedListener, int duration) {
    parent = preparedListener;
    this.duration = duration;
  }

  @Override
  public boolean onInfo(MediaPlayer player, int what, int extra) {
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
      parent.activity.videoBuffer.setVisibility(View.GONE);
      parent.drawable.stop();
      if (parent.activity.videoPolicy.progressViewEnable) {
        // The handler binds to the looper of the thread that delivers this info event.
        parent.progressHandler = new Handler();
        parent.progressTask = new ProgressRunnable(this, player);
        parent.progressHandler.post(parent.progressTask);
      }
    }

    // Returning false reports the event as not handled.
    return false;
  }
}
