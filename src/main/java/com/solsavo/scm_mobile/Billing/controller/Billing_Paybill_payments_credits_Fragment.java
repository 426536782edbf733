/*
 * Shows the payments and credits list for the stored account. On view creation it hides the
 * activity's edit mode label, then requests transaction details if the network is available, or
 * shows the host's no-network dialog otherwise. The reply, tagged "GetTransactionDetailsMob",
 * replaces the static transactions list and hands it to a new CreditsAdapter, which writes each
 * item's date and amount into a row. As the adapter binds rows it writes the fragment's
 * currentItem field, so the adapter and fragment share that state.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.Billing.model.service.BillingApiClient;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.dataset.TransactionItem;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Fragment class for the Billing Paybill Payments/Credits screen
 */
public class Billing_Paybill_payments_credits_Fragment extends BaseFragment {
    /**
     * Being static, the list is shared by every instance and outlives the fragment. Each
     * successful reply replaces it.
     */
    public static ArrayList<TransactionItem> transactions = new ArrayList<>();
    /**
     * The adapter overwrites this on every bind, so it holds the row bound most recently.
     */
    TransactionItem currentItem;
    BillRequestManager transactionModel;
    RecyclerView recyclerView;
    String accountNumber = "";
    TextView editModeLabel;
    private CreditsAdapter adapter;
    /**
     * Response listener for transaction details
     */
    private ServiceCallback responseListener = new ServiceCallback() {
        @Override
        public void onSuccess(ServiceResponse response, String tagApi) throws JSONException {
            // A missing response falls back to the service unavailable label. A response with a
            // null tag shows its own error message.
            if (response == null || tagApi == null) {
                ProgressDialogManager.hideProgress();
                DialogUtils.showErrorDialog(w(), response != null ? response.getErrorMessage()
                        : getDbHelper().getLabelText(c(R.string.Common_Service_Unavailable),
                        getSessionToken()));
                return;
            }
            if (!response.isSuccess()) {
                ProgressDialogManager.hideProgress();
                DialogUtils.showErrorDialog(w(), response.getErrorMessage());
                return;
            }
            switch (tagApi) {
                case "GetTransactionDetailsMob":
                    // The cast trusts the reply data to be a list of TransactionItem.
                    transactions = (ArrayList<TransactionItem>) response
                            .getData();

                    try {
                        ProgressDialogManager.hideProgress();
                        // Only a non-empty list is shown. An empty list brings the service
                        // unavailable alert instead.
                        if (transactions.size() > 0
                                && !transactions.toString().equalsIgnoreCase(
                                "null")) {
                            for (int i = 0; i < transactions.size(); i++) {
                                adapter = new CreditsAdapter(w(),
                                        transactions);
                                recyclerView.setAdapter(adapter);
                                recyclerView.invalidate();
                            }

                        } else {
                            com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys.showAlert(w(),
                                    getDbHelper().getLabelText(
                                            c(R.string.Common_Service_Unavailable),
                                            getSessionToken()));
                        }

                        // Logs the first item's date. On an empty list, get(0) throws, and the
                        // catch below ends the case.
                        AppLogger.log("Billing_Paybill_payments_credits_Fragment",
                                "Data from array  : "
                                        + transactions.get(0).getDate());

                    } catch (Exception e) {

                    }
                    break;
            }
        }

        @Override
        public void onFailure(String errorMessage, String failtureType, int statusCode) {
            ProgressDialogManager.hideProgress();
            // The no-network constant opens the host's dialog, and any other message is shown as
            // an error.
            if (errorMessage.equalsIgnoreCase(AppConstants.NO_NETWORK)) {
                ((NavigationHost) w()).showNoNetworkDialog((Context) w());
            } else {
                DialogUtils.showErrorDialog(w(), errorMessage);
            }
        }

        @Override
        public void onJsonException(JSONException jex, String message) {
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onRequestError(String serviceType, String errorMessage) {
            ProgressDialogManager.hideProgress();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_paybill_payments_credit, container, false);

        try {

            // Create model
            transactionModel = new BillRequestManager(new BillingApiClient(), responseListener);
            initFragment();

            // The recycler view gets a vertical LinearLayoutManager before the adapter arrives
            // with the reply.
            recyclerView = rootView
                    .findViewById(R.id.lv_payments_credit_detail);
            recyclerView.setLayoutManager(new LinearLayoutManager(w()));

            // This looks up the edit mode label in the activity layout and hides it. Nothing in
            // this fragment shows it again.
            editModeLabel = w().findViewById(R.id.tv_editmode);
            editModeLabel.setVisibility(View.GONE);

            accountNumber = getPrefs().getValue(
                    AppUtils2.PreferenceKeys.accountNumberKey());
            // The request is sent only when a network is available. Otherwise no progress dialog
            // appears.
            if (DialogUtils.isNetworkAvailable(w())) {
                ProgressDialogManager.showProgress(w());
                transactionModel.fetchTransactionDetails("GetTransactionDetailsMob",
                        accountNumber, GlobalAccess.getInstance().utilityAccountId,
                        getPrefs()
                                .getValue(AppUtils2.PreferenceKeys.userIdKey()),
                        getPrefs()
                                .getValue(AppUtils2.PreferenceKeys.customerIdKey()));

            } else {
                ((NavigationHost) w()).showNoNetworkDialog((Context) w());
            }


            getGlobalAccess().applyFont((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }


    /**
     * As an inner class, the adapter can use the fragment's helpers and its currentItem field.
     */
    public class CreditsAdapter extends
            RecyclerView.Adapter<CreditsAdapter.PaymentViewHolder> {

        int offset = 0;
        private Context context;
        private ArrayList<TransactionItem> items = new ArrayList<>();

        public CreditsAdapter(Context context,
                              ArrayList<TransactionItem> items) {
            this.context = context;
            // Keeps the list passed in, which here is the fragment's static list at the time of
            // the reply.
            this.items = items;
        }

        public TransactionItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero rows.
            if (items != null && items.size() > 0) {
                return items.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item ID.
            return position;
        }


        @Override
        public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPaymentViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(PaymentViewHolder holder, int position) {
            bindPayment(holder, position);
        }


        public PaymentViewHolder createPaymentViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_paybill_payment_credits, parent, false);
            return new PaymentViewHolder(itemView);
        }

        public void bindPayment(PaymentViewHolder holder, int position) {
            try {

                currentItem = getItem(position);

                if (currentItem != null) {
                    // Concatenation turns any date or amount into text. The amount always gets a
                    // literal "$" prefix, so an amount of 25.5 shows as "$25.5".
                    holder.dateText.setText("" + currentItem.getDate());
                    holder.valueText.setText("$" + currentItem.getAmount());

                } else {
                    // A null item shows the service unavailable alert while binding, and the row
                    // keeps its earlier text.
                    com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys.showAlert(
                            w(),
                            getDbHelper().getLabelText(
                                    c(R.string.Common_Service_Unavailable),
                                    getSessionToken()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public class PaymentViewHolder extends RecyclerView.ViewHolder  {

            TextView dateText;
            TextView valueText;

            /**
             * Both text views are looked up once per holder and reused on each bind.
             */
            public PaymentViewHolder(View itemView) {
                super(itemView);
                dateText = itemView.findViewById(R.id.tv_payments_date);
                valueText = itemView.findViewById(R.id.tv_payments_value);

            }
        }
    }
}
