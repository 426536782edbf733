/*
 * Lets the user choose which of the account's electric vehicles to save, using a multiple-choice
 * list. onCreate builds an ElectricVehicleService with this fragment as its ResponseListener.
 * onCreateView shows a progress dialog and requests GET_ALL_ELECTRIC_VEHICLE_LIST; onSuccess fills
 * the list and pre-checks rows whose description is "true". Tapping save joins the subtitles of
 * the checked rows with commas and sends them as PUT_ELECTRIC_VEHICLE_LIST. The reply's message
 * appears in a dialog whose OK returns to the previous screen when Status is "1".
 */
package app.evcharging;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.ElectricVehicle.controller.Electricvehicle_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import app.base.BaseActivity;
import app.electricvehicle.ElectricVehicleService;
import app.model2.BaseModel;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import api.ChargingStationApi;
import constants.ApiConstants;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener so the service can report results back by method-type string.
 */
public class ElectricVehicleSaveCarsFragment extends BaseFragment implements ResponseListener {

    TextView moduleNameView, searchIconView;
    ListView carListView;
    public Button saveButton;
    RelativeLayout saveCardLayout;
    /**
     * Raw list of BaseModel rows from the GET response. It is null until that response arrives,
     * and the save handler reads it.
     */
    ArrayList carList;
    /**
     * Row titles, in the same order as carList, so list positions match carList indices.
     */
    private String[] carNames;
    TextView plusButton;
    /**
     * Created in onCreate, so it exists before onCreateView issues the fetch.
     */
    ElectricVehicleService presenter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ElectricVehicleService(new ChargingStationApi(),this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_electric_vehicle_save_cars_list, container,
                false);

