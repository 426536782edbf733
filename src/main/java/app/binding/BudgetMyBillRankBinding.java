/*
 * Holds typed references to the views of the fragment_budgetmybill_rank layout, whose root is a
 * LinearLayout holding cards, nested containers, text views, a scroll view, a bar chart and a
 * combined chart from the charting library. inflate builds the view tree, optionally adds it to a
 * parent, and hands it to bind. bind looks up each required child by id beneath the root in a
 * fixed order and throws with the resource name of the first id it cannot find. Once bind returns,
 * every public field is non-null and final, so callers read views from the fields instead of
 * calling findViewById.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * Instances come only from bind, because the constructor is private, so a binding never exists
 * with any of its views unresolved.
 */
public final class BudgetMyBillRankBinding {
  /**
   * The top-level view that bind searched under; it stays private and is reachable only through
   * getRoot.
   */
  private final LinearLayout rootView;

  public final RelativeLayout neighbourEfficiencyRankCard;

  public final RelativeLayout usageStatsCard;

  public final LinearLayout annualLayout;

  public final LinearLayout monthlyChartLayout;

  public final LinearLayout monthlyChartLegend;

  public final LinearLayout monthlyChartLegendLayout;

  public final LinearLayout neighborChartLayout;

  public final LinearLayout neighborChartValues;

  public final LinearLayout rankLayout;

  public final LinearLayout neighbourChartLegends;

  /**
   * Bound from id montlhyneighbor_rank_barchart. The field type must match the view class declared
   * in the layout, or the assignment in bind throws ClassCastException.
   */
  public final BarChart neighbourRankBarChart;

  /**
   * Bound from id nodata_display. It is looked up unconditionally, so the layout must contain it
   * even though the other views may be the ones shown.
   */
  public final CustomTextView noDataText;

  public final LinearLayout efficientLine;

  public final LinearLayout inefficientLine;

  public final LinearLayout neighbourEfficiencyRankChart;

  public final ScrollView outerScrollView;

  public final LinearLayout tabBarLayout;

  public final CustomTextView annualText;

  public final CustomTextView areaText;

  public final CustomTextView efficientText;

  public final CustomTextView efficientLegendText;

  public final CustomTextView inefficientText;

  public final CustomTextView inefficientLegendText;

  public final CustomTextView monthText;

  public final CustomTextView monthlySavingsText;

  public final CustomTextView monthlySavingsTitleText;

  public final CustomTextView pieChartValueText;

  public final CustomTextView rankText;

  public final CustomTextView rankDetailsText;

  public final CustomTextView rankLastMonthText;

  /**
   * Filled from id tv_ranklasttmonth, while rankLastMonthText comes from tv_ranklastmonth. The two
   * ids differ by a single letter, so keep each field paired with its own id.
   */
  public final CustomTextView rankPrevMonthText;

  public final CustomTextView rankStatusText;

  public final CustomTextView similarHomesText;

  /**
   * Bound from id view_1 and typed as plain View, so only the base View API is available on it.
   */
  public final View divider;

  public final View efficientView;

  public final View inefficientView;

  /**
   * A CombinedChart bound from yearlyrank_linechart. It is the last lookup in bind, so its absence
   * is reported only when every earlier view is present.
   */
  public final CombinedChart yearlyRankLineChart;

