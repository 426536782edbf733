/*
 * Drives the signed-in app through its My Account screens under Robolectric and checks each change
 * twice. It checks the request the app sent, read back from app.server by path, and what the
 * screens show afterwards, often after reopening them from the dashboard. Every test starts from
 * the activity that setUp's sign-in returns and reaches a section through myAccount and
 * openSection. Work on the main looper or in answer to the server is awaited through app.idle and
 * app.await rather than assumed. Dialogs are taken as the latest one the Robolectric shadows
 * recorded, so helpers capture the current alert before an action and wait for a different one.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.CheckBox;
import android.widget.EditText;

import app.payment.BankAccountFragment;
import app.payment.CreditCardFragment;
import app.payment.GuestUserFragment;
import app.payment.GuestUserFragment2;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import app.payment.PaymentMethodFragment2;
import app.payment.PaymentInfoUpdateFragment;
import app.payment.PaymentMethodFragment;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.adapters.smartform.SmartFormAdapter;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.myaccount.controller.GuestUserTermsAndCondition;


import com.solsavo.scm_mobile.myaccount.controller.MyAccountProfileFragment;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One runner per test, made in setUp and closed in tearDown; its server keeps the requests the
     * app sends, which the tests read back through lastRequest and requests.
     */
    private AppRunner app;
    /**
     * The activity the sign-in lands on; every navigation starts from it, through the My Account
     * tile or the side menu.
     */
    private Activity dashboard;

    @Before
    public void setUp() {
        // A fresh sign-in before each test, so no test depends on screens, dialogs or data another
        // test left behind.
        app = new AppRunner();
        dashboard = app.signIn("demo", "Demo@1234");
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed, so each runner is closed
        // either way.
        app.close();
    }

    /** From the dashboard's My Account tile, taps the menu's row (profile, payment, marketing preferences, guests). */
    private Myaccount_Screen openSection(int row) {
        // Each call taps the tile again and gets a new Myaccount_Screen, which is how the tests
        // reopen a section to read saved data back.
        Myaccount_Screen screen = myAccount();
        screen.findViewById(row).performClick();
        // Lets the fragment transaction started by the tap run before the caller looks the
        // fragment up by its tag.
        app.idle();
        return screen;
    }

    private static String text(Fragment fragment, int id) {
        // The id must name a TextView or a subclass; EditText is one, which is how the profile's
        // email field is read here.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheServersDataAndAnEmailChangeReadsBack() {
        Myaccount_Screen screen = openSection(R.id.ll_profile);
        Fragment profile = screen.getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
        assertTrue(profile instanceof MyAccountProfileFragment);
        // The name arrives with the profile's data, so waiting on it means the next two asserts
        // read a filled form rather than an empty one.
        app.await(() -> text(profile, R.id.tv_custname).equals("Asha Rao"), 30000);
        assertEquals("asha.rao@example.com", text(profile, R.id.et_email));
        assertEquals("C1001", text(profile, R.id.tv_customernumber_detail));

        // iv_edit opens the email dialog, which ShadowDialog then reports as the latest dialog.
        profile.getView().findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((TextView) dialog.findViewById(R.id.et_new_email)).setText("asha.new@example.com");
        dialog.findViewById(R.id.bt_submit).performClick();

        // The field changes only after the server's reply, so it is awaited; the request's EmailID
        // then shows the typed address is what the app sent.
        app.await(() -> text(profile, R.id.et_email).equals("asha.new@example.com"), 30000);
        assertEquals("asha.new@example.com", app.server.lastRequest("Account/UpdatePrimaryEmail").param("EmailID"));
    }

    private static int rows(Fragment list) {
        RecyclerView recycler = list.getView().findViewById(R.id.lv_payment_detail);
        // Gives -1 while no adapter is attached, so an await on an exact count, or on at least one
        // row, stays false until the list is bound.
        return recycler.getAdapter() == null ? -1 : recycler.getAdapter().getItemCount();
    }

    private PaymentMethodFragment2 paymentList(Myaccount_Screen screen) {
        // Settles pending transactions first, since the navigation that just ran may still be
        // replacing the list fragment.
        app.idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // When the manager holds more than one list instance, the resumed check picks the one
            // on screen; the first resumed match is returned, and null if none is resumed.
            if (f instanceof PaymentMethodFragment2 && f.isResumed()) return (PaymentMethodFragment2) f;
        }
        return null;
    }

    /** The long-press area (ll_payment_row) of the payment row that shows the text. */
    private static View rowOf(View view, String text) {
        // Matches the whole text exactly, depth first, and stops at the first match; the row area
        // is looked up from the matching label's parent.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).findViewById(R.id.ll_payment_row);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View row = rowOf(((android.view.ViewGroup) view).getChildAt(i), text);
                // A null from a subtree, whether no label matched or the label had no row area
                // beside it, lets the search go on to the next child.
                if (row != null) return row;
            }
        }
        return null;
    }

    /** Presses a dialog button (the dialog hands the click on through the main looper). */
    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Without this the button's listener has not run yet when the caller goes on to the next
        // dialog or request.
        app.idle();
    }

    @Test
    public void cardIsAddedListedAndDeleted() {
        // The server's data starts with one saved payment method, so the list is ready once it
        // shows one row.
        Myaccount_Screen screen = openSection(R.id.cv_payment_mode);
        PaymentMethodFragment2 list = paymentList(screen);
        app.await(() -> rows(list) == 1, 30000);

        // AddCreditCard being recorded at all shows this number and code passed the app's own
        // checks.
        AlertDialog added = addCard(screen, cardForm(screen), "4111111111111111", "123");
        assertNotNull(app.server.lastRequest("Account/AddCreditCard"));
        assertTrue(AppRunner.texts(added.getWindow().getDecorView()).contains("Your card has been added."));
        press(added, DialogInterface.BUTTON_POSITIVE);

        // The list is looked up again after OK; its count moves from one to two only once the new
        // card is read back.
        PaymentMethodFragment2 after = paymentList(screen);
        app.await(() -> rows(after) == 2, 30000);
        // The new card is listed masked down to its last four digits.
        assertTrue(AppRunner.texts(after.getView()).contains("************1111"));

        // The card row: a long press offers delete, then a confirmation.
        View cardRow = rowOf(after.getView(), "************1111");
        assertNotNull(cardRow);
        // The long press opens an options dialog whose negative button chooses delete; the
        // confirmation that follows is accepted with its positive button.
        cardRow.performLongClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The request alone is not enough: the result alert comes after the reply, and until then
        // the latest alert is still the confirmation.
        app.await(() -> app.server.lastRequest("Account/DeleteBankOrCard") != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30000);
        // The card is named to the server by a PaymentID whose end matches the card's last four
        // digits.
        assertTrue(app.server.lastRequest("Account/DeleteBankOrCard").param("PaymentID").endsWith("1111"));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The count falls back to one only after the list is loaded again without the deleted
        // card.
        app.await(() -> rows(after) == 1, 30000);
    }

    /** The switch of the marketing preference row titled name, once the list shows it. */
    private CompoundButton preferenceSwitch(Myaccount_Screen screen, String name) {
        // Waits both for the fragment's view and for the named row, because the preferences fill
        // in after the fragment is shown.
        app.await(() -> screen.getSupportFragmentManager().findFragmentByTag("marketingpref_fragment").getView() != null
                && AppRunner.texts(screen.getSupportFragmentManager().findFragmentByTag("marketingpref_fragment").getView()).contains(name), 30000);
        View title = findText(screen.getSupportFragmentManager().findFragmentByTag("marketingpref_fragment").getView(), name);
        // The switch sits beside the title under the same parent; findText stops at the first
        // label with exactly that text.
        return ((View) title.getParent()).findViewById(R.id.sw_marketing_list);
    }

    private static View findText(View view, String text) {
        // The same depth-first search as rowOf, but it returns the label itself.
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
        Myaccount_Screen screen = openSection(R.id.ll_marketing_preferences);
        // The server's data has one preference on and one off, so both states are checked before
        // anything changes.
        assertTrue(preferenceSwitch(screen, "Energy saving tips").isChecked());
        CompoundButton offers = preferenceSwitch(screen, "Offers and rebates");
        assertFalse(offers.isChecked());

        offers.setChecked(true);
        screen.getSupportFragmentManager().findFragmentByTag("marketingpref_fragment").getView().findViewById(R.id.bt_submit).performClick();
        // The saved message is matched by its text, since while the request runs the latest dialog
        // can be a different one.
        app.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your marketing preferences have been saved."), 30000);
        // Both switched-on preferences go out in one comma-separated list: the one already on and
        // the one just turned on.
        assertEquals("1,2", app.server.lastRequest("Account/SetMarketingPreference").param("PreferenceIds"));

        // Reopening goes through the dashboard again, so the switches show what the server now
        // holds, not the old screen's state.
        Myaccount_Screen again = openSection(R.id.ll_marketing_preferences);
        assertTrue(preferenceSwitch(again, "Offers and rebates").isChecked());
        assertTrue(preferenceSwitch(again, "Energy saving tips").isChecked());
    }

    private Fragment shown(androidx.appcompat.app.AppCompatActivity screen, String tag) {
        // A fragment found by tag may not have created its view yet; waiting for both keeps
        // callers from reading a null view.
        app.await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null, 30000);
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** From the guest list (two guests), the plus button's invite form, once its accounts and roles are loaded. */
    private GuestUserFragment2 openInvite(Myaccount_Screen screen) {
        GuestUserFragment guests = (GuestUserFragment) shown(screen, "guestUserList");
        RecyclerView rows = guests.getView().findViewById(R.id.guest_recycler_view);
        // The server's data lists two guests; the plus button is tapped only once both are bound.
        app.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 30000);
        guests.plusButton.performClick();
        GuestUserFragment2 invite = (GuestUserFragment2) shown(screen, "invite_guest");
        // The loading indicator stays up until the accounts, then the roles, are answered.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The roles request is the later of the two, so its presence plus the indicator's
        // dismissal means both pickers have data.
        app.await(() -> app.server.lastRequest("Account/GetGuestRoles") != null && !loading.isShowing(), 30000);
        return invite;
    }

    /** The properties list, from the dashboard's side menu and its property address row. */
    private Fragment properties() {
        // dashboard is cast because fromSideMenu takes an app.base.BaseActivity; the two ids are
        // the menu button and the property address row tapped after it.
        Activity drawer = app.fromSideMenu((app.base.BaseActivity) dashboard, R.id.iv_setting_dots, R.id.linear_layout_property_address);
        assertTrue(drawer instanceof Settings_Drawer_Activity);
        Fragment list = shown((Settings_Drawer_Activity) drawer, "property_detail_fragement");
        // The adapter is attached once the properties are loaded, so its presence marks a filled
        // list.
        app.await(() -> ((RecyclerView) list.getView().findViewById(R.id.my_recycler_view)).getAdapter() != null, 30000);
        // No request of this test may still be running when its server stops: the next test's would queue behind it.
        app.waitUntilSettled(list.getActivity(), 3000);
        return list;
    }

    /** Scrolls the list to its row at position, lays it out (a dialog's list has no layout pass of its own here) and taps the row. */
    private static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling binds nothing without a layout pass. The fixed 480 by 800 pass binds the rows
        // that fit, and findViewHolderForAdapterPosition gives null for any that don't, so the
        // position must be in view after the scroll.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void accountIsAddedWithOtpAndListed() {
        Myaccount_Screen screen = openSection(R.id.ll_profile);
        MyAccountProfileFragment profile = (MyAccountProfileFragment) shown(screen, "Profile_Fragment");
        app.await(() -> text(profile, R.id.tv_custname).equals("Asha Rao"), 30000);
        // bt_submit on the profile opens the add-account form.
        profile.getView().findViewById(R.id.bt_submit).performClick();
        Fragment add = shown(screen, "Add_New_Account_Fragment");
        RecyclerView form = add.getView().findViewById(R.id.registration_recycler_view);
        // The form's two fields must be bound; the first takes the number the AddAccount request
        // later carries as UtilityAccountNumber.
        app.await(() -> form.getAdapter() != null && form.getAdapter().getItemCount() == 2, 30000);
        // Laid out by hand as in row, so both view holders exist before their inputs are filled.
        form.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        form.layout(0, 0, 480, 800);
        ((EditText) form.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_edittext_dynamic)).setText("100200302");
        ((EditText) form.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_edittext_dynamic)).setText("9876543210");
        add.getView().findViewById(R.id.bt_next).performClick();

        // Waits for a dialog that has the code field, since other dialogs may be recorded as the
        // latest before it.
        app.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_otp) != null, 30000);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.et_otp)).setText("123456");
        otp.findViewById(R.id.bt_otp_submit).performClick();
        // The alert is awaited together with the request so that press acts on the result alert
        // rather than an earlier one.
        app.await(() -> app.server.lastRequest("Account/AddAccount") != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30000);
        assertEquals("100200302", app.server.lastRequest("Account/AddAccount").param("UtilityAccountNumber"));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        Fragment list = properties();
        // Three properties are listed once the new account is added, and its address shows in the
        // list.
        assertEquals(3, ((RecyclerView) list.getView().findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertTrue(AppRunner.texts(list.getView()).contains("9 Hill Road, Pune"));
    }

    @Test
    public void invalidRoutingNumberIsRefused() {
        Myaccount_Screen screen = openSection(R.id.cv_payment_mode);
        PaymentMethodFragment2 list = paymentList(screen);
        app.await(() -> rows(list) == 1, 30000);
        // The add row; the bank form it brings up is found below among the activity's fragments.
        list.getView().findViewById(R.id.ll_paymentmethod).performClick();
        app.idle();
        BankAccountFragment bank = null;
        // Keeps the last BankAccountFragment the manager lists; the assert below fails if there is
        // none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BankAccountFragment) bank = (BankAccountFragment) f;
        }
        assertNotNull(bank);
        bank.routingNumberInput.setText("123456789");
        bank.getView().findViewById(R.id.iv_validate).performClick();
        // The routing number is checked only on the validate tap, and a refusal comes back as an
        // alert.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30000);
        assertTrue(AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("The routing number 123456789 is not valid."));
        // A refused number leaves the bank name hidden and empty.
        assertEquals(View.GONE, bank.bankNameLayout.getVisibility());
        assertEquals("", bank.bankNameInput.getText().toString());
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        bank.routingNumberInput.setText("021000021");
        bank.getView().findViewById(R.id.iv_validate).performClick();
        // A final copy, because bank was reassigned and the lambda below needs an effectively
        // final variable.
        BankAccountFragment checked = bank;
        // The bank name is filled from the lookup's answer, after which its layout is shown.
        app.await(() -> checked.bankNameInput.getText().toString().equals("First Example Bank"), 30000);
        assertEquals(View.VISIBLE, bank.bankNameLayout.getVisibility());

        // Another routing number, not yet validated, keeps no bank name from the earlier lookup.
        bank.routingNumberInput.setText("011000015");
        // The check follows setText directly, with no validate tap or idle in between.
        assertEquals("", bank.bankNameInput.getText().toString());
        assertEquals(View.GONE, bank.bankNameLayout.getVisibility());
    }

    /** Fills the invite form for the account in the given row of its picker, with the first role, the name and the terms ticked. */
    private static View inviteFor(GuestUserFragment2 invite, int account, String name) {
        View form = invite.getView();
        // Each picker opens a dialog whose recycler_view lists its choices; the latest dialog is
        // the one just opened.
        form.findViewById(R.id.ll_account_no).performClick();
        // account is a row index in the account picker, not an account number.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), account);
        form.findViewById(R.id.ll_RoleLayout).performClick();
        // Always the first role in the role picker.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), 0);
        ((EditText) form.findViewById(R.id.et_Name)).setText(name);
        ((CheckBox) form.findViewById(R.id.cb_termsCondition)).setChecked(true);
        return form;
    }

    @Test
    public void guestIsInvitedAndListed() {
        Myaccount_Screen screen = openSection(R.id.rl_invite_mode);
        GuestUserFragment2 invite = openInvite(screen);
        // Row 1, the picker's second account, is the one the request's AccountNumbers must carry.
        View form = inviteFor(invite, 1, "Meena Rao");
        ((EditText) form.findViewById(R.id.et_Email_ID)).setText("meena.rao@example.com");
        invite.submitButton.performClick();

        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("An invitation has been sent to meena.rao@example.com."), 30000);
        // One account number and the first role's id, as the request sends them.
        assertEquals("100200301", app.server.lastRequest("Account/InviteGuestUser").param("AccountNumbers"));
        assertEquals("2", app.server.lastRequest("Account/InviteGuestUser").param("RoleID"));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        // The list is looked up by tag again after OK; the new guest is its third row.
        GuestUserFragment again = (GuestUserFragment) shown(screen, "guestUserList");
        RecyclerView listed = again.getView().findViewById(R.id.guest_recycler_view);
        app.await(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 3, 30000);
        // row lays the list out so that row 2 has a view holder to read.
        assertEquals("Meena Rao", ((TextView) row(listed, 2).findViewById(R.id.guest_name)).getText().toString());
    }

    /** The alert shown after before (a new one), once it is up. */
    private AlertDialog alertAfter(AlertDialog before) {
        // Compares by identity: the wait ends only when a different alert is the latest and
        // showing; with a null before, the first alert shown is enough.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the action and returns the new alert it brings up. */
    private AlertDialog alertAfter(AlertDialog before, Runnable action) {
        // before must be captured before the action runs, or the alert the action shows would be
        // taken for the old one.
        action.run();
        return alertAfter(before);
    }

    private static boolean says(AlertDialog alert, String text) {
        return AppRunner.texts(alert.getWindow().getDecorView()).contains(text);
    }

    /** Fills the card form and presses add; returns the alert that brings up. */
    private AlertDialog addCard(Myaccount_Screen screen, CreditCardFragment card, String number, String cvv) {
        // The current alert is read before the form is filled, so only the alert this add brings
        // up ends the wait.
        return alertAfter(ShadowAlertDialog.getLatestAlertDialog(), () -> AppRunner.fillCard(screen, card, "Asha Rao", number, cvv));
    }

    /** The card form, opened from the payment list's add row. */
    private CreditCardFragment cardForm(Myaccount_Screen screen) {
        PaymentMethodFragment2 list = paymentList(screen);
        // At least one row, because this is also called after a card has been added.
        app.await(() -> rows(list) >= 1, 30000);
        list.getView().findViewById(R.id.ll_paymentmethod).performClick();
        app.idle();
        return AppRunner.cardForm(screen);
    }

    @Test
    public void cardFormRefusesABadNumberOrShortCodeBeforeAnyRequestAndShowsTheLastFourOfACardAlreadySaved() {
        Myaccount_Screen screen = openSection(R.id.cv_payment_mode);
        CreditCardFragment card = cardForm(screen);
        // A Visa number that fails the check digit, then a good number with a two-digit security code.
        press(addCard(screen, card, "4111111111111112", "123"), DialogInterface.BUTTON_POSITIVE);
        press(addCard(screen, card, "4111111111111111", "12"), DialogInterface.BUTTON_POSITIVE);
        // No AddCreditCard request was recorded, so both attempts were refused before reaching the
        // server.
        assertNull(app.server.lastRequest("Account/AddCreditCard"));

        // An American Express card typed in its 4-6-5 groups is added once; the second time the server
        // refuses it, and the app shows the entered card's last four digits in the server's masked number.
        AlertDialog added = addCard(screen, card, "3782 822463 10005", "1234");
        assertTrue(says(added, "Your card has been added."));
        // The grouping spaces are gone from the number the server gets.
        assertEquals("378282246310005", app.server.lastRequest("Account/AddCreditCard").param("CardNumber"));
        press(added, DialogInterface.BUTTON_POSITIVE);
        // After a success the test opens a new form from the list; after the refusals above it
        // reused the same one.
        AlertDialog refused = addCard(screen, cardForm(screen), "3782 822463 10005", "1234");
        // The message argument prints the alert's texts if the check fails.
        assertTrue(AppRunner.texts(refused.getWindow().getDecorView()).toString(), says(refused, "The card xxxxxxxxxxxx0005 is already saved."));
    }

    @Test
    public void profileEmailChangeRefusesAMalformedAddressBeforeAnyRequest() {
        Myaccount_Screen screen = openSection(R.id.ll_profile);
        Fragment profile = screen.getSupportFragmentManager().findFragmentByTag("Profile_Fragment");
        app.await(() -> text(profile, R.id.tv_custname).equals("Asha Rao"), 30000);
        profile.getView().findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_new_email)).setText("asha.new@example");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.bt_submit).performClick();
        // Only that a new alert shows is checked, not its text.
        alertAfter(before);
        // The email dialog stays open for another try.
        assertTrue(dialog.isShowing());
        assertNull(app.server.lastRequest("Account/UpdatePrimaryEmail"));
        assertEquals("asha.rao@example.com", text(profile, R.id.et_email));
    }

    @Test
    public void inviteRefusesAMalformedEmailBeforeAnyRequestAndAnEmailAlreadyInvited() {
        Myaccount_Screen screen = openSection(R.id.rl_invite_mode);
        GuestUserFragment2 invite = openInvite(screen);
        // This time the picker's first account.
        View form = inviteFor(invite, 0, "Kiran Rao");

        ((EditText) form.findViewById(R.id.et_Email_ID)).setText("kiran.rao@example");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        invite.submitButton.performClick();
        press(alertAfter(before), DialogInterface.BUTTON_POSITIVE);
        assertNull(app.server.lastRequest("Account/InviteGuestUser"));

        // Kiran Rao is already on the list.
        ((EditText) form.findViewById(R.id.et_Email_ID)).setText("kiran.rao@example.com");
        // The malformed-email alert is still the latest, so the wait below needs a different one.
        AlertDialog malformed = ShadowAlertDialog.getLatestAlertDialog();
        invite.submitButton.performClick();
        AlertDialog refused = alertAfter(malformed);
        assertTrue(AppRunner.texts(refused.getWindow().getDecorView()).toString(), says(refused, "kiran.rao@example.com has already been invited."));
    }

    /** The dashboard's My Account tile, tapped: the my account screen it opens, showing its menu. */
    private Myaccount_Screen myAccount() {
        RecyclerView grid = dashboard.findViewById(R.id.recycler_view);
        // The dashboard grid fills after sign-in; the tile is looked for only once it has items.
        app.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 10000);
        // getChildCount counts only the row views laid out, so the tile must be among those shown.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView icon = grid.getChildAt(i).findViewById(R.id.iv_module_image);
            // The tile's label is in iv_module_image, read as a TextView, and matched against the
            // app's own my-account string, so the match follows the resources.
            if (icon != null && icon.getText().toString().equals(dashboard.getString(R.string.scm_my_account))) grid.getChildAt(i).performClick();
        }
        // followNext gives the activity the tap started; the cast fails if another screen opened.
        Myaccount_Screen screen = (Myaccount_Screen) app.followNext(dashboard);
        assertNotNull(screen);
        // The menu rows that openSection taps exist only once this fragment has its view.
        shown(screen, "my_account_fragment");
        return screen;
    }

    /** My Account's payment entry: the payment list, once it shows the given number of methods. */
    private PaymentMethodFragment2 payments(int count) {
        Myaccount_Screen screen = openSection(R.id.cv_payment_mode);
        PaymentMethodFragment2 list = paymentList(screen);
        // An exact count; payments is used before and after an add, with 1 and 2.
        app.await(() -> rows(list) == count, 30000);
        return list;
    }

    private static boolean isDefault(PaymentMethodFragment2 list, String number) {
        // The row area's parent holds the radio button, so the check is per row; the number must
        // be listed, or rowOf's null throws here.
        View row = (View) rowOf(list.getView(), number).getParent();
        return ((CompoundButton) row.findViewById(R.id.rb_payment)).isChecked();
    }

    @Test
    public void bankAccountIsAddedAndChosenAsTheDefault() {
        PaymentMethodFragment2 list = payments(1);
        Myaccount_Screen screen = (Myaccount_Screen) list.getActivity();
        list.getView().findViewById(R.id.ll_paymentmethod).performClick();
        app.idle();
        // ll_paymentmethod opens the add-method fragment, found by its tag; ll_other in it shows
        // the bank form.
        PaymentMethodFragment add = (PaymentMethodFragment) screen.getSupportFragmentManager().findFragmentByTag("MyAccount_Add_Payment_Method_Fragment");
        add.getView().findViewById(R.id.ll_other).performClick();
        app.idle();
        BankAccountFragment bank = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BankAccountFragment) bank = (BankAccountFragment) f;
        }
        // A copy for the lambdas below, because bank was assigned in the loop.
        BankAccountFragment form = bank;
        form.accountHolderInput.setText("Asha Rao");
        form.routingNumberInput.setText("021000021");
        form.getView().findViewById(R.id.iv_validate).performClick();
        // The routing number is validated and the bank name filled before the account number is
        // typed.
        app.await(() -> form.bankNameInput.getText().toString().equals("First Example Bank"), 30000);
        form.accountNumberInput.setText("12345678");
        // The add button belongs to the add-method fragment, not to the bank form.
        AlertDialog added = alertAfter(ShadowAlertDialog.getLatestAlertDialog(), () -> add.addCardButton.performClick());
        assertTrue(AppRunner.texts(added.getWindow().getDecorView()).toString(), says(added, "Your bank account has been added."));
        assertEquals("12345678", app.server.lastRequest("Account/AddBankAccount").param("BankAccountNumber"));
        press(added, DialogInterface.BUTTON_POSITIVE);

        // The new account is listed; a tap makes it the default (SetCard, then SetDefaultPayment).
        PaymentMethodFragment2 after = paymentList(screen);
        app.await(() -> rows(after) == 2, 30000);
        // Before the tap, the method from the server's data is the default and the new account is
        // not.
        assertTrue(isDefault(after, "********4321") && !isDefault(after, "********5678"));
        // A plain tap on the row, not a long press, changes the default.
        AlertDialog changed = alertAfter(ShadowAlertDialog.getLatestAlertDialog(), () -> rowOf(after.getView(), "********5678").performClick());
        assertTrue(says(changed, "Your default payment method has been changed."));
        // SetDefaultPayment names the method through its SessionID parameter, whose end matches
        // the new account's last four digits.
        assertTrue(app.server.lastRequest("Account/SetDefaultPayment").param("SessionID").endsWith("5678"));
        press(changed, DialogInterface.BUTTON_POSITIVE);

        // Reopened through the dashboard, so the radio buttons show what the server returns.
        PaymentMethodFragment2 again = payments(2);
        assertTrue(isDefault(again, "********5678") && !isDefault(again, "********4321"));
    }

    @Test
    public void bankAccountHoldersNameIsEditedAndReadBack() {
        PaymentMethodFragment2 list = payments(1);
        Myaccount_Screen screen = (Myaccount_Screen) list.getActivity();
        // For this row the options dialog's positive button opens the edit form; the card test
        // used the negative one to delete.
        rowOf(list.getView(), "********4321").performLongClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        PaymentInfoUpdateFragment edit = (PaymentInfoUpdateFragment) shown(screen, "paymentinfo_update_fragment");
        EditText holder = edit.getView().findViewById(R.id.et_actholdername);
        assertEquals("Asha Rao", holder.getText().toString());
        // Two spaces between the first two words; the reopened form must show just one.
        holder.setText("Asha  M Rao");
        AlertDialog updated = alertAfter(ShadowAlertDialog.getLatestAlertDialog(), () -> edit.getView().findViewById(R.id.btn_add_bank).performClick());
        assertTrue(says(updated, "Your payment method has been updated."));
        // The bank account's id as the server lists it.
        assertEquals("B-1", app.server.lastRequest("Account/UpdatePaymentInfo").param("PaymentID"));
        press(updated, DialogInterface.BUTTON_POSITIVE);

        PaymentMethodFragment2 again = payments(1);
        rowOf(again.getView(), "********4321").performLongClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Fragment reopened = shown((Myaccount_Screen) again.getActivity(), "paymentinfo_update_fragment");
        assertEquals("Asha M Rao", text(reopened, R.id.et_actholdername));
    }

    /** My Account's guest entry: the guest list, once it shows count guests. */
    private RecyclerView guestRows(Myaccount_Screen screen, int count) {
        GuestUserFragment guests = (GuestUserFragment) shown(screen, "guestUserList");
        RecyclerView rows = guests.getView().findViewById(R.id.guest_recycler_view);
        // Also requires the list to be visible, not only bound to the right count.
        app.await(() -> guests.getView() != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == count
                && rows.getVisibility() == View.VISIBLE, 30000);
        return rows;
    }

    /** The guest's form, opened from its row, once its accounts and roles are loaded. */
    private GuestUserFragment2 openGuest(Myaccount_Screen screen, RecyclerView rows, int position) {
        // Counts the requests before the tap, so the wait below accepts only a roles request made
        // for this form and not one an earlier screen made.
        int asked = app.server.requests().size();
        row(rows, position).findViewById(R.id.ll_mailing_address).performClick();
        GuestUserFragment2 form = (GuestUserFragment2) shown(screen, "invite_guest");
        // The latest dialog just after the form shows is taken as its loading indicator.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The form is filled when the roles, asked after the accounts, are answered.
        app.await(() -> app.server.requests().subList(asked, app.server.requests().size()).stream()
                .anyMatch(r -> r.path.endsWith("GetGuestRoles")) && !loading.isShowing(), 30000);
        // No request started by the form may still be running when the caller acts on it.
        app.waitUntilSettled(screen, 3000);
        return form;
    }

    @Test
    public void guestInvitationIsResentAndGuestIsEdited() {
        Myaccount_Screen screen = openSection(R.id.rl_invite_mode);
        RecyclerView rows = guestRows(screen, 2);
        // Meera Shah has not registered yet: her row offers to send the invitation again.
        AlertDialog resent = alertAfter(ShadowAlertDialog.getLatestAlertDialog(), () -> row(rows, 1).findViewById(R.id.tvResendInvitation).performClick());
        assertTrue(says(resent, "The invitation has been sent again to meera.shah@example.com."));
        // The second guest's id as the request sends it.
        assertEquals("2", app.server.lastRequest("Account/ResendGuestInvite").param("GuestUserID"));
        press(resent, DialogInterface.BUTTON_POSITIVE);

        // The guest list is looked up again after the resend alert closes, and the first guest's
        // form is opened.
        GuestUserFragment2 form = openGuest(screen, guestRows(screen, 2), 0);
        assertEquals("kiran.rao@example.com", ((EditText) form.getView().findViewById(R.id.et_Email_ID)).getText().toString());
        ((EditText) form.getView().findViewById(R.id.et_Name)).setText("Kiran Kumar Rao");
        ((CheckBox) form.getView().findViewById(R.id.cb_termsCondition)).setChecked(true);
        AlertDialog updated = alertAfter(ShadowAlertDialog.getLatestAlertDialog(), () -> form.submitButton.performClick());
        assertTrue(says(updated, "The details of Kiran Kumar Rao have been updated."));
        // The first guest's id, so the update goes to the guest whose form was opened.
        assertEquals("1", app.server.lastRequest("Account/UpdateGuestUser").param("GuestUserID"));
        press(updated, DialogInterface.BUTTON_POSITIVE);
        // The list row shows the new name once the update is read back.
        assertEquals("Kiran Kumar Rao", ((TextView) row(guestRows(screen, 2), 0).findViewById(R.id.guest_name)).getText().toString());
    }

    @Test
    public void guestAccessIsRevoked() {
        Myaccount_Screen screen = openSection(R.id.rl_invite_mode);
        openGuest(screen, guestRows(screen, 2), 1);
        // btn_Plus is found on the activity, not the form; it brings up a confirmation.
        screen.findViewById(R.id.btn_Plus).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation is passed as before, so the wait ends only on the result alert that
        // pressing it brings up.
        AlertDialog revoked = alertAfter(confirm, () -> press(confirm, DialogInterface.BUTTON_POSITIVE));
        assertTrue(says(revoked, "The access of Meera Shah has been revoked."));
        press(revoked, DialogInterface.BUTTON_POSITIVE);
        // One guest left: the one that was at row 0.
        RecyclerView rows = guestRows(screen, 1);
        assertEquals("Kiran Rao", ((TextView) row(rows, 0).findViewById(R.id.guest_name)).getText().toString());
    }

    @Test
    public void guestTermsOpenFromTheInviteForm() {
        Myaccount_Screen screen = openSection(R.id.rl_invite_mode);
        GuestUserFragment2 invite = openInvite(screen);
        invite.getView().findViewById(R.id.tv_termsCondition).performClick();
        // The terms link starts a new activity, which followNext returns.
        Activity terms = app.followNext(screen);
        assertTrue(terms instanceof GuestUserTermsAndCondition);
        List<String> shown = AppRunner.texts(terms.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Terms and Conditions"));
        // startsWith, because the body text goes on past this opening.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("A guest user you invite can see the accounts you share")));
    }

    /** My Account's About My Home entry: the form it opens, once its fields are shown. */
    private SmartFormFragment aboutMyHome() {
        Myaccount_Screen screen = myAccount();
        screen.findViewById(R.id.cv_aboutmyhome).performClick();
        SmartFormActivity form = (SmartFormActivity) app.followNext(screen);
        assertNotNull(form);
        SmartFormFragment fragment = null;
        // Keeps the last SmartFormFragment among the activity's fragments.
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmartFormFragment) fragment = (SmartFormFragment) f;
        }
        RecyclerView fields = fragment.requireView().findViewById(R.id.rv_smart_form);
        // instanceof is false while the adapter is null, so this waits for the form adapter with
        // its two fields.
        app.await(() -> fields.getAdapter() instanceof SmartFormAdapter && fields.getAdapter().getItemCount() == 2, 30000);
        // A layout pass 4000 high binds both fields at once without scrolling, so input can read
        // both view holders.
        fields.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        fields.layout(0, 0, 480, 4000);
        return fragment;
    }

    private static EditText input(SmartFormFragment form, int position) {
        RecyclerView fields = form.requireView().findViewById(R.id.rv_smart_form);
        // Depends on the layout done in aboutMyHome; without it the holder is null.
        return (EditText) ((SmartFormAdapter.FormFieldViewHolder) fields.findViewHolderForAdapterPosition(position)).getInputView();
    }

    @Test
    public void aboutMyHomeIsSavedAndReopensWithTheSavedAnswers() {
        SmartFormFragment form = aboutMyHome();
        // Both field labels come from the server's form template.
        assertTrue(AppRunner.texts(form.requireView()).containsAll(java.util.Arrays.asList("Home Type", "Number of Residents")));
        input(form, 0).setText("Apartment");
        input(form, 1).setText("4");
        AlertDialog saved = alertAfter(ShadowAlertDialog.getLatestAlertDialog(), () -> form.requireView().findViewById(R.id.btn_save).performClick());
        assertTrue(says(saved, "Thank you, the details of your home have been saved."));
        // The template id as the request carries it.
        assertEquals("501", app.server.lastRequest("AboutMyHome/SubmitAboutMyHomeOrBusiness").param("TemplateTypeId"));
        press(saved, DialogInterface.BUTTON_POSITIVE);

        // A new SmartFormActivity opened from the dashboard, so the answers shown are the ones
        // read after saving.
        SmartFormFragment reopened = aboutMyHome();
        assertEquals("Apartment", input(reopened, 0).getText().toString());
        assertEquals("4", input(reopened, 1).getText().toString());
    }
}
