/*
 * Home screen with three entries, write letter, mailbox and mine, each opening its own activity.
 * It also shows a banner and the interstitial slot named main, each in its own container.
 */
package com.ralbenex.letter

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.belroro.ads.AdsUtils
import com.ralbenex.letter.base.BaseActivity
import com.ralbenex.letter.databinding.ActivityMainBinding
import com.ralbenex.letter.mailbox.MailboxActivity
import com.ralbenex.letter.mine.MineActivity
import com.ralbenex.letter.writeletters.WriteLettersActivity

/**
 * 首页：写信、信箱、我的
 */
class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is inflated before super.onCreate, so it is already set if the base class's
        // onCreate uses it; reading the lateinit earlier would throw.
        binding = ActivityMainBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initView() {
        // The activity itself is the click listener, and onClick routes by view id.
        binding.llMainLetters.setOnClickListener(this)
        binding.llMainMailbox.setOnClickListener(this)
        binding.ivMainMine.setOnClickListener(this)

        AdsUtils.showBanner(this, binding.flMainBanner)
        AdUtil.loadInteractionAds(this, "main", binding.flMainInteraction)
    }

    override fun onClick(v: View?) {
        // Any other id, or a null view, is ignored.
        when (v?.id) {
            R.id.ll_main_letters -> startActivity(Intent(this, WriteLettersActivity::class.java))
            R.id.ll_main_mailbox -> startActivity(Intent(this, MailboxActivity::class.java))
            R.id.iv_main_mine -> startActivity(Intent(this, MineActivity::class.java))
        }
    }
}
