/*
 * Drives the app's billing, payment, history, budget, level-pay, autopay, rate-analysis, query,
 * recharge and pay-without-login screens under Robolectric, and checks both what they send to the
 * server and what they show. Each test gets a fresh AppRunner in setUp and enters through
 * billingFromTile, payWithoutLogin or recharge. It then clicks views and waits with app.await
 * until app.server has recorded a request or a view reaches a state, and tearDown closes the
 * runner. Helpers such as openBill, payStep1WithTheSavedCard and enrollTheSavedCardInAutopay chain
 * clicks that several tests share. billingAgain reuses the dashboard field that the last sign-in
 * set, to open a second billing screen that must read its data back from the server. A refusal
 * counts only when the latest AlertDialog differs from the one captured before the click, so an
 * old dialog that is still showing never passes a check.
 */
package com.sew.scm.eesl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.Billing.controller.PreBillingActivity;
import com.solsavo.scm_mobile.Billing.controller.Recharge_Screen;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Billing and payments against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Built anew in setUp and closed in tearDown; the helpers that click, wait or read recorded
     * requests all go through it and its server.
     */
    private AppRunner app;
    /** The dashboard that signing in opened. */
    private Activity dashboard;

    /**
     * Runs before each test, so no test inherits the previous test's runner.
     */
    @Before
    public void setUp() {
        // The assertNull checks on lastRequest depend on this runner holding only the current
        // test's requests.
        app = new AppRunner();
    }

    @After
    public void tearDown() {
        // Without this, a failed test would leave its runner open for the next one.
        app.close();
    }

    /** Signs in as ravi (one account, 200300400) and opens Billing from its dashboard tile. */
    private Billing_Screen openBilling() {
        // The assertions on AccountID 5003, utility account 200300400 and the 765.00 balance all
        // assume this login.
        return billingFromTile("ravi", "Ravi@5678");
    }

    /** From the bill, pay bill with the first saved method (ravi's Visa ending 1111, demo's State Bank account; account-payments.json): the payment method list, its first row (or a newCard, added first); returns step 1. */
    private View payStep1WithTheSavedCard(Billing_Screen billing, String newCard) {
        // The bill fragment must be open first, since bt_paybill is clicked right after it.
        openBill(billing);
        billing.findViewById(R.id.bt_paybill).performClick();
        // Step 1 asks for payment vendors as it opens; waiting for that request and idling lets
        // step 1 finish building before its method chooser is clicked.
        app.await(() -> app.server.lastRequest("Billing/GetPaymentVendors") != null, 20000);
        app.idle();
        // The chooser replaces step 1 with the payment method list, which asks
        // Account/GetPaymentDetails; rows appear only after that answer is drawn, hence the two
        // waits below.
        fragment(billing, "Billing_UtilityBillPayBillFragment_step1").getView()
                .findViewById(R.id.llChoseNewPaymentMethod).performClick();
        app.await(() -> app.server.lastRequest("Account/GetPaymentDetails") != null, 20000);
        app.await(() -> billing.findViewById(R.id.ll_payment_row) != null, 20000);
        (newCard == null ? billing.findViewById(R.id.ll_payment_row) : addCard(billing, newCard)).performClick();
        // Picking a row brings step 1 back, so its view is read only once the fragment is visible
        // again, not while the list covers it.
        app.await(() -> fragment(billing, "Billing_UtilityBillPayBillFragment_step1").isVisible(), 20000);
        return fragment(billing, "Billing_UtilityBillPayBillFragment_step1").getView();
    }

    /** Adds the card (Ravi Kumar, 12/30) from the method list's add row; returns its row in the list shown again. */
    private View addCard(Billing_Screen billing, String number) {
        // The add row opens the card form; the idle lets that form attach before cardForm looks it
        // up.
        billing.findViewById(R.id.ll_paymentmethod).performClick();
        app.idle();
        AppRunner.fillCard(billing, AppRunner.cardForm(billing), "Ravi Kumar", number, "123");
        // Saving the card ends in an alert, and its positive button returns to the method list,
        // which is then redrawn with the new card.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // found is filled inside the wait, so each poll appends to the same list, and the wait
        // ends at the first poll that finds a matching view.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        app.await(() -> {
            // The list masks a card as twelve asterisks plus the last four digits; substring(12)
            // of a 16-digit number gives those four, e.g. 5555555555554444 becomes
            // ************4444, and a number shorter than 12 characters would throw.
            billing.getWindow().getDecorView().findViewsWithText(found, "************" + number.substring(12), View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }, 20000);
        // The match is the masked text view, so its parent is searched for ll_payment_row, the
        // clickable row that the caller clicks.
        return ((View) found.get(0).getParent()).findViewById(R.id.ll_payment_row);
    }

    /** Opens the bill (the summary's utility tile) and waits for its requests. */
    private void openBill(Billing_Screen billing) {
        // The summary's utility tile opens Billing_UtilityBillFragment, which the tests read after
        // this returns.
        billing.findViewById(R.id.cv_utility).performClick();
        // NetConfigureBilling is the request that marks the bill as loaded; the idle after it lets
        // the answer reach the views before callers read them.
        app.await(() -> app.server.lastRequest("Billing/NetConfigureBilling") != null, 20000);
        app.idle();
    }

    /**
     * Returns null when no fragment has the tag, which historyRows and several waits check before
     * calling getView.
     */
    private Fragment fragment(Billing_Screen screen, String tag) {
        // Idling first runs any fragment transaction that the latest click queued, so the lookup
        // sees the current screen.
        app.idle();
        return screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Whether the screen opened the payment gateway's page (WebView_Activity); reads the started intents. */
    private static boolean startedPaymentPage(Activity screen) {
        // getNextStartedActivity removes each intent it returns, so this loop drains the queue; a
        // later call sees only activities started after this one.
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            // The gateway page is recognized by a class name ending in WebView_Activity, and
            // intents without a component are skipped.
            if (next.getComponent() != null && next.getComponent().getClassName().endsWith("WebView_Activity")) return true;
        }
        return false;
    }

    /**
     * A substring match over every text, unlike List.contains, which needs an exact text; e.g. the
     * part 765 matches the text 765.00.
     */
    private static boolean shows(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) return true;
        }
        return false;
    }

    @Test
    public void billShowsTheServersAmountAndDueDate() {
        Billing_Screen billing = openBilling();
        // ravi's account 200300400 has the AccountID 5003 (users.json); the server knows it, no "Account not found".
        assertEquals("5003", app.server.lastRequest("Billing/GetBill").param("AccountNumber"));
        // A missing or hidden alert means the summary loaded without an error dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // A billed account shows the rate, level pay, budget and autopay cards.
        for (int card : new int[] {R.id.cv_rate_analysis, R.id.cv_level_payment, R.id.cv_budget, R.id.cv_recurring_bill}) {
            assertEquals(View.VISIBLE, billing.findViewById(card).getVisibility());
        }

        openBill(billing);

        View bill = fragment(billing, "Billing_UtilityBillFragment").getView();
        // Collects the fragment's texts once, and the message of each assertion prints them if it
        // fails.
        List<String> texts = AppRunner.texts(bill);
        assertTrue(texts.toString(), shows(texts, "765.00"));
        // ravi's bill of this month is due on the 25th (billing-accounts.json).
        Calendar due = Calendar.getInstance();
        // The expected date uses the device clock: the 25th of the current month and year,
        // formatted as MM/dd/yyyy, so the expected string changes with the month the test runs in.
        due.set(Calendar.DAY_OF_MONTH, 25);
        assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(due.getTime())));
    }

    @Test
    public void paymentWithANewMastercardReachesTheServerAndTheHistoryListsIt() {
        Billing_Screen billing = openBilling();
        // Adds the new card 5555555555554444 and selects it, so step 1 carries that card rather
        // than the saved one.
        View step1 = payStep1WithTheSavedCard(billing, "5555555555554444");
        // The amount due of the billing summary (billing-accounts.json), rounded up.
        String due = ((TextView) step1.findViewById(R.id.et_OtherAmount)).getText().toString();
        // endsWith rather than equals lets text before the digits pass, as long as the amount ends
        // in 765.
        assertTrue(due, due.endsWith("765"));
        ((TextView) step1.findViewById(R.id.et_OtherAmount)).setText("200");
        // The typed 200 replaces the prefilled amount due, so the request below proves that the
        // typed value is what gets sent.
        step1.findViewById(R.id.btn_next).performClick();
        app.idle();

        View step2 = fragment(billing, "Billing_UtilityBillPayBillFragment_step2").getView();
        // Step 2 names the card's brand, derived from the new number.
        assertTrue(AppRunner.texts(step2).toString(), AppRunner.texts(step2).contains("MasterCard"));
        ((TextView) step2.findViewById(R.id.et_security_code_value)).setText("123");
        step2.findViewById(R.id.btn_next).performClick();
        // Submitting step 2 with a security code sends SetPaymentInfo.
        app.await(() -> app.server.lastRequest("Billing/SetPaymentInfo") != null, 20000);
        StubServer.Request sent = app.server.lastRequest("Billing/SetPaymentInfo");
        // The typed 200 arrives as 200.0, the string form of a double, so the amount was parsed as
        // a number before the request was built.
        assertEquals("200.0", sent.param("totalpayment"));
        // The new card's PaymentSubType (AppUtils.getCardType: MasterCard 3) and last four digits.
        assertEquals("3", sent.param("PaymentSubType"));
        // Only the last four digits, 4444, travel in CCNumber.
        assertEquals("4444", sent.param("CCNumber"));
        // The login answer's PaymentMode, UserID and UtilityAccountNumber (users.json).
        assertEquals("2", sent.param("PaymentMode"));
        assertEquals("1002", sent.param("UserID"));
        assertEquals("200300400", sent.param("UtilityAccountNumber"));
        // The server's answer is shown: the payment success dialog with its transaction id.
        app.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("TXN"), 20000);

        // The history's payment tab lists the payment (today) above ravi's two earlier payments.
        Billing_Screen again = billingAgain();
        again.findViewById(R.id.cv_payment).performClick();
        // historyRows stays -1 until the list has an adapter, so this wait passes only once the
        // history has really drawn rows.
        app.await(() -> historyRows(again) > 0, 20000);
        // ll_payment switches to the payment tab; 3 rows means the two earlier payments plus this
        // one.
        fragment(again, "billingHistory_All_Fragment").getView().findViewById(R.id.ll_payment).performClick();
        // Waiting on both the count and the 200.00 text keeps the assertions from reading the list
        // before the new payment is drawn.
        app.await(() -> historyRows(again) == 3
                && shows(AppRunner.texts(fragment(again, "billingHistory_All_Fragment").getView()), "200.00"), 20000);
        List<String> texts = AppRunner.texts(fragment(again, "billingHistory_All_Fragment").getView());
        assertTrue(texts.toString(), shows(texts, "200.00"));
        // Today's date in MM/dd/yyyy marks the new payment's row.
        assertTrue(texts.toString(), texts.contains(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new java.util.Date())));
    }

    /** The number of rows of the history list on screen, once it has an adapter (else -1). */
    private int historyRows(Billing_Screen billing) {
        // Returns -1 while the fragment, its view or the adapter is missing, so a wait for a count
        // can't pass on a list that isn't built yet; e.g. await(historyRows(...) == 3) keeps
        // polling while it reads -1.
        Fragment history = fragment(billing, "billingHistory_All_Fragment");
        if (history == null || history.getView() == null) return -1;
        RecyclerView list = history.getView().findViewById(R.id.lv_histroiesResult);
        // The adapter's item count is the number of rows the list holds, not only the ones on
        // screen.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void historyFilterOfOneYearNarrowsTheList() {
        Billing_Screen billing = openBilling();
        // cv_payment opens the history, whose first list shows all three of this account's bills.
        billing.findViewById(R.id.cv_payment).performClick();
        // ravi's bills (billing-accounts.json): this month, a month ago and 14 months ago.
        app.await(() -> historyRows(billing) == 3, 20000);

        // The filter icon opens billingHistory_Filter_Fragment, which is looked up after the idle.
        fragment(billing, "billingHistory_All_Fragment").getView().findViewById(R.id.iv_filter).performClick();
        app.idle();
        View filter = fragment(billing, "billingHistory_Filter_Fragment").getView();
        // layOneYear and then bt_done apply a one-year window: the bill 14 months old drops out,
        // and 3 rows become 2.
        filter.findViewById(R.id.layOneYear).performClick();
        filter.findViewById(R.id.bt_done).performClick();
        app.await(() -> historyRows(billing) == 2, 20000);

        List<String> texts = AppRunner.texts(fragment(billing, "billingHistory_All_Fragment").getView());
        // 765.00, this month's bill, stays, while 555.55 must be gone from the filtered list.
        assertTrue(texts.toString(), shows(texts, "765.00"));
        assertTrue(texts.toString(), !shows(texts, "555.55"));
    }

    @Test
    public void budgetIsSavedAndReadBack() {
        Billing_Screen billing = openBilling();
        // Opening the budget asks GetMyBudgetBill; the wait and the settle let that answer fill
        // the screen before the goal is typed.
        billing.findViewById(R.id.cv_budget).performClick();
        app.await(() -> app.server.lastRequest("Billing/GetMyBudgetBill") != null, 20000);
        app.waitUntilSettled(billing, 5000);
        View budget = fragment(billing, "Budgetmybill_MonthlyGoalFragment").getView();
        ((TextView) budget.findViewById(R.id.et_totalsavinggoalvalue)).setText("800");
        budget.findViewById(R.id.bt_submit).performClick();
        app.await(() -> app.server.lastRequest("Billing/SetBudgetBill") != null, 20000);
        // The amount is sent as typed, 800, without decimals.
        assertEquals("800", app.server.lastRequest("Billing/SetBudgetBill").param("Amount"));

        // Billing opened again reads the budget back from the server.
        Billing_Screen again = billingAgain();
        again.findViewById(R.id.cv_budget).performClick();
        // The new screen shows the saved goal as 800.00; checking for null first keeps getView
        // from being called on a missing fragment.
        app.await(() -> fragment(again, "Budgetmybill_MonthlyGoalFragment") != null && ((TextView) fragment(again, "Budgetmybill_MonthlyGoalFragment").getView()
                        .findViewById(R.id.et_totalsavinggoalvalue)).getText().toString().equals("800.00"), 20000);
    }

    @Test
    public void levelPayEnrollIsKeptByTheServer() {
        Billing_Screen billing = openBilling();
        // The wait on a filled amount marks that the opening exchange answered; opening sends
        // EnrollLevelPlan with mode 0, as the later waits show.
        billing.findViewById(R.id.cv_level_payment).performClick();
        app.await(() -> ((TextView) fragment(billing, "Billing_Level_Payment_Fragment").getView()
                .findViewById(R.id.et_level_pay_amount)).getText().length() > 0, 20000);
        View level = fragment(billing, "Billing_Level_Payment_Fragment").getView();
        // ravi's average bill (billing-accounts.json).
        assertEquals("700.00", ((TextView) level.findViewById(R.id.et_level_pay_amount)).getText().toString());
        android.widget.CheckBox terms = level.findViewById(R.id.cb_tearm_condiion);
        // The box starts unticked for an account that isn't enrolled.
        assertTrue(!terms.isChecked());
        terms.setChecked(true);
        level.findViewById(R.id.bt_enroll).performClick();
        // mode 1 is the enroll request, and IsAverageBilling 1 asks for enrollment; disenrolling
        // sends 0 in levelPayNeedsTheTermsAndAnEnrolledAccountCanDisenroll.
        app.await(() -> "1".equals(app.server.lastRequest("Billing/EnrollLevelPlan").param("mode")), 20000);
        assertEquals("1", app.server.lastRequest("Billing/EnrollLevelPlan").param("IsAverageBilling"));

        // Opened again, the screen reads the enrollment back.
        Billing_Screen billingAgain = billingAgain();
        billingAgain.findViewById(R.id.cv_level_payment).performClick();
        // Reopening sends mode 0 again, so this wait marks the new screen's read.
        app.await(() -> "0".equals(app.server.lastRequest("Billing/EnrollLevelPlan").param("mode")), 20000);
        app.await(() -> {
            // The fragment may not exist yet on early polls, so null is checked before getView.
            View again = fragment(billingAgain, "Billing_Level_Payment_Fragment") == null ? null
                    : fragment(billingAgain, "Billing_Level_Payment_Fragment").getView();
            // A ticked box on the new screen shows that the enrollment came back from the server.
            return again != null && ((android.widget.CheckBox) again.findViewById(R.id.cb_tearm_condiion)).isChecked();
        }, 20000);
    }

    @Test
    public void rateAnalysisShowsThePlans() {
        Billing_Screen billing = openBilling();
        billing.findViewById(R.id.cv_rate_analysis).performClick();
        // GetRateAnalysis supplies the plans and their costs for the account.
        app.await(() -> app.server.lastRequest("Billing/GetRateAnalysis") != null, 20000);
        // Waits for the compared plan's name, Time of Day, to be drawn before all texts are read.
        app.await(() -> shows(AppRunner.texts(fragment(billing, "Billing_Rate_Analysis_Fragment").getView()), "Time of Day"), 20000);
        List<String> texts = AppRunner.texts(fragment(billing, "Billing_Rate_Analysis_Fragment").getView());
        assertTrue(texts.toString(), texts.contains("Residential Flat"));
        // 702.40 is the Time of Day cost for an average month.
        assertTrue(texts.toString(), shows(texts, "702.40"));
    }

    @Test
    public void billingQueryIsSentForTheAccount() {
        Billing_Screen billing = openBilling();
        billing.findViewById(R.id.cv_BillingQueries).performClick();
        // The query form is a separate activity that the click starts, taken here as the next
        // started one.
        Activity queries = app.followNext(billing);
        ((TextView) queries.findViewById(R.id.edtSubject)).setText("Bill higher than usual");
        ((TextView) queries.findViewById(R.id.edtComment)).setText("Please check this month's reading.");
        queries.findViewById(R.id.butSubmit).performClick();
        app.await(() -> app.server.lastRequest("ContactUs/SetConnectMeRequest") != null, 20000);

        StubServer.Request sent = app.server.lastRequest("ContactUs/SetConnectMeRequest");
        // Unlike GetBill, the query carries the utility account number 200300400, not the
        // AccountID.
        assertEquals("200300400", sent.param("AccountNumber"));
        assertEquals("Bill higher than usual", sent.param("Subject"));
        // Reference number Q1001 comes from the server's answer, shown in an alert.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).toString().contains("Reference number Q1001"), 20000);
    }

    @Test
    public void cancellingASecondPickKeepsTheQueryAttachment() throws IOException {
        Billing_Screen billing = openBilling();
        billing.findViewById(R.id.cv_BillingQueries).performClick();
        Activity queries = app.followNext(billing);
        // A photo from the gallery, then Choose again and its dialog cancelled.
        queries.findViewById(R.id.butChoose).performClick();
        // The Choose alert's neutral button is used as the gallery choice, and answerPhotoPick
        // then returns meter.jpg as the picked photo.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.idle();
        app.answerPhotoPick(queries, "meter.jpg");
        queries.findViewById(R.id.butChoose).performClick();
        // Cancelling the second Choose dialog must leave the first photo attached.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        app.idle();
        ((TextView) queries.findViewById(R.id.edtSubject)).setText("Bill higher than usual");
        ((TextView) queries.findViewById(R.id.edtComment)).setText("Photo of the meter attached.");
        queries.findViewById(R.id.butSubmit).performClick();
        app.await(() -> app.server.lastRequest("ContactUs/SetConnectMeRequest") != null, 20000);
        String attachment = app.server.lastRequest("ContactUs/SetConnectMeRequest").param("AttachmentName");
        // An AttachmentName starting with UP shows that the photo survived the cancel; a lost
        // attachment fails here or, if the parameter is absent, throws on null.
        assertTrue(attachment, attachment.startsWith("UP"));
    }

    /** From the login screen the app reaches, taps its Pay Bill module; returns the pay-without-login screen. */
    private PreBillingActivity payWithoutLogin() {
        // launchApp returns the screen the app opens before sign-in, whose grid lists the modules.
        Activity login = app.launchApp();
        android.widget.GridView modules = login.findViewById(R.id.gridView_prelogin);
        // Each grid child whose texts contain Pay Bill is clicked, and the activity that starts
        // next is taken as the pay screen.
        for (int i = 0; i < modules.getChildCount(); i++) {
            if (AppRunner.texts(modules.getChildAt(i)).contains("Pay Bill")) modules.getChildAt(i).performClick();
        }
        return (PreBillingActivity) app.followNext(login);
    }

    /**
     * Signs in as meera and taps the side menu's recharge row. The row shows for an account whose PaymentMode is
     * not "2" (meera's accounts carry none, users.json) and opens recharge for a commissioned meter (PremiseAttribute3 "1").
     */
    private Recharge_Screen recharge() {
        // fromSideMenu opens the popup through btn_popup_menu and taps linear_layout_Recharge,
        // which starts Recharge_Screen.
        Recharge_Screen recharge = (Recharge_Screen) app.fromSideMenu((app.base.BaseActivity) app.signIn("meera", "Meera@2468"),
                R.id.btn_popup_menu, R.id.linear_layout_Recharge);
        // The recharge screen fetches payment vendors; waiting and settling lets
        // Billing_Recharge_fragment be ready for the tests.
        app.await(() -> app.server.lastRequest("Billing/GetPaymentVendors") != null, 20000);
        app.waitUntilSettled(recharge, 5000);
        return recharge;
    }

    @Test
    public void payWithoutLoginChecksTheAccountAndShowsItsAmountDue() {
        PreBillingActivity pay = payWithoutLogin();
        // The first step is found by its tag on the pay screen's own fragment manager.
        View check = pay.getSupportFragmentManager().findFragmentByTag("Prelogin_paybill_step1_new").getView();

        ((TextView) check.findViewById(R.id.et_account_number)).setText("200300999");
        // The latest alert is captured by identity, so only a dialog created by this submit passes
        // the wait below.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        check.findViewById(R.id.bt_submit).performClick();
        // The agreement isn't ticked yet, and the number is still checked with the server.
        app.await(() -> app.server.lastRequest("Billing/OneTimePaymentVerification_V1") != null, 20000);
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 20000);
        assertTrue(AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).toString(),
                AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).toString().contains("200300999 was not found"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ((TextView) check.findViewById(R.id.et_account_number)).setText("200300400");
        ((android.widget.CheckBox) check.findViewById(R.id.cb_agreement)).setChecked(true);
        check.findViewById(R.id.bt_submit).performClick();
        // Waits on the parameter rather than on any request, since the first try already recorded
        // one of this name.
        app.await(() -> "200300400".equals(app.server.lastRequest("Billing/OneTimePaymentVerification_V1").param("UtilityAccountNumber")), 20000);
        app.await(() -> pay.getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_step2") != null, 20000);
        app.idle();
        // Step 2 shows the account's balance of 765 once it is looked up by tag.
        List<String> texts = AppRunner.texts(pay.getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_step2").getView());
        // ravi's balance; the payment itself goes through SecureConstant and stops there.
        assertTrue(texts.toString(), shows(texts, "765"));
    }

    @Test
    public void autopayEnrollmentIsShownAndUnenrollRemovesIt() {
        // ravi enrolls his saved card in autopay, 5 days before the due date.
        Billing_Screen billing = openBilling();
        // The enrollment uses the saved card with 5 days chosen; see enrollTheSavedCardInAutopay.
        enrollTheSavedCardInAutopay(billing);

        app.await(() -> fragment(billing, "BillingRecurringBillEnrolledFragment") != null
                && fragment(billing, "BillingRecurringBillEnrolledFragment").isVisible(), 20000);
        View enrolled = fragment(billing, "BillingRecurringBillEnrolledFragment").getView();
        // The enrolled view shows the card's last four digits, 1111.
        assertTrue(AppRunner.texts(enrolled).toString(), shows(AppRunner.texts(enrolled), "1111"));

        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        enrolled.findViewById(R.id.ivDeleteIcon).performClick();
        // Deleting sends SetAccountRecurringPayment again with IsDeleted 1; the wait is on that
        // parameter because enrolling already recorded a request of this name.
        app.await(() -> app.server.lastRequest("Billing/SetAccountRecurringPayment").param("IsDeleted").equals("1"), 20000);
        // The confirmation must be a new, showing alert, not the one from enrolling.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Read again, the account is no longer enrolled: the enrollment form shows.
        app.await(() -> fragment(billing, "Billing_RecurringBill_Fragment") != null
                && fragment(billing, "Billing_RecurringBill_Fragment").isVisible(), 20000);
        // Settling lets the screen swap finish before checking that the enrolled fragment is gone
        // or hidden.
        app.waitUntilSettled(billing, 5000);
        assertTrue(fragment(billing, "BillingRecurringBillEnrolledFragment") == null
                || !fragment(billing, "BillingRecurringBillEnrolledFragment").isVisible());
    }

    @Test
    public void emptyAmountIsRefusedBeforeAnyRequest() {
        Billing_Screen billing = openBilling();
        openBill(billing);
        // Step 1 opens without a method chosen; only the amount is under test here.
        billing.findViewById(R.id.bt_paybill).performClick();
        app.await(() -> fragment(billing, "Billing_UtilityBillPayBillFragment_step1") != null, 20000);
        app.waitUntilSettled(billing, 5000);
        View step1 = fragment(billing, "Billing_UtilityBillPayBillFragment_step1").getView();

        ((TextView) step1.findViewById(R.id.et_OtherAmount)).setText("");
        step1.findViewById(R.id.btn_next).performClick();
        app.idle();

        assertNull(app.server.lastRequest("Billing/SetPaymentInfo"));
        assertNull(fragment(billing, "Billing_UtilityBillPayBillFragment_step2"));
        assertTrue(!startedPaymentPage(billing));
    }

    @Test
    public void rechargeRefusesAnEmptyAmountWithAMessage() {
        Recharge_Screen recharge = recharge();
        View form = recharge.getSupportFragmentManager().findFragmentByTag("Billing_Recharge_fragment").getView();

        ((TextView) form.findViewById(R.id.et_OtherAmount)).setText("");
        form.findViewById(R.id.btn_next).performClick();
        app.idle();

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The payment request and the gateway page are both checked, since either would mean the
        // empty amount passed.
        assertTrue(!startedPaymentPage(recharge));
        assertNull(app.server.lastRequest("Billing/SetPaymentInfo"));
    }

    /** Runs the click and checks that it stops where the code reads SecureConstant's native values. */
    private static void stopsAtSecureConstant(Runnable click) {
        // The click runs directly on the test thread, so an exception thrown inside it reaches the
        // catch below.
        try {
            click.run();
        } catch (Throwable e) {
            java.io.StringWriter trace = new java.io.StringWriter();
            e.printStackTrace(new java.io.PrintWriter(trace));
            // printStackTrace prints causes too, so a wrapped exception whose cause went through
            // SecureConstant still counts.
            assertTrue(trace.toString(), trace.toString().contains("SecureConstant"));
            return;
        }
        // Sits outside the try, so this AssertionError isn't caught by the Throwable handler; a
        // click that returns normally fails here.
        throw new AssertionError("the click went past SecureConstant");
    }

    @Test
    public void autopayEnrollsASavedCardThroughTheScreens() {
        Billing_Screen billing = openBilling();
        // The helper returns the enrollment request captured before its confirmation alert.
        StubServer.Request sent = enrollTheSavedCardInAutopay(billing);
        // PayTypeId 1 and PayId C-1-1111 come from the saved card that was chosen.
        assertEquals("1", sent.param("PayTypeId"));
        assertEquals("C-1-1111", sent.param("PayId"));
        // RecPaymentDate is 5 from picker value 4; the helper shows the offset of one.
        assertEquals("5", sent.param("RecPaymentDate"));
        // Read again, the enrolled screen shows the card.
        app.await(() -> fragment(billing, "BillingRecurringBillEnrolledFragment") != null
                && fragment(billing, "BillingRecurringBillEnrolledFragment").isVisible(), 20000);
        List<String> texts = AppRunner.texts(fragment(billing, "BillingRecurringBillEnrolledFragment").getView());
        // The enrolled screen shows the card's last four digits, its 12/30 expiry and the 5 days
        // chosen.
        assertTrue(texts.toString(), shows(texts, "1111") && texts.contains("12/30") && shows(texts, "5 days"));
    }

    /** From billing's autopay card: authorizes, chooses the saved card, 5 days before the due date, saves and confirms; returns the request. */
    private StubServer.Request enrollTheSavedCardInAutopay(Billing_Screen billing) {
        billing.findViewById(R.id.cv_recurring_bill).performClick();
        // The form opens only after the account's current autopay state has been read.
        app.await(() -> app.server.lastRequest("Billing/GetAccountRecurringPayment") != null, 20000);
        app.waitUntilSettled(billing, 5000);
        View form = fragment(billing, "Billing_RecurringBill_Fragment").getView();
        // The authorization box must be ticked before saving, as
        // autopaySaveIsRefusedWithoutAuthorizationAMethodOrADay shows.
        form.findViewById(R.id.rb_authorize).performClick();
        // Choose a saved card: the payment method list, then its row.
        form.findViewById(R.id.li_selectcardbank).performClick();
        app.await(() -> app.server.lastRequest("Account/GetPaymentDetails") != null, 20000);
        app.await(() -> billing.findViewById(R.id.ll_payment_row) != null, 20000);
        billing.findViewById(R.id.ll_payment_row).performClick();
        // Choosing a row brings the form back, which is read again once visible.
        app.await(() -> fragment(billing, "Billing_RecurringBill_Fragment") != null
                && fragment(billing, "Billing_RecurringBill_Fragment").isVisible(), 20000);
        View chosen = fragment(billing, "Billing_RecurringBill_Fragment").getView();
        // The chosen card appears masked as ************1111.
        assertTrue(AppRunner.texts(chosen).toString(), AppRunner.texts(chosen).contains("************1111"));
        // 5 days before the due date, from the day picker.
        chosen.findViewById(R.id.iv_selectdate).performClick();
        // The day picker is the latest dialog after the click.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.np_recurring_days)).setValue(4);
        picker.findViewById(R.id.bt_setdate).performClick();
        chosen.findViewById(R.id.bt_saveall).performClick();

        // The request is taken as soon as it is recorded, before the alert is confirmed, and is
        // returned to the caller.
        app.await(() -> app.server.lastRequest("Billing/SetAccountRecurringPayment") != null, 20000);
        StubServer.Request sent = app.server.lastRequest("Billing/SetAccountRecurringPayment");
        // The success alert reads enrolled in autopay, and its positive button closes it.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).toString().contains("enrolled in autopay"), 20000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return sent;
    }

    @Test
    public void payWithoutLoginAsksForAPhoneNumberThenStopsAtTheGatewayEncryption() {
        PreBillingActivity pay = payWithoutLogin();
        View check = pay.getSupportFragmentManager().findFragmentByTag("Prelogin_paybill_step1_new").getView();
        ((TextView) check.findViewById(R.id.et_account_number)).setText("200300400");
        ((android.widget.CheckBox) check.findViewById(R.id.cb_agreement)).setChecked(true);
        check.findViewById(R.id.bt_submit).performClick();
        app.await(() -> pay.getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_step2") != null, 20000);
        app.await(() -> app.server.lastRequest("Billing/GetPaymentVendors") != null, 20000);
        app.waitUntilSettled(pay, 5000);
        View step2 = pay.getSupportFragmentManager().findFragmentByTag("Prelogin_Paybill_step2").getView();
        // The name comes from the account lookup, not from typing.
        assertEquals("Ravi Kumar", ((TextView) step2.findViewById(R.id.et_firstname)).getText().toString());
        TextView amount = step2.findViewById(R.id.et_total_payment_amount);
        // The amount is typed only when the field is editable; otherwise it keeps the amount the
        // screen set.
        if (amount.isEnabled()) amount.setText("765");

        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) step2.findViewById(R.id.et_phone_number)).setText("");
        step2.findViewById(R.id.onPreLogin_PayBill_step1_new).performClick();
        app.idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(!startedPaymentPage(pay));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ((TextView) step2.findViewById(R.id.et_phone_number)).setText("9876543210");
        stopsAtSecureConstant(() -> step2.findViewById(R.id.onPreLogin_PayBill_step1_new).performClick());
    }

    @Test
    public void rechargeOfAnAmountStopsAtTheGatewayEncryption() {
        Recharge_Screen recharge = recharge();
        View form = recharge.getSupportFragmentManager().findFragmentByTag("Billing_Recharge_fragment").getView();

        ((TextView) form.findViewById(R.id.et_OtherAmount)).setText("500");
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        stopsAtSecureConstant(() -> form.findViewById(R.id.btn_next).performClick());
        // No refusal was shown: the amount, the account and the payment vendors passed.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == before);
    }

    @Test
    public void viewBillOpensTheServersBillPdf() throws IOException {
        Billing_Screen billing = openBilling();
        openBill(billing);
        View bill = fragment(billing, "Billing_UtilityBillFragment").getView();
        // The PDF row shows for a billed account before it is clicked.
        assertEquals(View.VISIBLE, bill.findViewById(R.id.rel_pdfview).getVisibility());
        bill.findViewById(R.id.rel_pdfview).performClick();
        app.await(() -> app.server.lastRequest("Billing/GetBillPDF") != null, 20000);
        // peekNextStartedActivity doesn't remove the intent, so followNext still finds the PDF
        // screen.
        app.await(() -> shadowOf(billing).peekNextStartedActivity() != null, 20000);

        Activity pdf = app.followNext(billing);
        assertTrue(pdf instanceof com.solsavo.scm_mobile.activity.PDFView_Activity);
        // The bill is stored under the app's files directory as eesl_pdf/Bill.pdf, and the PDF
        // screen reads it from there.
        java.io.File file = new java.io.File(pdf.getFilesDir(), "eesl_pdf/Bill.pdf");
        // Decoding as US-ASCII keeps the file's text parts, the %PDF header and the amount line,
        // readable for the check.
        String content = new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        assertTrue(content, content.startsWith("%PDF") && content.contains("Amount due 765.00"));
    }

    /** A new AlertDialog is showing (the latest one differs from before). */
    private static boolean newDialogShows(android.app.AlertDialog before) {
        // Identity comparison: a dialog that was already showing before the click doesn't count,
        // even if it still shows.
        android.app.AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && latest != before && latest.isShowing();
    }

    @Test
    public void budgetOutsideOneToTheUtilitysMaximumIsRefusedBeforeAnyRequest() {
        Billing_Screen billing = openBilling();
        billing.findViewById(R.id.cv_budget).performClick();
        app.await(() -> app.server.lastRequest("Billing/GetMyBudgetBill") != null, 20000);
        app.waitUntilSettled(billing, 5000);
        View budget = fragment(billing, "Budgetmybill_MonthlyGoalFragment").getView();
        TextView goal = budget.findViewById(R.id.et_totalsavinggoalvalue);

        // Above the utility's maximum (MonthlyBudgetMaxLimit 10000, urls.json): the input refuses it.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // 20000 is above the 10000 maximum, and the input refuses it as soon as the text is set,
        // with no click or idle: a new alert shows and the field is emptied.
        goal.setText("20000");
        assertTrue(newDialogShows(before));
        assertEquals("", goal.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Below 1: accepted by the input, refused by the submit button.
        goal.setText("0.5");
        assertEquals("0.5", goal.getText().toString());
        before = ShadowAlertDialog.getLatestAlertDialog();
        budget.findViewById(R.id.bt_submit).performClick();
        app.idle();
        assertTrue(newDialogShows(before));
        assertNull(app.server.lastRequest("Billing/SetBudgetBill"));
    }

    @Test
    public void paymentRefusalsZeroAmountShortSecurityCodeAndTheServersMaximum() {
        Billing_Screen billing = openBilling();
        // null keeps the first saved method instead of adding a card.
        View step1 = payStep1WithTheSavedCard(billing, null);

        // A zero amount is refused with a message in step 1.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) step1.findViewById(R.id.et_OtherAmount)).setText("0");
        step1.findViewById(R.id.btn_next).performClick();
        app.idle();
        assertTrue(newDialogShows(before));
        assertNull(fragment(billing, "Billing_UtilityBillPayBillFragment_step2"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Above the utility's maximum payment (100000): step 1 passes it on.
        ((TextView) step1.findViewById(R.id.et_OtherAmount)).setText("150000");
        step1.findViewById(R.id.btn_next).performClick();
        app.idle();
        View step2 = fragment(billing, "Billing_UtilityBillPayBillFragment_step2").getView();
        // A Visa security code needs 3 digits: 2 are refused before any request.
        before = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) step2.findViewById(R.id.et_security_code_value)).setText("12");
        step2.findViewById(R.id.btn_next).performClick();
        app.idle();
        assertTrue(newDialogShows(before));
        assertNull(app.server.lastRequest("Billing/SetPaymentInfo"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The server refuses the amount (Status 0): its message is shown, and OK goes back to the
        // bill, whose amount due is unchanged.
        ((TextView) step2.findViewById(R.id.et_security_code_value)).setText("123");
        step2.findViewById(R.id.btn_next).performClick();
        app.await(() -> app.server.lastRequest("Billing/SetPaymentInfo") != null, 20000);
        // The amount is sent as 150000.0, the same double form as 200.0 in the new-card test.
        assertEquals("150000.0", app.server.lastRequest("Billing/SetPaymentInfo").param("totalpayment"));
        // The server's refusal gives its maximum with two decimals.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && AppRunner.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).toString()
                        .contains("can't be above 100000.00"), 20000);
        // OK returns to the bill, whose 765.00 shows that no payment was applied.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.await(() -> fragment(billing, "Billing_UtilityBillFragment") != null
                && fragment(billing, "Billing_UtilityBillFragment").isVisible()
                && shows(AppRunner.texts(fragment(billing, "Billing_UtilityBillFragment").getView()), "765.00"), 20000);
    }

    @Test
    public void levelPayNeedsTheTermsAndAnEnrolledAccountCanDisenroll() {
        Billing_Screen billing = openBilling();
        billing.findViewById(R.id.cv_level_payment).performClick();
        app.await(() -> ((TextView) fragment(billing, "Billing_Level_Payment_Fragment").getView()
                .findViewById(R.id.et_level_pay_amount)).getText().length() > 0, 20000);
        View level = fragment(billing, "Billing_Level_Payment_Fragment").getView();
        android.widget.CheckBox terms = level.findViewById(R.id.cb_tearm_condiion);

        // Terms not accepted: a prompt, and no enroll request.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Without the terms ticked, enrolling shows a prompt; the last EnrollLevelPlan is still
        // the mode 0 sent on opening, so no enroll request went out.
        level.findViewById(R.id.bt_enroll).performClick();
        app.idle();
        assertTrue(newDialogShows(before));
        assertEquals("0", app.server.lastRequest("Billing/EnrollLevelPlan").param("mode"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Enrolled: the terms box stays ticked and locked; the button now disenrolls.
        terms.setChecked(true);
        level.findViewById(R.id.bt_enroll).performClick();
        app.await(() -> "1".equals(app.server.lastRequest("Billing/EnrollLevelPlan").param("mode")), 20000);
        app.await(() -> terms.isChecked() && !terms.isClickable(), 20000);
        // The same button now disenrolls: mode 1 with IsAverageBilling 0. The wait checks both
        // parameters because the enroll request also carried mode 1.
        level.findViewById(R.id.bt_enroll).performClick();
        app.await(() -> "1".equals(app.server.lastRequest("Billing/EnrollLevelPlan").param("mode"))
                && "0".equals(app.server.lastRequest("Billing/EnrollLevelPlan").param("IsAverageBilling")), 20000);
        // Disenrolled: the box is free again and must be ticked anew.
        app.await(() -> !terms.isChecked() && terms.isClickable(), 20000);
    }
    @Test
    public void autopaySaveIsRefusedWithoutAuthorizationAMethodOrADay() {
        Billing_Screen billing = openBilling();
        // Uses the same entry as enrollTheSavedCardInAutopay but submits incomplete forms.
        billing.findViewById(R.id.cv_recurring_bill).performClick();
        app.await(() -> app.server.lastRequest("Billing/GetAccountRecurringPayment") != null, 20000);
        app.waitUntilSettled(billing, 5000);
        View form = fragment(billing, "Billing_RecurringBill_Fragment").getView();

        // Nothing given: one message for all.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // With nothing chosen, a single alert covers all the missing fields.
        form.findViewById(R.id.bt_saveall).performClick();
        app.idle();
        assertTrue(newDialogShows(before));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Authorized with a saved card, but no day chosen.
        form.findViewById(R.id.rb_authorize).performClick();
        form.findViewById(R.id.li_selectcardbank).performClick();
        app.await(() -> billing.findViewById(R.id.ll_payment_row) != null, 20000);
        billing.findViewById(R.id.ll_payment_row).performClick();
        app.await(() -> fragment(billing, "Billing_RecurringBill_Fragment") != null
                && fragment(billing, "Billing_RecurringBill_Fragment").isVisible(), 20000);
        View chosen = fragment(billing, "Billing_RecurringBill_Fragment").getView();
        // The chosen card shows in tv_selectedcardbank as ************1111.
        assertEquals("************1111", ((TextView) chosen.findViewById(R.id.tv_selectedcardbank)).getText().toString());
        before = ShadowAlertDialog.getLatestAlertDialog();
        chosen.findViewById(R.id.bt_saveall).performClick();
        app.idle();
        assertTrue(newDialogShows(before));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // A day and a card, but the authorization taken back.
        chosen.findViewById(R.id.iv_selectdate).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) picker.findViewById(R.id.np_recurring_days)).setValue(2);
        picker.findViewById(R.id.bt_setdate).performClick();
        assertTrue(((TextView) chosen.findViewById(R.id.tv_selecteddate)).getText().toString().startsWith("3"));
        // A second click on rb_authorize unticks it, as the CheckBox check confirms.
        chosen.findViewById(R.id.rb_authorize).performClick();
        assertTrue(!((android.widget.CheckBox) chosen.findViewById(R.id.rb_authorize)).isChecked());
        before = ShadowAlertDialog.getLatestAlertDialog();
        chosen.findViewById(R.id.bt_saveall).performClick();
        app.idle();
        assertTrue(newDialogShows(before));

        // None of the three tries recorded a SetAccountRecurringPayment.
        assertNull(app.server.lastRequest("Billing/SetAccountRecurringPayment"));
    }

    /** Signs in and taps the dashboard's Billing tile; returns the billing screen once its summary asked for the bill. */
    private Billing_Screen billingFromTile(String user, String password) {
        // Stores the dashboard, which billingAgain needs, so this must run before billingAgain.
        dashboard = app.signIn(user, password);
        // The tile is found by its label resource, R.string.rupee_billing.
        Billing_Screen billing = (Billing_Screen) app.openTile(dashboard, R.string.rupee_billing);
        // The summary asks GetBill as it opens; the settle then lets the cards take their final
        // visibility.
        app.await(() -> app.server.lastRequest("Billing/GetBill") != null, 20000);
        app.waitUntilSettled(billing, 5000);
        return billing;
    }

    /** Billing opened again from the dashboard's tile: a new billing screen that reads its data from the server. */
    private Billing_Screen billingAgain() {
        // Doesn't wait for GetBill, unlike billingFromTile; callers wait for the request or view
        // they need.
        Billing_Screen billing = (Billing_Screen) app.openTile(dashboard, R.string.rupee_billing);
        app.waitUntilSettled(billing, 5000);
        return billing;
    }

    @Test
    public void payingWithTheSavedBankShowsTheBankPageAndSendsIt() {
        // demo holds a saved State Bank account (account-payments.json).
        Billing_Screen billing = billingFromTile("demo", "Demo@1234");
        // This login's first saved method is a bank account, so the steps use bank fields.
        View step1 = payStep1WithTheSavedCard(billing, null);
        ((TextView) step1.findViewById(R.id.et_OtherAmount)).setText("300");
        step1.findViewById(R.id.btn_next).performClick();
        app.idle();
        View step2 = fragment(billing, "Billing_UtilityBillPayBillFragment_step2").getView();
        List<String> texts = AppRunner.texts(step2);
        // Step 2 shows the bank's name and its masked number ending in 0300.
        assertTrue(texts.toString(), texts.contains("State Bank") && texts.contains("************0300"));
        // The card amount block is hidden, so no security code is typed before the submit.
        assertEquals(View.GONE, step2.findViewById(R.id.rel_payamount_card).getVisibility());

        step2.findViewById(R.id.btn_next).performClick();
        app.await(() -> app.server.lastRequest("Billing/SetPaymentInfo") != null, 20000);
        // PaymentTypeId 2 marks a bank payment (a card sent 2 as PaymentMode, not as this
        // parameter), and CCNumber is 4321.
        assertEquals("2", app.server.lastRequest("Billing/SetPaymentInfo").param("PaymentTypeId"));
        assertEquals("4321", app.server.lastRequest("Billing/SetPaymentInfo").param("CCNumber"));
    }

    /** Picks a date in the filter's date picker opened by the given view. */
    private void pickDate(View field, Calendar day) {
        field.performClick();
        app.idle();
        // The latest dialog after the click is the filter's date picker.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate and then the positive button set the field through the dialog, and the idle
        // lets the filter view update.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
    }

    @Test
    public void historyFilterOfAFromToRangeListsTheBillsInIt() {
        Billing_Screen billing = billingFromTile("ravi", "Ravi@5678");
        billing.findViewById(R.id.cv_payment).performClick();
        app.await(() -> historyRows(billing) == 3, 20000);
        fragment(billing, "billingHistory_All_Fragment").getView().findViewById(R.id.iv_filter).performClick();
        app.idle();
        View filter = fragment(billing, "billingHistory_Filter_Fragment").getView();
        // layFromToYear selects a range whose ends are picked in tv_fromdate and tv_todate.
        filter.findViewById(R.id.layFromToYear).performClick();
        // Last month, from its first to its last day: ravi's bill of 690.00 only.
        Calendar from = Calendar.getInstance();
        // Run in any month, from becomes the previous month; on a 31st, add clamps to that month's
        // last day, and the next line makes it day 1.
        from.add(Calendar.MONTH, -1);
        from.set(Calendar.DAY_OF_MONTH, 1);
        Calendar to = (Calendar) from.clone();
        // getActualMaximum gives that month's last day, 28 to 31, so the range covers the whole
        // month.
        to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
        pickDate(filter.findViewById(R.id.tv_fromdate), from);
        pickDate(filter.findViewById(R.id.tv_todate), to);
        filter.findViewById(R.id.bt_done).performClick();
        // Only last month's bill of 690.00 falls inside, so 3 rows become 1.
        app.await(() -> historyRows(billing) == 1, 20000);
        assertTrue(shows(AppRunner.texts(fragment(billing, "billingHistory_All_Fragment").getView()), "690.00"));
    }

    @Test
    public void comparingAnotherPlanChartsBothPlansCostsOfTheAccountsUse() {
        Billing_Screen billing = billingFromTile("ravi", "Ravi@5678");
        billing.findViewById(R.id.cv_rate_analysis).performClick();
        // The compare list must hold its two plans before the second is clicked.
        app.await(() -> ((android.view.ViewGroup) billing.findViewById(R.id.layCompareItems)).getChildCount() == 2, 20000);
        ((android.view.ViewGroup) billing.findViewById(R.id.layCompareItems)).getChildAt(1).performClick();
        // Clicking the second plan sends GetRateAnalysis with IsCompare 1 and PlanId 2.
        app.await(() -> "1".equals(app.server.lastRequest("Billing/GetRateAnalysis").param("IsCompare")), 20000);
        assertEquals("2", app.server.lastRequest("Billing/GetRateAnalysis").param("PlanId"));
        com.github.mikephil.charting.charts.CombinedChart chart = billing.findViewById(R.id.rate_analysis_mpchart);
        app.await(() -> chart.getData() != null, 20000);
        List<com.github.mikephil.charting.data.BarDataSet> sets = ((com.github.mikephil.charting.data.CombinedData) chart.getData())
                .getBarData().getDataSets();
        // ravi's last six months of use (usage-meters.json), December 255 kWh of an average 253.5:
        // Residential Flat 765.00 and Time of Day 702.40 for an average month.
        assertEquals(6, sets.get(0).getEntryCount());
        // Each bar is a plan's cost scaled by the month's use over the average: 765.00 × 255 /
        // 253.5 ≈ 769.53 and 702.40 × 255 / 253.5 ≈ 706.56, at index 5, the sixth and last month,
        // within 0.01.
        assertEquals(769.53f, sets.get(0).getEntryForIndex(5).getY(), 0.01f);
        assertEquals(706.56f, sets.get(1).getEntryForIndex(5).getY(), 0.01f);
    }

    @Test
    public void payBillRefusesAnAmountThatIsNoNumber() {
        Billing_Screen billing = openBilling();
        openBill(billing);
        billing.findViewById(R.id.bt_paybill).performClick();
        app.await(() -> app.server.lastRequest("Billing/GetPaymentVendors") != null, 20000);
        app.idle();
        View step1 = fragment(billing, "Billing_UtilityBillPayBillFragment_step1").getView();
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) step1.findViewById(R.id.et_OtherAmount)).setText(".");
        step1.findViewById(R.id.btn_next).performClick();
        app.idle();
        assertTrue(newDialogShows(before));
        assertNull(fragment(billing, "Billing_UtilityBillPayBillFragment_step2"));
    }

    @Test
    public void budgetChartRisesAboveTheHighestUsage() {
        // demo's bill of 1320.75 (15 months ago) beats his zip average of 1100.00, and he has no budget.
        Billing_Screen billing = billingFromTile("demo", "Demo@1234");
        billing.findViewById(R.id.cv_budget).performClick();
        app.await(() -> app.server.lastRequest("Billing/GetMyBudgetBill") != null, 20000);
        app.waitUntilSettled(billing, 5000);
        // chart1 is looked up in the budget fragment after the settle.
        com.github.mikephil.charting.charts.CombinedChart chart = fragment(billing, "Budgetmybill_MonthlyGoalFragment").getView().findViewById(R.id.chart1);
        app.await(() -> chart.getData() != null, 20000);
        // The left axis maximum must reach at least 1320.75, the highest bill, above the 1100.00
        // zip average.
        assertTrue(String.valueOf(chart.getAxisLeft().getAxisMaximumOrNull()), chart.getAxisLeft().getAxisMaximumOrNull() >= 1320.75f);
    }
}
