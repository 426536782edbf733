/*
 * Drives sign-in, a dashboard tile and the side menu through AppRunner on a 360 x 740 dp phone
 * configuration, drawn with native graphics so real layout sizes exist. Every tap first surveys
 * the window it lands in, so a layout fault fails the test at the step that showed it.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.dashboard.controller.Dashboard_Screen;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;

import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The way in from the start on a phone of 360 x 740 dp, by touch, as the screens are drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest {
    /** A touch that first checks the window it lands in: no control or text at 0 px, off the screen or covered. */
    private static final Consumer<View> TOUCH = view -> {
        // The root view is surveyed so the whole window counts, not just the tapped control; an
        // empty list means no faults were found.
        assertEquals(Collections.emptyList(), Survey.faults(view.getRootView()));
        Survey.tap(view);
    };

    @Test
    public void signInATileAndTheSideMenuWorkByTouch() {
        try (AppRunner app = new AppRunner()) {
            Activity dashboard = app.signIn("demo", "Demo@1234", TOUCH);
            assertEquals(Dashboard_Screen.class, dashboard.getClass());

            Activity billing = app.openTile(dashboard, R.string.rupee_billing, TOUCH);
            assertEquals(Billing_Screen.class, billing.getClass());
            // The billing screen is surveyed again once it is open, since the tap's check only
            // covered the window before the tap.
            assertEquals(Collections.emptyList(), Survey.faults(Survey.top(billing)));

            app.returnTo(dashboard);
            // With the side menu open, the menu is what the user sees and touches.
            View menu = ((Dashboard_Screen) dashboard).getSideMenu().getSlidingMenu();
            Activity preferences = app.fromSideMenu((Dashboard_Screen) dashboard, R.id.iv_setting_dots,
                    R.id.linear_layout_notification_prefernce, view -> {
                        // While the sliding menu is visible it lies over the dashboard, so only
                        // the menu is surveyed; once it is hidden, the tapped view's whole window
                        // is surveyed.
                        View seen = menu.getVisibility() == View.VISIBLE ? menu : view.getRootView();
                        assertEquals(Collections.emptyList(), Survey.faults(seen));
                        Survey.tap(view);
                    });
            // A null here would mean the menu entry started no screen.
            assertNotNull(preferences);
            assertEquals(Notification_Prefernce_Activity.class, preferences.getClass());
            assertEquals(Collections.emptyList(), Survey.faults(Survey.top(preferences)));
        }
    }
}
