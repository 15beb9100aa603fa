/*
 * Handles the end of playback by rewinding and stopping the video, hiding the bottom layout,
 * cancelling the countdown task and showing the close dialog. When a static interaction listener
 * is set, it is told the video finished, the countdown text is replaced, and a VIDEO_COMPLETE
 * event is reported through the registry adapter.
 */
package com.ab.ads.abnativead;

import android.media.MediaPlayer;
import android.view.View;

import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ReportEventType;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  final VideoPreparedListener parent;
  
  VideoCompletionListener(VideoPreparedListener preparedListener) {
    parent = preparedListener;
  }

  @Override
  public void onCompletion(MediaPlayer player) {
    parent.activity.videoView.seekTo(0);
    parent.activity.videoEnded = false;
    parent.activity.bottomLayout.setVisibility(View.GONE);
    // Both values stay null unless the first frame rendered with the progress view enabled.
    if (parent.progressHandler != null && parent.progressTask != null) {
      parent.progressHandler.removeCallbacks(parent.progressTask);
    }
    parent.activity.videoView.stopPlayback();
    parent.activity.showCloseDialog();
    if (ABFullscreenVideoAdActivity.interactionListener != null) {
      ABFullscreenVideoAdActivity.interactionListener.onVideoComplete();
      parent.activity.progressText.setText(com.XorDecoderA.decrypt(new byte[]{}, ""));
      ABFullscreenVideoAdActivity.adEventData.setRewardAmount(ReportEventType.VIDEO_COMPLETE.getReportType());
      BellalorRegistry.getInstance().getAdapter().report(ABFullscreenVideoAdActivity.adEventData, ABFullscreenVideoAdActivity.adReporter);
    }
  }
}
