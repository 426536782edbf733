/*
 * Lists the cars of the host Setting_Activity in a multiple-choice list, with cars already
 * selected pre-checked by id. Tapping the activity's shared edit-mode label rebuilds the
 * selected-car list from the checked rows. It then enables the views of the settings fragment
 * found by tag and reports the list with type code 3 through the host's OnCarSelectedListener. The
 * host has to be a Setting_Activity for the list to build.
 */
package com.solsavo.scm_mobile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.dataset.CarItem;
import com.solsavo.scm_mobile.dataset.SelectedCar;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_Activity;
import com.solsavo.scm_mobile.sidedrawer.setting.controller.Setting_fragment;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.PreferenceKeys;

import java.util.ArrayList;
import java.util.List;

public class Setting_Carlist_Fragment extends Fragment implements View.OnClickListener{

    /**
     * Holds the cars behind the list rows. onClick maps checked positions back to these entries,
     * so this list must keep the same order as the adapter's names.
     */
    List<CarItem> carList = new ArrayList<CarItem>();
    /**
     * Replaced by the activity's own list when any section exists, so onClick's clear and adds
     * then change the activity's list directly.
     */
    ArrayList<SelectedCar> selectedCars = new ArrayList<SelectedCar>();
    TextView headerText, moduleNameText;
    public  TextView editModeText;
    private String[] carNames;
    ListView carListView;
    ScmDBHelper dbHelper = null;
    GlobalAccess globalAccess;
    String savedPreferenceValue;
    PreferenceHelper userPreferences;

    /**
     * Receives a type code together with the cars checked at the time of the edit-mode tap.
     */
    public interface OnCarSelectedListener  {
        public void onCarSelectionChanged(int type, ArrayList<SelectedCar> selectedCars);
    }


    OnCarSelectedListener mCallback;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // If the activity does not implement the listener, mCallback stays null. The report in
            // onClick then throws inside its try, so the selection is logged but never delivered.
            mCallback = (OnCarSelectedListener) activity;
        }
        catch (ClassCastException e)
        {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seeting_carlistdetails, container, false);

        try {


            // Any failure here is only printed; the second try block still runs with whatever
            // fields were set.
            globalAccess = (GlobalAccess) getActivity().getApplicationContext();
            userPreferences = PreferenceHelper.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            savedPreferenceValue = userPreferences.getValue(PreferenceKeys.Companion.getLanguageKey());
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            editModeText = (TextView) getActivity().findViewById(R.id.tv_editmode);
            headerText = (TextView) rootView.findViewById(R.id.tv_headerdetail);
            moduleNameText = (TextView) getActivity().findViewById(R.id.tv_modulename);
            carListView = (ListView) rootView.findViewById(R.id.lv_common);

            // The edit-mode label belongs to the activity. This screen makes it visible, while the
            // language screen hides it.
            editModeText.setVisibility(View.VISIBLE);
            // Each section with cars replaces the adapter, so only the last non-empty section is
            // shown. carList ends holding the last non-empty section's list, which onClick indexes by
            // position.
            if (((Setting_Activity)getActivity()).sections.size() > 0){

                for(int i=0;i<((Setting_Activity)getActivity()).sections.size();i++)
                {
                    List<CarItem> sectionCars = ((Setting_Activity)getActivity()).sections.get(i).getCars();
                    selectedCars = ((Setting_Activity)getActivity()).selectedCars;
                    AppLogger.log( "Setting_Carlist_Fragment", "CAR LIST ARRAY : :" + sectionCars.size());
                    if (sectionCars.size() > 0){
                        carList = sectionCars;

                        // The names are index-aligned with carList, so row position j stands for
                        // carList entry j.
                        carNames = new String[carList.size()];
                        for (int j = 0; j <carList.size(); j++){
                            carNames[j] = carList.get(j).getName().toString();
                        }

                        carListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

                        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_list_item_multiple_choice, carNames) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // Cast the list view each item as text view
                                TextView item = (TextView) super.getView(position,convertView,parent);

                                // The text colour is reapplied on every bind, because rows are
                                // recycled.
                                item.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));

                                return item;
                            }
                        };
                        carListView.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();

                        // Check the cars that are already selected
                        for(int j=0; j< carList.size(); j++)
                        {
                            for(int k=0;k<selectedCars.size();k++)
                            {
                                if(selectedCars.get(k).getId().equalsIgnoreCase(carList.get(j).getId()))
                                {
                                    carListView.setItemChecked(j, true);
                                }
                            }

                        }
                        // The empty handler is enough because the ListView toggles the checked
                        // state itself in multiple-choice mode. The state is read only on the
                        // edit-mode tap.
                        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
                            {
                            }
                        };
                        // Set item click listener for list view widget
                        carListView.setOnItemClickListener(clickListener);

                    }
                }
            }
            // The listener is attached even when no section had cars; onClick then reports an
            // empty list.
            editModeText.setOnClickListener(this);

            globalAccess.applyTheme((ViewGroup)rootView);

        } catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_editmode :
                try{
                    // The list is cleared first, so the report holds only the rows checked now.
                    selectedCars.clear();
                    Setting_fragment fragment =(Setting_fragment)getFragmentManager().findFragmentByTag("Setting_Fragment");
                    fragment.setViewsEnabled();
                    // get(i) is false for positions never checked. For example, with three cars
                    // and rows 0 and 2 checked, the loop adds copies of carList entries 0 and 2
                    // with their id and name.
                    SparseBooleanArray sparseBooleanArray = carListView.getCheckedItemPositions();
                    for (int i = 0 ; i < carList.size(); i++){
                        if (sparseBooleanArray.get(i)){
                            SelectedCar selectedCar = new SelectedCar();
                            AppLogger.log("Setting_Carlist_Fragment", "checked car id :" + carList.get(i).getId());
                            selectedCar.setId(carList.get(i).getId());
                            selectedCar.setName(carList.get(i).getName());

                            selectedCars.add(selectedCar);

                        }
                    }

                    AppLogger.log("Setting_Carlist_Fragment", "selected car list: " + selectedCars.size());
                    mCallback.onCarSelectionChanged(3 ,selectedCars);

                } catch (Exception e){
                    e.printStackTrace();
                }
                break;

            default :
                break;
        }
    }
}
