/*
 * Plain holder pairing a sender string with a numeric category code and id.
 */
package com.ralbenex.letter.bean

class Category {

    lateinit  var sender: String
    var categoryCode = 0
    var id = 0
}
