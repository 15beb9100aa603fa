/*
 * Lists every stored Letter in a vertical RecyclerView and lets the user open one or delete it
 * after a confirmation dialog. Letters are read from the database when the activity is
 * constructed, and initData turns each one into a display model, so the two lists hold the same
 * letters at the same indexes. initView reads the filled list for its empty check, binds the
 * adapter and wires item clicks. Deleting removes the same index from both lists and the database
 * row, which keeps them aligned.
 */
package com.ralbenex.letter.mailbox

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.letter.AdUtil
import com.ralbenex.letter.R
import com.ralbenex.letter.adapter.RvAdapter
import com.ralbenex.letter.base.BaseActivity
import com.ralbenex.letter.bean.ItemMailBoxRecyclerviewModel
import com.ralbenex.letter.bean.Letter
import com.ralbenex.letter.databinding.ActivityMailboxBinding
import org.litepal.crud.DataSupport

class MailboxActivity : BaseActivity() {
    /**
     * Assigned in onCreate before super.onCreate, so it is ready for anything the base class runs
     * from there.
     */
    private lateinit var binding: ActivityMailboxBinding
    /**
     * Display models shown by the adapter; index i always describes letters[i].
     */
    private var itemMailBoxRecyclerviewList: ArrayList<ItemMailBoxRecyclerviewModel> = ArrayList<ItemMailBoxRecyclerviewModel>()
    //与列表项一一对应，删除时同步移除
    private val letters = DataSupport.findAll(Letter::class.java).toMutableList()

    /**
     * The binding is inflated before super.onCreate, so any base-class code run from its onCreate
     * that reads binding finds it set instead of throwing on an uninitialised lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityMailboxBinding.inflate(
            layoutInflater
        )
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initData() {
        // One model per letter, in query order, all with the same icon; three stored letters give
        // models at indexes 0, 1 and 2.
        for (letter in letters) {
            itemMailBoxRecyclerviewList.add(
                ItemMailBoxRecyclerviewModel(
                    R.mipmap.htl,
                    letter.sender,
                    letter.letterContent,
                    letter.mailingTime
                )
            )
        }
    }

    override fun initView() {
        Log.e("test----", "initView: --------------------------------------------------")

        AdUtil.loadInteractionAds(this,"MailboxContentActivity",binding.flInteraction)


        // The llMailbox placeholder is visible only when there are no items to list.
        if (itemMailBoxRecyclerviewList.size == 0)
            binding.llMailbox.visibility = View.VISIBLE
        else binding.llMailbox.visibility = View.GONE
        //左返回图标
        binding.tbvMailbox.setLeftListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            }
        )
        //    定义线性布局管理器
        val layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )
        //      设置布局管理器
        binding.rvMailbox.layoutManager = layoutManager
        //    设置分隔线
        val dividerItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The adapter gets the same list object that deletions below modify.
        val rvAdapter = RvAdapter(itemMailBoxRecyclerviewList)
        //拿到 Drawable
        val drawable =
            ContextCompat.getDrawable(this, R.drawable.divider_inset)
        //设置 Drawable
        drawable?.let {
            dividerItemDecoration.setDrawable(drawable)
        }
        //添加分隔线
        binding.rvMailbox.addItemDecoration(dividerItemDecoration)
        binding.rvMailbox.adapter = rvAdapter
        rvAdapter.setOnItemListener(object : RvAdapter.ItemClickListener {
            //点击跳转到MailboxContentActivity
            override fun onItemClickListener(position: Int) {
                // The clicked position is sent as "count", and MailboxContentActivity uses it to
                // index its own findAll result, so this relies on both queries returning letters
                // in the same order.
                startActivity(
                    Intent(
                        this@MailboxActivity,
                        MailboxContentActivity::class.java
                    ).putExtra("count", position)
                )
                // This list is closed, so coming back means a new MailboxActivity that reloads the
                // letters from the database.
                finish()
            }

            //滑动删除弹窗
            override fun onDeleteClick(position: Int) {
                // The block runs only if the user confirms in the dialog.
                deleteLetter(this@MailboxActivity) {
                    // Both lists lose the same index: deleting position 1 of [A, B, C] leaves [A,
                    // C] in each and deletes B's database row.
                    itemMailBoxRecyclerviewList.removeAt(position)
                    letters.removeAt(position).delete()
                    // Every index after the removed one shifts, so the whole list is rebound.
                    rvAdapter.notifyDataSetChanged()
                    binding.rvMailbox.closeMenu()
                    if (itemMailBoxRecyclerviewList.size == 0) binding.llMailbox.visibility =
                        View.VISIBLE
                    else binding.llMailbox.visibility = View.GONE
                }
            }
        })

    }

    override fun onClick(v: View?) {


    }

    /**
     * Builds and shows a confirmation dialog. The runnable runs only from the OK view; the cancel
     * view and a touch outside close the dialog without running it.
     */
    fun deleteLetter(activity: Activity, runnable: Runnable){
        val dialog = Dialog(activity)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.dialog_delete_letter)
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.black)
        dialog.findViewById<View>(R.id.tv_dialog_no).setOnClickListener {
            dialog.dismiss()
        }
        val okTextView = dialog.findViewById<View>(R.id.tv_dialog_ok)
        okTextView.isSelected = true
        okTextView.setOnClickListener {
            // The action runs before the dialog is dismissed.
            runnable.run()
            dialog.dismiss()
        }
        dialog.show()
    }
}
