/*
 * Same shape as BaseLoginSucessEvent: one isLogin flag fixed when built.
 */
package com.zendera.rili.event;

public class LoginSucessEvent {
    private boolean isLogin;

    public LoginSucessEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
