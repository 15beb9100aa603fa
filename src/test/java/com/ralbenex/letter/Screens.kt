package com.ralbenex.letter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the app's screens the way the system would: activities started from intents, the main looper run. */
object Screens {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The manifest's launcher activity, started from the launcher intent. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** A later start of the app (privacy already agreed to): the main screen it reaches. */
    fun main(): Activity {
        // Marks the privacy prompt as answered, so launch shows no dialog and only asks for the
        // next screen.
        com.ralbenex.letter.util.ShareUtils.setFirstStartApp()
        launch()
        return next()!!
    }

    fun start(intent: Intent): Activity {
        // Implicit intents are resolved like the system would; if no activity matches, this
        // throws.
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo
            .let { android.content.ComponentName(it.packageName, it.name) }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        // The resolved component is written back so the activity sees an explicit intent.
        val activity = Robolectric.buildActivity(type, intent.setComponent(component)).setup().get()
        // Runs work posted to the main looper during setup, such as delayed starts and dialogs.
        idle()
        return activity
    }

    /** Starts the activity the app asked for last, or null when it asked for none. */
    fun next(): Activity? = shadowOf(app).nextStartedActivity?.let { start(it) }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A dismissed latest dialog gives null, not the dialog.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts a user sees in the view tree, in screen order. */
    fun texts(view: View): List<String> {
        // False when any ancestor is hidden, so the whole subtree is skipped.
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }
}
