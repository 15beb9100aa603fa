/*
 * Three-icon bottom bar inflated from the bottom_view layout, where each select method gives one
 * icon its highlighted image and the other two their plain images, so exactly one looks chosen.
 * Clicking an icon does not change the highlight by itself; callers attach a listener per icon and
 * call the matching select method. The background color comes from the first TitleBarView
 * styleable attribute, and only the two-argument constructor reads it.
 */
package com.ralbenex.letter.customview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbenex.letter.R

/**
 * 自定义的Toolbar  三个按钮
 */
class BottomBarView : ConstraintLayout {

    private var iv_title_right: ImageView? = null
    private var iv_title_left: ImageView? = null
    private var ivMiiddle: ImageView? = null
    private var layout_toolbar_title: ConstraintLayout? = null
    /**
     * Background color as an ARGB int; the default -1 is opaque white and stays in place when no
     * attribute is read.
     */
    private var mColor = -1

    constructor(context: Context?) : super(context!!) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val custom = context.obtainStyledAttributes(
            attrs,
            R.styleable.TitleBarView
        )//obtainStyledAttributes方法，通过这个方法，我们可以实例化我们在Attrs.xml中配置的属性集合
        // Index 0 is the first entry of the TitleBarView styleable array, which this bar shares
        // with TitleBarView.
        mColor = custom.getColor(0, -1)//第二个参数是默认值
        custom.recycle()            ///recycle方法用于回收
        // initView must run after mColor is read, because it applies the color to the inflated
        // layout at once.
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

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this bar and
     * findViewById searches them. Every constructor calls this before the select and setter
     * methods can run, and those methods rely on the fields it fills.
     */
    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.bottom_view, this, true)
        iv_title_right = findViewById<View>(R.id.iv_bottom_right) as ImageView
        iv_title_left = findViewById<View>(R.id.iv_bottom_left) as ImageView
        ivMiiddle = findViewById<View>(R.id.iv_bottom_middle) as ImageView
        layout_toolbar_title = findViewById<View>(R.id.layout_bottom) as ConstraintLayout
        layout_toolbar_title!!.setBackgroundColor(mColor)
    }

    //设置是哪个图片被选中  左
    fun isLeftSelect() {
        iv_title_left!!.setImageResource(R.mipmap.write_2)
        ivMiiddle!!.setImageResource(R.mipmap.unwrite_middle)
        iv_title_right!!.setImageResource(R.mipmap.unwrite_right)
    }

    //中
    fun isMiddleSelect() {
        iv_title_left!!.setImageResource(R.mipmap.unwrite_left)
        ivMiiddle!!.setImageResource(R.mipmap.write_middle)
        iv_title_right!!.setImageResource(R.mipmap.unwrite_right)
    }

    //右
    fun isRightSelect() {
        iv_title_left!!.setImageResource(R.mipmap.unwrite_left)
        ivMiiddle!!.setImageResource(R.mipmap.unwrite_middle)
        iv_title_right!!.setImageResource(R.mipmap.write_right)
    }

    /**
     * The null check skips the call if the icon was never found; passing a null listener removes
     * any click handling from the icon.
     */
    fun setLeftListener(onClickListener: OnClickListener?) {
        if (iv_title_left != null) {
            iv_title_left!!.setOnClickListener(onClickListener)
        }
    }

    fun setMiddleListener(onClickListener: OnClickListener?){
        if (ivMiiddle !=null){
            ivMiiddle!!.setOnClickListener(onClickListener)
        }
    }

    fun setRightListener(onClickListener: OnClickListener?) {
        if (iv_title_right != null) {
            iv_title_right!!.setOnClickListener(onClickListener)
        }
    }


    /**
     * Replaces the left icon's image with resId; the next select call overwrites it with the fixed
     * highlight images.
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

    fun setMiddleImageListener(resId: Int){
        if (ivMiiddle !=null){
            ivMiiddle!!.setImageResource(resId)
        }
    }

}
