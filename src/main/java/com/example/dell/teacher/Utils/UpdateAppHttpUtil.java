/*
 * Implements the update library's download hook with the OkHttp client held by OkGo. The request
 * runs asynchronously; on success the body is streamed into path/fileName, replacing any existing
 * file, and then the callback receives the File.
 */
package com.example.dell.teacher.Utils;

import com.lzy.okgo.OkGo;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新用的网络访问：下载新版本文件
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        Request request = new Request.Builder().url(url).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Concatenation gives the callback a non-null String even when the exception has
                // no message.
                callback.onError("" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A failing status closes the response to free its connection and reports the
                // code, for example 下载失败：404, without creating the file.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError("下载失败：" + response.code());
                    return;
                }
                File file = new File(path, fileName);
                // Creates missing parent folders so the copy does not fail on a new path.
                file.getParentFile().mkdirs();
                // try-with-resources closes the body stream even if the copy throws; an
                // IOException here leaves onResponse without calling the callback.
                try (InputStream in = response.body().byteStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                callback.onResponse(file);
            }
        });
    }
}
