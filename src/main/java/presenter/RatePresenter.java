package presenter;

import app.network2.RequestManager;
import com.solsavo.scm_mobile.utilities.AppConfig;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

import java.util.HashMap;

/**
 * Posts the usage rate look-up of UsageRate_Screen (water and gas rates). The code names no path
 * for it: "Usage/GetRateData" follows the other Usage/* paths. The answer is parsed by
 * repository.RateRepository into a list of RateItem.
 */
public class RatePresenter extends RequestManager {

    public RatePresenter(BaseCompareService parser, ResponseListener listener) {
        super(parser, listener);
    }

    /** meterType is the service type code the screen passes ("W" water, "G" gas). */
    public void fetchRateData(String tag, String accountNumber, String userId, String meterType, String languageCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("MeterType", meterType);
        params.put("LanguageCode", languageCode);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Usage/GetRateData", params, false, false);
    }
}
