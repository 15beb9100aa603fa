/*
 * Shows one stored letter, picked by the "count" index from the intent in its own fresh list of
 * all letters, with its greeting, text, sender, time and an optional horizontal strip of images.
 * The bottom bar deletes the letter after confirmation, enables editing of the two text fields, or
 * opens the reply screen. A local flag set by the edit button decides whether tapping the fields
 * shows a "turn on editing" hint. Both the toolbar back icon and the hardware back key ask for
 * confirmation before closing.
 */
package com.ralbenex.letter.mailbox

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbenex.letter.AdUtil
import com.ralbenex.letter.R
import com.ralbenex.letter.base.BaseActivity
import com.ralbenex.letter.base.PublicHelp
import com.ralbenex.letter.bean.Letter
import com.ralbenex.letter.databinding.ActivityMailboxContentBinding
import com.ralbenex.letter.writeletters.WriteLetterMailboxActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.litepal.crud.DataSupport

/**
 * 信箱详情
 */
class MailboxContentActivity : BaseActivity()  {
    private lateinit var binding: ActivityMailboxContentBinding
    /**
     * Index into letters; set from the intent in initData and used again by delete.
     */
    private var count = 0
    //    读取所有信件
    private val letters = DataSupport.findAll(Letter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityMailboxContentBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        // A missing extra gives 0; the index must be valid in letters, otherwise letters[count]
        // throws, for example when no letters are stored.
        count = intent.getIntExtra("count", 0)
        val letter = letters[count]
        binding.tbvContentLetter.setTitle("")
        binding.bbvContentLetter.setLeftImageListener(R.mipmap.content_delete)
        binding.bbvContentLetter.setMiddleImageListener(R.mipmap.content_edit)
        binding.bbvContentLetter.setRightImageListener(R.mipmap.content_send)
        //展信佳
        binding.etMailboxZhanxinjia.setText(letter.zhanXinJia)
        //4.信箱内容
        binding.letvContentLetter.setText(letter.letterContent)
        //6.发件人
        binding.tvSender.text = letter.sender
        //7.时间
        binding.tvSenderTime.text = letter.mailingTime
        //8.图片选择列表
        val imageSelectListJson = letter.imageSelectListString
        // A string of length 1 is treated as having no images; any other value is parsed as a JSON
        // array of strings, so ["a","b"] gives two items.
        if (imageSelectListJson.length != 1) {
            binding.llImage.visibility = View.VISIBLE
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic ArrayList<String> type for Gson.
            val listType = object : TypeToken<ArrayList<String>?>() {}.type
            val imageSelectList = gson.fromJson<ArrayList<String>>(imageSelectListJson, listType)
            //        设置图片列表布局
            val linearLayoutManager = LinearLayoutManager(this@MailboxContentActivity)
            // Images scroll sideways in a single row.
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            binding.recyclerMailboxImage.layoutManager = linearLayoutManager
            val imageListAdapter = ImageListAdapter(imageSelectList)
            binding.recyclerMailboxImage.adapter = imageListAdapter
        }
    }

    override fun initView() {
        //显示插屏广告
        AdUtil.loadInteractionAds(this,"MailboxContentActivity",binding.flInteraction)
        //记录是否可编辑
        var isSelected = false
        //展信佳
        PublicHelp.mTextWatcher(this, binding.etMailboxZhanxinjia)

        //删除
        binding.bbvContentLetter.setLeftListener {
            // On confirmation the letter's database row is deleted and this screen closes.
            MailboxActivity().deleteLetter(this){
                letters[count].delete()
                finish()
            }
        }
        //编辑
        binding.bbvContentLetter.setMiddleListener {
            // Both fields become focusable and long-clickable so they can be edited.
            setEditTextable(binding.letvContentLetter, true)
            setEditTextable(binding.etMailboxZhanxinjia, true)
            isSelected = true
            Toast.makeText(this, R.string.edit_function, Toast.LENGTH_LONG).show()
        }
        //回信
        binding.bbvContentLetter.setRightListener {
            startActivity(Intent(this,WriteLetterMailboxActivity::class.java))
        }
        //正文点击未编辑弹出提示
        binding.letvContentLetter.setOnClickListener {
            // The hint appears only until editing has been turned on.
            if (!isSelected) Toast.makeText(
                this,
                R.string.please_turn_editing,
                Toast.LENGTH_LONG
            ).show()
        }
        binding.etMailboxZhanxinjia.setOnClickListener {
            if (!isSelected) Toast.makeText(
                this,
                R.string.please_turn_editing,
                Toast.LENGTH_LONG
            ).show()
        }
        //左返回图标
        binding.tbvContentLetter.setLeftListener {
            PublicHelp.dialogTips(this, getString(R.string.sure_you_out)) {
                finish()
            }
        }

    }

    /**
     * Toggles focus, touch focus and long-click together; false makes the field non-interactive
     * for typing.
     */
    private fun setEditTextable(editText: EditText, b: Boolean) {
        editText.isFocusable = b
        editText.isFocusableInTouchMode = b
        editText.isLongClickable = b
    }


    //物理返回按钮
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key opens the confirmation dialog; super is not called and false is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PublicHelp.dialogTips(this, getString(R.string.sure_you_out)) {
                finish()
            }
        }
        return false
    }
}
