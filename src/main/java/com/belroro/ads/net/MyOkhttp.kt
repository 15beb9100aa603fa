/*
 * Blocking form POST helper on one shared OkHttp client with 10-second connect and read timeouts,
 * whose target host can be replaced through a system property.
 */
package com.belroro.ads.net

import com.belroro.ads.AdsUtils
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

object MyOkhttp {
    /**
     * 系统属性 ads.config.host（如 http://127.0.0.1:8080）替换配置地址的协议与主机
     */
    const val HOST_PROPERTY = "ads.config.host"

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * 同步 POST 表单，返回响应内容；请求失败返回 null
     */
    fun post(url: String, privacyName: String?, channel: String?): String? {
        val host = System.getProperty(HOST_PROPERTY)
        // With the property set, only its value plus the url's encoded path is used, so the url's
        // scheme, host, port and query are dropped. A trailing slash on the value is trimmed so it
        // does not double the path's leading slash.
        val target = if (host.isNullOrBlank()) url else host.trimEnd('/') + url.toHttpUrl().encodedPath
        // Null arguments are sent as empty form fields instead of being left out.
        val body = FormBody.Builder()
            .add("privacyName", privacyName ?: "")
            .add("channel", channel ?: "")
            .build()
        return try {
            // execute blocks the calling thread, use closes the response, and any status outside
            // 2xx gives null.
            client.newCall(Request.Builder().url(target).post(body).build()).execute().use {
                if (it.isSuccessful) it.body?.string() else null
            }
        } catch (e: IOException) {
            AdsUtils.loge("post $target error: ${e.message}")
            null
        }
    }
}
