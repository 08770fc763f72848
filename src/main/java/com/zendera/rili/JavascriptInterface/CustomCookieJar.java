/*
 * Keeps OkHttp cookies in memory for one jar instance. Saving replaces any stored cookie with the
 * same name, domain and path, and keeps only cookies that have not expired. Loading returns the
 * stored cookies that match the request URL. Each response's cookie list is also copied into a
 * static field, so other code can read the last response's cookies through getCookies without
 * holding the jar.
 */
package com.zendera.rili.JavascriptInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CustomCookieJar implements CookieJar {
    private final List<Cookie> allCookies = new ArrayList<>();

    private static List<Cookie> cookies;

    public static List<Cookie> getCookies (){
        if(null == cookies){
            // Returns a new empty list until the first response is saved, so callers never get
            // null.
            return  new ArrayList<Cookie>();
        }
        return cookies;
    }

    public static void setCookies(List<Cookie> cookies) {
        CustomCookieJar.cookies = cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie newCookie : cookies) {
            for (Iterator<Cookie> it = allCookies.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(newCookie.name())
                        && old.domain().equals(newCookie.domain())
                        && old.path().equals(newCookie.path())) {
                    it.remove();
                }
            }
            // The expiry check runs after removal. A response cookie that has already expired
            // therefore deletes the stored cookie and adds nothing in its place.
            if (newCookie.expiresAt() > System.currentTimeMillis()) {
                allCookies.add(newCookie);
            }
        }
        setCookies(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : allCookies) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
