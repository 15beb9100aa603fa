/*
 * Keeps the app's settings and account state as key/value pairs in the private "app_config"
 * SharedPreferences file, exposed as getters and setters on a singleton. Every access goes through
 * share, which fetches the preferences from App.app each time, so App.app must be set before any
 * member is used. Setters call apply, which updates the in-memory values at once and writes to
 * disk asynchronously. Counters are read and written back plus one. The image history is kept as a
 * Gson JSON array string.
 */
package com.ralbenex.letter.util

import android.content.Context
import android.content.SharedPreferences

import com.ralbenex.letter.app.App
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

object ShareUtils {
    /**
     * Throws NullPointerException if App.app is still null.
     */
    val share: SharedPreferences
        get() = App.app!!.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /**
     * 给到的文字
     */
    fun setSender(sender: String) {
        share.edit().putString("sender", sender).apply()
    }

    val sender: String
        /**
         * 给到的文字
         */
        get() {
            // getString returns the non-null default when the key is unset, so the !! holds unless
            // a null ends up stored.
            return share.getString("sender", "")!!
        }

    /**
     * 是否第一次开启app
     */
    fun setFirstStartApp() {
        share.edit().putBoolean("FirstApp", false).apply()
    }

    /**
     * 信的保存名称
     */
    fun setFileSaveName(name: String?) {
        share.edit().putString("fileName", name).apply()
    }

    /**
     * 是否第一次开启app
     */
    val firstStartApp: Boolean
        get() {
            // Stays true until setFirstStartApp has stored false.
            return share.getBoolean("FirstApp", true)
        }

    /**
     * 开启app次数加1
     */
    fun setStartApp() {
        // Reads the current count and stores count + 1, for example 0 becomes 1. Two quick calls
        // each read the in-memory value that the previous apply already updated.
        share.edit().putInt("FirstAppnum", startApp + 1).apply()
    }

    val startApp: Int
        /**
         * 开启app次数
         */
        get() {
            return share.getInt("FirstAppnum", 0)
        }

    /**
     * 是否已评分
     */
    fun setGrade() {
        share.edit().putBoolean("review", true).apply()
    }

    val grade: Boolean
        /**
         * 是否已评分
         */
        get() {
            return share.getBoolean("review", false)
        }

    /**
     * 生成的信件个数加1
     */
    fun setLetterCount() {
        share.edit().putInt("letterCount", letterCount + 1).apply()
    }

    val letterCount: Int
        /**
         * 生成的信件个数
         */
        get() {
            return share.getInt("letterCount", 0)
        }

    /**
     * 用户名字
     */
    val memberName: String?
        get() {
            return share.getString("member_name", "")
        }

    /**
     * 用户id
     */
    val memberId: String?
        get() {
            return share.getString("member_id", "")
        }

    /**
     * 用户头像
     */
    val avatar: String?
        get() {
            return share.getString("avatar", "23")
        }

    /**
     * 用户名字
     */
    fun setMemberName(memberName: String?) {
        share.edit().putString("member_name", memberName).apply()
    }

    /**
     * 我的图片历史记录
     */
    fun setImageList(hisBeans: ArrayList<String?>) {
        // Copies the entries into a new ArrayList, so the JSON is built from that list rather than
        // from the caller's list.
        val newList = ArrayList<String?>()
        newList.addAll(hisBeans)
        val json = Gson().toJson(newList)
        share.edit().putString("imageList", json).apply()
    }

    val imageList: ArrayList<String?>
        get() {
            val json = share.getString("imageList", "")
            val gson = Gson()
            val listType = object : TypeToken<ArrayList<String?>?>() {}.type
            // When nothing is stored, Gson parses the empty default to null and an empty list is
            // returned instead.
            return gson.fromJson<ArrayList<String?>>(json, listType) ?: ArrayList()
        }

    val token: String?
        get() {
            return share.getString("token", "")
        }

    fun setToken(token: String?) {
        share.edit().putString("token", token)?.apply()
    }

    /**
     * 通用不需要购买
     */
    val isHwVersion: Boolean
        get() {
            return "oppo" == "huawei"
        }

    /**
     * MineActivity reads this flag together with vipExpireDate: with the flag set, an empty expiry
     * date is shown as a permanent membership.
     */
    fun setIsVip(isVip: Boolean) {
        share.edit().putBoolean("isVip", isVip).apply()
    }

    fun getIsVip(): Boolean {
        return share.getBoolean("isVip", false)
    }

    /**
     * 过期时间
     */
    fun setVipExpireDate(data: String?) {
        share.edit().putString("VipExpireDate", data).apply()
    }

    val vipExpireDate: String?
        get() {
            return share.getString("VipExpireDate", "")
        }

    /**
     * 用户id
     */
    fun setMemberId(memberId: String?) {
        share.edit().putString("member_id", memberId).apply()
    }

    fun setTokenType(token: String?) {
        share.edit().putString("token_type", token).apply()
    }

    /**
     * 用户头像
     */
    fun setAvatar(avatar: String?) {
        share.edit().putString("avatar", avatar).apply()
    }

    /**
     * 用户头像
     */
    fun setAvatarString(avatar: String?) {
        share.edit().putString("avatarstring", avatar).apply()
    }

    val avatarString: String?
        /**
         * 用户头像
         */
        get() {
            return share.getString("avatarstring", "23")
        }

    /**
     * 用户登入
     */
    fun setLogin(login: Boolean) {
        // This flag alone decides whether MineActivity shows the stored name and membership or the
        // logged-out texts.
        share.edit().putBoolean("islogin", login).apply()
    }

    val login: Boolean
        /**
         * 用户登入
         */
        get() {
            return share.getBoolean("islogin", false)
        }
}
