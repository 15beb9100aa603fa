/*
 * Collects where and when a letter should be delivered: either an email address or a
 * sender/receiver address form, plus one of six delivery-time options. The finish only comes once
 * the user is VIP or has gone through a rewarded ad. All taps go to onClick, which dispatches by
 * view id. booleanEmail is set by email() and mailbox(), and it decides which fields confirmMail
 * checks before passing control to submitMail. submitMail checks the agreement box and the time
 * choice, then either finishes for VIP users or opens dialogVip, whose ad button leads into
 * showRewardedAds.
 */
package com.ralbenex.letter.writeletters

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import com.belroro.ads.AdsUtils
import com.ralbenex.letter.AdUtil
import com.ralbenex.letter.Huawei
import com.ralbenex.letter.R
import com.ralbenex.letter.base.BaseActivity
import com.ralbenex.letter.databinding.ActivityWriteletterMailboxBinding
import com.ralbenex.letter.databinding.VipTipDialogLayoutBinding
import com.ralbenex.letter.util.ShareUtils

class WriteLetterMailboxActivity : BaseActivity() {

    private lateinit var binding: ActivityWriteletterMailboxBinding
    /**
     * False means the address form is active. Only email() sets it true and mailbox() resets it,
     * so until either icon is tapped, confirmMail validates the address form.
     */
    private var booleanEmail = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is set before super.onCreate because initView dereferences it. If the base
        // onCreate triggers initView, an unset lateinit would throw
        // UninitializedPropertyAccessException.
        binding = ActivityWriteletterMailboxBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initView() {
        AdUtil.loadInteractionAds(this, "WriteLetterMailboxActivity", binding.flInteraction)

        // Every listener is this activity, so each tap lands in onClick and is routed by view id.
        binding.ivWriteReturn.setOnClickListener(this)
        binding.ivWriteMailbox.setOnClickListener(this)
        binding.ivWriteEmail.setOnClickListener(this)

        binding.tvMailYear1.setOnClickListener(this)
        binding.tvMailYear2.setOnClickListener(this)
        binding.tvMailYear3.setOnClickListener(this)
        binding.tvMailYear5.setOnClickListener(this)
        binding.tvMailYear10.setOnClickListener(this)
        binding.tvMailYear20.setOnClickListener(this)

        binding.tvConfirmMail.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        val id = view?.id
        if (id == R.id.iv_write_return) {
            finish()
        } else if (id == R.id.iv_write_mailbox) {
            mailbox()
        } else if (id == R.id.iv_write_email) {
            email()
        } else if (id == R.id.tv_mail_year1) {
            tvMailYear1()
        } else if (id == R.id.tv_mail_year2) {
            tvMailYear2()
        } else if (id == R.id.tv_mail_year3) {
            tvMailYear3()
        } else if (id == R.id.tv_mail_year5) {
            tvMailYear5()
        } else if (id == R.id.tv_mail_year10) {
            tvMailYear10()
        } else if (id == R.id.tv_mail_year20) {
            tvMailYear20()
        } else if (id == R.id.tv_confirm_mail) {
            confirmMail()
        }

    }

    private fun confirmMail() {
        if (booleanEmail) {//选择了邮件
            // TextUtils.isEmpty only rejects zero-length text, so an address of spaces passes.
            if (TextUtils.isEmpty(binding.etMailboxEmail.text.toString())) {
                Toast.makeText(this, getString(R.string.fill__your_email_address), Toast.LENGTH_LONG).show()
            } else {
                submitMail()
            }

        } else {//选择了邮箱
            // Fields are checked top to bottom, and only the first empty one is reported. For
            // example, with sender name and phone filled but receiver name empty, the user sees
            // the real-name toast, the same text used for the sender name.
            if (TextUtils.isEmpty(binding.etMailboxSendName.text.toString())) {
                Toast.makeText(this, getString(R.string.please_your_real_name), Toast.LENGTH_LONG).show()
            } else if (TextUtils.isEmpty(binding.etMailboxSendPhone.text.toString())) {
                Toast.makeText(
                    this,
                    getString(R.string.please_fill_in_cell_phone_number),
                    Toast.LENGTH_LONG
                ).show()
            } else if (TextUtils.isEmpty(binding.etMailboxReceiveName.text.toString())) {
                Toast.makeText(this, getString(R.string.please_your_real_name), Toast.LENGTH_LONG).show()
            } else if (TextUtils.isEmpty(binding.etMailboxReceivePhone.text.toString())) {
                Toast.makeText(
                    this,
                    getString(R.string.please_fill_in_cell_phone_number),
                    Toast.LENGTH_LONG
                ).show()
            } else if (TextUtils.isEmpty(binding.etMailboxReceiveAddress.text.toString())) {
                Toast.makeText(this, getString(R.string.please_mailing_address), Toast.LENGTH_LONG)
                    .show()
            } else {
                submitMail()
            }
        }
    }

