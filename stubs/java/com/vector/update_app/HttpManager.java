/*
 * Stand-in for the app-update library's HttpManager: the network access UpdateAppManager uses,
 * implemented by the app.
 */
package com.vector.update_app;

import java.io.File;

public interface HttpManager {

    /** Hears how a download ended. It may be called on any thread. */
    interface FileCallback {

        /** The download is complete; file is the saved copy. */
        void onResponse(File file);

        /** The download failed; error says why. */
        void onError(String error);
    }

    /**
     * Downloads url and saves its body as the file fileName in the folder path (made if missing),
     * then calls callback.onResponse with that file, or callback.onError.
     */
    void download(String url, String path, String fileName, FileCallback callback);
}
