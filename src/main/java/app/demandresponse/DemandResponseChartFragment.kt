/*
 * Shows a demand-response summary for one DemandResponseSubDataSet taken from the fragment
 * arguments, either as a three-bar chart (kWh savings, dollar savings, incentive) or as a
 * two-slice opt-in/opt-out donut. onCreateView reads the arguments, binds the views, draws the bar
 * chart for event index 0, then adds four tabs and themes them. Each tab selection empties
 * drawChartLayout and puts a freshly built chart in it: tabs 0–2 choose event, monthly or yearly
 * figures through computeChartValues, and tab 3 builds the pie and swaps which summary layout is
 * visible. mChart and mPiChart are replaced on every swap, so showBarChart and setupPieChart must
 * run only after the matching add...ToLayout call.
 */
package app.demandresponse

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.DemandResponsePiChartBinding
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.tabs.TabLayout
import com.sew.scm.eesl.R
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseItem
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseSubDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import uiCallbacks.BaseFragment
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

/**
 * Registered as the pie chart's value-selection listener in setupPieChart; both callbacks are
 * empty, so tapping a slice only highlights it.
 */
class DemandResponseChartFragment: BaseFragment() , OnChartValueSelectedListener {


    /**
     * Single chart container: addBarChartToLayout and addPieChartToLayout empty it before adding a
     * new chart, so it holds at most one chart at a time.
     */
    private var   drawChartLayout: LinearLayout? = null
    private var   totalValueText: TextView? = null
    private var   incentiveText: TextView? = null
    private var   savingValuesText: TextView? = null
    private var   savingKwhValuesText: TextView? = null
    private var   incentiveEarnedText: TextView? = null
    private var   savingLevelDollarText: TextView? = null
    private var   savingLevelKwhText: TextView? = null
    private var binding: DemandResponsePiChartBinding? = null
    private var rootView: View? = null
    private var tabLayout: TabLayout? = null
    private var piChartValueLayout: LinearLayout? = null
    /**
     * Assigned only by createPieChart, so reading it before tab 3 is first selected throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPiChart: PieChart

    /**
     * Assigned by createBarChart; onCreateView creates the first one before showBarChart reads it.
     */
    lateinit var mChart: CombinedChart
    /**
     * Set from the arguments at the start of onCreateView; bindViews reads its totalValue, so that
     * assignment must come first.
     */
    private lateinit var chartdata: DemandResponseSubDataSet
    /**
     * Index into chartdata.items, used only when the event tab (0) is selected.
     */
    private var itemPosition: Int=0
    private var topLayout: LinearLayout? = null

