/*
 * Builds a native ad view at runtime by walking an ExpressAdBean layout template and filling it
 * with the titles, images, video and ad-mark icon from an ABAdDataInfo, then wires every
 * interactive child to click reporting and to landing-page or download handling. Callers set the
 * position id, the NativeAdLoader and the ad data (which caches the template), then call render,
 * which builds adContainer through buildLayout and reports the impression, and finally getAdView,
 * which fires onAdShow and returns the container. The touch coordinates, measured size and
 * clickViews map are shared by all listeners that bindClicks installs. A click reports through
 * NativeAdLoader.clickAd, may run handleAdAction to open a page or start DownloadService, and
 * always ends by notifying the ABAdInteractionListener.
 */
package com.ab.ads.abnativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSize;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.bellalor.BellalorRegistry;
import com.ab.ads.entity.ABAdDataInfo;
import com.ab.ads.entity.AdLoadResult;
import com.ab.ads.entity.NativeAdInfo;
import com.ab.ads.entity.express.ExpressAdBean;
import com.ab.ads.support.DeviceInfo;
import com.ab.ads.support.LandingPageLauncher;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ADVideoView;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.DensityUtils;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.StringUtils;
import com.bellalor.commonlib.utils.glide.GlideUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 原生模版广告
 */
public class NativeAdRenderer {
    /**
     * Log tag used by render, the click listener and getAdView.
     */
    private static final String TAG = "";
    /**
     * Name of the private SharedPreferences file that render reads the ad-mark icon URL from.
     */
    private static final String PREF_FILE = com.XorDecoderA.decrypt(new byte[]{}, "");
    /**
     * Key under which the ad-mark icon URL is stored in the PREF_FILE preferences.
     */
    private static final String PREF_KEY = com.XorDecoderA.decrypt(new byte[]{}, "");
    /**
     * Value that render uses for the ad-mark URL when PREF_KEY is absent from the preferences.
     */
    private static final String DEFAULT_PREF_VALUE = com.XorDecoderA.decrypt(new byte[]{}, "");
    /**
     * Used to create every view, to read SharedPreferences and display metrics, and for every
     * dip-to-pixel conversion, so it must stay valid for as long as the rendered views exist.
     */
    private Context context;
    /**
     * Created only when buildLayout builds a video creative; handleAdAction hands the same
     * instance to NativeAdInfo for creative_type 3 so the landing page plays with the policy the
     * inline view was given.
     */
    private ABAdNativeVideoPolicy videoPolicy;
    /**
     * Weak reference to the inline video view, so the renderer does not keep it alive;
     * handleAdAction reads the playback position from it only if the view is still reachable.
     */
    private WeakReference<ADVideoView> videoViewRef;
    /**
     * Root vertical layout returned by getAdView; render replaces it with a new instance on every
     * call that gets past the template check.
     */
    private LinearLayout adContainer;
    /**
     * Layout params of the horizontal row created in render, sized to contentWidth at the moment
     * render ran.
     */
    private LinearLayout.LayoutParams containerParams;
    /**
     * Loader used for three things: impression reporting in render, click reporting in bindClicks
     * and the click link that handleAdAction puts into NativeAdInfo.
     */
    private NativeAdLoader clickListener;
    /**
     * Opaque result handed back unchanged to the loader with every impression and click report.
     */
    private AdLoadResult interactionData;
    /**
     * Host listener notified on each accepted click and each getAdView call.
     */
    private ABAdInteractionListener adListener;
    /**
     * Measured size of the view that was clicked, captured at click time and passed to clickAd.
     */
    private int measuredWidth, measuredHeight;
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN and ACTION_UP seen by any bound view;
     * they are shared by all views, so a click reports whatever pair was recorded last, truncated
     * to int.
     */
    private float downX, downY, upX, upY;
    /**
     * One view per ClickType; a later put with the same key replaces the earlier view, but a
     * replaced view keeps the listeners that an earlier bindClicks call already set on it.
     */
    private Map<ClickType, View> clickViews = new HashMap<>();
    /**
     * Pixel width available inside adContainer's horizontal padding; render sets it only when the
     * template has values, so otherwise it keeps its earlier value (0 on a fresh renderer).
     */
    private int contentWidth;
    /**
     * Ad position id; render reports an impression only when this and clickListener are both set.
     */
    private String posId;
    private ABAdDataInfo adData;
    private ExpressAdBean expressAdBean;
    /**
     * Holds the most recently created title view; each title node in the template replaces it.
     */
    private TextView titleView;
    /**
     * Holds the most recently created description view; each description node in the template
     * replaces it.
     */
    private TextView descriptionView;

