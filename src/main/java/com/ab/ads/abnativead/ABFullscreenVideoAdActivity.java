/*
 * Shows a fullscreen video ad with a bottom info bar, then a close card, and turns taps on either
 * into click reports and landing-page or download actions. A caller first runs launch, which
 * stores the ad, slot, listener and reporter in static fields and primes the show-event data;
 * onCreate reads those fields, so starting the activity without launch fails. onCreate picks the
 * orientation, looks up the views and starts the video through prepareVideo. The dislike control
 * drives a two-step state: the first tap stops playback and shows the close card via
 * showCloseDialog, and the next tap finishes. Taps on the bar's title, description, icon, button
 * and body, and on the close card's parts, go through handleClick, which reports the click and,
 * unless the slot handles URLs itself, calls openLandingPage.
 */
package com.ab.ads.abnativead;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.XorDecoderA;
import com.ads.core.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.NativeAdInfo;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.service.DownloadService;
import com.ab.ads.support.DeviceInfo;
import com.ab.ads.support.LandingPageLauncher;
import com.ab.ads.view.ABTextureVideoView;
import com.ab.ads.view.RewardVideoDialog;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class ABFullscreenVideoAdActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = XorDecoderA.decrypt(new byte[]{}, "");
    private static final String prefDefault = XorDecoderA.decrypt(new byte[]{}, "");
    private static final String prefKey = XorDecoderA.decrypt(new byte[]{}, "");
    /**
     * Static state shared between launch and the activity instance; it is written only in launch,
     * so a later launch call replaces the ad that the next shown instance reads.
     */
    private static ABAdDataInfo adDataInfo;
    static ABAdNative adNative;
    private static ABAdSlot adSlot;
    static ABFullScreenVideoInteractionListener interactionListener;
    static AdLoadResult adReporter;
    static AdShowData adEventData;
    static NativeAdLoader clickTracker;
    private static ABFullScreenInfo fullScreenInfo;
    /**
     * Built in onCreate before any view exists and applied to the bottom bar in initData; the
     * addRule calls there change this same object.
     */
    private RelativeLayout.LayoutParams bottomLayoutParams;
    /**
     * Guards prepareVideo so the URL and listeners are set up once; later calls only resume
     * playback.
     */
    private boolean videoStarted = false;
    /**
     * Raw screen coordinates of the last down and up touches recorded by the listener that
     * handleClick installs; they stay 0 until such a touch is recorded and are sent to clickAd
     * truncated to int.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchUpX;
    private float touchUpY;
    /**
     * Measured size in pixels of the view last clicked, sent with the click report.
     */
    private int clickWidth;
    private int clickHeight;
    private ABAdNativeData nativeData;
    private ImageView closeVideoBg;
    private ImageView closeVideoIcon;
    private RelativeLayout closeDialogLayout;
    private ImageView closeDialogIcon;
    private TextView closeDialogTitle;
    private TextView closeDialogDesc;
    private Button closeDialogBtn;
    private RelativeLayout videoViewLayout;
    /**
     * Passed to setVolume before it is flipped, so taps alternate setVolume(false) and
     * setVolume(true); initData has already called setVolume(true), so the first tap passes false
     * and shows the closed-voice icon.
     */
    private boolean volumeOn = false;
    LinearLayout startLayout;
    LinearLayout endLayout;
    ABTextureVideoView videoView;
    ImageView videoBuffer;
    private TextView rewardAdText;
    private View rewardAdView;
    private View voiceView;
    private RelativeLayout videoPlayLayout;
    TextView dislikeView;
    ImageView voiceIcon;
    TextView progressText;
    private ImageView videoImg;
    private TextView bottomTitle;
    private TextView bottomDescription;
    private Button bottomDownload;
    private ImageView markIcon;
    boolean pendingClick = false;
    RelativeLayout bottomLayout;
    String videoUrl;
    ABAdNativeVideoPolicy videoPolicy;
    private RewardVideoDialog dialog;
    Bitmap coverBitmap;
    boolean videoEnded;
    // 0 while the video is shown, 1 once the close dialog is shown
    private int closeState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate. Any value other than 2 gives portrait
        // with a full-width bar; 2 gives landscape with the bar as wide as the screen metrics
        // report. The bar is 230 pixels tall, since LayoutParams sizes are raw pixels.
        if (fullScreenInfo.getOrientation() != 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 230);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            bottomLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getMetricsWidth(this), 230);
        }
        // Margins are in pixels: 20 on the left and right, 30 below, none above.
        bottomLayoutParams.setMargins(20, 0, 20, 30);
        super.onCreate(savedInstanceState);
        // On API 21 and above the layout extends under a transparent status bar, so the video can
        // fill the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
        }
        // initViews must run before initData, which writes text and images into the views that
        // initViews looks up.
        setContentView(R.layout.ab_activity_fullscreen_video_ad);
        initViews();
        initData();
    }

    /**
     * Must be called before the activity starts. It caches the ad and its click tracker, then
     * fills a new AdShowData with the slot's unique id, the platform id and the creative uid, and
     * hands it to the reporter; handleClick later marks and reports this same object.
     */
    public static void launch(ABAdNative abAdNativeUnit, ABFullScreenInfo info, ABAdSlot adSlot, ABFullScreenVideoInteractionListener interactionListener, AdLoadResult reporter) {
        adNative = abAdNativeUnit;
        ABFullscreenVideoAdActivity.interactionListener = interactionListener;
        fullScreenInfo = info;
        clickTracker = adNative.getAbAdNativeUnit();
        adDataInfo = adNative.getAdDataInfo();
        ABFullscreenVideoAdActivity.adSlot = adSlot;
        adReporter = reporter;
        adEventData = new AdShowData();
        adEventData.setSign(adSlot.getUniqueId());
        adEventData.setRewardName(adSlot.getAbPlatformId());
        adEventData.setCallbackUrl(abAdNativeUnit.getAdDataInfo().getCreative_uid());
        adEventData.setRuleId(XorDecoderA.decrypt(new byte[]{}, ""));
        adReporter.setShowData(adEventData);
    }

    /**
     * Looks up every view and sends taps on the clickable ones to onClick; the ad-mark text and
     * its divider are shown only when the ad data sets the ad-mark flag.
     */
    private void initViews() {
        videoView = findViewById(R.id.ab_fullscreen_video_view);
        videoBuffer = findViewById(R.id.ab_fullscreen_video_buffer);
        videoPlayLayout = findViewById(R.id.ab_fullscreen_video_play);
        videoPlayLayout.setOnClickListener(this);
        videoViewLayout = findViewById(R.id.ab_fullscreen_video_view_layout);
        dislikeView = findViewById(R.id.ab_fullscreen_dislike);
        dislikeView.setOnClickListener(this);
        voiceIcon = findViewById(R.id.ab_fullscreen_video_voice);
        voiceIcon.setOnClickListener(this);
        progressText = findViewById(R.id.ab_fullscreen_progress_text);
        videoImg = findViewById(R.id.ab_fullscreen_video_img);
        videoImg.setOnClickListener(this);
        bottomTitle = findViewById(R.id.ab_fullscreen_video_bottom_title);
        bottomTitle.setOnClickListener(this);
        bottomDescription = findViewById(R.id.ab_fullscreen_video_bottom_description);
        bottomDescription.setOnClickListener(this);
        bottomDownload = findViewById(R.id.ab_fullscreen_video_bottom_download);
        bottomDownload.setOnClickListener(this);
        markIcon = findViewById(R.id.ab_fullscreen_video_mark_icon);
        bottomLayout = findViewById(R.id.ab_fullscreen_video_bottom_layout);
        bottomLayout.setOnClickListener(this);
        closeVideoBg = findViewById(R.id.ab_activity_close_video_bg);
        closeVideoIcon = findViewById(R.id.ab_activity_close_video_iv);
        closeDialogLayout = findViewById(R.id.ab_rl_close_dialog);
        closeDialogLayout.setOnClickListener(this);
        closeDialogIcon = findViewById(R.id.ab_close_dialog_icon);
        closeDialogIcon.setOnClickListener(this);
        closeDialogTitle = findViewById(R.id.ab_close_dialog_title);
        closeDialogTitle.setOnClickListener(this);
        closeDialogDesc = findViewById(R.id.ab_close_dialog_desc);
        closeDialogDesc.setOnClickListener(this);
        closeDialogBtn = findViewById(R.id.ab_close_dialog_btn);
        closeDialogBtn.setOnClickListener(this);
        startLayout = findViewById( R.id.ab_ll_start);
        endLayout = findViewById(R.id.ab_ll_end);
        rewardAdText = findViewById( R.id.reward_ad_text);
        rewardAdView = findViewById( R.id.reward_ad_view);
        voiceView = findViewById( R.id.ab_fullscreen_video_voice_view);

        if (!adDataInfo.isIs_ad_mark()) {
            rewardAdText.setVisibility(View.GONE);
            rewardAdView.setVisibility(View.GONE);
        } else {
            rewardAdText.setVisibility(View.VISIBLE);
            rewardAdView.setVisibility(View.VISIBLE);
        }
        // Interact type 2 gets no download-style button on either the bar or the close card.
        if (adDataInfo.getInteract_type() == 2) {
            closeDialogBtn.setVisibility(View.GONE);
            bottomDownload.setVisibility(View.GONE);
        }
    }

    /**
     * With an empty video URL it returns right after creating the dialog and the policy, leaving
     * the bar without title, description, icon or layout params and with no video prepared.
     */
    private void initData() {
        dialog = new RewardVideoDialog(this);
        videoPolicy = new ABAdNativeVideoPolicy();
        videoUrl = adDataInfo.getVideo_url();
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }
        prepareVideo();
        videoView.setVolume(true);
        bottomTitle.setText(adDataInfo.getTitle());
        bottomDescription.setText(adDataInfo.getDescription());
        GlideUtils.getInstance().load(this, adDataInfo.getIcon_url(), videoImg);
        // The interact type is used as an index into AdInteractType.values(), so a value outside
        // that enum's range throws ArrayIndexOutOfBoundsException; showCloseDialog does the same
        // lookup.
        if (AdInteractType.values()[adDataInfo.getInteract_type()] == AdInteractType.kDownloadApp) {
            bottomDownload.setText(XorDecoderA.decrypt(new byte[]{}, ""));
        } else {
            bottomDownload.setText(XorDecoderA.decrypt(new byte[]{}, ""));
        }
        // The rules are added after setLayoutParams, but to the same params object, so they still
        // apply; the bar ends up pinned to the bottom-right of its parent.
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        SharePreferUtil.getString(prefKey, prefDefault);
    }

    /**
     * Dispatches by view id. Dislike and voice change playback state here; every other handled id
     * maps to a ClickType and goes to handleClick, with the close card's button, title, icon and
     * body mirroring the bar's download, title, icon and item types. A tap on the video play
     * layout matches no branch and does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ab_fullscreen_dislike) {
            // First dislike tap. Depending on the ad-mark flag, either the start group or the
            // progress text and mark view are hidden, along with the voice controls and the bar;
            // the video is rewound and stopped before the close card appears. showCloseDialog sets
            // closeState to 1, so the next tap on the same control takes the finishing branch.
            if (closeState == 0) {
                if (!adDataInfo.isIs_ad_mark()) {
                    startLayout.setVisibility(View.GONE);
                } else {
                    progressText.setVisibility(View.GONE);
                    rewardAdView.setVisibility(View.GONE);
                }
                voiceIcon.setVisibility(View.GONE);
                voiceView.setVisibility(View.GONE);
                videoView.seekTo(0);
                bottomLayout.setVisibility(View.GONE);
                videoView.stopPlayback();
                showCloseDialog();
                if (interactionListener != null)
                    interactionListener.onSkippedVideo();
            } else if (closeState == 1) {
                // finish runs before onAdClose, so the listener is told while the activity is
                // already finishing.
                finish();
                if (interactionListener != null)
                    interactionListener.onAdClose();
            }
        } else if (id == R.id.ab_fullscreen_video_voice) {
            // Example: with volumeOn false this passes false, shows the closed-voice icon and sets
            // volumeOn to true; the next tap passes true and shows the voice-on icon.
            videoView.setVolume(volumeOn);
            voiceIcon.setImageResource(volumeOn ? R.drawable.ab_img_voice_on : R.drawable.ab_img_voice_close);
            volumeOn = !volumeOn;
        } else if (id == R.id.ab_fullscreen_video_bottom_title) {
            handleClick(v, ClickType.TITLE);
        } else if (id == R.id.ab_fullscreen_video_bottom_description) {
            handleClick(v, ClickType.DESCRIPTION);
        } else if (id == R.id.ab_fullscreen_video_bottom_download) {
            handleClick(v, ClickType.DOWNLOAD);
        } else if (id == R.id.ab_fullscreen_video_img) {
            handleClick(v, ClickType.ICON);
        } else if (id == R.id.ab_fullscreen_video_bottom_layout) {
            handleClick(v, ClickType.ITEM);
        } else if (v.getId() == R.id.ab_close_dialog_btn) {
            handleClick(v, ClickType.DOWNLOAD);
        } else if (v.getId() == R.id.ab_close_dialog_title) {
            handleClick(v, ClickType.TITLE);
        } else if (v.getId() == R.id.ab_close_dialog_icon) {
            handleClick(v, ClickType.ICON);
        } else if (v.getId() == R.id.ab_rl_close_dialog) {
            handleClick(v, ClickType.ITEM);
        }
    }


    /**
     * Only the first call loads the video: it passes the URL and MD5 to the view, shows the
     * buffering indicator, starts its frame animation, and registers the error and prepared
     * listeners. The buffer view's background must be an AnimationDrawable, or the cast throws.
     * The same animation is handed to VideoPreparedListener together with this activity.
     */
    private void prepareVideo() {
        if (videoStarted) {
            videoView.start();
        } else {
            videoStarted = true;
            videoView.setVideo(videoUrl, adDataInfo.getVideo_md5(), this);
            videoView.requestFocus();
            videoBuffer.setVisibility(View.VISIBLE);
            final AnimationDrawable animationDrawable = (AnimationDrawable) videoBuffer.getBackground();
            animationDrawable.start();
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // interactionListener is used here without the null check that onClick makes,
                    // so launch must have received a listener. Any playback error switches to the
                    // close card, which sets closeState to 1, and hides the buffering indicator.
                    interactionListener.onVideoError(what, XorDecoderA.decrypt(new byte[]{}, "") + extra);
                    showCloseDialog();
                    videoBuffer.setVisibility(View.GONE);
                    // The two switches only log: the first names the kind of error in what, the
                    // second the detail code in extra; neither changes what the screen does.
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            Log.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            Log.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        default:
                            Log.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + what);
                            break;
                    }

                    switch (extra) {
                        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            Log.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_MALFORMED:
                            Log.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_IO:
                            Log.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            Log.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""));
                            break;
                        default:
                            Log.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + extra);
                            break;
                    }
                    // Returning false marks the error as not handled here, in the terms of the
                    // MediaPlayer.OnErrorListener contract.
                    return false;
                }
            });
            videoView.setOnPreparedListener(new VideoPreparedListener(this, animationDrawable));
        }
    }


    /**
     * Waits 500 ms, then makes the bar visible and slides it from one full bar height below its
     * place up to its place over 400 ms. The delay is posted on the bar, so the step runs on the
     * main thread.
     */
    final void showBottomLayout() {
        final TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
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
     * Swaps the video for the close card and sets closeState to 1. The button label depends on
     * whether the ad is a download-app ad; the icon URL is loaded plainly into the card icon and
     * through loadTransform into the full-screen background. A first dislike tap and the error
     * listener both lead here.
     */
    final void showCloseDialog() {
        closeState = 1;
        String interactType;
        if (AdInteractType.values()[adDataInfo.getInteract_type()] == AdInteractType.kDownloadApp) {
            interactType = XorDecoderA.decrypt(new byte[]{}, "");
        } else {
            interactType = XorDecoderA.decrypt(new byte[]{}, "");
        }
        videoViewLayout.setVisibility(View.GONE);
        closeDialogLayout.setVisibility(View.VISIBLE);
        closeDialogTitle.setText(adDataInfo.getTitle());
        closeDialogDesc.setText(adDataInfo.getDescription());
        closeDialogBtn.setText(interactType);
        closeVideoBg.setVisibility(View.VISIBLE);
        closeVideoIcon.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().load(ABFullscreenVideoAdActivity.this, adDataInfo.getIcon_url(), closeDialogIcon);
        GlideUtils.getInstance().loadTransform(ABFullscreenVideoAdActivity.this, adDataInfo.getIcon_url(), closeVideoBg);

    }

    /**
     * Drops taps that ClickUtils treats as repeats within 1000 ms. The map always holds the one
     * entry for this view, so the loop runs once, and nothing is reported when clickTracker is
     * null.
     */
    private void handleClick(View view, final ClickType clickType) {
        if (ClickUtils.isDoubleClick(1000L)) {
            return;
        }
        final Map<ClickType, View> views = new HashMap<>();
        views.put(clickType, view);

        for (Map.Entry<ClickType, View> entry : views.entrySet()) {
            final View value = entry.getValue();
            if (null != clickTracker) {
                // Stores the raw down and up points in the activity's touch fields; returning
                // false leaves the event to the view's normal click handling.
                value.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            touchDownX = motionEvent.getRawX();
                            touchDownY = motionEvent.getRawY();
                            LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + motionEvent.getRawX(), true);
                            LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + motionEvent.getRawY(), true);
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            touchUpX = motionEvent.getRawX();
                            touchUpY = motionEvent.getRawY();
                            LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + motionEvent.getRawX(), true);
                            LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + motionEvent.getRawY(), true);
                        }
                        return false;
                    }
                });
                // Measured sizes are in pixels and are 0 if the view has not been measured yet.
                clickWidth = value.getMeasuredWidth();
                clickHeight = value.getMeasuredHeight();

                LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + value.getMeasuredWidth(), true);
                LogUtils.e(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, "") + value.getMeasuredHeight(), true);
                // The report carries the placement, the reporter, the ClickType flag, the view
                // size and the touch points cast to int, so a raw x of 412.7 is sent as 412.
                clickTracker.clickAd(adNative.getPlacementId(), adReporter, entry.getKey().getFlag(), clickWidth, clickHeight, (int) touchDownX, (int) touchDownY, (int) touchUpX, (int) touchUpY);
                LogUtils.e(TAG, XorDecoderA.decrypt(new byte[]{}, ""), true);
                // The listener gets a fresh ABAdNativeData with the landing URL, download URL and
                // interact type; then the shared show data is marked with the click report type
                // and sent through the registry's adapter.
                nativeData = new ABAdNativeData();
                nativeData.setLandingUrl(adDataInfo.getLanding_url());
                nativeData.setDownloadUrl(adDataInfo.getApp_download_url());
                nativeData.setInteractType(adDataInfo.getInteract_type());
                interactionListener.onAdClick(nativeData);
                adEventData.setRewardAmount(ReportEventType.CLICK.getReportType());
                BellalorRegistry.getInstance().getAdapter().reportEvent(adEventData, adReporter);
                // When the slot handles URLs itself nothing is opened here; otherwise
                // openLandingPage acts on the interact type.
                if (!adSlot.isHandleUrl()) {
                    openLandingPage(value);
                }
            }
        }
    }

    /**
     * Chooses an action by interact type: 0 opens the landing URL, 1 either downloads the app or
     * opens the landing URL, and any other type does nothing.
     */
    private void openLandingPage(final View view) {
        final NativeAdInfo adInfo;
        if (adDataInfo.getInteract_type() == 0) {
            adInfo = new NativeAdInfo();
            adInfo.SetLandingUrl(adDataInfo.getLanding_url());
            adInfo.SetClickUrl(clickTracker.getClickLink(adNative.getPlacementId()));
            // A landing URL starting with either of two prefixes opens in an in-app web activity,
            // the openX5WebActivity one when the registry handler's isHasQbSdk is true; any other
            // URL goes to DeviceInfo.openUrl.
            if (adDataInfo.getLanding_url().startsWith(XorDecoderA.decrypt(new byte[]{}, "")) || adDataInfo.getLanding_url().startsWith(XorDecoderA.decrypt(new byte[]{}, ""))) {
                if (BellalorRegistry.getInstance().getHandler().isHasQbSdk()) {
                    LandingPageLauncher.openX5WebActivity(view.getContext(), adInfo);
                } else {
                    LandingPageLauncher.openWebActivity(view.getContext(), adInfo);
                }
            } else {
                DeviceInfo.openUrl(view.getContext(), adDataInfo.getLanding_url());
            }

        } else if (adDataInfo.getInteract_type() == 1) {

            // A null landing URL or one ending in .apk counts as a direct download; the null check
            // comes first, so endsWith is never called on null. The file itself comes from
            // app_download_url, not from the landing URL.
            if (adDataInfo.getLanding_url() == null || adDataInfo.getLanding_url().endsWith(".apk")) {

                // When the slot asks for a download dialog, the download starts only from its
                // positive button; the negative button has no listener.
                if (adSlot.isDownLoadDialog()) {
                    final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(view.getContext()).create();
                    dialogBuilder.reset()
                            .setTitle(XorDecoderA.decrypt(new byte[]{}, ""))
                            .setMessage(XorDecoderA.decrypt(new byte[]{}, ""))
                            .setNegativeButton(XorDecoderA.decrypt(new byte[]{}, ""), null)
                            .setPositiveButton(XorDecoderA.decrypt(new byte[]{}, ""), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without storage permission the tap only logs a warning and
                                    // returns, so no download starts.
                                    if (!CheckPermissionUtils.verifyStoragePermissions(ABFullscreenVideoAdActivity.this)) {
                                        LogUtils.w(XorDecoderA.decrypt(new byte[]{}, ""), XorDecoderA.decrypt(new byte[]{}, ""), false);
                                        return;
                                    }
                                    // DownloadService receives the download URL, package name and
                                    // app name as extras.
                                    Intent intent = new Intent(view.getContext(), DownloadService.class);
                                    intent.putExtra(DownloadService.EXTRA_URL, adDataInfo.getApp_download_url());
                                    intent.putExtra(DownloadService.EXTRA_PACKAGE_NAME, adDataInfo.getApp_pkg());
                                    intent.putExtra(DownloadService.EXTRA_TITLE, adDataInfo.getApp_name());
                                    view.getContext().startService(intent);
                                }
                            });
                    dialogBuilder.show();
                } else {
                    // Without the dialog the same service intent is started at once.
                    Intent intent = new Intent(view.getContext(), DownloadService.class);
                    intent.putExtra(DownloadService.EXTRA_URL, adDataInfo.getApp_download_url());
                    intent.putExtra(DownloadService.EXTRA_PACKAGE_NAME, adDataInfo.getApp_pkg());
                    intent.putExtra(DownloadService.EXTRA_TITLE, adDataInfo.getApp_name());
                    view.getContext().startService(intent);

                }
            } else {
                // For a landing page that is not an APK, the NativeAdInfo also carries the
                // download URL, icon, title, description, app name and package name, unlike the
                // type 0 case, which sets only the landing and click URLs; the route then follows
                // the same prefix rule.
                adInfo = new NativeAdInfo();
                adInfo.SetLandingUrl(adDataInfo.getLanding_url());
                adInfo.SetClickUrl(clickTracker.getClickLink(adNative.getPlacementId()));
                adInfo.SetDownloadUrl(adDataInfo.getApp_download_url());
                adInfo.SetIconUrl(adDataInfo.getIcon_url());
                adInfo.SetTitle(adDataInfo.getTitle());
                adInfo.SetDesc(adDataInfo.getDescription());
                adInfo.SetAppName(adDataInfo.getApp_name());
                adInfo.SetPkgName(adDataInfo.getApp_pkg());
                if (adDataInfo.getLanding_url().startsWith(XorDecoderA.decrypt(new byte[]{}, "")) || adDataInfo.getLanding_url().startsWith(XorDecoderA.decrypt(new byte[]{}, ""))) {
                    if (BellalorRegistry.getInstance().getHandler().isHasQbSdk()) {
                        LandingPageLauncher.openX5WebActivity(view.getContext(), adInfo);
                    } else {
                        LandingPageLauncher.openWebActivity(view.getContext(), adInfo);
                    }
                } else {
                    DeviceInfo.openUrl(view.getContext(), adDataInfo.getLanding_url());
                }
            }
        }
    }
}
