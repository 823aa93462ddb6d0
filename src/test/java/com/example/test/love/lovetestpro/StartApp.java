/*
 * Starts the app as a launcher would against StubServer, then follows the splash's own intent into
 * MainActivity and saves a PNG of each screen. NATIVE graphics mode lets drawing into a Bitmap
 * produce real pixels.
 */
package com.example.test.love.lovetestpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.example.test.love.lovetestpro.activity.MainActivity;
import com.example.test.love.lovetestpro.activity.Splesh_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.StubServer;

/**
 * The start command (see README): does the host's part only. It launches the launcher activity as
 * Android would, follows the intent it starts, and writes screenshots of both screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        try {
            Activity splash = Robolectric.buildActivity(Splesh_activity.class).setup().get();
            screenshot(splash, "target/screen-splash.png");
            // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can
            // still take it below.
            TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                    || !Splesh_activity.exitmodelArrayList.isEmpty());
            // This covers the two-second delay before the splash starts MainActivity.
            TestSupport.idleFor(2000);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // This lets posted work such as the stub ad loads fill the screen before it is drawn.
            TestSupport.idleFor(500);
            screenshot(main, "target/screen-main.png");
        } finally {
            StubServer.stop();
        }
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the activity must already be set up.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(path).getAbsolutePath());
    }
}
