/*
 * Shows a letter's images, with each string parsed into a URI for its ImageView. It reuses the
 * item_filter_image cell, hides that layout's delete and duration views, and handles no clicks, so
 * the list is for display only.
 */
package com.ralbenex.letter.mailbox

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.letter.R

/**
 * 信件详情中的图片
 */
class ImageListAdapter(private val list: ArrayList<String>) : RecyclerView.Adapter<ImageListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.fiv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_image, parent, false)
        // Hidden once when the view is created. Binding never shows them again, so recycled cells
        // keep them hidden.
        view.findViewById<View>(R.id.ll_del).visibility = View.GONE
        view.findViewById<View>(R.id.tv_duration).visibility = View.GONE
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.image.setImageURI(Uri.parse(list[position]))
    }

    override fun getItemCount(): Int = list.size
}
