/*
 * Stand-in for the app-update library's UpdateAppManager. Installing an app needs a device, so
 * update() downloads the file at the update URL through the HttpManager into the activity's cache
 * folder and shows a dialog with the file's name and size, or with the error.
 */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import java.io.File;

public class UpdateAppManager {

    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
    }

    public void update() {
        String fileName = Uri.parse(updateUrl).getLastPathSegment();
        if (fileName == null) {
            fileName = "update.apk";
        }
        httpManager.download(updateUrl, activity.getCacheDir().getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onResponse(File file) {
                showDialog("下载完成", file.getName() + "\n" + Formatter.formatFileSize(activity, file.length()));
            }

            @Override
            public void onError(String error) {
                showDialog("下载失败", error);
            }
        });
    }

    private void showDialog(final String title, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    public static class Builder {

        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;

        /** The activity the dialog shows over; its cache folder receives the download. */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /** The address of the file to download. */
        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
