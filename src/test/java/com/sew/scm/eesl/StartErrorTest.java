package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.solsavo.scm_mobile.Login.controller.Login_ScreenNew;
import com.solsavo.scm_mobile.Login.controller.Splash_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A server error during the start chain (in its own class: a new process, as after a fresh install). */
@RunWith(RobolectricTestRunner.class)
public class StartErrorTest {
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
    public void serverErrorDuringTheChainGoesToLogin() {
        app.server.failNext("UserLogin/GetAllUrlInfo");

        Splash_Screen splash = app.launch(Splash_Screen.class, null);
        app.await(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Login_ScreenNew.class.getName(), next.getComponent().getClassName());
        // Sent from the error path, before any site status came.
        assertEquals(null, next.getSerializableExtra("maintainanceDataEntity"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serverOutOfReachOnTheLoginScreenShowsTheMessage() {
        Splash_Screen splash = app.launch(Splash_Screen.class, null);
        app.await(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
        // The server can no longer be reached when the login screen asks for the outage count.
        AppConfig.utils.setBaseUrl("http://127.0.0.1:1/");
        app.followNext(splash);

        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains(
                "We apologize for the inconvenience but the service is currently unavailable, please try again later."));
    }

    @Test
    public void serverOutOfReachAtTheStartShowsTheMessage() {
        // The version check, the chain's first request, cannot reach the server.
        AppConfig.utils.setBaseUrl("http://127.0.0.1:1/");
        app.launch(Splash_Screen.class, null);

        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("We apologize for the inconvenience but the service is currently unavailable, please try again later."), 15000);
    }

    @Test
    public void siteStatusWithoutRowsShowsTheMessage() {
        // The chain's last answer holds no status the splash can read.
        app.server.set("siteStatus", "empty");
        app.launch(Splash_Screen.class, null);

        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("We apologize for the inconvenience but the service is currently unavailable, please try again later."), 30000);
        assertNotNull(app.server.lastRequest("UserLogin/GetSiteStatus"));
    }
}
