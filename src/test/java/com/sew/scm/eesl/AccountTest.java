package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solsavo.scm_mobile.myaccount.controller.MyAccountProfileFragment;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: my account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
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

    /** Opens my account at a sub-menu section, as SmartFormActivity's return to it does. */
    private Myaccount_Screen openSection(int subModuleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Myaccount_Screen.class);
        intent.putExtra("defaultSelectedSubModuleId", subModuleId);
        return app.launch(Myaccount_Screen.class, intent);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheServersDataAndAnEmailChangeReadsBack() {
        Myaccount_Screen screen = openSection(15);
        Fragment profile = screen.getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
        assertTrue(profile instanceof MyAccountProfileFragment);
        app.await(() -> text(profile, R.id.tv_custname).equals("Asha Rao"), 10000);
        assertEquals("asha.rao@example.com", text(profile, R.id.et_email));
        assertEquals("C1001", text(profile, R.id.tv_customernumber_detail));

        profile.getView().findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((TextView) dialog.findViewById(R.id.et_new_email)).setText("asha.new@example.com");
        dialog.findViewById(R.id.bt_submit).performClick();

        app.await(() -> text(profile, R.id.et_email).equals("asha.new@example.com"), 10000);
        assertEquals("100200300", app.server.lastRequest("Account/UpdatePrimaryEmail").param("AccountNumber"));
    }
}
