// Stand-in for Huawei HMS Account Kit (a sign-in service, not served by any registry): no Huawei ID can sign in
// here, so every sign-in answers "not signed in".
package com.huawei.hms.support.account;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;

public final class AccountAuthManager {
    private AccountAuthManager() {}

    public static AccountAuthService getService(Activity activity, Object authParams) {
        return new AccountAuthService();
    }

    public static final class AccountAuthService {
        public Task<AuthAccount> silentSignIn() {
            return Task.forException(new IllegalStateException("2002: the Huawei ID is not signed in"));
        }
    }

    public static final class AuthAccount {
        public String getDisplayName() {
            return null;
        }
    }
}
