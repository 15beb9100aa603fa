/*
 * Builds and runs one splash ad inside a caller-supplied container. The constructor adds an empty
 * full-screen RelativeLayout to that container, starts a Glide bitmap load of the first ad image,
 * and prepares a countdown label, a pulsing click button, an ad-mark image and the report data
 * stored on the load session. setInteractionListener keeps the caller's listener and binds the
 * click target with landing-page and download-dialog callbacks that stop or restart the countdown.
 * showAd fires the show and exposure callbacks, starts the countdown, fills the root layout and
 * reports. The countdown timer and remainingSeconds are shared by the tick callback and the dialog
 * callbacks, and showAd calls the listener without a null check, so setInteractionListener has to
 * come first.
 */
package com.ab.ads.adapter.adbrightadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.XorDecoderA;
import com.ads.core.R;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.Image;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdDialogListener;
import com.ab.ads.abadinterface.listener.ABAdLandingPageListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.abnativead.ABAdNative;
import com.ab.ads.adapter.ResultReporter;
import com.ab.ads.adapter.SharedValue;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.core.ImageLayoutHelper;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdPlatformType;
import com.bellalor.commonlib.utils.ABConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.bellalor.commonlib.utils.CountDownUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
import com.bellalor.commonlib.utils.glide.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends ResultReporter to reuse its report method, which renderViews and showAd call with the
 * session's copied base request data and this ad's placement and platform ids.
 */
public class BellalorSplashAdapter extends ResultReporter implements ABSplashAd {
    private Context context;
    private ABAdNative adNative;
    private ImageView splashImage;
    private ViewGroup container;
    /**
     * Static, so one value is shared by every instance: it starts at 4, and each constructor with
     * a nonzero count_down overwrites it for later instances too.
     */
    private static int countDownSeconds = 4;
    private ABAdDataInfo adData;
    private ABAdSlot adSlot;
    private CountDownUtils countDownTimer;
    /**
     * Last whole-second value written by onTick; the dialog callbacks restart the timer from it so
     * a dismissed dialog resumes rather than restarts the countdown.
     */
    private int remainingSeconds;
    private ABSplashInteractionListener interactionListener;
    private ImageLayoutHelper adHelper;
    private TextView countDownView;
    private final RelativeLayout.LayoutParams countDownParams;
    private String adMarkUrl;
    private AdLoadResult adSession;
    /**
     * Set by both showAd overloads; once true, isAdValid reports the ad as unusable.
     */
    private boolean adShown = false;
    private final RelativeLayout rootLayout;
    private final LinearLayout clickLayout;
    private TextView clickText;
    private final RelativeLayout.LayoutParams clickLayoutParams;
    private final RelativeLayout.LayoutParams clickTextParams;
    private final ImageView clickIcon;
    private final RelativeLayout.LayoutParams clickIconParams;
    private final ImageView adMarkView;
    private final RelativeLayout.LayoutParams adMarkParams;
    private AdShowData reportData;

