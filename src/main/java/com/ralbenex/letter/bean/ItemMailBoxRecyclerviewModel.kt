/*
 * Immutable row data for a mailbox list: image resource, name, content and time.
 */
package com.ralbenex.letter.bean

data class ItemMailBoxRecyclerviewModel(
    val imageView: Int,
    val name:String,
    val content:String,
    val time:String
)
