/*
 * One screen shows either the user agreement or the privacy policy. The IS_USER_AGREE extra, true
 * when absent, picks both the title and the string resource whose URL the WebView loads; the back
 * view finishes the activity.
 */
package com.ralbenex.letter.mine

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.ralbenex.letter.R
import com.ralbenex.letter.base.BaseActivity

/**
 * 用户协议（IS_USER_AGREE 为 true）与隐私政策（false）
 */
class UserAgreeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is in place before super.onCreate runs, so the views already exist during
        // that call.
        setContentView(R.layout.user_agreement_layout)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        val isUserAgree = intent.getBooleanExtra("IS_USER_AGREE", true)
        findViewById<TextView>(R.id.tv_title).setText(if (isUserAgree) R.string.user_agreement else R.string.privacy_policy)
        findViewById<WebView>(R.id.web_view)
            .loadUrl(getString(if (isUserAgree) R.string.user_agreement_html else R.string.privacy_policy_html))
        findViewById<View>(R.id.im_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.im_back) finish()
    }
}
