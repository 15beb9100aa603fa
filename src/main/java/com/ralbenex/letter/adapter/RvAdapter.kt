/*
 * Binds mailbox models to rows showing a picture, name, content and time, and forwards taps on the
 * row body and on its delete button to one ItemClickListener. The adapter never changes its list
 * itself: removing a row is left to the listener, which gets the row's position as it is at tap
 * time.
 */
package com.ralbenex.letter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.letter.R
import com.ralbenex.letter.bean.ItemMailBoxRecyclerviewModel

/**
 * 信箱列表，每行右侧为侧滑出的删除按钮
 */
class RvAdapter(private val list: ArrayList<ItemMailBoxRecyclerviewModel>) :
    RecyclerView.Adapter<RvAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClickListener(position: Int)

        fun onDeleteClick(position: Int)
    }

    /**
     * Null until setOnItemListener is called; taps before that do nothing.
     */
    private var itemClickListener: ItemClickListener? = null

    fun setOnItemListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item: View = view.findViewById(R.id.ll_item)
        val picture: ImageView = view.findViewById(R.id.iv_item_picture)
        val name: TextView = view.findViewById(R.id.tv_item_name)
        val content: TextView = view.findViewById(R.id.tv_item_content)
        val time: TextView = view.findViewById(R.id.tv_item_time)
        val delete: View = view.findViewById(R.id.iv_item_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_mailbox_recyclerview, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        holder.picture.setImageResource(model.imageView)
        holder.name.text = model.name
        holder.content.text = model.content
        holder.time.text = model.time
        // Both positions are read at tap time and are not checked, so a tap on a row that is being
        // removed can pass RecyclerView.NO_POSITION (-1) to the listener.
        holder.item.setOnClickListener { itemClickListener?.onItemClickListener(holder.adapterPosition) }
        holder.delete.setOnClickListener { itemClickListener?.onDeleteClick(holder.adapterPosition) }
    }

    /**
     * Counts the constructor's list directly, so a change made to that list elsewhere must be
     * followed by a notify call on this adapter.
     */
    override fun getItemCount(): Int = list.size
}
