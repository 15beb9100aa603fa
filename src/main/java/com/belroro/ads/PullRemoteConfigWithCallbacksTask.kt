/*
 * Runs the same remote config fetch as PullRemoteConfigTask but reports to optional callbacks:
 * success runs as soon as the post returns, and failed runs if the post or the loading step
 * throws.
 */
package com.belroro.ads

import com.belroro.ads.net.MyOkhttp
import kotlinx.coroutines.CoroutineScope

internal class PullRemoteConfigWithCallbacksTask(
        private val privacyName: String,
        private val success: (() -> Unit)?,
        private val failed: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val rs = MyOkhttp.post("https://ads-config.example/advChannelConfig/findJson", privacyName, AdsUtils.currentChannel)
            // Fires before the blank check, so a blank response still counts as success.
            success?.invoke()
            if (!rs.isNullOrBlank()) {
                AdsUtils.loge("run:pull RemoteConfig success :$rs")
                AdsUtils.loadRemoteConfig(rs)
            } else {
                AdsUtils.loge("run:pull RemoteConfig error :is null !")

            }
        } catch (e: Exception) {
            AdsUtils.loge("拉取失败：e:${e.message}")
            failed?.invoke()
            e.printStackTrace()
        }
    }
}
