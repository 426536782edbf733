/*
 * Builds the parameter map for a compare-me request and posts it to the server's
 * CompareMe/GetCompareMe endpoint through the inherited RequestManager.postData, using the service
 * and listener given to the constructor.
 */
package app.comparison;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.HashMap;

import app.network2.RequestManager;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

public class CompareMeRequest extends RequestManager {
    public CompareMeRequest(BaseCompareService service, ResponseListener listener) {
        super(service,listener);
    }

    public void fetchCompareData(String tag,String accountNumber,String userID,String type,String meterType,String languageCode,Boolean billingmode){
        HashMap<String, Object> request = new HashMap<>();
        // Concatenating with an empty string sends a null account number as the text "null" rather
        // than leaving the key without a value.
        request.put("AccountNumber",accountNumber+"");
        request.put("UserId",userID);
        request.put("Type",type);
        // Mode "B" is added only when meterType is "w" in either letter case and billingmode is
        // true; both must be non-null, because the call and the unboxing would otherwise throw.
        if(meterType.equalsIgnoreCase("w")&&billingmode){
            request.put("Mode","B");
        }
        request.put("MeterType",meterType);
        request.put("CompareMeType","2");
        request.put("LanguageCode",languageCode);
        request.put("UtilityId",0);
        postData(tag, null,AppConfig.utils.getServerUrl()+"CompareMe/GetCompareMe",request,false,false);
    }
}