  /**
   * Argument order must match the constructor call at the end of bind. Many parameters share a
   * type (LinearLayout, CustomTextView), so a reordering would still compile but would store the
   * wrong views in the wrong fields.
   */
  private BudgetMyBillRankBinding(LinearLayout rootView,
      RelativeLayout neighbourEfficiencyRankCard, RelativeLayout usageStatsCard,
      LinearLayout annualLayout, LinearLayout monthlyChartLayout, LinearLayout monthlyChartLegend,
      LinearLayout monthlyChartLegendLayout, LinearLayout neighborChartLayout,
      LinearLayout neighborChartValues, LinearLayout rankLayout, LinearLayout neighbourChartLegends,
      BarChart neighbourRankBarChart, CustomTextView noDataText, LinearLayout efficientLine,
      LinearLayout inefficientLine, LinearLayout neighbourEfficiencyRankChart,
      ScrollView outerScrollView, LinearLayout tabBarLayout, CustomTextView annualText,
      CustomTextView areaText, CustomTextView efficientText, CustomTextView efficientLegendText,
      CustomTextView inefficientText, CustomTextView inefficientLegendText, CustomTextView monthText,
      CustomTextView monthlySavingsText, CustomTextView monthlySavingsTitleText,
      CustomTextView pieChartValueText, CustomTextView rankText, CustomTextView rankDetailsText,
      CustomTextView rankLastMonthText, CustomTextView rankPrevMonthText,
      CustomTextView rankStatusText, CustomTextView similarHomesText, View divider,
      View efficientView, View inefficientView, CombinedChart yearlyRankLineChart) {
    this.rootView = rootView;
    this.neighbourEfficiencyRankCard = neighbourEfficiencyRankCard;
    this.usageStatsCard = usageStatsCard;
    this.annualLayout = annualLayout;
    this.monthlyChartLayout = monthlyChartLayout;
    this.monthlyChartLegend = monthlyChartLegend;
    this.monthlyChartLegendLayout = monthlyChartLegendLayout;
    this.neighborChartLayout = neighborChartLayout;
    this.neighborChartValues = neighborChartValues;
    this.rankLayout = rankLayout;
    this.neighbourChartLegends = neighbourChartLegends;
    this.neighbourRankBarChart = neighbourRankBarChart;
    this.noDataText = noDataText;
    this.efficientLine = efficientLine;
    this.inefficientLine = inefficientLine;
    this.neighbourEfficiencyRankChart = neighbourEfficiencyRankChart;
    this.outerScrollView = outerScrollView;
    this.tabBarLayout = tabBarLayout;
    this.annualText = annualText;
    this.areaText = areaText;
    this.efficientText = efficientText;
    this.efficientLegendText = efficientLegendText;
    this.inefficientText = inefficientText;
    this.inefficientLegendText = inefficientLegendText;
    this.monthText = monthText;
    this.monthlySavingsText = monthlySavingsText;
    this.monthlySavingsTitleText = monthlySavingsTitleText;
    this.pieChartValueText = pieChartValueText;
    this.rankText = rankText;
    this.rankDetailsText = rankDetailsText;
    this.rankLastMonthText = rankLastMonthText;
    this.rankPrevMonthText = rankPrevMonthText;
    this.rankStatusText = rankStatusText;
    this.similarHomesText = similarHomesText;
    this.divider = divider;
    this.efficientView = efficientView;
    this.inefficientView = inefficientView;
    this.yearlyRankLineChart = yearlyRankLineChart;
  }

  /**
   * Returns the very LinearLayout that was passed to bind.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves every required child inside the labeled block missingId. Success returns from inside
   * the block, and any null lookup breaks out to the throw below. Example: if tv_monthlysavings is
   * absent, id equals R.id.tv_monthlysavings at the break, and no later lookup runs. The message
   * then names that resource even if tv_rank is also missing.
   */
  public static BudgetMyBillRankBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is declared before the block and reassigned before every lookup, so after a break it
    // still holds the id of the view that was not found.
    missingId: {
      // findChildViewById returns null when no child view carries the id. Its generic result is
      // cast to the declared type at this assignment.
      id = R.id.cv_neighbourefficiencyrank;
      RelativeLayout neighbourEfficiencyRankCard = ViewBindings.findChildViewById(rootView, id);
      if (neighbourEfficiencyRankCard == null) {
        break missingId;
      }

      id = R.id.cv_usagestats;
      RelativeLayout usageStatsCard = ViewBindings.findChildViewById(rootView, id);
      if (usageStatsCard == null) {
        break missingId;
      }

      id = R.id.li_annual;
      LinearLayout annualLayout = ViewBindings.findChildViewById(rootView, id);
      if (annualLayout == null) {
        break missingId;
      }

      id = R.id.li_monthlychartlayout;
      LinearLayout monthlyChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyChartLayout == null) {
        break missingId;
      }

      id = R.id.li_monthlychartlegend;
      LinearLayout monthlyChartLegend = ViewBindings.findChildViewById(rootView, id);
      if (monthlyChartLegend == null) {
        break missingId;
      }

