/*
 * Hosts the billing module as one activity that swaps fragments into a single container
 * (li_fragmentlayout), and onCreate puts the billing summary there first. Navigation comes from
 * three places: the bottom menu listener, the public show methods that hosted fragments call on
 * this activity, and speech results delivered to onActivityResult, which route a spoken phrase to
 * whichever tagged fragment is visible. Every swap goes through the shared fragmentManager and the
 * shared transaction field. Fragments are later found again by the string tags given at replace
 * time, so the tags used when adding them and when looking them up must match. Bill pay passes the
 * chosen payment method through setPaymentCallback, which must run before showBillPayStep2 reads
 * it.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.binding.ScreenCompareSpendingBinding;
import app.billing.ui.BillPayStep2Fragment;
import app.billing.ui.BillingFragment;
import app.billing.ui.BillingHistoryFilterFragment;
import app.billing.ui.BillingHistoryFragment;
import app.billing.ui.BillingSummaryFragment;
import app.billing.ui.RateAnalysisFragment;
import com.solsavo.scm_mobile.Billing.controller.Billing_Rate_Compare_Fragment;
import app.billing.ui.RateDetailFragment;
import app.billing.ui.RecurringEnrolledFragment;
import app.billing.ui.RecurringPaymentFragment;
import app.model.BillingHistory;
import app.model.ParcelRecord;
import app.payment.PaymentInfoUpdateFragment;
import app.payment.PaymentMethodFragment;
import app.payment.PaymentMethodFragment2;
import model.PaymentMethod;
import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.controller.PaymentLocationActivity;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import menu.ClickEvent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * <h1>The Billing_Screen.java activity</h1> <p> The Billing_Screen contain the
 * other Billing fragment's.</p>
 *
 */


public class Billing_Screen extends BaseActivity implements View.OnClickListener
{
	/**
	 * Obtained in onCreate; gives translated labels through getText and the feature flags through
	 * getFlag that gate several voice commands.
	 */
	ScmDBHelper dbHelper = null;
	
	/**
	 * Filled by setSelectionList; its first element also feeds the stored total amount.
	 */
	private ArrayList            selectionList               = new ArrayList();
	
	/**
	 * These three lists start empty and are not reassigned in this class, so their getters always
	 * return the same instances for callers to fill or read.
	 */
	private ArrayList            billList                    = new ArrayList();
	
	private ArrayList            utilityList                 = new ArrayList();
	
	private ArrayList            recurringList               = new ArrayList();
	
	GlobalAccess    globalAccess;
	
	SharedprefStorage sharedPrefStorage;;
	
	/**
	 * Read once in onCreate from shared preferences and passed to dbHelper.getText for every
	 * translated title.
	 */
	String            languageCode;
	
	/**
	 * Public so other classes can read or change them; the amounts are kept as formatted text such
	 * as "50.00", not as numbers.
	 */
	public String                accountNumber               = "";
	
	public String                selectedAmountType          = "0";
	
	public String                selectedPayId               = "";
	
	public String                defaultAmount               = "50.00";
	
	public String                defaultRate                 = "1.00";
	
	/**
	 * Inflated in onCreate and cleared in onDestroy; the views below are still looked up with
	 * findViewById on the same inflated root.
	 */
	private ScreenCompareSpendingBinding binding;
	
	/** The fragment layout. */
	LinearLayout                 middleLayout, fragmentLayout;
	
	/** The back button. */
	TextView                     backButton;
	
	/** The title text. */
	public TextView              titleText, editModeText;
	
	/** The fragment manager. */
	FragmentManager              fragmentManager             = getSupportFragmentManager();
	
	/** The fragment transaction. */
	FragmentTransaction          transaction;
	
