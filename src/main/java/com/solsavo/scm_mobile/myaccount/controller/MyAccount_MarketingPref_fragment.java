/*
 * Loads the user's marketing preferences through AccountPresenter and shows them in a RecyclerView
 * with one switch per item. The ids of switched-on items are kept in selectedPrefs, and submitting
 * sends them back as one comma-joined string. Both calls report back through the ServiceCallback
 * methods, where the urlType strings "MYACCOUNT_GET_PREFERENCE" and "MYACCOUNT_SET_PREFERENCE"
 * pick the branch. A progress dialog is shown before each call and hidden in onResponse or
 * onError. The adapter's constructor seeds selectedPrefs from items flagged "1", and the switches
 * then add or remove ids through setPrefChecked.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.myaccount.model.entity.PreferenceItem;
import com.solsavo.scm_mobile.myaccount.model.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.model.repository.AccountRepository;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount_MarketingPref_fragment extends Fragment implements ServiceCallback {
    TextView emptyText;
    RecyclerView prefList;
    LinearLayout prefLayout;
    TextView moduleNameText;
    GlobalAccess globalAccess;
    private AccountPresenter presenter;
    ArrayList<PreferenceItem> preferences;
    PreferenceHelper secureStore;
    private MarketingPrefAdapter prefAdapter;
    String userId;
    ScmDBHelper dbHelper = null;
    /**
     * Holds the ids of switched-on preferences without duplicates, kept that way by
     * setPrefChecked. It outlives each adapter and is what a submit sends.
     */
    List<String> selectedPrefs = new ArrayList<>();
    public Button submitButton;
    TextView editModeText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_marketingpref, container, false);
        try {

            globalAccess = (GlobalAccess) w().getApplicationContext();
            secureStore = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            userId = secureStore.getValue(AppUtils2.Companion.getLanguageCodeKey());
            emptyText = (TextView) view.findViewById(R.id.empty);

            // Passing this fragment as the callback routes both the load result and the save
            // result to onResponse or onError, told apart by the urlType string.
            presenter = new AccountPresenter(new AccountRepository(), this);
            prefLayout = (LinearLayout) view.findViewById(R.id.preflayout);
            prefList = (RecyclerView) view.findViewById(R.id.lv_marketprefdetail);
            prefList.setLayoutManager(new LinearLayoutManager(w()));
            prefList.setItemAnimator(new DefaultItemAnimator());
            // The edit-mode and module-name views are looked up in the host's view hierarchy, not
            // in this fragment's layout.
            editModeText = (TextView) w().findViewById(R.id.tv_editmode);
            moduleNameText = (TextView) w().findViewById(R.id.tv_modulename);
            submitButton = (Button) view.findViewById(R.id.bt_submit);

            editModeText.setVisibility(View.GONE);
            moduleNameText.setText(dbHelper.getText(
                    "ML_MyAccount_span_MktPref",userId));

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NavigationHost) w()).showProgressDialog();
                    // The argument order here is user id, joined ids, then language code. The load
                    // call below instead takes the language code before the user id.
                    presenter.setMarketingPreferences("MYACCOUNT_SET_PREFERENCE", secureStore.getValue(AppUtils2.Companion.getUserIdKey()), joinSelectedPrefs(), secureStore.getValue(AppUtils2.Companion.getLanguageCodeKey()));

                }
            });

            ((NavigationHost) w()).showProgressDialog();
            // The load starts as soon as the view is made. The list has no adapter until the
            // MYACCOUNT_GET_PREFERENCE response arrives.
            presenter.getMarketingPreferences("MYACCOUNT_GET_PREFERENCE", secureStore.getValue(AppUtils2.Companion.getLanguageCodeKey()), secureStore.getValue(AppUtils2.Companion.getUserIdKey()));

            globalAccess.applyTheme((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Joins the ids with commas and cuts the trailing one. For example, ["3","7"] builds "3,7,"
     * and returns "3,7", while an empty list returns "".
     */
    private String joinSelectedPrefs() {
        String preference = "";
        Iterator<String> prefIterator = selectedPrefs.iterator();
        while (prefIterator.hasNext()) {
            preference += prefIterator.next() + ",";
        }
        if (!preference.isEmpty()) {
            return preference.trim().substring(0, preference.length() - 1);
        } else {
            return preference;
        }
    }

    /**
     * Adds an id only when it is absent and removes it only when present, so repeated events with
     * the same state leave the list unchanged. Here remove takes the String as an object, not as
     * an index.
     */
    private void setPrefChecked(boolean checked, String preferenceId) {
        try {
            if (checked) {
                if (!selectedPrefs.contains(preferenceId)) {
                    selectedPrefs.add(preferenceId);
                }
                AppLogger.log("MyAccount_MarketingPref_fragment", "###################CHECKED " + selectedPrefs);
            } else {
                if (selectedPrefs.contains(preferenceId)) {
                    selectedPrefs.remove(preferenceId);
                }
                AppLogger.log("MyAccount_MarketingPref_fragment", "###################UNCHECKED " + selectedPrefs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(ServiceResponse serviceResponse, String urlType) {
        // A null response or null urlType hides the dialog and shows an alert only when a response
        // exists. A response with a null urlType therefore shows its error message even if it
        // succeeded.
        if (serviceResponse != null && urlType != null) {
            if (serviceResponse.isSuccess()) {
                switch (urlType) {
                    case "MYACCOUNT_GET_PREFERENCE":
                        // The data is cast to a list of PreferenceItem. An empty list swaps the
                        // RecyclerView for the empty text.
                        preferences = (ArrayList<PreferenceItem>) serviceResponse.getData();
                        try {
                            if (preferences.isEmpty()) {
                                prefList.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            } else {
                                prefList.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                            }
                            // Each load builds a new adapter, whose constructor adds the flagged
                            // ids to selectedPrefs. The list is not cleared first, so ids already
                            // selected stay.
                            prefAdapter = new MarketingPrefAdapter(w(), preferences);
                            prefList.setAdapter(prefAdapter);
                            prefAdapter.notifyDataSetChanged();
                            prefList.invalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ((NavigationHost) w()).hideProgressDialog();
                        break;
                    case "MYACCOUNT_SET_PREFERENCE":
                        try {
                            // Only the first element of the array is read, and its Message is
                            // shown whatever the Status is. An empty or null array shows nothing,
                            // but the dialog is still hidden below.
                            JSONArray dataArray = (JSONArray) serviceResponse.getData();
                            String status, message;
                            if (dataArray != null && dataArray.length() > 0) {
                                JSONObject dataObj = dataArray.getJSONObject(0);
                                status = dataObj.optString("Status");
                                message = dataObj.optString("Message");
                                if (status.equalsIgnoreCase("1")) {
                                    AppUtils2.Companion.showMessage(w(), message);
                                } else {
                                    AppUtils2.Companion.showMessage(w(), message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((NavigationHost) w()).hideProgressDialog();
                        break;
                }
            } else {
                ((NavigationHost) w()).hideProgressDialog();
                // An unsuccessful response hides the dialog and shows the response's error message
                // as an alert.
                DialogUtils.showAlert(w(), serviceResponse.getErrorMessage());
            }
        } else {
            ((NavigationHost) w()).hideProgressDialog();
            if (serviceResponse != null) {
                DialogUtils.showAlert(w(), serviceResponse.getErrorMessage());
            }
        }
    }

    @Override
    public void onError(String onErrorMessage, String urlType, final int statCode) {
        ((NavigationHost) w()).hideProgressDialog();
        // A message matching AppConstants.SESSION_EXPIRED, ignoring case, goes to the host's
        // session handling instead of an alert.
        if (onErrorMessage.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((NavigationHost) w()).handleSessionExpired(w());

        } else {
            DialogUtils.showAlert(w(), onErrorMessage);
        }
    }

    @Override
    public void onFailure(String urlType, String errorMessage) {

    }

    @Override
    public void onException(JSONException jsonException, String urlType) {

    }


    /**
     * Shows one row per PreferenceItem, with a switch whose state mirrors the outer fragment's
     * selectedPrefs, so selection survives row recycling.
     */
    public class MarketingPrefAdapter extends RecyclerView.Adapter<MarketingPrefAdapter.PreferenceViewHolder> {
        private Context context;
        ArrayList<PreferenceItem> items;

        public MarketingPrefAdapter(Context applicationContext, ArrayList<PreferenceItem> arrayList) {
            this.items = arrayList;
            this.context = applicationContext;
            // Items whose selected flag is "1", ignoring case, are selected before any row is
            // bound, so their switches start on.
            for (PreferenceItem preselected : arrayList) {
                if ("1".equalsIgnoreCase(preselected.getSelectedFlag())) {
                    setPrefChecked(true, preselected.getId());
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public PreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PreferenceViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_marketing_preferences, parent, false);

            return new PreferenceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PreferenceViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(PreferenceViewHolder holder, int position) {
            try {
                final PreferenceItem item = items.get(position);
                if (items != null && items.size() > 0) {
                    holder.titleText.setText(item.getName());
                    // The detail line is the translated label for the resource key, then a space,
                    // then the lower-cased name. For example, an item named "Offers" ends in "
                    // offers".
                    holder.detailText.setText(dbHelper.getText(getString(R.string.MyAccount_MarketingPref_IWantToReceive), userId) + " " + item.getName().toLowerCase());

                    // Preselected items are added to selectedPrefs when the adapter is built, so a
                    // submit includes them even if never touched. Binding shows the current selection.
                    holder.toggle.setOnCheckedChangeListener(null);
                    // The listener was removed just above, so this setChecked does not fire the
                    // previous item's listener on a recycled holder and change that item's
                    // selection.
                    holder.toggle.setChecked(selectedPrefs.contains(item.getId()));
                    holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Each row's listener captures its own item, so toggling updates only
                            // that item's id.
                            setPrefChecked(isChecked, item.getId());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the row position.
            return position;
        }

        public class PreferenceViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            TextView detailText;
            CustomSwitchButton toggle;

            PreferenceViewHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(R.id.tv_marketing_list);
                detailText = (TextView) view.findViewById(R.id.tv_marketing_details);
                toggle = (CustomSwitchButton) view.findViewById(R.id.sw_marketing_list);
                // The access check runs each time a holder is created. Without the edit-only
                // permission, the host makes the submit button read-only.
                if(!GlobalAccess.getInstance().hasAccess("MyAccount.MarketingPrefrence.SaveButton.EditOnly")) {
                    ((NavigationHost) w()).setReadable(submitButton);
                }
            }
        }
    }
}
