// Stand-in for the utility's web API: the paths of service requests, smart forms, marketplace (issue 13).
// Forms, topics and form fields come from service-forms.json; submitted and saved requests are kept in
// memory with their status, read by requestmodel/InboxDetailModel and fragments/smartforms/SmartFormFragment.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ServiceHandlers {
    static final String SUBMITTED = "Submitted";
    static final String SAVED = "Saved";

    private ServiceHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "Service/GetRequestTemplates", ServiceHandlers::serviceTemplates);
        Routes.put(t, "ContactUs/GetRequestTemplates", ServiceHandlers::connectMeTemplates);
        Routes.put(t, "Service/ServiceTopics", ServiceHandlers::serviceTopics);
        Routes.put(t, "ContactUs/GetAllTopics", ServiceHandlers::connectMeTopics);
        Routes.put(t, "Dynamic/GetControlDetailsByTemplate", ServiceHandlers::formFields);
        Routes.put(t, "service/SubmitServiceRequest", ServiceHandlers::submitServiceRequest);
        Routes.put(t, "Service/SaveServiceRequest", ServiceHandlers::saveServiceRequest);
        Routes.put(t, "ContactUs/SaveInboxConnectMe", ServiceHandlers::saveInboxConnectMe);
        Routes.put(t, "Service/GetSubmittedRequests", ServiceHandlers::submittedRequests);
        Routes.put(t, "Service/GetSavedRequests", ServiceHandlers::savedRequests);
        Routes.put(t, "Service/DeleteSavedRequest", ServiceHandlers::deleteSavedRequest);
    }

    private static JsonObject forms(StubServer s) {
        return s.data("service-forms.json").getAsJsonObject();
    }

    /** Submitted and saved requests of every account, in the order they came. */
    static List<JsonObject> requests(StubServer s) {
        return s.state("service.requests", ArrayList::new);
    }

    private static JsonArray templates(StubServer s, String requestType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : forms(s).getAsJsonArray("templates")) {
            if (e.getAsJsonObject().get("RequestType").getAsString().equals(requestType)) out.add(e);
        }
        return out;
    }

    private static JsonObject template(StubServer s, String templateTypeId) {
        for (JsonElement e : forms(s).getAsJsonArray("templates")) {
            if (e.getAsJsonObject().get("TemplateTypeId").getAsString().equals(templateTypeId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** [{TemplateTypeId, TemplateName, Description}] of the service module. */
    static Answer serviceTemplates(StubServer s, StubServer.Request r) {
        return Answer.ok(templates(s, "1"));
    }

    /** [{TemplateTypeId, TemplateName, Description}] of Connect Me. */
    static Answer connectMeTemplates(StubServer s, StubServer.Request r) {
        return Answer.ok(templates(s, "2"));
    }

    /** {Table2: [{ReasonId, ReasonName, TemplateID, ImageUrl}], Table1: [{HolidayDate}]}. */
    static Answer serviceTopics(StubServer s, StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("Table2", forms(s).get("serviceTopics"));
        data.add("Table1", forms(s).get("holidays"));
        return Answer.ok(data);
    }

    /** ServiceCallTask reads a list under the root key "" of Data: {"": [{TopicID, TopicName, TemplateId, ...}]}. */
    static Answer connectMeTopics(StubServer s, StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("", forms(s).get("connectTopics"));
        return Answer.ok(data);
    }

    /** Body: TemplateTypeId. {Table1: [{ControlId, SortOrder, IsMandatory, TCollectionId, Field (XML)}]}. */
    static Answer formFields(StubServer s, StubServer.Request r) {
        JsonElement fields = forms(s).getAsJsonObject("fields").get(r.param("TemplateTypeId"));
        if (fields == null) return Answer.fail("No form is defined for this request type.");
        JsonObject data = new JsonObject();
        data.add("Table1", fields);
        return Answer.ok(data);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"));
    }

    /** Keeps a request from a smart form's body; a saved form sent again (SaveId) is replaced. */
    private static JsonObject keep(StubServer s, StubServer.Request r, String requestType, String status) {
        JsonObject template = template(s, r.param("TemplateTypeId"));
        if (template == null) return null;
        List<JsonObject> all = requests(s);
        synchronized (all) {
            String saveId = r.param("SaveId");
            if (saveId != null && !saveId.isEmpty()) all.removeIf(q -> q.get("RequestId").getAsString().equals(saveId));
            JsonObject request = new JsonObject();
            request.addProperty("RequestId", (SAVED.equals(status) ? "SV-" : "SR-") + (1001 + all.size()));
            request.addProperty("TemplateTypeId", template.get("TemplateTypeId").getAsString());
            request.addProperty("TemplateName", template.get("TemplateName").getAsString());
            request.addProperty("TopicName", r.param("Reason") == null ? "" : r.param("Reason"));
            request.addProperty("Subject", r.param("Subject") == null ? "" : r.param("Subject"));
            request.addProperty("ResponseXML", r.param("ResponseXML") == null ? "" : r.param("ResponseXML"));
            request.addProperty("Status", status);
            request.addProperty("RequestDate", now());
            request.addProperty("RequestType", requestType);
            request.addProperty("UserID", String.valueOf(r.param("UserID")));
            request.addProperty("AccountNumber", String.valueOf(r.param("AccountNumber")));
            all.add(request);
            return request;
        }
    }

    /** Body: TemplateTypeId, Reason, Subject, ResponseXML, AccountNumber, UserID, SaveId. {Table: [{Status, Message}]}. */
    static Answer submitServiceRequest(StubServer s, StubServer.Request r) {
        JsonObject request = keep(s, r, "1", SUBMITTED);
        if (request == null) return Answer.fail("No form is defined for this request type.");
        return table(request, "Your request " + request.get("RequestId").getAsString() + " has been submitted.");
    }

    /** Same body as the submit; the form is kept as a draft. {Table: [{Status, Message, EncSaveID}]}. */
    static Answer saveServiceRequest(StubServer s, StubServer.Request r) {
        JsonObject request = keep(s, r, "1", SAVED);
        if (request == null) return Answer.fail("No form is defined for this request type.");
        return table(request, "Saved as " + request.get("RequestId").getAsString());
    }

    /** Connect Me message (IsRequestForSubmit true: submitted). {Table: [{Status, Message, EncSaveID}]}. */
    static Answer saveInboxConnectMe(StubServer s, StubServer.Request r) {
        String subject = r.param("Subject");
        if (subject == null || subject.trim().isEmpty()) return Answer.fail("Please enter a subject.");
        JsonObject request = keep(s, r, "2", "true".equals(r.param("IsRequestForSubmit")) ? SUBMITTED : SAVED);
        if (request == null) return Answer.fail("No form is defined for this topic.");
        return table(request, "Your message " + request.get("RequestId").getAsString() + " has been sent.");
    }

    private static Answer table(JsonObject request, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("Status", "1");
        row.addProperty("Message", message);
        row.addProperty("EncSaveID", request.get("RequestId").getAsString());
        JsonArray table = new JsonArray();
        table.add(row);
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return Answer.ok(data);
    }

    /** The user's requests of the account and module with the given status, newest first. */
    private static JsonArray list(StubServer s, StubServer.Request r, String status) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = requests(s);
        synchronized (all) {
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject q = all.get(i);
                if (q.get("Status").getAsString().equals(status)
                        && q.get("UserID").getAsString().equals(String.valueOf(r.param("UserID")))
                        && q.get("AccountNumber").getAsString().equals(String.valueOf(r.param("AccountNumber")))
                        && q.get("RequestType").getAsString().equals(String.valueOf(r.param("RequestType")))) {
                    out.add(q.deepCopy());
                }
            }
        }
        return out;
    }

    /** Body: AccountNumber, UserID, RequestType. [{RequestId, TemplateTypeId, TemplateName, TopicName, Status, RequestDate}]. */
    static Answer submittedRequests(StubServer s, StubServer.Request r) {
        return Answer.ok(list(s, r, SUBMITTED));
    }

    /** Body: AccountNumber, UserID, RequestType. The saved drafts, as the submitted list. */
    static Answer savedRequests(StubServer s, StubServer.Request r) {
        return Answer.ok(list(s, r, SAVED));
    }

    /** Body: AccountNumber, UserID, RequestId. Deletes the draft; answers the drafts left. */
    static Answer deleteSavedRequest(StubServer s, StubServer.Request r) {
        List<JsonObject> all = requests(s);
        synchronized (all) {
            all.removeIf(q -> SAVED.equals(q.get("Status").getAsString()) && q.get("RequestId").getAsString().equals(r.param("RequestId")));
        }
        JsonArray left = new JsonArray();
        synchronized (all) {
            for (JsonObject q : all) {
                if (SAVED.equals(q.get("Status").getAsString()) && q.get("UserID").getAsString().equals(String.valueOf(r.param("UserID")))) left.add(q.deepCopy());
            }
        }
        return Answer.ok(left);
    }
}
