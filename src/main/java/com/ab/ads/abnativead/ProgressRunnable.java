/*
 * Refreshes the ad video's remaining-time countdown once a second, using the handler and the
 * midRollPending flag shared through VideoPreparedListener and the duration held by
 * VideoInfoListener. It reads the player's position on each tick and then reposts itself one
 * second later. During second five it reveals the bottom layout, and during second one it loads a
 * cover bitmap on a background thread.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;

import com.bellalor.commonlib.utils.FastBlurUtility;
import com.bellalor.commonlib.utils.LogUtils;

class ProgressRunnable implements Runnable {
  final MediaPlayer player;

  final VideoInfoListener parent;
  ProgressRunnable(VideoInfoListener videoInfoListener, MediaPlayer player) {
    parent = videoInfoListener;
    this.player = player;
  }

  @Override
  public void run() {
    int currentPosition = 0;

    try {
      currentPosition = player.getCurrentPosition();
      // If duration is 0, this division throws and the outer catch stops the loop.
      int percent = currentPosition * 100 / parent.duration;

      try {
        // Shows whole seconds left, for example duration 30000 and position 12500 give 17500 /
        // 1000 = 17.
        parent.parent.activity.progressText.setText(String.valueOf((parent.duration - currentPosition) / 1000) + com.XorDecoderA.decrypt(new byte[]{}, ""));
        // Clearing the flag means the layout is shown only once, even if two ticks land in second
        // five.
        if (currentPosition / 1000 == 5 && parent.parent.midRollPending) {
          parent.parent.activity.showBottomLayout();
          parent.parent.midRollPending = false;
        }

        if (currentPosition / 1000 == 1) {
          new Thread(() -> parent.parent.activity.coverBitmap = FastBlurUtility.getNetVideoBitmap(parent.parent.activity.videoUrl)).start();
        }

      } catch (Exception e) {
        parent.parent.progressHandler.removeCallbacks(this);
      }

      // Update the countdown once per second
      parent.parent.progressHandler.postDelayed(this, 1000L);

    } catch (Exception e) {
      LogUtils.w(com.XorDecoderA.decrypt(new byte[]{}, ""), false);
      parent.parent.progressHandler.removeCallbacks(this);
    }

  }
}
