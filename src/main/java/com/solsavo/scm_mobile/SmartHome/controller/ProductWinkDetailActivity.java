/*
 * Shows the detail screen for one smart thermostat product, which arrives as JSON in an intent
 * extra, and runs the account-linking flows for it. onCreate parses the product and starts a
 * request for the two site links. bindViews then picks the description, image and click handler by
 * matching the device name. One click handler opens a PIN dialog whose Continue button sends a
 * token or device request. The other requests a pin, and the callback shows a step-by-step dialog
 * whose Submit button requests a token. Every request reports to the single apiCallback, which
 * switches on the request tag, dismisses the loading indicator and either shows the outcome or
 * starts the next request in the chain.
 */
package com.solsavo.scm_mobile.SmartHome.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Efficiency.controller.EnergyEfficiencyActivity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.customviews.BottomMenuBuilder;
import com.solsavo.smarthome.nestlibrary.dataset_new.ThermostatUrlData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import constants.ApiConstants;
import app.utils.AppUtils;
import app.base.BaseActivity;
import uiCallbacks.ResponseListener;
import menu.ClickEvent;
import api.response.ServiceResponse;
import app.thermostat2.ThermostatDevice;
import controller.NestRequestController;
import api.NestApiClient;

/**
 * Relies on inherited members such as headerTextView, getDbHelper, getLanguageCode and the dialog
 * helpers. Its fields are filled in onCreate and in the callback, not in a constructor.
 */
public class ProductWinkDetailActivity extends SmartHomeBaseActivity {

    TextView loginWinkText;
    TextView thermoNameText;
    TextView thermoDescText;
    ImageView productImage;
    /**
     * Built in onCreate from the productSelected extra. bindViews and the PIN dialog both read its
     * device name, so it must be set before either of them runs.
     */
    ThermostatDevice product;
    /**
     * Kept as a field so the close and Submit listeners created in the REQUEST_PIN_MOB branch can
     * dismiss it. Each pin reply replaces it with a newly built dialog.
     */
    Dialog ecobeeDialog;
    /**
     * Both are set from the REQUEST_PIN_MOB reply. The pin is only displayed in step 4 of the
     * dialog, while the code is what Submit sends with the token request.
     */
    String ecobeePin, ecobeeCode;

    /**
     * Created in onCreate with apiCallback, so every request sent through it reports back to that
     * one listener, keyed by the tag string passed in.
     */
    NestRequestController thermostatApi;

    /**
     * Set only by the GET_THERMOSTAT_URL success branch and read when the PIN dialog builds its
     * step 1 link. Until that reply arrives they are still null.
     */
    private String honeywellLink;
    private String nestLink;

