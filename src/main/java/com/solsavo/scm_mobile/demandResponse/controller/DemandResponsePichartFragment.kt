/*
 * Shows demand-response savings for one data set as charts that switch with four tabs.
 * onCreateView reads the serialized data set and an item position from the arguments, binds the
 * views, draws the first bar chart and then adds the tabs. Tabs 0 to 2 each rebuild a fresh
 * CombinedChart in the same container and feed it the three values returned by loadBarValues. Tab
 * 3 swaps in a PieChart of opt-in against opt-out values. The chart fields are lateinit and only
 * the create methods assign them, so each attach call must run before its matching setup call.
 */
package com.solsavo.scm_mobile.demandResponse.controller

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.FacebookSdk
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.sew.scm.eesl.R
import uiCallbacks.BaseFragment
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseEventItem
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseSubDataSetPost
import java.util.ArrayList

class DemandResponsePichartFragment : BaseFragment(), OnChartValueSelectedListener {



    private var tabLayout: TabLayout? = null
    private  var pieValueLayout: LinearLayout? = null
    private  var topLayout: LinearLayout? = null
    /**
     * Holds whichever chart was attached last; every attach call replaces it with a new instance,
     * so setup calls always act on the chart currently inside chartLayout.
     */
    lateinit var mChart: CombinedChart
    lateinit var mPiChart: PieChart
    /**
     * Assigned from the arguments in onCreateView before bindViews reads totalValue from it, and
     * not reassigned afterwards.
     */
    private lateinit var chartdata: DemandResponseSubDataSetPost
    /**
     * Index into chartdata.eventList, used when the event tab (position 0) is selected again.
     */
    private  var itemPosition: Int = 0

