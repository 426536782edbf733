/*
 * Builds, validates and sends a server-defined form inside SmartFormActivity for four form kinds:
 * service requests, contact topics, and home or business profiles. loadTopics settles a template
 * id from the arguments, a reason or topic list, or the account. loadFields, processFields and
 * prepareFields then turn the template's XML field definitions into JSON, drop and re-map fields,
 * and queue option-list and child-template fetches in optionFieldIndexes and childFormsById.
 * loadOptionLists, loadChildForms and onChildFormsLoaded chain through asynchronous responses,
 * optionally merging saved answers, until showForm binds a SmartFormAdapter to fieldList. On a
 * button press submitForm validates, gathers values into FormData, uploads attachments in the
 * background and hands off to sendForm, which posts parameters plus a response XML built from the
 * answered fields.
 */
package com.solsavo.scm_mobile.fragments.smartforms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.binding.SmartFormBinding;
import forms.FormData;
import model.UserSetting;
import app.model3.FormRecord;
import app.utils.AppUtils;
import app.utils.DebugLog;
import app.utils.FormValidator;
import app.webservices.WebServices;
import app.webtask.ServiceCallTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.reflect.TypeToken;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.activity.SmartFormActivity;
import com.solsavo.scm_mobile.adapters.smartform.SmartFormAdapter;
import com.solsavo.scm_mobile.dataset.Connectme_topiclist_dataset;
import com.solsavo.scm_mobile.dataset.Service_reason_detail_dataset;
import com.solsavo.scm_mobile.dataset.dynamicform.DynamicFormOption;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormFieldBO;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.LocationEvent;
import com.solsavo.scm_mobile.utilities.OnFragmentDetailsResultListener;
import com.solsavo.scm_mobile.utilities.PermissionCallback;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

import uiCallbacks.BaseFragment;

/**
 * The fragment is its own listener for button clicks, picker results, fused location updates, Play
 * services connection and map callbacks. The permission, marker-drag and map-click callbacks have
 * empty bodies, so only location updates, connection and map readiness change state.
 */