    /**
     * Tests the device name with contains in a fixed order, so a name matching several literals
     * takes the first branch that matches. Any name matching none of the three falls to the last
     * branch, which is the only one wired to ecobeeClickListener. Each branch writes the same
     * header text that onCreate already set.
     */
    private void bindViews() {
        loginWinkText = (TextView) findViewById(R.id.txtLoginWink);
        thermoNameText = (TextView) findViewById(R.id.txtThermoName);
        thermoDescText = (TextView) findViewById(R.id.txtThermoDes);
        productImage = (ImageView) findViewById(R.id.imgProductImage);
        thermoNameText.setText(product.getDeviceName());

        if (product.getDeviceName().contains("Wink")) {
            productImage.setImageResource(R.drawable.winkdesc);
            headerTextView.setText(product.getDeviceName()
                    + " "
                    + getDbHelper().getText(
                    getString(R.string.SmartHome_Thermosater_heading),
                    getLanguageCode()));

            // Descriptions are looked up in the translation table by key and language code. Only
            // the third branch substitutes literal text when the lookup comes back empty.
            thermoDescText.setText(getDbHelper().getText(
                    "ML_ThermostatDetails", getLanguageCode()));
            loginWinkText.setOnClickListener(winkClickListener);

        } else if (product.getDeviceName().contains("Nest")) {

            headerTextView.setText(product.getDeviceName()
                    + " "
                    + getDbHelper().getText(
                    getString(R.string.SmartHome_Thermosater_heading),
                    getLanguageCode()));
            thermoDescText.setText(getDbHelper().getText(
                    "ML_ThermostatDetails_Nest", getLanguageCode()));
            productImage.setImageResource(R.drawable.loginnest);
            loginWinkText.setOnClickListener(winkClickListener);
        } else if (product.getDeviceName().contains("Honeywell")) {

            headerTextView.setText(product.getDeviceName()
                    + " "
                    + getDbHelper().getText(
                    getString(R.string.SmartHome_Thermosater_heading),
                    getLanguageCode()));
            String honeywellDesc = getDbHelper().getText("ML_ThermostatDetails_Honeywell", getLanguageCode());
            // Fall back to a default description when no translation is available
            if (honeywellDesc == null || honeywellDesc.equals("")) {
                honeywellDesc = "Life's easier with the Lyric family at the heart of your home. Lyric products work with your smartphone to keep you in control of your home comforts, even when you're away.";
            }
            thermoDescText.setText(honeywellDesc);
            productImage.setImageResource(R.drawable.honeywell);
            loginWinkText.setOnClickListener(winkClickListener);
        } else {
            productImage.setImageResource(R.drawable.ecobee_thermo);
            headerTextView.setText(product.getDeviceName()
                    + " "
                    + getDbHelper().getText(
                    getString(R.string.SmartHome_Thermosater_heading),
                    getLanguageCode()));
            thermoDescText.setText(getDbHelper().getText(
                    "ML_ThermostatDetails_Ecobee", getLanguageCode()));
            loginWinkText.setOnClickListener(ecobeeClickListener);
        }

    }

