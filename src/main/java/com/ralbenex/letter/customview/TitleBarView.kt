/*
 * Toolbar with left and right icons and a title text, inflated from the toolbar layout. The
 * two-argument constructor reads the background color, title and text color from the TitleBarView
 * styleable, and initView then applies them. The other constructors leave both colors at -1, which
 * is opaque white, and the title null. After construction, callers hook click listeners to the
 * icons and swap icon images through the setters.
 */
package com.ralbenex.letter.customview

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbenex.letter.R

/**
 * 自定义的Toolbar   两个按钮
 */
class TitleBarView : ConstraintLayout {

    private var iv_title_right: ImageView? = null
    private var iv_title_left: ImageView? = null
    private var tv_title: TextView? = null
    private var layout_toolbar_title: ConstraintLayout? = null

    private var mColor = -1
    private var mTextColor = -1

    private var titleName:String? = null

    constructor(context: Context?) : super(context!!) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val custom = context.obtainStyledAttributes(
            attrs,
            R.styleable.TitleBarView
        )//obtainStyledAttributes方法，通过这个方法，我们可以实例化我们在Attrs.xml中配置的属性集合
        mColor = custom.getColor(0, -1)//第二个参数是默认值
        // The styleable indices used are 0 for background color, 1 for title and 2 for text color.
        mTextColor = custom.getColor(2,-1)
        titleName = custom.getString(1)
        custom.recycle()            ///recycle方法用于回收
        // initView must follow these reads, because it applies mColor, mTextColor and titleName
        // right away.
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context!!, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    /**通过页面布局的方式的创建view*/
    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.toolbar, this, true)

        iv_title_right = findViewById<View>(R.id.iv_toolbar_right) as ImageView
        iv_title_left = findViewById<View>(R.id.iv_toolbar_left) as ImageView
        tv_title = findViewById<View>(R.id.tv_toolbar_title) as TextView
        layout_toolbar_title = findViewById<View>(R.id.layout1) as ConstraintLayout
        layout_toolbar_title!!.setBackgroundColor(mColor)
        tv_title!!.setTextColor(mTextColor)
        // A null titleName leaves the title TextView empty.
        tv_title!!.text = titleName
    }

    //设置标题
    fun setTitle(titlename: String?) {
        // A null or empty argument keeps the current title instead of clearing it.
        if (!TextUtils.isEmpty(titlename)) {
            tv_title!!.text = titlename ?: ""
        }
    }

    /**
     * This relies on initView having set iv_title_left, which every constructor does before
     * returning.
     */
    fun setLeftListener(onClickListener: OnClickListener?) {
        iv_title_left!!.setOnClickListener(onClickListener)
    }

    fun setRightListener(onClickListener: OnClickListener?) {
        if (iv_title_right != null) {
            iv_title_right!!.setOnClickListener(onClickListener)
        }
    }


    /**
     * Replaces the left icon's image with resId, and does nothing if the icon was not found.
     */
    fun setLeftImageListener(resId: Int) {
        if (iv_title_left != null) {
            iv_title_left!!.setImageResource(resId)
        }
    }

    fun setRightImageListener(resId: Int) {
        if (iv_title_right != null) {
            iv_title_right!!.setImageResource(resId)
        }
    }

}
