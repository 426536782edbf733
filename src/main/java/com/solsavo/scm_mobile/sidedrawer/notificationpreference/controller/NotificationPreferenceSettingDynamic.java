/*
 * Shows the notification preference entries of one module in a RecyclerView and checks them when
 * submit is tapped. onCreateView reads moduleName from the arguments, maps it to an index that
 * picks the title label, and creates a NotificationPreferenceAdapter for that module. onClick
 * walks the adapter's items twice. The first pass stops when more than one checked entry is blank.
 * The second checks each checked entry by its type and stops at the first failure with a message
 * and, for most failures, focus on that row. When the checks pass, or when there is no adapter or
 * module name, it hides the keyboard and runs a fragment transaction involving the fragments
 * tagged "Notification_Preference_Fragment" and "NotificationPreferenceSettingDynamic".
 */
package com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.dataset.NotificationPreferenceItem;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;

import java.util.ArrayList;

public class NotificationPreferenceSettingDynamic extends BaseFragment implements View.OnClickListener {

    private TextView titleText;
    private LinearLayout titleLayout;
    private RecyclerView notificationList;
    private TextView disclaimerText;
    private TextView readMoreText;
    private Button submitButton;
    private LinearLayout bottomLayout;
    /**
     * Stays null when no arguments or no moduleName were supplied. onClick then skips all
     * validation.
     */
    private NotificationPreferenceAdapter adapter = null;
    private String moduleName;

    /**
     * On Create View
     *
     * @param inflater           - Layout Inflater
     * @param container          - Layout container
     * @param savedInstanceState - Bundle
     * @return - View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_pref_dynamic, container, false);

        //Binding all the views
        initHelpers();

        // Fonts are applied to the freshly inflated view before the fields are bound.
        getGlobalAccess().applyFont((ViewGroup) view);
        bindViews(view);
        if (q() != null) {
            moduleName = q().getString("moduleName");
            if (moduleName != null) {
                // An unknown module name keeps index at -1. No title case matches, so the title
                // keeps its layout text, but the adapter is still created for that name.
                int index = -1;

                switch (moduleName){
                    case "CONNECTME":
                        index = 3;
                        break;

                    case "OUTAGE":
                        index = 0;
                        break;

                    case "SERVICE":
                        index = 4;
                        break;

                    case "LEAKALERT":
                        index = 5;
                        break;

                    case "DR":
                        index = 7;
                        break;

                    case "BILLING":
                        index = 1;
                        break;

                    case "BUDGET":
                        index = 2;
                        break;

                    case "HIGHUSAGE":
                        index = 6;
                        break;
                }
                // Example: "BILLING" maps to 1 and the Billing label is passed to setTitleText.
                // "OUTAGE" maps to 0 and the outage dashboard label is passed.
                switch (index){

                    //Outage
                    case 0:
                        setTitleText(getDbHelper().getLabel(getString(R.string.Outage_Dashboard_Label), getLanguageCode()));
                        break;

                    //Billing
                    case 1:
                        setTitleText(getDbHelper().getLabel(getString(R.string.Billing), getLanguageCode()));
                        break;

                    //Settings (Budget)
                    case 2:
                        setTitleText(getDbHelper().getLabel(getString(R.string.Setting_Budget), getLanguageCode()));
                        break;

                    //Connect Me
                    case 3:
                        setTitleText(getDbHelper().getLabel(getString(R.string.ConnectMe_Dashbord_level), getLanguageCode()));
                        break;

                    //Service Request
                    case 4:
                        setTitleText(getDbHelper().getLabel(getString(R.string.Service_Dashboard_Label), getLanguageCode()));
                        break;

                    //Leak Alert
                    case 5:
                        setTitleText(getDbHelper().getLabel(getString(R.string.DashBoard_Leak_Alert), getLanguageCode()));
                        break;

                    //High Usage
                    case 6:
                        setTitleText(getDbHelper().getLabel(getString(R.string.DashBoard_lable_high_usage), getLanguageCode()));
                        break;

                    //DR
                    case 7:
                        setTitleText(getDbHelper().getLabel(getString(R.string.Setting_Budget), getLanguageCode()));
                        break;

                }

                adapter = new NotificationPreferenceAdapter(w(), moduleName);
            }
            // The layout manager and adapter are set whenever arguments exist, even when
            // moduleName was null and the adapter is therefore null.
            notificationList.setLayoutManager(new LinearLayoutManager(w()));
            notificationList.setAdapter(adapter);
        }
        return view;
    }

    /**
     * To set title text
     * @param titleString - Title string
     */
    private void setTitleText(String titleString){
        titleText.setText(getDbHelper().getLabel(getString(R.string.NotificationPreference_Notification_text), getLanguageCode()));
    }

