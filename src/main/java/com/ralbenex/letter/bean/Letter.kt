/*
 * Letter record stored through LitePal's DataSupport base; its text fields default to a single
 * space rather than an empty string.
 */
package com.ralbenex.letter.bean

import org.litepal.crud.DataSupport

class Letter : DataSupport(){
    //信件ID
    var letterId = 0
    //战信家
    var sender = " "
    //邮寄时间
    var mailingTime = " "
    //战信家头像
    var senderPicture = 0
    //信件内容
    var letterContent = " "
    var zhanXinJia = " "
    //存放添加图片的集合
    private val imageSelectList = ArrayList<String>()
    var imageSelectListString =" "

}
