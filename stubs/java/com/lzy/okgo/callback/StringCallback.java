/*
 * Stand-in for the OkGo 2.x library's StringCallback: receives a request's answer body as text.
 * Every method is called on the main thread.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** The server answered with a 2xx status; s is the whole body. */
    public abstract void onSuccess(String s, Call call, Response response);

    /** The request failed; response is null when no answer arrived. */
    public void onError(Call call, Response response, Exception e) {
        Log.w("OkGo", "request failed: " + (call != null ? call.request().url() : ""), e);
    }

    /** The form body has been sent: bytes sent, bytes in all, fraction done, bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
