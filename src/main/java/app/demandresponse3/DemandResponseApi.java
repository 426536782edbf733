/*
 * Sends demand-response requests for one account through the inherited RequestManager.postData.
 * Each method builds a string map of request fields, appends an endpoint path to
 * AppConfig.utils.getServerUrl(), and posts the map under the caller's tag. Nothing is stored
 * between calls.
 */
package app.demandresponse3;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import service.BaseCompareService;

import uiCallbacks.ResponseListener;

import app.network2.RequestManager;

public final class DemandResponseApi extends RequestManager {
  public DemandResponseApi(BaseCompareService service, ResponseListener listener) {
    super(service, listener);

  }

  /**
   * Posts AccountNumber, Mode, offSet and UserID to DR/GetDRGridData. The values are sent exactly
   * as given.
   */
  public final void fetchDrGridData(@NotNull String tag, @NotNull String accountNumber, @NotNull String userId, @NotNull String mode, @NotNull String offSet, @NotNull String utilityId) {
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("AccountNumber", accountNumber);
    hashMap.put("Mode", mode);
    hashMap.put("offSet", offSet);
    hashMap.put("UserID", userId);
    postData(tag, null, AppConfig.utils.getServerUrl()+"DR/GetDRGridData", hashMap, false, false);

  }

  /**
   * Posts the opt-in choice for one campaign event to DR/DREventOptInOptout. HasOptedInEvent is
   * sent as a caller-supplied string, not a boolean.
   */
  public final void submitDrEventOptIn(@NotNull String tag, @NotNull String accountNumber, @NotNull String userId, @NotNull String campaignEventId, @NotNull String hasOptedInEvent) {
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("AccountNumber", accountNumber);
    hashMap.put("UserID", userId);
    hashMap.put("CampaignEventId", campaignEventId);
    hashMap.put("HasOptedInEvent", hasOptedInEvent);
    postData(tag, null, AppConfig.utils.getServerUrl()+"DR/DREventOptInOptout", hashMap, false, false);
  }

}
