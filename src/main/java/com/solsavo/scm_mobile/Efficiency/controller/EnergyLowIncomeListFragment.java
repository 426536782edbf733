package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.adapters.BillsAdapter;
import com.solsavo.scm_mobile.adapters.HouseholdSizeAdapter;
import com.solsavo.scm_mobile.adapters.IncomeRangeAdapter;
import com.solsavo.scm_mobile.application.controller.BaseFragment;
import com.solsavo.scm_mobile.dataset.BillItem;
import com.solsavo.scm_mobile.dataset.HouseholdSizeItem;
import com.solsavo.scm_mobile.dataset.IncomeRangeItem;
import com.solsavo.scm_mobile.dataset.OptionItem;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.ItemClickHelper;

import java.util.ArrayList;

/**
 * Single-choice picker screen for the low-income forms. The "Type" argument selects which list is
 * shown, and each pick is reported to the host activity through OnLowIncomeSelectedListener.
 */
public class EnergyLowIncomeListFragment extends BaseFragment
{
    ListView listView;
    TextView searchIconView;
    OnLowIncomeSelectedListener listener;
    ArrayAdapter<String> adapter;
    /**
     * The list fields hold the caller's own list objects as set through the setters. The click
     * handlers below change the selected flags on the caller's items.
     */
    public ArrayList<HouseholdSizeItem> households = null;
    public ArrayList<IncomeRangeItem> incomeRanges = null;
    public ArrayList<BillItem> bills = null;
    // Generic option list used for fuel, city, state, country, frequency and dwelling choices
    public ArrayList<OptionItem> fuelOptions = null;
    String type;
    TextView headerDetailView;
    /**
     * Overwritten in onCreateView with localized labels. The text sent back on a pick is the
     * localized label, not "Yes"/"No" or "Male"/"Female".
     */
    String[] yesNoOptions = new String[] {"Yes", "No"};
    String[] sexOptions = new String[] {"Male", "Female"};
    String[] primaryFuelNames;
    String[] secondaryFuelNames;
    String[] cityNames;
    String[] stateNames;
    String[] countryNames;
    /**
     * Unlike the yes/no and sex options, these names are not run through the label lookup, so they
     * always appear and are returned as written here.
     */
    String[] incomeTypes =
            new String[] {"Social Security", "Supplemental Security Income (SSI)", "TANF, SAB, BP, SP, Foster Care",
                    "Alimony", "Child Support", "Unemployment Compensation", "Veterans Benefits", "Pensions",
                    "Railroad Retirement", "Rent Received From Land or Buildings",
                    "Money Received from Friends, Family or Organizations", "Armed Forces Allotment",
                    "Union Funds or Strike Benefits", "Worker\u2019s Compensation or Temporary Private Disability", "Other"};

    String[] frequencyNames;
    String[] dwellingNames;
    IncomeRangeAdapter incomeRangeAdapter;
    HouseholdSizeAdapter householdAdapter;
    BillsAdapter billsAdapter;
    /**
     * Read from the "position" argument for sex, handicapped, citizen and oftenpaid. It is handed
     * back unchanged as the first callback argument, so the host can tell which row of its own
     * form the answer belongs to.
     */
    public int selectedPosition = 0;
    /**
     * Stays -1 when the caller passes no initial selection. Each value is given to its matching
     * adapter as the preselected row.
     */
    int incomePosition = -1;
    int householdPosition = -1;
    int billsPosition = -1;

    // Callbacks delivering the chosen value back to the hosting activity
    public interface OnLowIncomeSelectedListener
    {
        public void onValueSelected(String childViewType, String selectedText);

        public void onIncomeRangeSelected(String listItemViewType, String listItemIndexPosition, int listItemSelectedPosition);

        public void onHouseholdSelected(String listItemViewType, String listItemIndexPosition, int listItemSelectedPosition);

        public void onBillsSelected(String listItemViewType, String listItemIndexPosition, int listItemSelectedPosition);

        public void onOptionSelected(int position, String selectedItemType, String selectedText);

