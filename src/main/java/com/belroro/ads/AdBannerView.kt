/*
 * Shows a banner ad in a two-layer FrameLayout, with a placeholder layer under the ad layer. Once
 * attached, the view finds its AppCompatActivity by unwrapping the context and observes that
 * activity's lifecycle. On ON_CREATE it asks the shared AdsUtils.adBannerDelegate whether ads are
 * switched on; it may set a fixed height, then renders the ad into adsFrameLayout once, passing
 * itself as the ad listener. On ON_RESUME, refresh collapses the view if the delegate has gone or
 * the switch has turned off. The ad callbacks swap the placeholder and ad layers and copy the ad's
 * height, and onMeasure keeps any known aspect ratio.
 */
package com.belroro.ads

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.abs

@Suppress("unused","MemberVisibilityCanBePrivate")
open class AdBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver, AdsUtils.BannerAdsListener {
    /**
     * Passed to every delegate call; init reads customTag first and falls back to the adTag
     * attribute only when customTag yields DEFAULT (0).
     */
    @AdTag
    private var adTag: Int = AdTag.DEFAULT
    // 是否使用固定初始化尺寸
    private var isUseInitSize: Boolean = false

    // 初始化的大小
    var initSize: Size? = null

    // banner的宽高比
    private var aspectRatio: Size? = null

    // 所属的Activity
    private var activity: AppCompatActivity? = null

    // 是否使用提前加载的占位布局
    private var isPreLoadPlaceholder: Boolean = false

    // 占位布局
    private var placeholderLayoutRes: Int = 0

    /**
     * Bound to every placeholder view set after it is assigned, and at once to the current
     * placeholder if one exists.
     */
    private var placeholderViewHolder: PlaceholderViewHolder? = null

    /**
     * The placeholder currently inside placeholderFrameLayer, or null until setPlaceholder runs.
     */
    private var placeholderLayout: View? = null

    // 创建占位控件图层
    private val placeholderFrameLayer by lazy(PlaceholderFrameLayerInitializer(context))

    // 广告图层
    val adsFrameLayout by lazy(AdsFrameLayoutInitializer(context))

    /**
     * One-shot guard so ON_CREATE requests an ad at most once; refresh and showAds do nothing
     * until it is true.
     */
    private var isInitialized = false

    // 监听器
    var adsBannerViewListener: AdBannerViewListener? = null

    /**
     * Read from AdsUtils.adBannerDelegate on each use rather than stored here. showBannerAd
     * renders into the given container and may return the real ad size, which becomes the aspect
     * ratio. The four placeholder methods have defaults, so implementers override only what they
     * need.
     */
    interface AdBannerViewDelegate {
        fun isSwitchAd(): Boolean
        /**
         * Consulted only when isUseInitSize is set; a non-null result is read as a dp height and
         * takes precedence over initSize.
         */
        fun getCodeSize(@AdTag tag: Int): Size?
        fun showBannerAd(
            @AdTag tag: Int,
            activity: AppCompatActivity,
            container: FrameLayout,
            listener: AdsUtils.BannerAdsListener
        ): Size?
        fun isDefaultPreLoadPlaceholder(@AdTag tag: Int): Boolean {
            return false
        }
        fun getPlaceholderView(@AdTag tag: Int): View? {
            return null
        }

        fun getPlaceholderLayoutRes(@AdTag tag: Int): Int {
            return 0
        }

        fun bindPlaceholder(@AdTag tag: Int, view: View) {

        }
    }

    /**
     * bind is called from setPlaceholder for each new placeholder and from
     * setPlaceholderViewHolder for the one already shown.
     */
    interface PlaceholderViewHolder {
        fun bind(view: View) {
            // 业务侧可根据需求对占位布局进行操作
        }
    }

