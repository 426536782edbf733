package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.solsavo.scm_mobile.Login.controller.Login_ScreenNew;
import com.solsavo.scm_mobile.Login.controller.Splash_Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start chain from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void launcherReachesLoginWithServerLabels() {
        Activity screen = app.launchApp();

        assertTrue(screen.getClass().getName(), screen instanceof Login_ScreenNew);
        assertNotNull(app.server.lastRequest("Multilingual/LoadApplicationLabels"));
        assertNotNull(app.server.lastRequest("UserLogin/GetSiteStatus"));
        // "Pay Bill" is the server's text for the label Prelogin_Module_PayBill.
        assertTrue(AppRunner.texts(screen.getWindow().getDecorView()).contains("Pay Bill"));
        assertNotNull(screen.getIntent().getSerializableExtra("maintainanceDataEntity"));
    }

    @Test
    public void downloadedLabelsRunTheChainOnce() {
        app.launchApp();

        assertNotNull(app.server.lastRequest("Multilingual/LoadApplicationLabels"));
        assertEquals(1, app.server.requests().stream().filter(r -> r.path.endsWith("GetSetFeature")).count());
        assertEquals(1, app.server.requests().stream().filter(r -> r.path.endsWith("GetSiteStatus")).count());
    }

    @Test
    public void siteUnderMaintenanceShowsTheMaintenanceDialog() throws PackageManager.NameNotFoundException {
        app.server.set("siteStatus", "down");

        Activity screen = app.launchApp();

        assertTrue(screen.getClass().getName(), screen instanceof Splash_Screen);
        // The resource pipeline: the launcher opens with the app's theme and its layout from src/main/res.
        ActivityInfo info = screen.getPackageManager().getActivityInfo(screen.getComponentName(), 0);
        assertEquals(R.style.AppTheme, info.getThemeResource());
        assertNotNull(screen.findViewById(R.id.splish_logo));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView subtitle = dialog.findViewById(R.id.tvSubTitle);
        assertEquals("Scheduled maintenance of the customer portal", subtitle.getText().toString());
    }
}
