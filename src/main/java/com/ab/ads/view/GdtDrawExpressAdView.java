/*
 * Builds a vertical native ad card from an already loaded NativeUnifiedADData and drives it. The
 * constructor inflates the layout and fills in the title, description, icon, image and mark icon.
 * It then sizes a MediaView, binds the ad and its listeners, and schedules the info bar to slide
 * in. Callers then set an interaction listener, fetch the view with getAdView and may call
 * notifyRenderResult. Exposure and click callbacks each build an AdShowData in the shared report
 * field. Clicks go straight to reportEvent, while exposures are handed to the AdRequestProxy; a
 * code-109 response from it comes back through response and is passed to reportEvent.
 */
package com.ab.ads.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.core.AdRequestProxy;
import com.ads.core.R;
import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.adapter.AdReporterApi;
import com.ab.ads.adapter.gdt.DrawAdWrapper;
import com.ab.ads.callback.ResponseCallback;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.AdShowData;
import com.ab.ads.entity.ReportEventType;
import com.ab.ads.enums.AdFormat;
import com.ab.ads.enums.AdPlatformType;
import com.ab.ads.gdt.GDTReportHolder;
import com.XorDecoderD;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SharePreferUtil;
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

public class GdtDrawExpressAdView implements ResponseCallback {
    /**
     * Key and default value for reading the mark icon URL from shared preferences in bindViews.
     */
    private static final String prefKey = XorDecoderD.decrypt(new byte[]{}, "");
    private static final String prefDefault = XorDecoderD.decrypt(new byte[]{}, "");
    private static final String logTag = XorDecoderD.decrypt(new byte[]{}, "");
    private Context context;
    //adContainer
    private NativeAdContainer adContainer;
    //mediaContainer
    private FrameLayout mediaContainer;
    //logoView
    private ImageView logoView;
    //imageView
    private ImageView imageView;
    //titleView
    private TextView titleView;
    //descView
    private TextView descView;

    private Button downloadButton;
    private ImageView markIcon;
    //容纳标题、描述、下载按钮等view，动画效果在这里使用
    private LinearLayout adLayout;
    //adData
    private NativeUnifiedADData adData;
    //可点击的view
    private List<View> clickableViews;

    /**
     * Handed back to every interaction listener callback so the receiver can tell which ad fired.
     */
    private DrawAdWrapper adInfo;

    //点击事件
    private ABDrawExpressAdInteractionListener interactionListener;

