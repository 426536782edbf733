/*
 * Wraps dashboard-related server calls. Each method fills a HashMap of form fields and hands it to
 * RequestManager, together with the caller's call-type string and a path under AppConfig's base
 * API URL. Most methods use asyncPostData; updateCurrentBalance and fetchTemplateId use postData.
 * The service and listener given to the constructor go straight to RequestManager.
 */
package dashboard;

import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.util.HashMap;

import app.network2.RequestManager;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

public class DashboardApi extends RequestManager {
    public DashboardApi(BaseCompareService service, ResponseListener listener) {
        super(service, listener);
    }

    /**
     * DashBoradOption is fixed at 4; every other field comes straight from the arguments.
     */
    public void fetchDashboardOrderDetail(String strCalltype, String ussrId, String isupdated, String copyToVal, String accountNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", ussrId);
        map.put("DashBoradOption", "4");
        map.put("IsUpdated", isupdated);
        map.put("AccountNumber", accountNumber);
        // The order to save ("Module2,Module1,..."); empty when only reading it.
        map.put("ModuleOrder", copyToVal);
        asyncPostData(strCalltype, null,AppConfig.utils.getBaseUrlApi() + "UserLogin/CustomerDashBoardorderDetail", map, false, false);
    }

    /**
     * Sends only the consumer number, through the postData path rather than asyncPostData.
     */
    public void updateCurrentBalance(String strCalltype, String consumerNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ConsumerNumber", consumerNumber);
        postData(strCalltype, null, AppConfig.utils.getBaseUrlApi() + "Billing/UpdateCurrentBalance", map, false,false);
    }

    /**
     * UtilityId is always sent as 0.
     */
    public void fetchDashboardMessage(String strCalltype, String ussrAccountNumber, String timeoffset, String languagecode, String date, String pageIndex, String pageSize,
                                     String filterText, String filterType, String modeSet, String utilityNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AccountNumber", ussrAccountNumber);
        map.put("UtilityId", "0");
        map.put("TimeOffSet", timeoffset);
        map.put("LanguageCode", languagecode);
        map.put("UtilityAccountNumber", utilityNumber);
        asyncPostData(strCalltype, null, AppConfig.utils.getBaseUrlApi() + "User/DashboardMessageMob", map, false,false);
    }

    /**
     * Sends the same fields as fetchNotificationCount in NotificationApi, with Mode fixed at 1,
     * but uses asyncPostData.
     */
    public void fetchNotificationCount(String strCallType, String strAccNo, String strLanguageCode, String strUserId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AccountNumber", strAccNo);
        map.put("Mode", "1");
        map.put("LanguageCode", strLanguageCode);
        map.put("UserId", strUserId);
        asyncPostData(strCallType, null,AppConfig.utils.getBaseUrlApi() + "Notification/GetNotificationCount", map, false, false);
    }

    /**
     * Takes the user id from shared preferences instead of an argument. GlobalAccess.getInstance()
     * must be non-null here because it is dereferenced without a check.
     */
    public void fetchUserSetting(String strCallType) {
        HashMap<String, String> map = new HashMap<>();
        SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
        map.put("UserID", sharedprefStorage.getString(AppConfig.utils.getUserIdKey()));
        asyncPostData(strCallType, null,AppConfig.utils.getBaseUrlApi() + "UserLogin/GetUserSetting", map, false, false);
    }

    /**
     * The caller builds the whole request map, which is passed to asyncPostData as given.
     */
    public void fetchBillUsageDashboard(String strCallType, HashMap<String, String> map) {
        asyncPostData(strCallType, null,AppConfig.utils.getBaseUrlApi() + "Common/GetBillUsageDashboard", map, false, false);
    }

    public void fetchTemplateId(String strCallType, String moduleId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ModuleID", moduleId);
        postData(strCallType, null, AppConfig.utils.getBaseUrlApi() + "AboutMyHome/GetTemplateIdBasedOnModuleId", map, false, false);
    }
}
