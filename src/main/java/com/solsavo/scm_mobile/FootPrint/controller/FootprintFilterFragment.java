/*
 * Lets the user choose which footprint categories to show, with one switch per FootprintFilter
 * row, and hands the whole list back on submit. The list is read from the arguments bundle under
 * arrayListName. The fragment and its inner FootprintAdapter then hold that same ArrayList, and
 * each switch change writes the item's selected flag straight into it. Row 0 works as a select-all
 * switch that is kept in step with the other rows, and the allSelected field records whether
 * select-all last turned it on. Submit logs the entries of selectedLabels and passes the list to
 * applyFilter on w() cast to Footprint_Screen.
 */
package com.solsavo.scm_mobile.FootPrint.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.FootPrint.model.data.FootprintFilter;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.util.ArrayList;

public class FootprintFilterFragment extends Fragment {
    ListView lv_footprint;
    TextView searchIconView, listIconView, moduleNameView;
    Button submitButton;
    ArrayList<FootprintFilter> footprints;
    GlobalAccess globalAccess;
    private FootprintAdapter adapter;
    ScmDBHelper dbHelper=null;

    ArrayList<String> selectedLabels = new ArrayList<String>();

    boolean allSelected=true;
    PreferenceHelper appSettings;
    String titleKey;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_footprint_filter, parent, false);
        try {
            globalAccess = (GlobalAccess) w().getApplicationContext();
            appSettings = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            titleKey = appSettings.getString(AppUtils2.PreferenceKeys.getLanguageKey());

        }catch (Exception ex){
            ex.printStackTrace();
        }

        Bundle bundle= q();
        try {
            // footprints is loaded only while it is null. If the view is created again while this
            // fragment instance is kept, the existing list and its current selections are reused
            // and the bundle is not read again. The empty list made first is replaced at once by
            // the bundle's list.
            if (footprints == null) {
                footprints = new ArrayList<FootprintFilter>();
                footprints = bundle.getParcelableArrayList("arrayListName");
            }

            searchIconView = (TextView) w().findViewById(R.id.iv_searchicon);
            lv_footprint = (ListView) v.findViewById(R.id.lv_footprint_dropdown_details);
            submitButton = (Button) v.findViewById(R.id.bt_submit);
            searchIconView.setVisibility(View.GONE);
            moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
            listIconView = (TextView) w().findViewById(R.id.iv_listview);
            listIconView.setVisibility(View.GONE);

            // The adapter stores this same list object, so the selections made through the row
            // switches are exactly what submit passes on.
            adapter = new FootprintAdapter(footprints);
            lv_footprint.setAdapter(adapter);

            DialogUtils.adjustListView(lv_footprint);

            AppUtils2.PreferenceKeys.setupActivity(w());

            // The handler passes footprints as it stands. The switch listeners have already
            // written each row's selected flag into it, so no separate collection step is needed.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for(int i=0;i<selectedLabels.size();i++)
                    {
                        AppLogger.log("FootprintFilterFragment", "final array" + selectedLabels.get(i));

                    }
                    ((Footprint_Screen)w()).applyFilter(footprints);

                }
            });
            globalAccess.setupViews((ViewGroup) v);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        return v;

    }

    /**
     * Adapts the shared FootprintFilter list to rows that each have an icon, title, description
     * and switch. Row views are recycled through a FootprintViewHolder kept as the view's tag.
     * switchButtons gains the switch of each row as that row is bound.
     */
    public class FootprintAdapter extends BaseAdapter {
        private ArrayList<FootprintFilter> footprints;
         ArrayList<CustomSwitchButton> switchButtons;
        public FootprintAdapter(ArrayList<FootprintFilter> footprints) {
            this.footprints = footprints;
            switchButtons =new ArrayList<>();
        }
        @Override
        public int getCount() {
            return footprints.size();
        }

        @Override
        public Object getItem(int position) {
            return footprints.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            // Requested on every row bind, so the soft keyboard stays hidden while the list is on
            // screen.
            w().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            final FootprintViewHolder footprintHolder;
            View menuRowView=arg1;
            // A new row is inflated and its views are stored in a holder set as its tag. A
            // recycled row gets that holder back instead of searching its views again.
            if(arg1==null) {
                footprintHolder = new FootprintViewHolder();
                LayoutInflater inflater = (LayoutInflater) w().getSystemService(
                        w().LAYOUT_INFLATER_SERVICE);
                try {
                    menuRowView = inflater.inflate(R.layout.listview_footprint_dropdown_details,
                            null);
                    footprintHolder.iconView = (TextView) menuRowView
                            .findViewById(R.id.iv_icon);
                    footprintHolder.titleView = (TextView) menuRowView
                            .findViewById(R.id.tv_footprint);
                    footprintHolder.detailsView = (TextView) menuRowView
                            .findViewById(R.id.tv_footprint_details);
                    footprintHolder.switchButton = (CustomSwitchButton) menuRowView
                            .findViewById(R.id.sw_footprint);



                    menuRowView.setTag(footprintHolder);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            } else {
                footprintHolder = (FootprintViewHolder) menuRowView.getTag();
            }
            // The tag is reset on each bind because a recycled switch moves between positions. The
            // shared listener reads it to learn which item changed.
            footprintHolder.switchButton.setTag(position);
            AppLogger.log("FootprintFilterFragment","ITEM POSITION::::::"+position);
            // The description is dbHelper's label for Footprint_WantToView in titleKey's language,
            // lower-cased, then a space and the title. For example, a label "Want To View" and the
            // title "Dining" give "want to view Dining".
            footprintHolder.detailsView.setText(dbHelper
                    .getLabelText(c(R.string.Footprint_WantToView), titleKey).toLowerCase()+" "+footprints.get(position).getTitle());

            footprintHolder.titleView.setText(footprints.get(position).getTitle());

            // typeId values "1" to "7" each pick a category icon text, and an empty typeId gets
            // the ring icon. Any other non-empty value leaves whatever icon text a recycled row
            // had before.
            if (!footprints.get(position).getTypeId().equals("")) {

                String footTtileValue = footprints.get(position).getTypeId();

                if (footTtileValue.equals("1")) {
                    footprintHolder.iconView.setText(c(R.string.scm_footprint_dining));
                } else if (footTtileValue.equals("2")) {
                    footprintHolder.iconView.setText(c(R.string.scm_footprint_entertainment));
                } else if (footTtileValue.equals("3")) {
                    footprintHolder.iconView.setText(c(R.string.scm_footprint_charging_station));
                } else if (footTtileValue.equals("4")) {
                    footprintHolder.iconView.setText(c(R.string.scm_footprint_retail));
                } else if (footTtileValue.equals("5")) {
                    footprintHolder.iconView.setText(c(R.string.scm_footprint_shopping));
                } else if (footTtileValue.equals("6")) {
                    footprintHolder.iconView.setText(c(R.string.scm_footprint_pindrop_location));
                } else if (footTtileValue.equals("7")) {
                    footprintHolder.iconView.setText(c(R.string.scm_footprint_old_appliance));
                }

            } else {
                footprintHolder.iconView.setText(c(R.string.scm_footprint_ring));
            }

            switchButtons.add(position, footprintHolder.switchButton);
                // The listener is detached before setChecked so that restoring the stored state on
                // a recycled switch cannot fire a listener and rewrite the data.
                footprintHolder.switchButton.setOnCheckedChangeListener(null);
                if(footprints.get(position).isSelected()== true){
                    footprintHolder.switchButton.setChecked(true);
                }
                else{
                    footprintHolder.switchButton.setChecked(false);
                }

                // The first row toggles all rows; it is on only while every other row is on
                footprintHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // All rows share this logic; the position tag set above tells which item
                        // was toggled.
                        int sw_position=(Integer)buttonView.getTag();
                        if(isChecked){

                            // Switching row 0 on selects every row, row 0 included, and sets
                            // allSelected.
                            if(sw_position==0 ){
                                allSelected=true;
                                for(int i=0;i<footprints.size();i++){
                                    footprints.get(i).setSelected(true);
                                }

                            }
                            else{
                                // Row 0 is counted out. Once all other rows are on, row 0 is
                                // switched on too. For example, with 4 rows and rows 1 to 3 on,
                                // the count reaches 3, which equals 4-1. Switching row 0 on here
                                // also sets allSelected.
                                footprints.get(sw_position).setSelected(true);
                                int count=0;
                                for(int i=1;i<footprints.size();i++){

                                    if(footprints.get(i).isSelected()== true){
                                        count++;
                                    }
                                    // The test sits inside the loop, but count can only equal
                                    // size-1 on the last pass, and only when rows 1 to size-1 are
                                    // all selected.
                                    if(count==footprints.size()-1){
                                        footprints.get(0).setSelected(true);
                                        allSelected=true;
                                    }
                                }

                            }


                        }
                        else{

                            // Turning row 0 off clears every row only while allSelected is true.
                            // With allSelected false, row 0 takes the else branch, which clears
                            // only row 0 and leaves the other rows as they were.
                            if(sw_position==0 && allSelected==true){
                                for(int i=0;i<footprints.size();i++){
                                    footprints.get(i).setSelected(false);
                                }

                            }
                            else {

                                // Turning any other row off clears that row. Then any row from 1
                                // upward found off also clears row 0 and allSelected. For example,
                                // with rows 0 to 3 on, turning row 2 off leaves rows 1 and 3 on
                                // and turns row 0 off.
                                footprints.get(sw_position).setSelected(false);
                                for(int i=1;i<footprints.size();i++){

                                    if(footprints.get(i).isSelected()==false){
                                        footprints.get(0).setSelected(false);
                                        allSelected=false;
                                    }

                                }

                            }

                        }
                        // Rebinding every row makes each switch show the flags just written,
                        // including row 0 after a select-all change. Listeners are detached during
                        // that rebind, so the rebind does not call back into this method.
                        notifyDataSetChanged();

                    }

                });



            if(menuRowView!=null) {
                try {
                    menuRowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return menuRowView;
        }

    }
    /**
     * Holds one row's views so that a recycled row needs no findViewById calls; it is stored as
     * the row view's tag.
     */
    public class FootprintViewHolder {
        public TextView iconView;
        public TextView titleView;
        public TextView detailsView;
        public CustomSwitchButton switchButton;
    }
}
