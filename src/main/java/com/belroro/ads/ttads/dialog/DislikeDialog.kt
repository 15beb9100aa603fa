/*
 * Custom dislike dialog for the ad SDK, built in code as a vertical list of the ad's filter-word
 * names with an optional text row for the personalization prompt. Tapping a reason dismisses the
 * dialog and hands the matching FilterWord to the item callback. Tapping the prompt row passes the
 * prompt to its callback without dismissing. Both callbacks are set after construction, and a tap
 * before a callback is set does nothing beyond the dismiss.
 */
package com.belroro.ads.ttads.dialog

import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.PersonalizationPrompt
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract

/**
 * 自定义不喜欢弹窗：列出不喜欢的原因，以及“为什么看到此广告”
 */
class DislikeDialog(context: FragmentActivity, dislikeInfo: DislikeInfo) :
    TTDislikeDialogAbstract(context) {

    private var mOnDislikeItemClick: OnDislikeItemClick? = null
    private var mOnPersonalizationPromptClick: OnPersonalizationPromptClick? = null

    init {
        val filterWords = dislikeInfo.filterWords
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val listView = ListView(context)
        // map keeps the order of filterWords, so a list position indexes the matching FilterWord
        // in the click handler.
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, filterWords.map { it.name })
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            mOnDislikeItemClick?.onItemClick(filterWords[position])
        }
        layout.addView(listView)
        val personalizationPrompt = dislikeInfo.personalizationPrompt
        // Without a prompt, only the list is shown.
        if (personalizationPrompt != null) {
            val promptView = TextView(context)
            promptView.text = personalizationPrompt.name
            promptView.setOnClickListener {
                mOnPersonalizationPromptClick?.onClick(personalizationPrompt)
            }
            layout.addView(promptView)
        }
        setContentView(layout)
    }

    fun setOnDislikeItemClick(onDislikeItemClick: OnDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick
    }

    fun setOnPersonalizationPromptClick(onPersonalizationPromptClick: OnPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick
    }

    interface OnDislikeItemClick {
        fun onItemClick(filterWord: FilterWord)
    }

    interface OnPersonalizationPromptClick {
        fun onClick(personalizationPrompt: PersonalizationPrompt?)
    }
}
