/*
 * Plays a rewarded video ad full screen, counts down to the reward, and once the video ends, fails
 * or is skipped, swaps to an end card showing the ad's icon, title, description and action button.
 * Callers must call setRewardAdParams first, then start the activity with the ad in
 * EXTRA_AD_NATIVE; onCreate finishes at once when no reward info was set. initViews binds the
 * views and calls startVideo. The listeners startVideo installs drive the one-time impression
 * report, the per-second countdown and the reward grant. rewardState moves from 0 to 1 to 2 and
 * decides what the close control does, while taps on ad content go through handleClick, which
 * reports the click and may open a landing page or start a download through handleAdAction.
 */
package com.ab.ads.abnativead;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.core.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.NativeAdInfo;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.service.DownloadService;
import com.ab.ads.support.DeviceInfo;
import com.ab.ads.support.LandingPageLauncher;
import com.ab.ads.view.ABTextureVideoView;
import com.ab.ads.view.RewardDialog;
import com.ab.ads.view.RewardVideoDialog;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.FastBlurUtility;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One onClick handler serves every clickable view and branches on the view id.
 */
public class ABRewardAdVideoActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = com.XorDecoderA.decrypt(new byte[]{}, "");
    /** The extra that carries the ad (an ABAdNative) to play. */
    public static final String EXTRA_AD_NATIVE = "ad_native";
    /**
     * These static fields are filled by setRewardAdParams before launch. They belong to the class,
     * so a newer call replaces them for any instance still running.
     */
    private static ABRewardVideoInteractionListener interactionListener;
    private static ABRewardInfo rewardInfo;
    private static NativeAdLoader interactionTracker;

    private static ABAdSlot adSlot;
    private static AdLoadResult reportCallback;
    /**
     * Key and fallback value for the SharePreferUtil lookup made near the end of initViews.
     */
    private static final String sharedPrefDefault = com.XorDecoderA.decrypt(new byte[]{}, "");
    private static final String sharedPrefKey = com.XorDecoderA.decrypt(new byte[]{}, "");

    private ImageView closeImage;
    private ImageView closeBgImage;
    private RewardDialog closeDialog;
    private Bitmap blurBitmap;
    private RewardVideoDialog progressDialog;
    private TextView adTextView;
    private TextView progressText;
    private TextView dislikeText;
    private ImageView voiceImage;
    private LinearLayout startLayout;
    private LinearLayout endLayout;

    private ImageView iconImage;
    private TextView titleText;
    private TextView descriptionText;
    private Button downloadButton;
    /**
     * Raw screen coordinates of the last press and release, recorded by the touch listener that
     * handleClick installs and passed to clickAd. They stay 0 until such a listener has seen a
     * gesture on the view.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    /**
     * Measured size of the last clicked view, sent with the click report.
     */
    private int viewWidth;
    private int viewHeight;

    private ABAdNativeData nativeData;
    private RelativeLayout bottomLayout;
    private RelativeLayout playLayout;
    private ImageView bufferImage;

    private ImageView markIcon;
    private ABTextureVideoView videoView;
    private ABAdNative adNative;
    private ABAdDataInfo adDataInfo;

    /**
     * Set on the first startVideo call, so later calls only resume playback instead of loading the
     * source again.
     */
    private boolean videoLoaded = false;
    /**
     * False means sound is on, matching setVolume(true) in initViews. The voice button passes the
     * current value to setVolume before flipping it, so the first tap calls setVolume(false) and
     * shows the closed-voice icon.
     */
    private boolean isMute = false;
    /**
     * Gates restarting playback in onResume and after "go on" in the close dialog. Completion and
     * showEndPage clear it, so a finished ad stays stopped when the activity returns to the
     * foreground.
     */
    private boolean isPlay = true;
    /**
     * Keeps the impression report and the bottom-bar animation to one run, even if the prepared
     * callback fires again.
     */
    private boolean hasReport = false;
    private String videoUrl;

    /**
     * Built in onCreate according to orientation and applied to the bottom bar in initViews.
     */
    private RelativeLayout.LayoutParams bottomLayoutParams;
    private ABAdNativeVideoPolicy videoPolicy;

    private RelativeLayout closeDialogLayout;
    private ImageView closeDialogIcon;
    private TextView closeDialogTitle;
    private TextView closeDialogDesc;
    private Button closeDialogButton;
    private RelativeLayout videoViewLayout;
    private View adView;
    private View voiceView;
    /**
     * Playback position saved whenever the video is paused, in onPause and before the close dialog
     * opens.
     */
    private int mPosition;

    /**
     * Must be called before the activity is started, because onCreate and every callback read
     * these values from the static fields.
     */
    public static void setRewardAdParams(ABRewardVideoInteractionListener videoInteractionListener,
                                         ABRewardInfo info,
                                         NativeAdLoader loader,
                                         ABAdSlot slot,
                                         AdLoadResult loadResult) {
        interactionListener = videoInteractionListener;
        rewardInfo = info;
        interactionTracker = loader;
        adSlot = slot;
        reportCallback = loadResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing before setContentView leaves no views bound, and no listener that reads
        // rewardInfo or interactionListener is ever installed.
        if (rewardInfo == null){
            finish();
            return;
        }

        // An orientation of 2 selects landscape; any other value selects portrait. Landscape gives
        // the bottom bar the full screen width from DensityUtils, while portrait uses
        // MATCH_PARENT; both use a fixed height of 230 px.
        if (rewardInfo.getOrientation() != 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            bottomLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getMetricsWidth(this), 230);
        }

        // Leaves 20 px on each side and 30 px below the bottom bar. The same params object gets
        // its alignment rules later in initViews.
        bottomLayoutParams.setMargins(20, 0, 20, 30);

        // From API 21 on, content is laid out behind a transparent status bar, so the video can
        // fill the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
        }
        setContentView(R.layout.ab_activity_abreward_video_ad);
        initViews();
    }


    private void initViews() {

        progressDialog = new RewardVideoDialog(this);
        closeDialog = new RewardDialog(this);
        // adDataInfo is read without a null check further down, so a usable ad in this extra is a
        // precondition.
        adNative = getIntent().getParcelableExtra(EXTRA_AD_NATIVE);
        if (adNative != null) {
            adDataInfo = adNative.getAdDataInfo();
            videoUrl = adDataInfo.getVideo_url();
            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, "") + adDataInfo.getLanding_url(), true);
            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, "") + videoUrl, true);
        }
        videoPolicy = new ABAdNativeVideoPolicy();
        videoView = (ABTextureVideoView) findViewById(R.id.ab_reward_video_view);
        bufferImage = (ImageView) findViewById(R.id.reward_video_buffer);
        playLayout = (RelativeLayout) findViewById(R.id.reward_video_play);
        voiceImage = (ImageView) findViewById(R.id.reward_video_voice);
        voiceImage.setOnClickListener(this);
        dislikeText = (TextView) findViewById(R.id.reward_dislike);
        dislikeText.setOnClickListener(this);
        progressText = (TextView) findViewById(R.id.reward_progress_text);

        closeBgImage = (ImageView) findViewById(R.id.ab_activity_close_video_bg);
        closeImage = (ImageView) findViewById(R.id.ab_activity_close_video_iv);

        closeDialogLayout = (RelativeLayout) findViewById(R.id.ab_rl_close_dialog);
        closeDialogLayout.setOnClickListener(this);
        closeDialogIcon = (ImageView) findViewById(R.id.ab_close_dialog_icon);
        closeDialogIcon.setOnClickListener(this);
        closeDialogTitle = (TextView) findViewById(R.id.ab_close_dialog_title);
        closeDialogTitle.setOnClickListener(this);
        closeDialogDesc = (TextView) findViewById(R.id.ab_close_dialog_desc);
        closeDialogDesc.setOnClickListener(this);
        closeDialogButton = (Button) findViewById(R.id.ab_close_dialog_btn);
        closeDialogButton.setOnClickListener(this);

        videoViewLayout = (RelativeLayout) findViewById(R.id.reward_video_view_layout);
        startLayout = (LinearLayout) findViewById(R.id.ab_ll_start);
        endLayout = (LinearLayout) findViewById(R.id.ab_ll_end);
        adTextView = (TextView) findViewById(R.id.reward_ad_text);
        adView = findViewById(R.id.reward_ad_view);
        voiceView = findViewById(R.id.reward_video_voice_view);
        // The ad label and its view are shown only when the ad data asks for an ad mark.
        if (!adDataInfo.isIs_ad_mark()){
            adTextView.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        } else {
            adTextView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
        }
        // The listeners installed here touch bottomLayout and other views that are bound further
        // down. This relies on the player callbacks arriving after initViews has returned.
        startVideo();
        // Starts with sound on, which agrees with isMute being false.
        videoView.setVolume(true);
        iconImage = (ImageView) findViewById(R.id.ab_reward_video_img);
        iconImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.ab_reward_video_bottom_title);
        titleText.setOnClickListener(this);
        descriptionText = (TextView) findViewById(R.id.ab_reward_video_bottom_description);
        descriptionText.setOnClickListener(this);
        downloadButton = (Button) findViewById(R.id.ab_reward_video_bottom_download);
        downloadButton.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.ab_reward_video_bottom_layout);
        markIcon = (ImageView) findViewById(R.id.reward_video_mark_icon);

        titleText.setText(adDataInfo.getTitle());
        descriptionText.setText(adDataInfo.getDescription());
        GlideUtils.getInstance().load(this, adDataInfo.getIcon_url(), iconImage);
        // Uses interact_type as an index into the enum's values(), so a type outside that range
        // throws. Download-app ads get a different button label from the other types.
        if (AdInteractType.values()[adDataInfo.getInteract_type()] == AdInteractType.kDownloadApp)
            downloadButton.setText(com.XorDecoderA.decrypt(new byte[]{}, ""));
        else
            downloadButton.setText(com.XorDecoderA.decrypt(new byte[]{}, ""));
        // The alignment rules are added to the params object the layout already holds, so they
        // apply on its next layout pass.
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The value read here is not stored anywhere.
        SharePreferUtil.getString(sharedPrefKey, sharedPrefDefault);
        // Interact type 2 hides both the end-card button and the bottom-bar download button.
        if (adDataInfo.getInteract_type() == 2) {
            closeDialogButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the bottom bar up from one own height below to its resting place over 400 ms. The bar
     * turns visible only when the delayed runnable starts the animation, 500 ms after the call.
     */
    private void playBottomAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(animation);
            }
        }, 500);
    }

    /**
     * On the first call this loads the source with its MD5 and shows the buffering animation; any
     * later call just resumes playback.
     */
    private void startVideo() {
        if (videoLoaded) {
            videoView.start();
        } else {
            videoLoaded = true;
            videoView.setVideo(videoUrl, adDataInfo.getVideo_md5(),this);
            videoView.requestFocus();
            bufferImage.setVisibility(View.VISIBLE);
            // The buffer view's background must be an AnimationDrawable or this cast throws. The
            // same drawable is stopped once the first frame renders.
            AnimationDrawable animationDrawable = (AnimationDrawable) bufferImage.getBackground();
            animationDrawable.start();

            // On a playback error the listener notifies the host, jumps straight to the end card
            // and hides the buffer view. The two switches below only log the error codes.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    interactionListener.onVideoError(what, com.XorDecoderA.decrypt(new byte[]{}, "") + extra);
                    endLayout.setVisibility(View.VISIBLE);
                    showEndPage();
                    bufferImage.setVisibility(View.GONE);
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            Log.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            Log.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        default:
                            Log.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + what);
                            break;
                    }
                    switch (extra) {
                        case MediaPlayer.MEDIA_ERROR_IO:
                            Log.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_MALFORMED:
                            Log.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            Log.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            Log.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        default:
                            Log.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + extra);
                            break;
                    }
                    // Returning false tells MediaPlayer the error was not handled, which lets the
                    // completion listener run if one is set. Because showEndPage has already set
                    // rewardState to 2, that path skips the reward grant.
                    return false;
                }
            });

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // result limits the bottom-bar animation to one run. handler and runnable are
                // shared with the completion listener so it can stop the countdown.
                boolean result = true;
                private Handler handler;
                private Runnable runnable;

                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                    startLayout.setVisibility(View.VISIBLE);
                    endLayout.setVisibility(View.VISIBLE);
                    voiceImage.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    // The impression is reported at most once and only when a tracker and
                    // placement id exist. The bottom-bar animation is tied to that report, so it
                    // is skipped whenever the report is skipped.
                    if (!hasReport && interactionTracker != null && adNative.getPlacementId() != null) {
                        interactionListener.onAdShow();
                        // The EXPOSURE show data is stored in reportCallback before
                        // reportImpression receives the same callback object.
                        reportCallback.setShowData(buildReportEvent(ReportEventType.EXPOSURE.getReportType()));
                        interactionTracker.reportImpression(null,adNative.getPlacementId(), reportCallback);
                        hasReport = true;
                        if (result) {
                            playBottomAnimation();
                            result = false;
                        }
                    }

                    // The total length is captured once here and drives the countdown for videos
                    // of 30 seconds or less.
                    final int duration = mp.getDuration();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Grants the reward on completion if the countdown has not already
                            // done so. It then reports completion, rewinds, clears isPlay so
                            // onResume will not restart, and hides the bottom bar.
                            if (rewardState == 0) {
                                rewardState = 1;
                                rewardInfo.setTransId(com.XorDecoderA.decrypt(new byte[]{}, ""));
                                interactionListener.onRewardVerify(true, rewardInfo);
                                reportEvent(ReportEventType.REWARD.getReportType());
                            }
                            interactionListener.onVideoComplete();
                            reportEvent(ReportEventType.VIDEO_COMPLETE.getReportType());
                            videoView.seekTo(0);
                            isPlay = false;
                            bottomLayout.setVisibility(View.GONE);

                            // Stops the countdown ticks before the end card replaces the video.
                            if (handler != null && runnable != null)
                                handler.removeCallbacks(runnable);
                            showEndPage();
                        }
                    });

                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            switch (what) {
                                // When the first frame renders, the buffer spinner is removed, and
                                // the countdown starts only if the policy enables the progress
                                // view.
                                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                    bufferImage.setVisibility(View.GONE);
                                    animationDrawable.stop();
                                    if (videoPolicy.progressViewEnable) {
                                        handler = new Handler();
                                        runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Every tick, positions are turned into whole
                                                    // seconds by integer division. A 45 s video at 12.4
                                                    // s shows 30 - 12 = 18, and the reward is granted
                                                    // once the position reaches 30 s. A 20 s video at
                                                    // 7.4 s shows (20000 - 7400) / 1000 = 12.
                                                    int currentPosition = mp.getCurrentPosition();
                                                    try {
                                                        // During the second from 1000 to 1999 ms, a
                                                        // background thread fetches a frame of the video
                                                        // into blurBitmap. Ticks about 1 s apart make this
                                                        // normally happen once.
                                                        if (currentPosition / 1000 == 1){
                                                            new Thread(() -> blurBitmap = FastBlurUtility.getNetVideoBitmap(videoUrl)).start();
                                                        }
                                                        // Videos longer than 30 s reward at the 30-second
                                                        // mark. Shorter ones reward in the final second
                                                        // before their end.
                                                        if (mp.getDuration() / 1000 > 30){
                                                            if (currentPosition / 1000 >= 30){
                                                                progressText.setText(com.XorDecoderA.decrypt(new byte[]{}, ""));
                                                                if (rewardState == 0){
                                                                    rewardState = 1;
                                                                    rewardInfo.setTransId(com.XorDecoderA.decrypt(new byte[]{}, ""));
                                                                    interactionListener.onRewardVerify(true, rewardInfo);
                                                                    reportEvent(ReportEventType.REWARD.getReportType());
                                                                }
                                                            } else {
                                                                progressText.setText((30 - currentPosition / 1000) + com.XorDecoderA.decrypt(new byte[]{}, ""));
                                                            }
                                                        } else {
                                                            // Triggers when less than 1000 ms remain, for
                                                            // example duration 20000 and position 19300 gives 0.
                                                            // This branch sets the state without checking its
                                                            // earlier value.
                                                            if ((duration - currentPosition) / 1000 == 0) {
                                                                progressText.setText(com.XorDecoderA.decrypt(new byte[]{}, ""));
                                                                rewardState = 1;
                                                                rewardInfo.setTransId(com.XorDecoderA.decrypt(new byte[]{}, ""));
                                                                interactionListener.onRewardVerify(true, rewardInfo);
                                                                reportEvent(ReportEventType.REWARD.getReportType());
                                                            } else {
                                                                progressText.setText(((duration - currentPosition) / 1000) + com.XorDecoderA.decrypt(new byte[]{}, ""));
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        handler.removeCallbacks(this);
                                                    }
                                                    // Reschedules itself every 1000 ms until the
                                                    // completion listener removes it.
                                                    handler.postDelayed(this, 1000);
                                                } catch (Exception e) {
                                                    LogUtils.w(com.XorDecoderA.decrypt(new byte[]{}, ""), false);
                                                    handler.removeCallbacks(this);
                                                }
                                            }
                                        };
                                        handler.post(runnable);
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only while isPlay is still true, so a completed video or an open end
        // card is not restarted.
        if (isPlay){
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position and pauses, so playback does not continue while the activity is in
        // the background.
        mPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    // 0: reward not yet granted, 1: reward granted, 2: end page shown
    private int rewardState = 0;

    @Override
    public void onClick(View v) {
        // The close control acts by state. With the reward already granted it skips to the end
        // card, on the end card it closes the ad, and before the reward it pauses and asks the
        // user to continue or give up.
        if (v.getId() == R.id.reward_dislike){
            if (rewardState == 1){
                showEndPage();
            } else if (rewardState == 2){
                interactionListener.onAdClose();
                videoView.stopPlayback();
                finish();
            }
            else if (rewardState == 0){
                mPosition = videoView.getCurrentPosition();
                videoView.pause();
                // The dialog cannot be dismissed by back or outside taps, so the user must pick
                // one of its two actions.
                closeDialog.setCancelable(false);
                closeDialog.setCanceledOnTouchOutside(false);
                closeDialog.setListener(new RewardDialog.RewardDialogListener() {
                    @Override
                    public void onGoOn() {
                        closeDialog.dismiss();
                        if (isPlay){
                            videoView.start();
                        }
                    }

                    @Override
                    public void onGiveUp() {
                        // Giving up notifies the host that the ad closed and finishes without
                        // granting the reward.
                        interactionListener.onAdClose();
                        closeDialog.dismiss();
                        videoView.stopPlayback();
                        finish();
                    }
                }).show();
            }
        }
        else if (v.getId() == R.id.reward_video_voice){
            videoView.setVolume(isMute);
            voiceImage.setImageResource(isMute ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
            isMute = !isMute;
        } else if (v.getId() == R.id.ab_reward_video_img){
            ClickType clickType = ClickType.ICON;
            handleClick(v, clickType);
        } else if (v.getId() == R.id.ab_reward_video_bottom_title){
            ClickType clickType = ClickType.TITLE;
            handleClick(v, clickType);
        } else if (v.getId() == R.id.ab_reward_video_bottom_description){
            ClickType clickType = ClickType.DESCRIPTION;
            handleClick(v, clickType);
        } else if (v.getId() == R.id.ab_reward_video_bottom_download){
            ClickType clickType = ClickType.DOWNLOAD;
            handleClick(v, clickType);
        } else if (v.getId() == R.id.ab_close_dialog_btn){
            ClickType clickType = ClickType.DOWNLOAD;
            handleClick(v, clickType);
        } else if (v.getId() == R.id.ab_close_dialog_desc){
            ClickType clickType = ClickType.DESCRIPTION;
            handleClick(v, clickType);
        } else if (v.getId() == R.id.ab_close_dialog_title){
            ClickType clickType = ClickType.TITLE;
            handleClick(v, clickType);
        } else if (v.getId() == R.id.ab_close_dialog_icon){
            ClickType clickType = ClickType.ICON;
            handleClick(v, clickType);
        } else if (v.getId() == R.id.ab_rl_close_dialog){
            ClickType clickType = ClickType.ITEM;
            handleClick(v, clickType);
        }
    }

    /**
     * Marks the end card as shown (state 2), which stops playback for good and disables resuming.
     * It then hides the video and its controls and fills the end card with the ad's texts. The
     * icon is loaded twice, once plainly and once through GlideUtils' transform load into the
     * background image.
     */
    private void showEndPage() {
        isPlay = false;
        rewardState = 2;
        videoView.stopPlayback();
        // The button label depends on whether the ad installs an app, using the same values()
        // index as initViews.
        String buttonText = "";
        if (AdInteractType.values()[adDataInfo.getInteract_type()] == AdInteractType.kDownloadApp)
            buttonText = com.XorDecoderA.decrypt(new byte[]{}, "");
        else
            buttonText = com.XorDecoderA.decrypt(new byte[]{}, "");
        bottomLayout.setVisibility(View.GONE);
        voiceView.setVisibility(View.GONE);
        voiceImage.setVisibility(View.GONE);
        videoViewLayout.setVisibility(View.GONE);
        closeDialogLayout.setVisibility(View.VISIBLE);
        closeDialogTitle.setText(adDataInfo.getTitle());
        closeDialogDesc.setText(adDataInfo.getDescription());
        closeDialogButton.setText(buttonText);
        closeBgImage.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().load(this, adDataInfo.getIcon_url(), closeDialogIcon);
        GlideUtils.getInstance().loadTransform(this, adDataInfo.getIcon_url(), closeBgImage);
    }

    /**
     * Taps within 1000 ms of the previous one are ignored through ClickUtils. The map holds a
     * single entry, so the loop body runs once for the clicked view, and it does nothing when no
     * tracker was passed in.
     */
    private void handleClick(View view, ClickType flag) {
        if (ClickUtils.isDoubleClick(1000L))
            return;
        Map<ClickType, View> ecpmMaps = new HashMap<>();
        ecpmMaps.put(flag, view);
        for (Map.Entry<ClickType, View> entry : ecpmMaps.entrySet()) {
            final View innerView = entry.getValue();
            if (interactionTracker != null) {

                // Installs a coordinate recorder on the clicked view for later gestures. Returning
                // false leaves normal click handling in place.
                innerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX = event.getRawX();
                            downY = event.getRawY();
                            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + event.getRawX(), true);
                            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + event.getRawY(), true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            upX = event.getRawX();
                            upY = event.getRawY();
                            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + event.getRawX(), true);
                            LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + event.getRawY(), true);
                        }

                        return false;
                    }
                });

                // Measured size in pixels, taken at click time, is sent to clickAd together with
                // the recorded coordinates cut to int.
                viewWidth = innerView.getMeasuredWidth();
                viewHeight = innerView.getMeasuredHeight();
                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + innerView.getMeasuredWidth(), true);
                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + innerView.getMeasuredHeight(), true);

                // Reports the click with the flag of the mapped ClickType and the placement id,
                // then hands the host a small data object with the landing URL, download URL and
                // interact type.
                interactionTracker.clickAd(adNative.getPlacementId(), reportCallback, entry.getKey().getFlag(),viewWidth,viewHeight,(int)downX,(int)downY,(int)upX,(int)upY);
                LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, ""), true);
                nativeData = new ABAdNativeData();
                nativeData.setLandingUrl(adDataInfo.getLanding_url());
                nativeData.setDownloadUrl(adDataInfo.getApp_download_url());
                nativeData.setInteractType(adDataInfo.getInteract_type());
                interactionListener.onAdClick(nativeData);
                reportEvent(ReportEventType.CLICK.getReportType());
                // When the slot says the host handles URLs, the SDK only reports and notifies;
                // otherwise it opens the landing page or starts the download itself.
                if (!adSlot.isHandleUrl()) {
                    handleAdAction(innerView);
                }
            }
        }
    }

    /**
     * Builds the same payload as reportEvent but returns it instead of sending it, for the
     * impression path. The event type is carried in the reward-amount field and the creative id in
     * the callback-URL field.
     */
    private AdShowData buildReportEvent(int type) {
        AdShowData adShowData = new AdShowData();
        adShowData.setRewardInfo(rewardInfo);
        adShowData.setRewardName(adSlot.getAbPlatformId());
        adShowData.setSign(adSlot.getUniqueId());
        adShowData.setRewardAmount(type);
        adShowData.setCallbackUrl(adDataInfo.getCreative_uid());
        adShowData.setRuleId(com.XorDecoderA.decrypt(new byte[]{}, ""));
        return adShowData;
    }

    /**
     * Sends the payload through the registry's adapter, using the shared reportCallback for the
     * result.
     */
    private void reportEvent(int type) {
        AdShowData adShowData = new AdShowData();
        adShowData.setRewardInfo(rewardInfo);
        adShowData.setRewardName(adSlot.getAbPlatformId());
        adShowData.setSign(adSlot.getUniqueId());
        adShowData.setRewardAmount(type);
        adShowData.setCallbackUrl(adDataInfo.getCreative_uid());
        adShowData.setRuleId(com.XorDecoderA.decrypt(new byte[]{}, ""));
        BellalorRegistry.getInstance().getAdapter().report(adShowData, reportCallback);
    }

    /**
     * Interact type 0 opens the landing page, and type 1 opens it only when it is not an .apk
     * link, otherwise downloading the app. Any other type does nothing here. URLs matching either
     * prefix open in an in-app web activity, the X5 variant when the handler reports the QB SDK.
     * Anything else goes to DeviceInfo.openUrl.
     */
    private void handleAdAction(View v) {
        if (adDataInfo.getInteract_type() == 0) {
            NativeAdInfo info = new NativeAdInfo();
            info.SetLandingUrl(adDataInfo.getLanding_url());
            info.SetClickUrl(interactionTracker.getClickLink(adNative.getPlacementId()));
            // For type 0 the landing URL must not be null, because startsWith is called on it
            // directly.
            if (adDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, "")) || adDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                if (BellalorRegistry.getInstance().getHandler().isHasQbSdk()){
                    LandingPageLauncher.openX5WebActivity(v.getContext(), info);
                } else {
                    LandingPageLauncher.openWebActivity(v.getContext(), info);
                }
            } else {
                DeviceInfo.openUrl(v.getContext(), adDataInfo.getLanding_url());
            }
        } else if (adDataInfo.getInteract_type() == 1) {
            // A null landing URL or one ending in ".apk" falls through to the download branches
            // below.
            if (adDataInfo.getLanding_url() != null && !adDataInfo.getLanding_url().endsWith(".apk")) {
                NativeAdInfo info = new NativeAdInfo();
                info.SetLandingUrl(adDataInfo.getLanding_url());
                info.SetClickUrl(interactionTracker.getClickLink(adNative.getPlacementId()));
                info.SetDownloadUrl(adDataInfo.getApp_download_url());
                info.SetIconUrl(adDataInfo.getIcon_url());
                info.SetTitle(adDataInfo.getTitle());
                info.SetDesc(adDataInfo.getDescription());
                info.SetAppName(adDataInfo.getApp_name());
                info.SetPkgName(adDataInfo.getApp_pkg());
                if (adDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, "")) || adDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                    if (BellalorRegistry.getInstance().getHandler().isHasQbSdk()){
                        LandingPageLauncher.openX5WebActivity(v.getContext(), info);
                    } else {
                        LandingPageLauncher.openWebActivity(v.getContext(), info);
                    }
                } else {
                    DeviceInfo.openUrl(v.getContext(), adDataInfo.getLanding_url());
                }
            } else if (adSlot.isDownLoadDialog()) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(v.getContext()).create();
                alertDialogBuilder.reset().setTitle(com.XorDecoderA.decrypt(new byte[]{}, "")).setMessage(com.XorDecoderA.decrypt(new byte[]{}, "")).setNegativeButton(com.XorDecoderA.decrypt(new byte[]{}, ""), null).setPositiveButton(com.XorDecoderA.decrypt(new byte[]{}, ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The download service starts only when storage permission is granted;
                        // otherwise only a warning is logged.
                        if (CheckPermissionUtils.verifyStoragePermissions(ABRewardAdVideoActivity.this)) {
                            Intent intent = buildDownloadIntent(v);
                            v.getContext().startService(intent);
                        } else {
                            LogUtils.w(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""), false);
                        }
                    }
                });
                alertDialogBuilder.show();
            } else {
                Intent intent = buildDownloadIntent(v);
                v.getContext().startService(intent);
            }
        }
    }

    /**
     * Carries the download URL, package name and app name to DownloadService.
     */
    private Intent buildDownloadIntent(View v) {
        Intent intent = new Intent(v.getContext(), DownloadService.class);
        intent.putExtra(DownloadService.EXTRA_URL, adDataInfo.getApp_download_url());
        intent.putExtra(DownloadService.EXTRA_PACKAGE_NAME, adDataInfo.getApp_pkg());
        intent.putExtra(DownloadService.EXTRA_TITLE, adDataInfo.getApp_name());
        return intent;
    }

    // The back key is swallowed so the ad can only be left through its own close action
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the press and the release of the back key are consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog so it is not left attached to a destroyed window.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
