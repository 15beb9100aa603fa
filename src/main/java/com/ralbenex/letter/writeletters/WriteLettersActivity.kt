/*
 * Lets the user compose a letter from a few text fields, optional gallery images and a
 * text-spacing setting, then saves it as a Letter and opens WriteLetterMailboxActivity. The bottom
 * bar drives the optional parts: the left button asks for storage permissions, and
 * permissionsResult then calls imageShow, which builds the image strip and opens the picker.
 * Picked images come back through onActivityResult into selectList, the same list the adapter
 * displays. imageShow must run before onActivityResult, because it creates the adapter that
 * onActivityResult updates. The middle button opens the spacing dialog, and the right button
 * reveals the sender panel and stamps today's date.
 */
package com.ralbenex.letter.writeletters

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbenex.letter.AdUtil
import com.ralbenex.letter.R
import com.ralbenex.letter.adapter.GridImageAdapter
import com.ralbenex.letter.base.BaseActivity
import com.ralbenex.letter.base.PublicHelp
import com.ralbenex.letter.bean.Letter
import com.ralbenex.letter.databinding.ActivityWriteLettersBinding
import com.ralbenex.letter.util.PermissionsUtils
import com.ralbenex.letter.util.ShareUtils
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 写一封信
 */
class WriteLettersActivity : BaseActivity() {
    private lateinit var binding: ActivityWriteLettersBinding
    /**
     * Shared with GridImageAdapter and read again by storeLetter, so it holds the images shown and
     * the images saved; every pick appends to it and nothing here clears it.
     */
    private val selectList = ArrayList<LocalMedia?>()
    private val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so binding is already set if the base class reaches
        // initView from its own onCreate.
        binding = ActivityWriteLettersBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initView() {
        onClickBarView()
        // The tag string and flInteraction tell AdUtil which screen is loading the interaction ad
        // and which container it goes in.
        AdUtil.loadInteractionAds(this, "WriteLettersActivity", binding.flInteraction)
        binding.tbvWriteLetter.setLeftImageListener(R.mipmap.write_left)
        binding.tbvWriteLetter.setRightImageListener(R.mipmap.write_ok)
        //输入事件监听
        PublicHelp.mTextWatcher(this, binding.etWriteZhanxinjia)
    }

    override fun onClick(v: View) {}

