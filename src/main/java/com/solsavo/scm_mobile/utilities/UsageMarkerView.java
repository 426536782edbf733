/*
 * Chart marker that fills in localized text for the highlighted point. refreshContent rounds the
 * entry's x value to an index into parallel lists: usage, allocation and generation values, their
 * status codes and weather items. It writes that data into up to seven text views and hides the
 * views that do not apply. Labels come from ScmDBHelper.getText in the given language, and numbers
 * pass through formatValue. When no demand status list is supplied, the marker shows the entry's
 * own y value as contract or maximum demand. getOffset places the marker centred above the point.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.solsavo.room.db.ScmDBHelper;

import app.model.ListingItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UsageMarkerView extends com.github.mikephil.charting.components.MarkerView {
    private TextView contentText;
    private TextView maxTempView;
    private TextView minTempView;
    private TextView humidityView;
    private TextView nameView;
    private TextView generationBarView;
    private TextView demandView;
    /**
     * Defaults to true, so the shorter constructor always takes the usage branch of
     * refreshContent.
     */
    private boolean isUsage = true;
    private boolean useRange;
    private int unitType;
    private com.github.mikephil.charting.utils.MPPointF offset;
    Boolean useSign = true;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    DecimalFormat amountFormat=new DecimalFormat("#0.00");
    private ArrayList weatherList = new ArrayList<>();
    private ArrayList statusList = new ArrayList<>();
    private ArrayList demandStatusList = new ArrayList<>();
    private ArrayList allocationStatusList = new ArrayList<>();
    private ArrayList rawList=new ArrayList();
    DecimalFormat defaultFormat=new DecimalFormat("#0.00");
    Boolean isGeneration = false;
    ScmDBHelper dbHelper;
    String languageCode;
    String unitLabel;
    Context appContext;
    int decimals=0;
    Boolean expected=false;
    ArrayList usageValues,allocationValues,generationValues;
    Boolean showAllocation;
    /**
     * Sets the extra options after delegating. weatherList and rawList are assigned only here, so
     * a marker built with the shorter constructor keeps an empty weather list and never shows the
     * weather rows.
     */
    public UsageMarkerView(Context context, ArrayList rawList,ArrayList weatherList, int layoutID, Boolean useSign, ArrayList statusList,
                           ArrayList demandStatusList, ArrayList allocationStatusList, ArrayList usageValues, ArrayList allocationValues, ArrayList genereationValues, Boolean showAllocation,
                           Context appContext, String languageCode, String unitLabel, DecimalFormat amountFormat, Boolean isGeneration, int decimals,int unitType,boolean isUsage, boolean useRange, boolean expected) {
        this(context, layoutID, useSign, statusList,demandStatusList,allocationStatusList,usageValues,allocationValues,genereationValues,showAllocation,appContext,languageCode,unitLabel,amountFormat,isGeneration,decimals);
        this.isUsage = isUsage;
        this.useRange = useRange;
        this.expected=expected;
        this.unitType=unitType;
        this.weatherList=weatherList;
        this.rawList=rawList;
    }

    public UsageMarkerView(Context context, int layoutID, Boolean useSign, ArrayList statusList,
                           ArrayList demandStatusList, ArrayList allocationStatusList, ArrayList usageValues, ArrayList allocationValues, ArrayList genereationValues,
                           Boolean showAllocation, Context appContext, String languageCode, String unitLabel, DecimalFormat amountFormat, Boolean isGeneration, int decimals) {
        super(context, layoutID);
        this.useSign=useSign;
        this.usageValues=usageValues;
        this.statusList=statusList;
        this.demandStatusList=demandStatusList;
        this.allocationStatusList=allocationStatusList;
        this.allocationValues=allocationValues;
        this.generationValues=genereationValues;
        this.showAllocation=showAllocation;
        contentText = (TextView) findViewById(com.sew.scm.eesl.R.id.tvContent);
        maxTempView=(TextView) findViewById(com.sew.scm.eesl.R.id.tvWeather_MaxTemp);
        minTempView=(TextView) findViewById(com.sew.scm.eesl.R.id.tvWeather_MinTemp);
        humidityView=(TextView) findViewById(com.sew.scm.eesl.R.id.tvWeather_AvgHumidity);
        nameView=(TextView) findViewById(com.sew.scm.eesl.R.id.tvWeather_Name);
        generationBarView=(TextView) findViewById(com.sew.scm.eesl.R.id.tvGenerationBar);
        demandView=(TextView) findViewById(com.sew.scm.eesl.R.id.tvDemandOrAllocation);
        this.appContext=appContext;
        dbHelper=ScmDBHelper.getInstance(appContext);
        this.languageCode=languageCode;
        this.amountFormat=amountFormat;
        this.unitLabel=unitLabel;
        this.isGeneration=isGeneration;
        this.decimals = decimals;
        // The shorter constructor has no unitType parameter, so this assignment leaves the field
        // at 0. The longer constructor sets the field after delegating.
        this.unitType = unitType;
    }

    /**
     * useRange selects UsageValueFormatter with the decimals setting. Otherwise
     * ThemeUtils.formatAmount also applies useSign and amountFormat.
     */
    private String formatValue(String amount) {
        // Callers pass the numbers as strings built with ""+value, so a Float 1.5 arrives here as
        // "1.5" and is parsed again by the chosen formatter.
        if(useRange)
            return UsageValueFormatter.format(ThemeUtils.parseDouble(amount), decimals );
        else
            return ThemeUtils.formatAmount(amount,false,decimals,useSign,amountFormat);
    }

    // runs every time MarkerView is redrawn, can be used to update the content (Entry)
    @Override
    public void refreshContent(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
        // Rounds x to the nearest list position, so x=2.6 reads index 3. Entry x values must
        // therefore be positions in the parallel lists.
        int index = Math.round(e.getX());
        try{
            // A non-empty demand status list selects the layout built from the parallel lists.
            // Otherwise the else branch labels the entry's y value directly.
            if(demandStatusList!=null && demandStatusList.size()>0){
                Log.e("Demand Value : ", "" + demandStatusList.size());
                // Only usageValues is size-checked. statusList, weatherList, demandStatusList and
                // allocationStatusList are read at the same index, so each must be at least as
                // long. A shorter list throws into the catch below, and the rest of the refresh is
                // skipped.
                if(usageValues!=null &&  usageValues.size()> index) {
                    if (expected){
                        contentText.setText(dbHelper.getText("ML_UnitsConsumed", languageCode) + ": " + formatValue(""+usageValues.get(index)));
                    }
                    else if(isUsage) {
                        if (isGeneration) {
                            contentText.setText((dbHelper.getText("ML_GenData", languageCode) + " (" + unitLabel.trim() + "): " + formatValue(""+usageValues.get(index))));
                        }
                        else {
                            // Status 2 shows N/A and status 0 shows a fixed 0.00 whatever the
                            // value is. Any other status goes on to the unit label checks. These
                            // casts require Integer elements in statusList, and the check below
                            // requires Float elements in usageValues.
                            if (((Integer) statusList.get(index)) == 2) {
                                contentText.setText(dbHelper.getText("ML_UnitsCons", languageCode)+" (Units): N/A");
                            }else if (((Integer) statusList.get(index)) == 0) {
                                contentText.setText(dbHelper.getText("ML_UnitsCons", languageCode) +" (Units): 0.00");
                            }
                            else if ( unitLabel.trim().equalsIgnoreCase("Units")) {
                                contentText.setText(dbHelper.getText("ML_UnitsCons",languageCode) + " (Units): "+formatValue(""+usageValues.get(index)));
                            }
                            else if (((Float) usageValues.get(index)) == 0.0){
                                contentText.setText((dbHelper.getText( "ML_UnitsCons", languageCode) + ": N/A"));
                            }

                            else{
                                contentText.setText((dbHelper.getText(getContext().getResources().getString(com.sew.scm.eesl.R.string.Usage_NrmlDollar), languageCode) + ": "+formatValue(""+usageValues.get(index))));
                            }

                            // Weather rows appear only when the item at this index is featured.
                            // The ListingItem fields are read as follows: subtitle is the maximum
                            // temperature, author the minimum, summary the humidity and category
                            // the name.
                            if(weatherList!=null && weatherList.size() > 0 && ((ListingItem) weatherList.get(index)).isFeatured()){


                                maxTempView.setVisibility(View.VISIBLE);
                                minTempView.setVisibility(View.VISIBLE);
                                humidityView.setVisibility(View.VISIBLE);
                                nameView.setVisibility(View.VISIBLE);
                            maxTempView.setText(dbHelper.getText(getContext().getResources().getString(com.sew.scm.eesl.R.string.Usage_Weather_maxTemprature), languageCode) +": "+
                                        ((ListingItem) weatherList.get(index)).getSubtitle()+"\u2103");
                                minTempView.setText(dbHelper.getText(getContext().getResources().getString(com.sew.scm.eesl.R.string.Usage_Weather_minTemprature), languageCode)+": "+
                                        ((ListingItem) weatherList.get(index)).getAuthor()+"\u2103");
                                humidityView.setText(dbHelper.getText(getContext().getResources().getString(com.sew.scm.eesl.R.string.Usage_Weather_avgHumudity), languageCode)+": "+
                                        ((ListingItem) weatherList.get(index)).getSummary());
                                nameView.setText(dbHelper.getText(getContext().getResources().getString(com.sew.scm.eesl.R.string.Usage_Usage_Weather_name), languageCode)+": "+
                                        ((ListingItem) weatherList.get(index)).getCategory());
                            }else {
                            maxTempView.setVisibility(View.GONE);
                            minTempView.setVisibility(View.GONE);
                            humidityView.setVisibility(View.GONE);
                            nameView.setVisibility(View.GONE);
                                        }
                        }
                    }else if (isGeneration) {
                            contentText.setText(formatValue(""+usageValues.get(index)));
                    }
                    else {

                        contentText.setText(formatValue(""+usageValues.get(index)));
                    }

                    contentText.setVisibility(View.VISIBLE);
                }
// In expected mode, demandView uses a fixed English label. When allocationValues is too short for
// this index, demandView's visibility is left as it was.
if(expected){

  if(allocationValues!=null && allocationValues.size()>index) {
                demandView.setVisibility(View.VISIBLE);
                    demandView.setText("Expected Unit Consumed (Units): " + formatValue(""+allocationValues.get(index)));
                }

             }else {


                    if (allocationValues != null && allocationValues.size() > index) {
                        // demandView is hidden first, and each branch then decides whether it
                        // shows. showAllocation takes precedence. Otherwise the "Units" label
                        // shows maximum demand in kW when unitType is 1 and in kVA for any other
                        // type, and status 2 shows N/A.
                        demandView.setVisibility(View.GONE);
                        if (showAllocation) {
                            demandView.setVisibility(View.VISIBLE);
                            demandView.setText((dbHelper.getText("ML_UnitsAllocated", languageCode) + " (" + unitLabel.trim() + "): " + formatValue(""+allocationValues.get(index))));
                        }
                        else if (unitLabel.trim().equalsIgnoreCase("Units")) {
                            demandView.setVisibility(View.VISIBLE);
                            if (unitType==1) {
                                if (((Integer) demandStatusList.get(index)) == 2) {
                                    demandView.setText((dbHelper.getText("ML_Usage_MaxDemand_1",
                                            languageCode) + " (kW): N/A"));
                                } else {
                                    demandView.setText((dbHelper.getText("ML_Usage_MaxDemand_1",
                                            languageCode) + " (kW): " +formatValue(""+allocationValues.get(index))));
                                }
                            }else {
                                if (((Integer) demandStatusList.get(index)) == 2) {
                                    demandView.setText((dbHelper.getText("ML_Usage_MaxDemand_1",
                                            languageCode) + " (kVA): N/A"));
                                } else {
                                    demandView.setText((dbHelper.getText("ML_Usage_MaxDemand_1",
                                            languageCode) + " (kVA): " + formatValue(""+allocationValues.get(index))));
                                }
                            }
                        }else {
                            demandView.setVisibility(View.GONE);
                        }

                    }
                }




                // The generation row reads its status from allocationStatusList, where 2 means
                // N/A. In usage mode the text carries the label and unit, otherwise it is the bare
                // value. This branch never hides the view, so the view stays visible once shown.
                if (generationValues != null && generationValues.size() > index) {
                    if (isUsage){
                    if(((Integer)allocationStatusList.get(index))==2){
                        generationBarView.setText((dbHelper.getText("ML_GenData", languageCode) + " (" + unitLabel.trim() + "): N/A"));
                    }else generationBarView.setText((dbHelper.getText("ML_GenData", languageCode) + " (" + unitLabel.trim() + "): " +formatValue(""+generationValues.get(index))));


                }else {
                        if(((Integer)allocationStatusList.get(index))==2){
                            generationBarView.setText("N/A");
                        }else generationBarView.setText(formatValue(""+generationValues.get(index)));
                    }
                    generationBarView.setVisibility(View.VISIBLE);
                }
            }else{
                // Fallback for charts without demand status. It labels the highlighted entry
                // itself rather than reading the usage list.
                Log.e("Index ",""+index);
                contentText.setVisibility(View.VISIBLE);

                // Only positive values are shown, and zero or negative shows N/A. A highlight.getDataSetIndex()
                // of 0 uses the contract demand label, and any other value uses the maximum demand
                // label.
                if(e.getY()>0){
                    if(highlight.getDataSetIndex()==0) {
                        Log.e("Content  = ", dbHelper.getText(getResources().getString(com.sew.scm.eesl.R.string.ContractDemand), languageCode) + " (" + unitLabel + "): " + formatValue(""+e.getY()));
                        contentText.setText(dbHelper.getText(getResources().getString(com.sew.scm.eesl.R.string.ContractDemand ), languageCode) +" (" + unitLabel + "): " + formatValue(""+e.getY()));
                    }else{
                        Log.e("Content = ", dbHelper.getText(getResources().getString(com.sew.scm.eesl.R.string.Usage_MaxDemand_1), languageCode) + " (" + unitLabel + "): " + formatValue(""+e.getY()));
                        contentText.setText(dbHelper.getText(getResources().getString(com.sew.scm.eesl.R.string.Usage_MaxDemand_1), languageCode) + " (" + unitLabel + "): " + formatValue(""+e.getY()));
                    }
                }else{
                    contentText.setText("N/A");
                }

                // The generation view is hidden here, but its text is still updated whenever
                // allocationValues reaches this index.
                generationBarView.setVisibility(View.GONE);
                if (allocationValues != null && allocationValues.size() > index)
                    generationBarView.setText(dbHelper.getText(getResources().getString(com.sew.scm.eesl.R.string.Usage_MaxDemand_1), languageCode) + " (" + unitLabel.trim() + "): " + formatValue(""+allocationValues.get(index)));
            }
            // The base refresh runs last and only when nothing above threw, because it sits inside
            // the same try block.
            super.refreshContent(e, highlight);
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e("Error ",String.valueOf(ex.getMessage()));
        }
    }

    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffset() {
        // The offset is computed once from the size measured on the first call and then cached. A
        // marker 200 wide and 80 tall gets (-100, -140), and later size changes do not update it.
        if(offset == null) {
            // center the marker horizontally and place it above the entry
            offset = new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2), -getHeight()-60);
        }
        return offset;
    }
}
