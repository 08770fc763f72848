/*
 * Holds a login status code, a third-party authorization flag and a message, all private and
 * filled through setters after the empty constructor.
 */
package com.zendera.rili.event;

public class LoginEvent {

    //  登录状态码
    private String loginCode;
    //  第三方授权是否成功
    private boolean isAuthSucess;
    //  登录信息
    private String msg;

    /**
     * Leaves both strings null and the flag false until the setters run.
     */
    public LoginEvent() {
    }

    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public boolean isAuthSucess() {
        return isAuthSucess;
    }

    public void setAuthSucess(boolean authSucess) {
        isAuthSucess = authSucess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints null strings as the word null inside the quotes, for example loginCode='null'.
        return "LoginEvent{" +
                "loginCode='" + loginCode + '\'' +
                ", isAuthSucess=" + isAuthSucess +
                ", msg='" + msg + '\'' +
                '}';
    }
}
