/*
 * Starts the app host before each test, launches the app, and checks that its first activity is
 * the login screen with its three expected texts. It then sizes and lays out that window's root
 * view, renders it into a bitmap, and writes the bitmap to disk as a PNG.
 */
package com.elrania.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elrania.android.view.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: runs the app under Robolectric from its launcher, prints the texts on the first screen and saves
 * a picture of it to target/first-screen.png. README: mvn -B test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void appStartsAtTheLoginScreen() throws Exception {
        Activity activity = AppHost.launch();
        assertTrue(activity instanceof LoginActivity);

        View root = activity.getWindow().getDecorView();
        List<String> texts = AppHost.texts(root);
        System.out.println("First screen (" + activity.getClass().getSimpleName() + "): " + texts);
        // Each assertion uses the whole list as its message, so a failure shows every text that
        // was found.
        assertTrue(texts.toString(), texts.contains("Email"));
        assertTrue(texts.toString(), texts.contains("Password"));
        assertTrue(texts.toString(), texts.contains("Log In"));

        // EXACTLY specs pin the root to 1080 by 1920. Measure must come before layout, and layout
        // before draw, or the views have no size to paint.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        File png = new File("target/first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false when encoding fails. PNG is lossless, so the quality argument
            // of 100 is ignored.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Saved " + png.getAbsolutePath());
        // Unlike the earlier instanceof check, this also fails for a subclass of LoginActivity.
        assertEquals(LoginActivity.class, activity.getClass());
    }
}