    /**
     * Binding All views
     * @param view - view
     */
    private void bindViews(View view) {
        titleText = view.findViewById(R.id.tv_n_pref_title);
        titleLayout = view.findViewById(R.id.ll_n_pref_title);
        notificationList = view.findViewById(R.id.rv_n_pref_recycle_list);
        disclaimerText = view.findViewById(R.id.tv_disclaimer);
        disclaimerText.setVisibility(View.GONE);
        readMoreText = view.findViewById(R.id.tv_read_more);
        submitButton = view.findViewById(R.id.bt_submit);
        bottomLayout = view.findViewById(R.id.ll_n_pref_bottom);

        // The disclaimer label is wrapped in a grey font tag before Html.fromHtml renders it. The
        // view itself stays hidden after the call above.
        disclaimerText.setText(Html.fromHtml("</font>" + " <font " + "color='#7A7A7A'>" + getDbHelper().getLabel("ML_MyAccount_Text_Disclaimer", getLanguageCode())));
        submitButton.setOnClickListener(this);
    }

    /**
     * Moves focus to the entry field of the row that failed validation.
     */
    private void focusEntry(int position) {
        RecyclerView.ViewHolder viewHolder = notificationList.e(position);
        if (viewHolder != null) {
            // When a holder comes back for the position, its et_n_pref field takes focus.
            // Otherwise the list only scrolls to the position and focus does not move.
            viewHolder.itemView.findViewById(R.id.et_n_pref).requestFocus();
        } else {
            notificationList.scrollToPosition(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is wired to this listener in bindViews.
        if (v.getId() == R.id.bt_submit){

            if (adapter != null  && moduleName != null) {
                // If the stored Email max length is not numeric, no length limit applies. Integer.parseInt
                // also throws NumberFormatException for null, so a missing value requires none too.
                int successCount = 0, emailLength = 0;
                try {
                    emailLength = Integer.parseInt(getDbHelper().getMaxLength("Email"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Both passes below read the same list from the adapter, so they see the values
                // the user has entered.
                ArrayList<NotificationPreferenceItem> preferenceItems = adapter.getItems();
                // Count checked entries that were left blank
                for (int i = 0; i < preferenceItems.size(); i++) {
                    NotificationPreferenceItem dataItem = preferenceItems.get(i);
                    if (dataItem.isChecked()) {
                        if (dataItem.getValue().equalsIgnoreCase("")) {
                            successCount++;
                        }

                        if(preferenceItems.get(i).isChecked() && preferenceItems.get(0).isChecked() && preferenceItems.get(i).isChecked() && !preferenceItems.get(0).isChecked() ){
                            successCount++;
                        }

                        if(preferenceItems.get(i).isChecked() && preferenceItems.get(2).isChecked() && !preferenceItems.get(i).isChecked() && !preferenceItems.get(3).isChecked() ){
                            successCount++;
                        }
                    }

                    if (successCount > 1) {
                        break;
                    }
                }
                if (successCount > 1) {
                    PreferenceKeys.showDialog(w(), getDbHelper().getLabel(getString(R.string.Common_Message), getLanguageCode()),
                            getDbHelper().getLabel(getString(R.string.Common_All_Blank_Message), getLanguageCode()), 1, getDbHelper().getLabel(getString(R.string.Common_OK), getLanguageCode()), "");
                    return;
                }

                // The second pass checks only checked entries, in list order. It returns at the
                // first failing entry, so one message is shown at a time.
                for (int i = 0; i < preferenceItems.size(); i++) {
                    NotificationPreferenceItem dataItem = preferenceItems.get(i);
                    boolean isChecked = dataItem.isChecked();
                    String type = dataItem.getType();
                    String number = dataItem.getValue();

                    if (isChecked) {
                        // IVR, PUSH and TEXT entries are all checked as phone numbers.
                        if (type.equalsIgnoreCase("IVR") || type.equalsIgnoreCase("PUSH") || type.equalsIgnoreCase("TEXT")) {
                            try {
                                Integer.parseInt(getDbHelper().getMaxLength("Phone"));
                                Integer.parseInt(getDbHelper().getMinLength("Phone"));
                            } catch (Exception ignored) {
                            }

                            // The stored value is reduced to its phone digits before the length
                            // and prefix checks below.
                            String phoneNumber = PreferenceKeys.extractPhoneNumber(number);
                            if (phoneNumber != null && phoneNumber.isEmpty()) {
                                String errorMsg = getDbHelper().getErrorLabel(getString(R.string.PhoneNumber_length_error), getLanguageCode());
                                DialogUtils.showDialog(w(), getDbHelper().getLabel(getString(R.string.Common_Message), getLanguageCode()), errorMsg, 1,
                                        getDbHelper().getLabel(getString(R.string.Common_OK), getLanguageCode()), "");
                                focusEntry(i);
                                return;
                            }else if(!phoneNumber.isEmpty() && PreferenceKeys.isInvalidPhone(phoneNumber)){
                                String errorMsg = getDbHelper().getErrorLabel(getString(R.string.PhoneNumber_length_error), getLanguageCode());
                                DialogUtils.showDialog(w(), getDbHelper().getLabel(getString(R.string.Common_Message), getLanguageCode()), errorMsg, 1,
                                        getDbHelper().getLabel(getString(R.string.Common_OK), getLanguageCode()), "");
                                focusEntry(i);
                                return;
                            }
                            else if (phoneNumber.length() < 10 || phoneNumber.length() > 10) {
                                String errorMsg = getDbHelper().getErrorLabel(getString(R.string.PhoneNumber_length_error), getLanguageCode());
                                DialogUtils.showDialog(w(), getDbHelper().getLabel(getString(R.string.Common_Message), getLanguageCode()), errorMsg, 1,
                                        getDbHelper().getLabel(getString(R.string.Common_OK), getLanguageCode()), "");
                                focusEntry(i);
                                return;
                            }else if ((phoneNumber.length() < 10) || ((Integer.parseInt(phoneNumber.substring(0, 3))) <= 100)) {
                                String errorMsg = getDbHelper().getErrorLabel(getString(R.string.PhoneNumber_length_error), getLanguageCode());
                                DialogUtils.showDialog(w(), getDbHelper().getLabel(getString(R.string.Common_Message), getLanguageCode()), errorMsg, 1,
                                        getDbHelper().getLabel(getString(R.string.Common_OK), getLanguageCode()), "");
                                focusEntry(i);
                                return;
                            }
                        } else if (type.equalsIgnoreCase("EMAIL")) {
                            // An address fails if isValidEmail rejects it, or if a positive limit
                            // is set and the address is longer. With emailLength 50, a
                            // 60-character address is rejected. With 0, only the format is
                            // checked.
                            if (!DialogUtils.isValidEmail(number) || (emailLength > 0 && number.length() > emailLength)) {
                                String msgEmailValid = getDbHelper().getErrorLabel(z().getString(R.string.LH_EmailValid), getLanguageCode());
                                PreferenceKeys.showMessage(w(), msgEmailValid);
                                focusEntry(i);
                                return;
                            }
                        } else if (type.equalsIgnoreCase("Text Profile") && !preferenceItems.get(0).isChecked()) {
                            String errorMsg = getDbHelper().getLabel(getString(R.string.Reg_BlankMobNo), getLanguageCode());
                            DialogUtils.showDialog(w(), getDbHelper().getLabel(getString(R.string.Common_Message), getLanguageCode()), errorMsg, 1,
                                    getDbHelper().getLabel(getString(R.string.Common_OK), getLanguageCode()), "");
                            return;
                        } else if (type.equalsIgnoreCase("Email Profile") && !preferenceItems.get(2).isChecked()) {
                            String msgEmailValid = getDbHelper().getErrorLabel(z().getString(R.string.LH_EmailValid), getLanguageCode());
                            PreferenceKeys.showMessage(w(), msgEmailValid);
                            focusEntry(i);
                            return;
                        }
                    }
                }
            }
            // This point is reached after all checks pass, and also directly when there is no
            // adapter or module name.
            PreferenceKeys.hideKeyboard(w());
            FragmentTransaction fragmentTransaction = A().beginTransaction();
            // Both fragments are looked up by the tags they were added under, so those tags must
            // match the ones used when the fragments were added.
            Notification_Preference_Fragment_New notificationPreferenceFragmentNew = (Notification_Preference_Fragment_New) A().findFragmentByTag("Notification_Preference_Fragment");
            NotificationPreferenceSettingDynamic notificationPreferenceSetting =
                    (NotificationPreferenceSettingDynamic) A().findFragmentByTag("NotificationPreferenceSettingDynamic");
            Bundle bundle = new Bundle();
            notificationPreferenceFragmentNew.a(bundle);
            fragmentTransaction.a(notificationPreferenceSetting);
            fragmentTransaction.c(notificationPreferenceFragmentNew);
            fragmentTransaction.b();

        }
    }


}
