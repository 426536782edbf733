/*
 * Builds request parameters for efficiency, savings-tip, eligibility and program calls, then hands
 * each set to the inherited postData. Each call passes the caller's tag, a null second argument
 * and two boolean flags. Every method fills a new HashMap, so no state is kept between calls and
 * they can be made in any order. Most endpoints sit under getBaseUrlApi() with an "Efficiency/" or
 * "DR/" path and pass false, false. getAllMasters and validateEligibility instead join
 * getBaseUrl(), "UserLogin", the UrlPaths separator and the action name, and pass true as the
 * first flag.
 */
package app.efficiency2;

import service.BaseCompareService;
import app.network2.RequestManager;
import com.solsavo.scm_mobile.utilities.AppConfig;
import java.util.HashMap;
import uiCallbacks.ResponseListener;
import uiCallbacks.UrlPaths;

/**
 * Keeps no fields of its own; the activity and listener are only passed up to RequestManager.
 */
public class EfficiencyService extends RequestManager {

    public EfficiencyService(BaseCompareService activity, ResponseListener listener) {
        super(activity, listener);

    }

    /**
     * One endpoint serves both adding and deleting; the caller chooses through the IsDeleted
     * value, which is forwarded unchanged as a string.
     */
    public void addOrDeleteSavingTip(String tag,String accountNo,String promotionId,String languageCode,String is_deleted){
        HashMap<String, String> params = new HashMap<>();
        params.put("PromotionId",promotionId);
        params.put("AccountNumber",accountNo);
        params.put("IsDeleted",is_deleted);
        params.put("LanguageCode",languageCode);
        postData(tag, null, AppConfig.utils.getBaseUrlApi()+"Efficiency/AddDeleteSavingTips", params, false,false);
    }

    public void likeSavingTip(String tag,String accountNo,String promotionId,String is_liked){
        HashMap<String, String> params = new HashMap<>();
        params.put("PromotionId",promotionId);
        params.put("AccountNumber",accountNo);
        params.put("IsLike",is_liked);
        postData(tag, null, AppConfig.utils.getBaseUrlApi()+"Efficiency/LikeSavingTip", params, false,false);
    }

    public void getAllMasters(String tag,String accountNo,String zipCode,String sessionCode,String userId,String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("AccountNumber", accountNo);
        params.put("ZipCode", zipCode);
        params.put("SessionCode", sessionCode);
        params.put("UserId", userId);
        params.put("Token", token);

        postData(tag, null, AppConfig.utils.getBaseUrl() + "UserLogin" + UrlPaths.getSeparator() + "GetAllMastersMob", params, true, false);
    }

    /**
     * Parameter names differ from the keys they fill: household_id goes under HouseholdSize,
     * occupancy_type_id under OccupancyId and utilityProvide_id under UtilityProvideId. The user
     * key is spelled UserID here but UserId in getAllMasters, and keys are sent exactly as
     * written.
     */
    public void validateEligibility(String tag,String accountNo,String zipCode,String sessionCode,String utilityProvide_id,String occupancy_type_id,String household_id,String hhincome_id,String monthlyenergybill_id,String token,String userId){
        HashMap<String, String> params = new HashMap<>();
        params.put("AccountNumber", accountNo);
        params.put("ZipCode", zipCode);
        params.put("SessionCode", sessionCode);
        params.put("UtilityProvideId", utilityProvide_id);
        params.put("OccupancyId", occupancy_type_id);
        params.put("HouseholdSize", household_id);
        params.put("HHIncomeId", hhincome_id);
        params.put("MonthlyEnergyBillId", monthlyenergybill_id);
        params.put("Token", token);
        params.put("UserID", userId);

        postData(tag, null, AppConfig.utils.getBaseUrl() + "UserLogin" + UrlPaths.getSeparator() + "ValidateEligibilityMob", params, true, false);
    }

    public void getMyYearlyGoal(String tag, String accNumber,String userId){
        HashMap<String, String> params = new HashMap<>();
        params.put("AccountNumber",accNumber);
        params.put("UserId",userId);
        postData(tag, null, AppConfig.utils.getBaseUrlApi()+"Efficiency/GetMyYearlyGoal", params, false,false);
    }

    public void getEnergyEfficiency(String tag, String userid, String accNumber, String categoryID, String mode, String languageCode, String accountType){
            HashMap<String, String> params = new HashMap<>();
            // Account, user and account type are sent only for a non-empty account number; a null
            // or empty one leaves all three keys out, while category, language and the Prelogin
            // value are always sent.
            if (accNumber != null &&  !accNumber.isEmpty()) {
                params.put("AccountNumber", accNumber);
                params.put("UserId", userid);
                params.put("AccountType", accountType);
            }
            // categoryID must not be null, since equals is called on it. Category "5" is not sent
            // as such: it becomes CategoryId "4" plus Mode "1", whereas any other category is
            // forwarded unchanged with no Mode key.
            if (categoryID.equals("5")) {
                params.put("Mode", "1");
                params.put("CategoryId", "4");
            } else {
                params.put("CategoryId", categoryID);
            }
            params.put("LanguageCode", languageCode);
            // The mode argument travels under the Prelogin key.
            params.put("Prelogin", mode);

            postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Efficiency/GetEnergyEfficiency", params, false, false);

    }

    public void getEfficiencyRank(String tag,String accNumber,String userId,String languageCode){
        HashMap<String, String> params = new HashMap<>();
        // Appending an empty string turns a null account number into the text "null" instead of a
        // null map value.
        params.put("AccountNumber", accNumber + "");
        params.put("LanguageCode", languageCode);
        params.put("UserID", userId);


        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Efficiency/GetEfficiencyRank", params, false, false);
    }

    public void viewSavingTip(String tag,String promotionId){
        HashMap<String, String> params = new HashMap<>();
        params.put("PromotionId",promotionId);

        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Efficiency/ViewSavingTip", params, false, false);
    }

    public void unEnrollProgram(String tag,String accNum,String promotionID,String userId){
        HashMap<String, String> params = new HashMap<>();
        params.put("PromotionId",promotionID);
        params.put("AccountNumber",accNum);
        params.put("UserId",userId);

        // Unlike the other calls this one posts to the DR/ path rather than Efficiency/.
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "DR/UnEnrollProgram", params, false, false);
    }

}
