package com.sew.scm.eesl;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: the dashboards, menus, logout and push messages. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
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
    public void probe() {
        Activity screen = app.signIn("demo", "Demo@1234");
        System.out.println("PROBE screen " + screen);
        for (Object r : app.server.requests()) System.out.println("PROBE req " + r);
        System.out.println("PROBE texts " + AppRunner.texts(screen.getWindow().getDecorView()));
    }
}
