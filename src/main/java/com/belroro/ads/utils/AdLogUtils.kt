/*
 * Wraps Android logging so that each message is printed as one framed block with the caller's file
 * name, thread name, some of its stack frames and every argument formatted on its own numbered
 * line. Each public method only picks a priority and a tag (TAG when none is given) and forwards
 * to log. log reads the single shared Config on every call, so changes to its fields affect all
 * later messages from any thread.
 */
package com.belroro.ads.utils

import android.graphics.Bitmap
import android.util.Log
import java.util.Arrays
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object AdLogUtils {
    private const val TAG = "LogUtils"
    @JvmStatic
    val config: Config by lazy {
        Config()
    }

    /**
     * Source-retention marker whose companion holds the Log priority constants that are passed to
     * Log.println as the type.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TYPE {
        companion object {
            /**
             * Priority constant for the println method.
             */
            const val V = Log.VERBOSE

            const val D = Log.DEBUG

            const val I = Log.INFO

            const val W = Log.WARN

            const val E = Log.ERROR

            const val A = Log.ASSERT
        }
    }

    class Config {
        /**
         * When false, log returns before capturing the stack or formatting anything.
         */
        var logSwitch = true
        /**
         * Number of stack frames printed, starting at the caller; zero or less prints none.
         */
        var stackDeep = 1
        /**
         * Extra frames to skip above the caller, for when these methods are called through another
         * wrapper.
         */
        var stackOffset = 0
    }


    @JvmStatic
    fun vTag(tag: String, vararg contents: Any?) {
        log(TYPE.V, tag, *contents)
    }

    /**
     * Send a [.D] log message.
     *
     * @param contents The message you would like logged.
     */
    @JvmStatic
    fun dTag(tag: String, vararg contents: Any?) {
        log(TYPE.D, tag, *contents)
    }

    /**
     * Send an [.I] log message.
     *
     * @param contents The message you would like logged.
     */
    @JvmStatic
    fun iTag(tag: String, vararg contents: Any?) {
        log(TYPE.I, tag, *contents)
    }

    /**
     * Send a [.W] log message.
     *
     * @param contents The message you would like logged.
     */
    @JvmStatic
    fun wTag(tag: String, vararg contents: Any?) {
        log(TYPE.W, tag, *contents)
    }

    /**
     * Send an [.E] log message.
     *
     * @param contents The message you would like logged.
     */
    @JvmStatic
    fun eTag(tag: String, vararg contents: Any?) {
        log(TYPE.E, tag, *contents)
    }

    @JvmStatic
    fun aTag(tag: String, vararg contents: Any?) {
        log(TYPE.A, tag, *contents)
    }

    @JvmStatic
    fun v(vararg contents: Any?){
        log(TYPE.V, TAG, *contents)
    }

    /**
     * Send a [.D] log message.
     *
     * @param contents The message you would like logged.
     */
    @JvmStatic
    fun d(vararg contents: Any?){
        log(TYPE.D, TAG, *contents)
    }

    /**
     * Send an [.I] log message.
     *
     * @param contents The message you would like logged.
     */
    @JvmStatic
    fun i(vararg contents: Any?){
        log(TYPE.I, TAG, *contents)
    }

    /**
     * Send a [.W] log message.
     *
     * @param contents The message you would like logged.
     */
    @JvmStatic
    fun w(vararg contents: Any?){
        log(TYPE.W, TAG, *contents)
    }

    /**
     * Send an [.E] log message.
     *
     * @param contents The message you would like logged.
     */
    @JvmStatic
    fun e(vararg contents: Any?){
        log(TYPE.E, TAG, *contents)
    }

    @JvmStatic
    fun a(vararg contents: Any?){
        log(TYPE.A, TAG, *contents)
    }

    private fun log(
        type: Int,
        tag: String,
        vararg contents: Any?
    ) {
        if (!config.logSwitch) return
        // Frame 0 is log itself and frame 1 the public forwarding method, so index 2 is the method
        // that called it; stackOffset moves further out. The index must stay below the stack
        // depth, or reading stackTrace[index] throws.
        val stackTrace = Throwable().stackTrace
        val index = 2 + config.stackOffset
        val threadName = Thread.currentThread().name
        val msg = contentToString(*contents)
        val targetElement = stackTrace[index]
        val fileName = getFileName(targetElement)
        Log.println(
            type, tag, "FileName: " + fileName + " , ThreadName: " + threadName + "\n" +
                    "=====================================================================================\n" +
                    getStackTraceInfo(stackTrace, index) +
                    "||===================================================================================\n" +
                    msg + "=====================================================================================\n"
        )
    }

    private fun getStackTraceInfo(
        stackTrace: Array<StackTraceElement>,
        baseIndex: Int
    ): String {
        if (config.stackDeep <= 0) return ""
        if (config.stackDeep == 1) return "|| at ${stackTrace[baseIndex]}\n"
        val sb = StringBuilder()
        // Caps the range at the stack size; for example, stackDeep 3, baseIndex 2 and 4 frames
        // gives end 4, printing frames 2 and 3 only.
        val end = stackTrace.size.coerceAtMost(config.stackDeep + baseIndex)
        for (index in baseIndex until end) sb.append("|| at ").append(stackTrace[index])
            .append("\n")
        return sb.toString()
    }

    private fun contentToString(vararg contents: Any?): String {
        // With no arguments the body is empty, so the closing separator follows the frame lines
        // directly.
        if (contents.isEmpty()) return ""
        val sb = StringBuilder()
        // Each argument becomes a line like "|| [0] text", keeping its position in the call.
        contents.forEachIndexed { index, any ->
            sb.append("|| [").append(index).append("] ").append(format(any)).append("\n")
        }
        return sb.toString()
    }

    /**
     * Arrays go through Arrays.toString so their elements print, throwables print their full stack
     * trace, and bitmaps add size and state.
     */
    private fun format(any: Any?) = when {
        any == null -> "null"
        any is String -> any
        any is Throwable -> Log.getStackTraceString(any)
        any is Bitmap -> "$any{ width = ${any.width} , height = ${any.height} , isRecycled = ${any.isRecycled} , isMutable = ${any.isMutable} }"
        any is Array<*> -> Arrays.toString(any)
        any is LongArray -> Arrays.toString(any)
        any is IntArray -> Arrays.toString(any)
        any is ShortArray -> Arrays.toString(any)
        any is ByteArray -> Arrays.toString(any)
        any is CharArray -> Arrays.toString(any)
        any is BooleanArray -> Arrays.toString(any)
        any is DoubleArray -> Arrays.toString(any)
        any is FloatArray -> Arrays.toString(any)
        else -> any.toString()
    }.let {
        // Multi-line values get each continuation line prefixed with "||     " so they stay inside
        // the frame; for example, "a\nb" becomes "a\n||     b".
        if (!it.contains('\n')) return@let it
        buildString {
            val split = it.split("\n")
            val iterator = split.iterator()
            append(iterator.next())
            while (iterator.hasNext())
                append("\n||     ").append(iterator.next())
        }
    }

    /**
     * Prefers the element's source file name; otherwise it takes the last dotted segment of the
     * class name, cuts anything from '$' on and adds ".java", so "com.x.Foo$Bar" gives "Foo.java".
     */
    private fun getFileName(targetElement: StackTraceElement) =
        targetElement.fileName ?: targetElement.className.split(".").toTypedArray().let {
            var className = if (it.isNotEmpty()) it[it.size - 1] else targetElement.className
            val index = className.indexOf('$')
            if (index != -1) className = className.substring(0, index)
            "$className.java"
        }
}