    private fun submitMail() {
        // Reached only after confirmMail's field checks pass. The agreement box is tested before
        // the delivery time, so with both missing the user sees only the agreement message.
        if (!binding.cbMailbox.isChecked)
            Toast.makeText(this, getString(R.string.agree_use_commitment), Toast.LENGTH_LONG).show()
        else if (!binding.tvMailYear1.isSelected && !binding.tvMailYear2.isSelected &&
            !binding.tvMailYear3.isSelected && !binding.tvMailYear5.isSelected &&
            !binding.tvMailYear10.isSelected && !binding.tvMailYear20.isSelected
        ) {
            Toast.makeText(this, getString(R.string.please_select_delivery_time), Toast.LENGTH_LONG)
                .show()
        } else if (ShareUtils.getIsVip()) {
            Toast.makeText(this, getString(R.string.confirm_mail_success), Toast.LENGTH_LONG).show()
            finish()
        } else {
            //显示看广告和 开通vip弹窗
            dialogVip(this,{
                showRewardedAds()
            },{
                Huawei.huaweiVip(this)
            })
        }
    }

    private fun showRewardedAds() {
        // Only onRewardAdFailedToLoad and onAdClose end the flow. Both show the success toast and
        // finish, so closing the ad completes the submission whether or not onRewardVerify fired.
        // The other overrides only delegate to the listener defaults.
        AdsUtils.showRewardedAds(this, object : AdsUtils.RewardedAdsListener {
            override fun onAdShow() {
                super.onAdShow()
            }

            override fun onRewardedLoaded() {
                super.onRewardedLoaded()
            }

            override fun onRewardedLoaded(adProcess: AdsUtils.AdProcess): Boolean {
                return super.onRewardedLoaded(adProcess)
            }

            override fun onSkippedVideo() {
                super.onSkippedVideo()
            }

            override fun onVideoComplete() {
                super.onVideoComplete()
            }

            override fun onVideoError(vararg os: Any?) {
                super.onVideoError(*os)
            }

            override fun onRewardAdFailedToLoad(vararg error: Any?) {
                // After a load failure the error array is logged, and the submission still
                // completes after the skip message.
                Log.e("test----","onRewardAdFailedToLoad: ${error.contentToString()}")
                Toast.makeText(this@WriteLetterMailboxActivity, getString(R.string.skip_ad_playback), Toast.LENGTH_LONG).show()
                Toast.makeText(this@WriteLetterMailboxActivity, getString(R.string.confirm_mail_success), Toast.LENGTH_LONG).show()
                finish()
            }

            override fun onAdClose() {
                Toast.makeText(this@WriteLetterMailboxActivity, getString(R.string.confirm_mail_success), Toast.LENGTH_LONG).show()
                finish()
            }

            override fun onRewardVerify(vararg parameters: Any?) {
                // Only informs the user; finishing is left to onAdClose.
                Toast.makeText(this@WriteLetterMailboxActivity, getString(R.string.the_ad_is_played), Toast.LENGTH_LONG).show()
            }

        })
    }