    /**
     * hide fires when the delegate is missing, the switch is off, the ON_CREATE path throws or the
     * ad closes. load fires once, on the first layout with nonzero height in init-size mode. show
     * fires when the ad is displayed.
     */
    interface AdBannerViewListener {
        fun hide()
        fun load()
        fun show()
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest dp; for example, 100 px at density 3.0
     * gives 33.33 + 0.5, which is 33.
     */
    open fun px2dp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * Rounds to the nearest pixel; for example, 75 dp at density 2.75 gives 206.25 + 0.5, which is
     * 206 px. Turns the dp height from getCodeSize or initSize into layout pixels.
     */
    open fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * SOURCE retention: the tag is a plain Int at runtime, and these constants are the values the
     * annotation marks.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdTag {
        companion object {
            const val DEFAULT: Int = 0
            const val ONE: Int = 1
            const val TWO: Int = 2
            const val THREE: Int = 3
            const val FOUR: Int = 4
            const val FIVES: Int = 5
            const val SIX: Int = 6
            const val SEVEN: Int = 7
            const val EIGHT: Int = 8
            const val NINE: Int = 9
            const val TEN: Int = 10
            const val ELEVEN: Int = 11
        }
    }

    init {
        // 获取自定义属性集合
        attrs?.let {
            // When attrs is null, as for a view built in code, nothing is parsed and every flag
            // keeps its default.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.AdBannerView)
            adTag =
                typedArray.getInt(R.styleable.AdBannerView_customTag, 0)
            if (adTag == AdTag.DEFAULT) {
                adTag =
                    typedArray.getInt(R.styleable.AdBannerView_adTag, 0)
            }
            // 根据布局属性决定是否设置初始尺寸
            val isInitSize = typedArray.getBoolean(R.styleable.AdBannerView_isInitSize, false)
            // isInitSize only fills initSize from the ad type; the separate isUseInitSize flag
            // decides whether ON_CREATE applies a height at all.
            if (isInitSize) {
                setInitSize()
            }

            isUseInitSize = typedArray.getBoolean(R.styleable.AdBannerView_isUseInitSize, false)

            // 解析宽高比
            typedArray.getString(R.styleable.AdBannerView_aspectRatio)?.also { aspectRatioStr ->
                try {
                    // Size.parseSize expects "W*H" or "WxH"; a malformed string throws, the
                    // exception is swallowed, and aspectRatio stays null, so onMeasure keeps the
                    // plain FrameLayout measurement.
                    aspectRatio = Size.parseSize(aspectRatioStr)
                } catch (e: Exception) {
                    // 异常捕获，日志忽略
                }
            }

            // The XML value wins. Without one, the delegate's per-tag default applies, or false
            // when no delegate is installed at inflation time.
            isPreLoadPlaceholder = typedArray.getBoolean(R.styleable.AdBannerView_isPreLoadPlaceholder, AdsUtils.adBannerDelegate?.isDefaultPreLoadPlaceholder(adTag) ?: false)

            // Same fallback order. A result of 0 means no layout resource, so initPlaceholder asks
            // the delegate for a view instead.
            placeholderLayoutRes = typedArray.getResourceId(R.styleable.AdBannerView_placeholderLayout, AdsUtils.adBannerDelegate?.getPlaceholderLayoutRes(adTag) ?: 0)

            // Must come after every read from typedArray.
            typedArray.recycle()
        }
        // 添加占位图层和广告图层
        initFrameView()
        // 初始化PlaceholderView
        initPlaceholder()
    }

    /**
     * Binding at once covers a placeholder that init already installed before any holder existed.
     */
    fun setPlaceholderViewHolder(placeholderViewHolder: PlaceholderViewHolder) {
        this.placeholderViewHolder = placeholderViewHolder

        placeholderLayout?.let {
            placeholderViewHolder.bind(it)
        }
    }

    /**
     * Runs only when isPreLoadPlaceholder is on. It inflates with this view as parent but
     * attachToRoot false, so layout params fit a FrameLayout while setPlaceholder does the adding.
     * If no view results, nothing changes.
     */
    fun initPlaceholder() {
        if (isPreLoadPlaceholder) {
            var placeholderView: View? = null
            if (placeholderLayoutRes != 0) {
                placeholderView = LayoutInflater.from(context).inflate(placeholderLayoutRes, this, false)
            } else {
                placeholderView = AdsUtils.adBannerDelegate?.getPlaceholderView(adTag)
            }

            placeholderView?.let {
                setPlaceholder(it)
            }
        }
    }

