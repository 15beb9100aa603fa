package com.ralbenex.letter

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: starts the app in Robolectric from the manifest's launcher intent and prints the
 * activity it reached and the texts its screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherRun {
    @Test
    fun start() {
        val activity = Screens.launch()
        println("activity: " + activity.javaClass.name)
        println("screen: " + Screens.texts(activity.window.decorView))
        Screens.dialog()?.let { println("dialog: " + Screens.texts(it.window!!.decorView)) }
    }
}
