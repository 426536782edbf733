/*
 * Builds request maps for the message inbox and service-request screens. Each map is posted to a
 * Notification endpoint under AppConfig's base API URL through RequestManager.postData, tagged
 * with the caller's call-type string. Folder names are turned into numeric ids before inbox
 * messages are fetched. Message updates send only the flags the caller supplied as non-empty.
 */
package notification;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.HashMap;

import app.network2.RequestManager;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

public class NotificationApi extends RequestManager {

    public NotificationApi(BaseCompareService service, ResponseListener listener) {
        super(service, listener);
    }

    /**
     * Mode is always sent as 1.
     */
    public void fetchNotificationCount(String strCallType, String strAccNo, String strLanguageCode, String strUserId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AccountNumber", strAccNo);
        map.put("Mode", "1");
        map.put("LanguageCode", strLanguageCode);
        map.put("UserId", strUserId);
        postData(strCallType, null,AppConfig.utils.getBaseUrlApi() + "Notification/GetNotificationCount", map, false, false);
    }

    /**
     * folder must be non-null, since equalsIgnoreCase is called on it directly.
     */
    public void fetchInboxMessages(String strCalltype, String strAccountNumber, String folder, String langCode, int pageIndex, String timeOffset, String userId) {
        HashMap<String, String> map = new HashMap<>();
        // The empty-string prefix turns a null account number into the text null instead of
        // failing.
        map.put("AccountNumber", "" + strAccountNumber);
        // Folder names are sent to the server as placeholder ids
        if (folder.equalsIgnoreCase("Outage")) {
            folder = "1";
        }
        if (folder.equalsIgnoreCase("Connect Me")) {
            folder = "2";
        }
        if (folder.equalsIgnoreCase("Services")) {
            folder = "3";
        }
        if (folder.equalsIgnoreCase("Billing")) {
            folder = "4";
        }
        if (folder.equalsIgnoreCase("Demand Response")) {
            folder = "5";
        }
        if (folder.equalsIgnoreCase("Inbox")) {
            folder = "7";
        }
        if (folder.equalsIgnoreCase("Sent")) {
            folder = "8";
        }
        if (folder.equalsIgnoreCase("Trash")) {
            folder = "9";
        }
        if (folder.equalsIgnoreCase("Saved")) {
            folder = "10";
        }
        if (folder.equalsIgnoreCase("Leak Alert")) {
            folder = "13";
        }
        if (folder.equalsIgnoreCase("All mail")) {
            folder = "11";
        }
        // Matching ignores case, so "inbox" becomes 7. A name not in the list, or a value that is
        // already numeric, is sent unchanged. Later checks cannot match again because every
        // replacement is a digit string.
        map.put("PlaceHolderID", "" + folder);
        map.put("LanguageCode", langCode);
        map.put("UserID", userId);
        // PageIndex is sent as text, and the page size is fixed at 10 per request.
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", "10");
        map.put("TimeOffSet", timeOffset);
        postData(strCalltype, null, AppConfig.utils.getBaseUrlApi() + "Notification/GetInboxMessages", map, false,false);
    }

    public void fetchMessageBody(String strCalltype, String strAccountNumber, String strMsgId,
                                 String langCode, String userId, String timeoffset) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AccountNumber", "" + strAccountNumber);
        map.put("MessageId", strMsgId);
        map.put("LanguageCode", langCode);
        map.put("Userid", userId);
        map.put("TimeOffSet", timeoffset);
        postData(strCalltype, null,AppConfig.utils.getBaseUrlApi() + "Notification/GetMessageBody", map, false, false);
    }

    /**
     * The account number is sent as CreatedBy. The reply body and attachment name are passed
     * through as given.
     */
    public void sendMessageReply(String strCalltype, String strAccountNumber, String messageId,
                                 String messageTxt, String attatchedFileName, String attachedFileContentType, String otherRecipientsID,
                                 String friendliesName, String langCode, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("CreatedBy", strAccountNumber);
        map.put("MessageID", messageId);
        map.put("MessageBody", messageTxt);
        map.put("AttachmentName", attatchedFileName);
        map.put("LanguageCode", langCode);
        map.put("UserID", userId);
        postData(strCalltype, null,AppConfig.utils.getBaseUrlApi() + "Notification/MessageReply", map, false, false);
    }

    /**
     * PlaceHolderID 3 is the same id that fetchInboxMessages uses for the Services folder, and the
     * page size is fixed at 50.
     */
    public void fetchServiceRequests(String strCalltype, String strAccountNumber, String langCode, int pageIndex, String pageSize, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AccountNumber", "" + strAccountNumber);
        map.put("PlaceHolderID", "" + "3");
        map.put("LanguageCode", langCode);
        map.put("UserID", userId);
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", "50");
        postData(strCalltype, null, AppConfig.utils.getBaseUrlApi() + "Notification/GetServiceRequest", map, false,false);
    }

    /**
     * Every flag argument must be non-null, and an empty string leaves that field out. For
     * example, isRead "1" with the other flags empty sends AccountNumber, MessageID, IsRead,
     * LanguageCode and UserId.
     */
    public void updateMessageDetails(String strCalltype, String strAccountNumber, String messageId,
                                     String strMSgDetailId, String isTrashed, String isRead, String isSaved, String isDelete, String langCode, String pageSize, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AccountNumber", strAccountNumber);
        map.put("MessageID", messageId);
        if (!strMSgDetailId.equalsIgnoreCase("")) {
            map.put("MessageDetailId", strMSgDetailId);
        }
        if (!isTrashed.equalsIgnoreCase("")) {
            map.put("IsTrashed", isTrashed);
        }
        if (!isRead.equalsIgnoreCase("")) {
            map.put("IsRead", isRead);
        }
        if (!isSaved.equalsIgnoreCase("")) {
            map.put("IsSaved", isSaved);
        }
        if (!isDelete.equalsIgnoreCase("")) {
            map.put("IsDelete", isDelete);
        }
        map.put("LanguageCode", langCode);
        map.put("UserId", userId);
        postData(strCalltype, null,AppConfig.utils.getBaseUrlApi() +"Notification/UpdateMessageDetails", map, false, false);
    }
}
