/*
 * Shows a pre-loaded native unified ad full screen, with video playback, a progress ring and
 * countdown, skip and mute controls, a bottom download bar and an end card. Callers store the ad,
 * listener, slot and reporting values in static fields through setAdParams before the activity
 * starts. onCreate picks the orientation and bottom bar size, finds the views, then binds the ad.
 * For pattern type 2 the ad plays in a MediaView, and ProgressHandler polls playback every 500 ms
 * to move the ring, count down and reveal the bar at second 3. Other types load a poster and show
 * the bar at once. Exposures and clicks go to the listener and are reported; skipping or
 * completion pauses the video and shows the end card, whose close button finishes the activity.
 */
package com.ab.ads.abnativead;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.XorDecoderD;
import com.ads.core.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.adapter.AdReporterApi;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.gdt.GDTReportHolder;
import com.ab.ads.view.CircularProgressView;
import com.ab.ads.view.RewardVideoDialog;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so one onClick handles the skip, end card close and voice buttons
 * registered in findViews.
 */
public class ABGdtFullscreenVideoAdActivity extends AppCompatActivity implements  View.OnClickListener {
    private static final String TAG = "";
    private MediaView mediaView;
    private ImageView posterImage;
    private NativeAdContainer adContainer;
    private FrameLayout rewardDialog;
    private LinearLayout rewardDialogItem;
    private LinearLayout native3ImgLayout;
    private RelativeLayout bottomLayout;
    private TextView bottomTitle;
    private TextView bottomDescription;
    private Button skipButton;
    private Button bottomDownloadButton;
    private ImageView bottomImage;
    private ImageView voiceButton;
    private CircularProgressView progressView;
    private TextView progressText;
    private Button rewardDownloadButton;
    private TextView rewardTitle;
    private TextView rewardDescription;
    private ImageView closeButton;
    private ImageView rewardIcon;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private TextView native3ImgTitle;
    private TextView native3ImgDesc;
    private RelativeLayout progressLayout;
    private LinearLayout native3ImgContainer;
    private RewardVideoDialog loadingDialog;
    private ABAdNativeVideoPolicy videoPolicy;
    /**
     * Static, like the other static fields below: setAdParams writes them before launch and every
     * instance reads the same values, so they must be set before the activity starts.
     */
    private static ABFullScreenVideoInteractionListener interactionListener;
    private static ABFullScreenInfo fullScreenInfo;
    private RelativeLayout.LayoutParams bottomLayoutParams;


    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch views. What 1 swaps the poster for the media view; what 2 is a self-repeating
     * progress tick.
     */
    private ProgressHandler handler = new ProgressHandler();
    /**
     * Read by onResume, onClick and showEndCard; each progress tick writes back the ad object
     * carried in its message.
     */
    private static NativeUnifiedADData nativeAdData;
    private static String sourceId;
    private static String reportTag;
    private static String requestId;
    private static ABAdSlot slot;
    private AdShowData reportInfo;
    private AdReporterApi adAdapter;
    private static AdLoadResult reportCallback;
    /**
     * Total video length in milliseconds, captured in onVideoStart and used by each tick to
     * compute the seconds left.
     */
    private long videoDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adAdapter = GDTReportHolder.getInstance().getReportHelper();

