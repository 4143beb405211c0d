/*
 * Stand-in for the OkGo 2.x library's PersistentCookieStore: the cookies servers set, kept in the
 * application's SharedPreferences so that every instance sees the same cookies.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {

    private static final String PREFS = "okgo_cookie";

    /** Every stored cookie that has not expired. */
    public List<Cookie> getAllCookie() {
        List<Cookie> cookies = new ArrayList<>();
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return cookies;
        }
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String domain = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            Cookie cookie = Cookie.parse(HttpUrl.parse("http://" + domain + "/"), String.valueOf(entry.getValue()));
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /** Stores the cookies of an answer; an expired one removes the stored cookie it names. */
    public void saveCookies(List<Cookie> cookies) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                editor.putString(key, cookie.toString());
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** The stored cookies that go with a request to url. */
    public List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : getAllCookie()) {
            if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /** The application's cookie preferences, or null before OkGo.init. */
    private static SharedPreferences prefs() {
        Context context = OkGo.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
