/*
 * Loads the user's properties once the view is built and again on pull-to-refresh. onSuccess
 * handles two replies, told apart by tag: the property list, which either fills the mailing
 * address or builds the tappable list, and the account update that a row tap starts through
 * chooseAccount. chosenAccount carries the tapped account from chooseAccount to that second reply.
 * binding is cleared in onDestroyView, and the callbacks check it before touching views.
 */
package app.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;

import java.util.ArrayList;

import api.response.ServiceResponse;
import app.base.BaseActivity;
import app.binding.PropertiesDetailsFragmentBinding;
import app.model.MeterReading;
import app.model3.FormRecord;
import app.utils.AppUtils;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import constants.ApiConstants;
import presenter.AccountPresenter;
import repository.AccountRepository;
import uiCallbacks.ResponseListener;

/**
 * The user's properties (service addresses), from LOAD_PROPERTIES_DETAILS. The "from" argument
 * picks the mode: "myaccount_mailing" shows the first property's address as the mailing address,
 * any other value lists every property with its account number; a row tap makes that account the
 * current one (on the server and as sign-in stores it), tells the dashboards and closes.
 */
public class PropertyListFragment extends Fragment implements ResponseListener {

    /**
     * Null once the view is destroyed. A reply arriving after that makes onSuccess return early,
     * so even the account switch and the finish are skipped.
     */
    private PropertiesDetailsFragmentBinding binding;
    /**
     * Starts empty so the equalsIgnoreCase checks work when no "from" argument was given; any
     * value other than "myaccount_mailing" means list mode.
     */
    private String sourceScreen = "";
    /**
     * Set by chooseAccount and read only in the update branch of onSuccess. Only the last tap is
     * remembered, so a second tap before the first reply overwrites it.
     */
    private String chosenAccount = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PropertiesDetailsFragmentBinding.inflate(inflater, container, false);
        // Both the arguments and the key may be missing; either case keeps the empty default and
        // list mode.
        if (getArguments() != null && getArguments().getString("from") != null) {
            sourceScreen = getArguments().getString("from");
        }
        // The heading is a text key looked up in the local database in the saved language; mailing
        // mode gets the mailing-address key, every other mode the property-address key.
        String languageCode = SharedprefStorage.getInstance(getActivity()).getString(AppConfig.utils.getLanguageCodeKey());
        String title = sourceScreen.equalsIgnoreCase("myaccount_mailing") ? "ML_SrvcRqust_div_MailAdd" : "ML_CONFIRM_BILL_Lbl_PropertyAddress";
        binding.propertySelectText.setText(ScmDBHelper.getInstance(getActivity()).getText(title, languageCode));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh reruns the same request. The spinner stops in onSuccess or onError.
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadProperties);
        loadProperties();
        return binding.getRoot();
    }

    /**
     * Sends the request with the user id, customer id and premise saved in shared preferences. The
     * loading indicator shown here is hidden by whichever callback answers.
     */
    private void loadProperties() {
        SharedprefStorage prefs = SharedprefStorage.getInstance(getActivity());
        ((BaseActivity) getActivity()).showLoadingIndicator();
        new AccountPresenter(new AccountRepository(), this).loadPropertiesDetails("LOAD_PROPERTIES_DETAILS",
                prefs.getString(AppConfig.utils.getUserIdKey()), prefs.getString(AppConfig.utils.getCustomerIdKey()),
                prefs.getString(AppConfig.utils.getPremiseKey()));
    }

    @Override
    public void onSuccess(ServiceResponse response, String tag) throws JSONException {
        // The view is gone, so nothing is shown, saved or closed.
        if (binding == null) {
            return;
        }
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        // Both requests report to this same listener, so the tag is what separates the
        // account-update reply from the property list.
        if ("GET_PROPERTIES_ADDRESS_UPDATE".equals(tag)) {
            // Looks up the stored record of the chosen account. If none is found, the saved
            // account stays as it was, but the broadcast is still sent and the screen still
            // closes.
            FormRecord record = ScmDBHelper.getInstance(getActivity()).getRecordOrDefault(chosenAccount);
            if (record != null) {
                AppUtils.saveUserAccount(record);
            }
            // Receivers match this exact action string, spaces included, so it must stay as
            // written.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.sew.scm.eesl.ACCOUNT_NUMBER CHANGED"));
            getActivity().finish();
            return;
        }
        binding.swipeRefreshLayout.setRefreshing(false);
        // A null reply or null data becomes an empty list. In mailing mode the address then stays
        // as it was; in list mode the list shows no rows.
        ArrayList properties = response != null && response.getData() != null ? (ArrayList) response.getData() : new ArrayList();
        // Mailing mode uses only the first property, showing its getUnit value as the address; the
        // other entries are ignored.
        if (sourceScreen.equalsIgnoreCase("myaccount_mailing")) {
            if (!properties.isEmpty()) {
                binding.mailingAddressText.setText(((MeterReading) properties.get(0)).getUnit());
            }
        } else {
            // Each load builds a new adapter over the new list, replacing the old rows; a row tap
            // calls chooseAccount with that row's property.
            binding.recyclerView.setAdapter(new PropertyAdapter(properties, this::chooseAccount));
        }
    }

    /** Asks the server to make the property's account the default one; onSuccess then switches to it. */
    private void chooseAccount(MeterReading property) {
        SharedprefStorage prefs = SharedprefStorage.getInstance(getActivity());
        // The account number comes from getNextReading, the same value each row shows under its
        // address.
        chosenAccount = property.getNextReading();
        ((BaseActivity) getActivity()).showLoadingIndicator();
        new AccountPresenter(new AccountRepository(), this).updatePropertyAddress("GET_PROPERTIES_ADDRESS_UPDATE",
                prefs.getString(AppConfig.utils.getUserIdKey()), chosenAccount, prefs.getString(AppConfig.utils.getLanguageCodeKey()));
    }

    /**
     * Hides the loading indicator and shows nothing else.
     */
    @Override
    public void onFailure(JSONException exception, String tag) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
    }

    /**
     * Stops the refresh spinner only while the view exists. A message equal to
     * ApiConstants.NO_INTERNET, ignoring case, gets the no-internet dialog; any other message is
     * shown as given in an error dialog.
     */
    @Override
    public void onError(String message, String tag, int statusCode) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        if (binding != null) {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        if (ApiConstants.NO_INTERNET.equalsIgnoreCase(message)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            AppUtils.showErrorDialog(getActivity(), message);
        }
    }

    /**
     * Hides the loading indicator and shows nothing else.
     */
    @Override
    public void onRequestFailure(String message, String tag) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
    }

    /**
     * Dropping the binding frees the views; the callbacks test for null before using it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * One row a property: the address over its account number.
     */
    private static class PropertyAdapter extends RecyclerView.Adapter<PropertyAdapter.Holder> {

        /**
         * The same raw list the reply carried, not a copy. Every element is cast to MeterReading
         * when it is bound.
         */
        private final ArrayList properties;
        /**
         * Receives the tapped property.
         */
        private final java.util.function.Consumer<MeterReading> onChoose;

        PropertyAdapter(ArrayList properties, java.util.function.Consumer<MeterReading> onChoose) {
            this.properties = properties;
            this.onChoose = onChoose;
        }

        /**
         * Finds the two text views of the platform two-line list layout by their platform ids
         * text1 and text2.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView addressText;
            final TextView accountText;

            Holder(View view) {
                super(view);
                addressText = view.findViewById(android.R.id.text1);
                accountText = view.findViewById(android.R.id.text2);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates android.R.layout.simple_list_item_2, whose ids the Holder looks up.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // An element that is not a MeterReading throws ClassCastException here.
            MeterReading property = (MeterReading) properties.get(position);
            holder.addressText.setText(property.getUnit());
            holder.accountText.setText(property.getNextReading());
            // The click listener is set again on every bind, so a recycled row always reports the
            // property it currently shows.
            holder.itemView.setOnClickListener(v -> onChoose.accept(property));
        }

        @Override
        public int getItemCount() {
            // One row per element; an empty list shows no rows.
            return properties.size();
        }
    }
}
