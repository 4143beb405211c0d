/*
 * Unlike a device launcher, it also polls for up to 5 seconds, idling the main looper every 20 ms,
 * until OkGo has no running calls, so the screen is drawn after the app's requests end.
 */
package com.example.dell.teacher.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.dell.teacher.Activity.StartActivity;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Stand-in for the Android host's launcher: starts the app's launcher activity in Robolectric,
 * lets the 3-second splash run, follows the screen it opens, prints which activity is shown and
 * saves that screen as target/start.png. Run by `mvn -q test -Pstart`; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    @Test
    public void start() throws Exception {
        Activity shown = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
        }
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0) break;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Shown: " + shown.getClass().getName());
        View decor = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
