/*
 * Shows one single-choice list, picked by the "Type" argument, and sends the chosen text back to
 * the hosting activity. The host first stores the data through one of the four setters
 * (households, income ranges, bills or the LookupOption list), then sets the arguments.
 * onCreateView reads the arguments, sets the header text and builds either a plain ArrayAdapter
 * over a String array or one of the custom income, household or bill adapters. Taps on the plain
 * list go through the item click listener, which indexes the array built for that type, while the
 * custom adapters report through the three SelectionListener fields. Every result reaches the
 * activity through ListSelectionListener, bound in onAttach.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.content.Context;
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
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.SelectionListener;

import java.util.ArrayList;

import app.adapters.IncomeRangeAdapter;
import app.adapters.IncomeRangeOptionAdapter;
import app.model.BillOption;
import app.model.LookupOption;
import app.model.SelectableOption;
import app.utils.DebugLog;
import uiCallbacks.BaseFragment;

/**
 * Single-choice picker screen for the low-income forms. The "Type" argument selects which list is
 * shown, and each pick is reported to the host activity through ListSelectionListener.
 */
public class EnergyLowIncomeListFragment extends BaseFragment
{
    /**
     * One ListView serves every type; it gets either the plain adapter or one of the three custom
     * adapters, never both.
     */
    ListView listView;
    /**
     * Belongs to the activity's layout, not to this fragment's view, so hiding it changes the
     * activity's screen while the list is shown.
     */
    TextView searchIconView;
    ListSelectionListener listener;
    /**
     * Built by setupAdapter; it stays null for income, household and bills, and for a Type that
     * matches no branch.
     */
    ArrayAdapter<String> adapter;
    /**
     * These lists start null and are only read in onCreateView, so the matching setter must run
     * before the view is created; a null list makes the size check throw, and the catch leaves the
     * list empty.
     */
    public ArrayList households = null;
    public ArrayList incomeRanges = null;
    public ArrayList bills = null;
    // Generic option list (LookupOption) used for fuel, city, state, country, frequency and
    // dwelling choices
    public ArrayList fuelOptions = null;
    String type;
    TextView headerDetailView;
    /**
     * English defaults that onCreateView overwrites with localized text; the click handler reads
     * these same arrays, so row N always returns element N.
     */
    String[] yesNoOptions = new String[] {"Yes", "No"};
    String[] sexOptions = new String[] {"Male", "Female"};
    /**
     * Each name array is filled from fuelOptions in list order, so index i in the array and row i
     * in the list always refer to the same LookupOption.
     */
    String[] primaryFuelNames;
    String[] secondaryFuelNames;
    String[] cityNames;
    String[] stateNames;
    String[] countryNames;
    /**
     * Fixed English labels that are never localized; they are shown and returned as they stand for
     * the "incometype" Type.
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
    IncomeRangeOptionAdapter householdAdapter;
    IncomeRangeAdapter billsAdapter;
    /**
     * Index of the member or source row being edited, read from "position" for sex, handicapped,
     * citizen and oftenpaid, and passed back unchanged through showMemberDetail or
     * showSourceDetail; other types leave it at 0.
     */
    public int selectedPosition = 0;
    /**
     * -1 marks "no earlier pick" and is handed to the custom adapters when the matching bundle key
     * is absent.
     */
    int incomePosition = -1;
    int householdPosition = -1;
    int billsPosition = -1;

    // Callbacks delivering the chosen value back to the hosting activity
    public interface ListSelectionListener
    {
        /**
         * Used by the types that edit one form field with no row index: the second argument is the
         * chosen text.
         */
        public void applyRegisterSelection(String childViewType, String selectedText);

        /**
         * Reports an income range pick: the second argument carries the chosen name and the third
         * its list index.
         */
        public void applyPositionSelection(String listItemViewType, String listItemIndexPosition, int listItemSelectedPosition);

        /**
         * Reports a household pick: the second argument carries the option's value, not its name,
         * and the third its index.
         */
        public void applyItemSelection(String listItemViewType, String listItemIndexPosition, int listItemSelectedPosition);

        /**
         * Reports a bill pick with the BillOption name and its index, in the same shape as the
         * income callback.
         */
        public void applyBillSelection(String listItemViewType, String listItemIndexPosition, int listItemSelectedPosition);

        /**
         * Called for sex, handicapped and citizen, with selectedPosition as the member row and the
         * chosen text.
         */
        public void showMemberDetail(int position, String selectedItemType, String selectedText);

