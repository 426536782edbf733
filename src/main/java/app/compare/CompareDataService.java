/*
 * Turns the JSON text of a compare-usage reply into a ServiceResponse that carries a
 * CompareDataResponse. parse is the entry point: it passes the text to parseCompareData only for
 * the "getCompareData" request name. parseCompareData reads the header figures from the first
 * GetHeaderValue element and the chart type from the first CompareChartType element. It hands each
 * of the four item arrays to parseCompareItems, which builds one CompareUsageItem per element. A
 * null result, a different request name or text that fails to parse all give back null instead of
 * a response.
 */
package app.compare;

import service.BaseCompareService;

import api.response.ServiceResponse;

import comparemodel.CompareDataResponse;
import comparemodel.CompareUsageItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompareDataService extends BaseCompareService {

    /**
     * Never returns null: a missing array (null) gives an empty list, so callers can iterate the
     * result without a check.
     */
    private ArrayList parseCompareItems(JSONArray arrayList)
    {
        ArrayList list = new ArrayList<CompareUsageItem>();
        if(arrayList != null) {
            for (int i = 0; i < arrayList.length(); i++) {

                JSONObject itemObj = arrayList.optJSONObject(i);
                CompareUsageItem item = new CompareUsageItem();
                // optString gives an empty string for a missing key, so an item with absent fields
                // still gets added with blank values rather than being dropped.
                item.setMod(itemObj.optString("MOD"));
                item.setYod(itemObj.optString("YOD"));
                item.setConsumed(itemObj.optString("Consumed"));
                item.setColorCode(itemObj.optString("ColorCode"));
                item.setAllocationValue(itemObj.optString("AllocationValue"));
                item.setAllocationColorCode(itemObj.optString("AllocationColorCode"));

                list.add(item);
            }
        }
        return  list;
    }

    private ServiceResponse parseCompareData(String result)
    {
        ServiceResponse response = new ServiceResponse();
        CompareDataResponse compareDataResponse = new CompareDataResponse();
        if(result != null) {
            try {
                JSONObject resObj = new JSONObject(result);

                JSONArray headerArr = resObj.optJSONArray("GetHeaderValue");

                // Only the first header element is read; extra elements are ignored, and an empty
                // or missing array leaves every header field at its default in
                // CompareDataResponse.
                if(headerArr != null && headerArr.length()>0 )
                {
                    JSONObject tempObj = headerArr.optJSONObject(0);
                    compareDataResponse.setSoFar(tempObj.optString("SoFar"));
                    compareDataResponse.setSoFarColorCode(tempObj.optString("SoFarColorCode"));

                    compareDataResponse.setExpectedUsage(tempObj.optString("ExpectedUsage"));
                    compareDataResponse.setExpectedUsageColorCode(tempObj.optString("ExpectedUsageColorCode"));

                    compareDataResponse.setPeakLoad(tempObj.optString("PeakLoad"));
                    compareDataResponse.setPeakLoadColorCode(tempObj.optString("PeakLoadColorCode"));

                    compareDataResponse.setLoadFactor(tempObj.optString("LoadFactor"));
                    compareDataResponse.setLoadFactorColorCode(tempObj.optString("LoadFactorColorCode"));
                    // The decimal count falls back to 2 when the key is missing or its value is
                    // not a number.
                    compareDataResponse.setUpToDecimalPlaces(tempObj.optInt("UpToDecimalPlaces",2));
                }

                // The three lists are set whether or not their arrays exist, and each becomes an
                // empty list when its key is absent.
                compareDataResponse.setCompareMeCurrent(parseCompareItems(resObj.optJSONArray("GetCompareMeCurrent")));
                compareDataResponse.setCompareMePrevious(parseCompareItems(resObj.optJSONArray("GetCompareMePrevious")));
                compareDataResponse.setCompareMeZip(parseCompareItems(resObj.optJSONArray("GetCompareMeZip")));

                JSONArray compareMeUtilityArr = resObj.optJSONArray("GetCompareMeUtility") ;
                JSONArray compareMeChartTypeArr = resObj.optJSONArray("CompareChartType") ;
                if(compareMeChartTypeArr != null && compareMeChartTypeArr.length()>0) {
                    // As with the header, only the first element's compareChartType is used.
                    compareDataResponse.setCompareChartType(compareMeChartTypeArr.optJSONObject(0).optString("compareChartType"));
                }

                compareDataResponse.setCompareMeUtility(parseCompareItems(compareMeUtilityArr));

                response.setData(compareDataResponse);
                return response;

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public ServiceResponse parse(String result, String param) {
        if (param != null && result != null) {
            ServiceResponse response = new ServiceResponse();
            // The request name must match exactly (case-sensitive); any other name falls through
            // to null.
            if (param.equals("getCompareData")) {
                return parseCompareData(result);
            }
        }
        return null;
    }
}
