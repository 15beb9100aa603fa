/*
 * Shows the profile screen: a header with the user's name and membership state, plus entries for
 * email feedback, text sharing, an about dialog, two pages of UserAgreeActivity, and login or
 * membership flows handled by Huawei. The activity is its own click listener, and onClick
 * dispatches on the tapped view's id. The header is filled from ShareUtils preferences by
 * initInfo. initInfo runs from initView, again on each restart, and once more five seconds after
 * each restart.
 */
package com.ralbenex.letter.mine

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import com.ralbenex.letter.Huawei
import com.ralbenex.letter.R
import com.ralbenex.letter.base.BaseActivity
import com.ralbenex.letter.databinding.ActivityMineBinding
import com.ralbenex.letter.util.ShareUtils

import java.util.Timer
import java.util.TimerTask

/**
 * Describe: 我的界面
 */
class MineActivity : BaseActivity() {

    private lateinit var binding: ActivityMineBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate, so anything the base class reaches during
        // its onCreate finds it initialized. A lateinit read before assignment throws
        // UninitializedPropertyAccessException.
        binding = ActivityMineBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * Registers the activity as listener for all seven entries; an entry left out here never
     * reaches onClick. After that, the login and membership entries are set to GONE under the
     * channel check below.
     */
    private fun setOnClick() {
        with(binding) {
            clMineFeedback.setOnClickListener(this@MineActivity)
            clMineService.setOnClickListener(this@MineActivity)
            clMineShare.setOnClickListener(this@MineActivity)
            clMinePrivacy.setOnClickListener(this@MineActivity)
            clMineUpdate.setOnClickListener(this@MineActivity)
            clMineLogin.setOnClickListener(this@MineActivity)
            clMineVip.setOnClickListener(this@MineActivity)
        }

        // 非华为渠道隐藏登录和会员入口
        if ("oppo" != "huawei") {
            with(binding) {
                clMineLogin.visibility = View.GONE
                clMineVip.visibility = View.GONE
            }
        }

    }

    override fun initView() {
        setOnClick()

        initInfo()

        binding.tbvMine.setLeftListener { finish() }
    }

    override fun onRestart() {
        super.onRestart()
        initInfo()
        // TimerTask.run executes on the Timer's background thread, so the refresh is posted back
        // with runOnUiThread, because views may only be touched on the main thread.
        val task1 = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    initInfo()
                }
            }
        }
        // Runs the task once, 5000 ms after this restart, on a Timer created for this call.
        Timer().schedule(task1, 5000)


    }


    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_mine_feedback -> {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                // With a mailto URI and ACTION_SENDTO, only mail apps offer to handle the intent.
                // Subject and body are left empty for the user to fill in.
                emailIntent.data = Uri.parse("mailto:" + "feedback@app.example")
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                startActivity(Intent.createChooser(emailIntent, getString(R.string.select_mail)))
            }

            R.id.cl_mine_share -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name))
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
            }

            R.id.cl_mine_service -> dialogAboutUs(this)

            // The privacy and update entries open the same activity and differ only in the
            // IS_USER_AGREE flag: false here, true for update.
            R.id.cl_mine_privacy -> {
                val intent = Intent(this, UserAgreeActivity::class.java)
                intent.putExtra("IS_USER_AGREE", false)
                startActivity(intent)
            }

            R.id.cl_mine_update -> {
                val intent = Intent(this, UserAgreeActivity::class.java)
                intent.putExtra("IS_USER_AGREE", true)
                startActivity(intent)
            }

            R.id.cl_mine_login -> {
                Huawei.huaweiLogin(this)

            }

            R.id.cl_mine_vip -> {
                Huawei.huaweiVip(this)
            }
        }

    }

    /**
     * Example: logged in with isVip true and an empty or null expire date gives the permanent
     * label; a non-empty date gives ordinary_member; isVip false gives ordinary_users. Logged out,
     * both labels show the unlogged texts whatever else is stored.
     */
    private fun initInfo() {
        if (ShareUtils.login) {
            val memberName: String? = ShareUtils.memberName
            val isVip: Boolean = ShareUtils.getIsVip()
            binding.tvName.text = memberName
            if (isVip) {
                if (!TextUtils.isEmpty(ShareUtils.vipExpireDate)) {
                    binding.tvIsvip.text = getString(R.string.ordinary_member)
                } else {
                    binding.tvIsvip.text = getString(R.string.permanent)
                }
            } else {
                binding.tvIsvip.text = getString(R.string.ordinary_users)
            }


        } else {
            binding.tvName.text = getString(R.string.unlogin)
            binding.tvIsvip.text = getString(R.string.not_opened_membership)
        }
    }


    /**
     * 关于我们
     */
    private fun dialogAboutUs(mActivity: Activity) {
        val inflater = mActivity.layoutInflater
        // The layout is inflated without a parent, so its root layout params are not applied; size
        // is set through the window attributes below.
        val view = inflater.inflate(R.layout.dialog_service, null)

        val dialog = AlertDialog.Builder(mActivity).create()

        // show() comes first so that the window's content and attributes are set after the dialog
        // builds its default layout, and setContentView replaces that layout with the custom view.
        dialog.show()
        val window = dialog.window!!
        window.setContentView(view)
        val params = window.attributes
        //因为全屏展示，此处需自行设置宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setGravity(Gravity.CENTER)

        //设置背景颜色,重要!!!
        window.setBackgroundDrawableResource(R.color.white)

        // This lookup works only because the custom view was set as the window content above.
        val llClose = dialog.findViewById<LinearLayout>(R.id.ll_close)

        //关闭按钮点击事件
        llClose.setOnClickListener {
            dialog.dismiss()
        }
    }

}