        /**
         * Called for workingmember with -1 and for oftenpaid with selectedPosition, together with
         * the chosen text.
         */
        public void showSourceDetail(int position, String selectedItemType, String selectedText);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // The host activity itself must implement the interface; if it does not, the cast
            // fails here and the rethrown exception names the activity in its message.
            listener = (ListSelectionListener) context;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(
                    context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, not only the first display, so the keyboard is hidden each time
        // the picker comes back to the front.
        AppConfig.utils.hideKeyboard(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view =
                inflater.inflate(R.layout.fragment_efficiency_low_income_list, container, false);
        try
        {
            init();
            listView = (ListView) view.findViewById(R.id.lv_common);
            headerDetailView = (TextView) view.findViewById(R.id.tv_headerdetail);
            searchIconView = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            searchIconView.setVisibility(View.GONE);
            // The localized texts replace the defaults before any setupAdapter call, so the rows
            // and the click handler both read the translated strings.
            sexOptions[0] =
                    getDbHelper().getText(getString(R.string.Efficiency_low_income_male), getLanguageCode());
            sexOptions[1] =
                    getDbHelper().getText(getString(R.string.Efficiency_low_income_female), getLanguageCode());
            yesNoOptions[0] = getDbHelper().getText(getString(R.string.Efficiency_yes), getLanguageCode());
            yesNoOptions[1] = getDbHelper().getText(getString(R.string.Efficiency_registration_rdb_pool), getLanguageCode());

            // With no arguments nothing is shown and no click listener is attached; the inflated
            // view is returned with an empty list.
            Bundle bundle = getArguments();
            if (bundle != null)
            {
                // Type must be present: a null Type throws on the first equalsIgnoreCase, the
                // catch below swallows it, and the list stays empty.
                type = bundle.getString("Type");
                // Each of the three position keys is optional; when one is absent its field keeps
                // -1.
                if (bundle.containsKey("position"))
                    incomePosition = bundle.getInt("position");
                if (bundle.containsKey("housePosition"))
                    householdPosition = bundle.getInt("housePosition");
                if (bundle.containsKey("billsPosition"))
                    billsPosition = bundle.getInt("billsPosition");

                DebugLog.logDebug("EnergyLowIncomeListFragment",
                        "selected selecteditem::::::::--" + type);
                // The checks are separate ifs, but the Type names are distinct, so at most one
                // branch builds data. Matching ignores case, so "Income" and "income" behave the
                // same.
                if (type.equalsIgnoreCase("income"))
                {
                    headerDetailView.setText("Income Range");
                    // An empty list skips the adapter. The plain-adapter line further down is also
                    // skipped for this Type, so the list shows nothing.
                    if (incomeRanges.size() > 0)
                    {
                        showIncomeRanges(incomeRanges);
                    }
                }

                if (type.equalsIgnoreCase("household"))
                {
                    headerDetailView.setText((getDbHelper().getText(
                            getString(R.string.Efficiency_low_income_house_hold_size),
                            getLanguageCode())));
                    if (households.size() > 0)
                    {
                        showHouseholds(households);
                    }
                }
                if (type.equalsIgnoreCase("bills"))
                {
                    headerDetailView.setText((getDbHelper().getText(
                            getString(R.string.Efficiency_low_income_bills), getLanguageCode())));
                    if (bills.size() > 0)
                    {
                        showBills(bills);
                    }
                }

                if (type.equalsIgnoreCase("sex"))
                {
                    headerDetailView.setText("Sex");
                    // Bundle.getInt returns 0 when "position" is missing, so the pick would then
                    // be reported for member row 0.
                    selectedPosition = bundle.getInt("position");
                    setupAdapter(sexOptions);
                }
                if (type.equalsIgnoreCase("handicapped"))
                {
                    headerDetailView.setText(getDbHelper().getText(
                            getString(R.string.Efficiency_low_income_physically_challenged),
                            getLanguageCode()));
                    selectedPosition = bundle.getInt("position");
                    setupAdapter(yesNoOptions);
                }

                if (type.equalsIgnoreCase("citizen"))
                {
                    headerDetailView.setText(getDbHelper().getText(getString(R.string.Efficiency_non_citizen),
                            getLanguageCode()));
                    selectedPosition = bundle.getInt("position");
                    setupAdapter(yesNoOptions);
                }
                if (type.equalsIgnoreCase("primaryfuel"))
                {
                    headerDetailView.setText(getDbHelper().getText(
                            getString(R.string.Efficiency_low_income_fuel_type), getLanguageCode()));
                    // Example: with LookupOptions A, B, C the array is {A, B, C}, and tapping row
                    // 1 sends B's name as the primary fuel. An empty fuelOptions gives an empty
                    // list.
                    primaryFuelNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        primaryFuelNames[i] = ((LookupOption) fuelOptions.get(i)).getName();
                    }
                    setupAdapter(primaryFuelNames);
                }
                if (type.equalsIgnoreCase("secondaryfuel"))
                {
                    headerDetailView.setText(getDbHelper().getText(
                            getString(R.string.Efficiency_low_income_second_fuel), getLanguageCode()));
                    secondaryFuelNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        secondaryFuelNames[i] = ((LookupOption) fuelOptions.get(i)).getName();
                    }
                    setupAdapter(secondaryFuelNames);
                }

                if (type.equalsIgnoreCase("healthcare"))
                {
                    headerDetailView.setText((getDbHelper().getText(getString(R.string.Efficiency_health_care),
                            getLanguageCode())));
                    // Healthcare, like the other register yes/no types, does not read "position";
                    // only the chosen text is sent back.
                    setupAdapter(yesNoOptions);
                }

                if (type.equalsIgnoreCase("subsidizedhome"))
                {
                    headerDetailView.setText((getDbHelper().getText(
                            getString(R.string.Efficiency_low_income_included), getLanguageCode())));
                    setupAdapter(yesNoOptions);
                }

                if (type.equalsIgnoreCase("incomeassistance"))
                {
                    headerDetailView.setText((getDbHelper().getText(
                            getString(R.string.Efficiency_income_rental_assis), getLanguageCode())));
                    setupAdapter(yesNoOptions);
                }

                // City and mcity share cityNames; only the click handler tells them apart, by
                // echoing the exact Type name back.
                if (type.equalsIgnoreCase("city") || type.equalsIgnoreCase("mcity"))
                {
                    headerDetailView.setText((getDbHelper().getText(getString(R.string.Common_Address_City),
                            getLanguageCode())));
                    cityNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        cityNames[i] = ((LookupOption) fuelOptions.get(i)).getName();
                    }
                    setupAdapter(cityNames);
                }

                if (type.equalsIgnoreCase("state") || type.equalsIgnoreCase("mstate"))
                {
                    headerDetailView.setText((getDbHelper().getText(getString(R.string.OTP_State), getLanguageCode())));
                    stateNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        stateNames[i] = ((LookupOption) fuelOptions.get(i)).getName();
                    }
                    setupAdapter(stateNames);
                }