public class SmartFormFragment extends BaseFragment implements
        View.OnClickListener, PermissionCallback,
        OnFragmentDetailsResultListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, OnMapReadyCallback {

    /**
     * Being static, it holds the button of whichever instance most recently ran initViews,
     * including a follow-up instance pushed by submitForm.
     */
    public static Button submitButton;
    private FormType formType;
    private boolean isNextStep = false;
    /**
     * Chooses what submitForm and sendForm do: 0 sends the form, 1 saves it, and 2 validates and
     * moves the two-step flow to its confirm stage without sending. onClick sets it before each
     * submitForm call, and getSubmitMode exposes it.
     */
    public int submitMode = 0;
    private RelativeLayout reasonLayout;
    private RelativeLayout disclaimerLayout;
    private RecyclerView recyclerView;
    private SmartFormAdapter adapter;
    /**
     * Only resetState clears savedFields; while it holds entries, submitForm pushes a new instance
     * with them instead of sending. fieldList is the ordered field list of the current template,
     * with chosen child-template fields spliced in. optionItems backs the reason, topic or address
     * picker.
     */
    private ArrayList savedFields, fieldList, optionItems;
    /**
     * templateTypeId is the main template whose fields are shown, and it is also the tag for that
     * template's entry in optionFieldIndexes. reasonName is the picked option's text, and
     * accountNumber is set only from the address list. An encSaveId that is set and not "0" makes
     * loadSavedResponses and showForm fetch a saved draft first.
     */
    private String templateTypeId, reasonName, accountNumber, encSaveId;
    private View rootView;
    private TextView reasonView, reasonLabelView, disclaimerView, readMoreView;
    /**
     * Last location fix, used by moveCameraToLocation to centre the map; both stay 0 until
     * onLocationChanged or updateLocation sets them.
     */
    public double latitude, longitude;
    public LocationManager locationManager;
    /**
     * Static, and resolved again on every initData. It is shown when more than one required field
     * is empty, or when the single empty field's label cannot be read.
     */
    private static String allBlankMessage;
    private SmartFormActivity activity;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Topic id of the current selection, sent as TopicId in the contact request.
     */
    private int topicId;
    /**
     * pendingSubmit becomes true once a submission starts, which stops updateLocation from raising
     * the GPS-disabled dialog; only the success dialog's finish path sets it back to false.
     */
    private boolean isPreLogin, isFromMyAccount, pendingSubmit, hasTemplateIndex;
    /**
     * Dates read from the HolidayDate column of Table1 in the service topic response, handed out
     * through getHolidayDates.
     */
    private ArrayList holidayDates;
    CheckBox provideInfoCheckBox;
    /**
     * Maps a field's position in fieldList, as a decimal string such as "4", to the local path
     * chosen for that attachment field. It is rebuilt in submitForm and cleared by resetState.
     */
    HashMap attachmentFiles;
    /**
     * XML from buildAttachmentXml, added to a request as AttachmentXML only when not empty.
     */
    String attachmentXml;
    private RelativeLayout parentLayout;
    public GoogleMap googleMap;
    /**
     * Keys are child template ids taken from the ChildFormID of option items; each value stays
     * null until loadChildForms receives that template's field list.
     */
    public HashMap childFormsById;
    /**
     * Number of child template requests still outstanding; the response that brings it to zero or
     * below moves the load on.
     */
    int pendingTemplateCount;
    private Button saveButton;
    private SmartFormBinding binding;
    /**
     * Customer record read in prepareFields and used by applyUserDefaults for name and phone
     * defaults; it stays null when no account number is stored.
     */
    private FormRecord customerBo;

    /**
     * formType is held only in this field; the bundle passed in does not carry it.
     */
    public static SmartFormFragment newInstance(Bundle bundle, FormType formType) {
        SmartFormFragment fragment = new SmartFormFragment();
        fragment.formType = formType;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView keeps the inflated root because initViews and translateViews work on it through
        // findViewById, not through the binding.
        binding = SmartFormBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs first because it reads the arguments and sets locationManager and
        // allBlankMessage. translateViews runs before setupViews, so the texts that setupViews
        // assigns are the ones left on screen. loadTopics runs last because it changes views that
        // setupViews has just looked up.
        initData();
        getGlobalAccess().translateViews((ViewGroup) rootView);
        setupViews();
        loadTopics();
        // Disable submit if Readonly Accounts
        if ((formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS)) {
            // A read-only account, marked by the stored value "1", hides submit and hands the
            // parent layout to BaseActivity.setReadable; this applies only to the home and
            // business forms.
            if (SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getReadOnlyKey()).equalsIgnoreCase("1")) {
                submitButton.setVisibility(View.GONE);
                ((BaseActivity) getActivity()).setReadable(parentLayout);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SmartFormActivity, since any other host throws ClassCastException
        // here. The cast result serves titles, the option picker and fragment transactions.
        activity = (SmartFormActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is built before the client because onConnected, which follows the connect
        // call in onStart, passes it to requestLocationUpdates.
        createLocationRequest();
        googleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).addConnectionCallbacks(this).build();
    }

    private void initData() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // getArguments must not be null here; both flags default to false when absent.
        isPreLogin = getArguments().getBoolean("IS_FROM_PRE_LOGIN", false);
        isFromMyAccount = getArguments().getBoolean("isFromMyAccount");
        System.out.println("nextButtonClick state===" + isNextStep);
        initializeViews();
        allBlankMessage = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_All_Blank_Message));
    }

    private void setupViews() {
        initViews();
        if (formType != null)
            setupTitle();
        if (getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)) {
            saveButton.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }

        reasonView.setHint(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Place_Select)));

        // Home or business forms opened from My Account hide the picker, since no address list is
        // loaded for them. Pre-login home or business forms show the information checkbox, later
        // sent as HomeInfoStatus. Service forms show the reason label and disclaimer. Contact
        // forms hide submit and the disclaimer layout.
        if (((formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS) && isFromMyAccount)) {
            reasonLayout.setVisibility(View.GONE);
        } else if (((formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS) && isPreLogin)) {
            provideInfoCheckBox.setVisibility(View.VISIBLE);
            reasonLabelView.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Electric_Vehicle_ChargingStation_Address)));
        } else {
            if (formType == FormType.SERVICE) {
                reasonLabelView.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Reason)));
                disclaimerLayout.setVisibility(View.VISIBLE);
                ((SmartFormActivity) getActivity()).setupDisclaimer(disclaimerView, readMoreView, getDbHelper().getText(getString(R.string.Service_disclaimer), getLanguageCode()));
            } else if (formType == FormType.CONNECT_ME) {
                submitButton.setVisibility(View.GONE);
                reasonLabelView.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.ConnectMe_Topic)));
                disclaimerLayout.setVisibility(View.GONE);
                ((SmartFormActivity) getActivity()).setupDisclaimer(disclaimerView, readMoreView, getDbHelper().getText(getString(R.string.ConnectMe_disclaimer), getLanguageCode()).replace("SCM", getDbHelper().getText(getString(R.string.UtilityName), getLanguageCode())));
            } else {
                reasonLabelView.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Electric_Vehicle_ChargingStation_Address)));
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With "saveoptionshow" set, submit starts labelled Next, and onClick runs the two-step
        // flow. The first press validates with mode 2 and the second sends with mode 0.
        if (getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)) {
            submitButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Next)));
        } else
            submitButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Submit)));
        ThemeUtils.setViewBackgroundColor(submitButton, SharedprefStorage.getInstance(getActivity()).getThemeColor());
        ThemeUtils.setViewBackgroundColor(saveButton, SharedprefStorage.getInstance(getActivity()).getThemeColor());
        submitButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Tapping the reason row opens the picker; showOptionList does nothing while optionItems
        // is empty, for example before the topic list has arrived.
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionList();
            }
        });
    }

    private void setupTitle() {
        String title = "";
        // formType is non-null here because setupViews checks it first. Contact, home and business
        // forms hide submit, so the save button, which runs submitForm(1), is the one that sends
        // them; for contact forms it is relabelled Submit.
        switch (formType) {
            case SERVICE:
                title = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Service_Dashboard_Label));
                break;
            case CONNECT_ME:
                submitButton.setVisibility(View.GONE);
                saveButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Submit)));
                title = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.ConnectMe_Dashbord_level));
                break;
            case ABOUT_MY_HOME:
                submitButton.setVisibility(View.GONE);
                title = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.AboutMyHome_Header_Label));
                break;
            case ABOUT_MY_BUSINESS:
                submitButton.setVisibility(View.GONE);
                title = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.MyAccount_AboutMyBusiness));
                break;
        }
        activity.setModuleTitle(title);
    }

    private void initViews() {
        reasonLayout = rootView.findViewById(R.id.rel_reason);
        recyclerView = rootView.findViewById(R.id.rv_smart_form);
        provideInfoCheckBox = rootView.findViewById(R.id.chkProvideInfo);
        saveButton = rootView.findViewById(R.id.btn_save);
        submitButton = rootView.findViewById(R.id.btn_submit);
        reasonView = rootView.findViewById(R.id.tv_reason);
        reasonLabelView = rootView.findViewById(R.id.tv_label_reason);
        disclaimerLayout = rootView.findViewById(R.id.disclaimer);
        disclaimerView = rootView.findViewById(R.id.tv_disclaimer);
        readMoreView = rootView.findViewById(R.id.tv_read_more);
        parentLayout = rootView.findViewById(R.id.rl_parentView);
    }

    /**
     * Receives the service reason list (table key "Table2") for service forms. Each reason becomes
     * a picker option with its image URL, and the first reason is selected automatically so its
     * template loads without a tap.
     */
    private ServiceCallTask.ResponseCallback serviceListener = new ServiceCallTask.ResponseCallback() {
        @Override
        protected void onSuccess(Object data) {
            processList((ArrayList) data);
        }

        protected void processList(ArrayList resultList) {
            super.onSuccess(resultList);
            // optionItems is replaced before the empty check, so an empty or null result leaves
            // the picker with nothing to show and no template loaded.
            optionItems = new ArrayList();
            if (resultList == null || resultList.size() == 0)
                return;
            Service_reason_detail_dataset item;
            for (Object o : resultList) {
                item = (Service_reason_detail_dataset) o;
                String url = AppUtils.buildImageUrl(item.getImageUrl(), "ConnectMe");
                // Option ids fall back to -1 through parseIntOrDefault, but the first reason's id
                // below goes through Integer.parseInt, so a non-numeric first id throws there.
                optionItems.add(new DynamicFormOption(item.getReasonName(), item.getTemplateId(), url, SmartFormAdapter.parseIntOrDefault(item.getReasonId(), -1)));
            }
            selectTopic(((Service_reason_detail_dataset) resultList.get(0)).getReasonName(), ((Service_reason_detail_dataset) resultList.get(0)).getTemplateId(), Integer.parseInt((((Service_reason_detail_dataset) resultList.get(0)).getReasonId())));
        }

        @Override
        protected void onError(int statusCode, String errorData) {
            ProgressDialogManager.dismissLoading();
            // Status 401 marks the session expired on GlobalAccess and lets handleResume deal with
            // it; any other status shows the server's error text in a one-button dialog. The other
            // listeners handle errors the same way.
            if (statusCode == 401) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(getActivity());
            } else {
                ThemeUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), errorData, 1, "OK", null);
            }
        }

        // Reads the raw response a second time for holiday dates, keeping each Table1 row's
        // HolidayDate string in order. A parse failure is only printed and leaves holidayDates as
        // it was.
        @Override
        protected void onSuccessDataReceived(String result) {
            super.onSuccessDataReceived(result);
            try {
                JSONObject rows = new JSONObject(result);
                JSONArray holidayArray = rows.getJSONArray("Table1");
                holidayDates = new ArrayList(holidayArray.length());
                for (int i = 0; i < holidayArray.length(); i++) {
                    String date = holidayArray.getJSONObject(i).getString("HolidayDate");
                    holidayDates.add(date);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receives the contact topic list for contact forms. Before login, topics whose
     * PreLoginAllowed is "N" in any letter case are skipped, and the first remaining topic is
     * selected automatically.
     */
    private ServiceCallTask.ResponseCallback contactListener = new ServiceCallTask.ResponseCallback() {
        @Override
        protected void onSuccess(Object data) {
            processList((ArrayList) data);
        }

        protected void processList(ArrayList resultList) {
            super.onSuccess(resultList);
            try {
                optionItems = new ArrayList();
                Connectme_topiclist_dataset item;
                for (Object o : resultList) {
                    item = (Connectme_topiclist_dataset) o;
                    if (isPreLogin && item.getPreLoginAllowed().equalsIgnoreCase("N"))
                        continue;
                    String url = AppUtils.buildImageUrl(item.getImageUrl(), "ConnectMe");
                    // A non-numeric topic id throws NumberFormatException, which the catch below
                    // takes. Options added before it stay, but no topic is auto-selected; for
                    // example, ids "4", "x", "6" leave only the first option and select none.
                    optionItems.add(new DynamicFormOption(item.getTopicName(), item.getTemplateId(), url, Integer.parseInt(item.getTopicId())));
                }
                if (optionItems.size() > 0)
                    selectTopic(((DynamicFormOption) optionItems.get(0)).getValue(), ((DynamicFormOption) optionItems.get(0)).getCode(), ((DynamicFormOption) optionItems.get(0)).getPosition());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onError(int statusCode, String errorData) {
            ProgressDialogManager.dismissLoading();
            if (statusCode == 401) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(getActivity());
            } else {
                ThemeUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), errorData, 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), null);
            }
        }
    };
    /**
     * Receives the user's accounts for home and business forms outside My Account. Each account
     * becomes an option showing its address, with the account number as its code, and the first
     * account is preselected.
     */
    private ServiceCallTask.ResponseCallback templateListener = new ServiceCallTask.ResponseCallback() {
        @Override
        protected void onSuccess(Object data) {
            processList((ArrayList) data);
        }

        protected void processList(ArrayList resultList) {
            super.onSuccess(resultList);
            optionItems = new ArrayList();
            DynamicFormOption item;
            UserSetting setting;
            for (Object o : resultList) {
                setting = (UserSetting) o;
                item = new DynamicFormOption();
                item.setValue(setting.getAddress());
                item.setCode(setting.getAccountNumber());
                optionItems.add(item);
            }
            if (resultList.size() > 0) {
                accountNumber = ((UserSetting) resultList.get(0)).getAccountNumber();
                reasonName = ((UserSetting) resultList.get(0)).getAddress();
                reasonView.setText(reasonName);
            }
            // Called even when the list is empty; loadTemplateForAccount takes its template from
            // the stored utility account, not from accountNumber.
            loadTemplateForAccount();
        }

        @Override
        protected void onError(int statusCode, String errorData) {
            ProgressDialogManager.dismissLoading();
            // For home and business forms outside My Account, any error, 401 included, closes this
            // activity and opens the dashboard class from ThemeUtils, so the session-expired path
            // is not taken there.
            if (!isFromMyAccount && (formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS)) {
                getActivity().finish();
                Intent intent = new Intent(getActivity(), ThemeUtils.getDashboardClass(getActivity()));
                startActivity(intent);
            } else {
                if (statusCode == 401) {
                    GlobalAccess.getInstance().sessionExpired = true;
                    GlobalAccess.getInstance().handleResume(getActivity());
                } else {
                    ThemeUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), errorData, 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), null);
                }
            }
        }
    };

    /**
     * Opens the picker as a single-select list of the current options; the action name tells
     * onFragmentDetailsResult how to treat the chosen value.
     */
    private void showOptionList() {
        if (optionItems == null || optionItems.size() == 0)
            return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("allowMultiSelect", false);
        bundle.putParcelableArrayList("list", optionItems);
        // Marking runs before the picker opens so the current choice shows as selected.
        markSelectedOption();
        if (formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS)
            bundle.putString("action", "addressList");
        else
            bundle.putString("action", "templateList");
        activity.openOptionList(bundle, this);
    }

    /**
     * Address lists match on the option code, which is the account number; other lists match on
     * the display text. Nothing is marked while the key is null, so the options keep whatever
     * flags they had. For example, with accountNumber "1002" only the option coded "1002" is
     * selected.
     */
    private void markSelectedOption() {
        if (!isFromMyAccount && (formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS)) {
            if (accountNumber == null)
                return;
            for (DynamicFormOption item : (ArrayList<DynamicFormOption>) optionItems) {
                item.setSelected(item.getCode().equals(accountNumber));
            }
        } else {
            if (reasonName == null)
                return;
            for (DynamicFormOption item : (ArrayList<DynamicFormOption>) optionItems) {
                item.setSelected(item.getValue().equals(reasonName));
            }
        }
    }

    private Hashtable getUserSettingParams() {
        Hashtable params = new Hashtable();
        params.put("UserId", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUserIdKey()));
        return params;
    }

    @Override
    public void onFragmentDetailsResult(Bundle bundle) {
        // The action string must be present; a missing one throws NullPointerException.
        // "optionList" results belong to a field dialog and go to the adapter. "templateList"
        // switches topic with fallbacks "0" and 0, and "addressList" switches the account and
        // reloads its template.
        String action = bundle.getString("action");
        if (action.equalsIgnoreCase("optionList"))
            adapter.onDialogResult(bundle);
        else if (action.equalsIgnoreCase("templateList"))
            selectTopic(bundle.getString("response"), bundle.getString("templateTypeId", "0"), bundle.getInt("topicId", 0));
        else if (action.equalsIgnoreCase("addressList")) {
            accountNumber = bundle.getString("accNo");
            reasonName = bundle.getString("response");
            reasonView.setText(reasonName);
            loadTemplateForAccount();
        }
    }

    /**
     * A templateTypeId argument bypasses every list: the picker is hidden, templateName becomes
     * the reason, EncSaveID points to a saved draft, and fields load for that template. Otherwise
     * service forms fetch reasons and contact forms fetch topics. The rest either fetch the
     * account list or, from My Account, load the stored account's template.
     */
    private void loadTopics() {
        if (getArguments() != null && getArguments().getString("templateTypeId") != null) {
            if (getArguments().containsKey("templateTypeId"))
                templateTypeId = getArguments().getString("templateTypeId");
            if (getArguments().containsKey("templateName"))
                reasonName = getArguments().getString("templateName");
            if (getArguments().containsKey("EncSaveID"))
                encSaveId = getArguments().getString("EncSaveID");
            reasonLayout.setVisibility(View.GONE);
            loadFields();
        } else if (formType == FormType.SERVICE)
            new ServiceCallTask(activity, serviceListener, "Service", "ServiceTopics", "Table2", getServiceTopicParams(), isPreLogin, new TypeToken<ArrayList<Service_reason_detail_dataset>>() {
            }.getType());
        else if (formType == FormType.CONNECT_ME) {
            submitButton.setVisibility(View.GONE);
            new ServiceCallTask(activity, contactListener, "ContactUs", "GetAllTopics", "", getTopicParams(), isPreLogin, new TypeToken<ArrayList<Connectme_topiclist_dataset>>() {
            }.getType());
        } else {
            if (!isFromMyAccount) {
                DebugLog.logError("SmartFormFragment", "Chaecking my form");
                new ServiceCallTask(activity, templateListener, "UserLogin", "GetUserSetting", "addressList", getUserSettingParams(), isPreLogin, new TypeToken<ArrayList<UserSetting>>() {
                }.getType());
            } else {
                loadTemplateForAccount();
            }
        }
    }

    /**
     * The template id comes from value5 of the locally stored record for the stored utility
     * account, and that record is also cached through AppUtils. Without a record, the stored
     * template type id preference is used. An empty result shows the no-rate-information message
     * and loads no fields.
     */
    private void loadTemplateForAccount() {
        String account = SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUtilityAccountNumberKey());
        FormRecord formRecord = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getEntityByName(account);
        if (formRecord != null) {
            templateTypeId = formRecord.getValue5();
            AppUtils.cacheFormRecord(formRecord);
        } else
            templateTypeId = SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getTemplateTypeIdKey());
        DebugLog.logError("SmartFormFragment", "templete tag " + templateTypeId);
        if (TextUtils.isEmpty(templateTypeId))
            showMessage(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Billing_NoRateInfo)));
        else
            loadFields();
    }

    /**
     * Applies only to fields whose description is "Email" and that hold text, so an empty optional
     * email passes. On failure the field is focused and the translated reporter-email message is
     * shown.
     */
    private boolean validateEmail(int position, SmartFormBO field) {
        if (field.getDescription() != null && field.getDescription().equalsIgnoreCase("Email") && !TextUtils.isEmpty(field.getDefaultValue()) && !isValidEmail(field.getDefaultValue())) {
            focusField(position);
            showMessage(getDbHelper().getTranslation("ML_CONNECTME_Txt_ReporterEmail", getLanguageCode()));
            return false;
        }
        return true;
    }

    private static boolean isValidEmail(String email) {
        return Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(email).matches();
    }

    /**
     * Receives the main template's fields and starts the whole preparation chain through
     * processFields.
     */
    private ServiceCallTask.ResponseCallback templateFieldListener = new ServiceCallTask.ResponseCallback() {
        @Override
        protected void onSuccess(Object data) {
            storeFields((ArrayList) data);
        }

        protected void storeFields(ArrayList result) {
            fieldList = result;
            optionFieldIndexes.put(templateTypeId, null);
            processFields();
        }

        @Override
        protected void onError(int statusCode, String errorData) {
            ProgressDialogManager.dismissLoading();
            if (statusCode == 401) {
                GlobalAccess.getInstance().sessionExpired = true;
                GlobalAccess.getInstance().handleResume(getActivity());
            } else {
                ThemeUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), errorData, 1, "OK", null);
            }
        }
    };

    /**
     * Builds the request parameters for the form type and posts them; each form-type path adds the
     * answers as ResponseXML. Mode 2 returns before reaching here, so for service forms any mode
     * other than 0 means save. When attachments exist, this runs after the upload has written
     * server file names into the fields.
     */
    private void sendForm(FormData formData, int submitMode) throws UnsupportedEncodingException {
        Hashtable param;
        switch (formType) {
            case SERVICE:
                // A missing EncSaveID argument sends an empty SaveId; getArguments must not be
                // null.
                if (getArguments().containsKey("EncSaveID"))
                    encSaveId = getArguments().getString("EncSaveID");
                else
                    encSaveId = "";
                param = getServiceRequestParams(formData);
                param.put("SaveId", encSaveId);
                if (isPreLogin)
                    param.put("IsPreLogin", 1);
                else
                    param.put("IsPreLogin", 0);
                // Sent as raw XML here and for contact forms; home and business forms URL-encode
                // it.
                param.put("ResponseXML", buildResponseXml());
                // Mode 0 submits the request, and the reply's first Table row carries Message and
                // Status.
                if (submitMode == 0)
                    new ServiceCallTask(getContext(), new ServiceCallTask.ResponseCallback() {
                        @Override
                        protected void onError(int statusCode, String errorData) {
                            ProgressDialogManager.dismissLoading();
                            if (statusCode == 401) {
                                GlobalAccess.getInstance().sessionExpired = true;
                                GlobalAccess.getInstance().handleResume(getActivity());
                            } else {
                                showMessage(errorData);
                            }
                        }

                        @Override
                        protected void onSuccess(Object data) {
                            onDataReceived((String) data);
                        }

                        @Override
                        protected void onDataReceived(String result) {
                            DebugLog.logDebug("SmartFormFragment", result);
                            try {
                                String message, status;
                                JSONObject jsonObj = new JSONObject(result);
                                // The message comes from Table, else from dtException, else the
                                // generic error text; only Status "1" counts as success.
                                if (jsonObj.has("Table")) {
                                    message = jsonObj.getJSONArray("Table").getJSONObject(0).getString("Message");
                                } else if (jsonObj.has("dtException")) {
                                    message = jsonObj.getJSONObject("dtException").getString("MessageInformation");
                                } else {
                                    message = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.SmartHome_Appliance_Detail_Error));
                                }
                                status = jsonObj.getJSONArray("Table").getJSONObject(0).getString("Status");
                                if (status.equals("1")) {
                                    showSubmitSuccessDialog(message);
                                    // In the two-step flow, success returns the buttons to the
                                    // first stage, labelled Next and Submit.
                                    if (getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)) {
                                        isNextStep = false;
                                        submitButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Next)));

                                        saveButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Submit)));
                                    }
                                } else {
                                    showMessage(message);
                                    // A rejected submission also returns the two-step flow to its
                                    // first stage and redraws the list after submitMode is reset
                                    // to 0.
                                    if (getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)) {
                                        isNextStep = false;
                                        submitButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Next)));

                                        saveButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Submit)));
                                        SmartFormFragment.this.submitMode = 0;
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, "service", "SubmitServiceRequest", "", param, isPreLogin, null);
                else {
                    // Saving sends SaveId again, together with the ResponseXML already added
                    // above.
                    if (getArguments().containsKey("EncSaveID"))
                        encSaveId = getArguments().getString("EncSaveID");
                    else
                        encSaveId = "";
                    param.put("SaveId", encSaveId);
                    new ServiceCallTask(getContext(), new ServiceCallTask.ResponseCallback() {
                        @Override
                        protected void onError(int statusCode, String errorData) {
                            ProgressDialogManager.dismissLoading();
                            if (statusCode == 401) {
                                GlobalAccess.getInstance().sessionExpired = true;
                                GlobalAccess.getInstance().handleResume(getActivity());
                            } else {
                                showMessage(errorData);
                            }
                        }

                        @Override
                        protected void onSuccess(Object data) {
                            onDataReceived((String) data);
                        }

                        @Override
                        protected void onDataReceived(String result) {
                            DebugLog.logDebug("SmartFormFragment", result);
                            try {
                                String footerText = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.ML_Form_saved));
                                // The saved dialog shows the label followed by the returned
                                // EncSaveID. Its OK button finishes the activity.
                                showSavedDialog(footerText + " :" + new JSONObject(result).getJSONArray("Table").getJSONObject(0).optString("EncSaveID"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "Service", "SaveServiceRequest", "", param, isPreLogin, null);
                }
                break;
            case CONNECT_ME:
                param = getConnectMeParams(formData);
                ThemeUtils.printLog("SmartFormFragment", "XML Param");
                param.put("ResponseXML", buildResponseXml());
                // An EncSaveID argument marks the request as an update of that saved message with
                // IsUpdate 1; otherwise SaveId is empty and IsUpdate is 0.
                if (getArguments().containsKey("EncSaveID")) {
                    encSaveId = getArguments().getString("EncSaveID");
                    param.put("IsUpdate", 1);
                } else {
                    encSaveId = "";
                    param.put("IsUpdate", 0);
                }
                param.put("SaveId", encSaveId);
                // Contact forms always go to SaveInboxConnectMe, whatever the mode. The reply's
                // EncSaveID is shown in the saved dialog, whose OK button closes the activity.
                new ServiceCallTask(getContext(), new ServiceCallTask.ResponseCallback() {
                    @Override
                    protected void onError(int statusCode, String errorData) {
                        ProgressDialogManager.dismissLoading();
                        if (statusCode == 401) {
                            GlobalAccess.getInstance().sessionExpired = true;
                            GlobalAccess.getInstance().handleResume(getActivity());
                        } else {
                            ThemeUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), errorData, 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), null);
                        }
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        onDataReceived((String) data);
                    }

                    @Override
                    protected void onDataReceived(String result) {
                        DebugLog.logDebug("SmartFormFragment", result);
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            JSONArray jsonArray = jsonObj.getJSONArray("Table");
                            JSONObject msgObj = jsonArray.getJSONObject(0);
                            String enc = msgObj.optString("EncSaveID");
                            String footerText = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.ML_Form_saved));
                            showSavedDialog(footerText + ": " + enc);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "ContactUs", "SaveInboxConnectMe", "Table", param, isPreLogin, null);
                break;
            case ABOUT_MY_HOME:
            case ABOUT_MY_BUSINESS:
                param = getAboutMyHomeParams(formData);
                // HomeInfoStatus is sent only before login, as the text "true" or "false" from the
                // checkbox.
                if (isPreLogin)
                    param.put("HomeInfoStatus", provideInfoCheckBox.isChecked() ? "true" : "false");
                // URL-encoded as UTF-8, so for example "<Template>" goes out as "%3CTemplate%3E".
                param.put("ResponseXML", URLEncoder.encode(buildResponseXml(), "UTF-8"));
                new ServiceCallTask(getContext(), new ServiceCallTask.ResponseCallback() {
                    @Override
                    protected void onError(int statusCode, String errorData) {
                        ProgressDialogManager.dismissLoading();
                        if (statusCode == 401) {
                            GlobalAccess.getInstance().sessionExpired = true;
                            GlobalAccess.getInstance().handleResume(getActivity());
                        } else {
                            ThemeUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), errorData, 1, getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), null);
                        }
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        onDataReceived((String) data);
                    }

                    @Override
                    protected void onDataReceived(String result) {
                        DebugLog.logDebug("SmartFormFragment", result);
                        try {
                            String message, status;
                            JSONObject jsonObj = new JSONObject(result);
                            if (jsonObj.has("Table")) {
                                message = jsonObj.getJSONArray("Table").getJSONObject(0).getString("Message");
                            } else if (jsonObj.has("dtException")) {
                                message = jsonObj.getJSONObject("dtException").getString("MessageInformation");
                            } else {
                                message = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.SmartHome_Appliance_Detail_Error));
                            }
                            status = jsonObj.getJSONArray("Table").getJSONObject(0).getString("Status");
                            if (status.equals("1")) {
                                showSubmitSuccessDialog(message);
                            } else {
                                showMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, "AboutMyHome", "SubmitAboutMyHomeOrBusiness", "Table", param, isPreLogin, null);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a one-button dialog with the translated Message title and OK text.
     */
    private void showMessage(String message) {
        String title = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Message));
        String buttonText = ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_OK));
        ThemeUtils.showAlertDialog(activity, title, message, 1, buttonText, "");
    }

    /**
     * A mandatory field counts as empty when it has no value object or an empty value; control ids
     * 15 and 26 are never counted. One empty field shows its own translated label and is focused,
     * while two or more show allBlankMessage. For example, empty required fields at positions 2
     * and 5 stop the loop at 5 with the generic message. A null fieldList passes.
     */
    private boolean hasEmptyRequiredFields() {
        if (fieldList == null)
            return false;
        // requiredNum holds the first empty position, with -1 meaning none found yet.
        int requiredNum = -1;
        boolean multipleEmpty = false;
        boolean isEmpty = false;
        for (int i = 0; i < fieldList.size(); i++) {
            if (((SmartFormFieldBO) fieldList.get(i)).isMandatory()
                    && (((SmartFormFieldBO) fieldList.get(i)).getSmartFormBO() == null
                    || TextUtils.isEmpty(((SmartFormFieldBO) fieldList.get(i)).getSmartFormBO().getDefaultValue()))
                    && ((SmartFormFieldBO) fieldList.get(i)).getControlId() != 15
                    && ((SmartFormFieldBO) fieldList.get(i)).getControlId() != 26) {
                if (requiredNum != -1) {
                    multipleEmpty = true;
                    isEmpty = true;
                    break;
                }
                requiredNum = i;
                isEmpty = true;
            }
        }
        if (isEmpty) {
            if (!multipleEmpty) {
                try {
                    // The label key is read from the field's JSON; if it cannot be read, the
                    // generic message is shown instead.
                    JSONObject fieldWrapper = new JSONObject(((SmartFormFieldBO) fieldList.get(requiredNum)).getField());
                    String message = fieldWrapper.getJSONObject("field").getString("LABELML_Key");
                    message = getDbHelper().getTranslation(message, getLanguageCode());
                    showMessage(message);
                    focusField(requiredNum);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(allBlankMessage);
                }
            } else
                showMessage(allBlankMessage);
            return true;
        }
        return false;
    }

    /**
     * For control id 19 with a value, the first three characters left after
     * FormValidator.removeNonWordChars must form a number of at least 200. Fewer than three
     * characters leave the check at 0, which fails. For example, "1995550100" gives 199 and fails,
     * and "2125550100" gives 212 and passes. A non-numeric prefix throws NumberFormatException out
     * of this method. Fields with a minimum length fail when a non-empty value is shorter.
     */
    private boolean validateLength(int position, SmartFormBO field) throws JSONException {
        boolean isInvalidNumber = false;
        if ((((SmartFormFieldBO) fieldList.get(position)).getControlId() == 19 && ((SmartFormFieldBO) fieldList.get(position)).getSmartFormBO() != null && !TextUtils.isEmpty(((SmartFormFieldBO) fieldList.get(position)).getSmartFormBO().getDefaultValue()))) {
            String numberString = FormValidator.removeNonWordChars(((SmartFormFieldBO) fieldList.get(position)).getSmartFormBO().getDefaultValue());
            int numberCheck = 0;
            if (!TextUtils.isEmpty(numberString) && numberString.length() >= 3) {
                numberCheck = Integer.parseInt(numberString.substring(0, 3));
            }
            if (numberCheck < 200) {
                isInvalidNumber = true;
            }
        }
        if (isInvalidNumber || (field.getMinLength() > 0 && field.getDefaultValue().length() < field.getMinLength() && !TextUtils.isEmpty(field.getDefaultValue()))) {
            focusField(position);
            // Validated fields show their own label's translation, other control-19 fields get an
            // English "Please enter valid" text with the label, and the rest get the
            // minimum-length text. For a five-character minimum, "{x}" becomes "5".
            if (((SmartFormFieldBO) fieldList.get(position)).isValidatedField()) {
                JSONObject fieldWrapper = new JSONObject(((SmartFormFieldBO) fieldList.get(position)).getField());
                String resource = fieldWrapper.getJSONObject("field").getString("LABELML_Key");
                String error = ScmDBHelper.getInstance(activity).getTranslation(resource, SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getLanguageCodeKey()));
                showMessage(error);
            } else if (((SmartFormFieldBO) fieldList.get(position)).getControlId() == 19) {
                showMessage("Please enter valid " + ((SmartFormFieldBO) fieldList.get(position)).getLabelName());
            } else {
                String errorText = getDbHelper().getText(getString(R.string.ConnectMe_minimum_length), getLanguageCode()).replace("{x}", "" + field.getMinLength());
                showMessage(errorText);
            }
            return false;
        }
        return true;
    }

    /**
     * Scrolls first, then focuses the input only if the row's holder is already laid out and is
     * one of the three text holder types. A holder not yet created is null, fails every instanceof
     * test and is left unfocused.
     */
    private void focusField(int position) {
        recyclerView.scrollToPosition(position);
        SmartFormAdapter.FormFieldViewHolder viewHolder = (SmartFormAdapter.FormFieldViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof SmartFormAdapter.EditTextLocationHolder || viewHolder instanceof SmartFormAdapter.SingleLineHolder || viewHolder instanceof SmartFormAdapter.MultiLineTextHolder)
            viewHolder.getInputView().requestFocus();
    }

    /**
     * Checks fields in order and stops at the first failure, which has already shown its message:
     * length and email rules first, then the state or city prefix rule for control id 29, then the
     * "allzero" flag. A null fieldList passes.
     */
    private boolean validateFields() throws JSONException {
        if (fieldList == null)
            return true;
        boolean isError = false;
        for (int i = 0; i < fieldList.size(); i++) {
            SmartFormBO field = ((SmartFormFieldBO) fieldList.get(i)).getSmartFormBO();
            if (field != null && (!validateLength(i, field) || !validateEmail(i, field))) {
                isError = true;
                break;
            }
            if (((SmartFormFieldBO) fieldList.get(i)).getControlId() == 29 && field != null && ThemeUtils.isBlank(field.getDefaultValue())) {
                // A new SmartFormAdapter is created here only to parse the field's info.
                SmartFormAdapter.FieldInfo fieldInfo = new SmartFormAdapter().parseFieldInfo(((SmartFormFieldBO) fieldList.get(i)).getField());
                if (fieldInfo.getFieldType() == null || !fieldInfo.getFieldType().equalsIgnoreCase("ZipCode")) {
                    String errorText = getDbHelper().getText(getString(R.string.ML_ValidCity), getLanguageCode());
                    String prefix;
                    // For values that ThemeUtils.isBlank accepts, the value must still start with
                    // "s_" for StateMaster or "c_" for other tables; otherwise the state or city
                    // message is shown. ZipCode columns are exempt.
                    if (fieldInfo.getTableName().equalsIgnoreCase("StateMaster")) {
                        errorText = getDbHelper().getText(getString(R.string.ML_ValidState), getLanguageCode());
                        prefix = "s_";
                    } else {
                        prefix = "c_";
                    }
                    // For a StateMaster field, "s_12" passes and "12" shows the state message.
                    if (!field.getDefaultValue().startsWith(prefix)) {
                        showMessage(errorText);
                        isError = true;
                        break;
                    }
                }
            }
            try {
                JSONObject fieldWrapper = new JSONObject(((SmartFormFieldBO) fieldList.get(i)).getField());
                JSONObject field_obj = fieldWrapper.getJSONObject("field");
                // A field whose JSON has "allzero" set to "true" fails when
                // AppConfig.utils.isAllZero returns true for its value.
                if (field_obj.has("allzero") && field_obj.optString("allzero").equalsIgnoreCase("true") && AppConfig.utils.isAllZero(field.getDefaultValue())) {
                    String errorText = getDbHelper().getText(getString(R.string.No_ZERO_Allowed), getLanguageCode());
                    focusField(i);
                    showMessage(errorText);
                    isError = true;
                    break;
                }
            } catch (Exception ignored) {
                break;
            }
        }
        return !isError;
    }

    /**
     * Runs at the start of each processFields so that attachments, child forms, option-list queues
     * and the map from an earlier template do not carry into the next one. Clearing googleMap lets
     * updateLocation store coordinates again.
     */
    private void resetState() {
        attachmentFiles = null;
        savedFields = null;
        childFormsById = null;
        optionFieldIndexes.clear();
        googleMap = null;
    }

    /**
     * Orders fields by getOrder ascending, so orders 3, 1, 2 come out 1, 2, 3. Collections.sort is
     * stable, so fields with equal order keep their relative places. Sorting an already sorted
     * list therefore moves nothing, which keeps the indexes recorded in prepareFields valid.
     */
    private void sortFields(ArrayList fields) {
        Collections.sort(fields, new Comparator() {
            public int compareRows(SmartFormFieldBO field_1, SmartFormFieldBO field_2) {
                return field_1.getOrder() - field_2.getOrder();
            }

            @Override
            public int compare(Object object_1, Object object_2) {
                return compareRows((SmartFormFieldBO) object_1, (SmartFormFieldBO) object_2);
            }
        });
    }

    /**
     * For a control-8 radio, checkbox or dropdown field with no defaultValue, the default becomes
     * the translated, URL-decoded ML_KEY of each option marked checked, joined by commas. Options
     * A and C checked out of A, B and C give "A,C". field_obj is changed in place, so the later
     * write-back in applyUserDefaults keeps it.
     */
    private void applyCheckedDefaults(SmartFormFieldBO answerField, JSONObject field_obj) {
        try {
            if (answerField.getControlId() == 8 && !field_obj.has("defaultValue") && field_obj.has("Option_State") && (field_obj.getString("Option_State").equalsIgnoreCase("Radio") || field_obj.getString("Option_State").equalsIgnoreCase("CheckBox") || field_obj.getString("Option_State").equalsIgnoreCase("Dropdown")) && field_obj.has("items") && field_obj.get("items") instanceof JSONObject) {
                JSONArray options = null;
                try {
                    // The XML-to-JSON step gives an array for several item elements but a single
                    // object for one, so when the array read fails, the object form is wrapped
                    // into a one-element array.
                    options = field_obj.getJSONObject("items").getJSONArray("item");
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        if (field_obj.getJSONObject("items").has("item")) {
                            options = new JSONArray();
                            options.put(field_obj.getJSONObject("items").getJSONObject("item"));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                if (options != null && options.length() > 0) {
                    StringBuffer defaultValues = new StringBuffer("");
                    for (int i = 0; i < options.length(); i++) {
                        JSONObject object = options.getJSONObject(i);
                        if ((object.has("checked") && object.getBoolean("checked")))
                            defaultValues.append(URLDecoder.decode(ScmDBHelper.resolveString(getActivity(), object.getString("ML_KEY")), "UTF-8") + ",");
                    }
                    // Drops the trailing comma the loop leaves after the last checked option.
                    if (defaultValues.length() > 0)
                        defaultValues.deleteCharAt(defaultValues.length() - 1);
                    if (!ThemeUtils.isBlank(defaultValues.toString())) {
                        field_obj.put("defaultValue", defaultValues.toString());
                        JSONObject fieldWrapper = new JSONObject(answerField.getField());
                        fieldWrapper.put("field", field_obj);
                        answerField.setField(fieldWrapper.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefills known field types from the customer record and stored preferences, and locks
     * identity fields by setting enabled to false. The wrapper is rewritten for every field, even
     * when its type matches no case.
     */
    private void applyUserDefaults(SmartFormFieldBO answerField, JSONObject field_obj) throws JSONException {

        switch (field_obj.optString("txtFieldType")) {
            case "FirstName":
                if (customerBo != null)
                    field_obj.put("defaultValue", customerBo.getValue26());
                field_obj.put("enabled", false);
                break;
            case "LastName":
                if (customerBo != null)
                    field_obj.put("defaultValue", customerBo.getValue27());
                field_obj.put("enabled", false);
                break;
            case "CustomerNo":
                field_obj.put("defaultValue", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getCustomerNumberKey()));
                field_obj.put("enabled", false);
                break;
            // Outside My Account, home and business forms use the account picked from the address
            // list; other forms use the stored utility account number.
            case "Account":
                if (!isFromMyAccount && (formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS))
                    field_obj.put("defaultValue", accountNumber);
                else
                    field_obj.put("defaultValue", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUtilityAccountNumberKey()));
                field_obj.put("enabled", false);
                break;
            // The two alternate-number label keys take the record's value29 phone; every other
            // phone field takes the value28 one. Both are formatted by AppUtils.formatPhoneNumber,
            // and phone fields stay editable.
            case "Phone":
                if (customerBo != null) {
                    if (field_obj.optString("LABELML_Key").equalsIgnoreCase("ML_SrvcRqust_txtbx_BP")
                            || field_obj.optString("LABELML_Key").equalsIgnoreCase("ML_CustomerRistration_AlternateNum"))
                        field_obj.put("defaultValue", AppUtils.formatPhoneNumber(customerBo.getDecodedValue29()));
                    else
                        field_obj.put("defaultValue", AppUtils.formatPhoneNumber(customerBo.getDecodedValue28()));
                }
                break;
            // The stored email is filled in only when a user id is stored.
            case "Email":
                if (!ThemeUtils.isEmpty(SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUserIdKey())))
                    field_obj.put("defaultValue", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getEmailKey()));
                break;
            case "ZipCode":
                field_obj.put("defaultValue", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getZipCodeKey()));
                break;
            case "UserName":
                field_obj.put("defaultValue", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getCustomerNameKey()));
                field_obj.put("enabled", false);
                break;
            case "Subject":
                if (getArguments() != null)
                    field_obj.put("defaultValue", getArguments().getString("subject", ""));
                break;
            case "NAccount":
                if (!isFromMyAccount && (formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS))
                    field_obj.put("defaultValue", accountNumber);
                else if (!isPreLogin)
                    field_obj.put("defaultValue", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUtilityAccountNumberKey()));
                field_obj.put("enabled", false);
                break;
        }
        JSONObject fieldWrapper = new JSONObject(answerField.getField());
        fieldWrapper.put("field", field_obj);
        answerField.setField(fieldWrapper.toString());
    }

    /**
     * Both branches send the language code. After login, the user id and account number go along
     * too, and IsPreLogin is 1 before login and 0 after.
     */
    private Hashtable getServiceTopicParams() {
        Hashtable param = new Hashtable();
        if (isPreLogin()) {
            param.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getLanguageCodeKey()));
            param.put("IsPreLogin", 1);
        } else {
            param.put("IsPreLogin", 0);
            param.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getLanguageCodeKey()));
            param.put("UserID", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUserIdKey()));
            param.put("AccountNumber", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getAccountNumberKey()));
        }
        return param;
    }

    /**
     * TopicType comes from the arguments, or "0" when absent; getArguments must not be null.
     */
    private Hashtable getTopicParams() {
        Hashtable params = new Hashtable();
        params.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getLanguageCodeKey()));
        if (getArguments().getString("TopicType") != null)
            params.put("TopicType", getArguments().getString("TopicType"));
        else {
            params.put("TopicType", "0");
        }
        return params;
    }

    /**
     * Hashtable rejects null values, so each value put here must be non-null; a null reasonName or
     * templateTypeId, for instance, throws NullPointerException at its put.
     */
    private Hashtable getServiceRequestParams(FormData formData) {
        Hashtable param = new Hashtable();
        String subjectText = "";
        param.put("Reason", reasonName);
        param.put("TemplateTypeId", templateTypeId);
        if (isPreLogin)
            param.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getLanguageCodeKey()));
        else {
            // After login, the stored utility account replaces whatever the form's Account field
            // gave formData. It is also the key for the FormRecord lookup below.
            formData.setAccountNumber(SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUtilityAccountNumberKey()));
            param.put("AccountNumber", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getAccountNumberKey()));
            param.put("SessionCode", SharedprefStorage.getInstance(getActivity()).getString("sessioncode"));
            param.put("UserID", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUserIdKey()));
        }
        // Coordinates come from the adapter's map field, falling back to the text "0" when none is
        // set.
        param.put("Longitude", adapter.getLongitude() != null ? adapter.getLongitude() : "0");
        param.put("Latitude", adapter.getLatitude() != null ? adapter.getLatitude() : "0");
        param.put("PlaceHolderID", "3");
        // An empty subject falls back to the reason name.
        if (ThemeUtils.isEmpty(formData.getSubject()))
            subjectText = reasonName;
        else {
            subjectText = formData.getSubject();
        }
        param.put("Subject", subjectText);
        FormRecord formRecord = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getEntityByName(formData.getAccountNumber());
        // After login, an empty form email is replaced by the decoded value57 of the account's
        // stored record; before login, the form's own email is always sent.
        if (ThemeUtils.isEmpty(formData.getFromEmail()) && !isPreLogin)
            param.put("FromEMail", formRecord.getDecodedValue57());
        else
            param.put("FromEMail", formData.getFromEmail());
        param.put("UtilityId", "0");
        param.put("UtilityAccountNumber", formData.getAccountNumber());
        param.put("IsShow", "0");
        param.put("ZipCode", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getZipCodeKey()));
        param.put("City", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getCityKey()));
        if (!TextUtils.isEmpty(attachmentXml)) {
            param.put("AttachmentXML", attachmentXml);
        }
        param.put("MessageBody", formData.getMessage());
        return param;
    }

    /**
     * The account picked from the address list wins over formData's account; NoOfResidents,
     * AreaDefined and HomeType are sent as 0.
     */
    private Hashtable getAboutMyHomeParams(FormData formData) {
        Hashtable param = new Hashtable();
        param.put("ModuleID", AppConfig.utils.getModuleId());
        param.put("UtilityId", "0");
        param.put("TemplateTypeId", templateTypeId);
        param.put("SessionCode", SharedprefStorage.getInstance(getActivity()).getString("sessioncode"));
        if (!TextUtils.isEmpty(attachmentXml))
            param.put("AttachmentXML", attachmentXml);
        param.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getLanguageCodeKey()));
        if (!isPreLogin)
            formData.setAccountNumber(SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUtilityAccountNumberKey()));
        param.put("NoOfResidents", 0);
        param.put("AreaDefined", 0);
        param.put("UserID", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUserIdKey()));
        param.put("HomeType", 0);
        if (TextUtils.isEmpty(accountNumber))
            param.put("UtilityAccountNumber", formData.getAccountNumber());
        else
            param.put("UtilityAccountNumber", accountNumber);
        return param;
    }

    /**
     * templateTypeId, the time-zone offset, promotionId and the stored user id go through
     * Integer.parseInt. A non-empty stored account number goes through Long.parseLong. Any
     * non-numeric value among them throws NumberFormatException out of this method.
     */
    private Hashtable getConnectMeParams(FormData formData) {
        Hashtable params = new Hashtable();
        params.put("Subject", formData.getSubject());
        params.put("TemplateTypeId", Integer.parseInt(templateTypeId));
        params.put("TopicId", topicId);
        String topicType = getArguments().getString("TopicType", "");
        params.put("UserSignature", "");
        formData.setAccountNumber(SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUtilityAccountNumberKey()));
        params.put("IsShow", Boolean.FALSE);
        params.put("LanguageCode", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getLanguageCodeKey()));
        params.put("Latitude", adapter.getLatitude() != null ? adapter.getLatitude() : "0");
        params.put("Longitude", adapter.getLongitude() != null ? adapter.getLongitude() : "0");
        params.put("MessageBody", formData.getMessage());
        params.put("Offset", Integer.parseInt(ThemeUtils.getTimeZoneOffset()));
        if (getArguments().getString("promotionId") != null)
            params.put("PromotionId", Integer.parseInt(getArguments().getString("promotionId")));
        else
            params.put("PromotionId", 0);
        // A non-empty stored account number is sent as a Long, and an empty one as 0.
        if (SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getAccountNumberKey()).length() > 0)
            params.put("AccountNumber", Long.parseLong(SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getAccountNumberKey())));
        else
            params.put("AccountNumber", 0);
        params.put("Reason", reasonName);
        // TopicType "3" or "4" sends IsDrMode 1; any other value, including the empty default,
        // sends 0.
        if (!topicType.equals("3") && !topicType.equals("4"))
            params.put("IsDrMode", 0);
        else
            params.put("IsDrMode", 1);
        params.put("CustomerName", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getCustomerNameKey()));
        params.put("IsRequestForSubmit", Boolean.TRUE);
        // A failed record lookup skips only FromEMail; the rest of the parameters are still sent.
        try {
            FormRecord formRecord = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getEntityByName(formData.getAccountNumber());
            if (ThemeUtils.isEmpty(formData.getFromEmail()) && !isPreLogin)
                params.put("FromEMail", formRecord.getDecodedValue57());
            else
                params.put("FromEMail", formData.getFromEmail());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(attachmentXml)) {
            params.put("AttachmentXML", attachmentXml);
        }
        if (isPreLogin) {
            params.put("IsPreLogin", Boolean.TRUE);
        } else {
            params.put("IsPreLogin", Boolean.FALSE);
            params.put("IsBillingQuery", 0);
            params.put("UserID", Integer.parseInt(SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUserIdKey())));
            params.put("UtilityAccountNumber", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getUtilityAccountNumberKey()));
        }

        return params;
    }

    /**
     * Save button: in the confirm stage of the two-step flow it acts as Back, restoring the Submit
     * and Next labels and mode 0; otherwise it saves with mode 1. Submit button: in the two-step
     * flow the first press previews with mode 2 and the second sends with mode 0; without that
     * flow, each press sends with mode 0.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_save) {
            if (isNextStep) {
                saveButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Submit)));
                submitButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Next)));
                isNextStep = false;
                submitMode = 0;
                adapter.notifyDataSetChanged();
            } else {
                submitForm(1);
            }
        } else if (id == R.id.btn_submit) {
            if (getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false)) {
                if (isNextStep) {
                    submitMode = 0;
                    submitForm(0);
                } else {
                    submitMode = 2;
                    submitForm(2);
                }
            } else {
                submitMode = 0;
                submitForm(0);
            }

        }
    }


    /**
     * Validates, then either hands saved fields to a new instance, stops after the preview step,
     * or collects the answers into FormData and sends them, uploading attachments first when there
     * are any.
     */
    private void submitForm(int submitType) {
        FormData formData;
        try {
            // The checks run in order and stop at the first failure, so only one message appears,
            // and any failure returns the two-step flow to its first stage. The mode test holds
            // for every mode onClick passes.
            if ((submitType == 0 || submitType == 1 || submitType == 2) && (hasEmptyRequiredFields() || !validateFields() || !validateDates())) { // Form Validation
                isNextStep = false;
                submitMode = 0;
                return;
            }
            // Passing validation in mode 2 moves the flow to its confirm stage: submit becomes
            // Submit and save becomes Back.
            if (getArguments() != null && getArguments().containsKey("saveoptionshow") && getArguments().getBoolean("saveoptionshow", false) && submitType == 2) {
                isNextStep = true;
                submitButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Submit)));
                saveButton.setText(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.ML_Common_Navigation_back)));
            }
            // The new instance receives the saved fields as its "fieldList" argument, which its
            // loadFields uses instead of fetching. This instance is hidden and kept on the back
            // stack.
            if (savedFields != null && savedFields.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("fieldList", savedFields);
                activity.getSupportFragmentManager().beginTransaction().hide(this).add(R.id.li_fragmentlayout, SmartFormFragment.newInstance(bundle, formType)).addToBackStack(SmartFormFragment.class.getName()).commit();
                return;
            }
            formData = new FormData();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // a failure while reading a field stops collecting and submits what was read
        try {
            for (int i = 0; i < fieldList.size(); i++) {
                SmartFormBO field = ((SmartFormFieldBO) fieldList.get(i)).getSmartFormBO();
                if (field == null)
                    continue;
                JSONObject field_obj;
                String txtFieldType;
                int rowType = -1;
                // Mapped fields are routed by txtFieldType, but only Email, UserName, Subject,
                // Account, Comment and PaymentMode values are copied into FormData. The other
                // recognised types reach the server only through the response XML. A mapped field
                // without a type supplies the message when it is labelled "Comments" and titled
                // multi_line_text.
                if (((SmartFormFieldBO) fieldList.get(i)).isMappedField()) {
                    field_obj = new JSONObject(((SmartFormFieldBO) fieldList.get(i)).getField()).getJSONObject("field");
                    if (field_obj.has("txtFieldType")) {
                        txtFieldType = field_obj.getString("txtFieldType");
                        switch (txtFieldType) {
                            case "Email":
                                rowType = 0;
                                break;
                            case "UserName":
                                rowType = 1;
                                break;
                            case "Subject":
                                rowType = 2;
                                break;
                            case "Account":
                                rowType = 3;
                                break;
                            case "Comment":
                                rowType = 4;
                                break;
                            case "PaymentMode":
                                rowType = 5;
                                break;
                            case "IsLocation":
                                rowType = 6;
                                break;
                            case "Phone":
                                rowType = 7;
                                break;
                            case "ZipCode":
                                rowType = 8;
                                break;
                            case "Routing":
                                rowType = 9;
                                break;
                            case "Card":
                                rowType = 10;
                                break;
                            case "CVV":
                                rowType = 11;
                                break;
                        }
                        switch (rowType) {
                            case 0:
                                formData.setFromEmail(field.getDefaultValue());
                                break;
                            case 1:
                                formData.setUserName(field.getDefaultValue());
                                break;
                            case 2:
                                formData.setSubject(field.getDefaultValue());
                                break;
                            case 3:
                                formData.setAccountNumber(field.getDefaultValue());
                                break;
                            case 4:
                                formData.setMessage(field.getDefaultValue());
                                break;
                            case 5:
                                formData.setPaymentMode(field.getDefaultValue());
                                break;
                        }
                    } else if (((SmartFormFieldBO) fieldList.get(i)).getLabelName().equalsIgnoreCase("Comments")
                            && field.getTitle().equalsIgnoreCase("multi_line_text"))
                        formData.setMessage(field.getDefaultValue());
                } else {
                    // Unmapped fields contribute only an Email value, and a field whose JSON
                    // cannot be parsed is skipped.
                    try {
                        field_obj = new JSONObject(((SmartFormFieldBO) fieldList.get(i)).getField()).getJSONObject("field");
                        if (field_obj.has("txtFieldType")) {
                            txtFieldType = field_obj.getString("txtFieldType");
                            if (txtFieldType.equals("Email")) {
                                rowType = 0;
                            }
                            if (rowType == 0) {
                                formData.setFromEmail(field.getDefaultValue());
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                // Keyed by position so the upload task can write the server's file name back into
                // the same field; a file picked in field 4, for example, is stored under "4".
                if (((SmartFormFieldBO) fieldList.get(i)).getControlId() == 5) { // Attachment Field
                    if (attachmentFiles == null)
                        attachmentFiles = new HashMap();
                    if (!TextUtils.isEmpty(field.getDefaultValue()))
                        attachmentFiles.put("" + i, field.getDefaultValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Submit
            if (submitType == 2) {
                // Mode 2 only redraws the list for the confirm stage, and nothing is sent.
                adapter.notifyDataSetChanged();
                return;
            }

            // Set before sending so that updateLocation no longer shows the GPS-disabled dialog
            // during or after the submission.
            pendingSubmit = true;
            if (attachmentFiles == null || attachmentFiles.size() == 0) { // no attachments
                sendForm(formData, submitType);
            } else {
                // The task starts itself in its constructor and calls sendForm only after every
                // file has uploaded.
                new AttachmentUploadTask(formData, submitType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads each attachment off the main thread, writes the server's returned file name into the
     * field's value and builds attachmentXml. Back on the main thread, it then sends the form or
     * shows the generic error.
     */
    private class AttachmentUploadTask extends AsyncTask {
        ProgressDialog progressDialog;
        FormData formData;
        /**
         * Shadows the fragment's submitMode and carries the mode given to submitForm through to
         * sendForm.
         */
        int submitMode;

        AttachmentUploadTask(FormData formData, int submitMode) {
            this.formData = formData;
            this.submitMode = submitMode;
            // Runs as soon as the task is constructed; the empty String array arrives in
            // doInBackground as the params that are cast back to String[].
            execute(new String[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ThemeUtils.showProgressDialog(activity);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return uploadAttachments((String[]) params);
        }

        protected Boolean uploadAttachments(String... params) {
            try {
                for (Map.Entry entry : (Set<Map.Entry>) attachmentFiles.entrySet()) {
                    // The upload URL is built from the local file's name. uploadImage returns the
                    // name stored on the server, which replaces the local path in the field.
                    File file = new File((String) entry.getValue());
                    String name = file.getName();
                    String url = AppUtils.buildSecureImageUrl(file.getName(), "Notification");
                    try {
                        // A failed upload of one file stops the task, and the form is not sent.
                        name = WebServices.uploadImage(url, (String) entry.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    ((SmartFormFieldBO) fieldList.get(Integer.parseInt((String) entry.getKey()))).getSmartFormBO().setDefaultValue(name);
                }
                // Runs only after every upload has succeeded, so the XML lists server names.
                buildAttachmentXml();
            } catch (Exception ex) {
                ex.printStackTrace();
                // This also returns false when something outside the per-file upload throws, for
                // example a non-numeric key or a field without a value object.
                return false;
            }
            return true;
        }

        /**
         * Runs on the main thread through onPostExecute, closing the progress dialog before either
         * sending or reporting failure.
         */
        protected void onUploadResult(Boolean success) {
            super.onPostExecute(success);
            try {
                ThemeUtils.hideProgressDialog(progressDialog);
                if (success) {
                    sendForm(formData, submitMode);
                } else {
                    ThemeUtils.showAlertDialog(activity, ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Message)), ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.SmartHome_Appliance_Detail_Error)), 1, ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_OK)), null);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            onUploadResult((Boolean) result);
        }
    }

    /**
     * Example: field 4 holds "a&b.jpg" and has collection id 77. This gives
     * <Attachment><AttachmentPath></AttachmentPath><AttachmentName>a&amp;b.jpg</AttachmentName><AttachmentType></AttachmentType><TCollectionID>77</TCollectionID></Attachment>,
     * wrapped in <DynamicAttachments>.
     */
    private void buildAttachmentXml() {
        switch (formType) {
            case SERVICE:
            case CONNECT_ME:
            case ABOUT_MY_HOME:
            case ABOUT_MY_BUSINESS:
                StringBuilder xml = new StringBuilder();
                xml.append("<DynamicAttachments>");
                // Entries follow HashMap iteration order, not field order. Each name is
                // HTML-escaped, and the path and type elements are left empty.
                for (Map.Entry entry : (Set<Map.Entry>) attachmentFiles.entrySet()) {
                    xml.append("<Attachment><AttachmentPath></AttachmentPath><AttachmentName>")
                            .append(TextUtils.htmlEncode(((SmartFormFieldBO) fieldList.get(Integer.parseInt((String) entry.getKey()))).getSmartFormBO().getDefaultValue()))
                            .append("</AttachmentName><AttachmentType>")
                            .append("</AttachmentType>")
                            .append("<TCollectionID>").append(((SmartFormFieldBO) fieldList.get(Integer.parseInt((String) entry.getKey()))).getTCollectionId()).append("</TCollectionID></Attachment>");
                }
                xml.append("</DynamicAttachments>");
                attachmentXml = xml.toString();
                break;
            default:
                break;
        }
    }

    /**
     * The main template comes first with IsParent 1 and every non-child answer. Child answers are
     * grouped by their template id into further Template elements with IsParent 0, in HashMap
     * order. For example, main template 10 with answers in two fields, plus two answers from child
     * template 20, gives two Template elements, the second with TemplateTypeID 20. Only fields
     * with a non-empty value appear.
     */
    private String buildResponseXml() {
        StringBuilder xml = new StringBuilder();
        SmartFormFieldBO answerField;
        HashMap childFieldMap = new HashMap();
        xml.append("<TemplateResponse>");
        xml.append("<Template>");
        xml.append("<TemplateTypeID>").append(templateTypeId).append("</TemplateTypeID>");
        xml.append("<IsParent>1</IsParent>");
        xml.append("<ResponseDetail>");
        try {
            for (int i = 0; i < fieldList.size(); i++) {
                answerField = (SmartFormFieldBO) fieldList.get(i);
                SmartFormBO field = answerField.getSmartFormBO();
                if (answerField.isChild()) { // Child Fields

                    ArrayList childFields = (ArrayList) childFieldMap.get(answerField.getTemplateTypeId());
                    if (childFields == null)
                        childFields = new ArrayList();
                    childFields.add(answerField);
                    childFieldMap.put(answerField.getTemplateTypeId(), childFields);
                } else {
                    // Empty answers are left out, and values are HTML-escaped; for example, "<5"
                    // becomes "&lt;5".
                    if (field != null && !TextUtils.isEmpty(field.getDefaultValue())) {
                        xml.append("<Response>");
                        xml.append("<TCollectionID>").append(answerField.getTCollectionId()).append("</TCollectionID>");
                        xml.append("<TCollectionValue>").append(TextUtils.htmlEncode(field.getDefaultValue())).append("</TCollectionValue>");
                        xml.append("</Response>");
                    }
                }
            }
        } catch (NumberFormatException e) {
            // A NumberFormatException ends collection early; the answers read so far stay in the
            // XML.
            e.printStackTrace();
        }
        xml.append("</ResponseDetail>");
        xml.append("</Template>");

        // A child template whose fields have no non-empty answers still produces an empty Template
        // element.
        for (Map.Entry entry : (Set<Map.Entry>) childFieldMap.entrySet()) {
            ArrayList childFields = (ArrayList) entry.getValue();
            xml.append("<Template>");
            xml.append("<TemplateTypeID>").append(entry.getKey()).append("</TemplateTypeID>");
            xml.append("<IsParent>0</IsParent>");
            xml.append("<ResponseDetail>");
            for (SmartFormFieldBO fieldBO : (ArrayList<SmartFormFieldBO>) childFields) {
                SmartFormBO field = fieldBO.getSmartFormBO();
                if (field != null && !TextUtils.isEmpty(field.getDefaultValue())) {
                    xml.append("<Response>");
                    xml.append("<TCollectionID>").append(fieldBO.getTCollectionId()).append("</TCollectionID>");
                    xml.append("<TCollectionValue>").append(TextUtils.htmlEncode(field.getDefaultValue())).append("</TCollectionValue>");
                    xml.append("</Response>");
                }
            }
            xml.append("</ResponseDetail>");
            xml.append("</Template>");
        }

        xml.append("</TemplateResponse>");

        return xml.toString();
    }

    /**
     * Converts an XML field definition with org.json's XML.toJSONObject and returns it indented by
     * four spaces, or an empty string on failure. For example, "<field><label>A</label></field>"
     * becomes an object whose "field" key holds {"label":"A"}.
     */
    public static String xmlToJson(String xml) {
        String jsonString = "";
        try {
            JSONObject jobject = XML.toJSONObject(xml);
            jsonString = jobject.toString(4);
            DebugLog.logDebug("SmartFormFragment", jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.logDebug("SmartFormFragment", e.toString());
        }

        return jsonString;
    }

    public boolean isPreLogin() {
        return isPreLogin;
    }

    /**
     * Restarts location updates if the client is already connected, then passes the current
     * coordinates to updateLocation, which reaches the map only when the adapter has a map field.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                startLocationUpdates();
            }
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            updateLocation(latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the map, turns on the my-location layer only when fine or coarse location permission
     * is granted, registers the click and drag listeners and centres on the stored coordinates.
     */
    @Override
    public void onMapReady(GoogleMap googleMapController) {

        this.googleMap = googleMapController;
        if ((ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            googleMapController.setMyLocationEnabled(true);
        } else {
            googleMapController.setMyLocationEnabled(false);
        }

        googleMapController.setOnMapClickListener(this);
        googleMapController.setOnMarkerDragListener(this);

        moveCameraToLocation();
    }


    /**
     * Updates every 10 seconds, no faster than every 5 seconds, at high accuracy.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    /**
     * Either fine or coarse permission is enough; with neither, no updates are requested and
     * nothing is reported.
     */
    protected void startLocationUpdates() {
        if ((ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    /**
     * The values pass through float before being stored as double, which keeps roughly seven
     * significant digits: 12.3456789 becomes about 12.345679. Nothing is pushed to the map here;
     * moveCameraToLocation reads the stored values later.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = (float) location.getLatitude();
        longitude = (float) location.getLongitude();
    }

    @Override
    public void onPermissionDenied(LocationEvent locationEvent) {

    }


    @Override
    public void onPermissionBlocked(LocationEvent locationEvent) {

    }

    /**
     * The client connects in onStart and disconnects here; onPause has already stopped updates
     * while the client was still connected.
     */
    @Override
    public void onStop() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * Acts only when the adapter shows a map field. While GPS is off and no submission has
     * started, the adapter shows its GPS dialog. getMapAsync leads to onMapReady, which moves the
     * camera. The given coordinates are stored only while googleMap is null, that is, before the
     * first map callback or after resetState.
     */
    public void updateLocation(Double latitude, Double longitude) {
        if (adapter != null && adapter.getMapFragment() != null) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !pendingSubmit) {
                adapter.showGpsDisabledDialog();
            }
            adapter.getMapFragment().getMapAsync(this);
            if (googleMap == null) {
                this.latitude = latitude;
                this.longitude = longitude;
            }
        }
    }

    /**
     * Accepts inserted text only when all of it is letters, digits, whitespace or characters from
     * a comma-separated extra list, and refuses a space typed into an empty field.
     */
    public static class CharacterFilter implements InputFilter {

        private String allowedPattern;
        private boolean spaceAllowed = false;

        /**
         * An empty list allows only letters, digits and whitespace. Otherwise each token joins the
         * character class: an empty token, as produced by ",," in the list, stands for the comma
         * itself, and "-" and "\" are escaped. String.split drops trailing empty tokens, so a list
         * ending in a comma does not allow the comma. For example, "-,." gives [0-9a-zA-Z\-.\s]+.
         */
        public CharacterFilter(String specialChars) {
            if (TextUtils.isEmpty(specialChars))
                allowedPattern = "[0-9a-zA-Z\\s]+";
            else {
                String[] allowedChars = specialChars.split(",");
                StringBuilder regEx = new StringBuilder("[0-9a-zA-Z");
                for (String temp : allowedChars) {
                    if (temp.equals(""))
                        regEx.append(",");
                    else if (temp.equals("-"))
                        regEx.append("\\-");
                    else if (temp.equals("\\"))
                        regEx.append("\\\\");
                    else
                        regEx.append(temp);
                }
                regEx.append("\\s]+");
                allowedPattern = regEx.toString();
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // spaceAllowed is false only when a single space is inserted into an empty field, so a
            // leading space is refused.
            spaceAllowed = !source.equals(" ") || dest.toString().length() != 0;

            if (source.equals("")) { // for backspace
                return source;
            }
            try {
                boolean allowed;
                // The whole inserted chunk must match. With the default pattern, typing "#" or
                // pasting "ab#" returns "" and drops all of it, while "ab" is kept.
                allowed = spaceAllowed && source.toString().matches(allowedPattern);

                if (allowed) {
                    spaceAllowed = false;
                    return source;
                } else {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Starts the asynchronous chain for a fresh field list: it resets shared state, prepares and
     * sorts the main fields, then fetches option lists for the main template if it has any, or
     * goes straight to child forms. On the option-list path, loadChildForms runs later, once
     * applyOptions empties the main queue.
     */
    private void processFields() {
        try {
            ProgressDialogManager.showLoading(activity);
        } catch (Exception e) {
            ProgressDialogManager.dismissLoading();
        }
        resetState();
        prepareFields(fieldList, templateTypeId);
        // prepareFields sorted the list before recording option indexes, and its removals keep the
        // order, so this stable sort moves nothing and the recorded indexes stay right.
        sortFields(fieldList);
        try {
            if (optionFieldIndexes.get(templateTypeId) != null && optionFieldIndexes.get(templateTypeId).size() > 0)
                loadOptionLists(templateTypeId);
            else
                loadChildForms();
            ProgressDialogManager.dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns raw field definitions into ready fields, in place. It drops some fields and converts
     * each XML definition to JSON. It marks fields of templates other than the main one as
     * children, sets labels and allowed characters, and re-maps control ids. It also records child
     * templates and option-list indexes under indexTag, and fills defaults.
     */
    private void prepareFields(ArrayList fields, String indexTag) {
        // customerBo is looked up by the stored account number for applyUserDefaults.
        String userName = SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getAccountNumberKey());
        if (!ThemeUtils.isEmpty(userName))
            customerBo = ScmDBHelper.getInstance(getActivity()).getRecordOrDefault(userName);
        sortFields(fields);
        for (int i = 0; i < fields.size(); i++) {
            try {
                SmartFormFieldBO answerField = (SmartFormFieldBO) fields.get(i);
                // Removing at i and then decrementing i makes the loop examine the element that
                // moved into position i; without the decrement that element would be skipped.
                if (answerField.getControlId() == 12) {
                    fields.remove(i--);
                    continue;
                }
                answerField.setField(xmlToJson(answerField.getField()));
                // A field counts as a child whenever indexTag is not the main template id;
                // buildResponseXml groups such fields by template id.
                answerField.setChild(!indexTag.equals(templateTypeId));
                if (hasTemplateIndex)
                    answerField.setTemplateTypeId(Integer.parseInt(indexTag));
                JSONObject field_obj = new JSONObject(answerField.getField()).getJSONObject("field");
                // Each field needs an explicit flag for the current login state: a field lacking
                // "PreLogin": true is dropped before login, and one lacking "PostLogin": true
                // after it.
                if (isPreLogin && !field_obj.optBoolean("PreLogin", false)) {
                    fields.remove(i--);  // Ignore postlogin when prelogin
                    continue;
                }
                if (!isPreLogin && !field_obj.optBoolean("PostLogin", false)) {
                    fields.remove(i--);
                    continue;
                }
                if (field_obj.has("label")) {
                    answerField.setLabelName(URLDecoder.decode(ScmDBHelper.resolveString(activity, field_obj.optString("label")), "UTF-8"));
                }
                // The ML key wins over label. "%25" is first turned into "%", then the key is
                // URL-decoded, resolved and decoded again. For example, "ML%2520Name" becomes
                // "ML%20Name" and then "ML Name" before resolving.
                if (field_obj.has("LABELML_Key")) {
                    answerField.setLabelName(URLDecoder.decode(ScmDBHelper.resolveString(activity, URLDecoder.decode(field_obj.optString("LABELML_Key").replaceAll("%25", "%"), "UTF-8")), "UTF-8"));
                }
                // These text field types become validated fields, and ScmDBHelper.getType for the
                // type picks the treatment. "2" or empty sets per-type allowed special characters,
                // "0" switches to control id 2, and any other value turns Phone fields into
                // control id 19.
                if (answerField.getControlId() == 1 && field_obj.has("txtFieldType") && (field_obj.getString("txtFieldType").equalsIgnoreCase("Account") || field_obj.getString("txtFieldType").equalsIgnoreCase("Email")
                        || field_obj.getString("txtFieldType").equalsIgnoreCase("ZipCode") || field_obj.getString("txtFieldType").equalsIgnoreCase("UserID")
                        || field_obj.getString("txtFieldType").equalsIgnoreCase("MeterNumber") || field_obj.getString("txtFieldType").equalsIgnoreCase("SSN")
                        || field_obj.getString("txtFieldType").equalsIgnoreCase("DL") || field_obj.getString("txtFieldType").equalsIgnoreCase("Phone")
                        || field_obj.getString("txtFieldType").equalsIgnoreCase("CustomerNo") || field_obj.getString("txtFieldType").equalsIgnoreCase("StreetNo"))) {
                    answerField.setValidatedField(true);
                    String type = ScmDBHelper.getInstance(activity).getType(field_obj.getString("txtFieldType"));
                    if (type.equals("2") || type.equals("")) {
                        String chars;
                        switch (field_obj.getString("txtFieldType")) {
                            case "Email":
                                chars = "@,!,#,$,%,&,',*,+,-,/,=,?,^,_,`,{,|,},~,.";
                                break;
                            case "ZipCode":
                                chars = "-";
                                break;
                            case "UserID":
                                chars = "@,#,$,&,%,*,!,_,-,.";
                                break;
                            case "MeterNumber":
                            case "CustomerNo":
                            case "DL":
                                chars = "/,-";
                                break;
                            case "SSN":
                                answerField.setControlId(2);
                                chars = "";
                                break;
                            case "Account":
                                chars = "/,-";
                                break;
                            case "Phone":
                                answerField.setControlId(19);
                                chars = "";
                                break;
                            default:
                                chars = "";
                                break;
                        }
                        answerField.setAllowedSpecialCharacters(chars);
                    } else if (type.equals("0")) {
                        answerField.setControlId(2);
                    } else {
                        if (field_obj.getString("txtFieldType").equalsIgnoreCase("Phone")) {
                            answerField.setControlId(19);
                            answerField.setValidatedField(true);
                        }
                    }
                } else {
                    // Other fields take specialChars from the definition with every "NA" removed,
                    // then URL-decoded, so "NA" alone leaves an empty list.
                    String specialChars = field_obj.optString("specialChars");
                    if (!ThemeUtils.isEmpty(specialChars))
                        specialChars = specialChars.replaceAll("NA", "");
                    answerField.setAllowedSpecialCharacters(URLDecoder.decode(specialChars, "UTF-8"));
                }

                // These checks see the control id after the remapping above, so a field already
                // moved off control id 1 there does not match. For example, a ZipCode field moved
                // to control id 2 by type "0" is caught by the next branch and becomes 29.
                if (answerField.getControlId() == 1 && field_obj.has("txtFieldType") &&
                        (field_obj.getString("txtFieldType").equalsIgnoreCase("UserName") ||
                                (field_obj.optBoolean("IsCustomerEmail") && field_obj.getString("txtFieldType").equalsIgnoreCase("Email")) ||
                                field_obj.getString("txtFieldType").equalsIgnoreCase("Subject") ||
                                field_obj.getString("txtFieldType").equalsIgnoreCase("IsLocation") || field_obj.getString("txtFieldType").equalsIgnoreCase("Phone")
                                || field_obj.getString("txtFieldType").equalsIgnoreCase("SSN") || field_obj.getString("txtFieldType").equalsIgnoreCase("Account")
                                || field_obj.getString("txtFieldType").equalsIgnoreCase("Card") || field_obj.getString("txtFieldType").equalsIgnoreCase("CVV")
                                || field_obj.getString("txtFieldType").equalsIgnoreCase("Routing"))) {
                    answerField.setMappedField(true);
                    boolean showMap = field_obj.optBoolean("IsShowMap");
                    if (field_obj.getString("txtFieldType").equalsIgnoreCase("IsLocation") && showMap) {
                        answerField.setControlId(28);
                    }
                } else if (answerField.getControlId() == 2 && field_obj.has("txtFieldType")
                        && field_obj.getString("txtFieldType").equalsIgnoreCase("ZipCode")) {

                    answerField.setControlId(29);
                } else if (answerField.getControlId() == 1 && field_obj.has("txtFieldType")
                        && field_obj.getString("txtFieldType").equalsIgnoreCase("PaymentMode")) {
                    answerField.setControlId(27);
                    answerField.setMappedField(true);
                } else if (answerField.getControlId() == 1 && field_obj.optBoolean("numeric")) {
                    answerField.setControlId(2);
                    answerField.setMappedField(true);
                } else if (answerField.getControlId() == 11) {
                    if (field_obj.has("Comment")
                            && field_obj.getString("Comment").equalsIgnoreCase("true")) {
                        answerField.setMappedField(true);
                        field_obj.remove("Comment");
                        field_obj.put("txtFieldType", "Comment");
                        answerField.setAllowedSpecialCharacters("+,-,.,,,/,\\,*,%,#,=,?,<,>");
                    }
                }

                // Only fields of the main template register child templates; fields of a child
                // template add no further levels.
                boolean indexFound = indexTag.equals(templateTypeId);

                if (indexFound && answerField.getControlId() == 8 && field_obj.optString("ReadFromDatabase").equalsIgnoreCase("no")
                        && (field_obj.optString("Option_State").equalsIgnoreCase("Radio") || field_obj.optBoolean("allowMultiSelect"))) {
                    try {
                        Object itemEntry = field_obj.getJSONObject("items").get("item");
                        if (childFormsById == null)
                            childFormsById = new HashMap();
                        // One item arrives as an object and several as an array. Each ChildFormID
                        // is added to both maps with a null value so that loadChildForms fetches
                        // it. In the array case, an item without ChildFormID is registered under
                        // 0, which loadChildForms removes.
                        if (itemEntry instanceof JSONObject) {
                            childFormsById.put(((JSONObject) itemEntry).getInt("ChildFormID"), null);
                            optionFieldIndexes.put("" + ((JSONObject) itemEntry).getInt("ChildFormID"), null);
                        } else {
                            JSONArray options = (JSONArray) itemEntry;
                            for (int j = 0; j < options.length(); j++) {
                                childFormsById.put(options.getJSONObject(j).optInt("ChildFormID", 0), null);
                                optionFieldIndexes.put("" + options.getJSONObject(j).optInt("ChildFormID", 0), null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Checked defaults come first and change field_obj, which the user-defaults
                // write-back then keeps. After login every form type gets user defaults; before
                // login, only a Subject field takes the "subject" argument.
                applyCheckedDefaults(answerField, field_obj);
                if (!isPreLogin && (formType == FormType.SERVICE || formType == FormType.CONNECT_ME || formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS)) {
                    applyUserDefaults(answerField, field_obj);
                } else if (field_obj.optString("txtFieldType").equals("Subject")
                        && getArguments() != null && getArguments().getString("subject") != null) {
                    field_obj.put("defaultValue", getArguments().getString("subject"));
                    JSONObject fieldWrapper = new JSONObject(answerField.getField());
                    fieldWrapper.put("field", field_obj);
                    answerField.setField(fieldWrapper.toString());
                }
                // ReadFromDatabase "Yes" turns control id 8 into 29. Otherwise TableName and
                // ColumnName are read again from the rewritten JSON, and the field is queued for
                // an option-list fetch unless either is "0". A missing name throws and leaves the
                // field unqueued.
                if (answerField.getControlId() == 8) {
                    if (field_obj.optString("ReadFromDatabase").equalsIgnoreCase("Yes")) {
                        answerField.setControlId(29);
                    } else {
                        field_obj = new JSONObject(answerField.getField()).getJSONObject("field");
                        String tableName = field_obj.getString("TableName");
                        String columnName = field_obj.getString("ColumnName");
                        if ((tableName == null || tableName.equalsIgnoreCase("null") || tableName.isEmpty() || !tableName.equalsIgnoreCase("0"))
                                && (columnName == null || columnName.equalsIgnoreCase("null") || columnName.isEmpty() || !columnName.equalsIgnoreCase("0"))) {
                            // The stored index is the field's position at this point in the loop,
                            // after the list was sorted and after earlier removals.
                            // loadOptionLists and applyOptions look the field up by this position.
                            ArrayList<Integer> fieldIds = optionFieldIndexes.get(indexTag);
                            if (fieldIds == null)
                                fieldIds = new ArrayList();
                            fieldIds.add(i);
                            optionFieldIndexes.put(indexTag, fieldIds); // Option field with Datasource
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure leaves the field in the list as far as it was prepared, and the loop
                // moves on to the next field.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onPermissionGranted(LocationEvent locationEvent) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    private HashMap<String, ArrayList<Integer>> optionFieldIndexes;

    /**
     * Key 0 is removed first because option items without a ChildFormID are registered under it.
     * With no child templates left, control goes straight to onChildFormsLoaded.
     */
    private void loadChildForms() throws JSONException {
        if (childFormsById != null) {
            childFormsById.remove(Integer.valueOf(0));
        }
        if (childFormsById == null || childFormsById.size() == 0) {
            onChildFormsLoaded();
            return;
        }
        // One request is made per child template, and each response counts this down. Responses
        // may arrive in any order. Only the response that reaches zero continues, and it starts the
        // pending option lists of every child template.
        pendingTemplateCount = childFormsById.size();
        for (Map.Entry entry : (Set<Map.Entry>) childFormsById.entrySet()) {
            Hashtable param = new Hashtable();
            param.put("isAdmin", "1");
            // Each request carries the child id as its key, which comes back through
            // onSuccessWithKey so the response is stored under the right template.
            param.put("TemplateTypeId", "" + entry.getKey());
            new ServiceCallTask(activity, new ServiceCallTask.ResponseCallback() {
                @Override
                protected void onError(int statusCode, String errorData) {
                    ProgressDialogManager.dismissLoading();
                    if (statusCode == 401) {
                        GlobalAccess.getInstance().sessionExpired = true;
                        GlobalAccess.getInstance().handleResume(getActivity());
                    } else {
                        ThemeUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), errorData, 1, "OK", null);
                    }
                }

                @Override
                protected void onSuccessWithKey(Object data, String key) {
                    applyChildFields((ArrayList) data, key);
                }

                // Stores the child list under its id and prepares it with that id as tag, which
                // marks its fields as children and may queue their option-list fields. When the
                // last response arrives, option lists are fetched for each template with a
                // non-empty queue, or, with none pending, the form is assembled.
                protected void applyChildFields(ArrayList data, String tag) {
                    pendingTemplateCount--;
                    childFormsById.put(Integer.parseInt(tag), data);
                    prepareFields(data, tag);
                    sortFields(data);
                    if (pendingTemplateCount <= 0) {
                        try {
                            // The loop also visits the main template's entry, which applyOptions
                            // has emptied by then.
                            if (hasPendingOptionLists()) {
                                for (Map.Entry<String, ArrayList<Integer>> optionEntry : optionFieldIndexes.entrySet())
                                    if (optionEntry.getValue() != null && optionEntry.getValue().size() > 0)
                                        loadOptionLists(optionEntry.getKey());
                            } else
                                onChildFormsLoaded();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "Dynamic", "GetControlDetailsByTemplate", "Table1", param, false, null, new TypeToken<ArrayList<SmartFormFieldBO>>() {
            }.getType(), "" + entry.getKey());
        }
    }

    /**
     * True while any template, main or child, still has an option-list index waiting.
     */
    private boolean hasPendingOptionLists() {
        for (ArrayList<Integer> indexes : optionFieldIndexes.values())
            if (indexes != null && indexes.size() > 0)
                return true;
        return false;
    }

    /**
     * Splices chosen child forms into the main list when any exist. Home and business forms then
     * load saved answers, which inserts children again with those answers; other forms go straight
     * to showForm.
     */
    private void onChildFormsLoaded() throws JSONException {
        if (childFormsById == null || childFormsById.size() == 0) {
            if (formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS)
                loadSavedResponses();
            else
                showForm();
        } else {
            insertChildFields(null);
            if (formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS)
                loadSavedResponses();
            else
                showForm();
        }
    }

    /**
     * For each control-8 radio or multi-select field that has a default, finds the chosen option's
     * child template and inserts its fields right after the parent, filling them from map first
     * when one is given. The loop runs over the growing list, so inserted fields are visited too.
     */
    private void insertChildFields(HashMap map) throws JSONException {
        for (int i = 0; i < fieldList.size(); i++) {
            SmartFormFieldBO answerField = (SmartFormFieldBO) fieldList.get(i);
            if (answerField.getControlId() == 8) {
                JSONObject field_obj = new JSONObject(answerField.getField()).getJSONObject("field");
                if (field_obj.optString("ReadFromDatabase").equalsIgnoreCase("no")
                        && (field_obj.optString("Option_State").equalsIgnoreCase("Radio") || field_obj.optBoolean("allowMultiSelect"))) {
                    try {
                        Object itemEntry = field_obj.getJSONObject("items").get("item");
                        ArrayList childFields = null;
                        if (itemEntry instanceof JSONObject) {
                            if (field_obj.has("defaultValue")) {
                                if (childFormsById != null)
                                    childFields = (ArrayList) childFormsById.get(((JSONObject) itemEntry).getInt("ChildFormID"));
                            }
                        } else {
                            // With several options, the default is matched against the options
                            // sorted by "order", where a missing order counts as 1. For example,
                            // "No" (order 2, child 31) and "Yes" (order 1, child 30) with default
                            // "Yes" give sorted index 0, so child 30 is inserted. Matching is
                            // exact, so a multi-select default such as "A,C" matches no option and
                            // inserts nothing.
                            int selectedIndex = -1;
                            if (field_obj.has("defaultValue")) { // find selected index
                                JSONArray options = field_obj.getJSONObject("items").getJSONArray("item");

                                ArrayList<JSONObject> jsonValues = new ArrayList<JSONObject>();
                                for (int j = 0; j < options.length(); j++) {
                                    jsonValues.add(options.getJSONObject(j));
                                }
                                Collections.sort(jsonValues, new Comparator() {
                                    public int compareOrder(JSONObject jObj_1, JSONObject jObj_2) {
                                        int order_1 = SmartFormAdapter.parseIntOrDefault(jObj_1.optString("order"), 1);
                                        int order_2 = SmartFormAdapter.parseIntOrDefault(jObj_2.optString("order"), 1);
                                        return order_1 - order_2;
                                    }

                                    @Override
                                    public int compare(Object object_1, Object object_2) {
                                        return compareOrder((JSONObject) object_1, (JSONObject) object_2);
                                    }
                                });

                                options = new JSONArray(jsonValues);
                                itemEntry = options;
                                ArrayList parsedOptions = SmartFormAdapter.parseFormFields(activity, options.toString());
                                for (int j = 0; j < parsedOptions.size(); j++) {
                                    if (((DynamicFormOption) parsedOptions.get(j)).getValue().equals(field_obj.getString("defaultValue"))) {
                                        selectedIndex = j;
                                        break;
                                    }
                                }
                            }
                            if (selectedIndex != -1)
                                childFields = (ArrayList) childFormsById.get(((JSONArray) itemEntry).getJSONObject(selectedIndex).getInt("ChildFormID"));
                        }
                        if (childFields != null) {
                            if (map != null) {
                                applySavedResponses(childFields, map);
                            }
                            fieldList.addAll(i + 1, childFields);
                        }
                        // removeDuplicateFields keeps the first occurrence of each field by
                        // equals, so a child list inserted a second time, as after saved answers
                        // arrive, leaves one copy.
                        removeDuplicateFields();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Rebuilds fieldList in place, keeping each field's first occurrence; ArrayList.contains makes
     * this quadratic in the number of fields.
     */
    private ArrayList removeDuplicateFields() {
        ArrayList temp = new ArrayList();
        SmartFormFieldBO fieldBO;
        for (int i = 0; i < fieldList.size(); i++) {
            fieldBO = (SmartFormFieldBO) fieldList.get(i);
            if (temp.contains(fieldBO))
                continue;
            temp.add(fieldBO);
        }
        fieldList.clear();
        fieldList.addAll(temp);
        temp.clear();
        return fieldList;
    }

    /**
     * The parameter shadows the fieldList field, so this works on whichever list is passed, the
     * main list or a child list. Fields whose TCollectionId has no entry in map keep their
     * definition, and an empty map changes nothing; the error paths rely on that to still show the
     * form.
     */
    private void applySavedResponses(ArrayList fieldList, HashMap map) {

        for (int i = 0; i < fieldList.size(); i++) {
            SmartFormFieldBO parentFieldBO = (SmartFormFieldBO) fieldList.get(i);
            if (!map.containsKey(parentFieldBO.getTCollectionId()))
                continue;
            try {
                JSONObject field_obj = new JSONObject(parentFieldBO.getField()).getJSONObject("field");
                if (field_obj == null)
                    continue;
                // The saved answer becomes the field's default value, which the adapter shows.
                field_obj.put("defaultValue", map.get(parentFieldBO.getTCollectionId()));
                JSONObject fieldWrapper = new JSONObject(parentFieldBO.getField());
                fieldWrapper.put("field", field_obj);
                parentFieldBO.setField(fieldWrapper.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
        }

    }

    /** The saved answers, rows of TCollectionID and TCollectionValue, by the field's TCollectionId. */
    private static HashMap readSavedResponses(ArrayList list) {
        HashMap map = new HashMap();
        for (Object row : list) {
            Map answer = (Map) row;
            // String.valueOf turns a missing value into the text "null", which is then stored as
            // that field's answer.
            map.put(ThemeUtils.parseInt(String.valueOf(answer.get("TCollectionID"))), String.valueOf(answer.get("TCollectionValue")));
        }
        return map;
    }

    /**
     * Home and business forms fetch earlier answers. An encSaveId that is set, not empty and not
     * "0" selects that saved draft through GetSavedTemplateResponse; otherwise the account's
     * responses come from GetTemplateResponse. Success and error both apply answers, insert child
     * forms and call showForm, an error simply using an empty map.
     */
    private void loadSavedResponses() {
        if (encSaveId != null && !ThemeUtils.isEmpty(encSaveId) && !encSaveId.equalsIgnoreCase("0")) {
            Hashtable param = new Hashtable();
            param.put("EncSaveID", encSaveId);
            if (formType == FormType.SERVICE)
                param.put("RequestTypeId", "1");
            else if (formType == FormType.CONNECT_ME)
                param.put("RequestTypeId", "2");
            param.put("AccountNumber", !ThemeUtils.isEmpty(SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getAccountNumberKey())) ? SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getAccountNumberKey()) : "0");
            new ServiceCallTask(activity, new ServiceCallTask.ResponseCallback() {
                @Override
                protected void onError(int statusCode, String errorData) {
                    ProgressDialogManager.dismissLoading();
                    HashMap map = new HashMap();
                    applySavedResponses(fieldList, map);
                    try {
                        insertChildFields(map);
                        showForm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onSuccess(Object data) {
                    handleSavedTemplate((ArrayList) data);
                }

                protected void handleSavedTemplate(ArrayList list) {
                    HashMap map = readSavedResponses(list);
                    applySavedResponses(fieldList, map);
                    try {
                        insertChildFields(map);
                        showForm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, "AboutMyHome", "GetSavedTemplateResponse", "Table1", param, new TypeToken<ArrayList<Object>>() {
            }.getType());
            return;
        }
        Hashtable param = new Hashtable();
        param.put("AccountNumber", SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getAccountNumberKey()));
        new ServiceCallTask(activity, new ServiceCallTask.ResponseCallback() {
            @Override
            protected void onError(int statusCode, String errorData) {
                ProgressDialogManager.dismissLoading();
                HashMap map = new HashMap();
                applySavedResponses(fieldList, map);
                try {
                    insertChildFields(map);
                    showForm();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccess(Object data) {
                handleSavedTemplate((ArrayList) data);
            }

            protected void handleSavedTemplate(ArrayList list) {
                HashMap map = readSavedResponses(list);
                applySavedResponses(fieldList, map);
                try {
                    insertChildFields(map);
                    showForm();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "AboutMyHome", "GetTemplateResponse", "Table1", param, new TypeToken<ArrayList<Object>>() {
        }.getType());
    }

    /**
     * With a usable encSaveId, saved answers are fetched and applied first. encSaveId is cleared
     * on both success and error before showForm is called again, so the second call binds the
     * adapter instead of fetching again.
     */
    private void showForm() {
        if (encSaveId != null && !ThemeUtils.isEmpty(encSaveId) && !encSaveId.equalsIgnoreCase("0")) {
            Hashtable param = new Hashtable();
            if (formType == FormType.SERVICE)
                param.put("RequestTypeId", "1");
            else if (formType == FormType.CONNECT_ME)
                param.put("RequestTypeId", "2");
            param.put("EncSaveID", encSaveId);
            param.put("AccountNumber", !ThemeUtils.isEmpty(SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getAccountNumberKey())) ? SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getAccountNumberKey()) : "0");
            new ServiceCallTask(activity, new ServiceCallTask.ResponseCallback() {
                @Override
                protected void onError(int statusCode, String errorData) {
                    ProgressDialogManager.dismissLoading();
                    encSaveId = null;
                    HashMap map = new HashMap();
                    applySavedResponses(fieldList, map);
                    try {
                        insertChildFields(map);
                        showForm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onSuccess(Object data) {
                    handleSavedTemplate((ArrayList) data);
                }

                protected void handleSavedTemplate(ArrayList list) {
                    encSaveId = null;
                    HashMap map = readSavedResponses(list);
                    applySavedResponses(fieldList, map);
                    try {
                        insertChildFields(map);
                        showForm();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, "AboutMyHome", "GetSavedTemplateResponse", "Table1", param, new TypeToken<ArrayList<Object>>() {
            }.getType());
            return;
        }
        // Each call creates a new adapter over fieldList. The list scrolls toward its last row,
        // and 500 ms later it jumps to row 1 and the loading dialog is closed.
        adapter = new SmartFormAdapter(getContext(), fieldList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.smoothScrollToPosition(fieldList.size() - 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(1);
                ProgressDialogManager.dismissLoading();
            }
        }, 500L);
    }

    /**
     * Requests option data for each queued index of one template. The field is looked up in that
     * child template's list when childFormsById has one, else in the main list. The key
     * "template_index", for example "57_3", comes back to applyOptions so it can find the same
     * field.
     */
    private void loadOptionLists(String indexTag) {
        Hashtable item;
        ArrayList<Integer> fieldIndexes = optionFieldIndexes.get(indexTag);
        for (int i = 0; i < fieldIndexes.size(); i++) {
            int index = fieldIndexes.get(i);
            try {
                ArrayList fieldList = null;
                if (childFormsById != null)
                    fieldList = (ArrayList) childFormsById.get(Integer.parseInt(indexTag));
                if (fieldList == null)
                    fieldList = this.fieldList;
                SmartFormFieldBO field = (SmartFormFieldBO) fieldList.get(index);
                JSONObject jsonObject = new JSONObject(field.getField());
                jsonObject = jsonObject.getJSONObject("field");
                // optString gives "" for a missing name, so getOptionListParams still returns
                // parameters and the request goes out with empty names.
                item = getOptionListParams(jsonObject.optString("TableName"), jsonObject.optString("ColumnName"));
            } catch (JSONException e) {
                item = null;
                e.printStackTrace();
            }
            if (item != null) {
                new ServiceCallTask(activity, new ServiceCallTask.ResponseCallback() {
                    @Override
                    protected void onError(int statusCode, String errorData) {
                        ProgressDialogManager.dismissLoading();
                        if (statusCode == 401) {
                            GlobalAccess.getInstance().sessionExpired = true;
                            GlobalAccess.getInstance().handleResume(getActivity());
                        } else {
                            ThemeUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), errorData, 1, "OK", null);
                        }
                    }

                    @Override
                    protected void onSuccessWithKey(Object data, String key) {
                        applyOptions((ArrayList) data, key);
                    }

                    // Replaces the field's items with one {"ML_KEY": value} per returned option
                    // and rewrites the wrapper so it holds only "field", then removes the index
                    // from the queue. Integer.valueOf makes remove match the value, not the
                    // position: on queue [1, 0], remove(0) would drop the 1, while
                    // remove(Integer.valueOf(0)) drops the 0.
                    protected void applyOptions(ArrayList options, String key) {
                        try {
                            // The key is split on underscores, and both parts must be numeric.
                            String[] parts = key.split("_");
                            String templateID = parts[0];
                            int fieldIndex = Integer.parseInt(parts[1]);
                            ArrayList fieldList = null;
                            if (childFormsById != null)
                                fieldList = (ArrayList) childFormsById.get(Integer.parseInt(templateID));
                            if (fieldList == null)
                                fieldList = SmartFormFragment.this.fieldList;
                            SmartFormFieldBO field = (SmartFormFieldBO) fieldList.get(fieldIndex);
                            JSONObject jsonObject = new JSONObject(field.getField());
                            jsonObject = jsonObject.getJSONObject("field");

                            JSONObject itemsjObj;
                            JSONObject optionjObj;
                            itemsjObj = new JSONObject();
                            JSONArray optionArray = new JSONArray();
                            for (DynamicFormOption item : (ArrayList<DynamicFormOption>) options) {
                                optionjObj = new JSONObject();
                                optionjObj.put("ML_KEY", item.getValue());
                                optionArray.put(optionjObj);
                            }
                            itemsjObj.put("item", optionArray);
                            jsonObject.put("items", itemsjObj);

                            JSONObject fieldWrapper = new JSONObject();
                            fieldWrapper.put("field", jsonObject);
                            field.setField(fieldWrapper.toString());

                            optionFieldIndexes.get(templateID).remove(Integer.valueOf(fieldIndex));
                            if (optionFieldIndexes.get(templateID).size() == 0) {
                                // Once the main template's option lists are filled, its child
                                // forms are fetched. Once every child template's lists are filled,
                                // the form is assembled. While any queue still holds an index,
                                // nothing further happens.
                                if (templateTypeId.equals(templateID))
                                    loadChildForms();
                                else if (!hasPendingOptionLists())
                                    onChildFormsLoaded();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "TemplateCreator", "GetOptionListDataMob", "Table", item, false, null, new TypeToken<ArrayList<DynamicFormOption>>() {
                }.getType(), indexTag + "_" + index);
            } else {
                Log.e("Error", "No table/column name found");
            }
        }
    }


    private Hashtable getOptionListParams(String tableName, String columnName) {
        if (tableName == null || columnName == null)
            return null;
        Hashtable item = new Hashtable();
        item.put("TableName", tableName);
        item.put("ColumnName", columnName);
        return item;
    }

    /**
     * The message view exists only once the dialog is shown, so it is looked up after show(). It
     * is made selectable so the save id can be copied, and OK closes the activity.
     */
    private void showSavedDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        // Setting Dialog Title
        alertDialog.setCustomTitle(AppUtils.createMessageTextView(getActivity(), ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Message))));

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_OK)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        AlertDialog alert = alertDialog.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        textView.setTextIsSelectable(true);
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * OK goes back for home and business forms outside My Account. Otherwise, without a TopicType
     * argument it drops EncSaveID, clears pendingSubmit and finishes the activity; with a
     * TopicType argument it goes back.
     */
    private void showSubmitSuccessDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        // Setting Dialog Title
        alertDialog.setCustomTitle(AppUtils.createMessageTextView(getActivity(), ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_Message))));

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(ScmDBHelper.resolveString(activity, activity.getResources().getString(R.string.Common_OK)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (!isFromMyAccount && (formType == FormType.ABOUT_MY_HOME || formType == FormType.ABOUT_MY_BUSINESS))
                        activity.onBackPressed();
                    else if (getArguments().getString("TopicType") == null) {
                        try {
                            getArguments().remove("EncSaveID");
                        } catch (Exception e) {
                        }
                        pendingSubmit = false;
                        getActivity().finish();
                    } else
                        activity.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        AlertDialog alert = alertDialog.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        textView.setTextIsSelectable(true);
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * optionFieldIndexes is created afresh here, before any response, because every later step
     * reads it. Fields passed as the "fieldList" argument, as submitForm does for a follow-up
     * instance, are processed without a request; otherwise the main template's fields are fetched.
     * The assignment inside the test sets fieldList to null when the argument is absent.
     */
    private void loadFields() {
        optionFieldIndexes = new HashMap();
        if (getArguments() != null && (fieldList = getArguments().getParcelableArrayList("fieldList")) != null) {
            processFields();
        } else {
            Hashtable param = new Hashtable();
            param.put("TemplateTypeId", templateTypeId);
            new ServiceCallTask(activity, templateFieldListener, "Dynamic", "GetControlDetailsByTemplate", "Table1", param, true, isPreLogin(), new TypeToken<ArrayList<SmartFormFieldBO>>() {
            }.getType());
        }
    }

    /**
     * Fails when both adapter dates are set and the start is not strictly before the end, so equal
     * times fail too.
     */
    private boolean validateDates() {
        if (adapter != null && adapter.getStartDate() != null && adapter.getEndDate() != null) {
            if (adapter.getStartDate().getTime() >= adapter.getEndDate().getTime()) {
                showMessage(ScmDBHelper.resolveString(activity, "ML_service_request_ErrMsg_FutureDate"));
                return false;
            }
        }
        return true;
    }

    public enum FormType {
        SERVICE,
        CONNECT_ME,
        ABOUT_MY_HOME,
        ABOUT_MY_BUSINESS
    }

    public int getSubmitMode() {
        return submitMode;
    }

    /**
     * holidayDates stays null until a service topic response has been read.
     */
    public ArrayList getHolidayDates() {
        return holidayDates;
    }

    /**
     * Centres at zoom 15 on the stored coordinates; googleMap must already be set, as it is when
     * onMapReady calls this.
     */
    private void moveCameraToLocation() {
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15.0F));
    }

    /**
     * For any of the four listed request codes, a non-empty filePath extra from a successful
     * result goes to adapter.onImageSelected; the adapter must exist by then.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle;
            bundle = data.getExtras();
            String filePath = bundle.getString("filePath");
            if (requestCode == 11 || requestCode == 22 || requestCode == 33 || requestCode == 44) {
                if (!TextUtils.isEmpty(filePath))
                    adapter.onImageSelected(filePath);
            }
        }
    }

    /**
     * Records the chosen topic's name, template and id, shows the name and reloads the whole form;
     * topicId is sent only by the contact request.
     */
    private void selectTopic(String topicName, String topicTemplateTypeId, int selectedTopicId) {
        this.reasonName = topicName;
        this.reasonView.setText(topicName);
        this.templateTypeId = topicTemplateTypeId;
        topicId = selectedTopicId;
        loadFields();
    }
}
