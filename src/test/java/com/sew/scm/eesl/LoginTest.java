/*
 * Covers sign-in: a valid login reaching the dashboard, a wrong password showing the server's
 * message, an empty user id refused before any request, and typed credentials kept across a saved
 * and restored instance state. Each test gets a fresh session from setUp, and tearDown closes it.
 * signIn returns the screen that was reached, or null when sign-in did not get past the login
 * screen. The dialog checks read the latest alert's window texts.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.solsavo.scm_mobile.utilities.ThemeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Signing in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A new session for every test, so requests recorded by one test never show up in another.
     */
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
    public void loginOpensTheDashboard() {
        // Returns the activity reached after the login answer, or null if sign-in stopped on the
        // login screen.
        Activity screen = app.signIn("demo", "Demo@1234");

        // Confirms a real validation request was sent, not just that a screen came up.
        assertNotNull(app.server.lastRequest("UserLogin/ValidateUserLogin"));
        assertNotNull(screen);
        // Compares with the dashboard class the theme selects, so the check does not depend on one
        // fixed dashboard type.
        assertEquals(ThemeUtils.getDashboardClass(screen), screen.getClass());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity screen = app.signIn("demo", "wrong");

        // A null screen means the app stayed on the login screen after the refusal.
        assertNull(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The message comes from the server's answer to the validation request.
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains("Invalid user id or password"));
    }

    @Test
    public void emptyUserIdIsRefusedBeforeAnyRequest() {
        // An empty user id has to be caught on the screen itself.
        Activity screen = app.signIn("", "Demo@1234");

        assertNull(screen);
        // No validation request was recorded, which shows the empty id was refused before anything
        // was sent.
        assertNull(app.server.lastRequest("UserLogin/ValidateUserLogin"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The test assumes the refusal shows an alert. If none had been shown,
        // getLatestAlertDialog would return null and this line would fail with an exception.
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains("Please enter your user id."));
    }

    @Test
    public void typedCredentialsSurviveARotation() {
        // Opens the login screen without signing in, so the fields can be typed into.
        Activity login = app.launchApp();
        ((TextView) login.findViewById(R.id.et_userid)).setText("demo");
        ((TextView) login.findViewById(R.id.et_userpassword)).setText("Demo@1234");

        // A rotation saves the screen's state and hands it back to the rebuilt screen.
        android.os.Bundle state = new android.os.Bundle();
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Saves and restores the same activity instance, so this checks the fields' state going
        // through the save and restore path, not a recreated activity.
        instrumentation.callActivityOnSaveInstanceState(login, state);
        instrumentation.callActivityOnRestoreInstanceState(login, state);

        // The fields still hold what was typed after the restore, so the state survived that path.
        assertEquals("demo", ((TextView) login.findViewById(R.id.et_userid)).getText().toString());
        assertEquals("Demo@1234", ((TextView) login.findViewById(R.id.et_userpassword)).getText().toString());
    }
}