    //adSize
    private ABAdSize adSize;
    private boolean ready = true;
    //广告媒体
    private MediaView mediaView;
    //视频策略
    private ABAdNativeVideoPolicy videoPolicy;
    //rootView
    private View rootView;
    //placementId
    private String placementId,requestId,adUnitId;
    //腾讯上报事件
    private final AdReporterApi reporter;
    //上报
    private ABAdSlot adSlot;
    //请求回调
    private AdLoadResult adCallback;
    //上报
    private AdShowData report;
    //上报请求
    private AdRequestProxy saveDialog;
    /**
     * Stores the load context and builds the whole view at once, so a constructed instance is
     * already bound to the SDK.
     */
    public GdtDrawExpressAdView(Context context, ABAdNativeVideoPolicy videoPolicy,
                             NativeUnifiedADData data, ABAdSize adSize, String placementId,
                             String requestId, String adUnitId, DrawAdWrapper adInfo, ABAdSlot adSlot, AdLoadResult adCallback){
        this.context= context;
        this.adData= data;
        this.adSize= adSize;
        this.adInfo= adInfo;
        this.placementId= placementId;
        this.requestId= requestId;
        this.adUnitId= adUnitId;
        this.videoPolicy= videoPolicy;
        this.adSlot= adSlot;
        this.adCallback= adCallback;
        // bindViews reads context, adData, adSize and videoPolicy, so those must be assigned
        // first. reporter and saveDialog are set afterwards, and they are only read inside later
        // SDK callbacks.
        bindViews();
        reporter = GDTReportHolder.getInstance().getReportHelper();
        saveDialog = new AdRequestProxy(this);
    }
    //开始创建对象加载布局
    private void bindViews(){
        //通过View.inflate将xml绑定过来
        rootView=View.inflate(context, R.layout.ab_gdt_draw_express_ad_video,null);
        // Every lookup assumes the inflated layout has that id; a missing id leaves the field
        // null, and the later setText, addView or Glide load on it would fail.
        adContainer= rootView.findViewById(R.id.draw_native_ad_container);
        //媒体容器animationLayout
        mediaContainer = rootView.findViewById(R.id.media_view);
        //logo获取
        logoView= rootView.findViewById(R.id.ab_draw_express_logo);
        imageView= rootView.findViewById(R.id.draw_native_ad_img);
        //titleView
        titleView= rootView.findViewById(R.id.ab_draw_express_title);
        //desc
        descView= rootView.findViewById(R.id.ab_draw_express_description);
        downloadButton= rootView.findViewById(R.id.ab_draw_express_download);
        //markIcon获取
        markIcon= rootView.findViewById(R.id.ab_draw_express_mark_icon);
        //container
        adLayout= rootView.findViewById(R.id.ab_draw_express_layout);

        //设置其他视图
        titleView.setText(adData.getTitle());
        descView.setText(adData.getDesc());
        //logo
        GlideUtils.getInstance().load(context, adData.getIconUrl(), logoView);
        //下载
        if(adData.isAppAd()){
            // The label depends only on isAppAd: app ads get one fixed text and all other ads get
            // the other.
            downloadButton.setText(XorDecoderD.decrypt(new byte[]{}, ""));
        } else {
            downloadButton.setText(XorDecoderD.decrypt(new byte[]{}, ""));
        }
        //媒体填充物
        if (mediaView == null) {
            // bindViews runs only from the constructor, so mediaView is always null here; its size
            // is adSize passed through DensityUtils.dip2px for width and height.
            mediaView= new MediaView(context);
            FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams(DensityUtils.dip2px(context,adSize.getWidth()),DensityUtils.dip2px(context,adSize.getHeight()));
            mediaView.setLayoutParams(layoutParams);
            LogUtils.e(XorDecoderD.decrypt(new byte[]{}, "")+ DensityUtils.dip2px(context,adSize.getWidth())+ DensityUtils.dip2px(context,adSize.getHeight()),true);
        }
        // The MediaView is added even for image ads; in that case its container is simply hidden
        // below.
        mediaContainer.addView(mediaView);
        // 创建一个clickableViews列表，将交互View填入列表中
        clickableViews = new ArrayList<>();
        // These become the click targets once bindAdToView registers them; the MediaView and the
        // large image are not in the list.
        clickableViews.add(logoView);
        clickableViews.add(titleView);
        clickableViews.add(descView);
        clickableViews.add(downloadButton);
        clickableViews.add(adLayout);
        //加载markIcon
        String markIconUrl = SharePreferUtil.getString(prefKey, prefDefault);
        GlideUtils.getInstance().load(context, markIconUrl, markIcon);
        //开始动画
        startSlideInAnimation();
        //判断下是否为视频广告
        if(adData.getAdPatternType()==2){
            // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so both ad
            // kinds keep the same frame.
            imageView.setVisibility(View.INVISIBLE);
            mediaContainer.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            mediaContainer.setVisibility(View.INVISIBLE);
        }
        // 加载图片
        GlideUtils.getInstance().load(context, adData.getImgUrl(), imageView);
        // 绑定广告数据到adContainer，同时监听广告的展示和点击，并将可点击的view渲染
        adData.bindAdToView(context, adContainer, null, clickableViews);
        // 绑定相关事件回调
        bindAdListeners(adData);
    }

