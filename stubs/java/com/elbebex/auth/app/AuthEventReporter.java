// Stand-in for the WiFi-key SSO SDK (not served): records nothing.
package com.elbebex.auth.app;

public class AuthEventReporter {
    public static final String EVENT_H5_PAGE_LOAD = "h5_page_load";
    public static final String EVENT_H5_LOAD_ERROR = "h5_load_error";
    public static final String EVENT_H5_LOGIN_SUCCESS = "h5_login_success";
    public static final String EVENT_H5_LOGIN_FAILED = "h5_login_failed";

    public static void report(String event) {
    }
}
