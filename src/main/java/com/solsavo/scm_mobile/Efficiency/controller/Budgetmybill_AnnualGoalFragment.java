/*
 * Shows the user's yearly savings goal. onCreateView wires the views, reads the language and
 * request keys from preferences, shows progress and asks the presenter for "GetMyYearlyGoal". The
 * callback parses the JSON reply into the static goalItems list and the goalData summary, sums the
 * item savings, fills in the totals and a percent line, and binds AnnualGoalAdapter to the list.
 * When the reply has no items, it shows "not applicable" texts and a no-tip dialog instead. Goal
 * layout clicks, row clicks and the dialog's OK button go to the host activity through
 * OnGoalActionListener, which onAttach casts from the activity.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.host.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Efficiency.model.presenter.EfficiencyPresenter;
import com.solsavo.scm_mobile.Efficiency.model.service.EfficiencyRankService;
import com.solsavo.scm_mobile.HtmlTextViewHelper.HtmlTextView;
import com.solsavo.scm_mobile.parser.YearlyGoalParser;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.dataset.GoalItem;
import com.solsavo.scm_mobile.dataset.GoalSummary;
import com.solsavo.scm_mobile.utilities.common.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class Budgetmybill_AnnualGoalFragment extends Fragment {
   ListView goalListView;
   TextView moduleNameView;
   ScmDBHelper dbHelper = null;
   GoalSummary goalData = new GoalSummary();
   GoalItem currentItem = new GoalItem();
   /**
    * Static, so it is shared by every instance. Each goal response replaces it with the parser's
    * list, and each new adapter is built over the list current at that moment.
    */
   public static ArrayList<GoalItem> goalItems = new ArrayList<>();
   /**
    * Sum of the parsed item savings. It is reset to 0 before every recompute in the callback.
    */
   double totalSaving = 0.0D;
   /**
    * Parsed from the summary's saving amount. It stays 0 when that amount is empty.
    */
   double savingGoal = 0.0D;
   /**
    * Host activity, set in onAttach. The goal layout, the rows and the no-tip dialog all call into
    * it.
    */
   Budgetmybill_AnnualGoalFragment.OnGoalActionListener listener;
   PreferenceHelper userPrefs;
   GlobalAccess globalAccess;
   /**
    * Comma-separated segment label read in onCreateView; its second and third parts become the
    * annual and rank captions.
    */
   String segmentTitle = "";
   String segmentFirst = "";
   String segmentSecond = "";
   String segmentThird = "";
   TextView percentSavedView;
   TextView currentMonthlySavingView;
   TextView annualView;
   TextView rankView;
   TextView editModeView;
   LinearLayout goalLayout;
   TextView totalSavingView;
   TextView noTipView;
   /**
    * Language key for every dbHelper.getText call, read from preferences in onCreateView.
    */
   String languageCode;
   public Budgetmybill_AnnualGoalFragment.AnnualGoalAdapter adapter;
   EfficiencyPresenter presenter;
   /**
    * Receives the presenter's results for this fragment; every branch runs the UI updates directly
    * on the views set up in onCreateView.
    */
   private ServiceCallback callback = new ServiceCallback() {
      @Override
      public void onSuccess(ServiceResponse response, String methodName) throws JSONException {
         // Only a successful response with a method name reaches parsing. A successful response
         // for any method other than "GetMyYearlyGoal" is ignored and leaves progress showing.
         if (response != null && methodName != null && response.isSuccess()) {
            if (methodName.equals("GetMyYearlyGoal")) {
               try {
                  String responseJson = (String)response.getData();
                  YearlyGoalParser parser = new YearlyGoalParser();
                  parser.parse(responseJson);
                  // Replaces the static list, so other instances see the new items too.
                  Budgetmybill_AnnualGoalFragment.goalItems = parser.getGoalItems();
                  Budgetmybill_AnnualGoalFragment.this.goalData = parser.getGoalSummary();
                  // Progress is hidden before the views are filled. If a later step throws, the
                  // catch hides it again.
                  ProgressDialogManager.hide();
                  Budgetmybill_AnnualGoalFragment.this.totalSaving = 0.0D;
                  Budgetmybill_AnnualGoalFragment.this.savingGoal = 0.0D;
                  // An empty saving amount leaves the goal at 0. A non-numeric one throws
                  // NumberFormatException, which the catch below reports.
                  if (!Budgetmybill_AnnualGoalFragment.this.goalData.getSavingAmount().equalsIgnoreCase("")) {
                     Budgetmybill_AnnualGoalFragment.this.savingGoal = Double.parseDouble(Budgetmybill_AnnualGoalFragment.this.goalData.getSavingAmount());
                  }

                  DecimalFormat df;
                  // With items, the totals and percent are shown; with none, the not-applicable
                  // texts and the no-tip dialog are shown.
                  if (Budgetmybill_AnnualGoalFragment.goalItems.size() > 0) {
                     for(int i = 0; i < Budgetmybill_AnnualGoalFragment.goalItems.size(); ++i) {
                        // Items with an empty saving are skipped. A non-numeric one throws into
                        // the catch, leaving the views as they were before this response.
                        if (!Budgetmybill_AnnualGoalFragment.goalItems.get(i).getSaving().equalsIgnoreCase("")) {
                           Budgetmybill_AnnualGoalFragment.this.totalSaving += Double.parseDouble(Budgetmybill_AnnualGoalFragment.goalItems.get(i).getSaving());
                        }
                     }

                     // Two decimals with at least one integer digit, so 1234.5 prints "1234.50"
                     // and 0.5 prints "0.50".
                     df = new DecimalFormat("#0.00");
                     Budgetmybill_AnnualGoalFragment.this.totalSavingView.setText(DialogUtils.getCurrencySymbol() + df.format(Budgetmybill_AnnualGoalFragment.this.totalSaving));
                     // A fresh adapter is built on every response, over the static list just
                     // parsed.
                     Budgetmybill_AnnualGoalFragment.this.adapter = Budgetmybill_AnnualGoalFragment.this.new AnnualGoalAdapter(Budgetmybill_AnnualGoalFragment.this.getActivity(), Budgetmybill_AnnualGoalFragment.goalItems);
                     Budgetmybill_AnnualGoalFragment.this.goalListView.setAdapter(Budgetmybill_AnnualGoalFragment.this.adapter);
                     Budgetmybill_AnnualGoalFragment.this.goalListView.invalidate();
                     Budgetmybill_AnnualGoalFragment.this.currentMonthlySavingView.setText(DialogUtils.getCurrencySymbol() + df.format(Budgetmybill_AnnualGoalFragment.this.savingGoal));
                     // Shows the not-applicable text when the goal is negative or the total saving
                     // is not above 0. This also keeps the division below from running with a zero
                     // total.
                     if (!(Budgetmybill_AnnualGoalFragment.this.savingGoal >= 0.0D && Budgetmybill_AnnualGoalFragment.this.totalSaving > 0.0D)) {
                        Budgetmybill_AnnualGoalFragment.this.percentSavedView.setText(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_BILLING_Label_You_have_reached", Budgetmybill_AnnualGoalFragment.this.languageCode) + " " + Budgetmybill_AnnualGoalFragment.this.dbHelper.getText(Budgetmybill_AnnualGoalFragment.this.getString(R.string.Efficiency_not_applicable), Budgetmybill_AnnualGoalFragment.this.languageCode) + " " + Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_BudgetBill_Lbl_Goal", Budgetmybill_AnnualGoalFragment.this.languageCode));
                     } else {
                        // Share of the total saving reached, in percent
                        double val_per = Budgetmybill_AnnualGoalFragment.this.savingGoal / Budgetmybill_AnnualGoalFragment.this.totalSaving * 100.0D;
                        df = new DecimalFormat("#0.00");
                        // A zero goal gives 0 and falls to the not-applicable text. Otherwise,
                        // with a goal of 50 and a total of 200, 50 / 200 * 100 = 25, which shows
                        // "25.00% ".
                        if (val_per > 0.0D) {
                           Budgetmybill_AnnualGoalFragment.this.percentSavedView.setText(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_BILLING_Label_You_have_reached", Budgetmybill_AnnualGoalFragment.this.languageCode) + " " + df.format(val_per) + "% " + Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_BudgetBill_Lbl_Goal", Budgetmybill_AnnualGoalFragment.this.languageCode));
                        } else {
                           Budgetmybill_AnnualGoalFragment.this.percentSavedView.setText(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_BILLING_Label_You_have_reached", Budgetmybill_AnnualGoalFragment.this.languageCode) + " " + Budgetmybill_AnnualGoalFragment.this.dbHelper.getText(Budgetmybill_AnnualGoalFragment.this.getString(R.string.Efficiency_not_applicable), Budgetmybill_AnnualGoalFragment.this.languageCode) + " " + Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_BudgetBill_Lbl_Goal", Budgetmybill_AnnualGoalFragment.this.languageCode));
                        }
                     }
                  } else {
                     df = new DecimalFormat("#0.00");
                     // 0 is View.VISIBLE; the view was set to View.GONE (8) in onCreateView.
                     Budgetmybill_AnnualGoalFragment.this.noTipView.setVisibility(0);
                     Budgetmybill_AnnualGoalFragment.this.totalSavingView.setText(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText(Budgetmybill_AnnualGoalFragment.this.getString(R.string.Efficiency_not_applicable), Budgetmybill_AnnualGoalFragment.this.languageCode));
                     Budgetmybill_AnnualGoalFragment.this.currentMonthlySavingView.setText(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText(Budgetmybill_AnnualGoalFragment.this.getString(R.string.Efficiency_not_applicable), Budgetmybill_AnnualGoalFragment.this.languageCode));
                     Budgetmybill_AnnualGoalFragment.this.percentSavedView.setText(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_BILLING_Label_You_have_reached", Budgetmybill_AnnualGoalFragment.this.languageCode) + " " + Budgetmybill_AnnualGoalFragment.this.dbHelper.getText(Budgetmybill_AnnualGoalFragment.this.getString(R.string.Efficiency_not_applicable), Budgetmybill_AnnualGoalFragment.this.languageCode) + " " + Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_BudgetBill_Lbl_Goal", Budgetmybill_AnnualGoalFragment.this.languageCode));
                     // The adapter is still bound over the empty list, so the list shows no rows.
                     Budgetmybill_AnnualGoalFragment.this.adapter = Budgetmybill_AnnualGoalFragment.this.new AnnualGoalAdapter(Budgetmybill_AnnualGoalFragment.this.getActivity(), Budgetmybill_AnnualGoalFragment.goalItems);
                     Budgetmybill_AnnualGoalFragment.this.goalListView.setAdapter(Budgetmybill_AnnualGoalFragment.this.adapter);
                     Budgetmybill_AnnualGoalFragment.this.goalListView.invalidate();
                     // The dialog can't be cancelled by back or an outside tap. OK reports -1 to
                     // the host, while Cancel only dismisses it.
                     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Budgetmybill_AnnualGoalFragment.this.getActivity());
                     alertDialogBuilder.setTitle(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText(Budgetmybill_AnnualGoalFragment.this.getString(R.string.Common_Message), Budgetmybill_AnnualGoalFragment.this.languageCode));
                     alertDialogBuilder.setMessage(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_Efficiency_NoSavingTip", Budgetmybill_AnnualGoalFragment.this.languageCode)).setCancelable(false).setPositiveButton(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText(Budgetmybill_AnnualGoalFragment.this.getString(R.string.Common_OK), Budgetmybill_AnnualGoalFragment.this.languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                           Budgetmybill_AnnualGoalFragment.this.listener.onDialogResult(-1);
                        }
                     });
                     alertDialogBuilder.setNegativeButton(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText(Budgetmybill_AnnualGoalFragment.this.getString(R.string.Common_Cancel), Budgetmybill_AnnualGoalFragment.this.languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                           dialog.dismiss();
                        }
                     });
                     alertDialogBuilder.show();
                  }

                  // Reformats the start date from "MM/dd/yyyy hh:mm:ss aa" to "MMM, yyyy",
                  // dropping the day and time, and parses it back into a Calendar. A date not in
                  // that pattern throws into the catch after the views are already filled.
                  if (!Budgetmybill_AnnualGoalFragment.this.goalData.getStartDate().equalsIgnoreCase("")) {
                     String sinceDate = DialogUtils.convertDateFormat(Budgetmybill_AnnualGoalFragment.this.goalData.getStartDate(), "MM/dd/yyyy hh:mm:ss aa", "MMM, yyyy");
                     Calendar cal = Calendar.getInstance();
                     cal.setTime((new SimpleDateFormat("MMM, yyyy")).parse(sinceDate));
                     // Field 2 is Calendar.MONTH and field 1 is Calendar.YEAR: the date moves back
                     // one month, then forward one year.
                     cal.add(2, -1);
                     cal.add(1, 1);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
                  // Data that is not a string or that the parser rejects throws before progress
                  // is hidden above.
                  ProgressDialogManager.hide();
                  DialogUtils.showAlert(Budgetmybill_AnnualGoalFragment.this.getActivity(), Budgetmybill_AnnualGoalFragment.this.dbHelper.getText(Budgetmybill_AnnualGoalFragment.this.getString(R.string.Common_Service_Unavailable), Budgetmybill_AnnualGoalFragment.this.languageCode));
               }
            }
         } else {
            // Reached for a null response, a failed one or a null method name. Only a non-null
            // response gets an alert, showing its own error message.
            ProgressDialogManager.hide();
            if (response != null)
                DialogUtils.showAlert(Budgetmybill_AnnualGoalFragment.this.getActivity(), response.getErrorMessage());
         }
      }

      @Override
      public void onError(String errorMsg, String methodName, int code) {
         ProgressDialogManager.hide();
         // errorMsg must be non-null because equalsIgnoreCase is called on it. The host-handled
         // case requires the activity to implement NavigationHost.
         if (errorMsg.equalsIgnoreCase(AppConstants.HOST_HANDLED_ERROR)) {
            ((NavigationHost)Budgetmybill_AnnualGoalFragment.this.getActivity()).handleHostError((Context)Budgetmybill_AnnualGoalFragment.this.getActivity());
         } else {
            DialogUtils.showAlert(Budgetmybill_AnnualGoalFragment.this.getActivity(), errorMsg);
         }

      }

      @Override
      public void onJsonError(JSONException error, String methodName) {
         // JSON errors only hide progress; no message is shown.
         ProgressDialogManager.hide();
      }

      @Override
      public void onFailure(String error, String methodName) {
         // Failures also only hide progress, with no alert.
         ProgressDialogManager.hide();
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_budgetmybill_annual, container, false);

      // Any exception in this setup stops the rest of it, including the request, and is only
      // printed.
      try {
         // The presenter is given this fragment's callback, so its results arrive in onSuccess,
         // onError, onJsonError or onFailure above.
         this.presenter = new EfficiencyPresenter(new EfficiencyRankService(), this.callback);
         this.globalAccess = (GlobalAccess)this.getActivity().getApplicationContext();
         this.userPrefs = PreferenceHelper.getInstance(this.getActivity());
         this.dbHelper = ScmDBHelper.getInstance(this.getActivity());
         this.languageCode = this.userPrefs.getValue(AppUtils2.getLanguageCodeKey());
         this.annualView = (TextView)rootView.findViewById(R.id.tv_annual);
         this.rankView = (TextView)rootView.findViewById(R.id.tv_rank);
         this.noTipView = (TextView)rootView.findViewById(R.id.tv_notip);
         this.segmentTitle = this.dbHelper.getText("ML_Budget_My_SegCntrl_Title", this.languageCode);
         // Indices 0 to 2 are read, so the label needs at least three comma-separated parts. For
         // example, "A,B,C" captions annualView "B" and rankView "C". Fewer parts throw and skip
         // the rest of the setup.
         if (!this.segmentTitle.equalsIgnoreCase("") && this.segmentTitle.contains(",")) {
            String[] segments = this.segmentTitle.split(",");
            this.segmentFirst = segments[0];
            this.segmentSecond = segments[1];
            this.segmentThird = segments[2];
            this.annualView.setText(this.segmentSecond);
            this.rankView.setText(this.segmentThird);
         }

         this.goalListView = (ListView)rootView.findViewById(R.id.lv_annuallydetail);
         this.goalLayout = (LinearLayout)rootView.findViewById(R.id.ll_goal);
         // These two views are looked up in the activity's layout, not in rootView, so the host
         // must contain them.
         this.moduleNameView = (TextView)this.getActivity().findViewById(R.id.tv_modulename);
         this.editModeView = (TextView)this.getActivity().findViewById(R.id.tv_editmode);
         this.totalSavingView = (TextView)rootView.findViewById(R.id.tv_totalsavinggoalvalue);
         this.percentSavedView = (TextView)rootView.findViewById(R.id.tv_percentsave);
         this.currentMonthlySavingView = (TextView)rootView.findViewById(R.id.tv_currentmonthlysavingvalue);
         this.moduleNameView.setText(this.dbHelper.getText(this.getString(R.string.Efficiency_annual_title), this.languageCode));
         this.editModeView.setText("");
         // When the "Efficiency.Goal" flag is set, this title replaces the annual title set just
         // above.
         if (this.dbHelper.getFlag("Efficiency.Goal")) {
            this.moduleNameView.setText(this.dbHelper.getText("ML_EFFICIENCY_Lbl_Goal_Rank", this.languageCode));
         }

         // 8 is View.GONE; the view becomes visible only when a response has no items.
         this.noTipView.setVisibility(8);
         String action = this.userPrefs.getValue(AppUtils2.getRequestKey());
         // Progress is shown before the request. The callback hides it on the goal response and on
         // errors and failures.
         ProgressDialogManager.show(this.getActivity());
         String screenName = this.userPrefs.getValue(AppUtils2.getRequestUserKey());
         // The request carries the action and screen name stored in preferences under the request
         // keys.
         this.presenter.getMyYearlyGoal("GetMyYearlyGoal", action, screenName);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Runs even if the setup above threw. If goalLayout was never found, the resulting exception
      // is caught here.
      try {
         this.goalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Budgetmybill_AnnualGoalFragment.this.listener.onGoalLayoutClick();
            }
         });
         // Applies the app font to the whole inflated view tree.
         this.globalAccess.applyFont(rootView);
      } catch (Exception e) {
         e.printStackTrace();
      }

      ((TextView)rootView.findViewById(R.id.tv_currentmonthlysaving)).setText(this.dbHelper.getText("ML_Budget_My_Lbl_Current_Monthly_Saving", this.languageCode));
      return rootView;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);

      try {
         // The host activity must implement OnGoalActionListener; otherwise attaching fails with a
         // ClassCastException.
         this.listener = (Budgetmybill_AnnualGoalFragment.OnGoalActionListener)activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
      }
   }

   /**
    * onItemClick receives a row position, onGoalLayoutClick fires from the goal layout, and
    * onDialogResult receives -1 from the no-tip dialog's OK button.
    */
   public interface OnGoalActionListener {
      void onItemClick(int position);

      void onGoalLayoutClick();

      void onDialogResult(int result);
   }

   /**
    * Binds each GoalItem to a recycled row that shows the title, the added date, views, likes, an
    * HTML description and an image.
    */
   public class AnnualGoalAdapter extends BaseAdapter {
      private ArrayList<GoalItem> items;
      private Context context;
      int rowIndex = 0;

      public AnnualGoalAdapter(Context context, ArrayList<GoalItem> items) {
         this.context = context;
         this.items = items;
      }

      @Override
      public int getCount() {
         // A null or empty list counts as 0 rows.
         return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
      }

      @Override
      public Object getItem(int i) {
         return this.getGoalItem(i);
      }

      @Override
      public long getItemId(int i) {
         return (long)i;
      }

      public GoalItem getGoalItem(int i) {
         // There is no bounds check; positions come from the ListView within getCount().
         return this.items.get(i);
      }

      @Override
      public View getView(final int position, View convertView, ViewGroup parent) {
         View row = convertView;
         Budgetmybill_AnnualGoalFragment.AnnualGoalAdapter.RebateViewHolder holder = null;
         // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, set again each time a row is bound.
         Budgetmybill_AnnualGoalFragment.this.getActivity().getWindow().setSoftInputMode(3);
         // Inflates a row and fills its holder only when there is no recycled view. The fixed
         // labels are set once here, not on every bind.
         if (row == null) {
            LayoutInflater mInflater = (LayoutInflater)Budgetmybill_AnnualGoalFragment.this.getActivity().getSystemService("layout_inflater");
            row = mInflater.inflate(R.layout.listview_energyefficiency_rebates_program, (ViewGroup)null);
            holder = new RebateViewHolder();
            holder.icon = (ImageView)row.findViewById(R.id.iv_eficon);
            holder.rebateDetails = (TextView)row.findViewById(R.id.tv_rebates_details);
            holder.addedDetails = (TextView)row.findViewById(R.id.tv_added_details);
            holder.viewedDetails = (TextView)row.findViewById(R.id.tv_viewed_details);
            holder.likeDetails = (TextView)row.findViewById(R.id.tv_like_details);
            holder.incentiveRateDetails = (HtmlTextView)row.findViewById(R.id.tv_incentiverate_details);
            holder.addedLabel = (TextView)row.findViewById(R.id.tv_added);
            holder.viewedLabel = (TextView)row.findViewById(R.id.tv_viewed);
            holder.likeLabel = (TextView)row.findViewById(R.id.tv_like);
            holder.addedLabel.setText(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_ENERGY_EFFICIENCY_Lbl_Added", Budgetmybill_AnnualGoalFragment.this.languageCode) + " ");
            holder.viewedLabel.setText(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_Budget_My_Lbl_Viewed", Budgetmybill_AnnualGoalFragment.this.languageCode) + " ");
            holder.likeLabel.setText(Budgetmybill_AnnualGoalFragment.this.dbHelper.getText("ML_Budget_My_Lbl_Likes", Budgetmybill_AnnualGoalFragment.this.languageCode) + " ");
            row.setTag(holder);
         } else {
            // A recycled row carries the holder stored in its tag when it was first inflated.
            holder = (Budgetmybill_AnnualGoalFragment.AnnualGoalAdapter.RebateViewHolder)convertView.getTag();
         }

         try {
            // Writes the fragment-level currentItem, so that field holds the last row bound.
            Budgetmybill_AnnualGoalFragment.this.currentItem = this.getGoalItem(position);
            if (Budgetmybill_AnnualGoalFragment.this.currentItem != null) {
               holder.rebateDetails.setText(Budgetmybill_AnnualGoalFragment.this.currentItem.getTitle());
               holder.addedDetails.setText(Budgetmybill_AnnualGoalFragment.this.currentItem.getAddedDate() + ", ");
               holder.likeDetails.setText(Budgetmybill_AnnualGoalFragment.this.currentItem.getLikes() + " ");
               holder.viewedDetails.setText(Budgetmybill_AnnualGoalFragment.this.currentItem.getViews() + ", ");
               holder.incentiveRateDetails.setHtml(Budgetmybill_AnnualGoalFragment.this.currentItem.getDescription(), new HtmlTextView.HtmlTextViewListener());
               // A null image URL throws here, and the catch skips the image and leaves the icon
               // as it was.
               AppLogger.debug("Budgetmybill_AnnualGoalFragment", "Image URL" + Budgetmybill_AnnualGoalFragment.this.currentItem.getImageUrl().toString().trim());
               // An empty URL shows the no_image placeholder. Otherwise the URL is built for the
               // "Efficiency" module and loaded into the icon.
               if (!Budgetmybill_AnnualGoalFragment.this.currentItem.getImageUrl().toString().equalsIgnoreCase("")) {
                  String urlImage = DialogUtils.buildImageUrl(Budgetmybill_AnnualGoalFragment.this.currentItem.getImageUrl().toString().trim(), "Efficiency");
                  AppUtils2.loadImage(Budgetmybill_AnnualGoalFragment.this.getActivity(), urlImage, null, holder.icon);
               } else {
                  holder.icon.setImageResource(R.drawable.no_image);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         // A new listener is set on every bind and captures this bind's position, so a recycled
         // row reports its current position.
         row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Budgetmybill_AnnualGoalFragment.this.listener.onItemClick(position);
            }
         });
         return row;
      }

      /**
       * Caches the row's child views so binding avoids repeated findViewById calls.
       */
      public class RebateViewHolder {
         public TextView rebateDetails;
         public ImageView icon;
         public TextView addedDetails;
         public TextView viewedDetails;
         public TextView likeDetails;
         public HtmlTextView incentiveRateDetails;
         public TextView addedLabel;
         public TextView viewedLabel;
         public TextView likeLabel;

         public RebateViewHolder() {
         }
      }
   }
}
