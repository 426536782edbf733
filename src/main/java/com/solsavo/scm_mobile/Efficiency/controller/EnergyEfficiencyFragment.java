/*
 * Builds the efficiency module's intro screen. It inflates a layout of option cards, most of them
 * paired with a separator line, and shows or hides each card and line from feature flags read
 * through the database helper. It fills some labels with account-specific text and forwards taps
 * to the host as a numeric option code. onAttach must run before any tap, because every click
 * handler calls the listener it stores. onCreateView reads the restricted-mode preference first,
 * then binds views, applies the flags and wires clicks. Last, applyRestrictedVisibility hides the
 * goal, applications and assistance entries in restricted mode, whatever their flags say.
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
import com.solsavo.scm_mobile.utilities.Constants;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

public class EnergyEfficiencyFragment extends Fragment {
    /**
     * Supplies both the feature flags and the translated label text; it stays null until
     * onCreateView runs.
     */
    ScmDBHelper dbHelper = null;
    GlobalAccess globalAccess;
    PreferenceHelper sessionHelper;
    String accountNumber;
    TextView programsView, programsDetailsView, editModeView, moduleNameView;
    TextView rebatesView, rebatesDetailsView;
    TextView educationalTipsView, educationalTipsDetailsView, myAppView, myAppDescView;
    TextView savingTipsView, savingTipsDetailsView;
    TextView goalRankView, goalRankDetailsView;
    private View educationalTipsLine, myAppLine, goalLine, lowIncomeLine;
    private View rebatesLine, programsLine, savingTipsLine;
    RelativeLayout programsCard, rebatesCard, educationalTipsCard, savingTipsCard, goalCard, demandResponseCard, lowIncomeCard;
    LinearLayout myAppLayout;

    /**
     * The host context implements this to receive one code per tapped entry: 0 rebates, 1
     * programs, 2 saving tips, 3 educational tips, 4 my applications, 5 goal and rank, 6 energy
     * assistance, 8 demand response. No handler in this fragment sends 7.
     */
    public interface OnEfficiencyItemSelectedListener {
        void onOptionSelected(int position);
    }


    OnEfficiencyItemSelectedListener listener;
    /**
     * Handler for the my-applications layout, kept in a field and attached in onCreateView. It
     * sends code 4, and any exception from the listener is printed and swallowed.
     */
    private View.OnClickListener myAppClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                listener.onOptionSelected(4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    
    /**
     * Set only by loadFlags from preferences. It stays false when the preference is absent or
     * cannot be read.
     */
    private boolean isRestricted = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement the listener interface. Otherwise the cast fails and a
        // ClassCastException with a message naming the context is rethrown, which aborts the
        // attach.
        try {
            listener = (OnEfficiencyItemSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_energy_efficiency_intro_screen, container, false);

        // All setup shares one try block. If any step throws, the remaining steps here are skipped
        // and the error is only printed, so views not reached keep their layout defaults and
        // fields not yet bound stay null.
        try {
            // Runs first so isRestricted is already known when the demand-response branch below is
            // chosen.
            loadFlags();
            sessionHelper = PreferenceHelper.getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            accountNumber = sessionHelper.getString(Constants.PreferenceKeys.accountNumberKey());

            globalAccess = ((GlobalAccess) w().getApplicationContext());
            globalAccess.translateViews((ViewGroup) rootView);
            programsCard = (RelativeLayout) rootView.findViewById(R.id.cv_programs);
            rebatesCard = (RelativeLayout) rootView.findViewById(R.id.cv_rebates);
            educationalTipsCard = (RelativeLayout) rootView.findViewById(R.id.cv_educational_tips);
            savingTipsCard = (RelativeLayout) rootView.findViewById(R.id.cv_saving_tips);
            goalCard = (RelativeLayout) rootView.findViewById(R.id.cv_goal);
            lowIncomeCard = (RelativeLayout) rootView.findViewById(R.id.cv_lowincome);

            demandResponseCard = (RelativeLayout) rootView.findViewById(R.id.cv_demandRespose);
            myAppLayout = (LinearLayout) rootView.findViewById(R.id.lay_my_app);
            // These two views are looked up through w() rather than in the inflated rootView.
            editModeView = (TextView) w().findViewById(R.id.tv_editmode);
            moduleNameView = (TextView) w().findViewById(R.id.tv_modulename);
            educationalTipsView = (TextView) rootView.findViewById(R.id.tv_educational_tips);
            educationalTipsDetailsView = (TextView) rootView.findViewById(R.id.tv_educational_tips_details);
            savingTipsView = (TextView) rootView.findViewById(R.id.tv_saving_tips);
            savingTipsDetailsView = (TextView) rootView.findViewById(R.id.tv_saving_tips_details);
            programsView = (TextView) rootView.findViewById(R.id.tv_programs);
            programsDetailsView = (TextView) rootView.findViewById(R.id.tv_programs_details);
            rebatesView = (TextView) rootView.findViewById(R.id.tv_rebates);
            rebatesDetailsView = (TextView) rootView.findViewById(R.id.tv_rebates_details);
            myAppView = (TextView) rootView.findViewById(R.id.tv_my_app);
            goalRankView = (TextView) rootView.findViewById(R.id.tv_goal_rank);
            goalRankDetailsView = (TextView) rootView.findViewById(R.id.tv_goal_rank_details);
            myAppDescView = (TextView) rootView.findViewById(R.id.txtMyAppDes);


            // Must run before the flag checks, because each check also sets the visibility of a
            // separator line.
            bindLines(rootView);

            // The module title is resolved per account from the anchor label key.
            moduleNameView.setText(dbHelper.getLabelText(c(R.string.Efficiency_dashboard_anchor), accountNumber));
            editModeView.setVisibility(View.GONE);

            // Each flag drives a card and its separator together. For example, a false
            // Efficiency.SavingTips flag sets both the saving-tips card and its line to GONE, so
            // no stray divider remains.
            if (dbHelper.getFlag("Efficiency.SavingTips")) {
                savingTipsCard.setVisibility(View.VISIBLE);
                savingTipsLine.setVisibility(View.VISIBLE);
            } else {
                savingTipsCard.setVisibility(View.GONE);
                savingTipsLine.setVisibility(View.GONE);
            }
            if (dbHelper.getFlag("Efficiency.EducationTips")) {
                educationalTipsCard.setVisibility(View.VISIBLE);
                educationalTipsLine.setVisibility(View.VISIBLE);
            } else {
                educationalTipsCard.setVisibility(View.GONE);
                educationalTipsLine.setVisibility(View.GONE);
            }
            if (dbHelper.getFlag("Efficiency.Rebate")) {
                rebatesCard.setVisibility(View.VISIBLE);
                rebatesLine.setVisibility(View.VISIBLE);
            } else {
                rebatesCard.setVisibility(View.GONE);
                rebatesLine.setVisibility(View.GONE);
            }
            // In restricted mode only the DemandResponse flag decides the card. Otherwise the card
            // also needs the view permission from GlobalAccess, so a true flag without that access
            // still hides it.
            if (isRestricted) {
                if (dbHelper.getFlag("DemandResponse")) {
                    demandResponseCard.setVisibility(View.VISIBLE);
                    rebatesLine.setVisibility(View.VISIBLE);
                } else {
                    demandResponseCard.setVisibility(View.GONE);
                    educationalTipsLine.setVisibility(View.GONE);
                }
            } else {
                // Outside restricted mode the view permission is required as well
                if (dbHelper.getFlag("DemandResponse")
                        && GlobalAccess.getInstance().hasAccess("Efficiency.DemandResponse.View")) {
                    demandResponseCard.setVisibility(View.VISIBLE);
                } else {
                    demandResponseCard.setVisibility(View.GONE);
                }
            }
            if (dbHelper.getFlag("Efficiency.Programs")) {
                programsCard.setVisibility(View.VISIBLE);
                programsLine.setVisibility(View.VISIBLE);
            } else {
                programsCard.setVisibility(View.GONE);
                programsLine.setVisibility(View.GONE);
            }

            // Either flag is enough to show the card. For example, Goal false and Rank true makes
            // it visible and loads both of its labels. The labels are filled only on this visible
            // path.
            if (dbHelper.getFlag("Efficiency.Goal") || dbHelper.getFlag("Efficiency.Rank")) {
                goalCard.setVisibility(View.VISIBLE);
                goalLine.setVisibility(View.VISIBLE);
                goalRankView.setText(dbHelper.getText("ML_EFFICIENCY_Lbl_Goal_Rank", accountNumber));
                goalRankDetailsView.setText(dbHelper.getLabelText(c(R.string.Efficiency_rank_goal), accountNumber));
            } else {
                goalCard.setVisibility(View.GONE);
                goalLine.setVisibility(View.GONE);
            }

            // The application labels are fetched only when the feature is on, so a hidden layout
            // keeps its layout text.
            if (dbHelper.getFlag("Efficiency.MyApplications")) {
                myAppView.setText(dbHelper.getLabelText(c(R.string.Efficiency_enrollment_status), accountNumber));
                myAppDescView.setText(dbHelper.getLabelText(c(R.string.Efficiency_enrolled_status_description), accountNumber));
                myAppLayout.setVisibility(View.VISIBLE);
                myAppLine.setVisibility(View.VISIBLE);
            } else {
                myAppLayout.setVisibility(View.GONE);
                myAppLine.setVisibility(View.GONE);
            }

            // Energy assistance follows the same card-and-line rule. In restricted mode,
            // applyRestrictedVisibility later hides both anyway.
            if (dbHelper.getFlag("Efficiency.EnergyAssistance")) {
                lowIncomeCard.setVisibility(View.VISIBLE);
                lowIncomeLine.setVisibility(View.VISIBLE);
            } else {
                lowIncomeCard.setVisibility(View.GONE);
                lowIncomeLine.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Click wiring has its own try, so it is attempted even if setup above failed. Inside this
        // block, a null card stops the wiring of every card after it.
        try {
            programsCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        // The keyboard is hidden before the host switches screens. A failure in
                        // either call is printed and the tap is dropped.
                        listener.onOptionSelected(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            rebatesCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        listener.onOptionSelected(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            savingTipsCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        listener.onOptionSelected(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            educationalTipsCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        listener.onOptionSelected(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Reuses the shared field handler instead of an inline listener. It sends code 4
            // without hiding the keyboard.
            myAppLayout.setOnClickListener(myAppClickListener);
            goalCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideKeyboard();
                        listener.onOptionSelected(5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            lowIncomeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Sends code 6 directly, with no keyboard hiding.
                        listener.onOptionSelected(6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wired outside both try blocks, so an exception here escapes onCreateView.
        demandResponseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.onOptionSelected(8);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs last so that restricted mode overrides any visibility the flags set above.
        applyRestrictedVisibility();

        return rootView;
    }

    /**
     * Hides the soft keyboard using the window token of the decor view. A flags value of 0
     * requests no special hide behaviour.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) w()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(w().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Reads the restricted-mode boolean with a default of false. If reading throws, the error is
     * printed and isRestricted keeps its previous value.
     */
    private void loadFlags() {
        try {
            isRestricted = q().getBoolean(Constants.PreferenceKeys.restrictedModeKey(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ever hides views. When isRestricted is false, the flag-based visibility set in
     * onCreateView is left untouched.
     */
    private void applyRestrictedVisibility() {
        if (isRestricted) {
            goalCard.setVisibility(View.GONE);
            myAppLayout.setVisibility(View.GONE);
            lowIncomeCard.setVisibility(View.GONE);
            goalLine.setVisibility(View.GONE);
            myAppLine.setVisibility(View.GONE);
            lowIncomeLine.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the separator views by id so the flag checks can toggle them with their cards. It also
     * assigns demandResponseCard from the same id onCreateView uses, so that field holds the same
     * view.
     */
    private void bindLines(View rootView) {
        rebatesLine = rootView.findViewById(R.id.cv_rebatesLine);
        programsLine = rootView.findViewById(R.id.cv_programsline);
        savingTipsLine = rootView.findViewById(R.id.cv_saving_tipsline);
        educationalTipsLine = rootView.findViewById(R.id.cv_educational_tipsline);
        myAppLine = rootView.findViewById(R.id.lay_my_appline);
        goalLine = rootView.findViewById(R.id.cv_goalline);
        lowIncomeLine = rootView.findViewById(R.id.cv_lowincomeline);
        demandResponseCard = (RelativeLayout) rootView.findViewById(R.id.cv_demandRespose);
    }
}
