/*
 * Sends the text typed into a search field to the billing service and lists the returned records
 * in a RecyclerView. onCreateView gathers the shared helpers, builds a BillRequestManager with
 * this fragment as its ServiceCallback, and configures the SearchView so each text change reaches
 * onQueryTextChange. Every non-empty change goes through searchCities, which shows a progress
 * dialog and sends a request tagged PAY_NEAR_ME_TAG. The reply arrives in onResponse, which
 * matches that same tag and fills the list. Failed responses and service errors hide the dialog
 * and show a message, and an expired session sends the host activity to login.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.navigation.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.utilities.CommonUtils;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.List;

import org.json.JSONException;

public class PayNearMeFragment extends Fragment implements SearchView.OnQueryTextListener, ServiceCallback {
    private PreferenceHelper preferenceHelper;
    private ScmDBHelper dbHelper;
    private GlobalAccess globalAccess;
    private TextView moduleNameView;
    private TextView editModeView;
    private View rootView;
    /**
     * Created in onCreateView with this fragment as its callback, so search results come back
     * through onResponse and the error methods below.
     */
    private BillRequestManager payNearMeRequester;
    private RecyclerView resultsList;
    private SearchView citySearchView;
    /**
     * Holds the value read from the preference under getCityZipKey(); it is passed with the hint
     * string to dbHelper.getText to build the search hint.
     */
    private String savedAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_paynear_me, container, false);
        globalAccess = (GlobalAccess) getActivity().getApplicationContext();
        preferenceHelper = PreferenceHelper.getInstance(getActivity());
        dbHelper = ScmDBHelper.getInstance(getActivity());
        payNearMeRequester = new BillRequestManager(new BillingApiClient(), this);
        savedAccount = preferenceHelper.getValue(CommonUtils.PreferenceKeys.getCityZipKey());
        // These labels belong to the host activity's layout, not to rootView, so the host must
        // contain them; the edit-mode label is hidden while this screen is shown.
        moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
        editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);
        editModeView.setVisibility(View.GONE);

        resultsList = (RecyclerView) rootView.findViewById(R.id.rv_pay_near_me);
        citySearchView = (SearchView) rootView.findViewById(R.id.sv_search_cityZip);

        // Must run after citySearchView is found and dbHelper and savedAccount are set, because
        // setupSearchView uses all three.
        setupSearchView();

        globalAccess.applyLayout((ViewGroup) rootView);
        return rootView;
    }

    /**
     * Called for every non-empty text change, so typing a word sends one request per keystroke;
     * the tag given to search is the key onResponse switches on, and the progress dialog shown
     * here is hidden by whichever callback answers.
     */
    private void searchCities(final String searchQuery) {
        CommonUtils.PreferenceKeys.clearSearch(getActivity());
        ProgressDialogManager.show(getActivity());
        payNearMeRequester.search("PAY_NEAR_ME_TAG", searchQuery);
    }

    private void setupSearchView() {
        try {
            // limit the length of the text typed into the search field
            TextView text = ((TextView) citySearchView.findViewById(citySearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null)));
            // Caps input at 35 characters, so a pasted 40-character string keeps only its first
            // 35.
            text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
            citySearchView.setIconifiedByDefault(false);
            // Registering this fragment routes text changes to onQueryTextChange, which starts
            // each search.
            citySearchView.setOnQueryTextListener(PayNearMeFragment.this);
            citySearchView.setSubmitButtonEnabled(true);
            citySearchView.setQueryHint(dbHelper.getText(getString(R.string.Footprint_SearchZipCity), savedAccount));
            citySearchView.clearFocus();
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    @Override
    public void onResponse(ServiceResponse serviceResponse, String key) throws JSONException {
        // Success needs a non-null response, a non-null key and isSuccess(); a null response falls
        // to the else branch, which hides the dialog but shows no message.
        if (serviceResponse != null && key != null &&
                serviceResponse.isSuccess()) {

            switch (key) {
                case "PAY_NEAR_ME_TAG": {
                    ProgressDialogManager.hide();
                    citySearchView.clearFocus();
                    List payNearMeData = (List) serviceResponse.getData();
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    resultsList.setLayoutManager(layoutManager);
                    // A null or empty result list removes the previous adapter, so earlier
                    // results are no longer shown.
                    if (payNearMeData != null && payNearMeData.size() > 0) {
                        PayNearMeAdapter adapter = new PayNearMeAdapter(getActivity(), payNearMeData);
                        resultsList.setAdapter(adapter);
                    } else {
                        resultsList.setAdapter(null);
                    }
                    break;

                }

            }
        } else {
            ProgressDialogManager.hide();
            if (serviceResponse != null) {
                DialogUtils.showMessage(getActivity(), serviceResponse.getErrorMessage());
            }
        }
    }

    @Override
    public void onServiceError(String error, String url, int requestId) {
        ProgressDialogManager.hide();
        // A message equal to SESSION_EXPIRED, ignoring case, sends the user to login through the
        // host, which must implement NavigationHost; any other text is shown in a dialog.
        if (error.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((NavigationHost) getActivity()).navigateToLogin(getActivity());
        } else {
            DialogUtils.showMessage(getActivity(), error);
        }
    }

    @Override
    public void onParseError(JSONException e, String tag) {
        ProgressDialogManager.hide();
    }

    @Override
    public void onRequestComplete(String url, String message) {
        ProgressDialogManager.hide();

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Null or empty text sends nothing, so clearing the field keeps the last results; text of
        // only spaces passes this check and is searched as the empty string after trim.
        if (newText != null && !newText.equalsIgnoreCase("")) {
            searchCities(newText.trim());
        }
        // Returning false leaves the SearchView's default handling of the change in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Searching already happens on each change, so submit is reported as handled and starts no
        // request of its own.
        return true;
    }
}
