/*
 * Drives the account screens end to end under Robolectric: registration with OTP, forgot and
 * change password, change user ID, the other-login-problem form, payment locations and the privacy
 * page. A fresh AppRunner per test starts the app at login or signs in, then clicks and types
 * through the screens. Tests assert on activity classes, alert texts, finishing state and request
 * bodies recorded by the fake server. Several tests finish by signing in again, which proves the
 * server kept the change. The helpers fragment and awaitAlert poll for tagged fragments and alert
 * texts; row and fill force a RecyclerView layout so off-screen form rows exist; refused checks
 * that a validation alert came up and no OTP request was sent.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavo.scm_mobile.Login.controller.LoginSupport_Activity;
import com.solsavo.scm_mobile.Login.controller.PaymentLocationActivity;
import com.solsavo.scm_mobile.Login.controller.PrivacyPolicy_Screen;
import com.solsavo.scm_mobile.Login.controller.Registration_Screen;
import com.solsavo.scm_mobile.activity.PaymentLocation.PaymentDetailActivity;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.dashboard.controller.Dashboard_Screen;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Registration, password help, password change, payment locations. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Built anew in setUp and closed in tearDown; app.server keeps each test's requests for
     * lastRequest.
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

    /**
     * Polls for up to 5000 until a fragment with the tag is added and its view has been created,
     * since getView stays null before then. Both casts need screen to be an AppCompatActivity.
     */
    private Fragment fragment(Activity screen, String tag) {
        app.await(() -> ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag(tag).getView() != null, 5000);
        return ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Throws ClassCastException if the id is not an EditText, and NullPointerException if root
     * lacks it.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * contains compares whole list entries, so text must match one shown string exactly, not just
     * part of one. Waits for up to 10000.
     */
    private AlertDialog awaitAlert(String text) {
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && AppRunner.texts(
                ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains(text), 10000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Scrolls the form to the row, as the user would, and returns it. */
    private static View row(RecyclerView form, int position) {
        // scrollToPosition only requests a scroll. Measuring and laying out at the current size
        // makes the RecyclerView bind that row now; otherwise the view holder lookup could find
        // nothing for an off-screen row.
        form.scrollToPosition(position);
        form.measure(View.MeasureSpec.makeMeasureSpec(form.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(form.getHeight(), View.MeasureSpec.EXACTLY));
        form.layout(form.getLeft(), form.getTop(), form.getRight(), form.getBottom());
        // Throws NullPointerException if no holder is bound at that position even after layout.
        return form.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the form to the row and types into it. */
    private static void fill(RecyclerView form, int position, String text) {
        ((EditText) row(form, position).findViewById(R.id.et_edittext_dynamic)).setText(text);
    }

    @Test
    public void registrationWithOtpThenTheNewUserSignsIn() {
        Activity login = app.launchApp();
        login.findViewById(R.id.tv_registeraccount).performClick();
        Activity registration = app.followNext(login);
        assertEquals(Registration_Screen.class, registration.getClass());
        View step = fragment(registration, "fragment_registration_step1").getView();
        RecyclerView form = step.findViewById(R.id.registration_recycler_view);
        // Step one shows two rows: account number at 0 and mobile number at 1.
        app.await(() -> form.getAdapter() != null && form.getAdapter().getItemCount() == 2, 10000);

        fill(form, 0, "300400500");
        fill(form, 1, "9988776655");
        step.findViewById(R.id.bt_next).performClick();
        // Pressing next swaps in five rows: user ID, email, password, confirmation and the terms
        // box at index 4.
        app.await(() -> form.getAdapter().getItemCount() == 5, 10000);
        fill(form, 0, "meeraiyer"); // "meera" is a stand-in user already
        fill(form, 1, "meera.iyer@example.com");
        fill(form, 2, "Meera@2468");
        fill(form, 3, "Meera@2468");
        step.findViewById(R.id.bt_next).performClick();

        // The OTP prompt is a plain Dialog, not an AlertDialog, so ShadowDialog is used. Requiring
        // et_otp tells it apart from any other dialog that might be showing.
        app.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_otp) != null, 10000);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.et_otp)).setText("123456");
        otp.findViewById(R.id.bt_otp_submit).performClick();

        AlertDialog done = awaitAlert("Thank you for registering. You can now sign in.");
        // json() parses the recorded body; the mobile number typed in step one must reach the OTP
        // validation call.
        assertEquals("9988776655", app.server.lastRequest("Registration/ValidateOTP_OnRegistration_V1").json().get("MobileNumber").getAsString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        // Confirming the success alert closes the registration screen.
        assertTrue(registration.isFinishing());
        // Signing in with the new credentials proves the server stored the account.
        Activity dashboard = app.signIn("meeraiyer", "Meera@2468");
        assertNotNull(dashboard);
        assertEquals(ThemeUtils.getDashboardClass(dashboard), dashboard.getClass());
    }

    /** Signs in as demo and opens the change-password form from the dashboard's side menu. */
    private View changePasswordForm() {
        Dashboard_Screen dashboard = (Dashboard_Screen) app.signIn("demo", "Demo@1234");
        // Opens the side menu with the dots icon, then taps the given item.
        Activity settings = app.fromSideMenu(dashboard, R.id.iv_setting_dots, R.id.linear_layout_change_password);
        assertEquals(Settings_Drawer_Activity.class, settings.getClass());
        return fragment(settings, "changepassword_fragement").getView();
    }

    @Test
    public void changePasswordThenSignInWithTheNewOne() {
        View form = changePasswordForm();

        type(form, R.id.et_oldpassword, "Demo@1234");
        type(form, R.id.et_newpassword, "Fresh@98765");
        type(form, R.id.et_confirmpassword, "Fresh@98765");
        form.findViewById(R.id.btn_submit).performClick();

        awaitAlert("Your password has been changed successfully.");
        // getAsString throws if the body lacks UserID, since get then returns null.
        assertEquals("1001", app.server.lastRequest("UserLogin/ChangeUsersPassword").json().get("UserID").getAsString());
        Activity dashboard = app.signIn("demo", "Fresh@98765");
        assertNotNull(dashboard);
        assertEquals(ThemeUtils.getDashboardClass(dashboard), dashboard.getClass());
    }

    @Test
    public void newPasswordShowIconShowsThePasswordOnTheFirstTap() {
        EditText newPassword = changePasswordForm().findViewById(R.id.et_newpassword);
        // A lone ACTION_UP one pixel inside the right edge, where the show icon is tapped, with no
        // ACTION_DOWN before it.
        newPassword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, newPassword.getRight() - 1, 1, 0));
        // A transformation other than PasswordTransformationMethod means the text now shows in
        // plain form.
        assertTrue(!(newPassword.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    @Test
    public void wrongCurrentPasswordShowsTheServersMessageAndKeepsTheOldOne() {
        View form = changePasswordForm();

        type(form, R.id.et_oldpassword, "Guess@1111");
        type(form, R.id.et_newpassword, "Fresh@98765");
        type(form, R.id.et_confirmpassword, "Fresh@98765");
        form.findViewById(R.id.btn_submit).performClick();

        awaitAlert("Current password is incorrect");
        // The old password still signs in, so the failed change stored nothing.
        assertNotNull(app.signIn("demo", "Demo@1234"));
    }

    @Test
    public void forgotPasswordWithOtpThenSignInWithTheNewOne() {
        Activity login = app.launchApp();
        login.findViewById(R.id.tv_forgot_password).performClick();
        Activity support = app.followNext(login);
        assertEquals(LoginSupport_Activity.class, support.getClass());
        View form = fragment(support, "forgotpassword_fragment").getView();

        type(form, R.id.et_username, "100200300");
        type(form, R.id.et_Mobile_Num, "9876543210");
        form.findViewById(R.id.btn_submit).performClick();
        app.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_otp) != null, 10000);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.et_otp)).setText("123456");
        // After the OTP, the same support activity swaps in the reset form, found by the same tag
        // as the change-password form.
        otp.findViewById(R.id.bt_otp_submit).performClick();

        View reset = fragment(support, "changepassword_fragement").getView();
        type(reset, R.id.et_newpassword, "Reset@24680");
        type(reset, R.id.et_confirmpassword, "Reset@24680");
        reset.findViewById(R.id.btn_submit).performClick();

        awaitAlert("Your password has been reset. Please sign in with the new password.");
        // The reset request must carry the app's language code.
        assertEquals("EN", app.server.lastRequest("UserLogin/ChangePassword_V1").json().get("LanguageCode").getAsString());
        Activity dashboard = app.signIn("demo", "Reset@24680");
        assertNotNull(dashboard);
        assertEquals(ThemeUtils.getDashboardClass(dashboard), dashboard.getClass());
    }

    @Test
    public void paymentLocationListAndDetail() {
        Dashboard_Screen dashboard = (Dashboard_Screen) app.signIn("demo", "Demo@1234");
        Activity screen = app.fromSideMenu(dashboard, R.id.iv_setting_dots, R.id.linear_layout_payment_location);
        assertEquals(PaymentLocationActivity.class, screen.getClass());
        ListView list = screen.findViewById(R.id.lv_paylocation_detail);
        // The saved account's zip code (Pune) picks the two Pune locations of the three.
        app.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);

        // Row 0 is built from the adapter, so the test can read its texts and tap it.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(AppRunner.texts(row).contains("Shivajinagar Pay Centre"));
        assertTrue(AppRunner.texts(row).contains("Pune, 411005"));
        row.performClick();

        // Tapping the row starts the detail screen, which followNext returns.
        Activity detail = app.followNext(screen);
        assertEquals(PaymentDetailActivity.class, detail.getClass());
        // Lets the detail screen fill its views before its texts are read.
        app.idle();
        String shown = String.join("\n", AppRunner.texts(detail.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Shivajinagar Pay Centre"));
        assertTrue(shown, shown.contains("21 FC Road Near Bus Stand"));
        assertTrue(shown, shown.contains("Hours: (Mon - Sat) 09:00 - 17:00"));
        // The payment-location request carries the language code.
        assertEquals("EN", app.server.lastRequest("Billing/GetPaymentLocation").json().get("LanguageCode").getAsString());
    }

    /** Presses next on the step and expects an alert before any request; returns what the alert says. */
    private List<String> refused(View step) {
        // Captured before the click, so the await below passes only for a new alert.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        step.findViewById(R.id.bt_next).performClick();
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The texts are read before dismissing, since the dialog's window goes away after the
        // positive button.
        List<String> said = AppRunner.texts(alert.getWindow().getDecorView());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        // Only the OTP validation endpoint is checked: lastRequest gives null for an endpoint
        // never called, so a request to another endpoint would go unnoticed.
        assertNull(app.server.lastRequest("Registration/ValidateOTP_OnRegistration_V1"));
        return said;
    }

    @Test
    public void registrationRefusesAWeakPasswordADifferingConfirmationAndAMalformedEmailBeforeAnyRequest() {
        View step = registrationStep();
        RecyclerView form = secondStep(step);
        fill(form, 0, "meera");
        fill(form, 1, "meera.iyer@example.com");

        // No capital letter and no special character, though the form asks for one of each.
        fill(form, 2, "meera24680");
        fill(form, 3, "meera24680");
        // Only the refusal matters here, not the message, so the returned texts are ignored.
        refused(step);
        // The confirmation differs from the password in case only.
        fill(form, 2, "Meera@2468");
        fill(form, 3, "MEERA@2468");
        refused(step);
        // An address without a domain ending: the form's own message.
        fill(form, 1, "meera.iyer@example");
        // The confirmation is set back to match the password, so the email is the only field left
        // to fail.
        fill(form, 3, "Meera@2468");
        assertTrue(refused(step).contains("Please enter a valid email."));

        // With every field valid, the same press now reaches the server, which shows the earlier
        // refusals came from the form's own checks.
        fill(form, 1, "meera.iyer@example.com");
        step.findViewById(R.id.bt_next).performClick();
        app.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_otp) != null, 10000);
        assertEquals("9988776655", app.server.lastRequest("Registration/ValidateOTP_OnRegistration_V1").json().get("MobileNumber").getAsString());
    }

    /** Opens the registration form from the login screen; returns its first step once the form has loaded. */
    private View registrationStep() {
        Activity login = app.launchApp();
        login.findViewById(R.id.tv_registeraccount).performClick();
        Activity registration = app.followNext(login);
        View step = fragment(registration, "fragment_registration_step1").getView();
        RecyclerView form = step.findViewById(R.id.registration_recycler_view);
        app.await(() -> form.getAdapter() != null && form.getAdapter().getItemCount() == 2, 10000);
        return step;
    }

    /** Fills the first step with a valid account and mobile number and goes on; returns the form once its second step shows. */
    private RecyclerView secondStep(View step) {
        RecyclerView form = step.findViewById(R.id.registration_recycler_view);
        fill(form, 0, "300400500");
        fill(form, 1, "9988776655");
        step.findViewById(R.id.bt_next).performClick();
        app.await(() -> form.getAdapter().getItemCount() == 5, 10000);
        return form;
    }

    @Test
    public void aSpaceTypedInTheEmailFieldIsKeptOnce() {
        RecyclerView form = secondStep(registrationStep());
        // Row 1 of the second step is the email field.
        EditText email = row(form, 1).findViewById(R.id.et_edittext_dynamic);
        email.setText("meera");
        // The user types on after the first characters: a space, then more letters.
        email.getText().append(" ");
        email.getText().append("iyer");
        assertEquals("meera iyer", email.getText().toString());
    }

    @Test
    public void registrationNamesTheMissingFieldAndTheUntickedTerms() {
        View step = registrationStep();
        RecyclerView form = step.findViewById(R.id.registration_recycler_view);
        // The form's label keys show their texts.
        assertEquals("Account Number", ((TextView) row(form, 0).findViewById(R.id.tv_textview_dynamic)).getText().toString());
        // Both rows are emptied first, so the message must be the general one for missing fields.
        fill(form, 0, "");
        fill(form, 1, "");
        assertTrue(refused(step).contains("Please fill in all required fields."));
        fill(form, 0, "300400500");
        // With the account filled and the mobile empty, the message names the mobile number.
        assertTrue(refused(step).contains("Please enter a valid mobile number."));

        fill(form, 1, "9988776655");
        step.findViewById(R.id.bt_next).performClick();
        app.await(() -> form.getAdapter().getItemCount() == 5, 10000);
        fill(form, 0, "meera");
        fill(form, 1, "meera.iyer@example.com");
        fill(form, 2, "Meera@2468");
        fill(form, 3, "Meera@2468");
        assertEquals("Email", ((TextView) row(form, 1).findViewById(R.id.tv_textview_dynamic)).getText().toString());
        // Read as a TextView for its label; performClick below toggles it as a tap would.
        TextView terms = row(form, 4).findViewById(R.id.cb_check);
        assertEquals("I accept the terms and conditions", terms.getText().toString());
        // The terms box starts ticked (field 135): the user unticks it.
        terms.performClick();
        assertTrue(refused(step).contains("Please accept the terms and conditions."));
    }

    @Test
    public void passwordShowHideIconShowsThePasswordOnTheFirstTap() {
        View step = registrationStep();
        RecyclerView form = secondStep(step);
        fill(form, 2, "Meera@2468");
        View row = row(form, 2);
        EditText password = row.findViewById(R.id.et_edittext_dynamic);
        // The password starts hidden.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        row.findViewById(R.id.iv_password_showhide).performClick();
        assertTrue(!(password.getTransformationMethod() instanceof PasswordTransformationMethod));
        // The confirmation field shows on its own first tap too, whatever the other field shows.
        View confirmRow = row(form, 3);
        confirmRow.findViewById(R.id.iv_password_showhide).performClick();
        assertTrue(!(((EditText) confirmRow.findViewById(R.id.et_edittext_dynamic)).getTransformationMethod() instanceof PasswordTransformationMethod));
        // A second tap on the first row hides its password again; each row toggles on its own.
        row.findViewById(R.id.iv_password_showhide).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void otherLoginProblemIsSentAndAcknowledged() {
        Activity login = app.launchApp();
        // The popup menu must be open before its help item can be tapped.
        login.findViewById(R.id.btn_popup_menu).performClick();
        login.findViewById(R.id.llLayoutLoginHelp).performClick();
        Activity support = app.followNext(login);
        // The support screen's list opens the other-login-problem form in the same activity.
        fragment(support, "login_support_fragment").getView().findViewById(R.id.rel_otherloginproblem).performClick();
        View form = fragment(support, "otherloginproblem_fragment").getView();

        form.findViewById(R.id.RL_Comm).performClick();
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem(1) picks the second reason in the list; the request's MessageBody below must
        // carry that reason's text.
        shadowOf(reasons).clickOnItem(1);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(form, R.id.et_emailOrPhone, "asha.rao@example.com");
        type(form, R.id.et_account_num, "100200300");
        form.findViewById(R.id.btn_submit).performClick();

        // Waits for the success alert; the request it reports is read next.
        AlertDialog done = awaitAlert("Thank you. Our customer care team will contact you about your login problem.");
        JsonObject sent = app.server.lastRequest("UserLogin/CreateUserNotification").json();
        assertEquals("Forgot User Name", sent.get("MessageBody").getAsString());
        assertEquals("asha.rao@example.com", sent.get("Email").getAsString());
        assertEquals("100200300", sent.get("UtilityAccountNumber").getAsString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        // Confirming the success alert closes the support screen.
        assertTrue(support.isFinishing());
    }

    @Test
    public void changeUserIdFromTheSideMenuThenOnlyTheNewIdSignsIn() {
        Dashboard_Screen dashboard = (Dashboard_Screen) app.signIn("demo", "Demo@1234");
        Activity settings = app.fromSideMenu(dashboard, R.id.iv_setting_dots, R.id.linear_layout_change_userid);
        // The change-user-ID item is shown in the side menu for this user.
        assertEquals(View.VISIBLE, dashboard.getSideMenu().getSlidingMenu().findViewById(R.id.linear_layout_change_userid).getVisibility());
        View form = fragment(settings, "sideDrawer_changeUserName_fragment").getView();

        type(form, R.id.et_existing_userid, "demo");
        type(form, R.id.et_new_userid, "asha2024");
        form.findViewById(R.id.bt_submit).performClick();

        AlertDialog done = awaitAlert("Your user ID has been changed successfully. Please log in again with your new user ID.");
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        assertTrue(settings.isFinishing());
        // signIn returns null when the credentials are refused, so the old ID no longer works and
        // the new one does.
        assertNull(app.signIn("demo", "Demo@1234"));
        assertNotNull(app.signIn("asha2024", "Demo@1234"));
    }

    @Test
    public void privacyPolicyFromTheLoginMenuShowsItsTitleAndPage() throws IOException {
        Activity login = app.launchApp();
        login.findViewById(R.id.btn_popup_menu).performClick();
        login.findViewById(R.id.linear_layout_privacypolicy).performClick();
        Activity privacy = app.followNext(login);

        assertEquals(PrivacyPolicy_Screen.class, privacy.getClass());
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.tv_modulename)).getText().toString());
        String url = shadowOf((WebView) privacy.findViewById(R.id.wb_details)).getLastLoadedUrl();
        // The web view was given the fake server's base URL plus the privacy page path and its
        // mobilerequest query.
        assertEquals(app.server.baseUrl() + "pages/privacy?mobilerequest=1", url);
        // The web view under test loads nothing: read the page it was given as it would.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("We do not sell your data."));
        }
    }
}
