package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.solsavo.scm_mobile.Login.controller.Splash_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 2: the resource pipeline: the launcher opens with the app's theme and its layout from src/main/res. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void splashOpensWithTheAppThemeAndItsLayout() throws PackageManager.NameNotFoundException {
        try (AppRunner app = new AppRunner()) {
            Splash_Screen splash = app.launch(Splash_Screen.class, null);

            ActivityInfo info = splash.getPackageManager().getActivityInfo(splash.getComponentName(), 0);
            assertEquals(R.style.AppTheme, info.getThemeResource());
            assertNotNull(splash.findViewById(R.id.splish_logo));
        }
    }
}
