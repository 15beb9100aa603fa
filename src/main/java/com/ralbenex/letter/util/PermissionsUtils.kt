/*
 * Runtime permission helper kept as one shared instance. chekPermissions stores the caller's
 * callback and calls passPermissons at once when every permission is granted; otherwise it asks
 * only for the missing ones under request code 100. The activity has to forward its
 * onRequestPermissionsResult here for the answer to reach the callback. For [CAMERA, RECORD_AUDIO]
 * with CAMERA already granted, only RECORD_AUDIO is requested.
 */
package com.ralbenex.letter.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 运行时权限：全部已授予时直接通过，否则申请缺少的权限
 */
class PermissionsUtils private constructor() {
    private val mRequestCode = 100
    /**
     * Only the latest callback is kept, so a second check started before the first answer arrives
     * receives that answer.
     */
    private var mPermissionsResult: IPermissionsResult? = null

    companion object {
        private val permissionsUtils = PermissionsUtils()

        fun getInstance(): PermissionsUtils = permissionsUtils
    }

    interface IPermissionsResult {
        fun passPermissons()

        fun forbitPermissons()
    }

    fun chekPermissions(context: Activity, permissions: Array<String>, permissionsResult: IPermissionsResult) {
        mPermissionsResult = permissionsResult
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissons()
        } else {
            ActivityCompat.requestPermissions(context, missing.toTypedArray(), mRequestCode)
        }
    }

    fun onRequestPermissionsResult(context: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != mRequestCode) return
        // An empty result array, as delivered when the request is interrupted, counts as refused.
        // One denial among several makes the whole request fail.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            mPermissionsResult?.passPermissons()
        } else {
            mPermissionsResult?.forbitPermissons()
        }
    }
}
