/*
 * Parses each service request reply by the tag it was sent under, comparing it with the
 * InboxRequestType strings in a fixed order. Form lists become FormTemplate objects, and a saved
 * form looked up by id becomes one SavedSubmitRequestData. Detail replies become InboxDetailData
 * through its own parse, and a tracked request looked up by id passes through as raw text. Every
 * other tag is read as an array of requests. Missing fields read as empty strings through
 * optString.
 */
package requestmodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import api.response.ServiceResponse;
import model.FormTemplate;
import model.InboxDetailData;
import model.SavedSubmitRequestData;
import requesttags.InboxRequestType;
import service.BaseCompareService;

/**
 * Parser of the service request replies (requestpresenter.InboxDetailPresenter), by tag: request
 * forms ([{TemplateTypeId, TemplateName, Description}]), requests ([{RequestId, TemplateTypeId,
 * TemplateName, TopicName, Status, RequestDate}], or one such object for a lookup by id) and a
 * request's detail (messages, as in Notification/GetMessageBody).
 */
public class InboxDetailModel extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        // Either null leaves a response with no data set rather than throwing.
        if (data == null || tag == null) {
            return response;
        }
        if (tag.equals(InboxRequestType.newRequestType()) || tag.equals(InboxRequestType.templateType())) {
            JSONArray array = new JSONArray(data);
            ArrayList<FormTemplate> templates = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                templates.add(new FormTemplate(item.optString("TemplateTypeId"), item.optString("TemplateName"),
                        item.optString("Description")));
            }
            response.setData(templates);
        } else if (tag.equals(InboxRequestType.savedFormType())) {
            // The by-id lookup answers with one object, not an array, so it shares readRequest but
            // skips the loop.
            response.setData(readRequest(new JSONObject(data)));
        } else if (tag.equals(InboxRequestType.getInboxDetailTag())) {
            JSONArray array = new JSONArray(data);
            ArrayList<InboxDetailData> messages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                messages.add(InboxDetailData.parse(array.getJSONObject(i)));
            }
            response.setData(messages);
        } else if (tag.equals(InboxRequestType.detailsType())) {
            // Handed back as the unparsed string.
            response.setData(data);
        } else {
            // The track, saved and delete tags land here, as does any unknown tag; a reply that is
            // not a JSON array throws JSONException to the caller.
            JSONArray array = new JSONArray(data);
            ArrayList<SavedSubmitRequestData> requests = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                requests.add(readRequest(array.getJSONObject(i)));
            }
            response.setData(requests);
        }
        return response;
    }

    /**
     * Shared by the list and by-id branches, so both build requests with the same six fields.
     */
    private SavedSubmitRequestData readRequest(JSONObject item) {
        SavedSubmitRequestData request = new SavedSubmitRequestData();
        request.setRequestId(item.optString("RequestId"));
        request.setTemplateTypeId(item.optString("TemplateTypeId"));
        request.setTemplateName(item.optString("TemplateName"));
        request.setTopicName(item.optString("TopicName"));
        request.setStatus(item.optString("Status"));
        request.setRequestDate(item.optString("RequestDate"));
        return request;
    }
}