                if (type.equalsIgnoreCase("country") || type.equalsIgnoreCase("mcountry"))
                {
                    headerDetailView.setText(getDbHelper().getText(getString(R.string.MyAccount_Address_Country),
                            getLanguageCode()));
                    countryNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        countryNames[i] = ((LookupOption) fuelOptions.get(i)).getName();
                    }
                    setupAdapter(countryNames);
                }
                if (type.equalsIgnoreCase("unearnedincome"))
                {
                    headerDetailView.setText((getDbHelper().getText(
                            getString(R.string.Efficiency_sorce_of_unearned), getLanguageCode())));
                    setupAdapter(yesNoOptions);
                }

                if (type.equalsIgnoreCase("incometype"))
                {
                    headerDetailView.setText((getDbHelper().getText(
                            getString(R.string.Efficiency_income_type), getLanguageCode())));
                    setupAdapter(incomeTypes);
                }

                if (type.equalsIgnoreCase("frequency"))
                {
                    headerDetailView.setText(getDbHelper().getText(
                            getString(R.string.Efficiency_low_income_frequency), getLanguageCode()));
                    frequencyNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        frequencyNames[i] = ((LookupOption) fuelOptions.get(i)).getName();
                    }
                    setupAdapter(frequencyNames);
                }

                if (type.equalsIgnoreCase("dwelling"))
                {
                    headerDetailView.setText(getDbHelper().getText(
                            getString(R.string.Efficiency_dwelling_type), getLanguageCode()));
                    dwellingNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        dwellingNames[i] = ((LookupOption) fuelOptions.get(i)).getName();
                    }
                    setupAdapter(dwellingNames);
                }

                // The answer goes back through showSourceDetail with -1 instead of a row index.
                if (type.equalsIgnoreCase("workingmember"))
                {
                    headerDetailView.setText(getDbHelper().getText(getString(R.string.Efficiency_reg_label_age),
                            getLanguageCode()));
                    setupAdapter(yesNoOptions);
                }

                if (type.equalsIgnoreCase("oftenpaid"))
                {
                    headerDetailView.setText(getDbHelper().getText(
                            getString(R.string.Efficiency_lowincome_Reg_OftenPaid), getLanguageCode()));
                    // Oftenpaid builds the same frequencyNames array as frequency, but its pick
                    // goes to showSourceDetail together with the row index from "position".
                    selectedPosition = bundle.getInt("position");
                    frequencyNames = new String[fuelOptions.size()];
                    for (int i = 0; i < fuelOptions.size(); i++)
                    {
                        frequencyNames[i] = ((LookupOption) fuelOptions.get(i)).getName();
                    }
                    setupAdapter(frequencyNames);
                }

                // The three custom Types already set their own adapter in the show methods;
                // setting the plain adapter here would replace it. For any other Type, adapter may
                // still be null, which leaves the list empty.
                if (type.equalsIgnoreCase("income") || type.equalsIgnoreCase("household")
                        || type.equalsIgnoreCase("bills"))
                {

                } else
                {
                    listView.setAdapter(adapter);
                }
                // Attached for every Type; when no adapter is set there are no rows, so the
                // handler is never reached.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id)
                    {
                        // position indexes the same array that was passed to setupAdapter for this
                        // type. Rebuilding one without the other would return the wrong text.
                        // income, household and bills have no branch here because their picks
                        // arrive through the SelectionListener of their adapters.
                        if (type.equalsIgnoreCase("citizen"))
                        {
                            listener.showMemberDetail(selectedPosition, "citizen", yesNoOptions[position]);
                        } else if (type.equalsIgnoreCase("handicapped"))
                        {
                            listener.showMemberDetail(selectedPosition, "handicapped", yesNoOptions[position]);
                        } else if (type.equalsIgnoreCase("sex"))
                        {
                            listener.showMemberDetail(selectedPosition, "sex", sexOptions[position]);
                        } else if (type.equalsIgnoreCase("primaryfuel"))
                        {
                            listener.applyRegisterSelection("primaryfuel", primaryFuelNames[position]);

                        } else if (type.equalsIgnoreCase("secondaryfuel"))
                        {
                            listener.applyRegisterSelection("secondaryfuel", secondaryFuelNames[position]);

                        } else if (type.equalsIgnoreCase("healthcare"))
                        {
                            listener.applyRegisterSelection("healthcare", yesNoOptions[position]);

                        } else if (type.equalsIgnoreCase("subsidizedhome"))
                        {
                            listener.applyRegisterSelection("subsidizedhome", yesNoOptions[position]);

                        } else if (type.equalsIgnoreCase("incomeassistance"))
                        {
                            listener.applyRegisterSelection("incomeassistance", yesNoOptions[position]);

                        } else if (type.equalsIgnoreCase("city"))
                        {
                            listener.applyRegisterSelection("city", cityNames[position]);
                        } else if (type.equalsIgnoreCase("mcity"))
                        {
                            listener.applyRegisterSelection("mcity", cityNames[position]);
                        } else if (type.equalsIgnoreCase("state"))
                        {
                            listener.applyRegisterSelection("state", stateNames[position]);
                        } else if (type.equalsIgnoreCase("mstate"))
                        {
                            listener.applyRegisterSelection("mstate", stateNames[position]);
                        } else if (type.equalsIgnoreCase("country"))
                        {
                            listener.applyRegisterSelection("country", countryNames[position]);
                        } else if (type.equalsIgnoreCase("mcountry"))
                        {
                            listener.applyRegisterSelection("mcountry", countryNames[position]);
                        } else if (type.equalsIgnoreCase("unearnedincome"))
                        {
                            listener.applyRegisterSelection("unearnedincome", yesNoOptions[position]);
                        } else if (type.equalsIgnoreCase("incometype"))
                        {
                            listener.applyRegisterSelection("incometype", incomeTypes[position]);
                        } else if (type.equalsIgnoreCase("frequency"))
                        {
                            listener.applyRegisterSelection("frequency", frequencyNames[position]);
                        }else if (type.equalsIgnoreCase("dwelling"))
                        {
                            listener.applyRegisterSelection("dwelling", dwellingNames[position]);
                        }
						else if (type.equalsIgnoreCase("workingmember"))
                        {
                            // Unlike the member Types, this sends -1 as the position, not
                            // selectedPosition.
                            listener.showSourceDetail(-1, "workingmember", yesNoOptions[position]);
                        }
						else if (type.equalsIgnoreCase("oftenpaid"))
                        {
                            listener.showSourceDetail(selectedPosition, "oftenpaid", frequencyNames[position]);
                        }
                    }
                });
            }
        } catch (Exception e)
        {
            // Any setup failure is only printed; the partly built view is still returned, so the
            // screen can show a header with an empty list.
            e.printStackTrace();
        }
        return view;
    }

    private void setupAdapter(String[] names)
    {
        // Uses the framework single-text row layout over the given array, so row positions match
        // array indices one to one.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                names)
        {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // If the color resource is missing, the exception is printed and the row keeps the
                // default text color.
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

    SelectionListener incomeListener = new SelectionListener()
    {
        @Override
        public void onSelectionChanged(View v, int position)
        {
            // The pick goes back with its index, so the next picker opens on the same row.
            listener.applyPositionSelection("income", ((BillOption) incomeRanges.get(position)).getName(), position);

        }
    };

    private SelectionListener householdListener = new SelectionListener()
    {
        @Override
        public void onSelectionChanged(View v, int position)
        {
            // Households send getValue rather than getName, so the activity receives the option's
            // value text along with its index.
            listener.applyItemSelection("household", ((SelectableOption) households.get(position)).getValue(), position);

        }
    };

    private SelectionListener billsListener = new SelectionListener()
    {
        @Override
        public void onSelectionChanged(View v, int position)
        {
            // The pick is cast to BillOption, so setSubDetailedList must hold only BillOption
            // items.
            listener.applyBillSelection("bills", ((BillOption) bills.get(position)).getName(), position);

        }
    };

    private void showIncomeRanges(ArrayList incomeRangesRows)
    {
        // Receives the index from the "position" argument, or -1 when it was absent, together with
        // the income rows.
        incomeRangeAdapter = new IncomeRangeAdapter(getActivity(), incomeRangesRows, incomePosition);
        // Wiring the listener before the adapter is set means a pick made on the first display
        // already reaches the activity.
        incomeRangeAdapter.setSelectionListener(incomeListener);
        listView.setAdapter(incomeRangeAdapter);
    }

    private void showHouseholds(ArrayList householdRows)
    {
        // The household rows go to IncomeRangeOptionAdapter with the "housePosition" index, or -1
        // when none was passed.
        householdAdapter = new IncomeRangeOptionAdapter(getActivity(), householdRows, householdPosition);
        householdAdapter.setSelectionListener(householdListener);
        listView.setAdapter(householdAdapter);
    }

    private void showBills(ArrayList billsRows)
    {
        // Bills reuse IncomeRangeAdapter, but with the "billsPosition" index and their own
        // listener, so their picks go to applyBillSelection.
        billsAdapter = new IncomeRangeAdapter(getActivity(), billsRows, billsPosition);
        billsAdapter.setSelectionListener(billsListener);
        listView.setAdapter(billsAdapter);
    }

    /**
     * The households (SelectableOption), for "Type" household. Call before the fragment creates
     * its view. Only the reference is stored, so later edits to the list show up here.
     */
    public void setDetailedList(ArrayList houseHolds)
    {
        this.households = houseHolds;
    }

    /**
     * The income ranges (BillOption), for "Type" income. Call before the fragment creates its
     * view. Only the reference is kept.
     */
    public void setListValues(ArrayList incomeRanges)
    {
        this.incomeRanges = incomeRanges;
    }

    /**
     * The typical bills (BillOption), for "Type" bills. Call before the fragment creates its view.
     * Only the reference is kept.
     */
    public void setSubDetailedList(ArrayList bills)
    {
        this.bills = bills;
    }

    /**
     * The LookupOption list of every type that reads fuelOptions: the fuel, city, state and
     * country types with their "m" variants, plus frequency, dwelling and oftenpaid. Call before
     * the fragment creates its view.
     */
    public void setItemList(ArrayList fuelOptions)
    {
        // One list serves all LookupOption Types, so it must hold the options for the Type set in
        // the arguments; every item is cast to LookupOption.
        this.fuelOptions = fuelOptions;
    }
}
