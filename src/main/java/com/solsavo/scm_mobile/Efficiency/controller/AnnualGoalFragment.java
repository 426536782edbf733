/*
 * Shows the user's annual saving goal: the total of the goal items' saving amounts, the current
 * saving, the share of the goal reached, and the list of goal items. When the view is created it
 * loads localized labels from ScmDBHelper, shows a loading indicator and sends a "GetMyYearlyGoal"
 * request with the stored account number and user id. The response arrives in responseListener,
 * which parses it, fills the summary views and gives the items to GoalAdapter. Taps on the goal
 * area, taps on list rows and the no-tip dialog's OK button go to the host activity, which
 * onAttach requires to implement GoalActionListener.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;

import api.response.ServiceResponse;
import app.base.BaseActivity;
import app.efficiency2.EfficiencyService;
import app.model.EfficiencyItem;
import app.model.GoalSummary;
import app.utils.AppUtils;
import app.utils.DebugLog;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.GoalResponseParser;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import model.EfficiencyModel;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class AnnualGoalFragment extends Fragment {

    ListView detailList;
    public GoalAdapter goalAdapter;
    /**
     * The list is static, so every instance of this fragment shares it, and each successful
     * response replaces it with the parser's list.
     */
    public static ArrayList<EfficiencyItem> savingGoalItems = new ArrayList<>();
    EfficiencyService goalRequester;
    GlobalAccess globalAccess;
    SharedprefStorage prefStorage;
    TextView moduleNameView;
    TextView editModeView;
    TextView rankView, titleView;
    TextView percentView, noTipView;
    TextView totalSavingView;
    ScmDBHelper dbHelper = null;
    /**
     * Starts as an empty summary and is replaced by the parser's summary on each successful
     * "GetMyYearlyGoal" response.
     */
    GoalSummary goalSummary = new GoalSummary();
    TextView currentSavingView;
    /**
     * Overwritten by the adapter each time a row is bound, so it holds the last row drawn, not a
     * row the user picked.
     */
    EfficiencyItem selectedItem = new EfficiencyItem();
    /**
     * Both totals are reset to zero before each response is processed, so repeated responses do
     * not add onto earlier sums.
     */
    double totalSaving = 0.00;
    double currentSaving = 0.00;
    GoalActionListener actionListener;
    /**
     * Filled from one comma-separated localized string in onCreateView.
     */
    String segmentTitles = "", firstSegmentTitle = "", secondSegmentTitle = "", thirdSegmentTitle = "";
    /**
     * Language code read from preferences and passed to every dbHelper.getText lookup.
     */
    String prefValue;
    LinearLayout goalLayout;

    // Callbacks the host activity implements to receive events
    // from this fragment
    public interface GoalActionListener {
        /**
         * Fired when the goal layout is tapped.
         */
        public void onGoalClicked();

        /**
         * Receives the adapter position of the tapped row.
         */
        public void onItemSelected(int position);

        /**
         * Called with -1 from the OK button of the dialog shown when no goal items come back.
         */
        public void onDialogAction(int position);

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Verify that the host activity
        // implements the callback interface
        try {
            // Keep the host as listener so we can send events to it
            actionListener = (GoalActionListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't
            // implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_budgetmybill_annual, container, false);

        try {

            // The service reports back to the responseListener field, which is already set by its
            // initializer when this method runs.
            goalRequester = new EfficiencyService(new EfficiencyModel(), this.responseListener);

            globalAccess = ((GlobalAccess) getActivity().getApplicationContext());
            prefStorage = SharedprefStorage.getInstance(getActivity());
            this.dbHelper = ScmDBHelper.getInstance(getActivity());

            prefValue = prefStorage.getValue(AppConfig.utils.getLanguageCodeKey());
            titleView = (TextView) rootView.findViewById(R.id.tv_annual);
            rankView = (TextView) rootView.findViewById(R.id.tv_rank);
            noTipView = (TextView) rootView.findViewById(R.id.tv_notip);

            // The segment control title holds comma-separated titles
            segmentTitles = dbHelper.getText("ML_Budget_My_SegCntrl_Title", prefValue);

            // Only a non-empty string that contains a comma is split. Otherwise the title and rank
            // views keep their layout text.
            if (!segmentTitles.equalsIgnoreCase("")) {
                if (segmentTitles.contains(",")) {
                    String[] segmentTitleArray = segmentTitles.split(",");

                    // Titles are taken by position: the second goes to the title view and the
                    // third to the rank view.
                    firstSegmentTitle = segmentTitleArray[0];
                    secondSegmentTitle = segmentTitleArray[1];
                    thirdSegmentTitle = segmentTitleArray[2];

                    titleView.setText(secondSegmentTitle);
                    rankView.setText(thirdSegmentTitle);
                }
            }


            detailList = (ListView) rootView.findViewById(R.id.lv_annuallydetail);

            goalLayout = (LinearLayout) rootView.findViewById(R.id.ll_goal);

            // These two views are found through getActivity() and not through rootView.
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);

            totalSavingView = (TextView) rootView.findViewById(R.id.tv_totalsavinggoalvalue);
            percentView = (TextView) rootView.findViewById(R.id.tv_percentsave);
            currentSavingView = (TextView) rootView.findViewById(R.id.tv_currentmonthlysavingvalue);

            moduleNameView.setText(this.dbHelper.getText(getString(R.string.Efficiency_annual_title), prefValue));
            editModeView.setText("");

            // When the "Efficiency.Goal" flag is set, the goal-rank label replaces the annual
            // title just set.
            if (dbHelper.getFlag("Efficiency.Goal")) {
                moduleNameView.setText(dbHelper.getText("ML_EFFICIENCY_Lbl_Goal_Rank", prefValue));
            }


            // The no-tip message stays hidden until a response arrives with no goal items.
            noTipView.setVisibility(View.GONE);

            String accountNumber = prefStorage.getValue(AppConfig.utils.getAccountNumberKey());

            // The indicator is dismissed inside responseListener, once the response has been
            // handled or has failed.
            ProgressDialogManager.showLoading(getActivity());

            goalRequester.getMyYearlyGoal("GetMyYearlyGoal", accountNumber, prefStorage.getValue(AppConfig.utils.getUserIdKey()));


        } catch (Exception e) {

            // Any exception above skips the rest of this setup, including the request if it had
            // not yet been sent.
            e.printStackTrace();
        }


        try {

            goalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    actionListener.onGoalClicked();

                }
            });

            // Runs after all view texts above are set, over the whole inflated tree.
            globalAccess.translateViews(rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This label is set outside both try blocks, so it is applied even when the setup above
        // failed.
        TextView currentMonthlySavingLblView = (TextView) rootView.findViewById(R.id.tv_currentmonthlysaving);
        currentMonthlySavingLblView.setText(dbHelper.getText("ML_Budget_My_Lbl_Current_Monthly_Saving", prefValue));

        return rootView;
    }


    private ResponseListener responseListener = new ResponseListener() {


        @Override
        public void onSuccess(ServiceResponse response, String tag) {
            // A null response, a null tag or a response that did not succeed goes to the error
            // branch at the end.
            if (response != null && tag != null && response.isSucceeded()) {

                // Only this tag is handled. A successful response with any other tag changes
                // nothing and leaves the loading indicator showing.
                if (tag.equals("GetMyYearlyGoal")) {

                    try {

                        // The response data is cast to String. Data of another type throws into
                        // the catch below.
                        String responseString = (String) response.getData();
                        GoalResponseParser goalParser = new GoalResponseParser();
                        goalParser.parse(responseString);
                        savingGoalItems = goalParser.getGoalItems();
                        goalSummary = goalParser.getGoalSummary();
                        ProgressDialogManager.dismissLoading();

                        totalSaving = 0.0;
                        currentSaving = 0.0;

                        // An empty current saving leaves currentSaving at 0.
                        if (!goalSummary.getCurrentSaving().equalsIgnoreCase("")) {

                            currentSaving = Double.parseDouble(goalSummary.getCurrentSaving());

                        }

                        if (savingGoalItems.size() > 0) {

                            // Empty amounts are skipped. For example, amounts "120.5", "" and
                            // "79.5" give a total of 200.0.
                            for (int index = 0; index < savingGoalItems.size(); index++) {

                                if (!((EfficiencyItem) (savingGoalItems.get(index))).getSavingAmount().equalsIgnoreCase("")) {

                                    totalSaving = totalSaving + Double.parseDouble(((EfficiencyItem) (savingGoalItems.get(index))).getSavingAmount());

                                }

                            }


                            // Always prints two decimals and at least one integer digit, so 200.0
                            // shows as "200.00" and 0.5 as "0.50".
                            NumberFormat formatter = new DecimalFormat("#0.00");


                            totalSavingView.setText(AppUtils.getCurrencySymbol() + "" + formatter.format(totalSaving));

                            goalAdapter = new GoalAdapter(getActivity(), savingGoalItems);
                            detailList.setAdapter(goalAdapter);
                            detailList.invalidate();

                            currentSavingView.setText(AppUtils.getCurrencySymbol() + "" + formatter.format(currentSaving));

                            // A percentage is shown only when it can be computed and is above
                            // zero. A zero total, a negative current saving or a zero current
                            // saving all show the not-applicable text.
                            if (currentSaving >= 0 && totalSaving > 0) {

                                // For example, a current saving of 25 against a total of 200 gives
                                // 12.5, shown as "12.50%".
                                double amountPercent = (currentSaving / totalSaving) * 100;
                                NumberFormat f = new DecimalFormat("#0.00");
                                if (amountPercent > 0) {

                                    percentView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", prefValue) + " " + f.format(amountPercent) + "% " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", prefValue));

                                } else {
                                    percentView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", prefValue) + " " + dbHelper.getText(getString(R.string.Efficiency_not_applicable), prefValue) + " " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", prefValue));

                                }

                            } else {
                                percentView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", prefValue) + " " + dbHelper.getText(getString(R.string.Efficiency_not_applicable), prefValue) + " " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", prefValue));

                            }

                        } else {

                            // Branch for an empty item list. Every summary view shows the
                            // not-applicable text, and the empty list is still set on the adapter
                            // so no earlier rows remain.
                            DecimalFormat formatter = new DecimalFormat("#0.00");

                            noTipView.setVisibility(View.VISIBLE);

                            totalSavingView.setText(dbHelper.getText(getString(R.string.Efficiency_not_applicable), prefValue));

                            currentSavingView.setText(dbHelper.getText(getString(R.string.Efficiency_not_applicable), prefValue));

                            percentView.setText(dbHelper.getText("ML_BILLING_Label_You_have_reached", prefValue) + " " + dbHelper.getText(getString(R.string.Efficiency_not_applicable), prefValue) + " " + dbHelper.getText("ML_BudgetBill_Lbl_Goal", prefValue));

                            goalAdapter = new GoalAdapter(getActivity(), savingGoalItems);
                            detailList.setAdapter(goalAdapter);
                            detailList.invalidate();

                            // The dialog cannot be cancelled by tapping outside it. OK hands -1 to
                            // the host, and Cancel only closes the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(dbHelper.getText(getString(R.string.Common_Message), prefValue));
                            builder.setMessage(dbHelper.getText("ML_Efficiency_NoSavingTip", prefValue))
                                    .setCancelable(false)
                                    .setPositiveButton(dbHelper.getText(getString(R.string.Common_OK), prefValue), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {

                                            actionListener.onDialogAction(-1);
                                        }
                                    });
                            builder.setNegativeButton(dbHelper.getText(getString(R.string.Common_Cancel), prefValue), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                    dialog.dismiss();
                                }
                            });
                            builder.show();

                        }


                        // The goal date is read as "MM/dd/yyyy hh:mm:ss aa" and reduced to month
                        // and year.
                        if (!goalSummary.getGoalDate().equalsIgnoreCase("")) {

                            String lastDate = AppUtils.convertDateFormat(goalSummary.getGoalDate(), "MM/dd/yyyy hh:mm:ss aa", "MMM, yyyy");

                            Calendar nextDate = Calendar.getInstance();
                            // Parsing "MMM, yyyy" back gives the first day of that month.
                            Date date = new SimpleDateFormat("MMM, yyyy").parse(lastDate);
                            nextDate.setTime(date);
                            // Going back one month and then forward one year makes month M of year
                            // Y into month M-1 of year Y+1. A January goal date gives December of
                            // the same year Y, because the first step goes back into year Y-1.
                            nextDate.add(Calendar.MONTH, -1);
                            nextDate.add(Calendar.YEAR, +1);

                        }

                    } catch (Exception e) {
                        // Reached by any exception in the handling above. The loading indicator is
                        // dismissed here again, because an exception thrown before the parse
                        // finishes skips the dismissal above.
                        e.printStackTrace();
                        // Data that is not a string or that the parser rejects throws before the
                        // loading above is dismissed.
                        ProgressDialogManager.dismissLoading();
                        AppUtils.showErrorDialog(getActivity(), dbHelper.getText(getString(R.string.Common_Service_Unavailable), prefValue));
                    }


                }

            } else {

                // A null response only dismisses the indicator. A response that is not null but
                // failed also shows its own error message.
                ProgressDialogManager.dismissLoading();
                if (response != null)
                    AppUtils.showErrorDialog(getActivity(), response.getErrorMessage());

            }
        }

        @Override
        public void onError(String errormessage, String tag, int errorCode) {
            ProgressDialogManager.dismissLoading();
            // The error text is compared case-insensitively with the no-network constant. That
            // case needs the host to be a BaseActivity, since the cast would fail otherwise.
            if (errormessage.equalsIgnoreCase(ApiConstants.NO_NETWORK_ERROR)) {
                ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
            } else {
                AppUtils.showErrorDialog(getActivity(), errormessage);
            }
        }

        @Override
        public void onRequestFailure(String message, String tag) {
            // Request and JSON failures only hide the indicator and show no message.
            ProgressDialogManager.dismissLoading();
        }

        @Override
        public void onFailure(JSONException e, String tag) {
            ProgressDialogManager.dismissLoading();
        }
    };


    /**
     * Binds each EfficiencyItem to one row: title, added, viewed and like counts, an HTML
     * incentive rate and an icon.
     */
    public class GoalAdapter extends BaseAdapter {

        private Context context;
        /**
         * Typed as a raw list, so getItem casts each element to EfficiencyItem.
         */
        private ArrayList items = new ArrayList();
        int index = 0;


        public GoalAdapter(Context context, ArrayList data) {

            this.context = context;
            // Keeps the caller's list object itself, so the adapter and the shared savingGoalItems
            // field point to the same list.
            items = data;

        }


        @Override
        public EfficiencyItem getItem(int position) {
            return (EfficiencyItem) items.get(position);
        }


        @Override
        public int getCount() {
            // A null or empty list yields zero rows.
            if (items != null && items.size() > 0)
                return items.size();
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they are not stable across data changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Runs on every row bind and keeps the soft keyboard hidden while the list is shown.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


            GoalViewHolder holder;
            // A row view is inflated only when none is recycled. Its holder is stored as the
            // view's tag and read back on later binds.
            if (convertView == null) {
                holder = new GoalViewHolder();
                LayoutInflater mInflater = (LayoutInflater)
                        getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.listview_energyefficiency_rebates_program, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_eficon);
                holder.detailsView = (TextView) convertView.findViewById(R.id.tv_rebates_details);
                holder.addedDetailsView = (TextView) convertView.findViewById(R.id.tv_added_details);
                holder.viewedDetailsView = (TextView) convertView.findViewById(R.id.tv_viewed_details);
                holder.likeDetailsView = (TextView) convertView.findViewById(R.id.tv_like_details);
                holder.incentiveRateView = (HtmlTextView) convertView.findViewById(R.id.tv_incentiverate_details);
                holder.addedView = (TextView) convertView.findViewById(R.id.tv_added);
                holder.viewedView = (TextView) convertView.findViewById(R.id.tv_viewed);
                holder.likeView = (TextView) convertView.findViewById(R.id.tv_like);

                // The static labels are set once at inflation, since they are the same on every
                // row. Recycled rows keep them.
                holder.addedView.setText(dbHelper.getText("ML_ENERGY_EFFICIENCY_Lbl_Added", prefValue) + " ");
                holder.viewedView.setText(dbHelper.getText("ML_Budget_My_Lbl_Viewed", prefValue) + " ");
                holder.likeView.setText(dbHelper.getText("ML_Budget_My_Lbl_Likes", prefValue) + " ");



                convertView.setTag(holder);
            } else {
                holder = (GoalViewHolder) convertView.getTag();

            }

            try {

                // Every bind also overwrites the fragment's selectedItem field.
                selectedItem = getItem(position);

                if (selectedItem != null) {

                    holder.detailsView.setText(selectedItem.getTitle());
                    holder.addedDetailsView.setText(selectedItem.getAddedCount() + ", ");
                    holder.likeDetailsView.setText(selectedItem.getLikeCount() + " ");
                    holder.viewedDetailsView.setText(selectedItem.getViewedCount() + ", ");
                    holder.incentiveRateView.setHtmlText(selectedItem.getIncentiveRate(), new HtmlTextView.NullImageGetter());
                    DebugLog.logError("Budgetmybill_AnnualGoalFragment", "Image URL" + selectedItem.getImageUrl().toString().trim());
                    // An empty image URL shows the placeholder. Otherwise the full URL is built
                    // for the "Efficiency" module and loaded into the icon view.
                    if (!selectedItem.getImageUrl().toString().equalsIgnoreCase(""))
                        AppConfig.utils.loadImage(getActivity(), AppUtils.buildImageUrl(selectedItem.getImageUrl().toString().trim(), "Efficiency"), null, holder.iconView);
                    else
                        holder.iconView.setImageResource(R.drawable.no_image);

                }


            } catch (Exception e) {
                // An exception while binding leaves any views not yet set showing the values from
                // the row this view last displayed.
                e.printStackTrace();
            }


            // A new listener is set on every bind, so a recycled view reports its current position
            // and not the one it was first made for.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    actionListener.onItemSelected(position);

                }
            });


            return convertView;
        }


        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        public class GoalViewHolder {
            public ImageView iconView;
            public TextView detailsView, addedDetailsView, viewedDetailsView, likeDetailsView, addedView, viewedView, likeView;
            public HtmlTextView incentiveRateView;
        }

    }

}