        public void onMemberOptionSelected(int position, String selectedItemType, String selectedText);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Fails fast at attach time, so a host that does not implement the callbacks never reaches
        // a click.
        try
        {
            listener = (OnLowIncomeSelectedListener) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(
                    activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void S()
    {
        super.S();
        // Hides the soft keyboard on top of the base behavior, so it does not cover the picker
        // list.
        AppUtils2.PreferenceKeys.hideKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view =
                inflater.inflate(R.layout.fragment_efficiency_low_income_list, container, false);
        // Any exception here is only printed, and the view is still returned. A null "Type"
        // argument, or a list not set before this runs, leaves a partly built screen with an empty
        // list and no click handling.
        try
        {
            init();
            listView = (ListView) view.findViewById(R.id.lv_common);
            headerDetailView = (TextView) view.findViewById(R.id.tv_headerdetail);
            // Looked up in the activity's layout, not the fragment's. The host layout must contain
            // iv_searchicon, which is hidden while this list is shown.
            searchIconView = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            searchIconView.setVisibility(View.GONE);
            // Must run before setupAdapter, so the adapters show the localized labels instead of
            // the English defaults.
            sexOptions[0] =
                    getDbHelper().getLabelText(getString(R.string.Efficiency_low_income_male), getSessionToken());
            sexOptions[1] =
                    getDbHelper().getLabelText(getString(R.string.Efficiency_low_income_female), getSessionToken());
            yesNoOptions[0] = getDbHelper().getLabelText(getString(R.string.Efficiency_yes), getSessionToken());
            yesNoOptions[1] = getDbHelper().getLabelText(getString(R.string.Efficiency_registration_rdb_pool), getSessionToken());

            Bundle bundle = getArguments();
            if (bundle != null)
            {
                type = bundle.getString("Type");
                if (bundle.containsKey("position"))
                    incomePosition = bundle.getInt("position");
                if (bundle.containsKey("housePosition"))
                    householdPosition = bundle.getInt("housePosition");
                if (bundle.containsKey("billsPosition"))
                    billsPosition = bundle.getInt("billsPosition");

                com.solsavo.scm_mobile.application.Utility.AppLogger.log("EnergyLowIncomeListFragment",
                        "selected selecteditem::::::::--" + type);
                // The type checks are separate ifs, not else-ifs. The names are compared whole and
                // ignoring case, so at most one branch matches.
                if (type.equalsIgnoreCase("income"))
                {
                    headerDetailView.setText("Income Range");
                    // income, household and bills need their setter called before this fragment
                    // creates its view. Each list is shown only if it is non-empty.
                    if (incomeRanges.size() > 0)
                    {
                        showIncomeRanges(incomeRanges);
                    }
                }

                if (type.equalsIgnoreCase("household"))
                {
                    headerDetailView.setText((getDbHelper().getLabelText(
                            getString(R.string.Efficiency_low_income_house_hold_size),
                            getSessionToken())));
                    if (households.size() > 0)
                    {
                        showHouseholds(households);
                    }
                }
                if (type.equalsIgnoreCase("bills"))
                {
                    headerDetailView.setText((getDbHelper().getLabelText(
                            getString(R.string.Efficiency_low_income_bills), getSessionToken())));
                    if (bills.size() > 0)
                    {
                        showBills(bills);
                    }
                }

                if (type.equalsIgnoreCase("sex"))
                {
                    headerDetailView.setText("Sex");
                    selectedPosition = bundle.getInt("position");
                    setupAdapter(sexOptions);
                }
                if (type.equalsIgnoreCase("handicapped"))
                {
                    headerDetailView.setText(getDbHelper().getLabelText(
                            getString(R.string.Efficiency_low_income_physically_challenged),
                            getSessionToken()));
                    selectedPosition = bundle.getInt("position");
                    setupAdapter(yesNoOptions);
                }

                if (type.equalsIgnoreCase("citizen"))
                {
                    headerDetailView.setText(getDbHelper().getLabelText(getString(R.string.Efficiency_non_citizen),
                            getSessionToken()));
                    selectedPosition = bundle.getInt("position");
                    setupAdapter(yesNoOptions);
                }
                if (type.equalsIgnoreCase("primaryfuel"))
                {
                    headerDetailView.setText(getDbHelper().getLabelText(
                            getString(R.string.Efficiency_low_income_fuel_type), getSessionToken()));
                    // fuelOptions is one shared list for every generic option type. The host must
                    // load the options that match "Type" before showing the fragment. An empty
                    // list gives an empty picker.
                    primaryFuelNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        primaryFuelNames[i] = fuelOptions.get(i).getName();
                    }
                    setupAdapter(primaryFuelNames);
                }
                if (type.equalsIgnoreCase("secondaryfuel"))
                {
                    headerDetailView.setText(getDbHelper().getLabelText(
                            getString(R.string.Efficiency_low_income_second_fuel), getSessionToken()));
                    secondaryFuelNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        secondaryFuelNames[i] = fuelOptions.get(i).getName();
                    }
                    setupAdapter(secondaryFuelNames);
                }

                if (type.equalsIgnoreCase("healthcare"))
                {
                    headerDetailView.setText((getDbHelper().getLabelText(getString(R.string.Efficiency_health_care),
                            getSessionToken())));
                    setupAdapter(yesNoOptions);
                }

                if (type.equalsIgnoreCase("subsidizedhome"))
                {
                    headerDetailView.setText((getDbHelper().getLabelText(
                            getString(R.string.Efficiency_low_income_included), getSessionToken())));
                    setupAdapter(yesNoOptions);
                }

                if (type.equalsIgnoreCase("incomeassistance"))
                {
                    headerDetailView.setText((getDbHelper().getLabelText(
                            getString(R.string.Efficiency_income_rental_assis), getSessionToken())));
                    setupAdapter(yesNoOptions);
                }

                // The "m" variants show the same list but are reported under their own type name,
                // so the host can keep two address forms apart.
                if (type.equalsIgnoreCase("city") || type.equalsIgnoreCase("mcity"))
                {
                    headerDetailView.setText((getDbHelper().getLabelText(getString(R.string.Common_Address_City),
                            getSessionToken())));
                    cityNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        cityNames[i] = fuelOptions.get(i).getName();
                    }
                    setupAdapter(cityNames);
                }

                if (type.equalsIgnoreCase("state") || type.equalsIgnoreCase("mstate"))
                {
                    headerDetailView.setText((getDbHelper().getLabelText(getString(R.string.OTP_State), getSessionToken())));
                    stateNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        stateNames[i] = fuelOptions.get(i).getName();
                    }
                    setupAdapter(stateNames);
                }

                if (type.equalsIgnoreCase("country") || type.equalsIgnoreCase("mcountry"))
                {
                    headerDetailView.setText(getDbHelper().getLabelText(getString(R.string.MyAccount_Address_Country),
                            getSessionToken()));
                    countryNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        countryNames[i] = fuelOptions.get(i).getName();
                    }
                    setupAdapter(countryNames);
                }
                if (type.equalsIgnoreCase("unearnedincome"))
                {
                    headerDetailView.setText((getDbHelper().getLabelText(
                            getString(R.string.Efficiency_sorce_of_unearned), getSessionToken())));
                    setupAdapter(yesNoOptions);
                }

