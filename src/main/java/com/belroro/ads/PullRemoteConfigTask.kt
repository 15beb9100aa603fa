/*
 * Posts privacyName and AdsUtils.currentChannel to the remote config endpoint through MyOkhttp and
 * hands any non-blank response to AdsUtils.loadRemoteConfig; a null, empty or whitespace-only
 * response is only logged.
 */
package com.belroro.ads

import com.belroro.ads.net.MyOkhttp
import kotlinx.coroutines.CoroutineScope

internal class PullRemoteConfigTask(
        private val privacyName: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val rs = MyOkhttp.post("https://ads-config.example/advChannelConfig/findJson", privacyName, AdsUtils.currentChannel)

        AdsUtils.loge("AdsUtils", "pullRemoteConfig:qwe $rs")

        if (!rs.isNullOrBlank()) {
            AdsUtils.loge("run:pull RemoteConfig success :$rs")
            AdsUtils.loadRemoteConfig(rs)
        } else {
            AdsUtils.loge("run:pull RemoteConfig error :is null !")
        }
    }
}
