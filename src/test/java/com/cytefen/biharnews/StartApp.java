/*
 * Reuses MainActivityTest's start and closeAd, so the screen it captures is the same state the
 * online tests check. It then renders the window's decor view into an ARGB bitmap and prints what
 * a user would see first.
 */
package com.cytefen.biharnews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric as a user opens it: waits through "please wait...", closes the
 * stand-in ad, prints what the main screen shows and writes target/screenshot.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws InterruptedException, IOException {
        MainActivity activity = MainActivityTest.start(true);
        MainActivityTest.closeAd();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        System.out.println("Rows: " + MainActivityTest.rows(activity));
        View screen = activity.getWindow().getDecorView();
        // The decor view has its size from the layout pass in setup(); a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw produce real pixels under
        // Robolectric.
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against Maven's working directory, so the file lands in that
        // module's target folder, which exists once the build has compiled the tests.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
