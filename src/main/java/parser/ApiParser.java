/*
 * Turns a notification reply's Data text into a typed object chosen by the request tag, wrapped in
 * a ServiceResponse. Each known tag hands the text to its model's static parse, whose
 * JSONException reaches the caller.
 */
package parser;

import org.json.JSONException;

import api.response.ServiceResponse;
import com.solsavo.scm_mobile.Handler.ServiceRequestData;
import model.ConversationItem;
import models.InboxDetailModelData;
import notification.NotificationCounts;
import service.BaseCompareService;

/**
 * Parser of notification.NotificationApi's answers, by request tag. The replies to
 * UpdateMessageDetails and MessageReply are handed on as their JSON text.
 */
public class ApiParser extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        switch (tag) {
            case "GET_NOTIFICATION_COUNT_TAG_FOR_BOTTOM_BAR":
                response.setData(NotificationCounts.parse(data));
                break;
            case "GET_INBOXMESSAGES_TAG":
                response.setData(ConversationItem.parseList(data));
                break;
            case "GET_MESSAGE_BODY_TAG":
                response.setData(InboxDetailModelData.parse(data));
                break;
            case "GET_SERVICE_REQUEST_TAG":
                response.setData(ServiceRequestData.parse(data));
                break;
            // Any other tag keeps the raw text, so a reply only becomes a model object when its
            // tag has a case here.
            default:
                response.setData(data);
                break;
        }
        return response;
    }
}
