/*
 * Shows the user's marketing preferences as a list of switches and sends the chosen ones back.
 * onCreateView wires the views and asks the presenter for the preferences. onSuccess for that call
 * seeds selectedIds from items marked IsSelected "1" and builds the adapter. Each switch toggle
 * updates selectedIds through updateSelection, and the submit button sends those ids joined by
 * commas. selectedIds is the state shared by the load, the adapter's switches and submit; failures
 * and errors hide the loading indicator and show a dialog.
 */
package app.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.base.BaseActivity;
import app.binding.MarketingPrefBinding;
import app.binding.MarketingPreferencesBinding;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;

import presenter.AccountPresenter;
import repository.AccountRepository;
import constants.ApiConstants;
import uiCallbacks.ResponseListener;
import models.AccountItem2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter replies arrive through the ResponseListener methods and are routed by the api name
 * string sent with each request.
 */
public class MarketingPrefFragment extends Fragment implements ResponseListener {
    private MarketingPrefBinding binding;
    /**
     * Holds whatever response.getData returned for the get call. Its elements are cast to
     * AccountItem2 both in onSuccess and in the adapter.
     */
    ArrayList sections;


    LinearLayout prefLayout;

    TextView emptyView;
    RecyclerView recyclerView;
    GlobalAccess globalAccess;
    private AccountPresenter presenter;
    public Button submitButton;
    TextView editModeView, moduleNameView;
    SharedprefStorage prefStorage;
    String langKey;
    private MarketingPreferencesBinding itemBinding;
    private MarketingPrefAdapter adapter;


    /**
     * Ids of switched-on preferences, in the order they were turned on. updateSelection checks
     * contains first, so an id is never stored twice.
     */
    List selectedIds = new ArrayList<>();
    ScmDBHelper dbHelper = null;

