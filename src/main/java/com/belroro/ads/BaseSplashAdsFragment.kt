package com.belroro.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

abstract class BaseSplashAdsFragment : Fragment() {
    open class SplashAdsListenerWrapper(listener: AdsUtils.SplashAdsListener) :
        AdsUtils.SplashAdsListener by listener

    lateinit var adsConfig: ADSConfig

    lateinit var mSplashContainer: ViewGroup

    var listener: AdsUtils.SplashAdsListener? = null
        set(list) {
            // The wrapper forwards every callback to the given listener, and onAdLoaded first
            // makes logoArea visible, so it relies on onCreateView having set logoArea. Assigning
            // null clears the listener.
            field = list?.let {
                object : SplashAdsListenerWrapper(it) {
                    override fun onAdLoaded() {
                        logoArea.visibility = View.VISIBLE
                        super.onAdLoaded()
                    }

                    override fun onAdShow() {
                        super.onAdShow()
                    }
                }
            }
        }
    lateinit var logoArea: View
    lateinit var llLogoArea: View

    var codeId: String? = null

    var mForceGoMain: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_splash_ads, container, false)

        // Any exception here, including an unset adsConfig, is reported to the listener as a
        // failed load, and the inflated view is still returned.
        try {
            val adsConfig = this.adsConfig
            view.findViewById<ImageView>(R.id.iv_app_icon).setImageResource(adsConfig.appIconResID)
            view.findViewById<TextView>(R.id.tv_app_name).setText(adsConfig.appNameResId)
            view.findViewById<TextView>(R.id.tv_app_copyright).setText(adsConfig.copyrightResId)
            AdsUtils.loge("id: ${adsConfig.appNameResId}***${adsConfig.appIconResID}")

            mSplashContainer = view.findViewById(R.id.splash_container)
            logoArea = view.findViewById(R.id.logo_area)
            llLogoArea = view.findViewById(R.id.ll_logo_area)

            // This runs last, so subclasses can already use mSplashContainer and the logo views.
            startAds(view)
        } catch (e: Exception) {
            listener?.onAdFailedToLoad("e init ${e.message ?: ""}")
            AdsUtils.loge("showOSAd onCreateView error: ${e.message ?: ""}")
            e.printStackTrace()
        }
        return view
    }

    abstract fun startAds(rootLayout: View)

    override fun onResume() {
        super.onResume()
        // Only onStop sets the flag, so the first resume does nothing, and a resume after leaving
        // the screen dismisses the splash.
        if (mForceGoMain) {
            listener?.onAdDismissed()
        }
    }

    override fun onStop() {
        super.onStop()
        mForceGoMain = true
    }
}
