package com.pelnono.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelnono.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/**
 * The app's start (README, "Start"): the shop server stand-in and the launcher SplashActivity
 * under Robolectric. After the splash it prints the activity shown with its visible texts and
 * writes the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = ShopServer.configuredPort(new File("src/main/assets/jancart_api.properties"));
        ShopServer server = new ShopServer(port, new File("stubs/shop-server/seed.json")).start();
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
            splash.pause().stop().destroy();
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // give the screen's requests time to be answered
            settle(5000);
            System.out.println("Activity shown: " + shown.getClass().getName());
            System.out.println("Visible texts: " + ShopTest.visibleTexts(shown));
            View screen = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            // frames a second apart: the views laid out in the first load their images, which fade in
            for (int frame = 0; frame < 3; frame++) {
                screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                screen.layout(0, 0, 1080, 1920);
                screen.draw(new Canvas(bitmap));
                settle(1000);
            }
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getPath());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper, its clock going with the time the network threads take. */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
