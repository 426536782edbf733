/*
 * Runs the my-account area as one activity whose container shows one fragment at a time: onCreate
 * puts the root my-account fragment there, and the show methods swap in profile, payment,
 * property, marketing, guest and account screens. Some show methods add their screen to the back
 * stack and others do not, which decides whether onBackPressed pops a level or closes the
 * activity. The about-home, about-business and notification entries start other activities
 * instead. Every method shares fragmentManager, the single fragmentTransaction field and the views
 * looked up in onCreate, so onCreate must run before any show method. Speech results come back
 * through onActivityResult, which finds the visible fragment by its tag and sends the phrase to
 * that fragment's button or to another screen.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.payment.AddAccountFragment;
import app.payment.GuestUserFragment;
import app.payment.GuestUserFragment2;
import app.payment.MarketingPrefFragment;
import app.payment.PaymentMethodFragment2;
import app.payment.PaymentInfoUpdateFragment;
import app.payment.PaymentMethodFragment;
import app.payment.PropertyListFragment;
import app.base.BaseActivity;
import app.binding.UsageBinding;
import menu.ClickEvent;
import app.utils.DebugLog;
import model.GuestUser;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.fragments.smartforms.SmartFormFragment;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;

import java.util.ArrayList;

/**
 * Represents {@link BaseActivity} for my account screen.
 */

