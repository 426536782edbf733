// Stand-in for the utility's web API: the paths of inbox, notification preferences, settings.
// Messages (notification-messages.json) are kept per server: reading, saving, trashing and replies
// change them; the upload path keeps the files an attachment names. Settings (settings-accounts.json)
// are kept per account: a save reads back.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import com.google.gson.JsonNull;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NotificationHandlers {
    private NotificationHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "Notification/GetInboxMessages", NotificationHandlers::inboxMessages);
        Routes.put(t, "Notification/GetMessageBody", NotificationHandlers::messageBody);
        Routes.put(t, "Notification/UpdateMessageDetails", NotificationHandlers::updateMessageDetails);
        Routes.put(t, "Notification/MessageReply", NotificationHandlers::messageReply);
        Routes.put(t, "Notification/GetServiceRequest", NotificationHandlers::serviceRequests);
        Routes.put(t, "files/upload", NotificationHandlers::upload);
        Routes.put(t, "account/GetSetNotificationPreference", NotificationHandlers::notificationPreference);
        Routes.put(t, "Registration/ValidateOTP_V1", NotificationHandlers::sendContactOtp);
        Routes.put(t, "Registration/SendEmailMOTP_V1", NotificationHandlers::sendContactOtp);
        Routes.put(t, "Registration/ValidateOTPMobileEmail_V1", NotificationHandlers::sendContactOtp);
        Routes.put(t, "Registration/verifyOTPEmailMobile", NotificationHandlers::verifyContactOtp);
        Routes.put(t, "pages/help", NotificationHandlers::faqPage);
        Routes.put(t, "Setting/GetSettingData", NotificationHandlers::settingData);
        Routes.put(t, "Setting/SaveSettingData", NotificationHandlers::saveSettingData);
        Routes.put(t, "Setting/ChangePaymentConfig", NotificationHandlers::changePaymentConfig);
    }

    /** All messages by MessageId, kept so that later requests see what earlier ones changed. */
    static Map<String, JsonObject> messages(StubServer s) {
        return s.state("notification.messages", () -> {
            Map<String, JsonObject> messages = new LinkedHashMap<>();
            for (JsonElement e : s.data("notification-messages.json").getAsJsonObject().getAsJsonArray("messages")) {
                messages.put(e.getAsJsonObject().get("MessageId").getAsString(), e.getAsJsonObject());
            }
            return messages;
        });
    }

    /** Uploaded files: id -> file name. */
    static Map<String, String> uploads(StubServer s) {
        return s.state("notification.uploads", LinkedHashMap::new);
    }

    private static boolean flag(JsonObject m, String name) {
        return m.has(name) && (m.get(name).getAsString().equals("1") || m.get(name).getAsString().equalsIgnoreCase("true"));
    }

    /** Whether a message belongs in the folder of the given placeholder id (7 inbox ... 11 all mail). */
    private static boolean inFolder(JsonObject m, String folder) {
        boolean trashed = flag(m, "IsTrashed");
        if (flag(m, "IsDeleted")) return false;
        switch (folder) {
            case "7": return !trashed && !flag(m, "IsSent");
            case "8": return !trashed && flag(m, "IsSent");
            case "9": return trashed;
            case "10": return !trashed && flag(m, "IsSaved");
            case "11": return !trashed;
            default: return !trashed && folder.equals(m.get("Folder").getAsString());
        }
    }

    /**
     * Body: AccountNumber, PlaceHolderID, PageIndex (from 1), PageSize. Data: [{MessageId, ServiceAccount,
     * Subject, MessageBody, FromName, Category, CreatedDate, IsSaved, IsRead, ThreadCount, AttachmentCount}].
     */
    static Answer inboxMessages(StubServer s, StubServer.Request r) {
        return Answer.ok(rows(s, r.param("AccountNumber"), r.param("PlaceHolderID"),
                intOr(r.param("PageIndex"), 1), intOr(r.param("PageSize"), 10)));
    }

    /** Service requests: the Services folder (3), PageSize rows from PageIndex. */
    static Answer serviceRequests(StubServer s, StubServer.Request r) {
        return Answer.ok(rows(s, r.param("AccountNumber"), "3", intOr(r.param("PageIndex"), 1), intOr(r.param("PageSize"), 50)));
    }

    private static JsonArray rows(StubServer s, String account, String folder, int page, int size) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : messages(s).values()) {
            if (m.get("AccountNumber").getAsString().equals(account) && !m.has("ParentId") && inFolder(m, folder)) hits.add(m);
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject m = hits.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("MessageId", m.get("MessageId").getAsString());
            row.addProperty("ServiceAccount", m.get("AccountNumber").getAsString());
            for (String f : new String[] {"Subject", "MessageBody", "FromName", "Category", "CreatedDate", "IsSaved", "IsRead"}) {
                row.add(f, m.get(f));
            }
            List<JsonObject> thread = thread(s, m);
            int attachments = 0;
            for (JsonObject t : thread) attachments += t.getAsJsonArray("Attachments").size();
            row.addProperty("ThreadCount", String.valueOf(thread.size()));
            row.addProperty("AttachmentCount", String.valueOf(attachments));
            rows.add(row);
        }
        return rows;
    }

    private static int intOr(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The message and its replies, oldest first. */
    private static List<JsonObject> thread(StubServer s, JsonObject first) {
        List<JsonObject> thread = new ArrayList<>();
        thread.add(first);
        for (JsonObject m : messages(s).values()) {
            if (m.has("ParentId") && m.get("ParentId").getAsString().equals(first.get("MessageId").getAsString())) thread.add(m);
        }
        return thread;
    }

    /**
     * Body: AccountNumber, MessageId. Data: [{Sender, Receiver, Subject, MessageBody, CreatedDate, IsSent, IsSaved,
     * AttachmentId, Attachments:[{AttachmentId, FileName}]}], one per message of the thread.
     */
    static Answer messageBody(StubServer s, StubServer.Request r) {
        JsonObject m = messages(s).get(r.param("MessageId"));
        if (m == null || !m.get("AccountNumber").getAsString().equals(r.param("AccountNumber"))) {
            return Answer.fail("Message not found");
        }
        JsonArray data = new JsonArray();
        for (JsonObject t : thread(s, m)) {
            JsonObject row = new JsonObject();
            for (String f : new String[] {"Sender", "Receiver", "Subject", "MessageBody", "CreatedDate", "Attachments"}) {
                row.add(f, t.get(f).deepCopy());
            }
            row.addProperty("IsSent", String.valueOf(flag(t, "IsSent")));
            row.addProperty("IsSaved", String.valueOf(flag(m, "IsSaved")));
            JsonArray attachments = t.getAsJsonArray("Attachments");
            row.addProperty("AttachmentId", attachments.size() > 0
                    ? attachments.get(0).getAsJsonObject().get("AttachmentId").getAsString() : "");
            data.add(row);
        }
        return Answer.ok(data);
    }

    /**
     * Body: AccountNumber, MessageID (one id or several, comma-separated), and those of IsTrashed, IsRead,
     * IsSaved, IsDelete that change. Data: [{"Updated":"1"}], or "0" when a message is not the account's.
     */
    static Answer updateMessageDetails(StubServer s, StubServer.Request r) {
        String updated = "1";
        for (String id : r.param("MessageID").split(",")) {
            JsonObject m = messages(s).get(id.trim());
            if (m == null || !m.get("AccountNumber").getAsString().equals(r.param("AccountNumber"))) {
                updated = "0";
                continue;
            }
            for (String f : new String[] {"IsTrashed", "IsRead", "IsSaved"}) {
                if (!r.param(f).isEmpty()) m.addProperty(f, r.param(f));
            }
            if (r.param("IsDelete").equals("1")) m.addProperty("IsDeleted", "1");
        }
        return Answer.ok(updatedRow(updated));
    }

    private static JsonArray updatedRow(String updated) {
        JsonObject row = new JsonObject();
        row.addProperty("Updated", updated);
        JsonArray data = new JsonArray();
        data.add(row);
        return data;
    }

    /**
     * Body: CreatedBy (the account), MessageID, MessageBody, AttachmentName (an uploaded file's id or "").
     * The reply joins the message's thread and is sent mail. Data: [{"Updated":"1"}].
     */
    static Answer messageReply(StubServer s, StubServer.Request r) {
        JsonObject m = messages(s).get(r.param("MessageID"));
        if (m == null || !m.get("AccountNumber").getAsString().equals(r.param("CreatedBy"))) {
            return Answer.ok(updatedRow("0"));
        }
        String attachment = r.param("AttachmentName");
        if (!attachment.isEmpty() && !uploads(s).containsKey(attachment)) {
            return Answer.fail("Attachment not found");
        }
        JsonObject reply = new JsonObject();
        String id = String.valueOf(9000 + messages(s).size() + 1);
        reply.addProperty("MessageId", id);
        reply.addProperty("ParentId", m.get("MessageId").getAsString());
        reply.addProperty("AccountNumber", m.get("AccountNumber").getAsString());
        reply.addProperty("Folder", m.get("Folder").getAsString());
        reply.addProperty("Category", m.get("Category").getAsString());
        reply.addProperty("Subject", "RE: " + m.get("Subject").getAsString());
        reply.addProperty("MessageBody", r.param("MessageBody"));
        reply.addProperty("FromName", m.get("Receiver").getAsString());
        reply.addProperty("Sender", m.get("Receiver").getAsString());
        reply.addProperty("Receiver", m.get("Sender").getAsString());
        reply.addProperty("CreatedDate", m.get("CreatedDate").getAsString());
        reply.addProperty("IsRead", "1");
        reply.addProperty("IsSaved", "0");
        reply.addProperty("IsTrashed", "0");
        reply.addProperty("IsSent", "1");
        JsonArray attachments = new JsonArray();
        if (!attachment.isEmpty()) {
            JsonObject a = new JsonObject();
            a.addProperty("AttachmentId", attachment);
            a.addProperty("FileName", uploads(s).get(attachment));
            attachments.add(a);
        }
        reply.add("Attachments", attachments);
        messages(s).put(id, reply);
        return Answer.ok(updatedRow("1"));
    }

    /**
     * The upload URL (UploadURL of GetAllUrlInfo): a multipart body with one part "file". Answer: the stored
     * file's id as plain text ("" without a file).
     */
    static Answer upload(StubServer s, StubServer.Request r) {
        // The pattern reads only the file name from the part's header, so only that name is kept
        // under the new id and the file's bytes are never stored, whereas the utility's upload
        // keeps the file itself.
        Matcher file = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(r.body);
        if (!file.find()) return Answer.text("");
        String name = file.group(1);
        String id = "UP" + (uploads(s).size() + 1);
        uploads(s).put(id, name);
        return Answer.text(id);
    }

    /** Notification preferences by account (notification-preferences.json), as saves leave them. */
    static Map<String, JsonObject> preferences(StubServer s) {
        return s.state("notification.preferences", () -> {
            Map<String, JsonObject> accounts = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : s.data("notification-preferences.json").getAsJsonObject()
                    .getAsJsonObject("accounts").entrySet()) {
                accounts.put(e.getKey(), e.getValue().getAsJsonObject());
            }
            return accounts;
        });
    }

    /** OTPs sent by account (shared with Registration/verifyOTP): the OTP, then "ok" once verified. */
    private static Map<String, String> otps(StubServer s) {
        return s.state("registration.otps", ConcurrentHashMap::new);
    }

    /** The mobile number and email address each account's last OTP went to: account -> [mobile, email]. */
    private static Map<String, String[]> otpContacts(StubServer s) {
        return s.state("notification.otpContacts", ConcurrentHashMap::new);
    }

    /**
     * Body: AccountNumber, UserId, Mode "1": Data {objAccountNotificationData:[{AccountNotificationTypeID,
     * AccountNotificationDetailID, AccountNotificationType, AccountNumber, EmailORPhone, IsNotify}],
     * objAccountSettingData:[settings]}. Mode "2" saves: Xml (NotificationDetail rows: type id, OperationMode
     * 0 off / 1, 2 on, EmailORPhone), BudgetFiftyNotify, BudgetSeventyFiveNotify, BudgetNinetyNotify,
     * BudgetOtherNotify, IsQuietHours, HoursFrom, HoursTo, MobilePhone, EmailId. A new mobile number or email
     * address needs a verified OTP sent to it. Data {objResult:[{Message}]}.
     */
    static Answer notificationPreference(StubServer s, StubServer.Request r) {
        String account = r.param("AccountNumber").trim();
        JsonObject prefs = preferences(s).get(account);
        if (prefs == null) return Answer.fail("Account not found");
        JsonObject settings = prefs.getAsJsonObject("settings");
        if (r.param("Mode").equals("2")) {
            String[] sentTo = otpContacts(s).getOrDefault(account, new String[] {"", ""});
            boolean verified = "ok".equals(otps(s).get(account));
            String mobile = r.param("MobilePhone").trim();
            String email = r.param("EmailId").trim();
            if ((!mobile.isEmpty() && !mobile.equals(settings.get("MobilePhone").getAsString()) && !(verified && mobile.equals(sentTo[0])))
                    || (!email.isEmpty() && !email.equals(settings.get("EmailID").getAsString()) && !(verified && email.equals(sentTo[1])))) {
                return Answer.fail("Please verify the OTP sent to the new mobile number or email address.");
            }
            otps(s).remove(account);
            if (!mobile.isEmpty()) settings.addProperty("MobilePhone", mobile);
            if (!email.isEmpty()) settings.addProperty("EmailID", email);
            for (String f : new String[] {"BudgetFiftyNotify", "BudgetSeventyFiveNotify", "BudgetNinetyNotify", "BudgetOtherNotify", "IsQuietHours", "HoursFrom", "HoursTo"}) {
                if (r.json().has(f) && !r.json().get(f).isJsonNull()) settings.addProperty(f, r.param(f));
            }
            Matcher detail = Pattern.compile("<AccountNotificationTypeID>([^<]*)</AccountNotificationTypeID>.*?"
                    + "<OperationMode>([^<]*)</OperationMode><EmailORPhone>([^<]*)</EmailORPhone>").matcher(r.param("Xml"));
            while (detail.find()) {
                for (JsonElement e : prefs.getAsJsonArray("notifications")) {
                    JsonObject n = e.getAsJsonObject();
                    if (!n.get("AccountNotificationTypeID").getAsString().equals(detail.group(1))) continue;
                    n.addProperty("IsNotify", detail.group(2).equals("0") ? "0" : "1");
                    if (!detail.group(3).isEmpty() && !detail.group(3).equals("null")) n.addProperty("EmailORPhone", detail.group(3));
                }
            }
            JsonObject message = new JsonObject();
            message.addProperty("Message", "Your notification preferences have been saved.");
            JsonArray result = new JsonArray();
            result.add(message);
            JsonObject data = new JsonObject();
            data.add("objResult", result);
            return Answer.ok(data);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : prefs.getAsJsonArray("notifications")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("AccountNotificationDetailID", row.get("AccountNotificationTypeID").getAsString());
            row.addProperty("AccountNumber", account);
            rows.add(row);
        }
        JsonArray settingRows = new JsonArray();
        settingRows.add(settings.deepCopy());
        JsonObject data = new JsonObject();
        data.add("objAccountNotificationData", rows);
        data.add("objAccountSettingData", settingRows);
        return Answer.ok(data);
    }

    /**
     * Registration/ValidateOTP_V1 (MobileNumber), SendEmailMOTP_V1 (EmailID), ValidateOTPMobileEmail_V1 (both);
     * body also UtilityAccountNumber. Sends (records) the OTP to a 10-digit mobile number / an email address and
     * answers Status "1" with a message and no Data: the app opens its OTP dialog (step code 1).
     */
    static Answer sendContactOtp(StubServer s, StubServer.Request r) {
        String account = r.param("UtilityAccountNumber").trim();
        String mobile = r.param("MobileNumber").replace("-", "").trim();
        String email = r.param("EmailID").trim();
        if (!preferences(s).containsKey(account)) return Answer.fail("Account not found");
        if ((mobile.isEmpty() && email.isEmpty()) || (!mobile.isEmpty() && !mobile.matches("\\d{10}"))
                || (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            return Answer.fail("Please enter a valid mobile number or email address.");
        }
        // Nothing is delivered to the mobile number or email address here: the OTP is only
        // recorded against the account, while the utility's API sends it to that number or
        // address.
        otps(s).put(account, RegistrationHandlers.OTP);
        otpContacts(s).put(account, new String[] {mobile, email});
        return Answer.envelope("1", "An OTP has been sent.", JsonNull.INSTANCE);
    }

    /** Body: OTPMobile, OTPEmail, UtilityAccountNumber. Both must be the OTP sent for the account. */
    static Answer verifyContactOtp(StubServer s, StubServer.Request r) {
        String account = r.param("UtilityAccountNumber").trim();
        String sent = otps(s).get(account);
        if (sent == null || !r.param("OTPMobile").trim().equals(sent) || !r.param("OTPEmail").trim().equals(sent)) {
            return Answer.fail("The OTP entered is invalid.");
        }
        otps(s).put(account, "ok");
        JsonObject data = new JsonObject();
        data.addProperty("Message", "OTP verified");
        return Answer.ok(data);
    }

    /** The help page the FAQ tab opens (HelpUrl of GetAllUrlInfo): questions and answers of notification-faq.json as HTML. */
    static Answer faqPage(StubServer s, StubServer.Request r) {
        StringBuilder page = new StringBuilder("<html><body><h1>Frequently asked questions</h1>");
        for (JsonElement e : s.data("notification-faq.json").getAsJsonObject().getAsJsonArray("faq")) {
            page.append("<h2>").append(e.getAsJsonObject().get("Question").getAsString()).append("</h2><p>")
                    .append(e.getAsJsonObject().get("Answer").getAsString()).append("</p>");
        }
        return Answer.text(page.append("</body></html>").toString());
    }

    /** Settings by account (settings-accounts.json "accounts"), as saves leave them. */
    static Map<String, JsonObject> settings(StubServer s) {
        return s.state("settings.accounts", () -> {
            Map<String, JsonObject> accounts = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : s.data("settings-accounts.json").getAsJsonObject()
                    .getAsJsonObject("accounts").entrySet()) {
                accounts.put(e.getKey(), e.getValue().getAsJsonObject());
            }
            return accounts;
        });
    }

    /** The languages the app offers: [{LanguageCode, LanguageName, LanguageDescription}]. */
    private static JsonArray languages(StubServer s) {
        return s.data("settings-accounts.json").getAsJsonObject().getAsJsonArray("languages");
    }

    /**
     * Body: AccountNumber, LanguageCode, UserID. Data: [{Paperless, LoginType, HoursFrom, HoursTo, IsShowHCF,
     * IsShowGallon, UsageType, PaymentConfig, LanguageCode, LanguageList:[...], CarList:[{CarId, CarName}]}].
     */
    static Answer settingData(StubServer s, StubServer.Request r) {
        JsonObject settings = settings(s).get(r.param("AccountNumber").trim());
        if (settings == null) return Answer.fail("Account not found");
        JsonObject row = settings.deepCopy();
        row.add("LanguageList", languages(s).deepCopy());
        JsonArray data = new JsonArray();
        data.add(row);
        return Answer.ok(data);
    }

    /**
     * Body: AccountNumber, UserID, LanguageCode (one of the languages offered), PaymentConfig, Paperless,
     * ThemeMode, HoursFrom, HoursTo, IsShowHCF, IsShowGallon, LoginType, ExternalId. The fields sent are kept
     * (an empty payment type or language keeps the old one); the language and ThemeMode go to the user's login answer. Data: {objUserData:[{Status, Message}]}.
     */
    static Answer saveSettingData(StubServer s, StubServer.Request r) {
        JsonObject settings = settings(s).get(r.param("AccountNumber").trim());
        if (settings == null) return Answer.fail("Account not found");
        String language = r.param("LanguageCode").trim();
        boolean offered = language.isEmpty();
        for (JsonElement e : languages(s)) {
            offered |= e.getAsJsonObject().get("LanguageCode").getAsString().equalsIgnoreCase(language);
        }
        if (!offered) return Answer.fail("This language is not offered.");
        for (String f : new String[] {"Paperless", "HoursFrom", "HoursTo", "IsShowHCF", "IsShowGallon", "LoginType"}) {
            if (r.json().has(f) && !r.json().get(f).isJsonNull()) settings.addProperty(f, r.param(f));
        }
        if (!language.isEmpty()) settings.addProperty("LanguageCode", language.toUpperCase());
        // The user's language and style (ThemeMode 1 = modern) are also the ones the next sign-in answers with.
        JsonObject user = AccountHandlers.user(s, r);
        if (user != null && !language.isEmpty()) user.addProperty("LanguageCode", language.toUpperCase());
        if (user != null && r.param("ThemeMode").matches("[01]")) user.addProperty("IsModernStyle", r.param("ThemeMode").equals("1"));
        if (r.param("PaymentConfig").matches("[01]")) settings.addProperty("PaymentConfig", r.param("PaymentConfig"));
        JsonObject row = new JsonObject();
        row.addProperty("Status", "1");
        row.addProperty("Message", "Your settings have been saved.");
        return Answer.okRow("objUserData", row);
    }

    /** Body: AccountNumber, UserID, PaymentConfig ("0" prepaid, "1" monthly), LanguageCode. Data: {Message}. */
    static Answer changePaymentConfig(StubServer s, StubServer.Request r) {
        JsonObject settings = settings(s).get(r.param("AccountNumber").trim());
        if (settings == null) return Answer.fail("Account not found");
        if (!r.param("PaymentConfig").matches("[01]")) return Answer.fail("Please select a payment type.");
        settings.addProperty("PaymentConfig", r.param("PaymentConfig"));
        JsonObject data = new JsonObject();
        data.addProperty("Message", "Your payment configuration has been changed.");
        return Answer.ok(data);
    }
}