    //定义动画效果
    private void startSlideInAnimation() {
        // Moves only vertically, from one full own height below the final spot up to it. For
        // example, a 300px tall bar starts 300px lower and rises into place over 400 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF,0f,
                Animation.RELATIVE_TO_SELF,1f,
                Animation.RELATIVE_TO_SELF,0f);
        animation.setDuration(400);
        // 延时展示卡片信息栏
        adLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                adLayout.setVisibility(View.VISIBLE);
                adLayout.startAnimation(animation);
            }
        }, 1000);
    }

    //设置广告交互监听器
    public void setInteractionListener(ABDrawExpressAdInteractionListener listener) {
        // The listener may stay null: the SDK callbacks check it, but notifyRenderResult calls it
        // directly, so set it before calling that method.
        this.interactionListener= listener;
    }
    //通知ad是否绘制成功或者失败
    public void notifyRenderResult(){
        // Width and height are read as they are now, so they are 0 if the container has not been
        // laid out yet.
        if(adContainer!=null){
            // 此处未考虑adContainer渲染失败的情况
            interactionListener.onRenderSuccess(adInfo,adContainer.getWidth(),adContainer.getHeight());
        } else {
            // Failure is sent with a fixed message and code 1022.
            interactionListener.onRenderFail(adInfo, XorDecoderD.decrypt(new byte[]{}, ""),1022);
        }
    }

    /**
     * Returns adContainer, not rootView, and binds the ad to it again on each call; the caller
     * must attach the returned view.
     */
    public View getAdView(){
        //将adData与adContainer绑定
        adData.bindAdToView(context,adContainer, null, clickableViews);
        return adContainer;
    }
    // 绑定广告交互行为的回调接口
    private void bindAdListeners(NativeUnifiedADData adData) {
        // The SDK calls these on exposure and click; onADError and onADStatusChanged do nothing.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if(interactionListener!=null){
                    interactionListener.onADShow(adInfo);
                }
                // The report field is replaced on each event, so it only ever holds the latest
                // exposure or click.
                report = new AdShowData();
                report.setRewardName(adSlot.getAbPlatformId());
                report.setSign(adSlot.getUniqueId());
                report.setChannel(adUnitId);
                //曝光
                report.setRewardAmount(ReportEventType.EXPOSURE.getReportType());
                // The report is attached to adCallback before the proxy call, so it travels with
                // that result; response later reads it back from an AdLoadResult as its show data.
                adCallback.setShowData(report);
                saveDialog.reportErrorLog(placementId,requestId,adUnitId,1, AdFormat.DRAW_VIDEO_AD.getAdType(), adCallback);

            }

            @Override
            public void onADClicked() {
                // A click is reported through reporter first, then the caller is told with an
                // empty ABAdNativeData, and finally the click report is sent through reportEvent.
                reporter.reportClick(placementId,requestId,adUnitId,1,AdFormat.DRAW_VIDEO_AD.getAdType(), adCallback);
                if(interactionListener!=null){
                    interactionListener.onADClicked(adInfo,new ABAdNativeData());
                }
                report = new AdShowData();
                report.setRewardName(adSlot.getAbPlatformId());
                report.setSign(adSlot.getUniqueId());
                report.setChannel(adUnitId);
                //点击
                report.setRewardAmount(ReportEventType.CLICK.getReportType());
                reportEvent(report,adCallback);

            }

            @Override
            public void onADError(AdError adError) {

            }

            @Override
            public void onADStatusChanged() {

            }
        });
        // Video options are built only for the same pattern-type-2 case that showed the media
        // container.
        if(adData.getAdPatternType()==2){
            // This overwrites the caller's policy, so autoplay always starts with sound whatever
            // videoMuted was set to.
            videoPolicy.videoMuted = false;
            VideoOption.Builder builder = new VideoOption.Builder();
            // The enum's ordinal is passed as the SDK's autoplay int, so the enum order must match
            // the SDK's policy values.
            builder.setAutoPlayPolicy(videoPolicy.autoPlayPolicy.ordinal());
            builder.setAutoPlayMuted(videoPolicy.videoMuted);
            builder.setNeedCoverImage(videoPolicy.coverImageEnable);
            builder.setNeedProgressBar(videoPolicy.progressViewEnable);
            builder.setEnableUserControl(videoPolicy.userControlEnable);
            VideoOption videoOption = builder.build();
            // bind MediaView to adData.设置媒体视图;并设置videoListener监控视频状态
            adData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {

                /**
                 * 视频初始化完成
                 */
                @Override
                public void onVideoInit() {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""));
                }

                /**
                 * 视频加载中
                 */
                @Override
                public void onVideoLoading() {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""),XorDecoderD.decrypt(new byte[]{}, ""));
                }

                /**
                 * 视频加载完成
                 */
                @Override
                public void onVideoReady() {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""));
                }

                /**
                 * 视频加载进度
                 */
                @Override
                public void onVideoLoaded(int i) {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""));
                }

                /**
                 * 视频开始播放
                 */
                @Override
                public void onVideoStart() {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""));
                }

                /**
                 * 视频暂停
                 */
                @Override
                public void onVideoPause() {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""));
                }

                /**
                 * 视频继续播放
                 */
                @Override
                public void onVideoResume() {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""));
                }

                /**
                 * 视频播放完成
                 */
                @Override
                public void onVideoCompleted() {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""), XorDecoderD.decrypt(new byte[]{}, ""));
                }

                /**
                 * 视频播放出错
                 */
                @Override
                public void onVideoError(AdError adError) {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""),XorDecoderD.decrypt(new byte[]{}, ""));
                }

                /**
                 * 视频停止播放
                 */
                @Override
                public void onVideoStop() {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""),XorDecoderD.decrypt(new byte[]{}, ""));

                }

                /**
                 * 视频点击
                 */
                @Override
                public void onVideoClicked() {
                    Log.d(XorDecoderD.decrypt(new byte[]{}, ""),XorDecoderD.decrypt(new byte[]{}, ""));

                }
            });
        }
    }


    /**
     * Fills in the fields both report paths share: the scene is the request id, and the rule id is
     * the platform type as a string. It then sends the report through the report helper from
     * GDTReportHolder.
     */
    private void reportEvent(AdShowData report,AdLoadResult adCallback){
        report.setScene(requestId);
        report.setRuleId(""+ AdPlatformType.GDT.getPlatformType());
        //上报数据
        GDTReportHolder.getInstance().getReportHelper().reportRewardInfo(report, adCallback);
    }

    @Override
    public void response(int code, Object requestData, String requestType, Object responseData) {
        // Only code 109 is handled; every other code is ignored.
        switch (code){
            case 109:
                // The type check skips responses that carry no AdLoadResult; a matching one has
                // its stored show data reported.
                if(responseData instanceof AdLoadResult){
                    AdLoadResult result = (AdLoadResult) responseData;
                    reportEvent(result.getShowData(), result);
                }
                break;
        }
    }

    @Override
    public void fail(int code, String failMsg, int requestType, Object requestData, Exception e2) {
        // A failed proxy request is only logged with its code and message; nothing is retried or
        // passed to the listener.
        LogUtils.e(code+ XorDecoderD.decrypt(new byte[]{}, "")+failMsg,true);
    }
}
