/*
 * Carries one boolean, isLogin, fixed at construction and read through isLogin().
 */
package com.zendera.rili.event;

public class BaseLoginSucessEvent {
    private boolean isLogin;

    public BaseLoginSucessEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
