/*
 * Lists the user's properties or their mailing address in a swipeable list, and lets the user
 * switch the active account, view utility plans and delete properties. The "from" argument, held
 * in sourceScreen, picks one of three modes, and both the setup and the row binding branch on it.
 * onCreateView must first set up preferences, dbHelper and the presenter, because loadProperties
 * shows a progress indicator and sends its request with values from them. Every reply comes back
 * through the ServiceCallback methods, which hide that indicator and route on the request type.
 * The static propertyList, selectedAccount and previousAccount are shared between the response
 * handlers and the adapter's click handlers.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.Settings_Drawer_Activity;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constant.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.myaccount.mvp.entity.AddressItem;
import com.solsavo.scm_mobile.myaccount.mvp.entity.PlanItem;
import com.solsavo.scm_mobile.myaccount.mvp.entity.PropertyItem;
import com.solsavo.scm_mobile.myaccount.mvp.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.mvp.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount_Properties_details_Fragment extends Fragment implements ServiceCallback {

    /**
     * Static, so every instance of this fragment shares it. Each successful
     * LOAD_PROPERTIES_DETAILS reply replaces it, and showProperties builds a new adapter over
     * whatever list it holds at that moment.
     */
    public static ArrayList<PropertyItem> propertyList = new ArrayList<PropertyItem>();
    Dialog planDialog;
    TextView headerTextView, moduleNameView, mailingAddressView, propertySelectView, searchIcon, plusButton;
    RelativeLayout detailCard;
    GlobalAccess globalAccess;
    PreferenceHelper preferences;
    String languageCode;
    EditText zipEditText;
    ArrayList<AddressItem> addressList = new ArrayList<AddressItem>();
    boolean isLoading = false;
    ScmDBHelper dbHelper = null;
    String accountFilter = "";
    String stateCode = "";
    String cityName = "";
    String zipCode = "";
    String streetAddress = "";
    String addressLine2 = "";
    String countryName = "";
    String phoneNumber = "";
    ArrayList<PlanItem> planList = new ArrayList<>();
    String accountType = "";
    String serviceType = "";
    String roleId = "";
    public int selectedPosition = -1;
    /**
     * Account number whose radio button is shown checked. It starts from the stored account-number
     * preference, is overwritten by the radio and plan-link taps, and onError rolls it back to
     * previousAccount.
     */
    String selectedAccount = "";
    String selectedMeter = "";
    /**
     * Holds the "from" argument. "myaccount_mailing" and "myaccount_property" are matched ignoring
     * case, and any other value, including an unknown one, takes the general branch in both
     * onCreateView and bindHolder.
     */
    String sourceScreen = "";
    /**
     * Despite its name, it holds the role id of the row picked by the radio button, and
     * onAddressUpdated stores it under the role-id preference key.
     */
    String planCode = "";
    List<String> languageList = null;
    /**
     * Account that was selected before the latest radio tap. onError restores it if the switch
     * fails, and a successful GET_PROPERTIES_ADDRESS_UPDATE sets it to the new account.
     */
    private String previousAccount = "";
    /**
     * Default-account flag of the row last picked by the radio button, written to preferences only
     * after the address update succeeds.
     */
    private boolean isDefaultAccount = false;
    TextView planDialogTitle, powerPlanTitle, waterPlanTitle, gasPlanTitle, evPlanTitle;
    TextView powerPlanDetail, waterPlanDetail, gasPlanDetail, evPlanDetail;
    TextAwesome crossIcon;
    LinearLayout powerPlanLayout, waterPlanLayout, gasPlanLayout, evPlanLayout;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout swipeContainer;
    private PropertyAdapter adapter;
    private String planType;
    private AccountPresenter presenter;
    /**
     * Premise number of the row last picked by the radio button. onAddressUpdated stores it only
     * when it is non-null and non-empty, so the premise preference keeps its old value otherwise.
     */
    private String premiseNumber;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is added to the container by the
        // fragment framework, not here.
        View rootView = inflater.inflate(R.layout.fragment_properties_details, container, false);
        // If anything in this block throws, the exception is only printed. Fields such as dbHelper
        // or preferences can then stay null, and the second block fails on first use and skips the
        // rest of setup, but the inflated view is still returned.
        try {
            globalAccess = ((GlobalAccess) w()
                    .getApplicationContext());
            preferences = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            languageCode = preferences.getString(AppUtils2.PreferenceKeys.languageCodeKey());
            // Passing this fragment as the callback is what routes every presenter reply into
            // onResponse, onError or onJsonError below.
            presenter = new AccountPresenter(new AccountRepository(), this);
            String langList = preferences.getString(AppUtils2.PreferenceKeys.languageListKey());
            languageList = AppUtils2.PreferenceKeys.toStringList(langList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {
                headerTextView = rootView.findViewById(R.id.tv_headerdetail);
                moduleNameView = w().findViewById(R.id.tv_modulename);
                searchIcon = w().findViewById(R.id.iv_searchicon);
                moduleNameView.setText(dbHelper.getText("ML_MYACCOUNT_Lbl_BillingAddress", languageCode));
                plusButton = w().findViewById(R.id.btn_Plus);
                plusButton.setVisibility(View.VISIBLE);
                recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
                swipeContainer = rootView.findViewById(R.id.ll_SwiprRefresh);
                swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
                propertySelectView = rootView.findViewById(R.id.tv_property_select);
                mailingAddressView = rootView.findViewById(R.id.tv_mailing_address);
                detailCard = rootView.findViewById(R.id.cv_property_detail);
                // If this yields null, the equalsIgnoreCase call below throws. The outer catch
                // then skips the listeners and loadProperties, leaving an empty list.
                sourceScreen = this.q().getString("from");
                searchIcon.setText(R.string.scm_edit);
                // Mailing mode shows the edit icon, the plus button and the detail card. Property
                // mode hides the icon and gates the plus button. Any other mode shows the
                // swipe-refresh container.
                if (sourceScreen.equalsIgnoreCase("myaccount_mailing")) {
                    propertySelectView.setText(dbHelper.getText("ML_SrvcRqust_div_MailAdd", languageCode));
                    searchIcon.setVisibility(View.VISIBLE);
                    plusButton.setVisibility(View.VISIBLE);
                    detailCard.setVisibility(View.VISIBLE);
                } else if (sourceScreen.equalsIgnoreCase("myaccount_property")) {

                    searchIcon.setVisibility(View.GONE);
                    // Both must hold: the AddAccount flag is enabled in the local database and the
                    // user has the EditOnly permission. If either fails, the add button stays
                    // hidden.
                    if (dbHelper.getFlag("MyAccount.Profile.AddAccount") && GlobalAccess.getInstance().hasPermission("MyAccount.Profile.AddAccount.EditOnly")) {
                        plusButton.setVisibility(View.VISIBLE);
                    } else {
                        plusButton.setVisibility(View.GONE);
                    }
                    propertySelectView.setText(dbHelper.getText("ML_CONFIRM_BILL_Lbl_PropertyAddress", languageCode));

                } else {
                    searchIcon.setVisibility(View.GONE);
                    plusButton.setVisibility(View.VISIBLE);
                    propertySelectView.setText(dbHelper.getText("ML_CONFIRM_BILL_Lbl_PropertyAddress", languageCode));
                    swipeContainer.setVisibility(View.VISIBLE);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(w()));
                // The listener only logs state changes; onScrolled just calls the base method, so
                // scrolling changes no state here.
                recyclerView.a(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        Log.e("RecyclerView", "onScrollStateChanged");
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });

                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A zero delay still posts the reload as a separate message, so
                        // loadProperties runs after the refresh callback returns rather than
                        // inside it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                loadProperties();
                            }
                        }, 0);
                    }
                });

                plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Opening the add screen is attempted only with a network. A
                            // Myaccount_Screen gets the call, and anything else is cast to
                            // Settings_Drawer_Activity, where a ClassCastException would end in
                            // the catch below.
                            if (DialogUtils.isNetworkAvailable(w())) {
                                if (w() instanceof Myaccount_Screen)
                                    ((Myaccount_Screen) w()).openAddProperty();
                                else
                                    ((Settings_Drawer_Activity) w()).openAddProperty();
                            } else {
                                ((NavigationHost) w()).showNoNetworkDialog(w());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Re-fetches the preference singleton and reads the stored account number.
                // bindHolder compares every row against this value to decide which radio button is
                // checked.
                selectedAccount = (preferences = PreferenceHelper
                        .getInstance(w())).getString(AppUtils2.PreferenceKeys.accountNumberKey());
                // Forces the plus button visible in every mode except property mode, where the
                // flag and permission check above keeps the final say.
                if (!sourceScreen.equalsIgnoreCase("myaccount_property")) {
                    plusButton.setVisibility(View.VISIBLE);
                }
                // Runs after selectedAccount is read, so the rows bound from the reply can already
                // check the stored account.
                loadProperties();
                globalAccess.applyFonts((ViewGroup) rootView);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Shows the progress indicator and asks for the property list using the user, customer and
     * premise ids from preferences. The indicator stays up until a callback hides it, and the
     * reply arrives as LOAD_PROPERTIES_DETAILS, which is case 1 in onResponse.
     */
    private void loadProperties() {
        ProgressDialogManager.show(w());
        if (sourceScreen.equalsIgnoreCase("myaccount_property")) {
            presenter.loadPropertiesDetails("LOAD_PROPERTIES_DETAILS", preferences.getString(AppUtils2.PreferenceKeys.userIdKey()), preferences.getString(AppUtils2.PreferenceKeys.customerIdKey()), preferences.getString(AppUtils2.PreferenceKeys.premiseNumberKey()));
        } else{
            presenter.loadPropertiesDetails("LOAD_PROPERTIES_DETAILS", preferences.getString(AppUtils2.PreferenceKeys.userIdKey()), preferences.getString(AppUtils2.PreferenceKeys.customerIdKey()), preferences.getString(AppUtils2.PreferenceKeys.premiseNumberKey()));
        }
    }

    /**
     * Builds a fresh adapter over the current static list on each call, so an earlier adapter and
     * its row state are dropped. It also ends the pull-to-refresh spinner once the data is in
     * place.
     */
    public void showProperties() {
        try {
            adapter = new PropertyAdapter(w(), propertyList);
            // Single mode lets only one row be swiped open at a time.
            adapter.setMode(Attributes.Mode.Single);
            recyclerView.setAdapter(adapter);
            swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void j() {
        // Calls the base method first, then hides the keyboard; a failure there is only printed.
        super.j();
        try {
            AppUtils2.PreferenceKeys.hideKeyboard(w());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void U() {
        super.U();
        // Puts back the dark search glyph on the icon that onCreateView switched to the edit
        // glyph.
        searchIcon.setText(R.string.scm_search_icon_dark);

    }

    /**
     * Builds a title-less modal dialog listing up to four plans. Each argument chooses one of
     * three outcomes for its row: the plan text when it is not blank, the N/A label when it is
     * blank but not empty, and the row hidden otherwise.
     */
    private void showPlanDialog(String powerPlanName, String electricVechilePlan, String waterPlanName, String gasPlan) {
        planDialog = new Dialog(w(), android.R.style.Theme_Holo_Light_Dialog);
        planDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        planDialog.setContentView(R.layout.plandialog);
        // Not cancelable, so back and outside taps are ignored and the cross icon is the only way
        // out.
        planDialog.setCancelable(false);

        planDialogTitle = planDialog.findViewById(R.id.tv_dialog_title);
        planDialogTitle.setText(dbHelper.getLabelText(c(R.string.MyAccount_View_Plan), languageCode));
        planDialogTitle.setTypeface(Typeface.DEFAULT_BOLD);

        powerPlanTitle = planDialog.findViewById(R.id.power_plan_text);
        powerPlanTitle.setText(dbHelper.getLabelText(c(R.string.Billing_RateAnalysis_PowerPlan), languageCode));
        powerPlanTitle.setTypeface(Typeface.DEFAULT_BOLD);

        waterPlanTitle = planDialog.findViewById(R.id.water_plan_text);
        waterPlanTitle.setText(dbHelper.getLabelText(c(R.string.Billing_RateAnalysis_Water), languageCode));
        waterPlanTitle.setTypeface(Typeface.DEFAULT_BOLD);

        gasPlanTitle = planDialog.findViewById(R.id.gas_plan_text);
        gasPlanTitle.setText(dbHelper.getLabelText(c(R.string.Billing_RateAnalysis_Gas), languageCode));
        gasPlanTitle.setTypeface(Typeface.DEFAULT_BOLD);

        evPlanTitle = planDialog.findViewById(R.id.electricvichel_plan_text);
        evPlanTitle.setText(dbHelper.getLabelText(c(R.string.Billing_RateAnalysis_EVPlan), languageCode));
        evPlanTitle.setTypeface(Typeface.DEFAULT_BOLD);

        powerPlanDetail = planDialog.findViewById(R.id.power_plan_detail);
        waterPlanDetail = planDialog.findViewById(R.id.water_plan_detail);
        gasPlanDetail = planDialog.findViewById(R.id.gas_plan_detail);
        evPlanDetail = planDialog.findViewById(R.id.electricvichel_plan_detail);

        powerPlanLayout = planDialog.findViewById(R.id.pp);
        waterPlanLayout = planDialog.findViewById(R.id.wp);
        gasPlanLayout = planDialog.findViewById(R.id.gp);
        evPlanLayout = planDialog.findViewById(R.id.evp);

        crossIcon = planDialog.findViewById(R.id.iv_cross);
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hides the keyboard once through the general helper and once through the
                    // variant given the dialog, and only then dismisses the dialog.
                    AppUtils2.PreferenceKeys.hideKeyboard(w());
                    AppUtils2.PreferenceKeys.hideKeyboard(w(), planDialog);

                    planDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The isBlank test comes before isEmpty, so the N/A label is shown only for a value that
        // fails the first test but passes the second.
        if (!AppUtils.isBlank(powerPlanName)) {
            powerPlanDetail.setText(powerPlanName);
        } else if (!AppUtils.isEmpty(powerPlanName)) {
            powerPlanDetail.setText(dbHelper.getLabelText(c(R.string.Usage_Na), languageCode));
        } else {
            powerPlanLayout.setVisibility(View.GONE);
        }

        if (!AppUtils.isBlank(waterPlanName)) {
            waterPlanDetail.setText(waterPlanName);
        } else if (!AppUtils.isEmpty(waterPlanName)) {
            waterPlanDetail.setText(dbHelper.getLabelText(c(R.string.Usage_Na), languageCode));
        } else {
            waterPlanLayout.setVisibility(View.GONE);
        }

        if (!AppUtils.isBlank(gasPlan)) {
            gasPlanDetail.setText(gasPlan);
        } else if (!AppUtils.isEmpty(gasPlan)) {
            gasPlanDetail.setText(dbHelper.getLabelText(c(R.string.Usage_Na), languageCode));
        } else {
            gasPlanLayout.setVisibility(View.GONE);
        }

        if (!AppUtils.isBlank(electricVechilePlan)) {
            evPlanDetail.setText(electricVechilePlan);
        } else if (!AppUtils.isEmpty(electricVechilePlan)) {
            evPlanDetail.setText(dbHelper.getLabelText(c(R.string.Usage_Na), languageCode));
        } else {
            evPlanLayout.setVisibility(View.GONE);
        }

        planDialog.show();
    }

    @Override
    public void onResponse(ServiceResponse result, String requestType) {
        // Each request type string is mapped to an integer and then handled in the second switch.
        // An unmapped type maps to -1, matches no case, and leaves the progress indicator showing.
        // A successful GET_PROPERTIES_ADDRESS_UPDATE completes the account switch through
        // onAddressUpdated.
        if (result != null && requestType != null && result.isSuccess()) {
            int i;
            switch (requestType) {
                case "LOAD_PROPERTIES_DETAILS":
                    i = 1;
                    break;
                case "MYACCOUNT_DELETE_PROPRTEY":
                    i = 0;
                    break;
                case "GET_PROPERTIES_ADDRESS_VALIDATE":
                    i = 3;
                    break;
                case "GET_PROPERTIES_ADDRESS_DELETE":
                    i = 2;
                    break;
                case "GET_PROPERTIES_COMMUNICATION_ADDRESS_UPDATE":
                    i = 4;
                    break;
                case "PROPERTIES_METER_TYPE":
                    i = 5;
                    break;
                case "GET_PROPERTIES_ADDRESS_UPDATE":
                    i = 6;
                    break;
                default:
                    i = -1;
            }
            switch (i) {
                // Delete reply. An empty server message is replaced by the localized
                // service-unavailable text, and pressing OK reloads the list so the deleted
                // property disappears.
                case 0: {
                    try {
                        ProgressDialogManager.hide();
                    } catch (Exception ignored) {

                    }
                    String deleteMessage = result.getMessage();
                    String dialogMessage = deleteMessage.equalsIgnoreCase("")
                            ? dbHelper.getLabelText(c(R.string.Common_Service_Unavailable), languageCode) : deleteMessage;

                    AlertDialog.Builder builder = new AlertDialog.Builder(w());
                    builder.setTitle(dbHelper.getLabelText(c(R.string.Common_Message), languageCode));
                    builder.setMessage(dialogMessage).setCancelable(false)
                            .setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    try {
                                        dialog.dismiss();
                                        loadProperties();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    break;
                }
                case 1:
                    try {
                        ProgressDialogManager.hide();
                    } catch (Exception ignored) {

                    }
                    // The reply data is cast straight to a list of PropertyItem. In mailing mode
                    // only the first entry's mailing address is shown and no adapter is built; the
                    // other modes bind the whole list.
                    propertyList = (ArrayList<PropertyItem>) result.getData();
                    if (propertyList.size() > 0) {
                        if (sourceScreen.equalsIgnoreCase("myaccount_mailing")) {
                            mailingAddressView.setText(propertyList.get(0).getMailingAddress());

                        } else {
                            showProperties();
                        }
                    } else {
                        // An empty list tells the host there is no data through NavigationHost,
                        // then shows the server's error message.
                        try {
                            ((NavigationHost) w()).onNoDataFound();
                        } catch (Exception ignored) {

                        }
                        DialogUtils.showAlert(w(), result.getErrorMessage());
                    }
                    break;

                case 2:
                    try {
                        ProgressDialogManager.hide();
                    } catch (Exception ignored) {

                    }
                    // A non-null string reply is shown in a dialog, with an empty one replaced by
                    // the service-unavailable text, and OK reloads the list. A null reply shows
                    // the error message instead.
                    String response_err_delete = (String) result.getData();

                    if (response_err_delete != null) {
                        if (response_err_delete.equalsIgnoreCase("")) {
                            response_err_delete = dbHelper.getLabelText(c(R.string.Common_Service_Unavailable), languageCode);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(w());
                        builder.setTitle(dbHelper.getLabelText(c(R.string.Common_Message), languageCode));
                        builder.setMessage(response_err_delete).setCancelable(false)
                                .setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        try {
                                            dialog.dismiss();
                                            loadProperties();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        try {
                            ProgressDialogManager.hide();
                        } catch (Exception ignored) {

                        }
                        DialogUtils.showAlert(w(), result.getErrorMessage());

                    }
                    break;
                case 3:
                    try {
                        ProgressDialogManager.hide();
                    } catch (Exception ignored) {

                    }
                    // Reads only the first object of the reply. When City, State and Zip are all
                    // non-empty, a State value that differs from the zip field's text shows the
                    // country message, and a matching one shows the zip-not-valid message;
                    // otherwise the host is told there is no data.
                    JSONArray response_validateAddress = (JSONArray) result.getData();
                    try {

                        if (!response_validateAddress.getJSONObject(0).optString("City").toString().equalsIgnoreCase("") && !response_validateAddress.getJSONObject(0).optString("State").toString().equalsIgnoreCase("") && !response_validateAddress.getJSONObject(0).optString("Zip").toString().equalsIgnoreCase("")) {
                            if (!response_validateAddress.getJSONObject(0).optString("State").toString().equalsIgnoreCase(zipEditText.getText().toString())) {
                                DialogUtils.showAlert(w(), dbHelper.getText("ML_MyAccount_Valid_Country", languageCode));
                            } else {
                                DialogUtils.showAlert(w(), dbHelper.getLabelText(c(R.string.MyAccount_zip_not_valid), languageCode));
                            }

                        } else {
                            try {
                                ((NavigationHost) w()).onNoDataFound();
                            } catch (Exception ignored) {

                            }
                            DialogUtils.showAlert(w(), result.getErrorMessage());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        ProgressDialogManager.hide();
                    } catch (Exception ignored) {

                    }

                    // Shows the server message under a fixed black "Alert" title. On OK it shows
                    // the progress indicator again and re-requests the property list with the same
                    // arguments as loadProperties.
                    try {
                        AppUtils2.PreferenceKeys.hideKeyboard(w());

                        AlertDialog.Builder builder = new AlertDialog.Builder(w());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                        builder.setMessage(result.getMessage() + "").setCancelable(false)
                                .setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        ProgressDialogManager.show(w());
                                        if (sourceScreen.equalsIgnoreCase("myaccount_property")) {
                                            presenter.loadPropertiesDetails("LOAD_PROPERTIES_DETAILS", preferences.getString(AppUtils2.PreferenceKeys.userIdKey()), preferences.getString(AppUtils2.PreferenceKeys.customerIdKey()), preferences.getString(AppUtils2.PreferenceKeys.premiseNumberKey()));
                                        } else {
                                            presenter.loadPropertiesDetails("LOAD_PROPERTIES_DETAILS", preferences.getString(AppUtils2.PreferenceKeys.userIdKey()), preferences.getString(AppUtils2.PreferenceKeys.customerIdKey()), preferences.getString(AppUtils2.PreferenceKeys.premiseNumberKey()));
                                        }
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        ProgressDialogManager.hide();
                    } catch (Exception ignored) {

                    }
                    // The reply must be a JSON array string; an empty string or "[]" shows the
                    // error message. Only objects whose AccountNumber matches selectedAccount,
                    // which the plan link set just before the request, open the plan dialog, one
                    // dialog per match.
                    String response = (String) result.getData();


                    try {
                        if (response.equalsIgnoreCase("") || response.equalsIgnoreCase("[]")) {

                            try {
                                ProgressDialogManager.hide();
                            } catch (Exception ignored) {

                            }
                            DialogUtils.showAlert(w(), result.getErrorMessage());

                        } else {

                            JSONArray responseObject = new JSONArray(response);
                            if (responseObject.length() > 0) {
                                for (int x = 0; x < responseObject.length(); x++) {
                                    JSONObject currentObject = responseObject.getJSONObject(x);
                                    if (currentObject.getString("AccountNumber").equalsIgnoreCase(selectedAccount)) {
                                        String response_metertype = currentObject.getString("MeterType");
                                        // MeterType is split on commas and matched by whole
                                        // tokens. For example, "E,W" yields tokens E and W, so the
                                        // power and water plans are read while the EV and gas
                                        // arguments stay empty; "E" does not match an "EV" token.
                                        String[] bits = response_metertype.split(",");
                                        List bitsList = Arrays.asList(bits);
                                        String powerplan = bitsList.contains("E") ? currentObject.getString("PowerPlan") : "";
                                        String evplan = bitsList.contains("EV") ? currentObject.getString("ElectricVehiclePlan") : "";
                                        String waterplan = bitsList.contains("W") ? currentObject.getString("WaterPlanName") : "";
                                        String gasplan = bitsList.contains("G") ? currentObject.getString("GasPlanName") : "";
                                        showPlanDialog(powerplan, evplan, waterplan, gasplan);
                                    }

                                }

                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    // Commits the account switch started by the radio button. Setting
                    // previousAccount afterwards means a later error cannot roll back past this
                    // account.
                    onAddressUpdated(result.getMessage());
                    previousAccount = selectedAccount;
                    break;
            }

        } else {
            // Reached when the result is null, the request type is null or the call did not
            // succeed. It hides the indicator and shows the result's error message.
            try {
                ProgressDialogManager.hide();
            } catch (Exception ignored) {

            }
            DialogUtils.showAlert(w(), result.getErrorMessage());
        }
    }

    /**
     * Stores the chosen row's details and tells the app the account changed. It writes the
     * communication address, the default flag, the premise number only when one is present, and
     * the row's role id, then calls onAccountChanged and refreshes the host screen.
     */
    private void onAddressUpdated(String response) {
        try {
            ProgressDialogManager.hide();
        } catch (Exception ignored) {

        }

        try {
            String type = selectedMeter;
            preferences.putString(AppUtils2.PreferenceKeys.communicationAddressKey(), type);
            preferences.putBoolean(AppUtils2.PreferenceKeys.defaultAccountKey(), isDefaultAccount);
            if (premiseNumber != null && !premiseNumber.isEmpty()) {
                preferences.putString(AppUtils2.PreferenceKeys.premiseNumberKey(), premiseNumber);
            }
            preferences.putString(AppUtils2.PreferenceKeys.roleIdKey(), planCode);
            GlobalAccess.getInstance().onAccountChanged();
            // Checks for Settings_Drawer_Activity first and otherwise casts to Myaccount_Screen,
            // the reverse of the order used by the plus button.
            if (w() instanceof Settings_Drawer_Activity)
                ((Settings_Drawer_Activity) w()).refreshAccount();
            else
                ((Myaccount_Screen) w()).refreshAccount();

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Any error hides the progress indicator first. Network errors take precedence over the
     * request type. An address update that ends here restores the previous selection.
     */
    @Override
    public void onError(String message, String requestType, int code) {
        try {
            ProgressDialogManager.hide();
        } catch (Exception ignored) {

        }
        if (message.equalsIgnoreCase(AppConstants.NETWORK_ERROR)) {
            ((NavigationHost) w()).showNoNetworkDialog(w());
        } else if (requestType.equalsIgnoreCase("MYACCOUNT_DELETE_PROPRTEY")) {
            DialogUtils.showMessage(w(), message);
        } else {
            // The rollback runs for every error here, including a 401, before the code is checked.
            // It writes the previous account back to preferences and to selectedAccount, and then
            // calls the adapter so the rows are bound against the restored account.
            if (previousAccount != null && !previousAccount.isEmpty()) {
                if (!previousAccount.equalsIgnoreCase(selectedAccount)) {
                    preferences.putString(AppUtils2.PreferenceKeys.accountNumberKey(), previousAccount);
                    selectedAccount = previousAccount;
                    recyclerView.getAdapter().d();
                }
            }
            // Marks the session expired before handing over to the expiry handler, and no alert is
            // shown in that case.
            if (code == 401) {
                GlobalAccess.getInstance().isSessionExpired = true;
                GlobalAccess.getInstance().handleSessionExpiry(w());
            } else {
                DialogUtils.showAlert(w(), message);
            }
        }
    }

    @Override
    public void onEmptyResult(String s, String s2) {

    }

    @Override
    public void onJsonError(JSONException e, String s) {
        try {
            ProgressDialogManager.hide();
            swipeRefresh.setRefreshing(false);
        } catch (Exception ignored) {

        }
        DialogUtils.showAlert(w(), dbHelper.getLabelText(c(R.string.Common_Service_Unavailable), languageCode));
    }

    /**
     * Binds each PropertyItem to a swipeable row whose controls depend on the fragment's
     * sourceScreen, selectedAccount and feature flags. Row clicks call the fragment's presenter,
     * so their replies arrive in the fragment's onResponse.
     */
    private class PropertyAdapter extends RecyclerSwipeAdapter implements com.daimajia.swipe.c.b_2 {

        private Context context;
        private ArrayList<PropertyItem> propertyItems = null;
        /**
         * Set to the same list as propertyItems. Counting, binding and click handling all read
         * visibleItems.
         */
        private ArrayList<PropertyItem> visibleItems = null;

        public PropertyAdapter(Context context, ArrayList<PropertyItem> propertyItemList) {
            this.context = context;
            propertyItems = propertyItemList;
            visibleItems = propertyItemList;

        }

        /**
         * Holds the views of one row so they are looked up once per inflated layout rather than on
         * every bind.
         */
        public class PropertyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout itemContainer;
            public TextView titleText;
            public TextView addressText;
            public TextView planLink;
            public TextView communicationText;
            public RadioButton selectRadio;
            public TextView roleText;
            SwipeLayout swipeLayout;
            TextView deleteButton;

            public PropertyViewHolder(View view) {
                super(view);
                swipeLayout = view.findViewById(R.id.swipe);
                itemContainer = (LinearLayout) view.findViewById(R.id.ll_properties_details);
                titleText = (TextView) view.findViewById(R.id.tv_properties_details);
                addressText = (TextView) view.findViewById(R.id.tv_service_actdetail);
                planLink = (TextView) view.findViewById(R.id.tv_properties_plan_details);
                communicationText = (TextView) view.findViewById(R.id.tv_communication_details);
                selectRadio = (RadioButton) view.findViewById(R.id.rb_properties);
                roleText = (TextView) view.findViewById(R.id.tv_role_id);
                deleteButton = view.findViewById(R.id.tvDelete);
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Delegates to createHolder so that the typed holder creation lives in one method.
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            // The cast holds because createHolder is the only source of holders for this adapter.
            bindHolder((PropertyViewHolder) viewHolder, position);
        }

        public PropertyViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_properties_details, parent, false);
            return new PropertyViewHolder(view);

        }

        public void bindHolder(final PropertyViewHolder viewHolder, final int position) {

            // With one row or none there is nothing to switch between, so the radio button is
            // hidden.
            if (visibleItems.size() <= 1) {
                viewHolder.selectRadio.setVisibility(View.GONE);
            } else {
                viewHolder.selectRadio.setVisibility(View.VISIBLE);
            }
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            viewHolder.swipeLayout.a(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));
            // Mailing mode hides delete, the plan link and the role text. Property mode shows
            // delete. Any other mode hides delete and the plan link and turns off swiping in both
            // directions.
            if (sourceScreen.equalsIgnoreCase("myaccount_mailing")) {

                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.planLink.setVisibility(View.GONE);
                viewHolder.roleText.setVisibility(View.GONE);
            } else if (sourceScreen.equalsIgnoreCase("myaccount_property")) {

                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.planLink.setVisibility(View.GONE);
            } else {
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.planLink.setVisibility(View.GONE);
                viewHolder.swipeLayout.setLeftSwipeEnabled(false);
                viewHolder.swipeLayout.setRightSwipeEnabled(false);

            }

            // Runs after the mode branch, so a disabled DeleteAccount flag overrides property mode
            // and hides delete on every row.
            if (!dbHelper.getFlag("MyAccount.Profile.DeleteAccount")) {
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.swipeLayout.setLeftSwipeEnabled(false);
                viewHolder.swipeLayout.setRightSwipeEnabled(false);
            }

            // Each view stores its row position so that the click handlers can read the row index
            // from the view passed to them.
            viewHolder.selectRadio.setTag(position);
            viewHolder.itemContainer.setTag(position);
            viewHolder.planLink.setTag(position);
            dbHelper.getLabelText(c(R.string.MyAccount_ViewPlan), languageCode);
            String text = dbHelper.getLabelText(c(R.string.MyAccount_ViewPlan), languageCode);
            // The underline spans the whole label; a label of 9 characters is underlined from
            // index 0 up to 9.
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            viewHolder.planLink.setText(spannableString);
            viewHolder.planLink.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.titleText.setText(visibleItems.get(position).getPropertyName());
            viewHolder.communicationText.setVisibility(View.VISIBLE);


            // Mailing mode shows each row's mailing address; every other mode shows its
            // communication address.
            if (sourceScreen.equalsIgnoreCase("myaccount_mailing")) {

                viewHolder.communicationText.setText(visibleItems.get(position).getMailingAddress());
            } else {
                viewHolder.communicationText.setText(visibleItems.get(position).getCommunicationAddress());

            }

            // In property mode the trimmed role id picks a label key: "1" for guest user, "2" for
            // property manager, "3" for property owner, and any other value for agency.
            if (sourceScreen.equalsIgnoreCase("myaccount_property")) {
                String roleIdValue = visibleItems.get(position).getRoleId();

                if (roleIdValue.trim().equalsIgnoreCase("1")) {
                    dbHelper.getLabelText(w().getResources().getString(R.string.MyAccount_GUEST_USER),
                            languageCode);

                } else if (roleIdValue.trim().equalsIgnoreCase("2")) {
                    dbHelper.getLabelText(w().getResources().getString(R.string.ML_propertyManager),
                            languageCode);

                } else if (roleIdValue.trim().equalsIgnoreCase("3")) {
                    dbHelper.getLabelText(w().getResources().getString(R.string.ML_PropertyOwner),
                            languageCode);
                } else {
                    dbHelper.getLabelText(w().getResources().getString(R.string.ML_Agency),
                            languageCode);
                }
            }

            viewHolder.addressText.setText(visibleItems.get(position).getPremiseNumber());

            // The row for the selected account gets a checked radio, and its delete button only
            // shows a message that the default account cannot be deleted. No delete request is
            // sent for it.
            if (visibleItems.get(position).getAccountNumber().equalsIgnoreCase(selectedAccount)) {
                viewHolder.selectRadio.setChecked(true);

                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(w());
                        builder.setTitle(dbHelper.getLabelText(c(R.string.Common_Message), languageCode));
                        builder.setMessage(dbHelper.getText("ML_DefaultAccountDelete", languageCode)).setCancelable(false)
                                .setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, int id) {
                                        try {

                                            viewHolder.swipeLayout.i();
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                });
            } else {
                viewHolder.selectRadio.setChecked(false);
                // Other rows can be deleted after a Yes/No confirmation. Role "3" gets the
                // address-info message and every other role the guest-account message, but both
                // send the same delete request, whose reply is case 0 in onResponse.
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!visibleItems.get(position).getRoleId().equalsIgnoreCase("3")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(w());
                            builder.setTitle(dbHelper.getLabelText(c(R.string.Setting_TCPA_Confirmation), languageCode));
                            builder.setMessage(dbHelper.getText("ML_MyAccount_DeleteGuestAccount", languageCode)).setCancelable(false)
                                    .setPositiveButton(dbHelper.getLabelText(c(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                            try {
                                                dialog.cancel();

                                                // The network is checked before the indicator is
                                                // shown, so going offline does not leave a spinner
                                                // with no request behind it.
                                                if (DialogUtils.isNetworkAvailable(w())) {
                                                    ProgressDialogManager.show(w());
                                                    presenter.deleteProperty("MYACCOUNT_DELETE_PROPRTEY", visibleItems.get(position).getAccountNumber(), PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppUtils2.PreferenceKeys.languageCodeKey()), preferences.getString(AppUtils2.PreferenceKeys.userIdKey()));
                                                } else {
                                                    ((NavigationHost) w()).showNoNetworkDialog(w());
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }).setNegativeButton(dbHelper.getLabelText(c(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                            try {
                                                dialog.cancel();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(w());
                            builder.setTitle(dbHelper.getLabelText(c(R.string.Setting_TCPA_Confirmation), languageCode));
                            builder.setMessage(dbHelper.getText("ML_MyAccount_Msg_DeleteAddressInfo", languageCode)).setCancelable(false)
                                    .setPositiveButton(dbHelper.getLabelText(c(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                            try {

                                                dialog.cancel();
                                                if (DialogUtils.isNetworkAvailable(w())) {
                                                    ProgressDialogManager.show(w());
                                                    presenter.deleteProperty("MYACCOUNT_DELETE_PROPRTEY", visibleItems.get(position).getAccountNumber(), PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppUtils2.PreferenceKeys.languageCodeKey()), preferences.getString(AppUtils2.PreferenceKeys.userIdKey()));
                                                } else {
                                                    ((NavigationHost) w()).showNoNetworkDialog(w());
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }).setNegativeButton(dbHelper.getLabelText(c(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                            try {
                                                dialog.cancel();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }
                });

            }

            // Every callback of this swipe listener is empty, so swipe events change no state.
            viewHolder.swipeLayout.a(new SwipeLayout.SwipeListener() {
                @Override
                public void a(SwipeLayout layout) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float leftOffset, float topOffset) {

                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void b(SwipeLayout layout) {

                }

                @Override
                public void c(SwipeLayout layout) {

                }

                @Override
                public void d(SwipeLayout layout) {

                }

            });

            // Reads the row from the view's tag and makes its account the selected one before
            // asking for meter types, because case 5 in onResponse keeps only the entries that
            // match selectedAccount.
            viewHolder.planLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        int i = (int) v.getTag();

                        selectedAccount = visibleItems.get(i).getAccountNumber();
                        ProgressDialogManager.show(w());
                        presenter.getPropertiesMeterType("PROPERTIES_METER_TYPE", preferences.getString(AppUtils2.PreferenceKeys.userIdKey()), preferences.getString(AppUtils2.PreferenceKeys.customerIdKey()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Starts an account switch. It saves the old account in previousAccount, records the
            // new row's account, communication address and premise, and stores its utility id and
            // type at once; those two are not restored by onError. The update reply then commits
            // the switch through onAddressUpdated, while an error restores the old account.
            viewHolder.selectRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int i = (int) v.getTag();
                        previousAccount = selectedAccount;
                        selectedAccount = visibleItems.get(i).getAccountNumber();
                        selectedMeter = visibleItems.get(i).getCommunicationAddress();
                        premiseNumber = visibleItems.get(i).getPremiseNumber();
                        AppLogger.log("MyAccount_Properties_details_Fragment", "ACTNO :::" + selectedAccount);
                        PreferenceHelper.getInstance(context).putString(AppUtils2.PreferenceKeys.utilityIdKey(), visibleItems.get(i).getUtilityId());
                        PreferenceHelper.getInstance(context).putString(AppUtils2.PreferenceKeys.utilityTypeKey(), visibleItems.get(i).getUtilityType());
                        visibleItems.get(i).getRoleId();

                        d();
                        planCode = visibleItems.get(i).getRoleId();
                        // planType and isDefaultAccount are read with the bound position, while
                        // the other values use the tag index.
                        planType = visibleItems.get(position).getPlanType();
                        isDefaultAccount = visibleItems.get(position).isDefaultAccount();
                        try {
                            ProgressDialogManager.show(w());
                        } catch (Exception ignored) {

                        }
                        // The radio is checked right away, before the server confirms. If the
                        // update fails, onError restores the previous selection instead.
                        viewHolder.selectRadio.setChecked(true);
                        presenter.updatePropertyAddress("GET_PROPERTIES_ADDRESS_UPDATE", preferences.getString(AppUtils2.PreferenceKeys.userIdKey()), selectedAccount, languageCode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // An empty listener still makes the row surface clickable, so taps on it have no
            // effect.
            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        @Override
        public int b() {
            // Counts visibleItems, the same list that bindHolder indexes.
            return visibleItems.size();
        }

        @Override
        public int a_(int position) {
            // Returns the same id for every position, the id that PropertyViewHolder uses to find
            // its SwipeLayout.
            return R.id.swipe;
        }
    }
}