    // Updating the list depending on Checked and Unchecked
    private void updateSelection(boolean isChecked, String item) {
        // Checking adds the id only if it is absent, and unchecking removes it only if present, so
        // a repeated event for the same state leaves the list unchanged.
        try {
            if (isChecked) {
                if (!selectedIds.contains(item)) {
                    selectedIds.add(item);
                }
                DebugLog.logDebug("MyAccount_MarketingPref_fragment", "###################CHECKED " + selectedIds);
            } else {
                if (selectedIds.contains(item)) {
                    selectedIds.remove(item);
                }
                DebugLog.logDebug("MyAccount_MarketingPref_fragment", "###################UNCHECKED " + selectedIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends each id followed by a comma, then cuts off the last character. For example,
     * ["3","7"] builds "3,7," with length 4, and substring(0, 3) gives "3,7". An empty list gives
     * "".
     */
    private String joinSelectedIds() {
        String selectedString = "";
        for (Object item : selectedIds) {
            selectedString += (String) item + ",";
        }
        // Skips the cut for an empty string, where an end index of -1 would throw.
        if (!selectedString.isEmpty()) {
            selectedString = selectedString.trim()
                    .substring(0, selectedString.length() - 1);
        }
        return selectedString;
    }


    @Override
    public void onRequestFailure(String message, String tag) {

    }

    /**
     * Hides the loader and shows the exception message, or "" when ex is null.
     */
    @Override
    public void onFailure(JSONException ex, String apiName) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        AppUtils.showErrorDialog(getActivity(), ex != null ? ex.getMessage() : "");
    }

    @Override
    public void onError(String errorMessage, String apiName, int statusCode) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        // The no-internet case is found by comparing the message text with a constant, and it gets
        // the activity's own dialog instead of the error dialog.
        if (errorMessage.equalsIgnoreCase(ApiConstants.NO_INTERNET_MESSAGE)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            AppUtils.showErrorDialog(getActivity(), errorMessage);
        }
    }

    @Override
    public void onSuccess(ServiceResponse response, String apiName) {
        // A null, unsucceeded or nameless response goes to the final else. Api names other than
        // the two handled here take no action.
        if (response != null && apiName != null && response.isSucceeded()) {
            if (apiName.equals("MYACCOUNT_GET_PREFERENCE")) {
                //----List to send to adapter-------
                sections = (ArrayList) response.getData();
                try {

                    // An empty list shows the empty view instead; the adapter below is still
                    // created with the empty list.
                    if (sections.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    // Cleared before seeding so that a repeated load replaces the previous
                    // selection rather than merging into it. A cast failure or null IsSelected
                    // jumps to the catch, which skips adapter setup but still lets the loader be
                    // hidden.
                    selectedIds.clear();
                    for (Object section : sections) {
                        AccountItem2 sectionItem = (AccountItem2) section;
                        if (sectionItem.getIsSelected().equalsIgnoreCase("1")) {
                            updateSelection(true, sectionItem.getId());
                        }
                    }
                    // A fresh adapter makes every row bind again from the current selectedIds.
                    adapter = new MarketingPrefAdapter(getActivity(), sections);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((BaseActivity) getActivity()).hideLoadingIndicator();
            } else if (apiName.equals("MYACCOUNT_SET_PREFERENCE")) {
                try {
                    // Only the first object's Status and Message are read. Both status branches
                    // below show the server message in the same alert.
                    JSONArray statusMessageArray = (JSONArray) response.getData();
                    if (statusMessageArray != null && statusMessageArray.length() > 0) {
                        JSONObject jsonObject = statusMessageArray.getJSONObject(0);
                        String statusCode = jsonObject.optString("Status");
                        String message = jsonObject.optString("Message");
                        if (statusCode.equalsIgnoreCase("1")) {
                            AppConfig.utils.showAlertDialog(getActivity(), message);
                        } else {
                            AppConfig.utils.showAlertDialog(getActivity(), message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((BaseActivity) getActivity()).hideLoadingIndicator();
            }

        } else {
            ((BaseActivity) getActivity()).hideLoadingIndicator();
            // A null response shows an empty error text.
            AppUtils.showErrorDialog(getActivity(), response != null ? response.getErrorMessage() : "");
        }

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Views are looked up on the binding root, except the edit-mode and module-name labels,
        // which come from the host activity's layout. Any setup exception is printed and the root
        // is still returned, possibly without the load request having been sent.
        binding = MarketingPrefBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();


        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Read once here and used for every dbHelper text lookup in this fragment and its
            // adapter.
            langKey = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());

            emptyView = (TextView) root.findViewById(R.id.empty);
            presenter = new AccountPresenter(new AccountRepository(), this);
            prefLayout = (LinearLayout) root.findViewById(R.id.preflayout);
            recyclerView = (RecyclerView) root.findViewById(R.id.lv_marketprefdetail);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            submitButton = (Button) root.findViewById(R.id.bt_submit);
            editModeView.setVisibility(View.GONE);


            // The title text is looked up in dbHelper's text table for the stored language key.
            moduleNameView.setText(dbHelper.getText("ML_MyAccount_span_MktPref", langKey));
            // Submit sends the user id, the joined ids and the language key under
            // "MYACCOUNT_SET_PREFERENCE", which onSuccess matches to handle the reply.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) getActivity()).showLoadingIndicator();
                    presenter.setMarketingPreferences("MYACCOUNT_SET_PREFERENCE",
                            prefStorage.getString(AppConfig.utils.getUserIdKey()), joinSelectedIds(), prefStorage.getString(AppConfig.utils.getLanguageCodeKey()));
                }
            });

            ((BaseActivity) getActivity()).showLoadingIndicator();
            // The get call takes the language key before the user id, the reverse of the set
            // call's order. The loader shown just before is hidden in onSuccess or in an error
            // callback.
            presenter.getMarketingPreferences("MYACCOUNT_GET_PREFERENCE",
                    prefStorage.getString(AppConfig.utils.getLanguageCodeKey()),
                    prefStorage.getString(AppConfig.utils.getUserIdKey()));
            globalAccess.translateViews(root);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Clearing both bindings lets the inflated views be released with the view hierarchy. The
        // other view fields keep their references.
        super.onDestroyView();
        binding = null;
        itemBinding = null;
    }


    /**
     * Reads the same list object as sections, and the outer selectedIds. Switch state survives row
     * recycling only because it is stored there and not in the views.
     */
    public class MarketingPrefAdapter extends RecyclerView.Adapter {

        ArrayList items;
        private Context context;

        public MarketingPrefAdapter(Context activity, ArrayList list) {
            this.items = list;
            this.context = activity;
        }

        @NonNull
        @Override
        public MarketingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each new holder overwrites the outer itemBinding field, so the field refers only to
            // the most recently inflated row.
            itemBinding = MarketingPreferencesBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);

            LinearLayout root = itemBinding.getRootView();
            return new MarketingViewHolder(root);

        }

        public class MarketingViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            TextView detailView;
            CustomSwitchButton switchView;

            MarketingViewHolder(View itemView) {
                // The constructor also applies the submit button's access check, so the check runs
                // for every holder created, each time on the same outer button.
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_marketing_list);
                detailView = (TextView) itemView.findViewById(R.id.tv_marketing_details);
                switchView = (CustomSwitchButton) itemView.findViewById(R.id.sw_marketing_list);
                // Make the submit button read-only when the user has no edit access.
                if (!GlobalAccess.getInstance().hasAccess("MyAccount.MarketingPrefrence.SaveButton.EditOnly")) {
                    ((BaseActivity) getActivity()).setReadable(submitButton);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so an item's id changes whenever the list changes.
            return position;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates MarketingViewHolder
            // instances.
            MarketingViewHolder pholder = (MarketingViewHolder) holder;
            bindItem(pholder, position);
        }

        /**
         * Rows marked IsSelected "1" are added to selectedIds when the list loads. Each bound row
         * is switched on only when its id is in selectedIds.
         */
        public void bindItem(MarketingViewHolder holder, int position) {
            try {
                AccountItem2 item = (AccountItem2) items.get(position);
                if (items != null && items.size() > 0) {
                    holder.titleView.setText(item.getName());

                    // The detail text is a translated phrase from dbHelper, then a space, then the
                    // item name in lower case.
                    holder.detailView.setText(dbHelper.getText(getString(R.string.MyAccount_MarketingPref_IWantToReceive),
                            langKey) + " " + item.getName().toLowerCase());
                    // The old listener is removed first, so that setting a recycled switch's state
                    // does not fire the previous row's listener and change selectedIds for the
                    // wrong id.
                    holder.switchView.setOnCheckedChangeListener(null);
                    holder.switchView.setChecked(selectedIds.contains(item.getId()));
                    // The new listener captures this row's id, so later toggles update the right
                    // entry in selectedIds.
                    holder.switchView
                            .setOnCheckedChangeListener((buttonView, isChecked) -> updateSelection(isChecked,
                                    item.getId()));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
