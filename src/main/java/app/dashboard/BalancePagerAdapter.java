/*
 * Shows one swipeable dashboard page per bill summary in items, each with a usage arc, the amount
 * due or current balance, the due or reload date and the monthly average and yearly highest usage.
 * The constructor loads the database helper, account key and labels first, because every page
 * holder reads them when it is built. instantiateItem inflates a page, builds its PageViewHolder,
 * binds the shared DashboardData summary and the page's BillSummary, and stores the holder in
 * viewHolders so refreshPage can later re-run showArc for that position. The label and balance-row
 * fields at adapter level are reassigned by each new holder, so they always point into the most
 * recently created page.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.base.BaseActivity;
import app.binding.DashboardMyAccountPagerItemBinding;
import data.BillSummary;
import data.DashboardData;
import app.utils.AppUtils;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.SCMButtonAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.dashboard.controller.ActModernDashboard;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.UsageValueFormatter;
import com.solsavo.scm_mobile.utilities.customviews.ArcProgress;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BalancePagerAdapter extends PagerAdapter {

    /**
     * Used to inflate pages, look up string resources and start activities; it is also cast to
     * ActModernDashboard or BaseActivity when the screen is told about clicks or missing data.
     */
    private Context context = null;
    //Access this call back to let container know of usage type selection
    private UsageTabsFragment.UsageClickListener callback;

    private LayoutInflater inflater = null;
    /**
     * Each element is cast to BillSummary; its size sets both the page count and the length of
     * viewHolders.
     */
    private ArrayList items = null;
    private ArrayList extraItems = null;
    /**
     * Shared by every page; when it is null, bindItem shows the no-data text instead of the page
     * content.
     */
    private DashboardData summary = null;
    /**
     * Reassigned on every instantiateItem, so it only holds the binding of the last inflated page.
     */
    private DashboardMyAccountPagerItemBinding binding;
    /**
     * Filled by loadLabels from the database text table for the stored account key.
     */
    private String monthlyUsageLabel, monthlyAverageLabel, highestYearLabel, noDuesLabel;
    /**
     * Replaced by the first word of the due date label text; it keeps "Due" if that lookup throws.
     */
    private String dueLabel = "Due";
    private final String unitLabel = ThemeUtils.getDateFormatPattern();
    /**
     * Output pattern that bindItem reformats due dates into.
     */
    private final String dateFormat = AppUtils.getDateFormat();
    private ScmDBHelper dbHelper;
    private String storedAccountKey;
    /**
     * These rows and the label views below are shared by all pages: each PageViewHolder
     * constructor overwrites them, so visibility and text changes in bindItem land on the newest
     * page.
     */
    private LinearLayout currentBalanceLayout, currentBalanceUpdatedLayout;
    TextView lastRechargeCreditLabel, lastRechargeDateLabel, currentBalanceLabel,currentBalanceUpdatedLabel;

    /**
     * Non-static inner class, so its constructor reads the adapter's context, dbHelper and
     * storedAccountKey, which loadLabels must have set first.
     */
    public class PageViewHolder {
        private RelativeLayout container = null;
        private TextView amountText,
                dueDateText,
                currentBalanceText,
                updatedOnText,
                connectText;

        private SCMButtonAwesome connectButton;

        private TextView centerText, decimalText, soFarText, datePeriodText,
                unitText;

        private TextView monthlyAverageAmountText, monthlyAverageText,
                yearlyHighestAmountText, yearlyHighestText;
        private  RelativeLayout dataContainer;
        private  TextView noDataText;
        private ArcProgress arcProgress;

        /**
         * Finds the page views, forces both current-balance rows visible (bindItem may hide them
         * again for bill option "0"), sets the recharge and balance label texts, wires the connect
         * button and starts the arc resize.
         */
        PageViewHolder(View v) {
            amountText = v.findViewById(R.id.txtAmount);
            dueDateText = v.findViewById(R.id.txtDueDate);

            //current balance
            currentBalanceText = v.findViewById(R.id.tv_Current_Balance);
            updatedOnText = v.findViewById(R.id.tv_Current_BalanceUpdatedOn);
            connectText = v.findViewById(R.id.tv_Connect);
            connectButton = v.findViewById(R.id.iv_CurrentBalance);

            //labels
            lastRechargeCreditLabel = v.findViewById(R.id.lbl_Last_Recharge_Credit);
            lastRechargeDateLabel = v.findViewById(R.id.lbl_Last_Recharge_Date);
            currentBalanceLabel = v.findViewById(R.id.lbl_Current_Balance);
            currentBalanceUpdatedLabel = v.findViewById(R.id.lbl_Current_BalanceUpdatedOn);

            //layout
            currentBalanceLayout = v.findViewById(R.id.ll_Current_Balance);
            // Reset to visible because an earlier page's bindItem may have hidden the shared row.
            currentBalanceLayout.setVisibility(View.VISIBLE);
            currentBalanceUpdatedLayout=v.findViewById(R.id.ll_Current_BalanceUpdatedOn);
            currentBalanceUpdatedLayout.setVisibility(View.VISIBLE);

            centerText = v.findViewById(R.id.txtCenterText);
            decimalText = v.findViewById(R.id.txtDecimalValue);
            soFarText = v.findViewById(R.id.txtSoFarThisMonth);
            datePeriodText = v.findViewById(R.id.txtDatePeriod);

            monthlyAverageAmountText = v.findViewById(R.id.txtMonthlyAverageAmount);
            monthlyAverageText = v.findViewById(R.id.txtMonthlyAverage);
            yearlyHighestAmountText = v.findViewById(R.id.txtYearlyHighestAmountValue);
            yearlyHighestText = v.findViewById(R.id.txtYearlyHighestAmount);

            arcProgress = v.findViewById(R.id.arc_progress);

            container = v.findViewById(R.id.rlAmountDueDate);
            unitText = v.findViewById(R.id.txtUnitValue);

            noDataText=v.findViewById(R.id.tv_nodatafound);
            dataContainer=v.findViewById(R.id.rl_modernDashBoardData);

            // Defaults to the recharge and reload-date labels; bindItem swaps in the total bill
            // and due date labels when the bill option is "0".
            lastRechargeCreditLabel.setText(dbHelper.getText(context.getResources().getString(R.string.BILLING_Lbl_LineItem09),storedAccountKey));
            lastRechargeDateLabel.setText(dbHelper.getText(context.getResources().getString(R.string.Last_Reload_Date),storedAccountKey));
            currentBalanceLabel.setText(dbHelper.getText(context.getResources().getString(R.string.Current_Balance),storedAccountKey));
            currentBalanceUpdatedLabel.setText(dbHelper.getText(context.getResources().getString(R.string.Current_Balance_UpdatedOn),storedAccountKey));

            connectButton.setOnClickListener(view -> onConnectClick(view));
            resizeArc();
        }

        /**
         * Acts only when the context is an ActModernDashboard and does nothing for any other host;
         * any exception from the callback is printed and swallowed.
         */
        private void onConnectClick(View view) {
            try {
                if (context instanceof ActModernDashboard)
                {
                    ((ActModernDashboard) context).onCurrentBalanceClicked();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }



        /**
         * Keeps the arc hidden until after layout. The posted runnable runs once measured sizes
         * exist and makes the arc square at the smaller side, e.g. 300 wide by 200 high becomes
         * 200 by 200, then shows it.
         */
        private void resizeArc() {
            arcProgress.setVisibility(View.INVISIBLE);
            arcProgress.post(new Runnable() {
                @Override
                public void run() {
                    int smaller = Math.min(
                            arcProgress.getMeasuredHeight(),
                            arcProgress.getMeasuredWidth());
                    ViewGroup.LayoutParams params = arcProgress.getLayoutParams();
                    params.width = smaller;
                    params.height = smaller;
                    arcProgress.setLayoutParams(params);
                    arcProgress.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Indexed by page position and filled in instantiateItem; an entry stays null until its page
     * has been instantiated.
     */
    private PageViewHolder[] viewHolders = null;

    /**
     * items must not be null, because the holder array is sized from it here; loadLabels runs
     * before any page is built.
     */
    public BalancePagerAdapter(Context c, ArrayList items, DashboardData data, ArrayList extra, UsageTabsFragment.UsageClickListener callback) {
        this.context = c;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.extraItems = extra;
        this.summary = data;
        viewHolders = new PageViewHolder[items.size()];
        loadLabels(context);

    }

    /**
     * Center text size in sp for a three-character value; setCenterText scales from it.
     */
    private float baseTextSize = 40;

    /**
     * Returns a list holding the parsed color int, an empty list when the color code is null, or
     * -1 when parsing throws (for example on an unrecognised color string).
     */
    private ArrayList parseColors(BillSummary summary) {
        ArrayList al = new ArrayList();
        try {

            if (summary.getColorCode() != null)

            {
                al.add(Color.parseColor(summary.getColorCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            al.add(-1);
        }
        return al;
    }

    /**
     * Keeps the part after the first dot: "12.5" gives ".5" and "1.2.3" gives ".2". A value with
     * no dot, or a null value, throws inside the try and leaves ".00".
     */
    private String formatDecimal(BillSummary usage) {
        String decimal = ".00";
        try {
            String[] val = usage.getUsageValue().split("\\.");
            decimal = "." + val[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decimal;
    }

    /**
     * Maps the usage type string to a configured unit, with power as the fallback for any other
     * type; a null type throws NullPointerException from the string switch.
     */
    private String usageUnit(BillSummary usage) {
        String unit = "";
        switch (usage.getUsageType()) {
            case "PowerUsage":
                    unit = AppConfig.utils.getPowerUnit();
                break;
            case "GasUsage":
                    unit = AppConfig.utils.getGasUnit();
                break;
            case "WaterUsage":
                    unit = AppConfig.utils.getWaterUnit();
                break;
            default:
                    unit = AppConfig.utils.getPowerUnit();
                break;
        }
        return unit;
    }

    /**
     * Formats to two decimals with at least one integer digit, e.g. "5" becomes "5.00" and "0.5"
     * becomes "0.50"; null or non-numeric input is caught and yields "00.00".
     */
    private String formatAmount(String amount) {
        String amountStr = "00.00";
        try {
            DecimalFormat df = new DecimalFormat("#0.00");
            amountStr = df.format(Double.parseDouble(String.valueOf(amount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amountStr;
    }

    /**
     * Load labels from the database
     */
    private void loadLabels(Context context) {
        // The helper and account key must be set before any text lookup here or in PageViewHolder.
        dbHelper = ScmDBHelper.getInstance(context);
        storedAccountKey = SharedprefStorage.getInstance(context).getValue(AppConfig.utils.getAccountKey());
        monthlyUsageLabel = dbHelper.getText(context.getResources().getString(R.string.ML_Usage_So_Far_Month),storedAccountKey);
        monthlyAverageLabel = dbHelper.getText(context.getResources().getString(R.string.dashboard_monthly_average),storedAccountKey);
        highestYearLabel = dbHelper.getText(context.getResources().getString(R.string.dashboard_HighestThisYear),storedAccountKey);
        noDuesLabel = dbHelper.getText(context.getResources().getString(R.string.Billing_No_Dues),storedAccountKey);

        try {
            String ddLabel;
            ddLabel=dbHelper.getText(context.getResources().getString(R.string.Billing_DueDate),storedAccountKey);
            // Keeps only the first word, e.g. a label "Due Date" leaves "Due"; a null label throws
            // and the default stays.
            String[] parts = ddLabel.split(" ");
            dueLabel = parts[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline, it shows the no-internet dialog and does not navigate; the context must be a
     * BaseActivity for that cast to succeed.
     */
    private void openBilling() {
        if (!AppUtils.isNetworkConnected(context)) {
            ((BaseActivity)context).postNoInternetDialog(context);
            return;
        }
        Intent scrIntent = new Intent(context, Billing_Screen.class);
        this.context.startActivity(scrIntent);
    }

    /**
     * Sets the arc's center text, shrinking it for longer values
     */
    private void setCenterText(PageViewHolder holder, String count) {

        float act_size = baseTextSize;
        if (!ThemeUtils.isEmpty(count)) {
            act_size = act_size - (count.length() - 3) * 5;
        }
        holder.centerText.setTextSize(act_size);
        holder.centerText.setText(count);
    }

    /**
     * Raises the max to the usage so the arc never overflows, e.g. max 100 with usage 150 sets max
     * 150.
     */
    private void setArcMax(PageViewHolder holder, int max, int use) {
        if (use > max) {
            max = use;
        }
        holder.arcProgress.setMax(max);
    }

    /**
     * A negative payable amount shows the no-dues label. Bill option "0" shows the total amount
     * and saves it to shared preferences, option "1" shows the payable amount, and any other
     * option leaves the text unchanged. "N/A" is shown as is.
     */
    private void bindAmount(PageViewHolder holder, BillSummary usage) {
        if (summary != null) {
            if (ThemeUtils.parseFloat(summary.getPayableAmount()) < 0) {
                //No dues
                holder.amountText.setText(noDuesLabel);
            } else {
                String billOption = summary.getBillOption();
                if (billOption.equalsIgnoreCase("0")) {
                    DecimalFormat df = new DecimalFormat("#0.00");
                    if (summary.getTotalAmount().equalsIgnoreCase("N/A")) {
                        holder.amountText.setText(summary.getTotalAmount());
                    } else {
                        // Unlike formatAmount, this Double.parseDouble is not caught, so a
                        // non-numeric total other than "N/A" throws out of bindItem.
                        holder.amountText.setText(AppUtils.getCurrencyFormat() + df.format(Double.parseDouble(summary.getTotalAmount())));
                    }
                    SharedprefStorage.getInstance(context).saveValue(AppConfig.utils.getTotalAmountKey(), summary.getTotalAmount());
                } else if (billOption.equalsIgnoreCase("1")) {
                    if (summary.getPayableAmount().equalsIgnoreCase("N/A")) {
                        holder.amountText.setText(summary.getPayableAmount());
                    } else {
                        holder.amountText.setText(AppUtils.getCurrencyFormat() + formatAmount(summary.getPayableAmount()));
                    }
                }
            }
        }
    }

    /**
     * Binds the shared summary and this page's usage into the holder; with a null summary, it
     * tells the dashboard and shows only the no-data view.
     */
    private void bindItem(PageViewHolder holder, BillSummary usage) {


        if (summary != null) {

            holder.dataContainer.setVisibility(View.VISIBLE);
            holder.noDataText.setVisibility(View.GONE);
            bindAmount(holder,usage);
            // A null, empty or literal "null" balance shows "N/A"; a zero or negative balance is
            // drawn in red.
            if(summary.getCurrentBalance() == null || summary.getCurrentBalance().equalsIgnoreCase("") || summary.getCurrentBalance().equalsIgnoreCase("null")) {
                holder.currentBalanceText.setText("N/A");
            }else {
                if(Float.parseFloat(summary.getCurrentBalance())<=(float)0.00) {
                    holder.currentBalanceText.setTextColor(Color.RED);
                }
                if(summary.getCurrentBalance() != null && !summary.getCurrentBalance().equalsIgnoreCase("")) {
                    holder.currentBalanceText.setText(AppUtils.getCurrencyFormat() + formatAmount(summary.getCurrentBalance()));
                }
            }
            // Shows "N/A" when the update date is empty or the balance itself is missing, even if
            // a date is present.
            if(summary.getBalanceUpdatedOn().equalsIgnoreCase("") || summary.getCurrentBalance() == null || summary.getCurrentBalance().equalsIgnoreCase("null"))
            {
                holder.updatedOnText.setText("N/A");
            }else {
                holder.updatedOnText.setText(summary.getBalanceUpdatedOn());
            }

            String billOption = summary.getBillOption();
            // The bill option is stored before branching, so other screens can read it from
            // preferences.
            SharedprefStorage.getInstance(context).saveValue(AppConfig.utils.getBillOptionKey(), billOption);
            // Option "0" hides the shared balance rows and relabels the fields as total bill and
            // due date; option "1" shows the balance row and restores the recharge labels.
            if(billOption.equalsIgnoreCase("0")){
                currentBalanceLayout.setVisibility(View.GONE);
                currentBalanceUpdatedLayout.setVisibility(View.GONE);
                lastRechargeCreditLabel.setText(dbHelper.getText(context.getResources().getString(R.string.Dashboard_TotalBillThisPeriod),storedAccountKey));
                lastRechargeDateLabel.setText(dbHelper.getText(context.getResources().getString(R.string.Billing_DueDate),storedAccountKey));
            } else if(billOption.equalsIgnoreCase("1")){
                currentBalanceLayout.setVisibility(View.VISIBLE);
                lastRechargeCreditLabel.setText(dbHelper.getText(context.getResources().getString(R.string.BILLING_Lbl_LineItem09),storedAccountKey));
                lastRechargeDateLabel.setText(dbHelper.getText(context.getResources().getString(R.string.Last_Reload_Date),storedAccountKey));
            }

            if(summary.getCurrentBalance() == null || summary.getCurrentBalance().equalsIgnoreCase("") || summary.getCurrentBalance().equalsIgnoreCase("null")) {
                holder.currentBalanceText.setText("N/A");
            }else {
                if(Float.parseFloat(summary.getCurrentBalance())<=(float)0.00) {
                    holder.currentBalanceText.setTextColor(Color.RED);
                }
                holder.currentBalanceText.setText(AppUtils.getCurrencyFormat() + formatAmount(summary.getCurrentBalance()));
            }

            holder.noDataText.setText(dbHelper.getText(context.getResources().getString(R.string.ML_NoDataFound),storedAccountKey));
            holder.decimalText.setText(formatDecimal(usage));
            holder.unitText.setText(usageUnit(usage));

            // "N/A" is shown unchanged; otherwise the source pattern depends on the bill option
            // ("0" reads day first, any other reads month first) and the date is reformatted to
            // dateFormat.
            if(summary.getDueDate() != null && summary.getDueDate().equalsIgnoreCase("N/A")) {
                holder.dueDateText.setText(summary.getDueDate());
            }else {
                if(summary.getBillOption().equalsIgnoreCase("0")) {
                    String strDate = ThemeUtils.formatDate("dd/MM/yyyy", dateFormat, summary.getDueDate(), false);
                    holder.dueDateText.setText(strDate);
                }else {
                    String strDate = ThemeUtils.formatDate("MM/dd/yyyy", dateFormat, summary.getDueDate(), false);
                    holder.dueDateText.setText(strDate);
                }
            }
            // Both values are shown with two decimals, and the suffix comes from the kWh text
            // entry rather than from usageUnit.
            holder.monthlyAverageAmountText.setText(UsageValueFormatter.format(ThemeUtils.parseDouble(usage.getMonthlyAverage()), 2) + " " + dbHelper.getText(context.getResources().getString(R.string.ugase_kWh),storedAccountKey));
            holder.yearlyHighestAmountText.setText(UsageValueFormatter.format(ThemeUtils.parseDouble(usage.getYearlyHighest()), 2) + " " + dbHelper.getText(context.getResources().getString(R.string.ugase_kWh),storedAccountKey));

            // The arc caption depends on whether the usage belongs to the current cycle or the
            // last bill cycle.
            if (usage.isCurrentCycle()) {
                holder.arcProgress.setBottomText(dbHelper.getText(context.getResources().getString(R.string.ML_Usage_So_Far_Month),storedAccountKey));
            } else {
                holder.arcProgress.setBottomText(dbHelper.getText(context.getResources().getString(R.string.ML_Last_Bill_Cycle),storedAccountKey));
            }
            holder.monthlyAverageText.setText(monthlyAverageLabel);
            holder.yearlyHighestText.setText(highestYearLabel);
            holder.datePeriodText.setText("");

            // Tapping the amount and due-date block opens billing, subject to the network check in
            // openBilling.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBilling();
                }
            });
        }
        else {
            // Only an ActModernDashboard host is told that there is no dashboard data.
            if(context instanceof ActModernDashboard) {
                ((ActModernDashboard)context).onNoDashboardData();
            }
            holder.dataContainer.setVisibility(View.GONE);
            holder.noDataText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Re-runs showArc for a page that was already instantiated; any exception, such as a position
     * out of range or a missing holder, is printed and swallowed.
     */
    public void refreshPage(int position) {
        try {
            PageViewHolder holder = viewHolders[position];
            showArc(holder, (BillSummary) items.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notifies the callback first, then resets the arc. The first time an item is shown it is
     * marked animated and the arc animates, with the center text following each progress tick;
     * later calls set the final progress at once. Values are truncated, e.g. "12.7" shows 12.
     */
    public void showArc(PageViewHolder holder, BillSummary usage) {
        if (callback != null)
            callback.onUsageSelected(usage);
        holder.arcProgress.resetProgress();
        holder.arcProgress.setBlinker(false);
        ArrayList al = parseColors(usage);
        if (usage.isAnimated()) {
            holder.arcProgress.setProgress((int) ThemeUtils.parseFloat(usage.getUsageValue()));
            holder.arcProgress.setArcColors(true, al, false);
            setCenterText(holder, "" + (int) ThemeUtils.parseFloat(usage.getUsageValue()));
        } else {
            usage.setAnimated(true);
            holder.arcProgress.animateProgress((int) ThemeUtils.parseFloat(usage.getUsageValue()), true, al, new ArcProgress.ProgressListener() {
                @Override
                public void onProgressUpdate(int progress) {
                    setCenterText(holder, "" + progress);
                }
            });
        }
    }

    /**
     * Only removes the view; the holder stays in viewHolders for that position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Builds and binds a page, then sets the arc max and static center text. Only page 0, and only
     * on its first creation, gets showArc here; other pages wait for refreshPage. The container
     * tag is overwritten by every page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout v = null;
        binding = DashboardMyAccountPagerItemBinding.inflate(inflater);
        v = binding.getRoot();
        PageViewHolder holder = new PageViewHolder(v);

        BillSummary usage = (BillSummary) items.get(position);
        bindItem(holder, usage);
        setArcMax(holder, (int) ThemeUtils.parseFloat(usage.getMaxUsage()), (int) ThemeUtils.parseFloat(usage.getUsageValue()));
        setCenterText(holder, "" + (int) ThemeUtils.parseFloat(usage.getUsageValue()));
        if (position == 0 && !firstPageLoaded) {
            firstPageLoaded = true;
            showArc(holder, (BillSummary) items.get(position));
        }
        container.setTag(holder);
        container.addView(v);
        viewHolders[position] = holder;
        return v;
    }

    /**
     * Set once page 0 has run showArc, so re-creating page 0 does not trigger it again.
     */
    private boolean firstPageLoaded = false;

    /**
     * instantiateItem returns the page view itself as its key, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
