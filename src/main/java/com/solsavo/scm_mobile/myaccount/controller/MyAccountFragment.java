/*
 * Builds the My Account menu and routes taps on it to the host activity. onCreateView checks each
 * entry against a feature flag from the database helper and a permission from GlobalAccess. It
 * sets the row and its divider visible or gone and records each shown entry's key in accessList;
 * if exactly one key is recorded, the host is told to open it at once. Click handlers and
 * callbacks cast getActivity() to Myaccount_Screen or BaseActivity, so the host must be both. As
 * the presenter's ResponseListener, onSuccess handles the "MYACCOUNT_VALIDATE_PASSWORD" result by
 * opening payment details, showing the server message, or logging out.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import presenter.AccountPresenter;
import repository.AccountRepository;

import api.response.ServiceResponse;
import app.base.BaseActivity;
import app.binding.MyAccountBinding;
import app.utils.AppUtils;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import uiCallbacks.ResponseListener;

import constants.ApiConstants;

/**
 * Shows the My Account entries the user has access to and opens the
 * matching screen when one is tapped.
 */
public class MyAccountFragment extends Fragment implements ResponseListener {

    public LinearLayout profileLayout;
    public LinearLayout marketingPreferencesLayout;

    TextView moduleNameText;
    ScmDBHelper dbHelper = null;
    GlobalAccess globalAccess;
    String languageCode;
    SharedprefStorage sharedPrefs;
    RelativeLayout preferenceLayout;
    RelativeLayout aboutMyHomeLayout;
    RelativeLayout paymentModeLayout;
    RelativeLayout inviteLayout;
    RelativeLayout aboutMyBusinessLayout;
    Dialog passwordDialog;
    /**
     * Nothing in this class changes these two flags, so every showPaymentDetails call made here
     * passes true for both bank and card.
     */
    Boolean isCardChecked = true;
    Boolean isBankChecked = true;
    String accountNumber = "";
    /**
     * Holds the string keys of the entries shown, in check order; a lone key is handed unchanged
     * to navigateTo.
     */
    List accessList = new ArrayList();
    private MyAccountBinding binding;
    private AccountPresenter presenter;
    private TextView plusButton;

    private View profileLine;
    private View paymentModeLine;
    private View preferenceLine;
    private View aboutMyHomeLine;
    private View aboutMyBusinessLine;
    private View inviteModeLine;
    /**
     * bind the elements with instance of the class, in the event of any new
     * control added, bind it here
     */
    private void bindViews(View view) {
        profileLine = view.findViewById(R.id.cv_profileline);
        paymentModeLine = view.findViewById(R.id.cv_payment_modeline);
        preferenceLine = view.findViewById(R.id.cv_preferenceline);
        aboutMyHomeLine = view.findViewById(R.id.cv_aboutmyhomeline);
        aboutMyBusinessLine = view.findViewById(R.id.cv_aboutmybusinessline);
        inviteModeLine = view.findViewById(R.id.rl_invite_modeline);
    }

