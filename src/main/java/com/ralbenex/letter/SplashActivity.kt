/*
 * Shows a one-time consent dialog on first launch, then moves on to a splash ad and MainActivity.
 * On first start, initView builds and shows the dialog. Agreeing records the first start,
 * initialises analytics and ads, and stores a timestamp. The dismiss listener then posts a message
 * that MyHandler handles a second later by calling openmainactivity. There, non-VIP users get a
 * splash ad whose callbacks open MainActivity and finish this screen, while VIP users go straight
 * to MainActivity. Declining or cancelling the dialog kills the process.
 */
package com.ralbenex.letter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.belroro.ads.AdsUtils
import com.ralbenex.letter.app.App
import com.ralbenex.letter.base.BaseActivity
import com.ralbenex.letter.databinding.ActivitySplashBinding
import com.ralbenex.letter.mine.UserAgreeActivity
import com.ralbenex.letter.util.ShareUtils
import com.blankj.utilcode.util.AppUtils

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

class SplashActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var alertDialog: AlertDialog
    /**
     * Message code shared by the agree listener and MyHandler; messages with any other what value
     * are ignored.
     */
    private val WHAT = 2000

    /**
     * Declared inner, so handleMessage can call the enclosing activity's openmainactivity
     * directly.
     */
    inner class MyHandler(splashActivity: SplashActivity) : Handler() {
        private var mWeakReference: WeakReference<SplashActivity>? = null

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == WHAT) {
                openmainactivity()
            }
        }

        init {
            mWeakReference = WeakReference(splashActivity)
        }
    }

    private var mHandler = MyHandler(this)
    /**
     * Runs as the last step of the agree button's handler, after consent has been recorded. It
     * dismisses the dialog and schedules the WHAT message one second later, so the ad flow starts
     * only after that delay.
     */
    private val onClickListener: View.OnClickListener = View.OnClickListener {
        alertDialog.dismiss()
        val message = Message()
        message.what = WHAT
        mHandler.sendMessageDelayed(message, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null clears every pending message and callback, so a delayed WHAT still queued
        // from the dialog cannot call openmainactivity after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivitySplashBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
    }

    override fun initView() {
        // The flag changes only when the agree button calls setFirstStartApp. If the process is
        // killed by declining or cancelling, the dialog appears again on the next launch.
        if (ShareUtils.firstStartApp) {
            alertDialog = createPrivacyDialog(
                this,
                getString(
                    R.string.privacy_policy_user_agreement_content, AppUtils.getAppName(),
                    AppUtils.getAppName()
                ),
                onClickListener
            )
        } else {
            // Returning users initialise ads here, while first-time users do it in the agree
            // handler, so ad setup follows consent on both paths.
            AdUtil.init(this)
            openmainactivity()
        }
    }

    private val runnable = Runnable {
        showOSAd()
    }

    // Counts splash ad dismissals so MainActivity is started only once
    var i = 1

    private fun showOSAd() {
        if (!ShareUtils.getIsVip()) {
            // The ad is placed into the fl_splash container, and each listener callback below
            // decides when to leave this screen.
            AdsUtils.showOSAd(
                this, R.id.fl_splash,
                object : AdsUtils.SplashAdsListener {

                    override fun onAdLoaded() {

                    }

                    override fun onAdShow() {
                        super.onAdShow()
                    }

                    // A timeout and a load failure both skip the ad, open MainActivity and finish
                    // this activity.
                    override fun onTimeout() {
                        startActivity(
                            Intent(
                                this@SplashActivity,
                                MainActivity()::class.java
                            )
                        )
                        finish()
                    }

                    override fun onAdFailedToLoad(vararg args: Any?) {

                        Log.e("test----", "showOSAd: error=====1111111==" + args)
                        Log.e("test----", "showOSAd: error======22222222222=" + args.contentToString())
                        Log.e("test----", "showOSAd: error======3333333=" + args.contentToString().length)
                        Log.e("test----", "showOSAd: error=====4444444444==" + args.contentToString()[0])
                        Log.e("test----", "showOSAd: error=====5555555==" + args.contentToString())
                        Log.e("test----", "showOSAd: error=====666666666==" + args.contentToString()[0])
                        startActivity(
                            Intent(
                                this@SplashActivity,
                                MainActivity()::class.java
                            )
                        )
                        finish()
                    }

                    // Because i starts at 1, only the first dismissal opens MainActivity and
                    // finishes; any later call only increments i.
                    override fun onAdDismissed() {
                        Log.e("test==", "onAdDismissed: $i")
                        if (i == 1) {
                            startActivity(
                                Intent(
                                    this@SplashActivity,
                                    MainActivity()::class.java
                                )
                            )
                            finish()
                        }
                        i++
                    }
                })
        }
    }

    private fun openmainactivity() {
        if (!ShareUtils.getIsVip()) {
            showOSAd()
        } else {
            startActivity(Intent(this, MainActivity()::class.java))
            finish()
        }
    }

    private fun createPrivacyDialog(
        activity: Activity,
        contentString: String,
        agreeClickListener: View.OnClickListener
    ): AlertDialog {
        // Passing null as the parent means the layout's root parameters are not applied. The width
        // is set on the window attributes below instead.
        var inflate = activity.layoutInflater.inflate(R.layout.dialog_privacy, null)
        val builder = AlertDialog.Builder(activity)
        builder.setView(inflate)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        // The dialog is shown before any findViewById call, because AlertDialog installs its
        // content views only when shown.
        dialog.show()
        // Cancelling, for example with the back key, ends the process. Outside touches cannot
        // trigger this because of the line above.
        dialog.setOnCancelListener { _ ->
            dialog.dismiss()
            android.os.Process.killProcess(android.os.Process.myPid())
        }
        //设置宽度
        val attributes = dialog.window?.attributes
        attributes!!.apply {
            width = (width * 0.8).toInt()
            gravity = Gravity.CENTER
            dialog.window?.attributes = this
        }

        dialog.findViewById<TextView>(R.id.privacy_content_text)!!.apply {
            val span = SpannableStringBuilder(contentString)
            val userSample = activity.getString(R.string.user_agreement)
            val privacySample = activity.getString(R.string.privacy_policy)
            // Only the first occurrence is styled. For example, if userSample is 14 chars long and
            // starts at index 5, the span covers indices 5 to 19, end exclusive.
            if (contentString.contains(userSample)) {
                setSpan(
                    span,
                    contentString.indexOf(userSample),
                    contentString.indexOf(userSample) + userSample.length,
                    activity.resources.getColor(R.color.light_blue_A400),
                    true,
                    View.OnClickListener { _ ->
                        val intent = Intent(activity, UserAgreeActivity::class.java)
                        // The extra is true for the user-agreement link and false for the
                        // privacy-policy link.
                        intent.putExtra("IS_USER_AGREE", true)
                        activity.startActivity(intent)
                    }
                )
            }
            if (contentString.contains(privacySample)) {
                setSpan(
                    span,
                    contentString.indexOf(privacySample),
                    contentString.indexOf(privacySample) + privacySample.length,
                    activity.resources.getColor(R.color.light_blue_A400),
                    true,
                    View.OnClickListener { _ ->
                        val intent = Intent(activity, UserAgreeActivity::class.java)
                        intent.putExtra("IS_USER_AGREE", false)
                        activity.startActivity(intent)
                    }
                )
            }
            // Without LinkMovementMethod, taps on the TextView would not reach the clickable
            // spans.
            movementMethod = LinkMovementMethod.getInstance()
            text = span
        }

        // setFirstStartApp runs before the dialog is dismissed, so a later launch skips the
        // dialog. The file name is saved last, after the delayed message has been scheduled.
        dialog.findViewById<TextView>(R.id.tv_ok)!!.setOnClickListener {
            ShareUtils.setFirstStartApp()
            App.initUMeng()
            AdUtil.init(this)
            agreeClickListener.onClick(it)
            ShareUtils.setFileSaveName(getTimeString(System.currentTimeMillis()))
        }
        dialog.findViewById<TextView>(R.id.tv_not)!!.setOnClickListener { _ ->
            android.os.Process.killProcess(android.os.Process.myPid())
        }
        return dialog
    }

    /**
     * 高亮部分设置Span
     */
    private fun setSpan(
        str: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        upSize: Boolean,
        onClickListener: View.OnClickListener?
    ) {
        // A relative size of 1.1 draws the linked text 10% larger than the surrounding text.
        val sizeSpan = RelativeSizeSpan(1.1f)
        val clickable = onClickListener?.let { Clickable(color, it) }
        // With INCLUSIVE_EXCLUSIVE, covering [start, end), text inserted at start joins the span
        // but text inserted at end does not.
        str.setSpan(clickable, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        if (upSize) {
            str.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun getTimeString(time: Long): String {
        // The pattern uses a 24-hour clock with zero-padded fields, in the default locale and time
        // zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return dateFormat.format(Date(time))
    }

    override fun onClick(view: View?) {

    }

}
