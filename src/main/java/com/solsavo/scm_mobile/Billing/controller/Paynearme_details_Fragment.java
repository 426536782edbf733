/*
 * Shows a details layout and receives billing service callbacks for it. onCreateView inflates the
 * layout, hides the host activity's edit-mode label and creates a BillRequestManager that reports
 * back to this fragment. onResponse routes by key: a successful PAY_NEAR_ME_GENERATE_BARCODE_TAG
 * reply leaves the screen as it is, while an unsuccessful one hides the progress dialog and shows
 * the server's error text. Service errors either send an expired session to login or show the
 * error.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.navigation.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import org.json.JSONException;

public class Paynearme_details_Fragment extends Fragment implements ServiceCallback {
    private PreferenceHelper preferenceHelper;
    private ScmDBHelper dbHelper;
    private GlobalAccess globalAccess;
    private TextView editModeView;
    private View rootView;
    private BillRequestManager payNearMeRequester;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_paynear_me_details, container, false);
        globalAccess = (GlobalAccess) getActivity().getApplicationContext();
        preferenceHelper = PreferenceHelper.getInstance(getActivity());
        dbHelper = ScmDBHelper.getInstance(getActivity());
        // The label is looked up in the host activity's layout, so the host must contain it.
        editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);
        // This fragment is passed as the callback, so any request made through this manager
        // answers in the methods below.
        payNearMeRequester = new BillRequestManager(new BillingApiClient(), this);
        editModeView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResponse(ServiceResponse serviceResponse, String key) throws JSONException {
        // A null response or key, or isSuccess() being false, goes to the else branch; a null
        // response there only hides the dialog.
        if (serviceResponse != null && key != null &&
                serviceResponse.isSuccess()) {

            switch (key) {
                case "PAY_NEAR_ME_GENERATE_BARCODE_TAG": {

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
        // SESSION_EXPIRED, compared ignoring case, needs a host implementing NavigationHost; other
        // errors are shown as a dialog.
        if (error.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {
            ((NavigationHost) getActivity()).navigateToLogin(getActivity());
        } else {
            DialogUtils.showMessage(getActivity(), error);
        }
    }

    /**
     * Completion and parse-error callbacks take no action on this screen.
     */
    @Override
    public void onRequestComplete(String url, String message) {

    }

    @Override
    public void onParseError(JSONException e, String tag) {

    }

}
