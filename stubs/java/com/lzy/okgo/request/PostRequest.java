/*
 * Stand-in for the OkGo 2.x library's PostRequest: a form POST (url-encoded, or multipart when
 * asked) sent through okhttp3. With the system property api.server set (for example
 * http://127.0.0.1:8085) the request goes to that server, keeping the URL's path and query.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;

public class PostRequest<T> {

    private final String url;
    /** Form fields in the order given, each a {key, value} pair. */
    private final List<String[]> fields = new ArrayList<>();
    private Object tag;
    private boolean isMultipart;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            params(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /** Adds a field in place of any earlier value of the same key. */
    public PostRequest<T> params(String key, String value) {
        for (Iterator<String[]> it = fields.iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(key)) {
                it.remove();
            }
        }
        fields.add(new String[]{key, value == null ? "" : value});
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    /** true sends the form as multipart/form-data instead of url-encoded. */
    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /** Sends the request; the callback is called on the main thread. */
    public void execute(final StringCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(serverUrl(url)).tag(tag).post(countingBody(formBody(), callback)).build();
        } catch (IllegalArgumentException e) {
            deliver(() -> callback.onError(null, null, e));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(() -> callback.onError(call, response, e));
                    return;
                }
                if (response.isSuccessful()) {
                    deliver(() -> callback.onSuccess(body, call, response));
                } else {
                    deliver(() -> callback.onError(call, response, new IOException("HTTP " + response.code())));
                }
            }
        });
    }

    /** Multipart when asked and there is a field to send (a multipart body needs a part). */
    private RequestBody formBody() {
        if (isMultipart && !fields.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] field : fields) {
                builder.addFormDataPart(field[0], field[1]);
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (String[] field : fields) {
            builder.add(field[0], field[1]);
        }
        return builder.build();
    }

    /** Wraps body so that the callback's upProgress hears when it has been sent. */
    private RequestBody countingBody(final RequestBody body, final StringCallback callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long start = System.currentTimeMillis();
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                long total = buffer.size();
                sink.write(buffer, total);
                sink.flush();
                long speed = total * 1000 / Math.max(1, System.currentTimeMillis() - start);
                deliver(() -> callback.upProgress(total, total, 1f, speed));
            }
        };
    }

    /** The URL as written, or, with api.server set, the same path and query on that server. */
    private static String serverUrl(String url) {
        String server = System.getProperty("api.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    private static void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
