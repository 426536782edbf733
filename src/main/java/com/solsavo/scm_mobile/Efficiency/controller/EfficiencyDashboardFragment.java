/*
 * Builds the efficiency dashboard: it inflates a view binding, looks up the tile and divider
 * views, and sets each tile's visibility from feature flags held by the database helper. It then
 * wires each tile click to the host activity's navigate method with a fixed numeric code. The host
 * activity must implement NavigationListener, which onAttach checks before any view exists. A
 * boolean argument, hideSections, changes how the demand response tile is decided. As the final
 * step of onCreateView, it also forces the goal, my-applications and low-income tiles off. Labels
 * are localized text fetched by key for the stored account number.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.binding.EfficiencyDashboardBinding;

public class EfficiencyDashboardFragment extends Fragment {
    private EfficiencyDashboardBinding binding;

	/**
	 * The host activity, cast in onAttach. Every tile click ends in a call to its navigate method.
	 */
	NavigationListener listener;
    /**
     * Supplies both the feature flags (getFlag) and the localized labels (getText). It is set in
     * onCreateView before any flag is read.
     */
    ScmDBHelper dbHelper = null;
    GlobalAccess global;
    SharedprefStorage sharedPrefs;
    /**
     * Read from shared preferences in onCreateView and passed to every getText call, so the labels
     * are resolved per account.
     */
    String accountNumber;

    RelativeLayout programsLayout, rebatesLayout,
            educationalTipsLayout, savingTipsLayout,demandResponseLayout, goalLayout,lowIncomeLayout;
    LinearLayout myAppLayout;

    TextView programsTitle, rebatesTitle,educationalTipsTitle,educationalTipsDetails,
            savingTipsTitle,savingTipsDetails,programsDetails, rebatesDetails,
                            myAppTitle,myAppDescription,goalRankTitle,goalRankDetails;

    TextView editModeText, moduleNameText;

	private View  programsLine, savingTipsLine, educationalTipsLine, myAppLine, goalLine, lowIncomeLine,sectionLine;

	/**
	 * Stays false unless the arguments bundle says otherwise. It is read by the demand response
	 * branch in onCreateView and by hideRestrictedSections.
	 */
	private boolean hideSections = false;

	/**
	 * Implemented by the host activity. The codes sent are 0 rebates, 1 programs, 2 saving tips, 3
	 * educational tips, 4 my applications, 5 goal, 6 low income and 8 demand response.
	 */
	public interface NavigationListener {
		void navigate(int dashBoardType);
	}
	/**
	 * If the fragment was created without an arguments bundle, getArguments returns null and the
	 * call throws. The catch then leaves hideSections at false.
	 */
	private void loadArguments() {
		try {
			hideSections = getArguments().getBoolean(AppConfig.utils.getHideSectionsKey(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs the inflated root, so it runs after the tiles are looked up in onCreateView.
	 */
	private void bindLineViews(View view) {
        this.programsLine = view.findViewById(R.id.cv_programsline);
        // The rebates tile's divider, shown and hidden with it.
        this.sectionLine = view.findViewById(R.id.cv_rebatesLine);
        this.savingTipsLine = view.findViewById(R.id.cv_saving_tipsline);
        this.educationalTipsLine = view.findViewById(R.id.cv_educational_tipsline);
		this.myAppLine = view.findViewById(R.id.lay_my_appline);
		this.goalLine = view.findViewById(R.id.cv_goalline);
		this.lowIncomeLine = view.findViewById(R.id.cv_lowincomeline);
        // Fetches the demand response tile by the same id used in onCreateView, so the field ends
        // up holding the same view either way.
        this.demandResponseLayout = (RelativeLayout) view.findViewById(R.id.cv_demandRespose);
	}

	/**
	 * Runs after all flag checks in onCreateView, so when hideSections is true these tiles and dividers end
	 * up GONE even if their flags are on. It must stay last to keep that override.
	 */
	private void hideRestrictedSections() {
		if (hideSections) {
			goalLayout.setVisibility(View.GONE);
            myAppLayout.setVisibility(View.GONE);
            lowIncomeLayout.setVisibility(View.GONE);
            goalLine.setVisibility(View.GONE);
            myAppLine.setVisibility(View.GONE);
            lowIncomeLine.setVisibility(View.GONE);
		}
	}
    /**
     * Uses the decor view's window token, so the soft keyboard closes whichever view in the
     * activity window has focus. It needs the fragment to be attached, since getActivity is
     * dereferenced directly.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity()
                .getWindow().getDecorView().getWindowToken(), 0);
    }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Fails with a ClassCastException if the host does not implement NavigationListener. The
		// exception is rethrown with the context's text, so the fragment cannot attach without a
		// listener.
		try {
			listener = (NavigationListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        binding = EfficiencyDashboardBinding.inflate(inflater, container, false);
        LinearLayout rootView =  binding.getRoot();
        /** Capture our View elements */
		try {
			// Runs first so that hideSections is known before the demand response branch below
			// reads it.
			loadArguments();
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
			dbHelper = ScmDBHelper.getInstance(getActivity());
			accountNumber = sharedPrefs.getString(AppConfig.utils.getAccountNumberKey());
			global = (GlobalAccess) getActivity().getApplicationContext();
            // Translates the whole inflated tree before the individual views are fetched and given
            // their own texts.
            global.translateViews(rootView);
			programsLayout = (RelativeLayout) rootView.findViewById(R.id.cv_programs);
			rebatesLayout = (RelativeLayout) rootView.findViewById(R.id.cv_rebates);
			educationalTipsLayout = (RelativeLayout) rootView.findViewById(R.id.cv_educational_tips);
			savingTipsLayout = (RelativeLayout) rootView.findViewById(R.id.cv_saving_tips);
            goalLayout = (RelativeLayout) rootView.findViewById(R.id.cv_goal);
            lowIncomeLayout = (RelativeLayout) rootView.findViewById(R.id.cv_lowincome);
			demandResponseLayout = (RelativeLayout) rootView.findViewById(R.id.cv_demandRespose);
			myAppLayout = (LinearLayout) rootView.findViewById(R.id.lay_my_app);
			// These two are looked up through getActivity(), not rootView, so they must exist outside this
			// fragment's own layout.
			editModeText = (TextView) getActivity().findViewById(R.id.tv_editmode);
			moduleNameText = (TextView) getActivity().findViewById(R.id.tv_modulename);
			educationalTipsTitle = (TextView) rootView.findViewById(R.id.tv_educational_tips);
			educationalTipsDetails = (TextView) rootView.findViewById(R.id.tv_educational_tips_details);
			savingTipsTitle = (TextView) rootView.findViewById(R.id.tv_saving_tips);
			savingTipsDetails = (TextView) rootView.findViewById(R.id.tv_saving_tips_details);
			programsTitle = (TextView) rootView.findViewById(R.id.tv_programs);
			programsDetails = (TextView) rootView.findViewById(R.id.tv_programs_details);
			rebatesTitle = (TextView) rootView.findViewById(R.id.tv_rebates);
			rebatesDetails = (TextView) rootView.findViewById(R.id.tv_rebates_details);
            myAppTitle = (TextView) rootView.findViewById(R.id.tv_my_app);
            goalRankTitle = (TextView) rootView.findViewById(R.id.tv_goal_rank);
            goalRankDetails = (TextView) rootView.findViewById(R.id.tv_goal_rank_details);
            myAppDescription = (TextView) rootView.findViewById(R.id.txtMyAppDes);
			bindLineViews(rootView);

			moduleNameText.setText(dbHelper.getText(getString(R.string.Efficiency_dashboard_anchor), accountNumber));
			// The edit mode label belongs to the activity layout and is hidden while this
			// dashboard is shown.
			editModeText.setVisibility(View.GONE);

			// Each single-flag tile follows the same pattern: flag on shows the tile and its
			// divider, flag off sets both to GONE so no empty gap or stray divider remains.
			if(dbHelper.getFlag("Efficiency.SavingTips")){
				savingTipsLayout.setVisibility(View.VISIBLE);
                savingTipsLine.setVisibility(View.VISIBLE);
			}
			else{
				savingTipsLayout.setVisibility(View.GONE);
                savingTipsLine.setVisibility(View.GONE);
			}
			if(dbHelper.getFlag("Efficiency.EducationTips")){
				educationalTipsLayout.setVisibility(View.VISIBLE);
                educationalTipsLine.setVisibility(View.VISIBLE);
			}
			else{
				educationalTipsLayout.setVisibility(View.GONE);
                educationalTipsLine.setVisibility(View.GONE);
			}

			// The rebates tile's divider is held in sectionLine, not in a rebates-named field.
			if(dbHelper.getFlag("Efficiency.Rebate")){
				rebatesLayout.setVisibility(View.VISIBLE);
                sectionLine.setVisibility(View.VISIBLE);
			}
			else{
				rebatesLayout.setVisibility(View.GONE);
                sectionLine.setVisibility(View.GONE);
			}

            // With hideSections on, the DemandResponse flag alone decides. On, it also shows the
            // rebates divider; off, it hides the educational tips divider. With hideSections off,
            // the tile also needs the Efficiency.DemandResponse.View access right, and no divider
            // is touched. For example, hideSections off, flag on and no access gives GONE.
            if(hideSections){
                if(dbHelper.getFlag("DemandResponse")){
                    demandResponseLayout.setVisibility(View.VISIBLE);
                    sectionLine.setVisibility(View.VISIBLE);
                }
                else {
                    demandResponseLayout.setVisibility(View.GONE);
                    educationalTipsLine.setVisibility(View.GONE);
                }

            } else {
                if(dbHelper.getFlag("DemandResponse") && GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.View")){
                    demandResponseLayout.setVisibility(View.VISIBLE);
                }else {
                    demandResponseLayout.setVisibility(View.GONE);
                }
            }
			if(dbHelper.getFlag("Efficiency.Programs")){
				programsLayout.setVisibility(View.VISIBLE);
                programsLine.setVisibility(View.VISIBLE);
			}
			else{
				programsLayout.setVisibility(View.GONE);
                programsLine.setVisibility(View.GONE);
			}
            // Either flag is enough. For example, Goal off and Rank on still shows the tile, and
            // its texts are set only in that case.
            if(dbHelper.getFlag("Efficiency.Goal") || dbHelper.getFlag("Efficiency.Rank")){
                goalLayout.setVisibility(View.VISIBLE);
                goalLine.setVisibility(View.VISIBLE);
				goalRankTitle.setText(dbHelper.getText("ML_EFFICIENCY_Lbl_Goal_Rank",accountNumber));
                goalRankDetails.setText(dbHelper.getText(getString(R.string.Efficiency_rank_goal), accountNumber));
            }
            else{
                goalLayout.setVisibility(View.GONE);
                goalLine.setVisibility(View.GONE);
            }

            // The title and description are filled only when the tile will be shown.
            if(dbHelper.getFlag("Efficiency.MyApplications")){
                myAppTitle.setText(dbHelper.getText(getString(R.string.Efficiency_enrollment_status), accountNumber));
                myAppDescription.setText(dbHelper.getText(getString(R.string.Efficiency_enrolled_status_description), accountNumber));
                myAppLayout.setVisibility(View.VISIBLE);
                myAppLine.setVisibility(View.VISIBLE);
			}
			else{
                myAppLayout.setVisibility(View.GONE);
                myAppLine.setVisibility(View.GONE);
			}

            if(dbHelper.getFlag("Efficiency.EnergyAssistance")){
                lowIncomeLayout.setVisibility(View.VISIBLE);
                lowIncomeLine.setVisibility(View.VISIBLE);
            }
            else{
                lowIncomeLayout.setVisibility(View.GONE);
                lowIncomeLine.setVisibility(View.GONE);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

        // A separate try block, so the listeners are still attached when the setup above failed
        // partway, as long as the tile fields were found.
        try {
            programsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Closes the soft keyboard before handing control to the activity, so it
                        // is not left open over the next screen.
                        hideKeyboard();
                        listener.navigate(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            rebatesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        listener.navigate(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            savingTipsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        listener.navigate(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            educationalTipsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        listener.navigate(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            myAppLayout.setOnClickListener(myAppClickListener);
            goalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        listener.navigate(5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Unlike the tiles above, this handler navigates without calling hideKeyboard.
            lowIncomeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        listener.navigate(6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Registered outside both try blocks, so it depends on demandResponseLayout having been
		// found during setup.
		demandResponseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					listener.navigate(8);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		// Called last, so its GONE settings overwrite whatever the flag checks above chose for
		// these tiles.
		hideRestrictedSections();

		return rootView;
	}

    /**
     * A field initializer, created with the fragment instance. It is attached to the
     * my-applications tile in onCreateView and sends code 4 without dismissing the keyboard.
     */
    private View.OnClickListener myAppClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                listener.navigate(4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference releases the inflated views. Any later use of binding needs a
        // fresh inflate in onCreateView.
        binding = null;
    }
}