      id = R.id.li_monthlychartlegendlayout;
      LinearLayout monthlyChartLegendLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlyChartLegendLayout == null) {
        break missingId;
      }

      id = R.id.li_neighborchartlayout;
      LinearLayout neighborChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (neighborChartLayout == null) {
        break missingId;
      }

      id = R.id.li_neighborchartvalues;
      LinearLayout neighborChartValues = ViewBindings.findChildViewById(rootView, id);
      if (neighborChartValues == null) {
        break missingId;
      }

      id = R.id.li_rank;
      LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.ll_neighbour_chart_legends;
      LinearLayout neighbourChartLegends = ViewBindings.findChildViewById(rootView, id);
      if (neighbourChartLegends == null) {
        break missingId;
      }

      id = R.id.montlhyneighbor_rank_barchart;
      BarChart neighbourRankBarChart = ViewBindings.findChildViewById(rootView, id);
      if (neighbourRankBarChart == null) {
        break missingId;
      }

      id = R.id.nodata_display;
      CustomTextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.relefficientline;
      LinearLayout efficientLine = ViewBindings.findChildViewById(rootView, id);
      if (efficientLine == null) {
        break missingId;
      }

      id = R.id.relinefficientline;
      LinearLayout inefficientLine = ViewBindings.findChildViewById(rootView, id);
      if (inefficientLine == null) {
        break missingId;
      }

      id = R.id.relneighbor_efficiecy_rankchart;
      LinearLayout neighbourEfficiencyRankChart = ViewBindings.findChildViewById(rootView, id);
      if (neighbourEfficiencyRankChart == null) {
        break missingId;
      }

      id = R.id.sv_outerView;
      ScrollView outerScrollView = ViewBindings.findChildViewById(rootView, id);
      if (outerScrollView == null) {
        break missingId;
      }

      id = R.id.tabbarlayout;
      LinearLayout tabBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_annual;
      CustomTextView annualText = ViewBindings.findChildViewById(rootView, id);
      if (annualText == null) {
        break missingId;
      }

      id = R.id.tv_area;
      CustomTextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = R.id.tv_efficient;
      CustomTextView efficientText = ViewBindings.findChildViewById(rootView, id);
      if (efficientText == null) {
        break missingId;
      }

      id = R.id.tv_efficient_legend;
      CustomTextView efficientLegendText = ViewBindings.findChildViewById(rootView, id);
      if (efficientLegendText == null) {
        break missingId;
      }

      id = R.id.tv_inefficient;
      CustomTextView inefficientText = ViewBindings.findChildViewById(rootView, id);
      if (inefficientText == null) {
        break missingId;
      }

      id = R.id.tv_inefficient_legend;
      CustomTextView inefficientLegendText = ViewBindings.findChildViewById(rootView, id);
      if (inefficientLegendText == null) {
        break missingId;
      }

      id = R.id.tv_month;
      CustomTextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.tv_monthlysavings;
      CustomTextView monthlySavingsText = ViewBindings.findChildViewById(rootView, id);
      if (monthlySavingsText == null) {
        break missingId;
      }

      id = R.id.tv_monthlysavingstitle;
      CustomTextView monthlySavingsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (monthlySavingsTitleText == null) {
        break missingId;
      }

      id = R.id.tv_piechart_value;
      CustomTextView pieChartValueText = ViewBindings.findChildViewById(rootView, id);
      if (pieChartValueText == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      CustomTextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.tv_rankdetails;
      CustomTextView rankDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (rankDetailsText == null) {
        break missingId;
      }

      id = R.id.tv_ranklastmonth;
      CustomTextView rankLastMonthText = ViewBindings.findChildViewById(rootView, id);
      if (rankLastMonthText == null) {
        break missingId;
      }

      // This id differs from the one above only by a doubled t, and its result goes to
      // rankPrevMonthText. Swapping the two lookups would compile but would bind the texts the
      // wrong way round.
      id = R.id.tv_ranklasttmonth;
      CustomTextView rankPrevMonthText = ViewBindings.findChildViewById(rootView, id);
      if (rankPrevMonthText == null) {
        break missingId;
      }

      id = R.id.tv_rankstatus;
      CustomTextView rankStatusText = ViewBindings.findChildViewById(rootView, id);
      if (rankStatusText == null) {
        break missingId;
      }

      id = R.id.tv_similarhomes;
      CustomTextView similarHomesText = ViewBindings.findChildViewById(rootView, id);
      if (similarHomesText == null) {
        break missingId;
      }

      // The id view_1 is what fills the divider field.
      id = R.id.view_1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.view_efficient;
      View efficientView = ViewBindings.findChildViewById(rootView, id);
      if (efficientView == null) {
        break missingId;
      }

      id = R.id.view_inefficient;
      View inefficientView = ViewBindings.findChildViewById(rootView, id);
      if (inefficientView == null) {
        break missingId;
      }

      id = R.id.yearlyrank_linechart;
      CombinedChart yearlyRankLineChart = ViewBindings.findChildViewById(rootView, id);
      if (yearlyRankLineChart == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast requires the layout's
      // root to be a LinearLayout; any other root throws ClassCastException here rather than the
      // missing-view error.
      return new BudgetMyBillRankBinding((LinearLayout) rootView, neighbourEfficiencyRankCard,
          usageStatsCard, annualLayout, monthlyChartLayout, monthlyChartLegend,
          monthlyChartLegendLayout, neighborChartLayout, neighborChartValues, rankLayout,
          neighbourChartLegends, neighbourRankBarChart, noDataText, efficientLine, inefficientLine,
          neighbourEfficiencyRankChart, outerScrollView, tabBarLayout, annualText, areaText,
          efficientText, efficientLegendText, inefficientText, inefficientLegendText, monthText,
          monthlySavingsText, monthlySavingsTitleText, pieChartValueText, rankText, rankDetailsText,
          rankLastMonthText, rankPrevMonthText, rankStatusText, similarHomesText, divider,
          efficientView, inefficientView, yearlyRankLineChart);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message ends in something like id/tv_area rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; the caller gets this exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only this three-argument form exists here, so callers must pass a parent and the flag. parent
   * must be non-null when attachToParent is true, because addView is then called on it.
   */
  public static BudgetMyBillRankBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. parent, if given, only supplies layout
    // parameters, and the explicit addView below attaches the view, so root is the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_budgetmybill_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. A missing view therefore throws while the root is already added
    // to parent.
    return bind(root);
  }
}
