package com.sew.scm.eesl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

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
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
            Activity screen = app.launch(launcher, launch);
            for (int step = 0; step < 5; step++) {
                Activity current = screen;
                app.await(() -> current.isFinishing()
                        || org.robolectric.Shadows.shadowOf(current).peekNextStartedActivity() != null, 20000);
                Activity next = app.followNext(current);
                if (next == null) {
                    break;
                }
                screen = next;
                app.await(() -> true, 0);
            }
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : AppRunner.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            AppRunner.screenshot(screen.getWindow().getDecorView(), "target/screen.png");
            System.out.println("Picture: target/screen.png");
        }
    }
}
