/*
 * Checks that a server failure on the first start request still moves the splash screen on to the
 * login screen. A fresh runner is made before the test and closed after it. The failure is armed
 * before the splash launches, so it is already in place when the start chain calls that path.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solsavo.scm_mobile.Login.controller.Login_ScreenNew;
import com.solsavo.scm_mobile.Login.controller.Splash_Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still reads the same one; the wait gives up after 15000 ms.
        app.await(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Login_ScreenNew.class.getName(), next.getComponent().getClassName());
        // Sent from the error path, before any site status came.
        assertEquals(null, next.getSerializableExtra("maintainanceDataEntity"));
        // isFinishing turns true only once the splash has called finish, so this shows the splash
        // does not stay behind the login screen.
        assertTrue(splash.isFinishing());
    }
}