    private var chartLayout: LinearLayout? = null
    private var incentiveText: TextView? = null
    private var savingValueText: TextView? = null
    private var totalValueText: TextView? = null
    private var savingKwhText: TextView? = null
    private var incentiveEarnedText: TextView? = null
    private var savingDollarText: TextView? = null
    private var savingKwhLabelText: TextView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun b(savedInstanceState: Bundle?) {
        super.b(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {



        // The cast throws if the data set is absent. getInt returns 0 for a missing key, so the
        // assertion on the next line only fails when there are no arguments at all.
        chartdata = arguments?.getSerializable("DEMANDRESPONSEDATASETPOST") as DemandResponseSubDataSetPost
         itemPosition = arguments?.getInt("ITEM_POSSITION")!!

        // Inflation only happens when a parent is given; contentView is then read back from the
        // base class.
        viewGroup?.let { inflateContent(inflater,viewGroup, R.layout.demandresponse_pichart_fragment) }
        init()

        // bindViews needs chartdata already set, and it must run before setupTabs and
        // loadBarValues, which write into the text views it binds.
        bindViews(getContentView()!!)

        // attachBarChart creates mChart. setupBarChart would fail on the uninitialized lateinit
        // field if it ran first.
        attachBarChart(chartLayout!!)

        // The first chart uses pos 0 with the first entry of eventList, which matches tab 0 being
        // selected.
        setupBarChart(loadBarValues(chartdata,0,0))


        // setupTabs dereferences tabLayout and the label views with !!, so it depends on bindViews
        // having run.
        setupTabs()
        getGlobalAccess()!!.processViewGroup(contentView)
        applyTabColors()
        return contentView
    }

    private fun setupTabs() {
        // The order of these four addTab calls fixes positions 0 to 3, which the listener in
        // bindViews switches on. Each title is a label text looked up by string resource and
        // session token.
        tabLayout!!.a(tabLayout!!.a()!!.a(getDbHelper()!!.getLabelText(getString(R.string.ML_DR_Event_Savings), sessionToken)))
        tabLayout!!.a(tabLayout!!.a()!!.a(getDbHelper()!!.getLabelText(getString(R.string.Electric_Vehicle_Monthly_Savings), sessionToken)))
        tabLayout!!.a(tabLayout!!.a()!!.a(getDbHelper()!!.getLabelText(getString(R.string.ML_DR_Yearly_Savings), sessionToken)))
        tabLayout!!.a(tabLayout!!.a()!!.a(getDbHelper()!!.getLabelText(getString(R.string.ML_DR_Participation), sessionToken)))
        tabLayout!!.setTabGravity(TabLayout.GRAVITY_FILL)

        // These summary labels reuse the same lookups as the bar chart's x-axis labels in
        // setupBarChart, with a unit suffix appended.
        savingKwhLabelText!!.text = "${getDbHelper()!!.getLabelText(getString(R.string.ML_BudgetBill_Saving), sessionToken)}(kwh)"
        savingDollarText!!.text = "${getDbHelper()!!.getLabelText(getString(R.string.ML_BudgetBill_Saving), sessionToken)}($)"
        incentiveEarnedText!!.text = "${getDbHelper()!!.getLabelText(getString(R.string.ML_DR_Incentive_Earned), sessionToken)}($)"
    }

    private fun bindViews(view: View) {
        tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        chartLayout = view.findViewById<LinearLayout>(R.id.ll_drawChartlayout)
        pieValueLayout = view.findViewById<LinearLayout>(R.id.ll_pichartvalue)
        topLayout = view.findViewById<LinearLayout>(R.id.ll_top)
        incentiveText = view.findViewById<TextView>(R.id.tv_incentive)
        savingValueText = view.findViewById<TextView>(R.id.tv_saving_values)
        savingKwhText = view.findViewById<TextView>(R.id.tv_saving_kwh_values)

        savingKwhLabelText = view.findViewById<TextView>(R.id.txt_saving_lever_kwh)
        savingDollarText = view.findViewById<TextView>(R.id.txt_saving_level_doller)
        incentiveEarnedText = view.findViewById<TextView>(R.id.txt_insentive_earned)
        totalValueText = view.findViewById<TextView>(R.id.txt_total_value)
        totalValueText?.text = chartdata.totalValue.toString()

        // Only the selected callback does any work. Positions 0 to 2 share one path and differ
        // only in the pos passed to loadBarValues, which picks event, monthly or yearly savings.
        tabLayout?.a(object : TabLayout.OnTabSelectedListener {
            override fun a(tab: TabLayout.Tab?) {

                when (tabLayout!!.selectedTabPosition) {
                    0 -> {
                        topLayout?.visibility = View.VISIBLE
                        pieValueLayout?.visibility = View.GONE
                        attachBarChart(chartLayout!!)
                        setupBarChart(loadBarValues(chartdata,tabLayout!!.selectedTabPosition,itemPosition))
                    }
                    1 -> {
                        topLayout?.visibility = View.VISIBLE
                        pieValueLayout?.visibility = View.GONE
                        attachBarChart(chartLayout!!)
                        setupBarChart(loadBarValues(chartdata,tabLayout!!.selectedTabPosition,itemPosition))
                    }
                    2 -> {
                        topLayout?.visibility = View.VISIBLE
                        pieValueLayout?.visibility = View.GONE
                        attachBarChart(chartLayout!!)
                        setupBarChart(loadBarValues(chartdata,tabLayout!!.selectedTabPosition,itemPosition))
                    }
                    3 -> {
                        // The pie chart replaces the bar chart in the same container.
                        // setupPieChart must come after this call because it reads mPiChart.
                        attachPieChart(chartLayout!!)
                        topLayout?.visibility = View.GONE
                        pieValueLayout?.visibility = View.VISIBLE
                        setupPieChart()
                    }
                }
            }

            override fun b(tab: TabLayout.Tab?) {}
            override fun c(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Builds a two-slice pie on mPiChart from chartdata's opt-in and opt-out values, with the
     * total shown in the centre hole. attachPieChart must have run first.
     */
    fun setupPieChart() {
        val entries: MutableList<PieEntry> = ArrayList()
        // Entries are added as opt-in, then opt-out. The colors list below is filled in the same
        // order, so slice i gets colors[i].
        entries.add(PieEntry(chartdata.optInValue,getDbHelper()!!.getLabelText(getString(R.string.ML_DR_OptIn), sessionToken)))

        entries.add(PieEntry(chartdata.optOutValue,getDbHelper()!!.getLabelText(getString(R.string.ML_DR_OptOut), sessionToken)))

        val dataSet = PieDataSet(entries, "")

        val data = PieData(dataSet)

        var legends = mPiChart.legend
        if (legends != null) {
            legends.setEnabled(true)
            legends.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER)
            legends.setForm(Legend.LegendForm.CIRCLE)
            legends.setTextColor(Color.WHITE)
        }



        mPiChart.setData(data)


        data.a(false)



        dataSet.a(PieDataSet.ValuePosition.OUTSIDE_SLICE)

        dataSet.b(80f)
        dataSet.d(0.2f)
        dataSet.e(0.4f)
        mPiChart.setDrawHoleEnabled(true)
        mPiChart.setHoleColor(Color.TRANSPARENT)
        mPiChart.setTransparentCircleRadius(35f)
        // The centre text is chartdata.totalValue, the same value bindViews writes into
        // totalValueText.
        var text = chartdata.totalValue.toString()
        mPiChart.setCenterText(text)
        mPiChart.setCenterTextSize(45f)
        mPiChart.setCenterTextColor(Color.WHITE)
        mPiChart.setHoleRadius(60f)
        // Colors are only added while the fragment has an activity. Without one, the list passed
        // to the data set stays empty.
        val colors = java.util.ArrayList<Int>()
        activity?.let {
            colors.add(
                ContextCompat.getColor(
                    it, R.color.colorPichartOptIn))
        }
        activity?.let {
            colors.add(
                ContextCompat.getColor(
                    it, R.color.colorPichartOptOut))
        }
        dataSet.a(colors)
        data.b(13f)
        data.b(Color.WHITE)
        // Slice taps are routed to onValueSelected, which ignores them.
        mPiChart?.setOnChartValueSelectedListener(this)
        mPiChart?.setDescription(null)
        mPiChart?.setDescription(null)
        mPiChart?.animateXY(1400, 1400)

    }

    /**
     * Removes every child of the container, including a pie chart left by tab 3, then adds a
     * brand-new CombinedChart. Settings made on the previous chart do not carry over.
     */
    fun attachBarChart(view: LinearLayout): CombinedChart {

        view.removeAllViews()
        createBarChart()
        view.addView(mChart)
        return mChart
    }

    private fun createBarChart(): CombinedChart {
        // The chart is built with the application context from FacebookSdk, not the fragment's
        // context.
        mChart = CombinedChart(FacebookSdk.getApplicationContext())

        mChart.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)
        // This text is what the user sees when setupBarChart returns early without setting data,
        // for example when all three values are zero.
        mChart.setNoDataText(getDbHelper()!!.getLabelText(getString(R.string.ML_NoDataFound), sessionToken))
        mChart.setNoDataTextColor(Color.WHITE)

        return mChart
    }

    fun attachPieChart(view: LinearLayout): PieChart {

        view.removeAllViews()
        createPieChart()
        view.addView(mPiChart)
        return mPiChart
    }

    private fun createPieChart(): PieChart {
        mPiChart = PieChart(FacebookSdk.getApplicationContext())

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Margins are in pixels: 200 above and 200 below the pie.
        params.setMargins(0, 200, 0, 200)
        mPiChart.layoutParams = params
        mPiChart.setNoDataText(getDbHelper()!!.getLabelText(getString(R.string.ML_NoDataFound), sessionToken))
        mPiChart.setNoDataTextColor(Color.WHITE)
        return mPiChart
    }

    /**
     * Maps an axis value to a label by truncating it to an index. For example, 0.0 gives
     * labels[0], 1.9 gives labels[1], and -0.5 truncates to 0 and also gives labels[0]. An index
     * of 3 is out of range for three labels, so the exception is caught and an empty label is
     * returned.
     */
    class XAxisLabelFormatter(private val labels: ArrayList<String>) : IAxisValueFormatter {

        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            try {
                return labels.get(value.toInt())
            } catch (e: Exception) {
                return ""
            }

        }
    }

    /**
     * Expects values in the order kWh saving, money saving, incentive, matching labelList below.
     * The value axis and labels are rebuilt on every call because attachBarChart always supplies a
     * new chart.
     */
    fun setupBarChart(barValues: ArrayList<Float>) {
        // Nothing to draw when every value is zero
        if (barValues.maxOrNull() == 0f) {
            return
        }

        mChart.setDrawBarShadow(false)
        mChart.setHighlightFullBarEnabled(false)
        mChart.getDescription().setEnabled(false)
        mChart.setDrawGridBackground(true)

        mChart.setDoubleTapToZoomEnabled(false)
        mChart.setPinchZoom(false)
        mChart.setDrawGridBackground(false)
        val data = CombinedData()

        val leftAxis: YAxis = mChart.getAxisLeft()
        // The value computed below gives 10% headroom above the tallest bar, rounded up. For
        // example, a max of 12.3 becomes 13.53 and then 14.0.
        val max = barValues.maxOrNull()!!
        leftAxis.h(true)
        leftAxis.d(true)
        leftAxis.d(kotlin.math.ceil(max * 1.1).toFloat())
        leftAxis.b(0f)
        leftAxis.i(20f)
        leftAxis.a(true)
        leftAxis.setTextColor(Color.WHITE)
        leftAxis.setEnabled(true)
        leftAxis.d(true)

        val rightAxis: YAxis = mChart.getAxisRight()
        rightAxis.setEnabled(false)
        rightAxis.d(false)
        rightAxis.i(8f)

        val xAxis: XAxis = mChart.getXAxis()


        xAxis.setTextColor(ContextCompat.getColor(activity!!, R.color.usage_dark_gray))

        xAxis.h(resources.getInteger(R.integer.textsize_usage_axis).toFloat())
        xAxis.b(true)
        xAxis.a(false)

        // The label order must match the order loadBarValues returns, because createBarData places
        // the values at x = 0, 1 and 2.
        val labelList = ArrayList<String>()

        labelList.add("${getDbHelper()!!.getLabelText(getString(R.string.ML_BudgetBill_Saving), sessionToken)}(kwh)")
        labelList.add("${getDbHelper()!!.getLabelText(getString(R.string.ML_BudgetBill_Saving), sessionToken)}($)")
        labelList.add("${getDbHelper()!!.getLabelText(getString(R.string.ML_DR_Incentive_Earned), sessionToken)}($)")
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.c(false)
        xAxis.a(1f)
        xAxis.setTextColor(Color.WHITE)

        xAxis.h(12f)
        xAxis.f(20f)
        xAxis.b(true)
        xAxis.a(false)
        xAxis.b(-1f)
        xAxis.c(false)
        xAxis.a(1f)
        xAxis.setValueFormatter(XAxisLabelFormatter(labelList))
        data.setData(createBarData(barValues))

        mChart.a(2500)
        mChart.a(2500, Easing.EasingOption.EaseInOutQuart)
        mChart.legend.setEnabled(false)
        // The combined data is set here before the next lines read its bounds to place the x-axis
        // range.
        mChart.setData(data)
        xAxis.d(data.h() + 1.75f)
        xAxis.b(data.g() - 0.5f)
        mChart.setDrawBarShadow(false)
        mChart.setDrawValueAboveBar(false)
        mChart.b(3f, 3f)
        mChart.setExtraBottomOffset(40f)
        mChart.invalidate()


    }


    /**
     * Wraps the values in a single unlabeled BarDataSet with value text shown. On any exception,
     * the stack trace is printed and barData is returned as built so far, possibly without a data
     * set.
     */
    private fun createBarData(barValue: ArrayList<Float>): BarData {
        val barData = BarData()

        val yVals1: MutableList<BarEntry> = ArrayList<BarEntry>()


        try {
            // Each value's list index becomes its x position. For example, [5.0, 2.5, 1.0] gives
            // the entries (0, 5.0), (1, 2.5) and (2, 1.0).
            for (i in barValue.indices) {
                val dataSource: Float = barValue[i]
                val data = dataSource.toFloat()
                yVals1.add(
                    BarEntry(
                        i.toFloat(),
                        data
                    )
                )
            }


            val barDataSet = BarDataSet(yVals1, "")


            barDataSet.b(true)
            barDataSet.e(ContextCompat.getColor(context!!, R.color.usage_dark_gray))
            barDataSet.a(8f)
            barDataSet.b(false)
            barDataSet.a(intArrayOf(Color.parseColor("#0BCECF")))

            barData.a(false)
            barData.a(0.9f)
            barData.a(barDataSet)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return barData
    }

    // pos: 0 = event savings, 1 = monthly savings, 2 = yearly savings
    fun loadBarValues(demandResponseSubDataSetPost:DemandResponseSubDataSetPost, pos:Int, itemPosition:Int) : ArrayList<Float>
    {
        // Reads three savings strings for the chosen period, writes them into the summary text
        // views, and returns them as floats. Any pos other than 0, 1 or 2 leaves the strings
        // empty, and toFloat then throws NumberFormatException.
        var usageList : ArrayList<Float> = ArrayList()
        usageList.clear()
        var incentive : String=""
        var saving : String=""
        var savingKwh : String=""
        when(pos)
        {
            0 -> {
                // The event case needs itemPosition to be a valid eventList index, the element to
                // be a DemandResponseEventItem, and eventSavings to be non-null.
                incentive=(demandResponseSubDataSetPost.eventList[itemPosition] as DemandResponseEventItem).eventSavings!!.incentive
                saving=(demandResponseSubDataSetPost.eventList[itemPosition] as DemandResponseEventItem).eventSavings!!.saving
                savingKwh=(demandResponseSubDataSetPost.eventList[itemPosition] as DemandResponseEventItem).eventSavings!!.savingKwh
            }
            1 ->{
                incentive=demandResponseSubDataSetPost.monthlySavings!!.incentive
                saving=demandResponseSubDataSetPost.monthlySavings!!.saving
                savingKwh=demandResponseSubDataSetPost.monthlySavings!!.savingKwh
            }
            2 -> {
                incentive=demandResponseSubDataSetPost.yearlySavings!!.incentive
                saving=demandResponseSubDataSetPost.yearlySavings!!.saving
                savingKwh=demandResponseSubDataSetPost.yearlySavings!!.savingKwh
            }
        }
        // The views are null until bindViews runs, and let then skips them. "%.2f" rounds to two
        // places using the default locale, so "3.456" is shown as 3.46.
        incentiveText?.let {
            it.text = String.format("%.2f",incentive.toFloat())
        }
        savingValueText?.let {
            it.text = String.format("%.2f", saving.toFloat())
        }
        savingKwhText?.let {
            it.text = String.format("%.2f", savingKwh.toFloat())
        }



        // The order kWh saving, money saving, incentive must match labelList in setupBarChart.
        usageList.add(savingKwh.toFloat())
        usageList.add(saving.toFloat())
        usageList.add(incentive.toFloat())
        return usageList
    }



    private fun applyTabColors() {
        // The theme color string from prefs is parsed with Color.parseColor, which throws on an
        // unparsable value. The indicator and the selected tab's text use this color, and
        // unselected tabs use gray.
        tabLayout?.setSelectedTabIndicatorColor(Color.parseColor(getPrefs()!!.getThemeColor()))
        tabLayout?.setTabTextColors(Color.GRAY, Color.parseColor(getPrefs()!!.getThemeColor()))
    }

    override fun onNothingSelected() {

    }

    /**
     * Reached from pie slice taps through the listener set in setupPieChart; a selection has no
     * effect.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {


    }
    override fun l() {
        super.l()
    }
}
