package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solsavo.scm_mobile.Outage.controller.OutageActivity;
import com.solsavo.scm_mobile.activity.SmartFormActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 11: outages (the list is filled only from the map's callback, which never fires here). */
@RunWith(RobolectricTestRunner.class)
public class OutageTest {
    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner();
        app.signIn("demo", "Demo@1234");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void reportOutageOpensTheConnectMeForm() {
        // As BottomMenuBuilder opens it (menu item 5).
        OutageActivity outages = app.launch(OutageActivity.class, new Intent(RuntimeEnvironment.getApplication(), OutageActivity.class));

        outages.findViewById(R.id.tv_report).performClick();

        Intent form = shadowOf(outages).peekNextStartedActivity();
        assertNotNull(form);
        assertEquals(SmartFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("CONNECT_ME", form.getStringExtra("module"));
        assertEquals("2", form.getBundleExtra("extras").getString("TopicType"));
        Activity opened = app.followNext(outages);
        assertTrue(opened instanceof SmartFormActivity);
    }
}