                if (type.equalsIgnoreCase("incometype"))
                {
                    headerDetailView.setText((getDbHelper().getLabelText(
                            getString(R.string.Efficiency_income_type), getSessionToken())));
                    setupAdapter(incomeTypes);
                }

                if (type.equalsIgnoreCase("frequency"))
                {
                    headerDetailView.setText(getDbHelper().getLabelText(
                            getString(R.string.Efficiency_low_income_frequency), getSessionToken()));
                    frequencyNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        frequencyNames[i] = fuelOptions.get(i).getName();
                    }
                    setupAdapter(frequencyNames);
                }

                if (type.equalsIgnoreCase("dwelling"))
                {
                    headerDetailView.setText(getDbHelper().getLabelText(
                            getString(R.string.Efficiency_dwelling_type), getSessionToken()));
                    dwellingNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        dwellingNames[i] = fuelOptions.get(i).getName();
                    }
                    setupAdapter(dwellingNames);
                }

                if (type.equalsIgnoreCase("workingmember"))
                {
                    headerDetailView.setText(getDbHelper().getLabelText(getString(R.string.Efficiency_reg_label_age),
                            getSessionToken()));
                    setupAdapter(yesNoOptions);
                }

                if (type.equalsIgnoreCase("oftenpaid"))
                {
                    headerDetailView.setText(getDbHelper().getLabelText(
                            getString(R.string.Efficiency_lowincome_Reg_OftenPaid), getSessionToken()));
                    selectedPosition = bundle.getInt("position");
                    // Shares frequencyNames with "frequency". Only one type is active per
                    // fragment, so the two never clash.
                    frequencyNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        frequencyNames[i] = fuelOptions.get(i).getName();
                    }
                    setupAdapter(frequencyNames);
                }

                // income, household and bills have already attached their own adapters in the show
                // methods. Every other type attaches the plain adapter built by setupAdapter. If
                // no type matched, that adapter is still null.
                if (type.equalsIgnoreCase("income") || type.equalsIgnoreCase("household")
                        || type.equalsIgnoreCase("bills"))
                {

                } else
                {
                    listView.setAdapter(adapter);
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id)
                    {
                        // position indexes the same array that was passed to setupAdapter for this
                        // type. Rebuilding one without the other would return the wrong text.
                        // income, household and bills have no branch here because their picks
                        // arrive through the ItemClickHelper listeners.
                        if (type.equalsIgnoreCase("citizen"))
                        {
                            listener.onOptionSelected(selectedPosition, "citizen", yesNoOptions[position]);
                        } else if (type.equalsIgnoreCase("handicapped"))
                        {
                            listener.onOptionSelected(selectedPosition, "handicapped", yesNoOptions[position]);
                        } else if (type.equalsIgnoreCase("sex"))
                        {
                            listener.onOptionSelected(selectedPosition, "sex", sexOptions[position]);
                        } else if (type.equalsIgnoreCase("primaryfuel"))
                        {
                            listener.onValueSelected("primaryfuel", primaryFuelNames[position]);

                        } else if (type.equalsIgnoreCase("secondaryfuel"))
                        {
                            listener.onValueSelected("secondaryfuel", secondaryFuelNames[position]);

                        } else if (type.equalsIgnoreCase("healthcare"))
                        {
                            listener.onValueSelected("healthcare", yesNoOptions[position]);

                        } else if (type.equalsIgnoreCase("subsidizedhome"))
                        {
                            listener.onValueSelected("subsidizedhome", yesNoOptions[position]);

                        } else if (type.equalsIgnoreCase("incomeassistance"))
                        {
                            listener.onValueSelected("incomeassistance", yesNoOptions[position]);

                        } else if (type.equalsIgnoreCase("city"))
                        {
                            listener.onValueSelected("city", cityNames[position]);
                        } else if (type.equalsIgnoreCase("mcity"))
                        {
                            listener.onValueSelected("mcity", cityNames[position]);
                        } else if (type.equalsIgnoreCase("state"))
                        {
                            listener.onValueSelected("state", stateNames[position]);
                        } else if (type.equalsIgnoreCase("mstate"))
                        {
                            listener.onValueSelected("mstate", stateNames[position]);
                        } else if (type.equalsIgnoreCase("country"))
                        {
                            listener.onValueSelected("country", countryNames[position]);
                        } else if (type.equalsIgnoreCase("mcountry"))
                        {
                            listener.onValueSelected("mcountry", countryNames[position]);
                        } else if (type.equalsIgnoreCase("unearnedincome"))
                        {
                            listener.onValueSelected("unearnedincome", yesNoOptions[position]);
                        } else if (type.equalsIgnoreCase("incometype"))
                        {
                            listener.onValueSelected("incometype", incomeTypes[position]);
                        } else if (type.equalsIgnoreCase("frequency"))
                        {
                            listener.onValueSelected("frequency", frequencyNames[position]);
                        }else if (type.equalsIgnoreCase("dwelling"))
                        {
                            listener.onValueSelected("dwelling", dwellingNames[position]);
                        }
						else if (type.equalsIgnoreCase("workingmember"))
                        {
                            // workingmember always reports -1 as its position. oftenpaid reports
                            // the selectedPosition passed in.
                            listener.onMemberOptionSelected(-1, "workingmember", yesNoOptions[position]);
                        }
						else if (type.equalsIgnoreCase("oftenpaid"))
                        {
                            listener.onMemberOptionSelected(selectedPosition, "oftenpaid", frequencyNames[position]);
                        }
                    }
                });
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Only builds the adapter. It is attached to the list in onCreateView once the type branches
     * have run.
     */
    private void setupAdapter(String[] names)
    {
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                names)
        {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // If the theme color is missing, the row keeps the default text color and is still
                // returned.
                TextView view = null;
                try
                {
                    // Get the Item from ListView
                    view = (TextView) super.getView(position, convertView, parent);

                    // Set the item text color
                    view.setTextColor(getResources().getColor(R.color.apptheme_color_subtitle));
                } catch (Resources.NotFoundException e)
                {
                    e.printStackTrace();
                }
                return view;
            }
        };
    }

    ItemClickHelper.ItemClickListener incomeListener = new ItemClickHelper.ItemClickListener()
    {
        @Override
        public void onItemClick(View v, int position)
        {
            // Clears every flag before setting one, so at most one income range is marked
            // selected. A position outside the list throws.
            for (int i = 0; i < incomeRanges.size(); i++)
            {
                incomeRanges.get(i).setSelected(false);
            }
            incomeRanges.get(position).setSelected(true);
            listener.onIncomeRangeSelected("income", incomeRanges.get(position).getValue(), position);

        }
    };

    private ItemClickHelper.ItemClickListener householdListener = new ItemClickHelper.ItemClickListener()
    {
        @Override
        public void onItemClick(View v, int position)
        {

            // Same single-selection rule as the income list: every flag is cleared, then only the
            // tapped household is marked.
            for (int i = 0; i < households.size(); i++)
            {
                households.get(i).setSelected(false);
            }
            households.get(position).setSelected(true);
            listener.onHouseholdSelected("household", households.get(position).getValue(), position);

        }
    };

    private ItemClickHelper.ItemClickListener billsListener = new ItemClickHelper.ItemClickListener()
    {
        @Override
        public void onItemClick(View v, int position)
        {

            // Same single-selection rule for bills: every flag is cleared, then only the tapped
            // bill is marked.
            for (int i = 0; i < bills.size(); i++)
            {
                bills.get(i).setSelected(false);
            }
            bills.get(position).setSelected(true);
            listener.onBillsSelected("bills", bills.get(position).getValue(), position);

        }
    };

    private void showIncomeRanges(ArrayList<IncomeRangeItem> incomeRangesRows)
    {
        // The adapter gets the caller's list and the starting row from the "position" argument,
        // which is -1 when none was passed.
        incomeRangeAdapter = new IncomeRangeAdapter(getActivity(), incomeRangesRows, incomePosition);
        incomeRangeAdapter.setOnItemClickListener(incomeListener);
        listView.setAdapter(incomeRangeAdapter);
    }

    private void showHouseholds(ArrayList<HouseholdSizeItem> householdRows)
    {
        householdAdapter = new HouseholdSizeAdapter(getActivity(), householdRows, householdPosition);
        householdAdapter.setOnItemClickListener(householdListener);
        listView.setAdapter(householdAdapter);
    }

    private void showBills(ArrayList<BillItem> billsRows)
    {
        billsAdapter = new BillsAdapter(getActivity(), billsRows, billsPosition);
        billsAdapter.setOnItemClickListener(billsListener);
        listView.setAdapter(billsAdapter);
    }

    /**
     * Call before the fragment creates its view when "Type" is household. Only the reference is
     * stored, so later edits to the list show up here.
     */
    public void setHouseholds(ArrayList<HouseholdSizeItem> houseHolds)
    {
        try
        {
            households = new ArrayList<HouseholdSizeItem>();
            this.households = houseHolds;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Call before the fragment creates its view when "Type" is income. Only the reference is kept.
     */
    public void setIncomeRanges(ArrayList<IncomeRangeItem> incomeRanges)
    {
        try
        {
            this.incomeRanges = incomeRanges;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Call before the fragment creates its view when "Type" is bills. Only the reference is kept.
     */
    public void setBills(ArrayList<BillItem> bills)
    {
        try
        {
            this.bills = new ArrayList<BillItem>();
            this.bills = bills;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Call before the fragment creates its view for every type that reads fuelOptions. These are
     * the fuel, city, state and country types with their "m" variants, plus frequency, dwelling
     * and oftenpaid.
     */
    public void setFuelOptions(ArrayList<OptionItem> fuelOptions)
    {
        try
        {
            this.fuelOptions = new ArrayList<OptionItem>();
            this.fuelOptions = fuelOptions;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
