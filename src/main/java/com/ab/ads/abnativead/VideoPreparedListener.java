/*
 * Starts playback once the player is prepared and reveals the overlay controls. It reports the
 * impression and attaches the completion and info listeners. Its fields are the state the other
 * listeners share: VideoInfoListener sets the countdown handler and task, VideoCompletionListener
 * cancels them, and ProgressRunnable clears midRollPending. The duration is read here and passed
 * to VideoInfoListener for the countdown.
 */
package com.ab.ads.abnativead;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ReportEventType;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  final ABFullscreenVideoAdActivity activity;
  final AnimationDrawable drawable;
  /**
   * Null until the first frame renders with the progress view enabled.
   */
  Handler progressHandler;
  Runnable progressTask;
  /**
   * Starts true and is cleared when the bottom layout is first shown.
   */
  boolean midRollPending;
  
  VideoPreparedListener(ABFullscreenVideoAdActivity activity, AnimationDrawable drawable) {
    this.activity = activity;
    this.drawable = drawable;
    this.midRollPending = true;
  }

  @Override
  public void onPrepared(MediaPlayer player) {
    activity.videoView.start();
    activity.startLayout.setVisibility(View.VISIBLE);
    activity.endLayout.setVisibility(View.VISIBLE);
    activity.voiceIcon.setVisibility(View.VISIBLE);
    activity.progressText.setVisibility(View.VISIBLE);
    activity.dislikeView.setVisibility(View.VISIBLE);
    // Report the exposure only once per activity
    if (!activity.pendingClick && ABFullscreenVideoAdActivity.clickTracker != null && ABFullscreenVideoAdActivity.adNative.getPlacementId() != null) {
      ABFullscreenVideoAdActivity.interactionListener.onAdShow();
      ABFullscreenVideoAdActivity.clickTracker.reportImpression(null, ABFullscreenVideoAdActivity.adNative.getPlacementId(), ABFullscreenVideoAdActivity.adReporter);
      ABFullscreenVideoAdActivity.adEventData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
      BellalorRegistry.getInstance().getAdapter().report(ABFullscreenVideoAdActivity.adEventData, ABFullscreenVideoAdActivity.adReporter);
      // Setting the flag makes a later prepare of the player skip this report block.
      activity.pendingClick = true;
    }
    // The duration is in milliseconds, so ProgressRunnable divides by 1000 to get seconds.
    final int duration = player.getDuration();
    player.setOnCompletionListener(new VideoCompletionListener(this));
    player.setOnInfoListener(new VideoInfoListener(this, duration));
  }
}