    /**
     * 按钮点击事件
     */
    private fun onClickBarView() {
        //转写信模块的返回和确定
        binding.tbvWriteLetter.setLeftListener { v: View? -> PublicHelp.dialogTips(this, getString(R.string.sure_you_out)) { finish() } }
        binding.tbvWriteLetter.setRightListener { v: View? -> storeLetter() }

        //底部按钮点击事件
        binding.bbvWriteLetter.setLeftListener { v: View? ->
            val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
           // The answer arrives through permissionsResult: if granted it opens the image strip and
           // picker, if refused it shows a toast.
           PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult)
        }
        binding.bbvWriteLetter.setMiddleListener { v: View? -> letterSpacing() }
        binding.bbvWriteLetter.setRightListener { v: View? -> sender() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system's permission answer on to PermissionsUtils so it can call back
        // permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }
    /**
     * 存储转写信数据
     */
    private fun storeLetter() {
        val zhanxinjia = binding.etWriteZhanxinjia.text.toString()
        val sender = binding.etSender.text.toString()
        val mailingTime = binding.tvSenderTime.text.toString()
        val letterContent = binding.letvWriteLetter.text.toString()
        // Sender is checked before content, and only the first missing field gets a toast;
        // zhanxinjia and the mailing time may be saved empty.
        if (TextUtils.isEmpty(sender)) {
            Toast.makeText(this, getString(R.string.please_) + getString(R.string.sender), Toast.LENGTH_LONG).show()
        } else if (TextUtils.isEmpty(letterContent)) {
            Toast.makeText(this, getString(R.string.please_) + getString(R.string.letter_content), Toast.LENGTH_LONG).show()
        } else {
            // Stores only each image's path as a JSON array; two picks give something like
            // ["/a.jpg","/b.jpg"], and no picks give [].
            val pathList = ArrayList<String?>()
            for (i in selectList.indices) {
                pathList.add(selectList[i]!!.path)
            }
            val imageSelectListString = Gson().toJson(pathList)
            // The letter count is bumped before the Letter is built and saved, so it goes up once
            // per successful save.
            ShareUtils.setLetterCount()
            val letterBean = Letter()
            letterBean.zhanXinJia = zhanxinjia
            letterBean.sender = sender
            letterBean.mailingTime = mailingTime
            letterBean.letterContent = letterContent
            letterBean.imageSelectListString = imageSelectListString
            letterBean.save()
            // This activity is not finished, so going back from the mailbox returns here with the
            // fields still filled in.
            startActivity(Intent(this, WriteLetterMailboxActivity::class.java))
        }
    }

    /**
     * 选择图片
     */
    private var adapter: GridImageAdapter? = null
    /**
     * Created at construction, so the callback exists before any bottom-bar click can hand it to
     * PermissionsUtils.
     */
    var permissionsResult: PermissionsUtils.IPermissionsResult = object: PermissionsUtils.IPermissionsResult {
        override fun passPermissons() {
            imageShow()
        }
        override fun forbitPermissons() {
            Toast.makeText(this@WriteLettersActivity, getString(R.string.permission_not_passed), Toast.LENGTH_SHORT).show()
        }
    }


    private fun imageShow() {
        binding.bbvWriteLetter.isLeftSelect()
        binding.llImage.visibility = View.VISIBLE
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerWriteImage.layoutManager = layoutManager
        // A new adapter is made on each left-button click, but it is given the same selectList, so
        // earlier picks stay visible.
        adapter = GridImageAdapter(this)
        createPictureSelector()
        adapter!!.setList(selectList)
        adapter!!.setSelectMax(maxSelectNum)
        binding.recyclerWriteImage.adapter = adapter
        // position indexes selectList, and the media type picks the preview: video and audio open
        // by path, while images open a preview of the whole list starting at the tapped one.
        adapter!!.setOnItemClickListener { position: Int, v: View? ->
            if (selectList.size > 0) {
                val media = selectList[position]
                when (PictureMimeType.pictureToVideo(media!!.pictureType)) {
                    PictureConfig.TYPE_VIDEO -> {
                        // 预览视频
                        PictureSelector.create(this).externalPictureVideo(media.path)
                    }
                    PictureConfig.TYPE_AUDIO -> {
                        // 预览音频
                        PictureSelector.create(this).externalPictureAudio(media.path)
                    }
                    PictureConfig.TYPE_IMAGE -> {
                        // 预览图片
                        PictureSelector.create(this).externalPicturePreview(position, selectList)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * 信件间距设置
     */
    private var dialogLetterSpace: Dialog? = null
    private fun letterSpacing() {
        binding.bbvWriteLetter.isMiddleSelect()
        dialogLetterSpace = Dialog(this)
        dialogLetterSpace!!.setCanceledOnTouchOutside(false)
        dialogLetterSpace!!.setContentView(R.layout.dialog_letter_spacing)
        dialogLetterSpace!!.window?.setBackgroundDrawableResource(R.color.trans)
        dialogLetterSpace!!.findViewById<View>(R.id.btn_cancel).setOnClickListener { dialogLetterSpace!!.dismiss() }
        val etSpacing = dialogLetterSpace!!.findViewById<EditText>(R.id.et_spacing)
        val flMinus = dialogLetterSpace!!.findViewById<FrameLayout>(R.id.fl_minus)
        val flAdd = dialogLetterSpace!!.findViewById<FrameLayout>(R.id.fl_add)
        // Local to this dialog; each open of the dialog starts again from 0.1.
        var spacing = 0.1f
        // Locale.ROOT keeps '.' as the decimal mark so toFloat can parse the result; for example
        // 0.3f - 0.1f gives 0.20000002, which formats to "0.2".
        val f = DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)) //格式化数据，保留一位小数
        flMinus.setOnClickListener {
            // Text that is not a number makes the click do nothing; from 0.0 the result is -0.1,
            // which only shows a toast and leaves the field unchanged.
            spacing =
                f.format(((etSpacing.text.toString().toFloatOrNull() ?: return@setOnClickListener) - 0.1f).toDouble()).toFloat() //减0.1
            if (spacing < 0) {
                Toast.makeText(this@WriteLettersActivity, getString(R.string.cannot_be_negative), Toast.LENGTH_LONG).show()
            } else {
                etSpacing.setText(spacing.toString() + "")
            }
        }
        // Has no upper bound; 0.9 + 0.1 becomes "1.0".
        flAdd.setOnClickListener {
            spacing =
                f.format(((etSpacing.text.toString().toFloatOrNull() ?: return@setOnClickListener) + 0.1f).toDouble()).toFloat() //加0.1
            etSpacing.setText(spacing.toString() + "")
        }
        dialogLetterSpace!!.findViewById<View>(R.id.btn_ok).setOnClickListener {
            // Invalid text is ignored, but the dialog still closes; the value becomes the body
            // view's letterSpacing.
            etSpacing.text.toString().toFloatOrNull()?.let { binding.letvWriteLetter.letterSpacing = it } //设置行距
            if (dialogLetterSpace!!.isShowing) {
                dialogLetterSpace!!.dismiss()
            }
        }
        // A new Dialog with fresh listeners is built on every middle-button click.
        dialogLetterSpace!!.show()
    }

    /**
     * 寄件人信息
     */
    private fun sender() {
        binding.bbvWriteLetter.isRightSelect()
        binding.llSender.visibility = View.VISIBLE
        binding.etSender.requestFocus()

        //寄件时间
        val date = Date() // 此时date为当前的时间
        // The pattern uses the device's default locale, and the date is restamped each time the
        // right button is pressed.
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日") // 设置当前时间的格式，为年月日
        binding.tvSenderTime.text = dateFormat.format(date)

        // Read just as the panel opens, so what is stored is the text already in the field, which
        // is empty on the first press.
        val sender = binding.etSender.text.toString()
        ShareUtils.setSender(sender)
    }

    /**
     * Passed to both the picker and the adapter as the selection limit.
     */
    private val maxSelectNum = 8

    /**
     * 跳转到指定图片选择页面
     */
    private fun createPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored, and only CHOOSE_REQUEST, which createPictureSelector sends,
        // is handled.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val result = PictureSelector.obtainMultipleResult(data)
                    selectList.addAll(result)
                    // adapter is non-null here because the picker is only launched from imageShow
                    // after the adapter is created.
                    adapter!!.setList(selectList)
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back only asks for confirmation; the activity finishes only when the user confirms in
        // the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PublicHelp.dialogTips(this, getString(R.string.sure_you_out)) { finish() }
        }
        // Returns false for every key, including back, without calling super.onKeyDown.
        return false
    }
}
