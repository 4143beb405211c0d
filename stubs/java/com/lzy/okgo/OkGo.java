/*
 * Stand-in for the OkGo 2.x HTTP library: the members this app calls. Requests are handed on to
 * one shared okhttp3 client; callbacks arrive on the main thread.
 */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {

    private static Application context;
    private static OkGo instance;

    private final OkHttpClient okHttpClient;

    private OkGo() {
        final PersistentCookieStore cookieStore = new PersistentCookieStore();
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.saveCookies(cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return cookieStore.loadCookies(url);
                    }
                })
                .build();
    }

    /** Remembers the application; called once from the application class. */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    /** The shared instance; made anew once its client's dispatcher has been shut down. */
    public static synchronized OkGo getInstance() {
        if (instance == null || instance.okHttpClient.dispatcher().executorService().isShutdown()) {
            instance = new OkGo();
        }
        return instance;
    }

    /** The shared client every request runs on (tests cancel its calls through its dispatcher). */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Starts a POST form request; T names the answer type as the callers write it. */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<T>(url);
    }
}