    /**
     * Also turns isPreLoadPlaceholder on, so onAdClosed later shows the placeholder instead of
     * hiding the whole view. Any earlier placeholder is replaced.
     */
    fun setPlaceholder(view: View) {
        isPreLoadPlaceholder = true
        placeholderViewHolder?.bind(view)
        AdsUtils.adBannerDelegate?.bindPlaceholder(adTag, view)

        placeholderLayout = view
        placeholderFrameLayer.removeAllViews()
        placeholderFrameLayer.addView(view)
    }

    /**
     * Placeholder first, ad second: FrameLayout draws later children on top, so the ad covers the
     * placeholder.
     */
    fun initFrameView() {
        addView(placeholderFrameLayer)
        addView(adsFrameLayout)
    }

    // 按宽高比调整测量尺寸
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Starts from FrameLayout's own measurement, then adjusts only dimensions that are not
        // EXACTLY. It tries deriving width from height first; if that exceeds the resolved width,
        // it derives height from width. Example: ratio 5.0, no padding, width EXACTLY 1000, height
        // AT_MOST 800 and a super-measured height of 300. newHeight is 1000 / 5 = 200 and is
        // capped at min(200, 800, 300) = 200, so the result is 1000x200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val aspectRatio = this.aspectRatio ?: return
        if (aspectRatio.width > 0 && aspectRatio.height > 0) {
            val ratio = aspectRatio.width.toFloat() / aspectRatio.height
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val resizeWidth = widthMode != MeasureSpec.EXACTLY
            val resizeHeight = heightMode != MeasureSpec.EXACTLY
            if (resizeWidth || resizeHeight) {
                var widthSize = resolveAdjustedSize(measuredWidth, measuredWidth, widthMeasureSpec)
                var heightSize = resolveAdjustedSize(measuredHeight, measuredHeight, heightMeasureSpec)
                val actualRatio = (widthSize - paddingLeft - paddingRight).toFloat() /
                        (heightSize - paddingTop - paddingBottom)
                // Already within 1e-7 of the target ratio, so super's measurement stands.
                if (abs(actualRatio - ratio) < 1e-07) {
                    return
                }
                var done = true
                if (resizeWidth) {
                    // Width the current content height needs at this ratio; widthSize is
                    // re-resolved from it only when the height is fixed.
                    val newWidth = ((heightSize - paddingTop - paddingBottom) * ratio).toInt() +
                            paddingLeft + paddingRight
                    if (!resizeHeight) {
                        widthSize = resolveAdjustedSize(newWidth, measuredWidth, widthMeasureSpec)
                    }
                    // Accepted only if it fits the allowed width; otherwise control falls to
                    // deriving height from width.
                    if (newWidth <= widthSize) {
                        widthSize = newWidth
                    } else {
                        done = false
                    }
                } else {
                    done = false
                }
                if (!done && resizeHeight) {
                    val newHeight = ((widthSize - paddingLeft - paddingRight) / ratio).toInt() +
                            paddingTop + paddingBottom
                    if (!resizeWidth) {
                        heightSize = resolveAdjustedSize(newHeight, measuredHeight, heightMeasureSpec)
                    }
                    // A derived height larger than the allowed height is dropped, leaving
                    // heightSize as resolved.
                    if (newHeight <= heightSize) {
                        heightSize = newHeight
                    }
                }
                setMeasuredDimension(widthSize, heightSize)
            }
        }
    }

