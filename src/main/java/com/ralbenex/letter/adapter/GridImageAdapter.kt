/*
 * Shows picked media as a grid of images, each loaded from its item's path, with a delete control
 * on every cell. The adapter works on the very list passed to setList, so a delete removes the
 * item from the caller's list and then animates only that row away. getItemCount caps the rows at
 * selectMax, and the click listener receives the position the row has at the moment it is tapped.
 */
package com.ralbenex.letter.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.ralbenex.letter.R

/**
 * 写信时选择的图片，最多显示 selectMax 张，可删除
 */
class GridImageAdapter(context: Context) : RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * After setList this is the caller's own list object, so removals made here are seen by
     * whoever else holds it.
     */
    private var list = ArrayList<LocalMedia?>()
    /**
     * Items beyond this cap stay in the list but get no row.
     */
    private var selectMax = 9
    private var onItemClickListener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    fun setList(list: ArrayList<LocalMedia?>) {
        this.list = list
    }

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.fiv)
        val delete: View = view.findViewById(R.id.ll_del)
        val duration: View = view.findViewById(R.id.tv_duration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_filter_image, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.image.setImageURI(Uri.parse(list[position]?.path ?: ""))
        holder.duration.visibility = View.GONE
        // The position is read when the tap happens rather than taken from position, so it stays
        // right after earlier rows have been deleted.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(holder.adapterPosition, it) }
        holder.delete.setOnClickListener {
            val index = holder.adapterPosition
            // NO_POSITION means the row is already leaving the layout, so a second quick tap on
            // the same delete is ignored.
            if (index != RecyclerView.NO_POSITION) {
                list.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * With 12 items and selectMax 9 this reports 9, and the other 3 items keep their place in the
     * list without a row.
     */
    override fun getItemCount(): Int = minOf(list.size, selectMax)
}