    @Override
    public void onError(String errorMessage, String tag, int statusCode) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.hideLoadingIndicator();
        if (errorMessage.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
            baseActivity.postNoInternetDialog(getActivity());
        } else {
            AppUtils.showErrorDialog(getActivity(), errorMessage);
        }
    }

    @Override
    public void onFailure(JSONException e, String tag) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.hideLoadingIndicator();
    }

    @Override
    public void onSuccess(ServiceResponse serviceResponse, String tag) throws JSONException {
        if (serviceResponse != null && tag != null && serviceResponse.isSucceeded()) {
            if (tag.equals("MYACCOUNT_VALIDATE_PASSWORD")) {

                String responsejson = (String) serviceResponse.getData();
                if (responsejson != null) {
                    // The data is a JSON array string whose first object carries STATUS, Message
                    // and AttemptLeft as strings.
                    JSONArray jsonArray = new JSONArray(responsejson);
                    String status = jsonArray.optJSONObject(0).optString("STATUS");
                    String message = jsonArray.optJSONObject(0).optString("Message");
                    String attemptLeft = jsonArray.optJSONObject(0).optString("AttemptLeft");
                    // STATUS "1" means the password was accepted: the dialog is closed and payment
                    // details open with the same arguments as a direct tap on the payment row.
                    if (status.equalsIgnoreCase("1")) {
                        passwordDialog.dismiss();

                        ((Myaccount_Screen) getActivity()).showPaymentDetails(GlobalAccess.getInstance().sessionId, GlobalAccess.getInstance().deviceId, isBankChecked, isCardChecked, "");
                    } else if (status.equalsIgnoreCase("0")) {
                        // no attempts left: the user is logged out
                        if (attemptLeft.equalsIgnoreCase("0")) {
                            ((BaseActivity) getActivity()).logoutAndNavigateToLogin();
                        } else {
                            // For STATUS "0" with attempts left, for example AttemptLeft "2", the
                            // server's Message is shown and the dialog stays open for another try.
                            AppConfig.utils.showAlertDialog(getActivity(), message);
                        }

                    }
                }
                ((BaseActivity) getActivity()).hideLoadingIndicator();
            }


        } else {
            ((BaseActivity) getActivity()).hideLoadingIndicator();
            // This branch also handles a succeeded response with a null tag; a null response only
            // hides the indicator, with no dialog.
            if (serviceResponse != null) {
                AppUtils.showErrorDialog(getActivity(), serviceResponse.getErrorMessage());
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        // Only delegates to the framework; no state is captured on attach.
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = MyAccountBinding.inflate(inflater, container, false);
        LinearLayout view = binding.getRoot();
        // Any exception during setup is printed and the remaining steps are skipped, but the view
        // is still returned and the single-entry check still runs on whatever keys were added
        // before the failure.
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            // The plus button and the module title are looked up in the activity's layout, not in
            // this fragment's view.
            plusButton = getActivity().findViewById(R.id.btn_Plus);
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedPrefs.getPreference(AppConfig.utils.getLanguageCodeKey());
            // accessList is a field that outlives the view, so it is cleared each time the view is
            // rebuilt; otherwise keys would pile up and the single-entry check would fail.
            accessList.clear();
            presenter = new AccountPresenter(new AccountRepository(), this);
            accountNumber = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getPreference(AppConfig.utils.getAccountNumberKey());
            profileLayout = view.findViewById(R.id.ll_profile);
            marketingPreferencesLayout = view.findViewById(R.id.ll_marketing_preferences);
            moduleNameText = getActivity().findViewById(R.id.tv_modulename);
            preferenceLayout = view.findViewById(R.id.cv_preference);
            aboutMyHomeLayout = view.findViewById(R.id.cv_aboutmyhome);
            paymentModeLayout = view.findViewById(R.id.cv_payment_mode);
            aboutMyBusinessLayout = view.findViewById(R.id.cv_aboutmybusiness);
            inviteLayout = view.findViewById(R.id.rl_invite_mode);
            // The title is localised by looking up the string resource's text for the stored
            // language code.
            moduleNameText.setText(dbHelper.getText(getString(R.string.DashBoard_MyAccount), languageCode));
            bindViews(view);

            // Profile is gated by permission alone, with no feature flag.
            if (GlobalAccess.getInstance().hasAccess("MyAccount.Profile.Access")) {
                profileLayout.setVisibility(View.VISIBLE);
                profileLine.setVisibility(View.VISIBLE);
                accessList.add("profile");
            } else {
                profileLayout.setVisibility(View.GONE);
                profileLine.setVisibility(View.GONE);
            }


            // Each entry from here on needs both its feature flag and its permission; for example,
            // a set flag with a missing permission hides the row.
            if (dbHelper.getFlag("MyAccount.MarketingPreference") && GlobalAccess.getInstance().hasAccess("MyAccount.MarketingPrefrence.Access")) {
                preferenceLayout.setVisibility(View.VISIBLE);
                preferenceLine.setVisibility(View.VISIBLE);
                accessList.add("MarketingPreference");
            } else {
                preferenceLayout.setVisibility(View.GONE);
                preferenceLine.setVisibility(View.GONE);
            }

            if (dbHelper.getFlag("MyAccount.PaymentInfo") && GlobalAccess.getInstance().hasAccess("MyAccount.PaymentInformation.Access")) {
                paymentModeLayout.setVisibility(View.VISIBLE);
                paymentModeLine.setVisibility(View.VISIBLE);
                accessList.add("PaymentInfo");
            }

            if (dbHelper.getFlag("GuestUser.Invite") && GlobalAccess.getInstance().hasAccess("MyAccount.GuestUser.Access")) {
                inviteLayout.setVisibility(View.VISIBLE);
                inviteModeLine.setVisibility(View.VISIBLE);
                accessList.add("Invite");
            } else {
                inviteLayout.setVisibility(View.GONE);
                inviteModeLine.setVisibility(View.GONE);
            }

            // The customer type decides which of the two home or business rows appears, and only
            // one key is added either way: type "8" adds "AboutMyHome", type "3" adds
            // "aboutmybusiness".
            if (dbHelper.getFlag("MyAccount.AboutMyHome") && GlobalAccess.getInstance().hasAccess("MyAccount.AboutMyHome.Access")) {
                // customer types "1" and "8" get About My Home, all others About My Business
                if (sharedPrefs.getPreference(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("1") || sharedPrefs.getPreference(AppConfig.utils.getCustomerTypeKey()).equalsIgnoreCase("8")) {
                    accessList.add("AboutMyHome");
                    aboutMyHomeLayout.setVisibility(View.VISIBLE);
                    aboutMyHomeLine.setVisibility(View.VISIBLE);
                    aboutMyBusinessLayout.setVisibility(View.GONE);
                    aboutMyBusinessLine.setVisibility(View.GONE);
                } else {
                    accessList.add("aboutmybusiness");
                    aboutMyHomeLayout.setVisibility(View.GONE);
                    aboutMyHomeLine.setVisibility(View.GONE);
                    aboutMyBusinessLayout.setVisibility(View.VISIBLE);
                    aboutMyBusinessLine.setVisibility(View.VISIBLE);
                }
            } else {
                aboutMyHomeLayout.setVisibility(View.GONE);
                aboutMyBusinessLayout.setVisibility(View.GONE);
                aboutMyHomeLine.setVisibility(View.GONE);
                aboutMyBusinessLayout.setVisibility(View.GONE);
            }

            // Each listener casts the host at click time and only asks it to open the matching
            // screen.
            profileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Myaccount_Screen) getActivity()).showProfile();

                }
            });
            paymentModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Myaccount_Screen) getActivity()).showPaymentDetails(GlobalAccess.getInstance().sessionId, GlobalAccess.getInstance().deviceId, isBankChecked, isCardChecked, "");

                }
            });
            marketingPreferencesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Myaccount_Screen) getActivity()).showMarketingPreference();

                }
            });

            aboutMyHomeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Myaccount_Screen) getActivity()).showAboutMyHome();
                }
            });

            aboutMyBusinessLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Myaccount_Screen) getActivity()).showAboutMyBusiness();
                }
            });

            inviteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((Myaccount_Screen) getActivity()).showGuestUsers();
                }
            });

            // Translation runs last, after visibility is set, and covers every row in the inflated
            // view.
            globalAccess.translateViews(view);


        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // with a single accessible entry, open it directly
        if (accessList.size() == 1) {
            ((Myaccount_Screen) getActivity()).navigateTo((String) accessList.get(0));
        }


        // If only one key was recorded, for example only "profile", navigateTo was already called
        // before this view is returned.
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment holding the destroyed view hierarchy while the
        // fragment instance lives on.
        binding = null;
    }


    @Override
    public void onRequestFailure(String errorMessage, String tag) {
        // Like onFailure, only hides the loading indicator.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.hideLoadingIndicator();
    }


}
