// Stand-in for Huawei HMS In-App Purchases (a billing service, not served by any registry): the user owns nothing
// unless a test says otherwise through setOwnedPurchasesForTest.
package com.huawei.hms.iap;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public final class Iap {
    private static List<String> ownedPurchases = new ArrayList<>();

    private Iap() {}

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }

    public static void setOwnedPurchasesForTest(List<String> purchases) {
        ownedPurchases = new ArrayList<>(purchases);
    }

    public static final class IapClient {
        /** The purchase data of each product the user owns. */
        public Task<List<String>> obtainOwnedPurchases() {
            return Task.forResult(new ArrayList<>(ownedPurchases));
        }
    }
}