    public BellalorSplashAdapter(ABAdSlot abAdSlot, ABAdNative ad, Context context, ViewGroup container_, AdLoadResult adSession) {
        this.context = context;
        this.adNative = ad;
        this.container = container_;
        this.adSlot = abAdSlot;
        this.adSession = adSession;
        adData = ad.getAdDataInfo();
        adHelper = new ImageLayoutHelper();//创建布局工具
        adMarkUrl = SharedValue.getValue();

        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The root layout is attached to the container below but stays empty until renderViews
        // adds the children.
        rootLayout = new RelativeLayout(context);
        //创建图片控件
        splashImage = new ImageView(context);
        splashImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Only the first image is used; with a null or empty list no load starts and splashImage
        // stays blank.
        if (adData.getImages() != null && adData.getImages().size() > 0) {
            Image imageDataInfo = adData.getImages().get(0);
            Glide.with(BellalorRegistry.getInstance().getContext())
                    .asBitmap()
                    .load(imageDataInfo.getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            splashImage.setImageBitmap(resource);
                            // The registry handler's listener is optional, so the bitmap is still
                            // shown when no one is waiting for the resource-ready signal.
                            if (BellalorRegistry.getInstance().getHandler().getListener() == null) return;
                            BellalorRegistry.getInstance().getHandler().getListener().onResourceReady();
                        }
                    });
        }
        this.container.addView(rootLayout, rootParams);
        // A count_down of 0 leaves the shared value as it was; otherwise one second is added, e.g.
        // count_down 5 gives a 6-second timer.
        if (ad.getAdDataInfo().getCount_down() != 0)
            countDownSeconds = ad.getAdDataInfo().getCount_down() + 1;

        countDownView = new TextView(context);

        countDownView.setBackgroundResource(R.drawable.ab_count_down_bg);
        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countDownView.setTextColor(Color.parseColor("#FFFFFF"));
        countDownView.setGravity(Gravity.CENTER);

        // Countdown label is 80dp wide, pinned top-right with a 25dp top and 20dp right margin.
        countDownParams = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(80),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        countDownParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countDownParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        countDownParams.topMargin = ConvertUtils.dp2px(25);// 设置顶部外边距
        countDownParams.rightMargin = ConvertUtils.dp2px(20);// 设置右侧外边距

        // Tapping the countdown acts as a skip: the listener is told to dismiss and the timer is
        // stopped, but only once a listener has been set.
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                    countDownTimer.stopTimer();
                }
            }
        });
        //创建中间文本txt布局
        clickLayout = new LinearLayout(context);
        clickLayout.setBackgroundResource(R.drawable.ab_shape_bg_25);
        // The button is 60dp tall and bottom-aligned; its bottom margin is chosen below from the
        // full-screen flag.
        clickLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                ConvertUtils.dp2px(60)
        );
        clickLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        clickLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // 创建中间文本txt View
        clickText = new TextView(context);
        clickText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        clickText.setTextColor(Color.parseColor("#FFFFFF"));
        clickText.setText(XorDecoderA.decrypt(new byte[]{}, ""));
        clickText.setGravity(Gravity.CENTER);

        clickTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                ConvertUtils.dp2px(60)
        );
        clickTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        clickTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        clickTextParams.setMarginStart(ConvertUtils.dp2px(28));
        clickTextParams.setMarginEnd(ConvertUtils.dp2px(6));// 设置右侧外边距

        //创建中间按钮右侧图标icon
        clickIcon = new ImageView(context);
        clickIcon.setImageResource(R.drawable.ic_click);

        clickIconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                ConvertUtils.dp2px(60)
        );
        clickIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clickIconParams.setMarginEnd(ConvertUtils.dp2px(28));// 设置右侧外边距

        // Full-screen splashes lift the button to 88dp above the bottom, others to 32dp.
        if (adData.isIs_splash_full_screen()) {
            clickLayoutParams.setMargins(0, 0, 0, ConvertUtils.dp2px(88));
        } else {
            clickLayoutParams.setMargins(0, 0, 0, ConvertUtils.dp2px(32));
        }
        //交互类型为2时隐藏按钮，只能点击图片
        if(adData.getInteract_type() == 2){
            clickLayout.setVisibility(View.GONE);
        }
        Animation shakeAnim = AnimationUtils.loadAnimation(this.context, R.anim.scale);
        clickLayout.startAnimation(shakeAnim);

        clickLayout.addView(clickText, clickTextParams);
        clickLayout.addView(clickIcon, clickIconParams);
        // Button tap stops the timer before notifying the listener, so the timer's own onOver does
        // not also fire a dismiss.
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countDownTimer.stopTimer();
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();

                }
            }
        });
        //创建广告标志
        adMarkView = new ImageView(context);
        //设置广告标志能否显示
        if (adData.isIs_ad_mark()) {
            // The ad mark image is only loaded when the ad data asks for it; otherwise the view is
            // still added but shows nothing.
            GlideUtils.getInstance().load(context, adMarkUrl, adMarkView);
        }
        // The mark is 40x20dp with no alignment rules, so it sits at the top-left offset by 16dp
        // and 28dp.
        adMarkParams = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(40),
                ConvertUtils.dp2px(20));
        adMarkParams.setMargins(ConvertUtils.dp2px(16), ConvertUtils.dp2px(28), 0, 0);

        /*
         * 生成上报需要的数据
         *  */
        reportData = new AdShowData();
        // The report record carries the app id from preferences, the slot's unique id, its
        // platform id and the creative uid; it is stored on the session so the click and exposure
        // reports share it, with setRewardAmount later holding the event type.
        reportData.setRewardId(SharePreferUtil.getString(ABConstants.AB_SP_KEY.APP_ID_S));
        reportData.setSign(adSlot.getUniqueId());
        reportData.setRewardName(adSlot.getAbPlatformId());
        reportData.setCallbackUrl(adData.getCreative_uid());
        reportData.setRuleId(XorDecoderA.decrypt(new byte[]{}, ""));
        adSession.setShowData(reportData);

        //没有按钮文字，只能点击图片
        if(adData.getInteract_type() == 2){
            clickText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing to the layout if the container is not visible, but still reports;
     * removeAllViews lets repeated calls re-add the same children without a parent conflict, and
     * the add order stacks the image at the bottom with countdown, button and mark above it.
     */
    public void renderViews() {
        //渲染图片 呈现位置

        if (container.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.removeAllViews();
            rootLayout.addView(splashImage, layoutParams);
            rootLayout.addView(countDownView, countDownParams);
            rootLayout.addView(clickLayout, clickLayoutParams);
            rootLayout.addView(adMarkView, adMarkParams);
        }


        //进行上报
        report(BellalorRegistry.getInstance().getAdapter(), adSession.getRequestData().copyBaseData(), AdPlatformType.BELLALOR.getPlatformType(), unionPlacementId(), adSlot.getAbPlatformId());
    }

    /**
     * Must be called before showAd and before any countdown or button tap for dismiss events to
     * reach the caller.
     */
    @Override
    public void setInteractionListener(ABSplashInteractionListener abSplashInteractionListener) {

        //获取广告监听事件，对用户的各种交互进行处理
        interactionListener = abSplashInteractionListener;
        ABAdLandingPageListener listener = new ABAdLandingPageListener() {
            @Override
            public void onAdShow(ABNativeAd ad) {

            }

            @Override
            public void onAdExposure() {

            }

            // A click is forwarded to the caller, then the shared report record is tagged with the
            // click event type and reported through the registry's adapter with the session.
            @Override
            public void onAdClicked(View view, ABAdNativeData ad) {
                abSplashInteractionListener.onAdClicked(view, ad);
                reportData.setRewardAmount(ReportEventType.CLICK.getReportType());
                BellalorRegistry.getInstance().getAdapter().report(reportData, adSession);
            }

            @Override
            public void onAdDismiss() {

            }

            //落地页展示时停止倒计时并返回splash的dismiss事件
            @Override
            public void onAdLandingPageShow() {
                // Stopping first keeps the timer from firing a second dismiss after the landing
                // page has already dismissed the splash.
                countDownTimer.stopTimer();
                abSplashInteractionListener.onAdDismiss();
            }

            @Override
            public void onAdLandingPageDismiss() {

            }
        };
        //  添加下载提示弹窗监听，处理取消，确认下载的不同操作
        ABAdDialogListener abAdDialogListener = new ABAdDialogListener() {
            @Override
            public void onDialogShow() {
                // The timer is paused while the download dialog is open; both confirm and cancel
                // build a new timer from remainingSeconds, e.g. a label showing 3 restarts a 3000
                // ms countdown.
                countDownTimer.stopTimer();
            }

            @Override
            public void onDialogComfirm() {

                startCountDown(remainingSeconds);
            }

            @Override
            public void onDialogCancel() {
                startCountDown(remainingSeconds);

            }
        };
        // Only the ITEM click type is bound: the container for interaction type 2, the button
        // otherwise.
        Map<ClickType, View> clickBindViewMap = new HashMap<>();
        if (adData.getInteract_type() == 2) {
            clickBindViewMap.put(ClickType.ITEM, container);
        } else {
            clickBindViewMap.put(ClickType.ITEM, clickLayout);
        }

        // The dialog listener is set before bindAdView so the binding already has it.
        adNative.setAbAdDialogListener(abAdDialogListener);
        //执行布局点击操作
        adNative.bindAdView(
                adSlot.isHandleUrl(),
                adSlot.isDownLoadDialog(),
                null,
                clickBindViewMap,
                adSession,
                listener);
    }


    /**
     * Each call replaces countDownTimer with a new instance, so the dialog and click handlers
     * always stop the most recent one; the total is seconds times 1000 ms with a 1000 ms tick.
     */
    private void startCountDown(int CountDownSeconds) {
        countDownTimer = new CountDownUtils(context, CountDownSeconds * 1000, 1000, new CountDownUtils.OnOverListener() {
            @Override
            public void onOver() {
                // Running out of time dismisses the splash the same way as a skip.
                interactionListener.onAdDismiss();
            }

            @Override
            public void onTick(int millisUntilFinished) {
                countDownView.setPadding(ConvertUtils.dp2px(8), ConvertUtils.dp2px(4),
                        ConvertUtils.dp2px(8), ConvertUtils.dp2px(4));
                // Integer division drops partial seconds, e.g. 5999 ms left shows and stores 5.
                countDownView.setText(millisUntilFinished / 1000 + XorDecoderA.decrypt(new byte[]{}, ""));
                remainingSeconds = millisUntilFinished / 1000;
            }
        });
        countDownTimer.startTimer();
    }

    @Override
    public AdPlatform getAdSourcePlatform() {
        return AdPlatform.kABPlatform;
    }

    @Override
    public String unionPlacementId() {
        return adData.getPlacementId();
    }

    @Override
    public String getCreativeUid() {
        return adData.getCreative_uid();
    }

    /**
     * With a hidden container, an exception is created only to log its stack trace and nothing is
     * shown; with a visible one, the ad is marked shown, the callbacks fire, the timer starts, the
     * views are rendered, and the record is tagged as exposure before the report.
     */
    @Override
    public void showAd() {

        if (!(container.getVisibility() == View.VISIBLE)) {
            try {
                throw new RuntimeException(XorDecoderA.decrypt(new byte[]{}, ""));
            } catch (Exception e) {
                String s = Log.getStackTraceString(e);
                LogUtils.w(s, false);
            }

        } else {
            this.adShown = true;
            interactionListener.onAdShow();
            interactionListener.onAdExposure();
            startCountDown(countDownSeconds);
            renderViews();
            reportData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
            report(BellalorRegistry.getInstance().getAdapter(), adSession.getRequestData().copyBaseData(), AdPlatformType.BELLALOR.getPlatformType(), unionPlacementId(), adSlot.getAbPlatformId());
        }

    }

    /**
     * Same steps as showAd without arguments, but afterwards the internal container is moved into
     * the given one; it is detached from any old parent first because Android refuses to add a
     * view that already has a parent. Exceptions are only printed.
     */
    @Override
    public void showAd(ViewGroup container) {
        /**
         * @param container 显示广告的容器
         */
        try {
            if (this.container.getVisibility() == View.VISIBLE) {
                adShown = true;
                interactionListener.onAdShow();
                interactionListener.onAdExposure();

                startCountDown(countDownSeconds);
                renderViews();
                ViewGroup oldParent = (ViewGroup) this.container.getParent();
                if (oldParent != null) oldParent.removeView(this.container);
                container.addView(this.container);
                reportData.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false once shown, when the native ad or its data is missing, or when there is no
     * expiry time; otherwise it compares the current epoch milliseconds with the expiry, e.g. an
     * expiry 1000 ms in the future gives true.
     */
    @Override
    public boolean isAdValid() {
        /**
         * @return false广告已过期 true广告没过期
         */
        if (adShown) return false;
        if (adNative == null) {
            return false;
        }
        ABAdDataInfo data = adNative.getAdDataInfo();
        if (data == null) {
            return false;
        }

        Long expiryTime = data.getExpiry_time();
        if (expiryTime == null) {
            return false;
        }
        return System.currentTimeMillis() < expiryTime;
    }
}
