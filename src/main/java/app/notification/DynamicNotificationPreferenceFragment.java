/*
 * Shows the editable notification channels for one module and checks them before leaving the
 * screen. onCreateView reads the module name from the arguments, sets a translated title and
 * creates a NotificationPrefAdapter for that module. On submit, onClick first rejects a list with
 * more than one blank active entry. It then checks each active entry according to its locale and,
 * at the first failure, shows a dialog and uses focusEntry to bring that row to the user. If the
 * checks pass, or if there is no adapter or module name, the fragment removes itself and shows the
 * fragment tagged "Notification_Preference_Fragment". adapter and moduleName are set only in
 * onCreateView and are shared with onClick.
 */
package app.notification;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.NotificationPrefBinding;
import app.model.SessionState;
import app.utils.AppUtils;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.ArrayList;

import uiCallbacks.BaseFragment;

public class DynamicNotificationPreferenceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; it is valid only while the view exists.
     */
    private NotificationPrefBinding binding;
    /**
     * Stays null when no module name is passed, and onClick then skips all validation.
     */
    private NotificationPrefAdapter adapter = null;
    private String moduleName;
    private TextView titleView;
    private LinearLayout titleLayout, bottomLayout;
    private RecyclerView recyclerView;
    private TextView disclaimerView, readMoreView;
    private Button submitButton;

    /**
     * Caches the child views and decides whether the submit button is visible. It calls
     * requireContext, so it must run while the fragment is attached, as it does from onCreateView.
     */
    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_n_pref_title);
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_n_pref_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_n_pref_recycle_list);
        disclaimerView = (TextView) view.findViewById(R.id.tv_disclaimer);
        disclaimerView.setVisibility(View.GONE);
        readMoreView = (TextView) view.findViewById(R.id.tv_read_more);
        submitButton = (Button) view.findViewById(R.id.bt_submit);
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_n_pref_bottom);
        ScmDBHelper scmDBHelper = ScmDBHelper.getInstance(requireContext());

        // The submit button is hidden when the stored RoleId (value24) of the utility account
        // equals "2", ignoring case.
        if (scmDBHelper.getEntityByName(SharedprefStorage.getInstance(requireContext()).getString(AppConfig.utils.getUtilityAccountNumberKey())).getValue24().equalsIgnoreCase("2")) {
            submitButton.setVisibility(View.GONE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
        }

        // The disclaimer text is loaded and formatted, but the view stays hidden (GONE, set above)
        // unless other code makes it visible.
        String disclaimerSettingsLabel = getDbHelper().getText("ML_MyAccount_Text_Disclaimer",getLanguageCode());

        // The text is wrapped in a font tag so that Html.fromHtml renders it in the given color.
        disclaimerView.setText(Html.fromHtml("</font> <font color='#7A7A7A'>" + disclaimerSettingsLabel));
        submitButton.setOnClickListener(this);
    }

    /**
     * Sets the title to the translated text for the NotificationPreference_Notification_text key.
     */
    private void showTitle(String content) {
        titleView.setText(getDbHelper().getText(getString(R.string.NotificationPreference_Notification_text), getLanguageCode()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = NotificationPrefBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();
        // initializeViews and translateViews run on the inflated tree before bindViews looks up
        // and configures the child views.
        initializeViews();
        getGlobalAccess().translateViews(view);
        bindViews(view);
        // Without arguments the RecyclerView gets neither a layout manager nor an adapter, so the
        // list stays empty.
        if (getArguments() != null) {
            moduleName = getArguments().getString("moduleName");
            if (moduleName != null) {
                // An unknown module name sets no title, but an adapter is still created for it
                // below.
                switch (moduleName) {
                    case "SERVICE": //service
                        showTitle(getDbHelper().getText(getString(R.string.Service_Dashboard_Label), getLanguageCode()));
                        break;
                    case "OUTAGE":// outage
                        showTitle(getDbHelper().getText(getString(R.string.Outage_Dashboard_Label), getLanguageCode()));
                        break;
                    case "BILLING": //billing
                        showTitle(getDbHelper().getText(getString(R.string.Billing), getLanguageCode()));
                        break;
                    case "DR": //DR
                        showTitle(getDbHelper().getText(getString(R.string.Setting_Budget), getLanguageCode()));
                        break;
                    case "BUDGET": // Budget
                        showTitle(getDbHelper().getText(getString(R.string.Setting_Budget), getLanguageCode()));
                        break;
                    case "LEAKALERT": // LeakAlert
                        showTitle(getDbHelper().getText(getString(R.string.DashBoard_Leak_Alert), getLanguageCode()));
                        break;
                    case "HIGHUSAGE": // HighUsage
                        showTitle(getDbHelper().getText(getString(R.string.DashBoard_lable_high_usage), getLanguageCode()));
                        break;
                    case "CONNECTME": //ConnectMe
                        showTitle(getDbHelper().getText(getString(R.string.ConnectMe_Dashbord_level), getLanguageCode()));
                        break;

                }
                // The adapter is built from the module name, so the entries it lists depend on
                // that argument.
                adapter = new NotificationPrefAdapter(getActivity(), moduleName);
            }
            // When the module name is null this attaches a null adapter, and the list shows
            // nothing.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    /**
     * A row that is laid out gets focus on its et_n_pref field at once. A row that is off screen
     * has no view holder yet, so the list only scrolls to it and focus is not requested.
     */
    private void focusEntry(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.findViewById(R.id.et_n_pref).requestFocus();
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment does not keep the destroyed view tree alive while it
        // sits in the back stack.
        binding = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_submit) {
            if (adapter != null && moduleName != null) {
                int minEmailLength;
                try {
                    // The minimum email length comes from the database. A non-numeric value falls
                    // back to no minimum.
                    minEmailLength = Integer.parseInt(getDbHelper().getMinLength("Email"));
                } catch (NumberFormatException e) {
                    minEmailLength = 0;
                    e.printStackTrace();
                }

                ArrayList<SessionState> items = adapter.getItems();
                // The blank-entry check needs at least one item.
                if (items.size() > 0) {
                    // Counts active entries that fail the blank checks
                    int emptyValuecount = 0;
                    // The loop stops once two failures are found, since the dialog below only
                    // needs the count to exceed one. For example, if entries 0 and 2 are active
                    // and both have "" as their device id, the count reaches 2 and the "all blank"
                    // dialog appears. A single blank active entry does not trigger it and is left
                    // to the per-channel checks below.
                    for (int j = 0; j < items.size(); ++j) {
                        if (items.get(j).isActive()) {
                            if (items.get(j).getDeviceId().equalsIgnoreCase("")) {
                                emptyValuecount++;
                            }
                            if (items.get(j).isActive() && items.get(0).isActive() && items.get(j).isActive() && !items.get(0).isActive()) {
                                emptyValuecount++;
                            }
                            if (items.get(j).isActive() && items.get(2).isActive() && !items.get(j).isActive() && !items.get(3).isActive()) {
                                emptyValuecount++;
                            }
                        }
                        if (emptyValuecount > 1) {
                            break;
                        }
                    }
                    if (emptyValuecount > 1) {
                        AppConfig.utils.showConfirmDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode())
                                , getDbHelper().getText(getString(R.string.Common_All_Blank_Message), getLanguageCode()), 1, getDbHelper().getText(getString(R.string.Common_OK),getLanguageCode()), "");
                        return;
                    }
                }

                // Only active entries are checked, in list order, and the first failure shows its
                // dialog and ends the submit without navigating.
                for (int j = 0; j < items.size(); ++j) {
                    SessionState sessionState = items.get(j);
                    boolean isActive = sessionState.isActive();
                    String locale = sessionState.getLocale();
                    String deviceId = sessionState.getDeviceId();
                    if (isActive) {
                        // IVR, PUSH and TEXT entries are all checked as phone numbers after their
                        // formatting is stripped.
                        if (locale.equalsIgnoreCase("IVR") || locale.equalsIgnoreCase("PUSH") || locale.equalsIgnoreCase("TEXT")) {

                            try {
                                Integer.parseInt(getDbHelper().getMinLength("Phone"));
                                Integer.parseInt(getDbHelper().getMaxLength("Phone"));
                            } catch (Exception e) {
                            }
                            String trimmedPhoneValue = AppConfig.utils.stripPhoneFormatting(deviceId);

                            // An empty number after stripping is reported with the same length
                            // error as a malformed one.
                            if (trimmedPhoneValue != null && trimmedPhoneValue.isEmpty()) {
                                String loc = getDbHelper().getTranslation(getString(R.string.PhoneNumber_length_error), getLanguageCode());
                                AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), loc,
                                        1, getDbHelper().getText(getString(R.string.Common_OK),getLanguageCode()), "");
                                focusEntry(j);
                                return;
                            } else {
                                // A number passes only if it is exactly 10 characters long and its
                                // first three digits, read as an integer, are above 100. For
                                // example, "5551234567" gives 555 and passes this test, while
                                // "0991234567" gives 99 and fails. A 9- or 11-character value
                                // fails on length.
                                if ((!trimmedPhoneValue.isEmpty() && AppConfig.utils.isBlankNumeric(trimmedPhoneValue)) || trimmedPhoneValue.length() < 10
                                        || trimmedPhoneValue.length() > 10
                                        || (trimmedPhoneValue.length() >= 10 && Integer.parseInt(trimmedPhoneValue.substring(0, 3)) <= 100)) {
                                    String loc = getDbHelper().getTranslation(getString(R.string.PhoneNumber_length_error), getLanguageCode());
                                    AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), loc,
                                            1, getDbHelper().getText(getString(R.string.Common_OK),getLanguageCode()), "");
                                    focusEntry(j);
                                    return;
                                }
                            }

                        } else if (locale.equalsIgnoreCase("EMAIL")) {
                            // The address must pass isValidEmail and have at least minEmailLength
                            // characters. With the fallback, no minimum length applies.
                            if (!AppUtils.isValidEmail(deviceId) || deviceId.length() < minEmailLength) {
                                String loc = getDbHelper().getTranslation(getResources().getString(R.string.LH_EmailValid), getLanguageCode());
                                AppConfig.utils.showAlertDialog(getActivity(), loc);
                                focusEntry(j);
                                return;
                            }

                        } else if (locale.equalsIgnoreCase("Text Profile")) {
                            // A Text Profile entry can only be active when the entry at index 0 is
                            // active, so the list needs at least one item. This path shows the
                            // blank-mobile message without moving focus.
                            if (!items.get(0).isActive()) {
                                String loc = getDbHelper().getText(getString(R.string.Reg_BlankMobNo), getLanguageCode());
                                AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()), loc,
                                        1, getDbHelper().getText(getString(R.string.Common_OK),getLanguageCode()), "");
                                return;
                            }
                        } else if (locale.equalsIgnoreCase("Email Profile")) {
                            // An Email Profile entry depends on the entry at index 2 being active,
                            // so the list must hold at least three items for this check.
                            if (!items.get(2).isActive()) {
                                String loc = getDbHelper().getTranslation(getResources().getString(R.string.LH_EmailValid), getLanguageCode());
                                AppConfig.utils.showAlertDialog(getActivity(), loc);
                                focusEntry(j);
                                return;
                            }
                        }
                    }
                }
            }
            // This point is reached when validation passes, or at once when there is no adapter or
            // module name. The keyboard is hidden before the fragment swap.
            AppConfig.utils.hideKeyboard(getActivity());
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            // Both fragments are found by tag, and preferenceFragment receives an empty Bundle
            // before the transaction is committed.
            NotificationPreferenceFragment preferenceFragment = (NotificationPreferenceFragment) getParentFragmentManager().findFragmentByTag("Notification_Preference_Fragment");
            DynamicNotificationPreferenceFragment dynamicFragment = (DynamicNotificationPreferenceFragment) getParentFragmentManager().findFragmentByTag("NotificationPreferenceSettingDynamic");
            preferenceFragment.onArgumentsRestored(new Bundle());
            fragmentTransaction.remove(dynamicFragment);
            // The dynamic fragment is removed rather than hidden, so coming back to it needs a new
            // instance.
            fragmentTransaction.show(preferenceFragment);
            fragmentTransaction.commit();
        }
    }
}
