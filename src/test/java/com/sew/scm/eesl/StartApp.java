/*
 * Runs the whole app start under Robolectric with native graphics and reports where it ends.
 * AppRunner launches the launcher activity, and the class name and every text of the reached
 * screen's decor view go to standard output. A picture of that view is then written to disk, and
 * try-with-resources closes the runner even when a step throws.
 */
package com.sew.scm.eesl;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app's launcher activity through the manifest against the stand-in
 * server, follows the screens it opens, prints the texts of the one it reaches and saves target/screen.png.
 * Left out of the test suite by the surefire excludes; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Activity screen = app.launchApp();
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : AppRunner.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            // The texts are printed before the picture is saved, so a failed save still leaves
            // them in the output.
            AppRunner.screenshot(screen.getWindow().getDecorView(), "target/screen.png");
            System.out.println("Picture: target/screen.png");
        }
    }
}