public class Myaccount_Screen extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate and set to null in onDestroy, so it is only usable between those two
     * callbacks.
     */
    private UsageBinding binding;

    ScmDBHelper dbHelper = null;
    FrameLayout fragmentContainer;
    /**
     * Looked up in onCreate and null until then, so the show methods that set titleView or
     * addButton need onCreate to have run first.
     */
    TextView titleView,addButton,backButton,editModeView;
    SharedprefStorage prefStorage;
    GlobalAccess globalAccess;
    /**
     * Created once in onCreate and reused by every showPropertyInfo call, which sets new arguments
     * on this same instance each time.
     */
    PropertyListFragment propertyFragment;
    /**
     * Read from shared preferences in onCreate, using the key that AppConfig.utils supplies.
     */
    String customerId;
    /**
     * Set when the activity object is created, before onCreate, so every method below works with
     * the same manager.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Shared by all show methods, and each one begins and commits its own transaction within the
     * same call. The value left here is therefore only the last transaction started.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Used as both the fragment tag and the back stack entry name for the property screen.
     */
    public String propertyFragmentTag="MyAccount_Properties_details_Fragment";

    /**
     * onActivityResult compares the incoming request code with this value, and results with any
     * other code are ignored there.
     */
    private final int requestCode = 100;
    /**
     * Maps a tapped submodule id to a screen. For ids 18, 19 and 51 another activity is started
     * and this one finishes. Ids not listed here do nothing.
     */
    private BottomMenuBuilder.OnMenuItemSelectedListener actionListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent clickEvent) {

            switch (clickEvent.getSubModuleId()){
                case 15: // Profile
                    showProfile();
                    break;
                case 16: // Payment
                    // Opens payment details using the default pay id and type held in
                    // GlobalAccess, with both the bank and card flags set to true.
                    showPaymentDetails(GlobalAccess.getInstance().defaultPayId, GlobalAccess.getInstance().defaultPayType,true,true,"");
                    break;
                case 17: // Marketing
                    showMarketingPreference();
                    break;
                case 18: // About Home
                    showAboutMyHome();
                    // Finishing right after the launch means this activity does not stay on the
                    // stack beneath the smart form.
                    finish();
                    break;
                case 19: // About Business
                    showAboutMyBusiness();
                    finish();
                    break;
                case 20: // Invite Guest
                    showGuestUsers();
                    break;
                case 51:
                    Intent intent = new Intent(Myaccount_Screen.this, Notification_Prefernce_Activity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    private void loadDefaultSection() {
        // When the extra is missing, getIntExtra returns -1, which selects the main menu branch.
        int defaultSubModuleId = getIntent().getIntExtra("defaultSelectedSubModuleId", -1);
        if (defaultSubModuleId == -1) {
            // Open main menu
            showBottomMenuWithListener(3, true,actionListener);
        } else {
            // Open directly to specific submodule
            showBottomMenuInternal(13, true,actionListener, defaultSubModuleId);

            // Builds a ClickEvent by hand so that a preselected submodule takes the same path as a
            // tap. For example, the extra 16 ends in showPaymentDetails.
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.setSubModuleId(defaultSubModuleId);
            actionListener.onItemSelected(clickEvent);
        }
    }

    /**
     * The marketing screen replaces the container without a back stack entry, so back from it is
     * decided by onBackPressed's other branches.
     */
    public void showMarketingPreference(){

        try {
            AppConfig.utils.hideKeyboard(this);

            MarketingPrefFragment marketingpreffragment = new MarketingPrefFragment();

            // Titles come from a localized text lookup, keyed by a label name and the current
            // language code.
            titleView.setText(getDbHelper().getText("ML_MyAccount_span_MktPref", getLanguageCode()));

            fragmentTransaction =  fragmentManager.beginTransaction();
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, marketingpreffragment, "marketingpref_fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ThemeUtils.showDialog(fragmentTransaction, "marketingpref_fragment");
            fragmentTransaction.commit();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the payment list with the given default id, type and bank/card flags. It also always
     * asks that fragment to show its password dialog. The screen is not added to the back stack.
     */
    public void showPaymentDetails(String defaultPaymentId, String defaultPaymentType , Boolean isBankChecked ,Boolean isCardChecked , String marker){

        try
        {
            AppConfig.utils.hideKeyboard(this);

            // Initialize Fragments
            fragmentTransaction =  fragmentManager.beginTransaction();

            //PUT THE DEFAULT ID AND TYPE AS BUNDLE AND PASS TO DOWNSTREAM
            Bundle _Bundle= new Bundle();
            // Keys read by PaymentMethodFragment2; values are passed through as given, including
            // null.
            _Bundle.putString("DEFAULT_PAY_ID",defaultPaymentId);
            _Bundle.putString("DEFAULT_PAY_TYPE",defaultPaymentType);
            _Bundle.putBoolean("Bank",isBankChecked);
            _Bundle.putBoolean("Card",isCardChecked);
            // Always true on this path. showCreditCardDetails creates the same fragment type
            // without any arguments.
            _Bundle.putBoolean("showPasswordDialog",true);
            DebugLog.logDebug("Myaccount_Screen", "DEFAULT_PAY_ID>>>>>>" + defaultPaymentId);
            DebugLog.logDebug("Myaccount_Screen", "DEFAULT_PAY_TYPE::::::>>>>>>" + defaultPaymentType);

            Fragment payment = new PaymentMethodFragment2();
            payment.setArguments(_Bundle);
            // onActivityResult finds the payment list under this tag.
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, payment, "MyAccount_Payment_creditandcard_details_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ThemeUtils.showDialog(fragmentTransaction, "MyAccount_Payment_creditandcard_details_Fragment");
            fragmentTransaction.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens the profile screen under the "Profile_Fragment" tag, which the speech handling looks
     * up. It is not added to the back stack.
     */
    public void showProfile(){
        try {
            AppConfig.utils.hideKeyboard(this);

            titleView.setText(getDbHelper().getText("ML_DASHBOARD_Lbl_MyAccount", getLanguageCode()));
            MyAccountProfileFragment profilefragment = new MyAccountProfileFragment();

            // Adding Fragments
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, profilefragment, "Profile_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ThemeUtils.showDialog(fragmentTransaction, "Profile_Fragment");
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the shared property list fragment and tells it whether it was reached for mailing or
     * for property details.
     */
    public void showPropertyInfo(String ID, String FromWhere){


        try {
            AppConfig.utils.hideKeyboard(this);
            // Initialize Fragments
            fragmentTransaction =  fragmentManager.beginTransaction();

            Bundle propertyFromBundle = new Bundle();
            // The match ignores case: "mailing" or "Mailing" gives myaccount_mailing, and any
            // other text gives myaccount_property. A null FromWhere throws inside the try, and the
            // exception is only printed.
            if(FromWhere.equalsIgnoreCase("mailing")) {
                propertyFromBundle.putString("from", "myaccount_mailing");
                propertyFragment.setArguments(propertyFromBundle);
            }else{
                propertyFromBundle.putString("from", "myaccount_property");
                propertyFragment.setArguments(propertyFromBundle);
            }

            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, propertyFragment, propertyFragmentTag);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The back stack name matches the tag, so one onBackPressed pops this screen back off.
            fragmentTransaction.addToBackStack(propertyFragmentTag);
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets a bank or card title, then opens the update screen with the ids and the dataset as
     * arguments. The keyboard is hidden before the try block.
     */
    public void showPaymentInfoUpdate(String ID, String bankIDorcardID,String userProfileId, ArrayList payment_details_dataset){

        AppConfig.utils.hideKeyboard(this);
        try {
            String value = getDbHelper().getText("ML_ADDCARDBANKDETAIL_Seg_Title", getLanguageCode());

            // Expects the label to look like "bankTitle,cardTitle". For example, "Bank,Card" with
            // ID "1" gives "Bank", and any other ID gives "Card". Without a comma the title is
            // left as it was.
            if (!value.equalsIgnoreCase("") && value.contains(",")) {
                String[] sa = value.split(",");
                String bankTitle = sa[0];
                String cardTitle = sa[1];
                if (ID.equalsIgnoreCase("1")) {
                    titleView.setText(bankTitle);
                } else {
                    titleView.setText(cardTitle);
                }
            }


            DebugLog.logDebug("Myaccount_Screen", "id value" + ID);
            DebugLog.logDebug("Myaccount_Screen", "bankIDorcardID................." + bankIDorcardID);

            PaymentInfoUpdateFragment paymentupdate = new PaymentInfoUpdateFragment();
            Bundle _Bundle= new Bundle();
            _Bundle.putString("ID",ID);
            _Bundle.putString("bankIDorcardID",bankIDorcardID);
            _Bundle.putString("userProfileId", userProfileId);
            // The list is stored as Serializable; only the first two comma-separated parts of the
            // label above are used.
            _Bundle.putSerializable("payment_details_dataset", payment_details_dataset);


            fragmentTransaction =  fragmentManager.beginTransaction();

            paymentupdate.setArguments(_Bundle);
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, paymentupdate, "paymentinfo_update_fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // showCreditCardDetails checks for this tag to decide whether to pop entries before
            // showing the payment list.
            fragmentTransaction.addToBackStack("paymentinfo_update_fragment");
            fragmentTransaction.commit();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns to the payment list after an update or add flow. The title key is taken from the
     * string resource Billing.
     */
    public void showCreditCardDetails(){

        try{

            AppConfig.utils.hideKeyboard(this);
            titleView.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Billing), getLanguageCode()));
            PaymentInfoUpdateFragment paymentInfoUpdateFragment = (PaymentInfoUpdateFragment)fragmentManager.findFragmentByTag("paymentinfo_update_fragment");
            PaymentMethodFragment paymentMethodFragment =(PaymentMethodFragment)fragmentManager.findFragmentByTag("MyAccount_Add_Payment_Method_Fragment");

            // Runs only when either the info-update or the add-method fragment is still registered
            // under its tag. Two popBackStack() calls are made in that case, and none otherwise.
            if(paymentInfoUpdateFragment != null || paymentMethodFragment != null  ){
                // These pops are queued on the fragment manager ahead of the commit below, so they
                // run before the new replace.
                fragmentManager.popBackStack();
                fragmentManager.popBackStack();
            }

            fragmentTransaction =  fragmentManager.beginTransaction();

            // Clears the global loggedInValue flag before the payment list is shown again.
            GlobalAccess.getInstance().loggedInValue =false;

            Fragment paymentDetailsFragment = new PaymentMethodFragment2();
            // No tag is given here, so onActivityResult's lookup under the payment tag will not
            // find this instance. Only the back stack entry carries that name.
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, paymentDetailsFragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("MyAccount_Payment_creditandcard_details_Fragment");
            fragmentTransaction.commit();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the add-payment screen with the bank and card flags as arguments. Its tag and back
     * stack name are both "MyAccount_Add_Payment_Method_Fragment", which showCreditCardDetails and
     * onActivityResult look up.
     */
    public void showAddPaymentMethod(int type , Boolean isBank , Boolean isCard){
        try {

            AppConfig.utils.hideKeyboard(this);

            PaymentMethodFragment paymentMethod = new PaymentMethodFragment();
            fragmentTransaction =  fragmentManager.beginTransaction();
            Bundle _Bundle= new Bundle();
            _Bundle.putBoolean("Bank",isBank);
            _Bundle.putBoolean("Card",isCard);
            paymentMethod.setArguments(_Bundle);
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, paymentMethod, "MyAccount_Add_Payment_Method_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("MyAccount_Add_Payment_Method_Fragment");
            fragmentTransaction.commit();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Open Home page.
    public void openHomeActivity() {

        try {
            // ThemeUtils chooses the dashboard class. NEW_TASK together with CLEAR_TASK clears the
            // current task, so the dashboard starts a fresh one.
            Intent homeActivity = new Intent(Myaccount_Screen.this, ThemeUtils.getDashboardClass(this));
            homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(homeActivity);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets hosted fragments pop one level through the shared manager.
     */
    public void popBackStack() {

        fragmentManager.popBackStack();
    }

    public void onSectionChanged(int menuId) {
    }

    /**
     * The case labels must match exactly, so "profile" opens the profile but "Profile" falls to
     * default. A null menuID throws from the switch after the pop, and nothing here catches it.
     */
    public void navigateTo(String  menuID)
    {
        // One popBackStack() call always happens before the switch. An unknown menuID does only that and
        // opens nothing.
        fragmentManager.popBackStack();
        switch (menuID) {
            case "MarketingPreference":
                showMarketingPreference();
                break;
            case "Invite":
                showGuestUsers();
                break;
            case "aboutmybusiness":
                showAboutMyBusiness();
                break;
            case "profile":
                showProfile();
                break;
            case "PaymentInfo":
                showPaymentDetails(GlobalAccess.getInstance().defaultPayId, GlobalAccess.getInstance().defaultPayType,true,true,"");
                break;
            default:
                break;
        }
    }
    /**
     * Handles speech recognition results and applies the spoken phrase to the screen that is
     * showing.
     */
    @Override
    protected void onActivityResult(int requestCodes, int resultCode, Intent data) {
        super.onActivityResult(requestCodes, resultCode, data);
        // Voice command results are applied to whichever fragment is visible
        if (requestCodes == requestCode && resultCode == RESULT_OK && null != data) {
            try {
                MyAccountProfileFragment profileFragment = (MyAccountProfileFragment)fragmentManager.findFragmentByTag("Profile_Fragment");
                MarketingPrefFragment preffragment = (MarketingPrefFragment)fragmentManager.findFragmentByTag("marketingpref_fragment");
                MyAccountFragment fragment = (MyAccountFragment)fragmentManager.findFragmentByTag("my_account_fragment");
                PaymentMethodFragment2 paymentFragment = (PaymentMethodFragment2) fragmentManager.findFragmentByTag("MyAccount_Payment_creditandcard_details_Fragment");
                PaymentMethodFragment paymentMethodFragment =(PaymentMethodFragment)fragmentManager.findFragmentByTag(("MyAccount_Add_Payment_Method_Fragment"));


                GuestUserFragment guestUserFragment= (GuestUserFragment)fragmentManager.findFragmentByTag(("guestUserList"));
                GuestUserFragment2 inviteGuestFragment= (GuestUserFragment2) fragmentManager.findFragmentByTag(("invite_guest"));

                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the top recognition result is used. Lowercasing it makes every phrase check
                // below case-insensitive. An empty result list throws here, and the exception is
                // only printed.
                String spokenText = result.get(0).toLowerCase();
                // Fragments are tried in a fixed order, and the first one found by its tag that
                // is visible handles the phrase. Later fragments are not consulted, so reordering
                // these branches changes which screen a command reaches.
                if(inviteGuestFragment!=null&&inviteGuestFragment.isVisible()){
                    // Checks use contains, so a longer phrase such as "please submit now" still
                    // clicks submit.
                    if (spokenText.contains("submit")) {
                        inviteGuestFragment.submitButton.performClick();
                    }
                    else if (spokenText.contains("update")) {
                        // "update" and "back" take the same action here, and both leave the invite
                        // screen.
                        onBackPressed();
                    }
                    else if (spokenText.contains("back")) {
                        onBackPressed();
                    } else
                        handleVoiceResult(spokenText);

                }
               else if(guestUserFragment!=null&&guestUserFragment.isVisible()){
                   // Only the full phrase "invite user" clicks the plus button. "invite" alone
                   // goes to handleVoiceResult.
                   if (spokenText.contains("invite user")) {
                       guestUserFragment.plusButton.performClick();

                   } else if (spokenText.contains("back")) {
                       onBackPressed();
                   } else
                       handleVoiceResult(spokenText);
                }
                else if(paymentMethodFragment!=null&&paymentMethodFragment.isVisible()){
                    // The non-short-circuit | evaluates both checks. Because "add" contains "ad",
                    // any phrase containing "ad", such as "load card", clicks add card.
                    if (spokenText.contains("add") | spokenText.contains("ad")) {
                        paymentMethodFragment.addCardButton.performClick();

                    } else if (spokenText.contains("back")) {
                        onBackPressed();
                    } else
                        handleVoiceResult(spokenText);
                }

                else if (paymentFragment != null && paymentFragment.isVisible()) {
                    // Here the whole phrase "add payment method" is required before the layout is
                    // clicked.
                    if (spokenText.contains("add payment method")) {
                        paymentFragment.paymentMethodLayout.performClick();

                    } else if (spokenText.contains("back")) {
                        onBackPressed();
                    } else
                        handleVoiceResult(spokenText);
                }

                 else if (profileFragment !=null && profileFragment.isVisible()) {
                    if (spokenText.contains("save")) {
                        // The profile and marketing screens both respond to "save" by clicking
                        // their submit button.
                        profileFragment.submitButton.performClick();

                    } else if (spokenText.contains("back")) {
                        onBackPressed();
                    } else
                        handleVoiceResult(spokenText);
                }
                else if (preffragment != null && preffragment.isVisible()) {
                    if (spokenText.contains("save")) {
                        preffragment.submitButton.performClick();
                    } else if (spokenText.contains("back")) {
                        onBackPressed();
                    } else
                        handleVoiceResult(spokenText);
                }
                else if (fragment != null && fragment.isVisible()) {
                    // Each root option counts only while its layout on the root fragment is
                    // VISIBLE. For example, "profile" with profileLayout hidden falls through,
                    // ending at "back" or handleVoiceResult.
                    if (spokenText.contains("marketing") && fragment.marketingPreferencesLayout.getVisibility() == View.VISIBLE) {
                        showMarketingPreference();
                    } else if (spokenText.contains("profile") && fragment.profileLayout.getVisibility() == View.VISIBLE) {
                        showProfile();
                    } else if (spokenText.contains("payment information") && fragment.paymentModeLayout.getVisibility() == View.VISIBLE) {
                        showPaymentDetails(GlobalAccess.getInstance().defaultPayId, GlobalAccess.getInstance().defaultPayType,true,true,"");
                    } else if (spokenText.contains("about my home") && fragment.aboutMyHomeLayout.getVisibility() == View.VISIBLE) {
                        showAboutMyHome();
                    } else if (spokenText.contains("about my business") && fragment.aboutMyBusinessLayout.getVisibility() == View.VISIBLE) {
                        showAboutMyBusiness();
                    } else if (spokenText.contains("guest user") && fragment.inviteLayout.getVisibility() == View.VISIBLE) {
                        showGuestUsers();
                    } else if (spokenText.contains("back")) {
                        onBackPressed();
                    } else
                        handleVoiceResult(spokenText);
                } else if (spokenText.contains("back")) {
                    onBackPressed();
                } else
                    handleVoiceResult(spokenText);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            AppConfig.utils.hideKeyboard(this);
            DebugLog.logDebug("Myaccount_Screen", "back fragment count :" + fragmentManager.getBackStackEntryCount());
            // The edit-mode label is hidden on every back press, before any branch is chosen.
            editModeView.setVisibility(View.GONE);
            MyAccountFragment myAccountFragment = (MyAccountFragment) fragmentManager.findFragmentByTag("my_account_fragment");
            // When the root my-account fragment is found and visible, the screen closes even
            // if other entries remain. Otherwise one level is popped, and with nothing left the
            // screen closes.
            if (myAccountFragment != null && myAccountFragment.isVisible()) {
                finish();
            } else if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the add-account screen under a tag and back stack name that match, so back pops it.
     */
    public void showAddNewAccount(){
        try {
            AppConfig.utils.hideKeyboard(this);

            titleView.setText(getDbHelper().getText("ML_DASHBOARD_Lbl_MyAccount", getLanguageCode()));
            AddAccountFragment addActFrag = new AddAccountFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, addActFrag, "Add_New_Account_Fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack("Add_New_Account_Fragment");
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        try{

            // Only the back label is handled, and clicks on any other view are ignored.
            if (v == backButton) {
                onBackPressed();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the guest list under the tag "guestUserList", which the speech handling looks up. It
     * is not added to the back stack.
     */
    public void showGuestUsers() {
        try {
            AppConfig.utils.hideKeyboard(this);

            GuestUserFragment guestUserFragment = new GuestUserFragment();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, guestUserFragment,"guestUserList");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ThemeUtils.showDialog(fragmentTransaction, "guestUserList");
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAboutMyBusiness() {
        try {
            AppConfig.utils.hideKeyboard(this);

            // The title is set to fixed English text, unlike the other titles, which come from the
            // localized lookup.
            titleView.setText("About My Business");

            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromMyAccount", true);

            // Starts the business smart form with isFromMyAccount set to true. The final false is
            // passed through unchanged.
            SmartFormActivity.startWithExtras(this, SmartFormFragment.FormType.ABOUT_MY_BUSINESS,bundle, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a null guestUser the screen opens for a new invite with no arguments. With a guest it
     * switches to the edit title, passes the guest serialized and shows addButton.
     */
    public void showInviteGuest(GuestUser guestUser) {
        try {
            AppConfig.utils.hideKeyboard(this);

            GuestUserFragment2 fragment = new GuestUserFragment2();
            titleView.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.InviteUser_GuestUser), getLanguageCode()));
            fragmentTransaction = fragmentManager.beginTransaction();
            if (guestUser != null) {
                titleView.setText(getDbHelper().getText("ML_EditUserInfo", getLanguageCode()));
                Bundle bundle = new Bundle();
                bundle.putSerializable("GuestUser", guestUser);
                addButton.setVisibility(View.VISIBLE);
                fragment.setArguments(bundle);
            }
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, fragment, "invite_guest");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Added under a null name, so it pops as one unnamed entry.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the home smart form in the same way as showAboutMyBusiness, but without hiding the
     * keyboard or changing the title.
     */
    public void showAboutMyHome() {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromMyAccount", true);

            SmartFormActivity.startWithExtras(this, SmartFormFragment.FormType.ABOUT_MY_HOME, bundle, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, so this call must stay above
        // the content being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = UsageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            // The application context is cast to GlobalAccess, so the app's Application class must
            // be GlobalAccess.
            globalAccess = (GlobalAccess) getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(this);
            dbHelper = ScmDBHelper.getInstance(this);

            customerId = prefStorage.getString(AppConfig.utils.getCustomerIdKey());

            fragmentContainer = (FrameLayout) findViewById(com.sew.scm.eesl.R.id.li_fragmentlayout);
            titleView = (TextView) findViewById(com.sew.scm.eesl.R.id.tv_modulename);
            editModeView = (TextView) findViewById(com.sew.scm.eesl.R.id.tv_editmode);
            backButton = (TextView) findViewById(com.sew.scm.eesl.R.id.tv_back);

            addButton=(TextView)findViewById(com.sew.scm.eesl.R.id.btn_Plus);

            initMicrophone();

            // The single property list instance that showPropertyInfo reuses is created here.
            propertyFragment = new PropertyListFragment();
            fragmentTransaction = fragmentManager.beginTransaction();

            MyAccountFragment fragment = new MyAccountFragment();
            // The root screen is not on the back stack. onBackPressed finishes the activity
            // whenever this tag's fragment is visible.
            fragmentTransaction.replace(com.sew.scm.eesl.R.id.li_fragmentlayout, fragment, "my_account_fragment");
            ThemeUtils.showDialog(fragmentTransaction, "my_account_fragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so it needs globalAccess to have been assigned above.
        ViewGroup view = findViewById(android.R.id.content); globalAccess.translateViews(view);

        // Called last, so the root fragment's transaction is committed before any preselected
        // submodule replaces it.
        loadDefaultSection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding so the view hierarchy is not held after the activity is destroyed.
        binding = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first resume after onCreate.
        setupActivity(this);
    }


}