        // With no fullscreen info the screen is portrait. Orientation value 2 selects landscape;
        // any other value gives portrait.
        if (fullScreenInfo == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Bottom bar spans the width and is 230 pixels high; the values are raw pixels, not
            // dp.
            bottomLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 230);
        } else {
            if (fullScreenInfo.getOrientation() != 2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                bottomLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 230);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // In landscape the bar width is a fixed pixel value taken from
                // DensityUtils.getMetricsWidth rather than MATCH_PARENT.
                int screenWidth = DensityUtils.getMetricsWidth(this);
                bottomLayoutParams = new RelativeLayout.LayoutParams(screenWidth, 230);
            }
        }
        // 20 px side margins and a 30 px bottom margin, applied to whichever params object was
        // just chosen.
        bottomLayoutParams.setMargins(20, 0, 20, 30);

        // From API 21, content is laid out behind the status bar and the bar is made transparent,
        // since setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The order matters: views exist only after setContentView, findViews applies
        // bottomLayoutParams built above, and initAd binds data into those views.
        setContentView(R.layout.ab_activity_abgdt_fullscreen_video_ad);
        findViews();
        initAd();
    }

    /**
     * setAdParams must have stored a non-null ad before launch, because bindAd calls methods on it
     * directly.
     */
    private void initAd() {
        loadingDialog = new RewardVideoDialog(this);
        bindAd(nativeAdData);
    }

    /**
     * Stores the launch arguments in static fields that onCreate and the ad callbacks read; a
     * later call replaces them for the next instance.
     */
    public static void setAdParams(ABFullScreenVideoInteractionListener interactionListener, NativeUnifiedADData nativeAd, ABFullScreenInfo fullScreenInfo, String sourceId, String reportTag, String requestId, ABAdSlot slot, AdLoadResult callback) {
        ABGdtFullscreenVideoAdActivity.nativeAdData = nativeAd;
        ABGdtFullscreenVideoAdActivity.fullScreenInfo = fullScreenInfo;
        ABGdtFullscreenVideoAdActivity.interactionListener = interactionListener;
        ABGdtFullscreenVideoAdActivity.sourceId = sourceId;
        ABGdtFullscreenVideoAdActivity.reportTag = reportTag;
        ABGdtFullscreenVideoAdActivity.requestId = requestId;
        ABGdtFullscreenVideoAdActivity.slot = slot;
        ABGdtFullscreenVideoAdActivity.reportCallback = callback;
    }

    /**
     * Looks up every view, wires the three click listeners and applies the bottom bar params
     * chosen in onCreate.
     */
    private void findViews() {
        videoPolicy = new ABAdNativeVideoPolicy();
        mediaView = (MediaView) findViewById(R.id.gdt_media_view);
        posterImage = (ImageView) findViewById(R.id.img_poster);
        adContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
        skipButton = (Button) findViewById(R.id.ab_jump_text);
        skipButton.setOnClickListener(this);
        bottomTitle = (TextView) findViewById(R.id.ab_fullscreen_video_bottom_title);
        bottomDescription = (TextView) findViewById(R.id.ab_fullscreen_video_bottom_description);
        bottomDownloadButton = (Button) findViewById(R.id.ab_fullscreen_video_bottom_download);
        bottomLayout = (RelativeLayout) findViewById(R.id.ab_fullscreen_video_bottom_layout);
        bottomImage = (ImageView) findViewById(R.id.ab_fullscreen_video_img);
        progressView = (CircularProgressView) findViewById(R.id.fullscreen_progress_view);
        progressText = (TextView) findViewById(R.id.fullscreen_progress_text);
        progressLayout = (RelativeLayout) findViewById(R.id.fullscreen_progressbar_layout);
        voiceButton = (ImageView) findViewById(R.id.ab_gdt_fullscreen_video_voice);
        voiceButton.setOnClickListener(this);
        // The rules are added to the same params object the bar already holds; the first layout
        // pass has not run yet in onCreate, so it aligns the bar bottom-right.
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        closeButton = (ImageView) findViewById(R.id.ab_reward_video_close);
        closeButton.setOnClickListener(this);
        rewardIcon = (ImageView) findViewById(R.id.ab_reward_video_icon);
        rewardTitle = (TextView) findViewById(R.id.ab_reward_video_title);
        rewardDescription = (TextView) findViewById(R.id.ab_reward_video_description);
        rewardDownloadButton = (Button) findViewById(R.id.ab_reward_video_download);
        rewardDialogItem = (LinearLayout) findViewById(R.id.ab_reward_video_dialog_item);
        rewardDialog = (FrameLayout) findViewById(R.id.ab_reward_video_dialog);
        rewardDialogItem.setBackgroundColor(Color.parseColor("#FFFFFF"));

        image1 = (ImageView) findViewById(R.id.img_1);
        image2 = (ImageView) findViewById(R.id.img_2);
        image3 = (ImageView) findViewById(R.id.img_3);
        native3ImgLayout = (LinearLayout) findViewById(R.id.native_3img);
        native3ImgTitle = (TextView) findViewById(R.id.native_3img_title);
        native3ImgContainer = (LinearLayout) findViewById(R.id.native_3img_ad_container);
        native3ImgDesc = (TextView) findViewById(R.id.native_3img_desc);
    }

    private void bindAd(NativeUnifiedADData adData) {
        fillAdContent(adData);
        // Taps on any of these bottom bar and end card views are counted by the SDK as ad clicks
        // once passed to bindAdToView.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(bottomDownloadButton);
        clickableViews.add(bottomTitle);
        clickableViews.add(bottomDescription);
        clickableViews.add(bottomLayout);
        clickableViews.add(bottomImage);

        clickableViews.add(rewardIcon);
        clickableViews.add(rewardTitle);
        clickableViews.add(rewardDescription);
        clickableViews.add(rewardDownloadButton);

        // Registers the container and clickable views with the SDK, which then raises the
        // exposure, click and status events handled below.
        adData.bindAdToView(this, adContainer, null, clickableViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // The listener is told first, then an exposure record is built. Its fields carry
                // the slot platform id, slot unique id, request id and the event type code, and
                // reportEvent adds the scene and rule id.
                interactionListener.onAdShow();
                reportInfo = new AdShowData();
                reportInfo.setRewardName(slot.getAbPlatformId());
                reportInfo.setSign(slot.getUniqueId());
                reportInfo.setChannel(requestId);
                reportInfo.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                reportEvent(reportInfo, reportCallback);
            }

            @Override
            public void onADClicked() {
                interactionListener.onAdClick(new ABAdNativeData());
                reportInfo = new AdShowData();
                reportInfo.setRewardName(slot.getAbPlatformId());
                reportInfo.setSign(slot.getUniqueId());
                reportInfo.setChannel(requestId);
                reportInfo.setRewardAmount(ReportEventType.CLICK.getReportType());
                reportEvent(reportInfo, reportCallback);
            }

            @Override
            public void onADError(AdError adError) {

            }

            @Override
            public void onADStatusChanged() {
                // Download status changed, so both download buttons are relabeled from the current
                // app status.
                updateButtonText(bottomDownloadButton, adData);
                updateButtonText(rewardDownloadButton, adData);
            }
        });
        // Pattern type 2 takes the video path; message 1 is sent at once so the poster is hidden
        // and the media view shown before playback starts.
        if (adData.getAdPatternType() == 2) {
            //开始自动播放视频的message
            handler.sendEmptyMessage(1);
            // The SDK's own progress bar is turned off because the activity draws its own ring and
            // countdown.
            videoPolicy.progressViewEnable = false;
            VideoOption.Builder builder = new VideoOption.Builder();
            // The policy enum's ordinal is passed as the SDK's integer autoplay setting.
            builder.setAutoPlayPolicy(videoPolicy.autoPlayPolicy.ordinal());
            //是否静音
            builder.setAutoPlayMuted(videoPolicy.videoMuted);
            //是否需要显示封面
            builder.setNeedCoverImage(videoPolicy.coverImageEnable);
            //是否需要显示进度条
            builder.setNeedProgressBar(videoPolicy.progressViewEnable);
            //是否可以显示自定义控制栏
            builder.setEnableUserControl(videoPolicy.userControlEnable);
            //构建设置参数
            VideoOption option = builder.build();

            //绑定视频view
            adData.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {

                }

                @Override
                public void onVideoStart() {
                    //开始播放视频回调
                    videoDuration = adData.getVideoDuration();
                    // Integer division already drops the fraction, e.g. 15500 ms gives 15 seconds
                    // shown.
                    long second = (long) Math.floor(videoDuration / 1000);
                    progressText.setText(second + "");
                    progressView.setProgress(nativeAdData.getProgress());
                    progressView.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);

                    skipButton.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.VISIBLE);

                    //显示广告数据
                    Message msg = handler.obtainMessage(2, adData);
                    handler.sendMessageDelayed(msg, 500);
                }


                @Override
                public void onVideoPause() {
                    //视频暂停回调
                    stopProgressMessages();
                }

                @Override
                public void onVideoResume() {
                    //视频重启动回调
                    LogUtils.e(TAG, XorDecoderD.decrypt(new byte[]{}, ""), true);
                    // Restarts the tick loop immediately after a pause.
                    Message msg = handler.obtainMessage(2, adData);
                    handler.sendMessageDelayed(msg, 0);
                }

                // Completion notifies the listener, stops the ticks and switches to the end card.
                @Override
                public void onVideoCompleted() {
                    //视频播放完毕回调
                    interactionListener.onVideoComplete();
                    stopProgressMessages();
                    showEndCard();
                }

                @Override
                public void onVideoError(AdError error) {
                    //视频出错回调
                    interactionListener.onVideoError(error.getErrorCode(), error.getErrorMsg());
                    stopProgressMessages();
                }

                @Override
                public void onVideoStop() {
                    //视频停止播放回调
                    stopProgressMessages();
                }

                @Override
                public void onVideoClicked() {
                    //视频点击回调
                    interactionListener.onAdClick(new ABAdNativeData());
                    // A tap on the video is reported with the same click record as a tap on the
                    // clickable views.
                    reportInfo = new AdShowData();
                    reportInfo.setRewardName(slot.getAbPlatformId());
                    reportInfo.setSign(slot.getUniqueId());
                    reportInfo.setChannel(requestId);
                    reportInfo.setRewardAmount(ReportEventType.CLICK.getReportType());
                    reportEvent(reportInfo, reportCallback);
                }

                // Removing what 2 breaks the self-rescheduling tick loop; a pending what 1 is
                // unaffected.
                private void stopProgressMessages() {
                    handler.removeMessages(2);
                }
            });
        } else {
            // Non-video types load the poster only when a URL exists, then show the bar at once
            // without the delayed slide-in.
            if (adData.getImgUrl() != null) {
                GlideUtils.getInstance().load(this, adData.getImgUrl(), posterImage);
            }
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // Both download buttons get their first label here, on both the video and image paths.
        updateButtonText(bottomDownloadButton, adData);
        updateButtonText(rewardDownloadButton, adData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK ad is resumed first; if the end card is already showing, the video is paused
        // again so it does not keep playing behind the card.
        if (nativeAdData != null) {
            nativeAdData.resume();
            if (skipped) {
                nativeAdData.pauseVideo();
            }
        }

    }

    /**
     * Fills texts and images by pattern type. Types 1 and 2 fill both the bottom bar and the end
     * card. Type 3 needs at least three entries in getImgList, or get(2) throws. Type 4 puts the
     * main image in the bar icon slot and fills only the end card text. Any other value fills
     * nothing.
     */
    private void fillAdContent(NativeUnifiedADData adData) {
        switch (adData.getAdPatternType()) {
            case 1:
            case 2:
                bottomTitle.setText(adData.getTitle());
                bottomDescription.setText(adData.getDesc());
                GlideUtils.getInstance().load(this, adData.getIconUrl(), bottomImage);
                rewardTitle.setText(adData.getTitle());
                rewardDescription.setText(adData.getDesc());
                GlideUtils.getInstance().load(this, adData.getIconUrl(), rewardIcon);
                break;
            case 3:
                GlideUtils.getInstance().load(this, adData.getImgList().get(0), image1);
                GlideUtils.getInstance().load(this, adData.getImgList().get(1), image2);
                GlideUtils.getInstance().load(this, adData.getImgList().get(2), image3);
                native3ImgTitle.setText(adData.getTitle());
                native3ImgDesc.setText(adData.getDesc());
                break;
            case 4:
                GlideUtils.getInstance().load(this, adData.getImgUrl(), bottomImage);
                rewardTitle.setText(adData.getTitle());
                rewardDescription.setText(adData.getDesc());
                break;
        }
    }

    /**
     * Set once the end card is shown; from then on it blocks the bottom bar and keeps the video
     * paused across resumes.
     */
    private boolean skipped;
    /**
     * Starts false and flips on each voice button tap.
     */
    private boolean muted;

    // 显示下载条
    private void showBottomLayout() {
        if (skipped) {
            return;
        }
        // Starts one full own height below its place (Y from 1 to 0 relative to self) and slides
        // up over 400 ms.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        //延迟500ms显示视图
        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(animation);
            }
        }, 500);
    }

    /**
     * Destroys the SDK ad and drops pending ticks so no tick runs against the destroyed ad or
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        handler.removeMessages(2);
    }

    private class ProgressHandler extends Handler {
        /**
         * Makes sure the bar slide-in is requested only once for this handler.
         */
        private boolean isNeedToShow = true;

        public ProgressHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    posterImage.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    nativeAdData = (NativeUnifiedADData) msg.obj;
                    // Seconds left use the duration captured at start, e.g. 15000 ms total at
                    // position 4200 gives 10800 / 1000 = 10.
                    long leftTime = (long) Math.floor((videoDuration - nativeAdData.getVideoCurrentPosition()) / 1000);
                    // Integer percent of the SDK duration, e.g. 4200 * 100 / 15000 = 28.
                    int progress = nativeAdData.getVideoCurrentPosition() * 100 / nativeAdData.getVideoDuration();
                    progressView.setProgress(progress);
                    progressText.setText(leftTime + "");

                    int second = nativeAdData.getVideoCurrentPosition() / 1000;
                    // 播放到第 3 秒时显示一次下载条
                    if (isNeedToShow && second == 3) {
                        showBottomLayout();
                        isNeedToShow = false;
                    }
                    // Schedules the next tick with the same ad object; the loop runs until what 2
                    // messages are removed.
                    Message msgSend = handler.obtainMessage(2, nativeAdData);
                    handler.sendMessageDelayed(msgSend, 500);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static, so it uses only its arguments. Non-app ads get one fixed label. App ads are labeled
     * by getAppStatus, with separate cases for 0, 1, 2, 4, 8 and 16 and a default for other
     * values.
     */
    public static void updateButtonText(Button button, NativeUnifiedADData data) {
        if (!data.isAppAd()) {
            // 非应用类广告
            button.setText(XorDecoderD.decrypt(new byte[]{}, ""));
            return;
        }
        switch (data.getAppStatus()) {
            case 0:
                button.setText(XorDecoderD.decrypt(new byte[]{}, ""));
                break;
            case 1:
                button.setText(XorDecoderD.decrypt(new byte[]{}, ""));
                break;
            case 2:
                button.setText(XorDecoderD.decrypt(new byte[]{}, ""));
                break;
            case 4:
                // For status 4 the number from getProgress is put in front of the label text, e.g.
                // 45 then the label.
                int progress = data.getProgress();
                button.setText(progress + XorDecoderD.decrypt(new byte[]{}, ""));
                break;
            case 8:
                button.setText(XorDecoderD.decrypt(new byte[]{}, ""));
                break;
            case 16:
                button.setText(XorDecoderD.decrypt(new byte[]{}, ""));
                break;
            default:
                button.setText(XorDecoderD.decrypt(new byte[]{}, ""));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Skip calls the listener only when it is set, then shows the end card instead of
        // finishing.
        if (v.getId() == R.id.ab_jump_text) {
            if (interactionListener != null) {
                interactionListener.onSkippedVideo();
            }
            showEndCard();
        } else if (v.getId() == R.id.ab_reward_video_close) {
            interactionListener.onAdClose();
            finish();
        } else if (v.getId() == R.id.ab_gdt_fullscreen_video_voice) {
            // The flag is passed before it flips. Starting false: the first tap calls
            // setVideoMute(false) and shows the voice-on icon, then the flag becomes true; the
            // second tap calls setVideoMute(true) with the closed icon.
            nativeAdData.setVideoMute(muted);
            voiceButton.setImageResource(muted ? R.drawable.ab_img_voice_close : R.drawable.ab_img_voice_on);
            muted = !muted;
        }
    }

    /**
     * Reached from both skip and completion. The flag is set first so onResume and
     * showBottomLayout honor it, then playback pauses and the controls and bar are swapped for the
     * end card.
     */
    private void showEndCard() {
        skipped = true;
        nativeAdData.pauseVideo();
        progressLayout.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        rewardDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the scene tag and the platform type number, as text, to the record, then sends it with
     * the stored callback through the shared report helper.
     */
    private void reportEvent(AdShowData adShowData, AdLoadResult callback) {
        adShowData.setScene(reportTag);
        adShowData.setRuleId(AdPlatformType.GDT.getPlatformType() + "");
        GDTReportHolder.getInstance().getReportHelper().reportRewardInfo(adShowData, callback);
    }


}