    // vip 弹窗
    fun dialogVip(activity: Activity, runnable: Runnable, openVIPRunnable: Runnable) {
        // Inflated with this activity's layoutInflater while the Dialog is built on the activity
        // argument. Outside taps do not dismiss it.
        val binding: VipTipDialogLayoutBinding = VipTipDialogLayoutBinding.inflate(layoutInflater)
        val dialog = Dialog(activity)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawableResource(R.color.trans)
        dialog.show()

        // The two literals always differ, so vipUp is always hidden and openVIPRunnable cannot be
        // reached from this dialog.
        if ("oppo" != "huawei")
            binding.vipUp.visibility = View.GONE

        // Close and cancel only dismiss. The form keeps its contents, so the user can tap confirm
        // again.
        binding.closePopup.setOnClickListener {
            dialog.dismiss()
        }
        binding.txCancel.setOnClickListener {
            dialog.dismiss()
        }
        binding.vipUp.setOnClickListener {
            openVIPRunnable.run()
            dialog.dismiss()
        }
        binding.openAd.setOnClickListener {
            // The callback runs before dismissal; showRewardedAds may finish the activity later,
            // separately from this dismiss.
            runnable.run()
            dialog.dismiss()
        }
    }

    /**
     * Each tvMailYear method selects exactly one of the six options and clears the other five, so
     * they act like a radio group. Adding an option means updating all of these methods and the
     * check in submitMail.
     */
    private fun tvMailYear1() {
        binding.tvMailYear1.isSelected = true
        binding.tvMailYear2.isSelected = false
        binding.tvMailYear3.isSelected = false
        binding.tvMailYear5.isSelected = false
        binding.tvMailYear10.isSelected = false
        binding.tvMailYear20.isSelected = false
    }

    private fun tvMailYear2() {
        binding.tvMailYear1.isSelected = false
        binding.tvMailYear2.isSelected = true
        binding.tvMailYear3.isSelected = false
        binding.tvMailYear5.isSelected = false
        binding.tvMailYear10.isSelected = false
        binding.tvMailYear20.isSelected = false
    }

    private fun tvMailYear3() {
        binding.tvMailYear1.isSelected = false
        binding.tvMailYear2.isSelected = false
        binding.tvMailYear3.isSelected = true
        binding.tvMailYear5.isSelected = false
        binding.tvMailYear10.isSelected = false
        binding.tvMailYear20.isSelected = false
    }

    private fun tvMailYear5() {
        binding.tvMailYear1.isSelected = false
        binding.tvMailYear2.isSelected = false
        binding.tvMailYear3.isSelected = false
        binding.tvMailYear5.isSelected = true
        binding.tvMailYear10.isSelected = false
        binding.tvMailYear20.isSelected = false
    }

    private fun tvMailYear10() {
        binding.tvMailYear1.isSelected = false
        binding.tvMailYear2.isSelected = false
        binding.tvMailYear3.isSelected = false
        binding.tvMailYear5.isSelected = false
        binding.tvMailYear10.isSelected = true
        binding.tvMailYear20.isSelected = false
    }

    private fun tvMailYear20() {
        binding.tvMailYear1.isSelected = false
        binding.tvMailYear2.isSelected = false
        binding.tvMailYear3.isSelected = false
        binding.tvMailYear5.isSelected = false
        binding.tvMailYear10.isSelected = false
        binding.tvMailYear20.isSelected = true
    }

    private fun email() {
        // Switches to email mode, after which confirmMail requires only etMailboxEmail. The icons
        // swap, clGone is hidden and llShouMail is shown.
        booleanEmail = true
        binding.ivWriteEmail.setImageResource(R.mipmap.mail_email)
        binding.ivWriteMailbox.setImageResource(R.mipmap.unmail_mailbox1)
        binding.clGone.visibility = View.GONE
        binding.llShouMail.visibility = View.VISIBLE
    }

    private fun mailbox() {
        // Reverses email(): address-form validation and visibility come back. Text typed into
        // hidden fields stays in place.
        booleanEmail = false
        binding.ivWriteMailbox.setImageResource(R.mipmap.mail_mailbox)
        binding.ivWriteEmail.setImageResource(R.mipmap.unmail_email1)
        binding.clGone.visibility = View.VISIBLE
        binding.llShouMail.visibility = View.GONE
    }
}
