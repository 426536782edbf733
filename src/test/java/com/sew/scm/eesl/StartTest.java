/*
 * Robolectric tests drive the app's launch chain through an AppRunner, which owns the scripted
 * server. Each test then checks the screen it reaches, the requests the server logged, the dialogs
 * shown and the activities started. Server modes are set with set() before launching, so the
 * startup requests already see them.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.solsavo.scm_mobile.Login.controller.Login_ScreenNew;
import com.solsavo.scm_mobile.Login.controller.Splash_Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start chain from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Created fresh for each test; its server field holds the request log that the assertions
     * read.
     */
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so each runner is closed before the
        // next test creates its own.
        app.close();
    }

    @Test
    public void launcherReachesLoginWithServerLabels() {
        // launchApp returns the activity the chain ends on; with no modes set, that must be the
        // login screen.
        Activity screen = app.launchApp();

        assertTrue(screen.getClass().getName(), screen instanceof Login_ScreenNew);
        // A non-null last request proves the labels call and the site-status call were both made
        // during startup.
        assertNotNull(app.server.lastRequest("Multilingual/LoadApplicationLabels"));
        assertNotNull(app.server.lastRequest("UserLogin/GetSiteStatus"));
        // "Pay Bill" is the server's text for the label Prelogin_Module_PayBill.
        assertTrue(AppRunner.texts(screen.getWindow().getDecorView()).contains("Pay Bill"));
        // The login screen must receive the site-status result as an intent extra under this exact
        // key.
        assertNotNull(screen.getIntent().getSerializableExtra("maintainanceDataEntity"));
    }

    @Test
    public void downloadedLabelsRunTheChainOnce() {
        app.launchApp();

        assertNotNull(app.server.lastRequest("Multilingual/LoadApplicationLabels"));
        // Counting by path suffix checks that the labels download does not restart the chain; a
        // second feature or site-status call would make a count of 2.
        assertEquals(1, app.server.requests().stream().filter(r -> r.path.endsWith("GetSetFeature")).count());
        assertEquals(1, app.server.requests().stream().filter(r -> r.path.endsWith("GetSiteStatus")).count());
    }

    @Test
    public void siteUnderMaintenanceShowsTheMaintenanceDialog() throws PackageManager.NameNotFoundException {
        // With siteStatus=down, the server picks the "down" entry of its site-status data, so the
        // chain stops on the splash screen.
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

    @Test
    public void updateWithoutTheStoreAppOpensTheStoreWebPage() {
        // forceUpgrade=on copies the upgrade version into the version answer, which makes the
        // splash screen ask for an update.
        app.server.set("forceUpgrade", "on");
        // No app here opens market: links; a browser opens the store's web page.
        Application application = RuntimeEnvironment.getApplication();
        // With checking on, starting an intent that nothing resolves throws, so a market: link
        // fails and only the web intent registered below can open.
        shadowOf(application).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + application.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(web, browser);

        Splash_Screen splash = app.launch(Splash_Screen.class, null);
        // Polls until the update alert is showing, with 15000 as the limit given to await.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-thread work so the activity start triggered by the click is
        // recorded before it is read.
        app.idle();

        Intent opened = shadowOf(application).getNextStartedActivity();
        assertEquals(web.getData(), opened.getData());
        // After opening the store page, the splash screen must be finishing.
        assertTrue(splash.isFinishing());
    }
}
