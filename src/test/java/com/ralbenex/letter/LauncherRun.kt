package com.ralbenex.letter

import adsconfig.AdsConfigServer
import com.belroro.ads.net.MyOkhttp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the app in Robolectric from the manifest's launcher intent, with the ad config
 * served by its stand-in, and prints the activity it reached and the texts its screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherRun {
    @Test
    fun start() {
        // This serves the shared data directly, with no copy and no reset, since nothing here
        // writes to it.
        val configServer = AdsConfigServer(AdsConfigServer.DATA)
        System.setProperty(MyOkhttp.HOST_PROPERTY, configServer.address())
        val activity = Screens.launch()
        println("activity: " + activity.javaClass.name)
        println("screen: " + Screens.texts(activity.window.decorView))
        // The privacy dialog is printed only when it shows.
        Screens.dialog()?.let { println("dialog: " + Screens.texts(it.window!!.decorView)) }
        configServer.stop()
    }
}
