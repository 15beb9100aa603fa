/*
 * Two helpers that run an async account or purchase query and report the outcome with a long
 * toast, saving state through ShareUtils on success. Login uses silent sign-in, marks the user as
 * logged in and stores the display name. The membership check treats any owned purchase as VIP.
 */
package com.ralbenex.letter

import android.app.Activity
import android.widget.Toast
import com.huawei.hms.iap.Iap
import com.huawei.hms.support.account.AccountAuthManager
import com.ralbenex.letter.util.ShareUtils

/**
 * 华为渠道：华为帐号登录与会员购买
 */
object Huawei {

    fun huaweiLogin(activity: Activity) {
        // Silent sign-in shows no login screen; on failure only the fail toast appears and stored
        // state is untouched.
        AccountAuthManager.getService(activity, null).silentSignIn()
            .addOnSuccessListener { account ->
                ShareUtils.setLogin(true)
                ShareUtils.setMemberName(account.displayName)
                Toast.makeText(activity, R.string.login_successful, Toast.LENGTH_LONG).show()
            }
            .addOnFailureListener {
                Toast.makeText(activity, R.string.login_fail, Toast.LENGTH_LONG).show()
            }
    }

    fun huaweiVip(activity: Activity) {
        // setIsVip is only ever set to true here; an empty result shows a toast and leaves an
        // earlier flag as it was.
        Iap.getIapClient(activity).obtainOwnedPurchases()
            .addOnSuccessListener { purchases ->
                if (purchases.isEmpty()) {
                    Toast.makeText(activity, R.string.not_opened_membership, Toast.LENGTH_LONG).show()
                } else {
                    ShareUtils.setIsVip(true)
                    Toast.makeText(activity, R.string.pay_success, Toast.LENGTH_LONG).show()
                }
            }
            .addOnFailureListener {
                Toast.makeText(activity, R.string.pay_fail, Toast.LENGTH_LONG).show()
            }
    }
}