    /**
     * Shared by the three name-matched branches, and it always opens the same PIN dialog. That
     * dialog then chooses its instructions and its request by an exact, case-insensitive name
     * match.
     */
    private View.OnClickListener winkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            showHoneywellDialog();
        }
    };
    /**
     * Shows the loading indicator before sending the request. The REQUEST_PIN_MOB branch of
     * apiCallback dismisses it and builds the instruction dialog from the reply.
     */
    private View.OnClickListener ecobeeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProgressDialogManager.showLoading(ProductWinkDetailActivity.this);
            thermostatApi.requestPin("REQUEST_PIN_MOB");
        }
    };

    // Shows a message dialog whose OK button closes the given activity
    private void showAlertDialog(final Context context, String message) {

        // Any exception while resolving labels or building the dialog is printed and swallowed. In
        // that case the caller gets no dialog and the activity stays open.
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            String okLabel = "";

            // The session cache is used whenever it exists, even if it lacks this key; only when
            // it is absent does the lookup go to the translation database with the stored language
            // code.
            if (GlobalAccess.getInstance().getSessionCache() != null) {
                okLabel = (String) GlobalAccess.getInstance().getSessionCache().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            } else {
                okLabel = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getValue(AppConfig.utils.getLanguageCodeKey()));
            }
            // A null label becomes empty and then the literal Ok. This way a missing entry in
            // either source still leaves the button with a label.
            if (okLabel != null) {
            } else {
                okLabel = "";
            }
            if (okLabel.isEmpty()) {
                okLabel = "Ok";
            }
            String title;
            if (GlobalAccess.getInstance().getSessionCache() != null) {
                title = (String) GlobalAccess.getInstance().getSessionCache().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
            } else {
                title = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getValue(AppConfig.utils.getLanguageCodeKey()));
            }
            if (title != null) {
            } else {
                title = "";
            }
            if (title.isEmpty()) {
                title = "Message";
            }
            String messageText;
            // A null message, the literal text null, or an empty string all fall back to the
            // generic unavailable notice. Any other text is rendered as HTML.
            if (message == null || message.equalsIgnoreCase("null") || message.isEmpty()) {
                messageText = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            } else {
                messageText = message;
            }
            alertDialog.setTitle(title);
            alertDialog.setMessage(Html.fromHtml(messageText))
                    .setCancelable(true)
                    .setPositiveButton(okLabel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    // Tapping OK finishes the given context, cast to BaseActivity.
                                    // This is how the success branches below leave this screen
                                    // after a device is added.
                                    dialog.dismiss();
                                    ((BaseActivity) context).finish();

                                }
                            });
            AlertDialog alert11 = alertDialog.create();
            alert11.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initHeader and the findViewById calls, because they search
        // this content view.
        setContentView(R.layout.activity_product_wink_detail);
        try {
            // The extra holds the product as a JSON string. A parse failure is caught below, which
            // skips the header setup in this block.
            product = new ThermostatDevice(new JSONObject(getIntent()
                    .getStringExtra("productSelected")));

            initHeader();
            setupActivity(this);
            headerTextView.setText(product.getDeviceName()
                    + " "
                    + getDbHelper().getText(
                    getString(R.string.SmartHome_Thermosater_heading),
                    getLanguageCode()));
            headerLeftView.setText(R.string.smart_back);
            headerRightView.setVisibility(View.GONE);
            View mainContentView = this.findViewById(android.R.id.content);

            GlobalAccess globalAccess = this.getGlobalAccess();
            globalAccess.translateViews((ViewGroup) mainContentView);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The client is created here, before any click handler can run, because both listeners and
        // the PIN dialog send their requests through thermostatApi.
        thermostatApi = new NestRequestController(new NestApiClient(),
                apiCallback);
        ProgressDialogManager.showLoading(this);
        // The reply sets honeywellLink and nestLink. bindViews does not read them; only the PIN
        // dialog does.
        thermostatApi.requestThermostatUrl("GET_THERMOSTAT_URL");

        bindViews();

        showBottomMenuWithListener(7, true, menuListener);
    }

    // Shows the PIN entry dialog for linking a Honeywell or Nest account
    private void showHoneywellDialog() {
        // A new local dialog is built on each tap. It closes when Continue sends a request or when
        // the user touches outside it.
        final Dialog dialog = new Dialog(ProductWinkDetailActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.honeywell_popup);
        final Button continueButton = (Button) dialog
                .findViewById(R.id.continue_button);
        final TextView title = (TextView) dialog.findViewById(R.id.title);
        final EditText honewellPIN = (EditText) dialog
                .findViewById(R.id.et_honeywellpin);
        final TextView siteLinkText = (TextView) dialog
                .findViewById(R.id.tv_honeywell_sitelink);
        TextView instructionOne = (TextView) dialog
                .findViewById(R.id.txt_instruction_one);
        TextView instructionTwo = (TextView) dialog
                .findViewById(R.id.txt_instruction_two);
        TextView instructionThree = (TextView) dialog
                .findViewById(R.id.txt_instruction_three);
        TextView instructionFour = (TextView) dialog
                .findViewById(R.id.txt_instruction_four);
        TextView instructionFive = (TextView) dialog
                .findViewById(R.id.txt_instruction_five);
        // The width comes from a dimension resource and the height wraps the content. The window
        // is sized before show is called.
        dialog.getWindow().setLayout(
                (int) getResources().getDimensionPixelSize(R.dimen.addnew_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // This translated label becomes the visible text of the anchor in step 1. For example, a
        // label Visit and a stored link give the instruction text followed by a tappable Visit.
        String link = getDbHelper().getText(
                getString(R.string.Visit_Link), getLanguageCode());
        title.setText(product.getDeviceName());

        // Matching here is exact and case-insensitive, unlike the contains checks in bindViews. A
        // name that only contains the literal fills none of the instruction views here, and its
        // Continue click sends no request.
        if (product.getDeviceName().equalsIgnoreCase("Honeywell")) {
            siteLinkText
                    .setText(Html
                            .fromHtml("1. "
                                    + getDbHelper()
                                    .getText(
                                            getString(R.string.Honeywell_Instruction_One),
                                            getLanguageCode())
                                    + "<a href='"
                                    + honeywellLink
                                    + "'> "
                                    + link
                                    + " "
                                    + "</a>"));
            instructionOne.setText("2. "
                    + getDbHelper().getText(getString(R.string.Honeywell_Instruction_Two),
                    getLanguageCode()));
            instructionTwo.setText("3. "
                    + getDbHelper().getText(
                    getString(R.string.Honeywell_Instruction_Three),
                    getLanguageCode()));
            instructionThree.setText("4. "
                    + getDbHelper().getText(
                    getString(R.string.Honeywell_Instruction_Four),
                    getLanguageCode()));
            instructionFour.setText("5. "
                    + getDbHelper().getText(
                    getString(R.string.Honeywell_Instruction_Five),
                    getLanguageCode()));
            instructionFive.setText("6. "
                    + getDbHelper().getText(
                    getString(R.string.Honeywell_Instruction_Six),
                    getLanguageCode()));
        } else if (product.getDeviceName().equalsIgnoreCase("Nest")) {
            siteLinkText.setText(Html.fromHtml("1. "
                    + getDbHelper().getText(
                    getString(R.string.Nest_Instruction_One),
                    getLanguageCode()) + "<a href='" + nestLink
                    + "'> " + link + " " + "</a>"));

            instructionOne.setText("2. "
                    + getDbHelper().getText(getString(R.string.Nest_Instruction_Two), getLanguageCode()));
            instructionTwo.setText("3. "
                    + getDbHelper().getText(
                    getString(R.string.Nest_Instruction_Three),
                    getLanguageCode()));
            instructionThree.setText("4. "
                    + getDbHelper().getText(
                    getString(R.string.Nest_Instruction_Four),
                    getLanguageCode()));
            instructionFour.setText("5. "
                    + getDbHelper().getText(
                    getString(R.string.Nest_Instruction_Five),
                    getLanguageCode()));
            instructionFive.setText("6. "
                    + getDbHelper().getText(
                    getString(R.string.Nest_Instruction_Six),
                    getLanguageCode()));
        }
        // LinkMovementMethod is what makes the step 1 anchor respond to taps. Without it the link
        // text would show but would not open.
        siteLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        siteLinkText.setLinksClickable(true);
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // An empty PIN sends nothing and shows the authorization message instead. That
                    // alert's OK also finishes this activity, because showAlertDialog always
                    // finishes its context.
                    String code = honewellPIN.getText().toString();
                    if (code != null && (!code.equalsIgnoreCase(""))) {
                        // The stored account number, user id and customer name are read for every
                        // non-empty PIN, but only the second branch below sends them.
                        String accNum = SharedprefStorage.getInstance(getApplicationContext()).getValue(AppConfig.utils.getAccountNumberKey());
                        String userId = SharedprefStorage.getInstance(getApplicationContext()).getValue(AppConfig.utils.getUserIdKey());
                        String cName = SharedprefStorage.getInstance(getApplicationContext()).getValue(AppConfig.utils.getCustomerNameKey());
                        if (product.getDeviceName().equalsIgnoreCase(
                                "Honeywell")) {
                            ProgressDialogManager.showLoading(ProductWinkDetailActivity.this);
                            // The reply arrives under GET_HONEYWELL_TOKEN_NET. That branch saves
                            // the tokens through a second request before the success alert is
                            // shown.
                            thermostatApi.requestHoneywellToken("GET_HONEYWELL_TOKEN_NET", code);
                            dialog.dismiss();
                        } else if (product.getDeviceName()
                                .equalsIgnoreCase("Nest")) {
                            ProgressDialogManager
                                    .showLoading(ProductWinkDetailActivity.this);
                            // Sends the PIN as the code, together with the stored account details
                            // and the literal flag true. The GET_NEST_ALL_DEVICE reply shows the
                            // added message and closes the screen on OK.
                            thermostatApi
                                    .getNestAllDevices(
                                            "GET_NEST_ALL_DEVICE",
                                            accNum, cName, userId, code,
                                            "true");

                            dialog.dismiss();
                        }
                    } else {
                        showAlertDialog(ProductWinkDetailActivity.this, getDbHelper().getText(getString(R.string.ML_Account_Authorization), getLanguageCode()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One listener serves every request. onSuccess acts only when the response is present, the tag
     * is present and isSucceeded is true; otherwise no case runs and no indicator is dismissed
     * here.
     */
    private ResponseListener apiCallback = new ResponseListener() {
        @Override
        public void onSuccess(ServiceResponse response, String tag) {
            if (null != response && null != tag && response.isSucceeded()) {
                switch (tag) {
                    case "GET_THERMOSTAT_URL":
                        // Dismissed first because onCreate showed the indicator just before
                        // sending this request.
                        ProgressDialogManager.dismissLoading();
                        // Each case casts getData to the type its own request returns; this tag
                        // alone yields ThermostatUrlData.
                        ThermostatUrlData urlResponse = (ThermostatUrlData) response
                                .getData();
                        honeywellLink = urlResponse.getHoneywellUrl();
                        nestLink = urlResponse.getNestUrl();

                        break;

                    case "REQUEST_PIN_MOB":
                        String pinData = (String) response.getData();

                        ProgressDialogManager.dismissLoading();
                        try {
                            // The reply is a JSON array whose first object carries a pin field and
                            // a code field. For example, a first object with pin ABCD and code xyz
                            // stores ABCD for display and xyz for Submit.
                            JSONArray jsonArray = new JSONArray(pinData);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject != null && jsonObject.length() > 0) {
                                ecobeePin = jsonObject.optString("ecobeePin");
                            }

                            // The code is read even when the pin check above fails. optString
                            // returns an empty string for a missing field rather than throwing.
                            ecobeeCode = jsonObject.optString("code");

                            ecobeeDialog = new Dialog(
                                    ProductWinkDetailActivity.this);
                            ecobeeDialog
                                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
                            ecobeeDialog.setContentView(R.layout.dialog_ecobee_des);
                            // Not cancelable by the back key or by outside taps, so the cross view
                            // and Submit are the only ways it closes.
                            ecobeeDialog.setCancelable(false);

                            TextView txtEcoDialogeFirst = (TextView) ecobeeDialog
                                    .findViewById(R.id.txtEcoDialogeOne);
                            txtEcoDialogeFirst.setText("1. "
                                    + getDbHelper().getText("ML_EcobeeUnAuthorized", getLanguageCode()));

                            TextView txtEcoDialogeSecond = (TextView) ecobeeDialog
                                    .findViewById(R.id.txtEcoDialogeTwo);
                            txtEcoDialogeSecond.setText("2. " + getDbHelper().getText("ML_LoginMessage", getLanguageCode()));

                            TextView txtEcoDialogeThird = (TextView) ecobeeDialog
                                    .findViewById(R.id.txtEcoDialogeThree);
                            txtEcoDialogeThird.setText("3. " + getDbHelper().getText("ML_PostLoginMessage", getLanguageCode()));

                            TextView txtFourInstructions = (TextView) ecobeeDialog
                                    .findViewById(R.id.txtFourthIns);
                            // Step 4 quotes the pin between two translated fragments; for example,
                            // pin ABCD gives 4., the enter-key text, "ABCD", then the in-apps
                            // text. If no pin was parsed, the field keeps its earlier value, which
                            // is null on the first pass.
                            txtFourInstructions.setText("4. " + getDbHelper().getText("ML_Enterkey", getLanguageCode()) +
                                    " \"" + ecobeePin + "\" " + getDbHelper().getText("ML_InApps", getLanguageCode()));

                            TextView txtEcoDialogeFourth = (TextView) ecobeeDialog
                                    .findViewById(R.id.txtEcoDialogeFive);
                            txtEcoDialogeFourth.setText("5. " + getDbHelper().getText("ML_AuthorizationClick", getLanguageCode()));


                            TextView txtEcoDailogFive = (TextView) ecobeeDialog.findViewById(R.id.txtEcoDialogeSix);
                            txtEcoDailogFive.setText("6. " + getDbHelper().getText("ML_KeyAuthorised", getLanguageCode()));

                            TextView txtEcoDialogeSeven = (TextView) ecobeeDialog
                                    .findViewById(R.id.txtSevenIns);
                            txtEcoDialogeSeven.setText("7. " + getDbHelper().getText("ML_SmartHome_Revisit", getLanguageCode()));
                            View crossBtnText = ecobeeDialog
                                    .findViewById(R.id.txCross);
                            crossBtnText.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ecobeeDialog.dismiss();
                                }
                            });

                            Button submitBtn = (Button) ecobeeDialog.findViewById(R.id.butsubmit);
                            submitBtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ProgressDialogManager.showLoading(ProductWinkDetailActivity.this);
                                    // Sends the stored account number and the code from the pin
                                    // reply. The REQUEST_TOKEN_MOB branch then reports whether the
                                    // key was authorized.
                                    thermostatApi.requestToken(
                                            "REQUEST_TOKEN_MOB",
                                            getSharedPref()
                                                    .getValue(
                                                            AppConfig.utils.getAccountNumberKey()),
                                            ecobeeCode, 1, 2);
                                    // A failure to dismiss is ignored, so it cannot interfere with
                                    // the request that was already sent.
                                    try {
                                        ecobeeDialog.dismiss();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            View childView = ecobeeDialog
                                    .findViewById(R.id.layEcobeeDialoge);
                            GlobalAccess globalAccess = ProductWinkDetailActivity.this.getGlobalAccess();
                            globalAccess.translateViews((ViewGroup) childView);

                            ecobeeDialog.show();
                        } catch (Exception e) {
                            // Any parse or view error in this branch, such as a reply that is not
                            // an array or has no first element, ends in the generic
                            // service-unavailable message instead of the dialog.
                            showServiceUnavailable();
                        }

                        break;
                    case "REQUEST_TOKEN_MOB":
                        String infoResponse = (String) response.getData();
                        ProgressDialogManager.dismissLoading();
                        try {
                            // The result field holds JSON as a string, so it is parsed a second
                            // time. Data, when present, is a further string that holds a JSON
                            // array.
                            JSONObject object = new JSONObject(infoResponse);
                            JSONObject resultJson = new JSONObject(object.optString("result"));

                            if (resultJson.has("Data")) {
                                String data = resultJson.getString("Data");
                                JSONArray infoArray = new JSONArray(data);
                                JSONObject infoObject = infoArray.length() > 0 ? infoArray.optJSONObject(0) : null;
                                // A Status of 0 in the first entry shows the unauthorized-key
                                // message; any other value, for example 1, shows the device-added
                                // dialog. An empty array leaves infoObject null, so the optString
                                // call throws and the catch shows the service-unavailable message.
                                if (infoObject.optString("Status").equals("0")) {
                                    showDialog(ProductWinkDetailActivity.this, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText("ML_KeyUnauthoized", getLanguageCode()), getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()));
                                } else {
                                    showAddThermostatDialog(ProductWinkDetailActivity.this, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText("ML_DeviceAdded", getLanguageCode()), getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()));
                                }
                            } else {
                                // Without Data, only a top-level Status of 0 produces a dialog.
                                // Any other status ends this branch with nothing shown.
                                if (resultJson.getString("Status").equalsIgnoreCase("0")) {
                                    showDialog(ProductWinkDetailActivity.this, getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), getDbHelper().getText("ML_KeyUnauthoized", getLanguageCode()), getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()));

                                }
                            }

                        } catch (Exception e) {
                            showServiceUnavailable();
                        }


                        break;
                    case "GET_NEST_ALL_DEVICE":
                        ProgressDialogManager.dismissLoading();
                        // The message comes from the translation table, and showAlertDialog
                        // substitutes its generic notice if the lookup is empty. Its OK button
                        // finishes this activity.
                        showAlertDialog(ProductWinkDetailActivity.this,
                                (getDbHelper()
                                        .getText(
                                                getString(R.string.ML_AddSmartDevice_ADDED),
                                                getLanguageCode())));
                        break;
                    case "GET_HONEYWELL_TOKEN_NET":
                        ProgressDialogManager.dismissLoading();
                        // toString is used here instead of a cast, so any data object whose text
                        // is the token JSON is accepted.
                        String accessData = response.getData().toString();
                        String refreshToken = null, accessToken = null;
                        try {
                            JSONObject jsonObj = new JSONObject(accessData);
                            // Missing token fields become empty strings through optString, and
                            // they are still sent in the save request.
                            accessToken = jsonObj.optString("access_token");
                            refreshToken = jsonObj
                                    .optString("refresh_token");

                            String accNum = SharedprefStorage.getInstance(getApplicationContext()).getValue(AppConfig.utils.getAccountNumberKey());
                            String userId = SharedprefStorage.getInstance(getApplicationContext()).getValue(AppConfig.utils.getUserIdKey());
                            // The value stored under the login token key is what gets passed as
                            // the last argument of saveRefreshToken.
                            String cName = SharedprefStorage.getInstance(getApplicationContext()).getValue(AppConfig.utils.getLoginTokenKey());
                            // The indicator was dismissed at the top of this case and is shown
                            // again for the follow-up request. Its reply arrives under
                            // HONEYWELL_SAVE_REFRESH_TOKEN.
                            ProgressDialogManager.showLoading(ProductWinkDetailActivity.this);
                            thermostatApi.saveRefreshToken(
                                    "HONEYWELL_SAVE_REFRESH_TOKEN",
                                    userId, accNum,
                                    refreshToken, accessToken, cName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "HONEYWELL_SAVE_REFRESH_TOKEN":
                        ProgressDialogManager.dismissLoading();
                        showAlertDialog(ProductWinkDetailActivity.this,
                                (getDbHelper()
                                        .getText(
                                                getString(R.string.ML_AddSmartDevice_ADDED),
                                                getLanguageCode())));
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onFailure(JSONException e, String tag) {

        }

        @Override
        public void onError(String message, String tag,
                            int responseCode) {

            ProgressDialogManager.dismissLoading();
            // A message equal to ApiConstants.successStatus is handled as the no-internet case.
            // Every other message is shown as it is in an error dialog.
            if (message.equalsIgnoreCase(ApiConstants.successStatus)) {
                postNoInternetDialog(ProductWinkDetailActivity.this);
            } else {
                AppUtils.showErrorDialog(ProductWinkDetailActivity.this,
                        message);
            }
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            // The first argument carries the transport's message (RequestManager).
            ProgressDialogManager.dismissLoading();
            // The indicator is dismissed before the error dialog appears, so the dialog is not
            // shown beneath it.
            AppUtils.showErrorDialog(ProductWinkDetailActivity.this, message);
        }

    };

    BottomMenuBuilder.OnMenuItemSelectedListener menuListener = new BottomMenuBuilder.OnMenuItemSelectedListener() {
        @Override
        public void onItemSelected(ClickEvent eventObject) {

            // Only menu event id 52 is handled here. It opens the efficiency screen with
            // sub-module 1 preselected through the defaultSubModuleSelected extra, and any other
            // id does nothing.
            if (eventObject.getId() == 52) {
                Intent intent = new Intent(ProductWinkDetailActivity.this, EnergyEfficiencyActivity.class);
                intent.putExtra("defaultSubModuleSelected", 1);
                startActivity(intent);
            }
        }
    };
}