	/**
	 * Passed to showBottomMenuWithListener in onCreate and maps each bottom menu item id to a
	 * navigation call. Id 50 starts the notification preference activity and finishes this one, so
	 * back from there does not return here. Ids 53 and 54 start activities without finishing. The
	 * remaining ids swap fragments in place. Any other id does nothing.
	 */
	private BottomMenuBuilder.OnMenuItemSelectedListener actionListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
		@Override
		public void onItemSelected(ClickEvent clickEvent) {
			switch (clickEvent.getId()) {
			case 50:
				Intent intent = new Intent(Billing_Screen.this, Notification_Prefernce_Activity.class);
				startActivity(intent);
				finish();
				break;

			case 53:
				openPaymentLocation();
				break;

			case 54:
				openBillingQueries();
				break;
			case 28:
				DebugLog.logError("BillingUtility_fragmnet:", "calling  GetBillMobNew..submodule class........................ ");
				// Goes through showUtilityBill, which pops two back-stack entries instead of
				// adding a fragment when the bill-pay step 2 fragment exists.
				showUtilityBill(0);
				break;
			case 30:
				showBillingHistory(0);
				break;
			case 31:
				showMonthlyGoal(0);
				break;

			case 32:
				showRateAnalysis(0);
				break;

			case 33:
				showLevelPayment(0);
				break;

			case 29:
				showRecurringBill();
				break;
			}
		}
	};

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The binding is inflated and set as content before the findViewById calls below, so those
		// lookups resolve against this layout.
		this.binding = ScreenCompareSpendingBinding.inflate(getLayoutInflater());
		setContentView(this.binding.getRoot());

		try
		{
			
			// The cast requires the application object to be a GlobalAccess instance.
			globalAccess = (GlobalAccess) getApplicationContext();
			sharedPrefStorage = SharedprefStorage.getInstance(Billing_Screen.this);
			dbHelper = ScmDBHelper.getInstance(Billing_Screen.this);
			// languageCode has to be set before the first dbHelper.getText call a few lines down,
			// which translates the title.
			languageCode = sharedPrefStorage.getValue(AppConfig.utils.getLanguageCodeKey());
			
			
			initMicrophone();
			
			titleText = (TextView) findViewById(R.id.tv_modulename);
			editModeText = (TextView) findViewById(R.id.tv_editmode);
			backButton = (TextView) findViewById(R.id.tv_back);
			fragmentLayout = (LinearLayout) findViewById(R.id.li_fragmentlayout);
			middleLayout = (LinearLayout) findViewById(R.id.li_middlelayout);
			
			titleText.setText(dbHelper.getText(getString(R.string.Billing),languageCode));
			
			editModeText.setVisibility(View.GONE);
			
			// The summary is the start screen. It is added with replace and no addToBackStack, so
			// popping the stack never removes it. onActivityResult and onBackPressed look up its
			// tag.
			transaction = fragmentManager.beginTransaction();
			Fragment fragment = new BillingSummaryFragment();
			transaction.replace(R.id.li_fragmentlayout, fragment,
					"Billing_Selection_Screen_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// ThemeUtils.showDialog gets the open transaction and tag before commit. The other
			// top-level show methods, which also add no back-stack entry, make the same call.
			ThemeUtils.showDialog(transaction, "Billing_Selection_Screen_Fragment");
			transaction.commit();
			
		
			
			setupActivity(Billing_Screen.this);
		}
		catch (Resources.NotFoundException e)
		{
			
			// Only Resources.NotFoundException is caught here; other exceptions from setup are
			// not.
			e.printStackTrace();
		}

		// This runs after the try block, so the bottom menu is attached even when a missing
		// resource stopped setup part way.
		showBottomMenuWithListener(9,true,actionListener);
		
	}
	
	/** Called when the activity is Destroy. */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dropping the binding keeps the destroyed activity's view tree from being held through
		// this field.
		this.binding = null;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		AppConfig.Utils appUtils = AppConfig.utils;
		try
		{
			
			// Records this activity's simple class name, "Billing_Screen", on every resume.
			// Failures are only printed.
			appUtils.setCachedEmpty(this.getClass().getSimpleName());
			DebugLog.logDebug("Billing_Screen", "Activity Name :"
					+ appUtils.getCachedEmpty());
			}
			catch (Exception e)
			{
				
				e.printStackTrace();
			}
	}
	
	/** Called when the activity is Click. */
	@Override
	public void onClick(View v)
	{
		// Compares by reference with the view found in onCreate and delegates to onBackPressed, so
		// the screen-specific back rules below apply.
		if (v == backButton)
		{
			onBackPressed();
		}
	}
	
	/**
	 * Switches Payment Methods Fragment
	 */

	public void showAddPaymentMethod(int i, Boolean bankstate, Boolean cardstate) {
		try {
			// The title switches to the translated add payment method label before the fragment is
			// swapped in.
			titleText.setText(dbHelper.getText("ML_Payment_add_payment_method", languageCode));

			AppConfig.utils.hideKeyboard(Billing_Screen.this);
			Fragment fragment = new PaymentMethodFragment();
			Bundle bundle = new Bundle();
			// The flags go in under the keys "Bank" and "Card"; PaymentMethodFragment must read
			// these exact keys.
			bundle.putBoolean("Bank", bankstate);
			bundle.putBoolean("Card", cardstate);
			fragment.setArguments(bundle);
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout, fragment,
					"MyAccount_Add_Payment_Method_Fragment_New");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Pushed on the back stack under its tag, so back returns to the previous screen, and
			// showAddPaymentCard can find it by this tag and pop it.
			transaction.addToBackStack("MyAccount_Add_Payment_Method_Fragment_New");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showRecurringBillDetails(String cardnumber, String payID,Boolean bank,
			Boolean card, String date, Boolean isAutoPay) {
		// Packs card number, pay id, bank and card flags, the autopay state and the recurring date
		// under lower-case keys. It uses the same tag as showRecurringBill, so the voice and back
		// logic treat both the same.
		try {
			Bundle bundle = new Bundle();
			bundle.putString("cardnumber", cardnumber);
			bundle.putString("payid", payID);
			bundle.putBoolean("bank", bank);
			bundle.putBoolean("card", card);
			bundle.putBoolean("authorizestate", isAutoPay);
			bundle.putString("recurringdate", date);
			Fragment fragment = new RecurringPaymentFragment();
			fragment.setArguments(bundle);
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					fragment, "Billing_RecurringBill_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Billing_RecurringBill_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Shows the recurring bill fragment for the first entry of the given list.
	 */
	public void showRecurringBillFromList(boolean cardEnabled, boolean bankEnabled, ArrayList recurringList) {
		// Reads only element 0 of recurringList; an empty list throws IndexOutOfBoundsException,
		// which nothing here catches. Code maps to cardnumber, label to payid and extra to
		// recurringdate, and authorizestate is always false.
		Bundle bundle = new Bundle();
		bundle.putString("cardnumber", ((ParcelRecord) recurringList.get(0)).getCode().toString());
		bundle.putString("payid", ((ParcelRecord) recurringList.get(0)).getLabel().toString());
		bundle.putBoolean("bank", bankEnabled);
		bundle.putBoolean("card", cardEnabled);
		bundle.putBoolean("authorizestate", false);
		bundle.putString("recurringdate", ((ParcelRecord) recurringList.get(0)).getExtra().toString());
		Fragment fragment = new RecurringPaymentFragment();
		fragment.setArguments(bundle);
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.li_fragmentlayout,
				fragment, "Billing_RecurringBill_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("Billing_RecurringBill_Fragment");
		transaction.commit();
	}
	
	public void showRateCompare(JSONObject compareObject)
	{
		try
		{
			Fragment fragment= new Billing_Rate_Compare_Fragment();
			
			Bundle bundle = new Bundle();
			// A Bundle cannot hold a JSONObject, so it is passed as its string form and the
			// fragment has to parse it back. A null compareObject throws here and is caught below.
			bundle.putString("compareObject", compareObject.toString());
			fragment.setArguments(bundle);
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					fragment, "Billing_Rate_Compare_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Billing_Rate_Compare_Fragment");
			transaction.commit();
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void showRecurringBillScreen()
	{
		try
		{
			// Same tag and back-stack name as showRecurringBillDetails, but with no arguments set,
			// so the fragment starts without a bundle.
			transaction = fragmentManager.beginTransaction();
			Fragment fragment = new RecurringPaymentFragment();
	
			transaction.replace(R.id.li_fragmentlayout, fragment,
					"Billing_RecurringBill_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Billing_RecurringBill_Fragment");
			transaction.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Switches Payment Methods Fragment
	 */

	public void showAddPaymentCard() {
		try {
			AppConfig.utils.hideKeyboard(Billing_Screen.this);
			PaymentInfoUpdateFragment paymentInfoUpdateFragment = (PaymentInfoUpdateFragment) fragmentManager
					.findFragmentByTag("paymentinfo_update_fragment");

			PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment) fragmentManager
					.findFragmentByTag("MyAccount_Add_Payment_Method_Fragment_New");

			// Both popBackStack() calls run when either payment fragment is found by its tag, even if only
			// one of them is present.
			if (paymentInfoUpdateFragment != null || paymentMethodFragment != null) {

				// popBackStack is asynchronous; both pops and the commit below are queued and run
				// in that order.
				fragmentManager.popBackStack();
				fragmentManager.popBackStack();

			}
			transaction = fragmentManager.beginTransaction();
			Fragment fragment = new PaymentMethodFragment2();
			// PaymentMethodFragment2 is added without a tag, so findFragmentByTag cannot reach it;
			// only the back-stack name identifies it.
			transaction.replace(R.id.li_fragmentlayout, fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Handles the result of a voice command on the visible fragment.
	 */

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 100 with RESULT_OK and non-null data is handled as a speech result;
		// other results are left to the superclass call.
		if ((requestCode == 100) && (resultCode == RESULT_OK) && data != null) {
			// Each candidate is fetched by the tag it was committed with in the show methods. An
			// absent tag gives null, so the branches test for null before isVisible.
			BillingSummaryFragment billingSummary = (BillingSummaryFragment) fragmentManager
					.findFragmentByTag("Billing_Selection_Screen_Fragment");

			BillingFragment billingFragment = (BillingFragment) fragmentManager
					.findFragmentByTag("Billing_UtilityBillFragment");
			
			BillingHistoryFragment billingHistoryFragment = (BillingHistoryFragment) fragmentManager
					.findFragmentByTag("billingHistory_All_Fragment");
			
			BudgetMyBillFragment monthlyGoalFragment = (BudgetMyBillFragment) fragmentManager
					.findFragmentByTag("Budgetmybill_MonthlyGoalFragment");
			
			RecurringPaymentFragment recurringFragment = (RecurringPaymentFragment) fragmentManager
					.findFragmentByTag("Billing_RecurringBill_Fragment");
			
			com.solsavo.scm_mobile.Billing.controller.PaymentMethodFragment paymentMethodFragment = (com.solsavo.scm_mobile.Billing.controller.PaymentMethodFragment) fragmentManager
					.findFragmentByTag("Billing_RecurringBill_Payment_details_Fragment");
			
			PaymentMethodFragment autoPayAddPaymentFragment = (PaymentMethodFragment) fragmentManager
					.findFragmentByTag("MyAccount_Add_Payment_Method_Fragment_New");
			
			UtilityBillPaymentFragment utilityStep1 = (UtilityBillPaymentFragment) fragmentManager
					.findFragmentByTag("Billing_UtilityBillPayBillFragment_step1");
			
			BillPayStep2Fragment utilityStep2 = (BillPayStep2Fragment) fragmentManager
					.findFragmentByTag("Billing_UtilityBillPayBillFragment_step2");
			
			com.solsavo.scm_mobile.Billing.controller.LevelPayFragment levelPayFragment = (com.solsavo.scm_mobile.Billing.controller.LevelPayFragment) fragmentManager
					.findFragmentByTag("Billing_Level_Payment_Fragment");
			
			
			ArrayList matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Only the first recognised phrase is used. It is lower-cased so that the contains
			// checks below match whatever the capitalisation.
			String command = ((String) matches.get(0)).toLowerCase();

			// The else-if order sets priority. The first fragment found by its tag whose isVisible() is
			// true gets the phrase, so the payment-method and bill-pay steps win over the summary
			// when several are present.
			try {

				if (autoPayAddPaymentFragment != null
						&& autoPayAddPaymentFragment.isVisible()) {

					// Matching uses substrings, so a phrase such as "please add a card" also
					// clicks addCardButton.
					if (command.contains("add")) {
						autoPayAddPaymentFragment.addCardButton.performClick();
					} 
					
				} else if (paymentMethodFragment != null
						&& paymentMethodFragment.isVisible()) {

					if (command.contains("add payment method")) {
						paymentMethodFragment.addPaymentLayout.performClick();
					} 
					
				} else if (utilityStep1 != null && utilityStep1.isVisible()) {

					// For example, "next please" clicks nextButton. "cancel" is checked only when
					// "next" is absent.
					if (command.contains("next")) {
						utilityStep1.nextButton.performClick();
					} else if (command.contains("cancel")) {
						utilityStep1.cancelButton.performClick();
					}
				} else if (utilityStep2 != null && utilityStep2.isVisible()) {

					if (command.contains("submit")) {
						utilityStep2.nextButton.performClick();
					} else if (command.contains("cancel")) {
						utilityStep2.cancelButton.performClick();
					} else if (command.contains("ok")) {
						utilityStep2.payButton.performClick();
					}

				} else if (billingSummary != null && billingSummary.isVisible()) {

					// Utility, history and budget need their dbHelper feature flags. Budget, level
					// pay and rate analysis also need the postpaid flag "1".
					if (command.contains("utility") && dbHelper.getFlag("Billing.UtilityBill")) {
						showUtilityBill(0);
					} else if (command.contains("history") && dbHelper.getFlag("Billing.History")) {
						showBillingHistory(0);
					} else if (command.contains("budget") && dbHelper.getFlag("Billing.BudgetMyBill") && GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
						showMonthlyGoal(0);
					} else if (command.contains("auto pay") || command.contains(
							"autopay") && dbHelper.getFlag("Billing.Billing_RecurringBill_Fragment") && GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
						showRecurringBill();
					} else if (command.contains("level pay") && GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
						showLevelPayment(0);
					} else if (command.contains("rate analysis") && GlobalAccess.getInstance().getPostpaidFlag().equalsIgnoreCase("1")) {
						// Rate analysis goes through the summary card's click rather than
						// showRateAnalysis, so the card's own handler decides what opens.
						billingSummary.rateAnalysisCard.performClick();
					}
					else if (command.contains("back")) {
						this.onBackPressed();
					}

					else {
						// Phrases that no branch matches fall back to handleVoiceResult with the
						// lower-cased command.
						handleVoiceResult(command);

					}
				} else if (levelPayFragment != null && levelPayFragment.isVisible()) {
					// Both words click the same enrollButton; "unenroll" already contains
					// "enroll".
					if (command.contains("enroll") || command.contains("unenroll")) {
						levelPayFragment.enrollButton.performClick();
					}
				} else if (billingFragment != null && billingFragment.isVisible()) {
					if (command.contains("pay now") && dbHelper.getFlag("Billing.UtilityBill")) {
						billingFragment.payButton.performClick();
					} else if (command.contains("back")) {
						this.onBackPressed();
					}

					else {
						handleVoiceResult(command);

					}
					
				} else if (billingHistoryFragment != null && billingHistoryFragment.isVisible()) {
					// The order decides overlaps: "bill statement payment" clicks llBilling,
					// because the first match wins.
					if (command.contains("bill statement")) {
						billingHistoryFragment.llBilling.performClick();
					} else if (command.contains("payment")) {
						billingHistoryFragment.llPayment.performClick();
					} else if (command.contains("filter")) {
						billingHistoryFragment.tvEditMode.performClick();
					} else if (command.contains("back")) {
						this.onBackPressed();
					}  else {
						handleVoiceResult(command);
					}
				} else if (monthlyGoalFragment != null && monthlyGoalFragment.isVisible()) {
					if (command.contains("set budget")) {
						monthlyGoalFragment.submitButton.performClick();
					} else if (command.contains("back")) {
						this.onBackPressed();
					}  else {
						handleVoiceResult(command);

					}
				} else if ((recurringFragment != null && recurringFragment.isVisible())||billingSummary!=null) {
					if (command.contains("enroll") || command.contains("unenroll")) {
						recurringFragment.saveAllButton.performClick();
					} else if (command.contains("card")) {
						recurringFragment.recurringCreditLayout.performClick();
					} else if (command.contains("bank")) {
						recurringFragment.recurringBankLayout.performClick();
					} else if (command.contains("back")) {
						this.onBackPressed();
					}  else {
						handleVoiceResult(command);

					}
				} else if (command.contains("back")) {
					this.onBackPressed();
				}

				else {
					handleVoiceResult(command);

				}

			} catch (Exception e) {
				// A failure in any click or flag lookup is printed, and that phrase is then
				// dropped.
				e.printStackTrace();
			}

		}

	}

	
	public void showIconPopup (String iconValue)
	{
		try
		{
			transaction = fragmentManager.beginTransaction();
			RateDetailFragment newFragment = new RateDetailFragment();
			
			Bundle bundle = new Bundle();
			// The key contains a space, "icon value", and RateDetailFragment must use that exact
			// key.
			bundle.putString( "icon value", iconValue);
			newFragment.setArguments( bundle );
			// Show the dialog.
			newFragment.show( transaction, "popup_dialog" );
			
			} catch (Exception e)
			{
				e.printStackTrace();
			}


	}
	
	public void showBillPayStep1 (String totalPayable, String totalPayableValue)
	{
		try
		{
			Fragment fragment;
			transaction = fragmentManager.beginTransaction();
			fragment = new UtilityBillPaymentFragment();
			
			transaction = fragmentManager.beginTransaction();
			
			Bundle bundle = new Bundle();
			
			// The totals travel as strings; the fragment is pushed on the back stack under the
			// step 1 tag that onActivityResult looks up.
			bundle.putString("totalPayable", totalPayable);
			bundle.putString("totalPayableValue", totalPayableValue);
			fragment.setArguments(bundle);

			transaction.replace(R.id.li_fragmentlayout,
					fragment, "Billing_UtilityBillPayBillFragment_step1");

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack("Billing_UtilityBillPayBillFragment_step1");
			transaction.commit();
			
		}
		catch(Exception ee)
		{
			ee.printStackTrace();
			
		}
	}
	
/**
 * When bill-pay step 2 is not present, a BillingFragment replaces the container with no back-stack
 * entry.
 */
public void showUtilityBill(int i) {
	
	try {
		DebugLog.logError("BillingUtility_fragmnet:", "calling  GetBillMobNew..Billing screen........................ ");
		// When bill-pay step 2 exists, popBackStack() is called twice and no new BillingFragment is created.
		if ((BillPayStep2Fragment) fragmentManager
				.findFragmentByTag("Billing_UtilityBillPayBillFragment_step2") != null) {

			// Steps 1 and 2 each added one back-stack entry, so two pops return to the screen
			// shown before step 1.
			fragmentManager.popBackStack();
			fragmentManager.popBackStack();

		} else {
			transaction = fragmentManager.beginTransaction();
			Fragment fragment = new BillingFragment();
			transaction.replace(R.id.li_fragmentlayout,
					fragment, "Billing_UtilityBillFragment");

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

			ThemeUtils.showDialog(transaction,
					"Billing_UtilityBillFragment");
			transaction.commit();
		}

	} catch (Exception e) {
		e.printStackTrace();
	}
}


	public void popFragment(int i)
	{
		try
		{
			// Pops the top back-stack entry; popBackStack is asynchronous and does nothing when
			// the stack is empty.
			fragmentManager.popBackStack();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void showBillingHistory(int i) {
		
		try {

			// onBackPressed also calls this while the filter screen is visible, so the history
			// list is rebuilt as a fresh fragment.
			transaction = fragmentManager.beginTransaction();
			Fragment fragment = new BillingHistoryFragment();
			transaction.replace(R.id.li_fragmentlayout,
					fragment, "billingHistory_All_Fragment");

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

			ThemeUtils.showDialog(transaction,
					"billingHistory_All_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showRateAnalysis(int i) {
		
		try {

			// Replaces the container without a back-stack entry, so back from here follows the
			// generic pop-or-finish rule.
			transaction = fragmentManager.beginTransaction();
			Fragment fragment = new RateAnalysisFragment();
			transaction.replace(R.id.li_fragmentlayout,
					fragment, "Billing_Rate_Analysis_Fragment");

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

			ThemeUtils.showDialog(transaction,
					"Billing_Rate_Analysis_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
public void showLevelPayment(int i) {
		
		try {

			// The tag matches the level pay lookup in onActivityResult, where "enroll" clicks its
			// enrollButton.
			transaction = fragmentManager.beginTransaction();
			Fragment fragment = new com.solsavo.scm_mobile.Billing.controller.LevelPayFragment();
			transaction.replace(R.id.li_fragmentlayout,
					fragment, "Billing_Level_Payment_Fragment");

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

			ThemeUtils.showDialog(transaction,
					"Billing_Level_Payment_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void showRecurringBill() {
		
		try {

			// No back-stack entry is added; back from this tag is handled by the
			// relaunch-or-finish rule in onBackPressed.
			transaction = fragmentManager.beginTransaction();
			Fragment fragment = new RecurringPaymentFragment();
			transaction.replace(R.id.li_fragmentlayout,
					fragment, "Billing_RecurringBill_Fragment");

			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

			ThemeUtils.showDialog(transaction,
					"Billing_RecurringBill_Fragment");
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	
	public void showRecurringBillPaymentDetails(Boolean card, Boolean bank, String date, Boolean isAutoPay) {
		try {
			Bundle bundle = new Bundle();

			bundle.putBoolean("card", card);
			bundle.putBoolean("bank", bank);
			bundle.putBoolean("authorizestate", isAutoPay);
			bundle.putString("recurringdate", date);
			transaction = fragmentManager.beginTransaction();
			// This is the Billing.controller PaymentMethodFragment, not the app.payment one, and
			// its tag is the one the voice handler looks up for "add payment method".
			Fragment fragment = new com.solsavo.scm_mobile.Billing.controller.PaymentMethodFragment();
			fragment.setArguments(bundle);
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.li_fragmentlayout,
					fragment,
					"Billing_RecurringBill_Payment_details_Fragment");
			transaction
					.addToBackStack("Billing_RecurringBill_Payment_details_Fragment");
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

/**
 * Stores the list and, when it is non-empty, casts element 0 to billingdata.BillSummary; an
 * element of any other type throws ClassCastException here.
 */
public void setSelectionList(ArrayList selectionList) {
	this.selectionList = selectionList;
	// Its first bill's amount is the amount due that pay step 1 reads (TotalAmount).
	if (selectionList != null && !selectionList.isEmpty())
		getSharedPref().saveValue(AppConfig.utils.getTotalAmountKey(), ((billingdata.BillSummary) selectionList.get(0)).getAmount());
}

public void showMonthlyGoal(int i) {
	
	try {

		// The tag matches both the voice lookup, where "set budget" clicks submitButton, and
		// onBackPressed's generic path.
		transaction = fragmentManager.beginTransaction();
		Fragment fragment = new BudgetMyBillFragment();
		transaction.replace(R.id.li_fragmentlayout,
				fragment, "Budgetmybill_MonthlyGoalFragment");

		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

		ThemeUtils.showDialog(transaction,
				"Budgetmybill_MonthlyGoalFragment");
		transaction.commit();
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Fragments call this to set the header: for example, setTitleAndEditMode(true, "Filter") sets the
 * title and shows tv_editmode, and false hides it.
 */
public void setTitleAndEditMode(boolean isEdit, String Title){
	if(isEdit)
		editModeText.setVisibility(View.VISIBLE);
	else
		editModeText.setVisibility(View.GONE);
	titleText.setText(Title);
}

/**
 * Holds the payment method chosen on the list, which showBillPayStep2 passes on; it stays null
 * until setPaymentCallback runs.
 */
private PaymentMethod paymentCallback;

public void setPaymentCallback(final PaymentMethod callback){
	paymentCallback = callback;
}

/** The saved payment method picked on the payment method list, or null. */
public PaymentMethod getPaymentCallback() {
	return paymentCallback;
}

/**
 * Bill pay step 2: pays the amount from step 1 with the saved payment method picked on the
 * payment method list.
 */
public void showBillPayStep2(String amountAuthorised, String totalPayable) {
	Bundle bundle = new Bundle();
	bundle.putString("Amount_Authorised", amountAuthorised);
	bundle.putString("totalPayable", totalPayable);
	// The current reference is captured here, so setPaymentCallback must run first; a later call
	// does not reach this fragment. putSerializable also requires PaymentMethod to be
	// Serializable.
	bundle.putSerializable("payment_dataset", paymentCallback);
	Fragment fragment = new BillPayStep2Fragment();
	fragment.setArguments(bundle);
	transaction = fragmentManager.beginTransaction();
	// showUtilityBill and onActivityResult look up this tag to detect that step 2 exists.
	transaction.replace(R.id.li_fragmentlayout, fragment, "Billing_UtilityBillPayBillFragment_step2");
	transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	transaction.addToBackStack("Billing_UtilityBillPayBillFragment_step2");
	transaction.commit();
}


/**
 * Shows the enrolled recurring bill fragment.
 */
public void showRecurringBillEnrolled(boolean cardenabled,
		boolean bankenabled,ArrayList recurringList) {
	Fragment fragment = new RecurringEnrolledFragment();
	Bundle bundle = new Bundle();
	// Every element of recurringList must be Parcelable for this bundle to be written.
	bundle.putParcelableArrayList("recurringlist", recurringList);
	bundle.putBoolean("card",cardenabled);
	bundle.putBoolean("bank", bankenabled);
	fragment.setArguments(bundle);
	transaction = fragmentManager.beginTransaction();
	transaction.replace(R.id.li_fragmentlayout,
			fragment, "BillingRecurringBillEnrolledFragment");
	transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	transaction.commit();
	
}	

/**
 * Returns the live list, not a copy, so changes made by callers are seen here.
 */
public ArrayList getBillList() {
	return billList;
}

public ArrayList getRecurringList() {
	return recurringList;
}

public ArrayList getUtilityList() {
	return utilityList;
}

public void openBillingQueries() {
	final Intent intent = new Intent(Billing_Screen.this, BillingQueriesActivity.class);
	// This activity is not finished, so back from billing queries returns here.
	startActivity(intent);
}

public void openPaymentLocation(){
	final Intent intent = new Intent(Billing_Screen.this, PaymentLocationActivity.class);
	// Tells PaymentLocationActivity that it is opened after login.
	intent.putExtra("prelogin", false);
	startActivity(intent);
}

public void showBillHistoryFilter(Bundle parcel, BillingHistory bhModel) {
	try {
		transaction = fragmentManager.beginTransaction();
		Fragment fragment = new BillingHistoryFilterFragment();
		// The caller's Bundle is changed in place and becomes the fragment's arguments, so it
		// should not be reused for another fragment.
		parcel.putSerializable("billhistorydataset",bhModel);
		fragment.setArguments(parcel);
		transaction.replace(R.id.li_fragmentlayout,
				fragment, "billingHistory_Filter_Fragment");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack("billingHistory_Filter_Fragment");
		transaction.commit();
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 *<h>onBackPressed</h>
 *The onBackPressed used to handle back button functionality
 */

public void onBackPressed() {

	try {
		DebugLog.logDebug("Billing_Screen", "back fragment count :"
				+ fragmentManager.getBackStackEntryCount());
		// Each screen is found by tag and tested with isVisible, so a fragment that exists but is
		// not visible does not decide the action.
		BillingSummaryFragment billingSummary = (BillingSummaryFragment) fragmentManager
				.findFragmentByTag("Billing_Selection_Screen_Fragment");
		
		BillingHistoryFragment billingHomeFragment = (BillingHistoryFragment) fragmentManager
				.findFragmentByTag("billingHistory_All_Fragment");
		BillingHistoryFilterFragment billingHistoryFilterFragment=(BillingHistoryFilterFragment) fragmentManager
				.findFragmentByTag("billingHistory_Filter_Fragment");
		RecurringPaymentFragment recurrigFragment = (RecurringPaymentFragment) fragmentManager
				.findFragmentByTag("Billing_RecurringBill_Fragment");
		RecurringEnrolledFragment recurringEnrolledFragment=(RecurringEnrolledFragment) fragmentManager
				.findFragmentByTag("BillingRecurringBillEnrolledFragment");
		
			// History, recurring and enrolled screens share one back rule. When
			// ThemeUtils.isModernModeEnabled() is true the activity just closes. Otherwise a new
			// Billing_Screen is started first, and its onCreate adds the summary fragment again as
			// the start screen.
			if (billingHomeFragment != null && billingHomeFragment.isVisible()) {
				
				if (ThemeUtils.isModernModeEnabled())
				{
					this.finish();
				}
				else
				{
					startActivity(new Intent(Billing_Screen.this, Billing_Screen.class));
					this.finish();
				}
			}	
			else if(billingHistoryFilterFragment!=null && billingHistoryFilterFragment.isVisible())
				showBillingHistory(0);
		 	
			else if(recurrigFragment!=null && recurrigFragment.isVisible()){
				// Same rule as the history screen: close when modern mode is on, otherwise
				// relaunch Billing_Screen and close.
				if (ThemeUtils.isModernModeEnabled())
				{
					this.finish();
				}
				else
				{
					startActivity(new Intent(Billing_Screen.this, Billing_Screen.class));
					this.finish();
				}
		    }
			else if (billingSummary != null && billingSummary.isVisible())
				this.finish();
			
			else if(recurringEnrolledFragment!=null&&recurringEnrolledFragment.isVisible())
			{
				if (ThemeUtils.isModernModeEnabled())
				{
					this.finish();
				}
				else
				{
					startActivity(new Intent(Billing_Screen.this, Billing_Screen.class));
					this.finish();
				}
			}
			else if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		}
		else
		   {
			this.finish();
		   }
		}

	 catch (Exception e) {
		// Any failure during back handling is printed, and the back press is then ignored.
		e.printStackTrace();
	}

}

}
