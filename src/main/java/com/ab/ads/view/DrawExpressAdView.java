/*
 * Builds a video ad with a bottom info bar for one native ad, and turns taps on that bar into
 * click tracking, click reporting and a landing-page or download action. The constructor takes the
 * ad data, the click tracker and a video view from the ABAdNative, fills a shared AdShowData
 * report object and lays out the views. Call setInteractionListener before rendering or clicks,
 * because notifyRenderResult and handleClick use the listener without a null check. A tap runs
 * through handleClick, which can then call openLanding.
 */
package com.ab.ads.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.core.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.AdInteractType;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.abnativead.AlertDialogBuilder;
import com.ab.ads.abnativead.NativeAdLoader;
import com.ab.ads.adapter.adbrightadapter.BellalorAdapter;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.NativeAdInfo;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.service.DownloadService;
import com.ab.ads.support.DeviceInfo;
import com.ab.ads.support.LandingPageLauncher;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class DrawExpressAdView {

    private ABAdNative nativeAd;
    private ABAdDataInfo adDataInfo;
    private View contentView;
    private RelativeLayout rootLayout;
    private ADVideoView videoView;
    private ImageView logoView, markIconView;
    private TextView titleView;
    private TextView descriptionView;
    private Button downloadButton;
    private Context context;
    private RelativeLayout itemLayout;
    private ABDrawExpressAdInteractionListener interactionListener;

    /**
     * Raw screen coordinates of the last touch down and up recorded by any touch listener
     * installed in handleClick. They start at 0 and are shared by every clickable view.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    /**
     * Measured size of the most recently clicked view, passed to clickAd.
     */
    private int measuredWidth;
    private int measuredHeight;
    private boolean autoPlayEnabled = true;
    private BellalorAdapter adapter;
    /**
     * One report object per ad view: the constructor fills its identity fields and hands it to
     * eventReporter, and each click overwrites its reward amount with the click event type before
     * reporting.
     */
    private final AdShowData reportData;
    private ABAdSlot adSlot;
    private AdLoadResult eventReporter;
    boolean clicked = false;
    private ABAdSize adSize;
    private NativeAdLoader nativeAdClickTracker;
    /**
     * Rebuilt on every click from the current ad data and passed to the listener's onADClicked.
     */
    private ABAdNativeData clickAdData;
    // Shared-preference key and default value for the ad mark icon URL
    private static final String markIconDefault = com.XorDecoderA.decrypt(new byte[]{}, "");
    private static final String markIconKey = com.XorDecoderA.decrypt(new byte[]{}, "");

    /**
     * Everything is built eagerly here, including starting video playback and scheduling the entry
     * animation through initViews. nativeAd, adSize and adSlot must be non-null, since they are
     * dereferenced at once.
     */
    public DrawExpressAdView(Context context, ABAdNativeVideoPolicy videoPolicy, ABAdNative nativeAd,
                             ABAdSize adSize, ABAdSlot adSlot, BellalorAdapter adapter, AdLoadResult eventReporter) {
        this.context = context;
        this.nativeAd = nativeAd;
        this.adSize = adSize;
        this.adDataInfo = nativeAd.getAdDataInfo();
        this.nativeAdClickTracker = nativeAd.getAbAdNativeUnit();
        // The cast assumes createVideoView returns an ADVideoView; any other view type throws
        // ClassCastException here.
        this.videoView = (ADVideoView) nativeAd.createVideoView(context, videoPolicy);
        this.adapter = adapter;
        this.adSlot = adSlot;
        this.eventReporter = eventReporter;
        reportData = new AdShowData();
        reportData.setSign(adSlot.getUniqueId());
        reportData.setRewardName(adSlot.getAbPlatformId());
        reportData.setCallbackUrl(adDataInfo.getCreative_uid());
        reportData.setRuleId(com.XorDecoderA.decrypt(new byte[]{}, ""));
        // eventReporter keeps this same reportData instance, so the reward amount set later in
        // handleClick is seen through it too.
        this.eventReporter.setShowData(reportData);
        initViews();
    }

    /**
     * Sizes the video from adSize, converted from dp to pixels, and centres it. Then it inflates
     * the info bar, binds the ad text and icon, and attaches click handlers that all go to
     * handleClick, each with its own ClickType.
     */
    private void initViews() {
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context,
                adSize.getWidth()), DensityUtils.dip2px(context, adSize.getHeight()));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(params);
        contentView = View.inflate(context, R.layout.ab_draw_express_ad_video,
                null);

        logoView = contentView.findViewById(R.id.ab_draw_express_logo);
        titleView = contentView.findViewById(R.id.ab_draw_express_title);
        descriptionView = contentView.findViewById(R.id.ab_draw_express_description);
        downloadButton = contentView.findViewById(R.id.ab_draw_express_download);
        markIconView = contentView.findViewById(R.id.ab_draw_express_mark_icon);
        itemLayout = contentView.findViewById(R.id.ab_draw_express_layout);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 100));
        // setMargins takes pixels, so these margins are not scaled for density, unlike the 100 dp
        // height above.
        params2.setMargins(10, 0, 10, 30);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentView.setLayoutParams(params2);

        titleView.setText(adDataInfo.getTitle());
        descriptionView.setText(adDataInfo.getDescription());
        GlideUtils.getInstance().load(context, adDataInfo.getIcon_url(), logoView);

        // Without a landing URL the button is hidden, though its text is still set below.
        if (StringUtils.isEmpty(adDataInfo.getLanding_url())) {
            downloadButton.setVisibility(View.GONE);
        }
        // The raw interact type is used as an index into AdInteractType.values(), so it must lie
        // between 0 and the enum size minus one, or this throws ArrayIndexOutOfBoundsException.
        if (AdInteractType.values()[adDataInfo.getInteract_type()] == AdInteractType.kDownloadApp) {
            downloadButton.setText(com.XorDecoderA.decrypt(new byte[]{}, ""));
        } else {
            downloadButton.setText(com.XorDecoderA.decrypt(new byte[]{}, ""));
        }

        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v, ClickType.ICON);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v, ClickType.TITLE);
            }
        });
        descriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v, ClickType.DESCRIPTION);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v, ClickType.DOWNLOAD);
            }
        });
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v, ClickType.ITEM);
            }
        });

        // The mark icon URL is always read, but it is only loaded into its view when the ad is
        // flagged as carrying an ad mark.
        String markIconUrl = SharePreferUtil.getString(markIconKey,markIconDefault);
        if (adDataInfo.isIs_ad_mark()) {
            GlideUtils.getInstance().load(context, markIconUrl, markIconView);
        }

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userPaused is a static field of ADVideoView, so this toggle is shared by every
                // video view, not only this one. Each tap flips it and passes the new value to
                // setUserPlay.
                if (!ADVideoView.userPaused) {
                    ADVideoView.userPaused = true;
                    videoView.setUserPlay(true);
                } else {
                    ADVideoView.userPaused = false;
                    videoView.setUserPlay(false);
                }
            }
        });
        // Playback starts during construction, before the view is added to any window.
        videoView.setVolume(true);
        videoView.startPlayback();
        startEntryAnimation();

        // Interact type 2 hides the button even when a landing URL exists, so the text set above
        // is not shown for that type.
        if (adDataInfo.getInteract_type() == 2) {
            downloadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the info bar up from one full bar height below its resting place to its final
     * position over 400 ms, starting one second after construction; the bar is made visible in the
     * same posted step, just before the animation starts.
     */
    private void startEntryAnimation() {
        final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF,
                0f);
        animation.setDuration(400);
        itemLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Slide the info bar in from the bottom
                itemLayout.setVisibility(View.VISIBLE);
                itemLayout.startAnimation(animation);
            }
        }, 1000);
    }

    /**
     * Stores the listener and passes it to the video view, along with the adapter, click tracker,
     * placement id and the shared report objects.
     */
    public void setInteractionListener(ABDrawExpressAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        videoView.setAdData(this.interactionListener, adapter, nativeAdClickTracker, nativeAd.getPlacementId(), reportData, eventReporter);
    }

    /**
     * rootLayout is created in initViews during construction, so a normally built view reports
     * success. The width and height are the layout's current size, which is 0 until it has been
     * laid out.
     */
    public void notifyRenderResult() {
        if (rootLayout != null) {
            interactionListener.onRenderSuccess(adapter, rootLayout.getWidth(), rootLayout.getHeight());
        } else {
            interactionListener.onRenderFail(adapter, com.XorDecoderA.decrypt(new byte[]{}, ""), 1022);
        }
    }

    /**
     * removeAllViews first lets this be called more than once; adding a child that still has a
     * parent would throw. The video is added first, so the info bar draws on top of it.
     */
    public View getAdView() {
        rootLayout.removeAllViews();
        rootLayout.addView(videoView);
        rootLayout.addView(contentView);
        return rootLayout;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void handleClick(View view, ClickType clickType) {
        if (ClickUtils.isDoubleClick(1000)) {  //双击事件不做处理
            return;
        }

        Map<ClickType, View> viewMap = new HashMap<>();
        viewMap.put(clickType, view);
        for (Map.Entry<ClickType, View> entry : viewMap.entrySet()) {
            View relativeView = entry.getValue();

            if (nativeAdClickTracker != null) {
                // The touch listener returns false, so the touch is not consumed and normal click
                // handling still runs. It only records raw coordinates into the shared fields.
                relativeView.setOnTouchListener(new View.OnTouchListener() {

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

                measuredWidth = relativeView.getMeasuredWidth();
                measuredHeight = relativeView.getMeasuredHeight();
                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + relativeView.getMeasuredWidth(), true);
                LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + relativeView.getMeasuredHeight(), true);

                // The click is tracked before the listener and the report run, using the ClickType
                // flag, the view's measured size and the recorded coordinates truncated to int.
                nativeAdClickTracker.clickAd(nativeAd.getPlacementId(), eventReporter, entry.getKey().getFlag(), measuredWidth, measuredHeight,
                        (int) downX, (int) downY, (int) upX, (int) upY);
                clickAdData = new ABAdNativeData();
                clickAdData.setLandingUrl(adDataInfo.getLanding_url());
                clickAdData.setDownloadUrl(adDataInfo.getApp_download_url());
                clickAdData.setInteractType(adDataInfo.getInteract_type());
                interactionListener.onADClicked(adapter, clickAdData);
                // The click event type is stored in the report's reward amount field, then
                // reported through the registry's adapter together with the shared eventReporter.
                reportData.setRewardAmount(ReportEventType.CLICK.getReportType());
                BellalorRegistry.getInstance().getAdapter().report(reportData, eventReporter);
                // When the slot says the host handles URLs, the click is still tracked and
                // reported, but no page or download is opened here.
                if (!adSlot.isHandleUrl()) {
                    openLanding(relativeView);
                }
            }
        }
    }

    /**
     * Chooses the action from the raw interact type: 0 opens the landing page, 1 opens the landing
     * page or starts an app download, and any other value does nothing. For type 0 the landing URL
     * must be non-null, since startsWith is called on it directly.
     */
    private void openLanding(View relativeView) {
        if (adDataInfo.getInteract_type() == 0) {
            NativeAdInfo nativeAdInfo = new NativeAdInfo();
            nativeAdInfo.SetLandingUrl(adDataInfo.getLanding_url());
            nativeAdInfo.SetClickUrl(nativeAdClickTracker.getClickLink(nativeAd.getPlacementId()));
            // A URL matching either prefix opens in an in-app web activity, the X5 one when the
            // handler reports the QbSdk is present; any other URL goes to DeviceInfo.openUrl.
            if (adDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, "")) || adDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                if (BellalorRegistry.getInstance().getHandler().isHasQbSdk()) {
                    LandingPageLauncher.openX5WebActivity(relativeView.getContext(), nativeAdInfo);
                } else {
                    LandingPageLauncher.openWebActivity(relativeView.getContext(), nativeAdInfo);
                }
            } else {
                DeviceInfo.openUrl(relativeView.getContext(), adDataInfo.getLanding_url());
            }
        } else if (adDataInfo.getInteract_type() == 1) {
            // A null landing URL, or one ending in .apk, skips the landing page and takes the
            // download path, which uses the app download URL instead.
            if (adDataInfo.getLanding_url() != null && !adDataInfo.getLanding_url().endsWith(".apk")) {
                //打开落地页
                NativeAdInfo nativeAdInfo = new NativeAdInfo();
                nativeAdInfo.SetLandingUrl(adDataInfo.getLanding_url());
                nativeAdInfo.SetClickUrl(nativeAdClickTracker.getClickLink(nativeAd.getPlacementId()));
                nativeAdInfo.SetDownloadUrl(adDataInfo.getApp_download_url());
                nativeAdInfo.SetIconUrl(adDataInfo.getIcon_url());
                nativeAdInfo.SetTitle(adDataInfo.getTitle());
                nativeAdInfo.SetDesc(adDataInfo.getDescription());
                nativeAdInfo.SetAppName(adDataInfo.getApp_name());
                nativeAdInfo.SetPkgName(adDataInfo.getApp_pkg());
                if (adDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, "")) || adDataInfo.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                    if (BellalorRegistry.getInstance().getHandler().isHasQbSdk()) {
                        LandingPageLauncher.openX5WebActivity(relativeView.getContext(), nativeAdInfo);
                    } else {
                        LandingPageLauncher.openWebActivity(relativeView.getContext(), nativeAdInfo);
                    }
                } else {
                    DeviceInfo.openUrl(relativeView.getContext(), adDataInfo.getLanding_url());
                }
            } else {
                // With the download dialog enabled, the download starts only after the positive
                // button is pressed and the storage permission check passes; otherwise it starts
                // at once.
                if (adSlot.isDownLoadDialog()) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(relativeView.getContext()).create();
                    builder.reset()
                            .setTitle(com.XorDecoderA.decrypt(new byte[]{}, ""))
                            .setMessage(com.XorDecoderA.decrypt(new byte[]{}, ""))
                            .setNegativeButton(com.XorDecoderA.decrypt(new byte[]{}, ""), null)
                            .setPositiveButton(com.XorDecoderA.decrypt(new byte[]{}, ""), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (CheckPermissionUtils.verifyStoragePermissions(context)) {
                                        Intent intent = buildDownloadIntent(relativeView);
                                        relativeView.getContext().startService(intent);
                                    } else {
                                        LogUtils.w(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""), false);
                                    }
                                }
                            });
                    builder.show();
                } else {
                    Intent intent = buildDownloadIntent(relativeView);
                    relativeView.getContext().startService(intent);
                }
            }
        }

    }

    /**
     * Packs the app download URL, package name and app name into an intent for DownloadService;
     * the caller starts it with the tapped view's context.
     */
    private Intent buildDownloadIntent(View relativeView) {
        final Intent intent = new Intent(relativeView.getContext(), DownloadService.class);
        intent.putExtra(DownloadService.EXTRA_URL, adDataInfo.getApp_download_url());
        intent.putExtra(DownloadService.EXTRA_PACKAGE_NAME, adDataInfo.getApp_pkg());
        intent.putExtra(DownloadService.EXTRA_TITLE, adDataInfo.getApp_name());
        return intent;
    }

}
