// Stand-in for the feed SDK (not served): the host's account implementation.
package com.raltarel.core.account;

import android.content.Context;

public interface IAccountManager {

    boolean isLogin();

    Account getAccount();

    void login(Context context);
}
