/*
 * Sets up the OkGo HTTP library and Universal Image Loader once, when the app process starts, and
 * offers static helpers that show a URL or drawable resource in an ImageView.
 */
package com.example.dell.teacher.AppLication;

import android.app.Application;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.init(this);
        // Universal Image Loader must be initialised before any displayImage call, so the helpers
        // below rely on this running first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** 加载网络图片 */
    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /** 加载本地图片 */
    public static void displayFromDrawable(int imageId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + imageId, imageView);
    }
}
