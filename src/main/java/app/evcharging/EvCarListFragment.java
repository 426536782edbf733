/*
 * Shows the car names passed in the fragment arguments as a single-choice list, pre-checks the row
 * whose name matches the car found in the map at the given position, and on a tap sends that car's
 * id to the host Electricvehicle_Screen so it shows the car's details. All the work happens in
 * onCreateView: it fetches the app-wide helpers, hides two views of the host activity, reads the
 * arguments, builds and fills the adapter, wires the click listener and finally runs
 * globalAccess.translateViews over the inflated layout.
 */
package app.evcharging;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.utils.DebugLog;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.ElectricVehicle.controller.Electricvehicle_Screen;
import app.collections.BidirectionalMap;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

public class EvCarListFragment extends Fragment {

    ListView carListView;
    SharedprefStorage prefStorage;
    String userId;
    GlobalAccess globalAccess;
    TextView editModeView, addButton, headerView;
    /**
     * Rows of the list in display order, so a list position indexes straight into this array.
     */
    String[] carNames;
    /**
     * Used as the lookup argument to carMap.getValue to find the name to pre-check, not as a list
     * index.
     */
    int carPosition;
    String selectedCarName = "";
    ScmDBHelper dbHelper = null;
    /**
     * Read both ways: getValue(carPosition) gives the name to pre-check, and getKey(name) gives
     * the value cast to int and sent as the car id on a tap.
     */
    private BidirectionalMap carMap;

    public EvCarListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("Electricvehicel_car_lis", "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seeting_carlistdetails, container, false);
        // Each stage has its own try block, so an exception in one stage is printed and the later
        // stages still run.
        try {
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            userId = prefStorage.getPreference(AppConfig.utils.getMeterTypeKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            headerView = (TextView) view.findViewById(R.id.tv_headerdetail);
            // editModeView and addButton come from the host activity's layout, not from this
            // fragment's view, and are hidden while this list is shown.
            editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);
            carListView = (ListView) view.findViewById(R.id.lv_common);
            addButton = (TextView) getActivity().findViewById(R.id.btn_Plus);
            addButton.setVisibility(View.GONE);
            editModeView.setVisibility(View.GONE);
            Bundle bundle = this.getArguments();
            // Without arguments carNames stays null and selectedCarName stays empty, so the
            // adapter and check steps below throw and their catch blocks only print the stack
            // trace.
            if (bundle != null) {
                carNames = bundle.getStringArray("CARNAME");
                carPosition = bundle.getInt("CARPOSTION");
                carMap = (BidirectionalMap) bundle.getSerializable("evcarmap");
                // The name is compared with carNames ignoring case, so the map's spelling and the
                // list's spelling may differ in case only.
                selectedCarName = (String) carMap.getValue(carPosition);
            }
            // Single choice makes setItemChecked keep at most one row checked.
            carListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter arrayadapter = null;
        try {
            arrayadapter = new ArrayAdapter(getActivity(),
                    android.R.layout.simple_list_item_single_choice, carNames) {

                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    TextView view = null;
                    try {
                        // The single-choice row layout's root is a CheckedTextView, which is why
                        // the cast to TextView works.
                        view = (TextView) super.getView(position, convertView, parent);
                        view.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    return view;
                }

            };

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            carListView.setAdapter(arrayadapter);
            // Every matching name gets checked, but in single-choice mode each call unchecks the
            // previous row, so with duplicate names the last match stays checked.
            for (int i = 0; i < carNames.length; i++) {
                if (carNames[i].equalsIgnoreCase(selectedCarName))
                    carListView.setItemChecked(i, true);
            }
            arrayadapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Example: a tap on row 2 looks up carNames[2] in carMap and passes the int it
                    // maps back to; if the host activity is not an Electricvehicle_Screen the cast
                    // throws and is caught here.
                    int EV_CARID = (int) carMap.getKey(carNames[position]);
                    DebugLog.logDebug("Electricvehical_Carlist_Fragment", "EV CAR ID:::::::::::::::" + EV_CARID);
                    ((Electricvehicle_Screen) getActivity()).showCarDetails(EV_CARID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        carListView.setOnItemClickListener(onItemClickListener);

        globalAccess.translateViews((ViewGroup) view);
        return view;

    }

}
