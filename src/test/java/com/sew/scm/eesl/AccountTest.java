package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.IndexedRecord;
import app.payment.CreditCardFragment;
import app.payment.PaymentMethodFragment2;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

import com.solsavo.scm_mobile.myaccount.controller.MyAccountProfileFragment;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
        assertEquals("asha.new@example.com", app.server.lastRequest("Account/UpdatePrimaryEmail").param("EmailID"));
    }

    /**
     * Gives the signed-in user's role the rights, as the app stores them from GetAllUrlInfo's
     * GetReadRightRoleData (the stand-in's urls.json sends none, so every right reads as missing).
     */
    private static void grant(String... rights) {
        String role = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).getString(AppConfig.utils.getRoleIdKey());
        List<IndexedRecord> records = new ArrayList<>();
        for (String right : rights) {
            IndexedRecord record = new IndexedRecord();
            record.setValue1(role);
            record.setValue2(right);
            records.add(record);
        }
        // Room refuses the main thread (LoginParser saves them on its request's thread).
        Thread save = new Thread(() -> ScmDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveEntries(records));
        save.start();
        try {
            save.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        GlobalAccess.getInstance().resetAccessSet();
    }

    private static int rows(Fragment list) {
        RecyclerView recycler = list.getView().findViewById(R.id.lv_payment_detail);
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    private PaymentMethodFragment2 paymentList(Myaccount_Screen screen) {
        app.idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentMethodFragment2 && f.isResumed()) return (PaymentMethodFragment2) f;
        }
        return null;
    }

    /** The long-press area (ll_payment_row) of the payment row that shows the text. */
    private static View rowOf(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).findViewById(R.id.ll_payment_row);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View row = rowOf(((android.view.ViewGroup) view).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** Presses a dialog button (the dialog hands the click on through the main looper). */
    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        app.idle();
    }

    @Test
    public void cardIsAddedListedAndDeleted() {
        grant("MyAccount.PaymentInformation.AddPaymentButton.EditOnly", "MyAccount.PaymentInformation.DeleteIcon.EditOnly");
        Myaccount_Screen screen = openSection(16);
        PaymentMethodFragment2 list = paymentList(screen);
        app.await(() -> rows(list) == 1, 10000);

        list.getView().findViewById(R.id.ll_paymentmethod).performClick();
        app.idle();
        CreditCardFragment card = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == CreditCardFragment.class) card = (CreditCardFragment) f;
        }
        assertNotNull(card);
        card.nameOnCardInput.setText("Asha Rao");
        card.cardNumberInput.setText("4111111111111111");
        card.expiryDateText.setText("12/30");
        card.cvvInput.setText("123");
        screen.findViewById(R.id.button_addCard).performClick();
        app.await(() -> app.server.lastRequest("Account/AddCreditCard") != null
                && ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        AlertDialog added = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppRunner.texts(added.getWindow().getDecorView()).contains("Your card has been added."));
        press(added, DialogInterface.BUTTON_POSITIVE);

        PaymentMethodFragment2 after = paymentList(screen);
        app.await(() -> rows(after) == 2, 10000);
        assertTrue(AppRunner.texts(after.getView()).contains("************1111"));

        // The card row: a long press offers delete, then a confirmation.
        View cardRow = rowOf(after.getView(), "************1111");
        assertNotNull(cardRow);
        cardRow.performLongClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        app.await(() -> app.server.lastRequest("Account/DeleteBankOrCard") != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        assertTrue(app.server.lastRequest("Account/DeleteBankOrCard").param("PaymentID").endsWith("1111"));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        app.await(() -> rows(after) == 1, 10000);
    }

    /** The switch of the marketing preference row titled name, once the list shows it. */
    private CompoundButton preferenceSwitch(Myaccount_Screen screen, String name) {
        app.await(() -> screen.getSupportFragmentManager().findFragmentByTag("marketingpref_fragment").getView() != null
                && AppRunner.texts(screen.getSupportFragmentManager().findFragmentByTag("marketingpref_fragment").getView()).contains(name), 10000);
        View title = findText(screen.getSupportFragmentManager().findFragmentByTag("marketingpref_fragment").getView(), name);
        return ((View) title.getParent()).findViewById(R.id.sw_marketing_list);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void marketingPreferenceIsSavedAndReadBack() {
        grant("MyAccount.MarketingPrefrence.SaveButton.EditOnly");
        Myaccount_Screen screen = openSection(17);
        assertTrue(preferenceSwitch(screen, "Energy saving tips").isChecked());
        CompoundButton offers = preferenceSwitch(screen, "Offers and rebates");
        assertFalse(offers.isChecked());

        offers.setChecked(true);
        screen.getSupportFragmentManager().findFragmentByTag("marketingpref_fragment").getView().findViewById(R.id.bt_submit).performClick();
        app.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your marketing preferences have been saved."), 10000);
        assertEquals("1,2", app.server.lastRequest("Account/SetMarketingPreference").param("PreferenceIds"));

        Myaccount_Screen again = openSection(17);
        assertTrue(preferenceSwitch(again, "Offers and rebates").isChecked());
        assertTrue(preferenceSwitch(again, "Energy saving tips").isChecked());
    }
}