        initializeViews();
        try {
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            carListView = (ListView) view.findViewById(R.id.lv_common);
            saveCardLayout = (RelativeLayout) view.findViewById(R.id.cv_save);
            saveButton = (Button) view.findViewById(R.id.bt_save);

            searchIconView = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            plusButton = (TextView) getActivity().findViewById(R.id.btn_Plus);

            plusButton.setVisibility(View.GONE);
            searchIconView.setVisibility(View.GONE);

            // Shown before the fetch; the response callbacks hide it.
            ProgressDialogManager.showProgress(getActivity());

            String accno = getSharedPref().getPreferenceValue(AppConfig.utils.getAccountNumberKey());
            String languageCode = getLanguageCode();
            String userID = getSharedPref().getPreferenceValue(AppConfig.utils.getUserIdKey());

            // The method-type string passed here comes back with the response and picks the branch
            // in onSuccess or onError.
            presenter.fetchElectricVehicleMaster("GET_ALL_ELECTRIC_VEHICLE_LIST", accno, languageCode, userID,1);

            saveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StringBuffer checkedString = null;
                    try {
                        checkedString = new StringBuffer("");

                        SparseBooleanArray checked = carListView
                                .getCheckedItemPositions();

                        // Positions line up with carList because the adapter was built from
                        // carNames in carList order. For example, rows 0 and 2 checked with
                        // subtitles "A" and "C" give "A,C,".
                        for (int index = 0; index < carList.size(); index++) {

                            if (checked.get(index)) {

                                checkedString
                                        .append(((BaseModel) carList.get(
                                                index)).getSubtitle() + ",");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when carList is still null, for example when save is tapped
                        // before the list arrives; nothing is sent.
                        return;
                    }

                    try {
                        if (!checkedString.toString().isEmpty()) {
                            // Drops the trailing comma, so "A,C," becomes "A,C". With no rows
                            // checked the string stays empty, and an empty selection is still
                            // sent.
                            checkedString.deleteCharAt(checkedString.lastIndexOf(","));
                        }

                        DebugLog.logDebug("ElectricVehicle_Save_Cars_Fragment", "checkedString: " + checkedString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String accNum = getSharedPref().getPreferenceValue(AppConfig.utils.getAccountNumberKey());
                        String userID = getSharedPref().getPreferenceValue(AppConfig.utils.getUserIdKey());
                        String strSelectedVehicles = checkedString.toString();
                        String userUtilityId = "1";
                        // A second progress dialog covers the save request; it is hidden by
                        // onSuccess or the error callbacks.
                        ProgressDialogManager.showProgress(getActivity());

                        presenter.addUpdateElectricVehicle(
                                "PUT_ELECTRIC_VEHICLE_LIST", accNum, userID,
                                strSelectedVehicles, userUtilityId, getLanguageCode());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

            getGlobalAccess().translateViews((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onSuccess(ServiceResponse serviceResponse, String methodType) {
        // A null response or method type is ignored without hiding the progress dialog. An
        // unsuccessful response only hides it.
        if (serviceResponse != null && methodType != null) {

            if (!serviceResponse.isSucceeded()) {
                ProgressDialogManager.hideProgress();
                return;
            }

            if (methodType.equals("GET_ALL_ELECTRIC_VEHICLE_LIST")) {

                carList = (ArrayList) serviceResponse.getData();
                ProgressDialogManager.hideProgress();
                if (carList.size() > 0) {

                    // Each pass rebuilds carNames, the adapter and the checked rows from the whole
                    // list, so the list view keeps the adapter from the last pass.
                    for (int index = 0; index < carList.size(); index++) {
                        DebugLog.logDebug("ElectricVehicle_Save_Cars_Fragment", "CAR LIST ARRAY : :"
                                + carList.size());
                        carNames = new String[carList.size()];

                        for (int i = 0; i < carList.size(); i++) {

                            carNames[i] = ((BaseModel) carList.get(i)).getTitle();

                        }

                        // Multiple-choice mode is what lets getCheckedItemPositions in the save
                        // handler report the checked rows.
                        carListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                                android.R.layout.simple_list_item_multiple_choice,
                                carNames) {
                            @Override
                            public View getView(int position, View convertView,
                                                ViewGroup parent) {
                                // Get the Item from ListView
                                TextView tv = (TextView) super.getView(position, convertView,
                                        parent);
                                // Every row's text is recoloured with the app's primary colour.
                                tv.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
                                // Return the view
                                return tv;
                            }
                        };

                        carListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // Check the cars that are already marked as selected
                        for (int i = 0; i < carList.size(); i++) {
                            // Rows whose description equals "true", ignoring case, start checked,
                            // reflecting the vehicles already saved.
                            if (((BaseModel) carList.get(i)).getDescription().equalsIgnoreCase("true")) {
                                carListView.setItemChecked(i, true);
                            }
                        }

                        // Row taps do nothing here beyond the check toggling the list view does
                        // itself in multiple-choice mode.
                        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView parent, View view, int position, long id) {

                            }
                        };

                        carListView.setOnItemClickListener(itemClickListener);

                    }
                } else {
                    ProgressDialogManager.hideProgress();
                    // With an empty list, the message comes from the data's "Message" field when
                    // the data is a JSONObject. Otherwise it is the translated no-data text.
                    JSONObject jsonObject = serviceResponse.getData() instanceof JSONObject
                            ? (JSONObject) serviceResponse.getData() : new JSONObject();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCustomTitle(AppUtils.createMessageTextView(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode())));
                    builder.setCancelable(false);
                    builder.setMessage(jsonObject.optString("Message", getDbHelper().getText(getString(R.string.common_service_no_data), getLanguageCode()))).setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // OK returns to the previous screen only when Status is "1";
                                    // any other value just closes the dialog.
                                    if (jsonObject.optString(
                                            "Status").equalsIgnoreCase("1")) {
                                        ((Electricvehicle_Screen) getActivity()).goBack();

                                    }
                                }
                            });

                    Dialog dialog = builder.create();
                    dialog.show();
                    // Looked up after show(), when the dialog's message view exists; it is then
                    // resized and centred.
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                }

            } else if (methodType.equals("PUT_ELECTRIC_VEHICLE_LIST")) {

                ProgressDialogManager.hideProgress();
                // The PUT reply's data is cast to JSONObject; its "Message" becomes the dialog
                // text and its "Status" decides whether OK goes back.
                JSONObject jsonObject = (JSONObject) serviceResponse.getData();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCustomTitle(AppUtils.createMessageTextView(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode())));
                builder.setCancelable(false);
                builder.setMessage(jsonObject.optString("Message")).setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (jsonObject.optString(
                                        "Status").equalsIgnoreCase("1")) {
                                    ((Electricvehicle_Screen) getActivity()).goBack();

                                }
                            }
                        });

                Dialog dialog = builder.create();
                dialog.show();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);

            }
        }
    }

    @Override
    public void onError(String msg, String methodType, int responseCode) {
        // Every error first hides the progress dialog. A no-internet code shows the host's dialog
        // instead of any message.
        ProgressDialogManager.hideProgress();
        if (msg.equalsIgnoreCase(ApiConstants.noInternetCode)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            if (methodType != null) {
                // Only a failed save shows the error text; there, OK always returns to the
                // previous screen. A failed list fetch shows nothing further.
                if (methodType.equals("PUT_ELECTRIC_VEHICLE_LIST")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCustomTitle(AppUtils.createMessageTextView(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode())));
                    builder.setCancelable(false);
                    builder.setMessage(msg).setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    ((Electricvehicle_Screen) getActivity()).goBack();
                                }
                            });

                    Dialog dialog = builder.create();
                    dialog.show();
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            }

        }

    }

    @Override
    public void onRequestFailure(String msg, String methodType) {
        // Only hides the progress dialog; no message is shown.
        ProgressDialogManager.hideProgress();
    }

    @Override
    public void onFailure(JSONException exception, String requestTag) {
        // Hides the progress dialog and shows nothing else.
        ProgressDialogManager.hideProgress();
    }
}