      /**
       * Builds a new CombinedChart that fills its parent, stores it in mChart and returns it; the
       * no-data text is looked up through dbHelper using the string resource as the key and
       * languageCode.
       */
      private fun createBarChart(): CombinedChart {
          // The fragment's own context: the Facebook SDK's one throws until that SDK is initialized.
          mChart= CombinedChart(requireContext())

          val params=(LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT
          ))
          mChart.layoutParams= params
          mChart.setNoDataText(dbHelper!!.getText(getString(R.string.ML_NoDataFound), languageCode))
          mChart.setNoDataTextColor(Color.WHITE)
          return mChart

      }
      private fun createPieChart(): PieChart{
          mPiChart= PieChart(requireContext())
          val params=(LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.MATCH_PARENT
          ))
          // setMargins takes pixels, so these 200 px top and bottom margins shrink the pie
          // vertically by a fixed amount whatever the screen density.
          params.setMargins(0, 200, 0, 200)
          mPiChart.layoutParams=params
          mPiChart.setNoDataText(
              dbHelper!!.getText(
                  getString(R.string.ML_NoDataFound),
                  languageCode
              )
          )

          mPiChart.setNoDataTextColor(
              Color.WHITE
          )
          return mPiChart
      }
    /**
     * Looks up the views, shows the total from chartdata and installs the tab listener; it must
     * run after chartdata is set and before setupTabTitles writes into the label views it finds.
     */
    private fun bindViews(rootView: View) {
        tabLayout = rootView.findViewById(R.id.tab_layout)
        drawChartLayout = rootView.findViewById(R.id.ll_drawChartlayout)
        piChartValueLayout = rootView.findViewById(R.id.ll_pichartvalue)
        topLayout = rootView.findViewById(R.id.ll_top)
        incentiveText = rootView.findViewById(R.id.tv_incentive)
        savingValuesText = rootView.findViewById(R.id.tv_saving_values)
        savingKwhValuesText = rootView.findViewById(R.id.tv_saving_kwh_values)
        savingLevelKwhText = rootView.findViewById(R.id.txt_saving_lever_kwh)
        savingLevelDollarText = rootView.findViewById(R.id.txt_saving_level_doller)
        incentiveEarnedText = rootView.findViewById(R.id.txt_insentive_earned)
        totalValueText = rootView.findViewById(R.id.txt_total_value)
        totalValueText?.text = chartdata.totalValue.toString()

        // The listener is registered before setupTabTitles adds the tabs, so adding the first tab
        // to an empty TabLayout selects it and runs case 0, replacing the bar chart drawn in
        // onCreateView with one for itemPosition.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Branches on selectedTabPosition, not on the tab argument; cases 0, 1 and 2 run
                // identical steps and differ only in the type they pass to computeChartValues.
                when (tabLayout!!.selectedTabPosition) {
                    0 -> {
                        topLayout?.visibility = View.VISIBLE
                        piChartValueLayout?.visibility = View.GONE
                        // The new chart must be added before showBarChart, which configures
                        // whatever instance mChart currently points to.
                        addBarChartToLayout(
                            drawChartLayout!!
                        )
                        showBarChart(
                            computeChartValues(
                                chartdata,
                                tabLayout!!.selectedTabPosition,
                                itemPosition
                            )
                        )
                    }

                    1 -> {
                        topLayout?.visibility = View.VISIBLE
                        piChartValueLayout?.visibility = View.GONE
                        addBarChartToLayout(
                            drawChartLayout!!
                        )
                        showBarChart(
                            computeChartValues(
                                chartdata,
                                tabLayout!!.selectedTabPosition,
                                itemPosition
                            )
                        )
                    }

                    2 -> {
                        topLayout?.visibility = View.VISIBLE
                        piChartValueLayout?.visibility = View.GONE
                        addBarChartToLayout(
                            drawChartLayout!!
                        )
                        showBarChart(
                            computeChartValues(
                                chartdata,
                                tabLayout!!.selectedTabPosition,
                                itemPosition
                            )
                        )
                    }

                    // The pie is added first so setupPieChart configures the new mPiChart; the bar
                    // summary row is hidden and the pie value row is shown, and cases 0–2 reverse
                    // this.
                    3 -> {
                        addPieChartToLayout(drawChartLayout!!)
                        topLayout?.visibility = View.GONE
                        piChartValueLayout?.visibility = View.VISIBLE
                        setupPieChart()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the stored theme colour cannot be
     * parsed.
     */
    private fun applyTabColors() {
        tabLayout?.setSelectedTabIndicatorColor(Color.parseColor(sharedPref!!.themeColor))
        tabLayout?.setTabTextColors(Color.GRAY, Color.parseColor(sharedPref!!.themeColor))
    }

    /**
     * The order of these addTab calls fixes the indices the listener handles: 0 event, 1 monthly,
     * 2 yearly, 3 participation.
     */
    private fun setupTabTitles() {
        tabLayout!!.addTab(
            tabLayout!!.newTab()!!.setText(dbHelper!!.getText(getString(R.string.ML_DR_Event_Savings), languageCode))
        )
        tabLayout!!.addTab(
            tabLayout!!.newTab()!!.setText(
                dbHelper!!.getText(
                    getString(R.string.Electric_Vehicle_Monthly_Savings),
                    languageCode
                )
            )
        )
        tabLayout!!.addTab(
            tabLayout!!.newTab()!!.setText(
                dbHelper!!.getText(
                    getString(R.string.ML_DR_Yearly_Savings),
                    languageCode
                )
            )
        )
        tabLayout!!.addTab(
            tabLayout!!.newTab()!!.setText(
                dbHelper!!.getText(
                    getString(R.string.ML_DR_Participation),
                    languageCode
                )
            )
        )
        tabLayout!!.setTabGravity(TabLayout.GRAVITY_FILL)


        // The unit suffixes match the x-axis labels built in showBarChart, so the summary row and
        // the bars name the same three values.
        savingLevelKwhText!!.text = dbHelper!!.getText(
            getString(R.string.ML_BudgetBill_Saving),
            languageCode
        )+"(kwh)"


        savingLevelDollarText!!.text = dbHelper!!.getText(
            getString(R.string.ML_BudgetBill_Saving),
            languageCode
        )+"($)"

        incentiveEarnedText!!.text = dbHelper!!.getText(
            getString(R.string.ML_DR_Incentive_Earned),
            languageCode
        )+"($)"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A missing or differently typed "DEMANDRESPONSEDATASETPOST" argument makes this cast
        // throw; getInt below returns 0 when "ITEM_POSSITION" is absent, but a null arguments
        // bundle throws at the !!.
        chartdata = arguments?.getSerializable("DEMANDRESPONSEDATASETPOST") as DemandResponseSubDataSet
        itemPosition = arguments?.getInt("ITEM_POSSITION")!!
        // The binding is inflated only when a container is given; the root view is not attached
        // here, since the fragment manager attaches the returned view.
        if (container != null) {
            binding = DemandResponsePiChartBinding.inflate(inflater, container, false)
            rootView=binding!!.rootView
        }
        init()
        bindViews(rootView as ViewGroup)
        addBarChartToLayout(drawChartLayout!!)
        // The first chart always uses type 0 and position 0, not itemPosition.
        showBarChart(computeChartValues(chartdata,0,0))
        setupTabTitles()
        globalAccess?.translateViews(rootView as ViewGroup)
            applyTabColors()
        return rootView as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference so the destroyed view hierarchy is not kept alive until the
        // next onCreateView.
        binding = null
    }


    /**
     * Replaces any chart in the given layout with a new CombinedChart and returns it, so every bar
     * redraw starts from a chart with default settings.
     */
    fun addBarChartToLayout(view: LinearLayout): CombinedChart {
        view. removeAllViews()
        createBarChart()
        view.addView(mChart)
        return mChart
    }
    fun addPieChartToLayout(view: LinearLayout): PieChart {
        view. removeAllViews()
        createPieChart()
        view.addView(mPiChart)
        return mPiChart
    }

    /**
     * Reads three numeric strings for the chosen type, shows each with two decimals in the summary
     * TextViews, and returns them as floats in the order kWh, dollars, incentive. Example:
     * kwhSavings "40.256", dollarSavings "3", incentive "12.5" give texts "40.26", "3.00", "12.50"
     * and the list [40.256, 3.0, 12.5]. For any type other than 0–2 the strings stay empty and
     * toFloat throws NumberFormatException; a non-numeric string does the same.
     */
    fun computeChartValues(
        demandResponseSubDataSetPost: DemandResponseSubDataSet,
        type: Int,
        position: Int
    ): ArrayList<Float> {
        val valuesList = arrayListOf<Float>()
        valuesList.clear()
        var incentive=""
        var savingValue=""
        var savingsKWH=""
        when (type) {
            0 ->
                {
                // position must be a valid index into items, otherwise an
                // IndexOutOfBoundsException is thrown; the cast also requires the element to be a
                // DemandResponseItem.
                val eventItem=demandResponseSubDataSetPost.items[position] as DemandResponseItem
                incentive=eventItem.detail!!.incentive
                savingsKWH=eventItem.detail!!.kwhSavings
                savingValue=eventItem.detail!!.dollarSavings

            }
            1 ->  {
                incentive=demandResponseSubDataSetPost.monthlySavings!!.incentive
                savingValue=demandResponseSubDataSetPost.monthlySavings!!.dollarSavings
                savingsKWH=demandResponseSubDataSetPost.monthlySavings!!.kwhSavings
            }
            2 ->  {
                incentive=demandResponseSubDataSetPost.yearlySavings!!.incentive
                savingValue=demandResponseSubDataSetPost.yearlySavings!!.dollarSavings
                savingsKWH=demandResponseSubDataSetPost.yearlySavings!!.kwhSavings
            }
        }

       // String.format uses the default locale, so the decimal separator follows the device
       // settings.
       incentiveText?.text=String.format("%.2f", incentive.toFloat())
       savingValuesText?.text=String.format("%.2f", savingValue.toFloat())
       savingKwhValuesText?.text=String.format("%.2f", savingsKWH.toFloat())

        // This order is the bar order: index 0 is drawn at x = 0 and gets the first x-axis label
        // in showBarChart.
        valuesList.add(savingsKWH.toFloat())
        valuesList.add(savingValue.toFloat())
        valuesList.add(incentive.toFloat())
   return valuesList
}


    /**
     * function is used to create pi chart.
     */
    fun setupPieChart() {

           // Two slices, opt-in then opt-out; the colours list built below is applied in the same
           // order.
           var pieEntries: java.util.ArrayList<PieEntry> = java.util.ArrayList<PieEntry>()
        pieEntries.add(
            PieEntry(
                chartdata.optInValue,
                dbHelper!!.getText(getString(R.string.ML_DR_OptIn), languageCode)
            )
        )
        pieEntries.add(
            PieEntry(
                (chartdata.optOutValue),
               dbHelper!!.getText(getString(R.string.ML_DR_OptOut), languageCode)
            )
        )
        val dataSet = PieDataSet(pieEntries, "")

        val data = PieData(dataSet)
        data.setDrawValues(false)
        val legend: Legend? = mPiChart.legend
        legend?.setEnabled(true) // Show legend
        legend?.position = Legend.LegendPosition.BELOW_CHART_CENTER
        legend?.form = Legend.LegendForm.CIRCLE
        legend?.setTextColor(Color.WHITE)
        mPiChart.data = data

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        dataSet.setValueLinePart1OffsetPercentage(80f)
        dataSet.setValueLinePart1Length(0.2f)
        dataSet.setValueLinePart2Length(0.4f)

        // Makes a donut whose transparent hole covers 60% of the radius, with chartdata.totalValue
        // drawn as the centre text.
        mPiChart.isDrawHoleEnabled=true
        mPiChart.setHoleColor(Color.TRANSPARENT)
        mPiChart.setTransparentCircleRadius(35f)
        mPiChart.centerText=chartdata.totalValue.toString()
        mPiChart.setCenterTextSize(45f)

        mPiChart.setCenterTextColor(Color.WHITE)
        mPiChart.holeRadius =60f

        val colors = ArrayList<Int>()

        // Colours are added only while the fragment is attached to an activity; with no activity
        // the list stays empty.
        activity?.let { hostActivity -> colors.add(ContextCompat.getColor(hostActivity, R.color.colorPichartOptIn)) }
        activity?.let { hostActivity -> colors.add(ContextCompat.getColor(hostActivity, R.color.colorPichartOptOut)) }


        dataSet.colors = (colors)
        data.setValueTextSize(13f)
        data.setValueTextColor(Color.WHITE)
        mPiChart.setOnChartValueSelectedListener(this)
        mPiChart.setDescription(null)
        mPiChart.setDescription(null)


        // Animates the slices along both axes over 1400 ms each.
        mPiChart.animateXY(1400, 1400)
    }



    /**
     * Configures mChart as a single-dataset bar chart with value-based x labels. If the largest
     * value is exactly 0, for example [0, 0, 0], it returns before any data is set, so the chart
     * keeps showing its no-data text.
     */
    fun showBarChart(barValues:ArrayList<Float>) {
        val max = barValues.maxOrNull()
        if (max == 0f) {
            return
        }
        mChart.setDrawBarShadow(false)
        mChart.setHighlightFullBarEnabled(false)

        mChart.description.setEnabled(false)
        mChart.setDrawGridBackground(true)
        mChart.setDoubleTapToZoomEnabled(false)
        mChart.setPinchZoom(false)
        mChart.setDrawGridBackground(false)

        val data = CombinedData()

        val leftAxis: YAxis = mChart.getAxisLeft()

        val maxValue = barValues.maxOrNull()
        with(leftAxis) {
            setDrawZeroLine(true)
            setDrawLabels(true)
            // Leaves about 10% headroom above the tallest bar, rounded up: a maximum of 40.256
            // gives 44.28 and an axis top of 45.
            setAxisMaximum(kotlin.math.ceil((maxValue!! * 1.10)).toFloat())
            setAxisMinimum(0f)

            setSpaceTop(20f)
            setDrawGridLines(true)
           setTextColor(Color.WHITE)
            setEnabled(true)
            setDrawLabels(true)
        }

        val xAxis: XAxis = mChart.xAxis

        // Right axis
        val rightAxis: YAxis = mChart.getAxisRight()
        rightAxis.setEnabled(false)
        rightAxis.setDrawLabels(false)
        rightAxis.setSpaceTop(8f)

        xAxis.setTextColor(
            activity?.let { hostActivity ->
                ContextCompat.getColor(
                    hostActivity,
                    R.color.usage_dark_gray
                )
            }!!
        )
        xAxis.setTextSize(resources.getInteger(R.integer.textsize_usage_axis).toFloat())
        xAxis.setDrawAxisLine(true)
        xAxis.setDrawGridLines(false)


        val labels = java.util.ArrayList<String>()

        // Labels are indexed to match computeChartValues: 0 kWh saving, 1 dollar saving, 2
        // incentive.
        labels.add(   dbHelper!!.getText(getString(R.string.ML_BudgetBill_Saving), languageCode)+"(kwh)")
        labels.add(    dbHelper!!.getText(getString(R.string.ML_BudgetBill_Saving), languageCode) +"($)")
        labels.add( dbHelper!!.getText(getString(R.string.ML_DR_Incentive_Earned), languageCode)+"($)")

        with(xAxis) {
            position = XAxis.XAxisPosition.BOTTOM
            setCenterAxisLabels(false)
            setGranularity(1f)
            textColor = Color.WHITE
            setTextSize(12f)
            setSpaceMin(20f)
            setDrawAxisLine(true)
            setDrawGridLines(false)
            setAxisMinimum(-1f)
            setCenterAxisLabels(false)

            setGranularity(1f)
            // Maps an x position to its label; any position outside 0–2 makes the list lookup
            // throw, and the catch returns an empty string.
            xAxis.setValueFormatter { value, _ ->
                var valueString = ""
                try {
                    valueString = labels[value.toInt()]
                } catch (e: Exception) {
                    // do nothing
                }
                valueString
            }
        }

        data.setData(buildBarData(barValues))

        mChart.animateY(2500)
        mChart.animateX(2500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuart)
        mChart.legend.setEnabled(false)
        mChart.data = data
        // These bounds replace the -1 minimum set above: with bars at x = 0, 1 and 2 the axis runs
        // from -0.5 to 3.75.
        xAxis.setAxisMaximum(data.getXMax() + 1.75f)
        xAxis.setAxisMinimum(data.getXMin() - 0.5f)

        mChart.setDrawBarShadow(false)
        mChart.setDrawValueAboveBar(false)

        // Fixes the visible width at 3 x units, so the chart neither zooms nor scrolls.
        mChart.setVisibleXRange(3f, 3f)

        mChart.setExtraBottomOffset(40f)
        mChart.invalidate()
    }


      /**
       * Turns each value into a bar at x = its index, in one dataset with bars 0.9 units wide. Any
       * exception is printed and the BarData is returned as far as it was built, possibly with no
       * dataset.
       */
      private fun buildBarData(barValue: ArrayList<Float>): BarData {
          val barData = BarData()

          val entries = java.util.ArrayList<BarEntry>()
          try {
              for (i in barValue.indices) {
                  val yAxisValue: Float = barValue[i]
                  entries.add(BarEntry(i.toFloat(), yAxisValue))
              }

              // The empty label is not shown because the chart's legend is disabled in
              // showBarChart.
              val barDataSet = BarDataSet(entries, "")
              barDataSet.setDrawValues(true)
              barDataSet.setValueTextColor(
                  context?.let {
                      ContextCompat.getColor(
                          it,
                          R.color.usage_dark_gray
                      )
                  }!!
              )

              barDataSet.setValueTextSize(8f)
              barDataSet.setDrawValues(false)
              barDataSet.setColors(Color.parseColor("#0BCECF"))
              barData.setDrawValues(false)
              barData.setBarWidth(0.9f)
              barData.addDataSet(barDataSet)
          } catch (ex: Exception) {
              ex.printStackTrace()
          }
          return barData
      }



    override fun onNothingSelected() {
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }



}