    /**
     * Only stores the context; no view exists until render runs.
     */
    public NativeAdRenderer(Context context) {
        this.context = context;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setClickListener(NativeAdLoader clickListener) {
        this.clickListener = clickListener;
    }

    public ABAdDataInfo getAdData() {
        return adData;
    }

    /**
     * Must be called before render, because render does nothing when the cached template is null;
     * adData itself must be non-null since its template is read here at once.
     */
    public void setAdData(ABAdDataInfo adData) {
        this.adData = adData;
        expressAdBean = adData.getExpressAdBean();
    }

    /**
     * Stores the listener and interaction data first, so they are set even if the method returns
     * early for a missing template; in that case adContainer keeps whatever an earlier render
     * built, or stays null.
     */
    public void render(ABAdInteractionListener list, ABAdSize size, ABAdSlot slot, AdLoadResult interactionData) {
        this.interactionData = interactionData;
        adListener = list;
        if (expressAdBean == null) {
            return;
        }
        // Reads the ad-mark icon URL once per render; buildLayout loads it into every ad-mark icon
        // node when the ad asks for a mark.
        SharedPreferences preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        String adMarkUrl = preferences.getString(PREF_KEY, DEFAULT_PREF_VALUE);
        adContainer = new LinearLayout(context);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        // Template padding is given in dp and converted to pixels; without template values the
        // container has no padding.
        if (expressAdBean.getValues() != null) {
            adContainer.setPadding(DensityUtils.dip2px(context, expressAdBean.getValues().getPaddingLeft())
                    , DensityUtils.dip2px(context, expressAdBean.getValues().getPaddingTop())
                    , DensityUtils.dip2px(context, expressAdBean.getValues().getPaddingRight())
                    , DensityUtils.dip2px(context, expressAdBean.getValues().getPaddingBottom()));
        }
        LinearLayout.LayoutParams layoutParams;
        // A slot width above 0 is taken as dp and fixes the container width, for example 360 dp at
        // density 2 gives 720 px; otherwise the container fills its parent. Height always wraps
        // the content.
        if (size != null && size.getWidth() > 0) {
            layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, size.getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Margins, background colour and contentWidth all depend on template values, so with no
        // values the container gets no layout params here and contentWidth is left unchanged.
        if (expressAdBean.getValues() != null) {
            layoutParams.setMargins(DensityUtils.dip2px(context, expressAdBean.getValues().getMarginLeft())
                    , DensityUtils.dip2px(context, expressAdBean.getValues().getMarginTop())
                    , DensityUtils.dip2px(context, expressAdBean.getValues().getMarginRight())
                    , DensityUtils.dip2px(context, expressAdBean.getValues().getMarginBottom()));
            adContainer.setLayoutParams(layoutParams);

            // The colour string is split into four parts: red, green and blue as integers and
            // alpha as a fraction. For "255,0,0,0.5" alpha is (int)(0.5 × 255) = 127, giving
            // argb(127, 255, 0, 0); the colour is applied only on API 26 or later.
            String[] rgba = StringUtils.replaceAndSplit(expressAdBean.getValues().getColor());
            if (rgba != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int alpha = (int) (Float.parseFloat(rgba[3].trim()) * 255);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    adContainer.setBackgroundColor(Color.argb(alpha, Integer.parseInt(rgba[0].trim()), Integer.parseInt(rgba[1].trim()), Integer.parseInt(rgba[2].trim())));
                }
            }
            // Screen width in pixels, used as the base width when the slot gives no width.
            DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
            // Content width is the container width minus left and right padding. Example: 360 dp
            // slot at density 2 is 720 px, minus 10 dp padding on each side (20 px each) leaves
            // 680 px; with no slot width the screen width is used instead.
            if (size != null && size.getWidth() > 0) {
                contentWidth = DensityUtils.dip2px(context, size.getWidth()) - DensityUtils.dip2px(context, expressAdBean.getValues().getPaddingLeft()) - DensityUtils.dip2px(context, expressAdBean.getValues().getPaddingRight());
            } else {
                contentWidth = dm.widthPixels - DensityUtils.dip2px(context, expressAdBean.getValues().getPaddingLeft()) - DensityUtils.dip2px(context, expressAdBean.getValues().getPaddingRight());
            }
        }
        // Horizontal row that holds the media block and the text column side by side; it is
        // attached to adContainer only when buildLayout first needs it, so it sits at the position
        // of the first node that uses it.
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        containerParams = new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        // Must run after contentWidth is computed, because media and multi-image rows size
        // themselves from it.
        buildLayout(adMarkUrl, container, slot);

        // Logs the position id once the layout has been built.
        LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, "") + posId, true);
        // The impression is reported here, when the view is built, not when it is shown; nothing
        // is reported if either the loader or the position id is missing.
        if (clickListener != null && posId != null) {
            clickListener.reportImpression(adContainer, posId, interactionData);
        }
    }

    /**
     * Walks the template's children as a list of rows, each row a list of nodes, and picks a
     * branch by comparing the node type with strings from com.XorDecoderA.decrypt; nodes of any
     * other type are skipped. Branches build a media block, a title, a description, a text column
     * beside the media, or a row of image cards, and nested children are walked the same
     * row-by-row way. Every interactive view is put into clickViews and bindClicks is rerun so it
     * gets listeners.
     */
    private void buildLayout(String adMarkUrl, LinearLayout container, ABAdSlot slot) {
        for (int i = 0; i < expressAdBean.getChildren().size(); i++) {
            for (int j = 0; j < expressAdBean.getChildren().get(i).size(); j++) {
                // Media block: an image, or a video for creative_type 3, inside a RelativeLayout
                // so ad-mark icons can overlay it.
                if (expressAdBean.getChildren().get(i).get(j).getType().equals(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                    final RelativeLayout layout = new RelativeLayout(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(layoutParams);
                    final ImageView imageView = new ImageView(context);
                    // The fixed id is the anchor that the ad-mark icon rules below align to.
                    imageView.setId(61620002);
                    clickViews.put(ClickType.IMAGE, imageView);
                    // Re-registers listeners on every view in the map, including ones bound by
                    // earlier nodes, so the new image gets them too.
                    bindClicks(clickViews, slot.isHandleUrl(), slot.isDownLoadDialog());
                    context.getApplicationContext().getResources().getDisplayMetrics();
                    int width;
                    // A template width of 0 means fill the row: contentWidth minus this node's own
                    // padding and margins. Example: 680 px content, no padding, 10 dp margins each
                    // side at density 2 gives 680 − 40 = 640 px.
                    if (expressAdBean.getChildren().get(i).get(j).getValues().getWidth() == 0) {
                        width = contentWidth - DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingLeft())
                                - DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingRight())
                                - DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginLeft())
                                - DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginRight());
                    } else {
                        width = DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getWidth());
                    }
                    // Height follows the template aspect ratio, truncated to int; for example 640
                    // px wide with ratio 1.6 gives 400 px.
                    int height = (int) (width / expressAdBean.getChildren().get(i).get(j).getValues().getRatio());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    // Padding and margins come from the node values in dp, converted to pixels.
                    imageView.setPadding(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingLeft())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingTop())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingRight())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingBottom()));
                    params.setMargins(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginLeft())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginTop())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginRight())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginBottom()));
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Every image URL in the ad is loaded into the same ImageView, one after
                    // another in list order.
                    if (adData.getImages() != null) {
                        for (int k = 0; k < adData.getImages().size(); k++) {
                            GlideUtils.getInstance().load(context, adData.getImages().get(k).getUrl(), imageView);
                        }
                    }
                    // For a video creative the video view is added to the layout instead of the
                    // image; the ImageView stays in clickViews under IMAGE but is not attached to
                    // any parent.
                    if (adData.getCreative_type() == 3) {
                        videoPolicy = new ABAdNativeVideoPolicy();
                        ADVideoView videoView = new ADVideoView(context, adData, videoPolicy);
                        // Gives the video view the same id as the image, so the ad-mark rules that
                        // use imageView.getId() resolve against the video view inside this
                        // RelativeLayout.
                        videoView.setId(61620002);
                        // Kept weakly so handleAdAction can read the playback position without
                        // holding the view.
                        videoViewRef = new WeakReference<>(videoView);
                        clickViews.put(ClickType.VIDEO, videoView);
                        bindClicks(clickViews, slot.isHandleUrl(), slot.isDownLoadDialog());
                        layout.addView(videoView);
                    } else {
                        layout.addView(imageView);
                    }

                    // Attaches the shared horizontal row the first time any node needs it; a
                    // second attach would throw because the row would already have a parent.
                    if (container.getParent() == null) {
                        adContainer.addView(container);
                    }
                    // The media block goes into the row with the width, height and margins
                    // computed above.
                    container.addView(layout, params);
                    // Nested nodes of the matching type become ad-mark icons pinned to the
                    // bottom-right edge of the media view.
                    for (int k = 0; k < expressAdBean.getChildren().get(i).get(j).getChildren().size(); k++) {
                        for (int l = 0; l < expressAdBean.getChildren().get(i).get(j).getChildren().get(k).size(); l++) {
                            if (expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getType().equals(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                                // Icon size is taken straight from the node's width and height in
                                // dp.
                                RelativeLayout.LayoutParams iconImgParam = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getWidth())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getHeight()));
                                ImageView iconView = new ImageView(context);
                                // The icon view is always added, but the ad-mark image is loaded
                                // only when the ad data asks for a mark; otherwise it stays empty
                                // and only takes up its size.
                                if (adData.isIs_ad_mark()) {
                                    GlideUtils.getInstance().load(context, adMarkUrl, iconView);
                                }
                                iconImgParam.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
                                iconImgParam.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
                                iconImgParam.setMargins(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginLeft())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginTop())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginRight())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginBottom()));
                                iconView.setPadding(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingLeft())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingTop())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingRight())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingBottom()));
                                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                layout.addView(iconView, iconImgParam);
                            }
                        }
                    }
                } else if (expressAdBean.getChildren().get(i).get(j).getType().equals(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                    titleView = new TextView(context);
                    titleView.setSingleLine(true);
                    titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    clickViews.put(ClickType.TITLE, titleView);
                    bindClicks(clickViews, slot.isHandleUrl(), slot.isDownLoadDialog());
                    LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    titleParam.setMargins(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginLeft())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginTop())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginRight())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginBottom()));
                    titleView.setPadding(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingLeft())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingTop())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingRight())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingBottom()));
                    titleView.setText(adData.getTitle());
                    // TextView.setTextSize(float) reads the value in sp.
                    titleView.setTextSize(expressAdBean.getChildren().get(i).get(j).getValues().getFontSize());
                    // Same four-part colour parsing as the container background; the colour is
                    // applied only on API 26 or later.
                    String[] rgba = StringUtils.replaceAndSplit(expressAdBean.getChildren().get(i).get(j).getValues().getFontColor());
                    if (rgba != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int alpha = (int) (Float.parseFloat(rgba[3].trim()) * 255);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            titleView.setTextColor(Color.argb(alpha, Integer.parseInt(rgba[0].trim()), Integer.parseInt(rgba[1].trim()), Integer.parseInt(rgba[2].trim())));
                        }
                    }
                    // Titles at this level go into the vertical root, not into the horizontal row.
                    adContainer.addView(titleView, titleParam);
                } else if (expressAdBean.getChildren().get(i).get(j).getType().equals(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                    descriptionView = new TextView(context);
                    descriptionView.setMaxLines(2);
                    descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                    clickViews.put(ClickType.DESCRIPTION, descriptionView);
                    bindClicks(clickViews, slot.isHandleUrl(), slot.isDownLoadDialog());
                    LinearLayout.LayoutParams descriptionParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    descriptionParam.setMargins(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginLeft())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginTop())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginRight())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginBottom()));
                    descriptionView.setPadding(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingLeft())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingTop())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingRight())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingBottom()));
                    descriptionView.setText(adData.getDescription());
                    // Font size is in sp, as with the title.
                    descriptionView.setTextSize(expressAdBean.getChildren().get(i).get(j).getValues().getFontSize());
                    String[] rgba = StringUtils.replaceAndSplit(expressAdBean.getChildren().get(i).get(j).getValues().getFontColor());
                    if (rgba != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int alpha = (int) (Float.parseFloat(rgba[3].trim()) * 255);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            descriptionView.setTextColor(Color.argb(alpha, Integer.parseInt(rgba[0].trim()), Integer.parseInt(rgba[1].trim()), Integer.parseInt(rgba[2].trim())));
                        }
                    }
                    // Descriptions at this level also go into the vertical root.
                    adContainer.addView(descriptionView, descriptionParam);
                } else if (expressAdBean.getChildren().get(i).get(j).getType().equals(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                    LinearLayout leftContainer = new LinearLayout(context);
                    leftContainer.setOrientation(LinearLayout.VERTICAL);
                    leftContainer.setPadding(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingLeft())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingTop())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingRight())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingBottom()));
                    // Width 0 with weight 1 makes the column take whatever width of the row the
                    // media block leaves.
                    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    leftParams.setMargins(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginLeft())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginTop())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginRight())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginBottom()));
                    leftContainer.setLayoutParams(leftParams);

                    // Attaches the shared row if no media node attached it first, so a column-only
                    // template still shows.
                    if (container.getParent() == null) {
                        adContainer.addView(container);
                    }
                    container.addView(leftContainer);
                    for (int k = 0; k < expressAdBean.getChildren().get(i).get(j).getChildren().size(); k++) {
                        for (int l = 0; l < expressAdBean.getChildren().get(i).get(j).getChildren().get(k).size(); l++) {
                            // Nested title: built like a top-level title but taking its own node's
                            // values and added to the column.
                            if (expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getType().equals(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                                titleView = new TextView(context);
                                titleView.setSingleLine(true);
                                titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                                clickViews.put(ClickType.TITLE, titleView);
                                bindClicks(clickViews, slot.isHandleUrl(), slot.isDownLoadDialog());
                                LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                titleParam.setMargins(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginLeft())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginTop())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginRight())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginBottom()));
                                titleView.setPadding(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingLeft())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingTop())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingRight())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingBottom()));
                                titleView.setText(adData.getTitle());
                                titleView.setTextSize(expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getFontSize());
                                String[] rgba = StringUtils.replaceAndSplit(expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getFontColor());
                                if (rgba != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    int alpha = (int) (Float.parseFloat(rgba[3].trim()) * 255);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                        titleView.setTextColor(Color.argb(alpha, Integer.parseInt(rgba[0].trim()), Integer.parseInt(rgba[1].trim()), Integer.parseInt(rgba[2].trim())));
                                    }
                                }
                                leftContainer.addView(titleView, titleParam);
                            } else if (expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getType().equals(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                                descriptionView = new TextView(context);
                                descriptionView.setMaxLines(2);
                                descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                                clickViews.put(ClickType.DESCRIPTION, descriptionView);
                                bindClicks(clickViews, slot.isHandleUrl(), slot.isDownLoadDialog());
                                LinearLayout.LayoutParams descriptionParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                descriptionParam.setMargins(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginLeft())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginTop())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginRight())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginBottom()));
                                descriptionView.setPadding(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingLeft())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingTop())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingRight())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingBottom()));
                                descriptionView.setText(adData.getDescription());
                                descriptionView.setTextSize(expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getFontSize());
                                String[] rgba = StringUtils.replaceAndSplit(expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getFontColor());
                                if (rgba != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    int alpha = (int) (Float.parseFloat(rgba[3].trim()) * 255);
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                        descriptionView.setTextColor(Color.argb(alpha, Integer.parseInt(rgba[0].trim()), Integer.parseInt(rgba[1].trim()), Integer.parseInt(rgba[2].trim())));
                                    }
                                }
                                leftContainer.addView(descriptionView, descriptionParam);
                            }
                        }
                    }
                } else if (expressAdBean.getChildren().get(i).get(j).getType().equals(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                    LinearLayout horizontalLayout = new LinearLayout(context);
                    horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                    horizontalLayout.setPadding(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingLeft())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingTop())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingRight())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getPaddingBottom()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginLeft())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginTop())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginRight())
                            , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getValues().getMarginBottom()));
                    horizontalLayout.setLayoutParams(params);
                    horizontalLayout.setGravity(Gravity.CENTER);
                    adContainer.addView(horizontalLayout);
                    for (int k = 0; k < expressAdBean.getChildren().get(i).get(j).getChildren().size(); k++) {
                        for (int l = 0; l < expressAdBean.getChildren().get(i).get(j).getChildren().get(k).size(); l++) {
                            // Each card node gets width 0 and weight 1, so the cards share the row
                            // width equally.
                            if (expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getType().equals(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                                LinearLayout cardLayout = new LinearLayout(context);
                                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                                cardParams.setMargins(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginLeft())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginTop())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginRight())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getMarginBottom()));
                                cardLayout.setLayoutParams(cardParams);
                                horizontalLayout.addView(cardLayout);

                                ImageView imgView = new ImageView(context);
                                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                // Each card replaces the IMAGE entry in clickViews, but earlier
                                // cards keep the listeners bound by earlier calls, so every card
                                // stays clickable.
                                clickViews.put(ClickType.IMAGE, imgView);
                                bindClicks(clickViews, slot.isHandleUrl(), slot.isDownLoadDialog());

                                // Card image width comes from the node in dp, and height from the
                                // ratio; for example 100 dp at density 2 is 200 px, and ratio 1.0
                                // gives 200 px tall.
                                int width = DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getWidth());
                                int height = (int) (width / expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getRatio());
                                LinearLayout.LayoutParams imgViewParam = new LinearLayout.LayoutParams(width, height, 1);
                                imgView.setPadding(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingLeft())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingTop())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingRight())
                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getValues().getPaddingBottom()));
                                // Card l in a row shows image l of the ad, so the third card shows
                                // images[2]; cards past the end of the image list stay blank.
                                if (adData.getImages() != null && adData.getImages().size() > l) {
                                    GlideUtils.getInstance().load(context, adData.getImages().get(l).getUrl(), imgView);
                                }
                                imgView.setLayoutParams(imgViewParam);
                                // A card with child nodes is wrapped in a RelativeLayout so its
                                // ad-mark icon can overlay the image; a card without children
                                // holds the image directly.
                                if (expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren() != null) {
                                    final RelativeLayout layout = new RelativeLayout(context);
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    layout.setLayoutParams(layoutParams);
                                    // Anchor id for the ad-mark icon rules of this card.
                                    imgView.setId(61620001);
                                    layout.addView(imgView);
                                    cardLayout.addView(layout);
                                    for (int m = 0; m < expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().size(); m++) {
                                        for (int n = 0; n < expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).size(); n++) {
                                            // Nested icon node: same sizing, alignment and
                                            // is_ad_mark rule as the ad-mark over the media block.
                                            if (expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getType().equals(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                                                RelativeLayout.LayoutParams iconImgParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getValues().getWidth())
                                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getValues().getHeight()));
                                                ImageView iconView = new ImageView(context);
                                                if (adData.isIs_ad_mark()) {
                                                    GlideUtils.getInstance().load(context, adMarkUrl, iconView);
                                                }
                                                // Pins the icon to the right and bottom edges of the
                                                // card image.
                                                iconImgParams.addRule(RelativeLayout.ALIGN_RIGHT, imgView.getId());
                                                iconImgParams.addRule(RelativeLayout.ALIGN_BOTTOM, imgView.getId());
                                                iconImgParams.setMargins(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getValues().getMarginLeft())
                                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getValues().getMarginTop())
                                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getValues().getMarginRight())
                                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getValues().getMarginBottom()));
                                                iconView.setPadding(DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getValues().getPaddingLeft())
                                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getValues().getPaddingTop())
                                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getValues().getPaddingRight())
                                                        , DensityUtils.dip2px(context, expressAdBean.getChildren().get(i).get(j).getChildren().get(k).get(l).getChildren().get(m).get(n).getValues().getPaddingBottom()));
                                                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                                layout.addView(iconView, iconImgParams);
                                            }
                                        }
                                    }
                                } else {
                                    // No child nodes, so the image goes straight into the card
                                    // with no overlay.
                                    cardLayout.addView(imgView);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Installs a touch listener and a click listener on every view in the map; calling it again
     * replaces the listeners on views still in the map.
     */
    private void bindClicks(Map<ClickType, View> clickViews, final boolean handleUrl, final boolean isDownloadDialog) {
        for (Map.Entry entry : clickViews.entrySet()) {
            final View view = (View) entry.getValue();
            // Records the raw screen positions of the press and release for click reporting.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Press position, in screen pixels rather than view-relative ones.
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
                    // Returning false leaves the event unconsumed, so the view still runs its
                    // click listener after the touch.
                    return false;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickUtils.isDoubleClick(1000L) returning true drops the click before any
                    // reporting, navigation or callback.
                    if (ClickUtils.isDoubleClick(1000L)) {
                        return;
                    }
                    // Size of the clicked view at click time, sent along with the click report.
                    measuredWidth = view.getMeasuredWidth();
                    measuredHeight = view.getMeasuredHeight();
                    LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + view.getMeasuredWidth(), true);
                    LogUtils.e(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, "") + view.getMeasuredHeight(), true);
                    // Reports the click with the position id, the interaction data, the ClickType
                    // flag of the entry, the view size and the last recorded press and release
                    // coordinates.
                    clickListener.clickAd(posId, interactionData, ((ClickType) entry.getKey()).getFlag(), measuredWidth, measuredHeight, (int) downX, (int) downY, (int) upX, (int) upY);
                    LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, "") + ((ClickType) entry.getKey()).getFlag(), true);
                    // When the slot says the host handles URLs, the renderer only reports and
                    // notifies; otherwise it opens the landing page or starts the download itself.
                    if (!handleUrl) {
                        handleAdAction(view, isDownloadDialog);
                    }
                    // The host always gets the landing URL, download URL and interaction type,
                    // whoever handles the action.
                    ABAdNativeData adNativeData = new ABAdNativeData();
                    adNativeData.setLandingUrl(adData.getLanding_url());
                    adNativeData.setDownloadUrl(adData.getApp_download_url());
                    adNativeData.setInteractType(adData.getInteract_type());
                    // The listener is called after any action that handleAdAction started.
                    adListener.onAdClicked(v, adNativeData);
                }
            });
        }
    }

    /**
     * 点击时触发，用于广告落地页的打开及处理应用下载业务等
     **/
    private void handleAdAction(View view, boolean isDownloadDialog) {
        // Interaction type 0 opens the landing page; type 1 downloads or shows a download landing
        // page; any other type does nothing here.
        if (adData.getInteract_type() == 0) {
            NativeAdInfo ai = new NativeAdInfo();
            ai.SetLandingUrl(adData.getLanding_url());
            // The click link for this position comes from the loader and goes to the landing page
            // along with the URL.
            ai.SetClickUrl(clickListener.getClickLink(posId));
            // For a video creative the page gets the policy, the video URL, the current playback
            // position of the inline view if it is still reachable, and the first image as the
            // cover.
            if (adData.getCreative_type() == 3) {
                ai.SetVideoPolicy(videoPolicy);
                ai.SetVideoUrl(adData.getVideo_url());
                ADVideoView videoView = videoViewRef.get();
                if (videoView != null) {
                    ai.SetVideoPos(videoView.getCurrentPosition());
                }
                if (adData.getImages() != null && adData.getImages().size() > 0) {
                    ai.SetCoverImage(adData.getImages().get(0));
                }
            }
            // A landing URL that starts with either of the two prefixes opens in an in-app web
            // activity, using the X5 variant when the registry's handler reports isHasQbSdk; any
            // other URL is handed to DeviceInfo.openUrl.
            if (adData.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, "")) || adData.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                if (BellalorRegistry.getInstance().getHandler().isHasQbSdk()) {
                    LandingPageLauncher.openX5WebActivity(view.getContext(), ai);
                } else {
                    LandingPageLauncher.openWebActivity(view.getContext(), ai);
                }
            } else {
                DeviceInfo.openUrl(view.getContext(), adData.getLanding_url());
            }
        } else if (adData.getInteract_type() == 1) {
            // A missing landing URL or one ending in ".apk" means the app file is downloaded
            // directly.
            if (adData.getLanding_url() == null || adData.getLanding_url().endsWith(".apk")) {
                // With the dialog option the user confirms first; without it the download starts
                // at once.
                if (isDownloadDialog) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(view.getContext()).create();
                    // reset clears the builder before the title, message and buttons are set.
                    builder.reset()
                            .setTitle(com.XorDecoderA.decrypt(new byte[]{}, ""))
                            .setMessage(com.XorDecoderA.decrypt(new byte[]{}, ""))
                            .setNegativeButton(com.XorDecoderA.decrypt(new byte[]{}, ""), null)
                            .setPositiveButton(com.XorDecoderA.decrypt(new byte[]{}, ""), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The view's context must be an Activity for the permission
                                    // check; if the check returns false, a warning is logged and
                                    // nothing is downloaded.
                                    if (!CheckPermissionUtils.verifyStoragePermissions((Activity) view.getContext())) {
                                        LogUtils.w(com.XorDecoderA.decrypt(new byte[]{}, ""), com.XorDecoderA.decrypt(new byte[]{}, ""), false);
                                        return;
                                    }
                                    // DownloadService gets the download URL, package name and app
                                    // name as extras.
                                    Intent intent = new Intent(view.getContext(), DownloadService.class);
                                    intent.putExtra(DownloadService.EXTRA_URL, adData.getApp_download_url());
                                    intent.putExtra(DownloadService.EXTRA_PACKAGE_NAME, adData.getApp_pkg());
                                    intent.putExtra(DownloadService.EXTRA_TITLE, adData.getApp_name());
                                    view.getContext().startService(intent);
                                }
                            });
                    builder.show();
                } else {
                    // No confirmation: the service starts with the same three extras as in the
                    // dialog path.
                    Intent intent = new Intent(view.getContext(), DownloadService.class);
                    intent.putExtra(DownloadService.EXTRA_URL, adData.getApp_download_url());
                    intent.putExtra(DownloadService.EXTRA_PACKAGE_NAME, adData.getApp_pkg());
                    intent.putExtra(DownloadService.EXTRA_TITLE, adData.getApp_name());
                    view.getContext().startService(intent);
                }
            } else {
                // A landing URL that is not an app file opens a page that gets the full app
                // details (download URL, icon, title, description, app and package names), so the
                // page can offer the download itself.
                NativeAdInfo ai = new NativeAdInfo();
                ai.SetLandingUrl(adData.getLanding_url());
                ai.SetClickUrl(clickListener.getClickLink(posId));
                ai.SetDownloadUrl(adData.getApp_download_url());
                ai.SetIconUrl(adData.getIcon_url());
                ai.SetTitle(adData.getTitle());
                ai.SetDesc(adData.getDescription());
                ai.SetAppName(adData.getApp_name());
                ai.SetPkgName(adData.getApp_pkg());

                // Same video details as for type 0: policy, URL, live playback position and
                // first-image cover.
                if (adData.getCreative_type() == 3) {
                    ai.SetVideoPolicy(videoPolicy);
                    ai.SetVideoUrl(adData.getVideo_url());
                    ADVideoView videoView = videoViewRef.get();
                    if (videoView != null) {
                        ai.SetVideoPos(videoView.getCurrentPosition());
                    }
                    if (adData.getImages() != null && adData.getImages().size() > 0) {
                        ai.SetCoverImage(adData.getImages().get(0));
                    }
                }
                // Same choice between the in-app web activity and DeviceInfo.openUrl as for type
                // 0.
                if (adData.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, "")) || adData.getLanding_url().startsWith(com.XorDecoderA.decrypt(new byte[]{}, ""))) {
                    if (BellalorRegistry.getInstance().getHandler().isHasQbSdk()) {
                        LandingPageLauncher.openX5WebActivity(view.getContext(), ai);
                    } else {
                        LandingPageLauncher.openWebActivity(view.getContext(), ai);
                    }
                } else {
                    DeviceInfo.openUrl(view.getContext(), adData.getLanding_url());
                }
            }
        }
    }

    /**
     * Fires onAdShow with a null view on every call, then returns adContainer, which is null if
     * render never built it.
     */
    public View getAdView() {
        if (adListener != null) {
            LogUtils.e(TAG, com.XorDecoderA.decrypt(new byte[]{}, "") + adListener, true);
            adListener.onAdShow(null);
        }
        return adContainer;
    }
}
