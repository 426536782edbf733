/*
 * Builds one POST per service request call. Each public method fills a parameter map with the
 * server's field names and passes it, with an endpoint path, to post, which adds the base API
 * address. The tag is handed through untouched. When InboxDetailModel is the parser, the tag must
 * be the InboxRequestType tag whose branch reads that endpoint's reply. No state is kept between
 * calls.
 */
package requestpresenter;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.HashMap;

import app.network2.RequestManager;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

/**
 * Requests of the service request screens (Service/*, ContactUs/*): the forms a new request starts
 * from, the account's submitted and saved requests, a request looked up by id, and a submitted
 * request's detail. The reply reaches the listener under the caller's tag.
 */
public class InboxDetailPresenter extends RequestManager {

    public InboxDetailPresenter(BaseCompareService parser, ResponseListener listener) {
        super(parser, listener);
    }

    private void post(String tag, String path, HashMap<String, Object> params) {
        // Only the tag, URL and map vary; the other arguments are the same for every request here.
        // For example, the path "Service/GetSavedRequests" is appended to getBaseUrlApi().
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + path, params, false, false);
    }

    /** The service module's request forms. */
    public void fetchNew(String tag, String accountNumber, String userId, String languageCode, String isAnonymous) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        params.put("IsAnonymous", isAnonymous);
        // Sends the account, the user and the anonymous flag as text, while fetchTemplates needs
        // only the language.
        post(tag, "Service/GetRequestTemplates", params);
    }

    /** Connect Me's request forms. */
    public void fetchTemplates(String tag, String languageCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("LanguageCode", languageCode);
        post(tag, "ContactUs/GetRequestTemplates", params);
    }

    /** The account's submitted requests of the given module (1 service, 2 Connect Me). */
    public void fetchTracking(String tag, String accountNumber, String userId, String requestType) {
        // requestType picks the module, so the same endpoint serves both the service module and
        // Connect Me.
        post(tag, "Service/GetSubmittedRequests", listParams(accountNumber, userId, requestType));
    }

    /** The account's saved (draft) request forms of the given module. */
    public void fetchSaved(String tag, String accountNumber, String userId, String requestType) {
        post(tag, "Service/GetSavedRequests", listParams(accountNumber, userId, requestType));
    }

    /** Deletes a saved form; the reply lists the saved forms left. */
    public void submitSaved(String tag, String accountNumber, String userId, String requestId) {
        // The reply lists the remaining saved forms, so with InboxDetailModel it is read by the
        // same array branch as fetchSaved.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("RequestId", requestId);
        post(tag, "Service/DeleteSavedRequest", params);
    }

    /** A saved form by its request id (also without signing in). */
    public void searchByRequestId(String tag, String requestId, int requestType, String languageCode) {
        // No account or user is sent, which is how the lookup works without signing in;
        // requestType goes in as an int.
        HashMap<String, Object> params = new HashMap<>();
        params.put("RequestId", requestId);
        params.put("RequestType", requestType);
        params.put("LanguageCode", languageCode);
        post(tag, "Service/GetSavedRequestById", params);
    }

    /** A submitted request by its request id (also without signing in). */
    public void searchTracking(String tag, String accountNumber, String userId, String languageCode, String requestId,
                               int requestType) {
        // Sends the same fields as getInboxDetail, but under the by-id tag InboxDetailModel
        // returns the reply text unparsed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        params.put("RequestId", requestId);
        params.put("RequestType", requestType);
        post(tag, "Service/GetSubmittedRequestById", params);
    }

    /** A submitted request's messages (subject, status, body, attachments, forms). */
    public void getInboxDetail(String tag, String accountNumber, String userId, String languageCode, String requestId,
                               int requestType) {
        // Pair with InboxRequestType.getInboxDetailTag() so the reply becomes a list of
        // InboxDetailData.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        params.put("RequestId", requestId);
        params.put("RequestType", requestType);
        post(tag, "Service/GetRequestDetail", params);
    }

    /**
     * Shared by fetchTracking and fetchSaved, which differ only in endpoint; a fresh map per call
     * keeps requests from sharing state.
     */
    private HashMap<String, Object> listParams(String accountNumber, String userId, String requestType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("RequestType", requestType);
        return params;
    }
}