    /**
     * 根据布局规格调整尺寸
     * @param desiredSize 期望尺寸（宽或高）
     * @param maxSize 最大尺寸
     * @param measureSpec 布局规格
     * @return 调整后的尺寸
     */
    private fun resolveAdjustedSize(desiredSize: Int, maxSize: Int, measureSpec: Int): Int {
        // AT_MOST caps the desired size by both the spec size and maxSize; UNSPECIFIED caps it
        // only by maxSize; EXACTLY returns the spec size. Every caller passes the super-measured
        // dimension as maxSize, so the result never exceeds FrameLayout's measurement except under
        // EXACTLY.
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.AT_MOST -> desiredSize.coerceAtMost(size).coerceAtMost(maxSize)
            MeasureSpec.UNSPECIFIED -> desiredSize.coerceAtMost(maxSize)
            MeasureSpec.EXACTLY -> size
            else -> desiredSize
        }
    }

    /**
     * 通过递归的方式获取Context所属的Activity
     **/
    private fun getActivity(context: Context = this.context): AppCompatActivity? = when (context) {
        is AppCompatActivity -> context
        is ContextWrapper -> getActivity(context.baseContext)
        else -> null
    }

    // 生命周期进行注册
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no AppCompatActivity is reachable through ContextWrapper base contexts, no observer
        // is added and the banner never loads. An observer added to a lifecycle that is already
        // further along receives the missed events, so a late attach still reaches ON_CREATE.
        activity = getActivity() ?: return
        activity?.lifecycle?.addObserver(this)
    }

    // 生命周期进行注销
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the observer from the same stored activity it was registered with.
        activity?.lifecycle?.removeObserver(this)
    }

    /**
     * 根据类型设置banner的初始化大小
     */
    fun setInitSize() {
        // Picks a fixed Size from the ad type string. A null or unknown type leaves initSize
        // unchanged, and only its height is used later, as dp.
        when (AdsUtils.adsShowUtil?.adsType) {
            "VIVO_ADS" -> {
                initSize = Size(375, 81)
            }
            "TT_ADS" -> {
                initSize = Size(375, 75)
            }
            "XY_ADS" -> {
                initSize = Size(375, 81)
            }
            "GOOGLE_ADS" -> {
                initSize = Size(375, 75)
            }
            "OPPO_ADS" -> {
                initSize = Size(375, 75)
            }
            "VUNGLE_ADS" -> {
                initSize = Size(375, 81)
            }
            "XIAOMI_ADS" -> {
                initSize = Size(375, 81)
            }
            "FS_ADS" -> {
                initSize = Size(375, 75)
            }
            "HW_ADS" -> {
                initSize = Size(375, 57)
            }
        }
    }

    /**
     * A non-null returned size replaces aspectRatio, so the next measure pass reshapes the view to
     * the ad's proportions.
     */
    protected open fun showAd(activity: AppCompatActivity, delegate: AdBannerViewDelegate) {
        val realAdSize = delegate.showBannerAd(adTag, activity, adsFrameLayout, this)
        if (realAdSize != null) {
            aspectRatio = realAdSize
        }
    }

    /**
     * Handles only ON_CREATE (initial load) and ON_RESUME (refresh); all other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            AdsUtils.loge("开始加载banner广告--$adTag ${AdsUtils.adBannerDelegate}")
            try {
                val delegate = AdsUtils.adBannerDelegate
                if (delegate == null) {
                    AdsUtils.loge("Banner代理为空， bannerView隐藏")
                    adsBannerViewListener?.hide()
                    visibility = GONE
                    return
                }

                if (delegate.isSwitchAd()) {
                    AdsUtils.loge("Banner开关已打开")
                    if (isUseInitSize) {
                        AdsUtils.loge("Banner使用固定初始化尺寸")

                        // Registered before the height is changed, so it catches the resized
                        // layout; it calls load once a nonzero height appears, then removes
                        // itself.
                        @Suppress("DEPRECATION")
                        viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                AdsUtils.loge("onGlobalLayout, $width $height")
                                if (height != 0) {
                                    adsBannerViewListener?.load()
                                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            }
                        })
                        AdsUtils.loge("Banner开始设置尺寸")
                        // 根据代理提供的尺寸设置banner的初始尺寸
                        AdsUtils.loge("Banner初始化尺寸：${initSize ?: "null"}")
                        // The delegate's code size wins; when it is null, initSize is used; when
                        // both are null, the height is left as is. Example: with no code size and
                        // initSize 375x75, the height becomes dp2px(75).
                        val size = AdsUtils.adBannerDelegate?.let { sizeDelegate ->
                            sizeDelegate.getCodeSize(adTag).also {
                                AdsUtils.loge("Banner代理尺寸：${it ?: "null"}")
                            }
                        } ?: initSize ?: initSize
                        size?.let {
                            layoutParams.height = dp2px(context, it.height.toFloat())
                            requestLayout()
                        }
                    }
                    // Set before showAd, so an ON_CREATE replayed after re-attachment does not
                    // request a second ad.
                    if (!isInitialized) {
                        isInitialized = true
                        if (source is AppCompatActivity) {
                            showAd(source, delegate)
                            visibility = VISIBLE
                        }
                    }

                } else {
                    // Before the first attempt only the listener is told; afterwards the view also
                    // turns INVISIBLE and keeps its space.
                    if (isInitialized) {
                        adsBannerViewListener?.hide()
                        visibility = INVISIBLE
                    } else {
                        adsBannerViewListener?.hide()
                    }
                }
            } catch (e: Exception) {
                // Any exception on this path only notifies the listener; visibility is not
                // changed.
                adsBannerViewListener?.hide()
            }

        } else if (event == Lifecycle.Event.ON_RESUME) {
            refresh()
        }
    }

    fun hideBanner() {
        // Posted to the view's message queue; it removes both layers and collapses the height to
        // 0.
        post {
            removeAllViews()
            layoutParams.height = 0
            requestLayout()
        }
    }

    /**
     * Acts only after the first ad attempt and only ever collapses the banner; it never shows it
     * again when the switch turns back on.
     */
    fun refresh() {
        if (isInitialized) {
            val delegate = AdsUtils.adBannerDelegate
            if (delegate == null) {
                AdsUtils.loge("Banner代理为空， bannerView隐藏")
                adsBannerViewListener?.hide()
                hideBanner()
                visibility = GONE
                return
            }
            if (!delegate.isSwitchAd()) {
                adsBannerViewListener?.hide()
                hideBanner()
                visibility = GONE
            }
        }
    }

    /**
     * Requests another ad outside the one-shot ON_CREATE path; before initialization it does
     * nothing.
     */
    fun showAds(activity: AppCompatActivity) {
        if (isInitialized) {
            val delegate = AdsUtils.adBannerDelegate
            if (delegate == null) {
                AdsUtils.loge("Banner代理为空， bannerView隐藏")
                adsBannerViewListener?.hide()
                hideBanner()
                visibility = GONE
                return
            }

            if (delegate.isSwitchAd()) {
                showAd(activity, delegate)
            }
        }
    }

    override fun onAdLoaded() {
        AdsUtils.loge("adBannerView--onAdLoaded")
    }

    override fun onAdLoadError(vararg error: Any?) {
        AdsUtils.loge("adBannerView--onAdLoadError")
    }

    override fun onAdShow() {
        // Hides the placeholder, then on the ad layer's next layout copies its height into this
        // view if they differ. The listener removes itself after that one pass, so later ad size
        // changes are not followed.
        placeholderFrameLayer.visibility = GONE
        AdsUtils.loge("adBannerView--onAdShow--当前view宽度${adsFrameLayout.height}  ad高度${adsFrameLayout[0].height}")
        @Suppress("DEPRECATION")
        adsFrameLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                AdsUtils.loge("addOnGlobalLayoutListener-  $height 当前view高度${adsFrameLayout.height}  ad高度${adsFrameLayout[0].height}")
                if (height != adsFrameLayout.height) {
                    layoutParams.height = adsFrameLayout.height
                    requestLayout()
                }
                adsFrameLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        adsBannerViewListener?.show()
    }

    override fun onAdClosed() {
        AdsUtils.loge("adBannerView--onAdClosed")
        adsBannerViewListener?.hide()
        // With a placeholder configured, the placeholder returns and the view keeps its space;
        // otherwise the whole view is GONE.
        if (isPreLoadPlaceholder) {
            placeholderFrameLayer.visibility = VISIBLE
        } else {
            visibility = GONE
        }
    }

    override fun onAdClick() {

    }
}
