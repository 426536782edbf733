// Stand-in for the utility's web API: the paths of my account: profile, payment methods, guests, properties, my home.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountHandlers {
    private AccountHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "Account/GetProfile", AccountHandlers::getProfile);
        Routes.put(t, "Account/UpdatePrimaryEmail", AccountHandlers::updatePrimaryEmail);
        Routes.put(t, "Account/SetProfile", AccountHandlers::setProfile);
        Routes.put(t, "Account/GetZipCodes", AccountHandlers::zipCodes);
        Routes.put(t, "Account/GetStates", AccountHandlers::states);
        Routes.put(t, "Account/GetPaymentDetails", AccountHandlers::paymentDetails);
        Routes.put(t, "Account/AddCreditCard", AccountHandlers::addCreditCard);
        Routes.put(t, "Account/DeleteBankOrCard", AccountHandlers::deleteBankOrCard);
        Routes.put(t, "Account/GetMarketingPreference", AccountHandlers::marketingPreferences);
        Routes.put(t, "Account/SetMarketingPreference", AccountHandlers::setMarketingPreferences);
        Routes.put(t, "Account/GetPropertyDetails", AccountHandlers::propertyDetails);
        Routes.put(t, "Account/GetAddAccountForm", AccountHandlers::addAccountForm);
        Routes.put(t, "Account/ValidateOTP", AccountHandlers::sendAddAccountOtp);
        Routes.put(t, "Account/VerifyOTP", AccountHandlers::verifyAddAccountOtp);
        Routes.put(t, "Account/AddAccount", AccountHandlers::addAccount);
        Routes.put(t, "Account/GetBankNameByRoutingNumber", AccountHandlers::bankByRoutingNumber);
        Routes.put(t, "Account/GetUserAccounts", AccountHandlers::userAccounts);
        Routes.put(t, "Account/GetGuestRoles", AccountHandlers::guestRoles);
        Routes.put(t, "Account/GetGuestUsers", AccountHandlers::guestUsers);
        Routes.put(t, "Account/InviteGuestUser", AccountHandlers::inviteGuestUser);
        Routes.put(t, "Account/AddBankAccount", AccountHandlers::addBankAccount);
        Routes.put(t, "Account/UpdatePaymentInfo", AccountHandlers::updatePaymentInfo);
        Routes.put(t, "Account/SetCard", AccountHandlers::setCard);
        Routes.put(t, "Account/SetDefaultPayment", AccountHandlers::setDefaultPayment);
        Routes.put(t, "Account/UpdateGuestUser", AccountHandlers::updateGuestUser);
        Routes.put(t, "Account/ResendGuestInvite", AccountHandlers::resendGuestInvite);
        Routes.put(t, "Account/RevokeGuestAccess", AccountHandlers::revokeGuestAccess);
        Routes.put(t, "AboutMyHome/SubmitAboutMyHomeOrBusiness", AccountHandlers::submitAboutMyHome);
        Routes.put(t, "AboutMyHome/GetTemplateResponse", AccountHandlers::aboutMyHomeAnswers);
    }

    /**
     * The signed-in user named by the request's UserID (the login name or the numeric id), or, when the
     * body names none, by the "user id:password" of the signed-in app's Basic Authorization header; or null.
     */
    static JsonObject user(StubServer s, StubServer.Request r) {
        String id = r.param("UserID").trim();
        String auth = r.header("Authorization");
        if (id.isEmpty() && auth != null && auth.startsWith("Basic ")) {
            String pair = new String(java.util.Base64.getUrlDecoder().decode(auth.substring(6).trim()), java.nio.charset.StandardCharsets.UTF_8);
            id = pair.contains(":") ? pair.substring(0, pair.indexOf(':')) : "";
        }
        for (JsonObject user : LoginHandlers.users(s).values()) {
            if (id.equalsIgnoreCase(user.get("UserName").getAsString()) || id.equals(user.get("UserID").getAsString())) {
                return user;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** One array row [{"Status","Message"}], as SET_PROFILE and the other status answers are read. */
    static Answer status(String status, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("Status", status);
        row.addProperty("Message", message);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Answer.ok(rows);
    }

    /** Body: AccountNumber, UserID. Data: one AccountProfile row per account of the user (repository.AccountRepository). */
    static Answer getProfile(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        JsonArray questions = new JsonArray();
        String[][] asked = {{"1", "What is your pet's name?"}, {"2", "In which city were you born?"}, {"3", "What was your first school?"}};
        for (String[] q : asked) {
            JsonObject question = new JsonObject();
            question.addProperty("QuestionId", q[0]);
            question.addProperty("Question", q[1]);
            questions.add(question);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("Accounts")) {
            JsonObject account = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", text(account, "AccountNumber"));
            row.addProperty("CustomerName", text(user, "Name"));
            row.addProperty("CustomerNumber", text(account, "CustomerNo"));
            row.addProperty("EmailID", text(user, "EmailID"));
            row.addProperty("AlternateEmailID", text(user, "AlternateEmailID"));
            row.addProperty("PrimaryPhone", text(user, "PrimeryContactNumber"));
            row.addProperty("AlternatePhone", text(user, "AlternateContactNumber"));
            row.addProperty("PrimaryPhoneType", user.has("PrimaryPhoneType") ? user.get("PrimaryPhoneType").getAsInt() : 2);
            row.addProperty("AlternatePhoneType", user.has("AlternatePhoneType") ? user.get("AlternatePhoneType").getAsInt() : 0);
            row.addProperty("PropertyDetails", text(account, "Address"));
            row.addProperty("CommunicationAddress", text(account, "Address"));
            row.addProperty("DeviceID", "D" + text(account, "AccountID"));
            row.addProperty("SessionID", "S" + text(account, "AccountID"));
            row.addProperty("SecurityQuestionId1", user.has("SecurityQuestionId1") ? text(user, "SecurityQuestionId1") : "1");
            row.addProperty("SecurityQuestion1", asked[Integer.parseInt(row.get("SecurityQuestionId1").getAsString()) - 1][1]);
            row.addProperty("SecurityAnswer1", text(user, "SecurityAnswer1"));
            row.addProperty("SecurityQuestionId2", user.has("SecurityQuestionId2") ? text(user, "SecurityQuestionId2") : "2");
            row.addProperty("SecurityQuestion2", asked[Integer.parseInt(row.get("SecurityQuestionId2").getAsString()) - 1][1]);
            row.addProperty("SecurityAnswer2", text(user, "SecurityAnswer2"));
            row.add("SecurityQuestions", questions.deepCopy());
            rows.add(row);
        }
        return Answer.ok(rows);
    }

    /** Body: AccountNumber, UserID, EmailID: the user's login email changes. */
    static Answer updatePrimaryEmail(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        String email = r.param("EmailID").trim();
        if (user == null) return Answer.fail("Invalid user");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Answer.fail("Please enter a valid email address.");
        user.addProperty("EmailID", email);
        return status("1", "Your email address has been updated.");
    }

    /** Body: the profile fields (PrimaryPhone, AlternatePhone, AlternateEmailID, EmailID, security answers, 1-based phone types). */
    static Answer setProfile(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        String phone = r.param("PrimaryPhone").trim();
        if (!phone.matches("\\d{10}")) return status("0", "Please enter a valid primary phone number.");
        user.addProperty("PrimeryContactNumber", phone);
        user.addProperty("AlternateContactNumber", r.param("AlternatePhone").trim());
        user.addProperty("AlternateEmailID", r.param("AlternateEmailID").trim());
        if (!r.param("EmailID").trim().isEmpty()) user.addProperty("EmailID", r.param("EmailID").trim());
        user.addProperty("PrimaryPhoneType", Integer.parseInt(r.param("PrimaryPhoneType")));
        user.addProperty("AlternatePhoneType", Integer.parseInt(r.param("AlternatePhoneType")));
        user.addProperty("SecurityQuestionId1", r.param("SecurityQuestionId1"));
        user.addProperty("SecurityQuestionId2", r.param("SecurityQuestionId2"));
        user.addProperty("SecurityAnswer1", r.param("SecurityAnswer1"));
        user.addProperty("SecurityAnswer2", r.param("SecurityAnswer2"));
        return status("1", "Your profile has been updated.");
    }

    /** Data: [{ZipCode, CityID, CityName, State, StateID}] of the user's accounts' places. */
    static Answer zipCodes(StubServer s, StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject user : LoginHandlers.users(s).values()) {
            for (JsonElement e : user.getAsJsonArray("Accounts")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject zip = new JsonObject();
                zip.addProperty("ZipCode", text(a, "ZipCode"));
                zip.addProperty("CityID", text(a, "CityName").toUpperCase());
                zip.addProperty("CityName", text(a, "CityName"));
                zip.addProperty("State", text(a, "StateName"));
                zip.addProperty("StateID", text(a, "StateName").toUpperCase());
                rows.add(zip);
            }
        }
        return Answer.ok(rows);
    }

    /** Data: [{StateName, StateValue "id|abbreviation"}]. */
    static Answer states(StubServer s, StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (String[] st : new String[][] {{"Maharashtra", "27|MH"}, {"West Bengal", "19|WB"}}) {
            JsonObject state = new JsonObject();
            state.addProperty("StateName", st[0]);
            state.addProperty("StateValue", st[1]);
            rows.add(state);
        }
        return Answer.ok(rows);
    }

    /** Saved payment methods by user id (account-payments.json), kept as the requests change them. */
    static Map<String, JsonArray> payments(StubServer s) {
        return s.state("account-payments", () -> {
            Map<String, JsonArray> methods = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : s.data("account-payments.json").getAsJsonObject().getAsJsonObject("methods").entrySet()) {
                methods.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
            }
            return methods;
        });
    }

    private static JsonArray paymentsOf(StubServer s, JsonObject user) {
        return payments(s).computeIfAbsent(user.get("UserID").getAsString(), k -> new JsonArray());
    }

    /** Body: UserID, IsBank, IsCard. Data: the user's methods of the asked kinds. */
    static Answer paymentDetails(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        boolean bank = !"false".equals(r.param("IsBank")), card = !"false".equals(r.param("IsCard"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : paymentsOf(s, user)) {
            String type = e.getAsJsonObject().get("PaymentType").getAsString();
            if ("1".equals(type) ? card : bank) rows.add(e.deepCopy());
        }
        return Answer.ok(rows);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** One array row [{"Updated","Message"}], as the add and delete answers are read. */
    private static Answer updated(String updated, String message) {
        JsonObject row = new JsonObject();
        row.addProperty("Updated", updated);
        row.addProperty("Message", message);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Answer.ok(rows);
    }

    /** Body: AccountNumber, CardHolderName, CardType, CardNumber, ExpiryMonth, ExpiryYear, CVV, UserID. */
    static Answer addCreditCard(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        String number = r.param("CardNumber").replaceAll("\\s+", "");
        String masked = "xxxxxxxxxxxx" + number.substring(Math.max(0, number.length() - 4));
        if (!number.matches("\\d{8,19}") || !luhn(number)) {
            return updated("0", "The card xxxxxxxxxxxxxxxx could not be verified.");
        }
        JsonArray methods = paymentsOf(s, user);
        for (JsonElement e : methods) {
            if (masked.equals(e.getAsJsonObject().get("CardNumber").getAsString())) {
                return updated("0", "The card xxxxxxxxxxxxxxxx is already saved.");
            }
        }
        String id = "C-" + (methods.size() + 1) + "-" + number.substring(number.length() - 4);
        JsonObject card = new JsonObject();
        card.addProperty("PaymentType", "1");
        card.addProperty("PaymentProfileID", "PP-" + user.get("UserID").getAsString());
        card.addProperty("DefaultPayID", defaultPayId(methods, id));
        card.addProperty("AccountNumber", r.param("AccountNumber"));
        card.addProperty("BankID", "");
        card.addProperty("BankName", "");
        card.addProperty("BankAccountNumber", "");
        card.addProperty("RoutingNumber", "");
        card.addProperty("CardID", id);
        card.addProperty("CardHolderName", r.param("CardHolderName"));
        card.addProperty("CardNumber", masked);
        card.addProperty("CardType", r.param("CardType"));
        card.addProperty("ExpiryDate", r.param("ExpiryMonth") + "/" + r.param("ExpiryYear"));
        methods.add(card);
        return updated("1", "Your card has been added.");
    }

    /** Body: UserID, PaymentID (CardID or BankID), PaymentType "0" card / "1" bank. */
    static Answer deleteBankOrCard(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        String key = "1".equals(r.param("PaymentType")) ? "BankID" : "CardID";
        JsonArray methods = paymentsOf(s, user);
        for (int i = 0; i < methods.size(); i++) {
            if (r.param("PaymentID").equals(methods.get(i).getAsJsonObject().get(key).getAsString())) {
                methods.remove(i);
                return updated("1", "The payment method has been deleted.");
            }
        }
        return updated("0", "The payment method was not found.");
    }

    /** Chosen marketing preference ids by user id (account-preferences.json), as SetMarketingPreference leaves them. */
    static Map<String, JsonArray> chosenPreferences(StubServer s) {
        return listsByUser(s, "account-preferences", "chosen");
    }

    /** The lists by user id under member of the data file name.json, kept as requests change them. */
    private static Map<String, JsonArray> listsByUser(StubServer s, String name, String member) {
        return s.state(name, () -> {
            Map<String, JsonArray> lists = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : s.data(name + ".json").getAsJsonObject().getAsJsonObject(member).entrySet()) {
                lists.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
            }
            return lists;
        });
    }

    /** Body: UserID. Data: [{PreferenceID, Name, IsSelected "1"/"0"}]. */
    static Answer marketingPreferences(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        JsonArray chosen = chosenPreferences(s).computeIfAbsent(user.get("UserID").getAsString(), k -> new JsonArray());
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.data("account-preferences.json").getAsJsonObject().getAsJsonArray("preferences")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("IsSelected", chosen.contains(row.get("PreferenceID")) ? "1" : "0");
            rows.add(row);
        }
        return Answer.ok(rows);
    }

    /** Body: UserID, PreferenceIds ("1,3"; "" for none). Unknown ids are refused. */
    static Answer setMarketingPreferences(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        JsonArray known = new JsonArray();
        for (JsonElement e : s.data("account-preferences.json").getAsJsonObject().getAsJsonArray("preferences")) {
            known.add(e.getAsJsonObject().get("PreferenceID"));
        }
        JsonArray chosen = new JsonArray();
        for (String id : r.param("PreferenceIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            if (!known.contains(new com.google.gson.JsonPrimitive(id.trim()))) return status("0", "Unknown preference " + id.trim() + ".");
            chosen.add(id.trim());
        }
        chosenPreferences(s).put(user.get("UserID").getAsString(), chosen);
        return status("1", "Your marketing preferences have been saved.");
    }

    /**
     * Body: UserID, CustomerID, PremiseNumber. Data: one row per account of the user, in the fields
     * Handler/PropertyDetailHandler reads (AccountNumber, AddressId, AddressDetails, ZipCode, CustomerType...).
     */
    static Answer propertyDetails(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        JsonArray rows = new JsonArray();
        String defaultAccount = "";
        for (JsonElement e : user.getAsJsonArray("Accounts")) {
            if ("true".equals(text(e.getAsJsonObject(), "IsDefaultAccount"))) defaultAccount = text(e.getAsJsonObject(), "AccountNumber");
        }
        for (JsonElement e : user.getAsJsonArray("Accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", text(a, "AccountNumber"));
            row.addProperty("UtilityAccountNumber", text(a, "UtilityAccountNumber"));
            row.addProperty("UserID", text(user, "UserID"));
            row.addProperty("AddressId", text(a, "Addressid"));
            row.addProperty("AddressDetails", text(a, "Address"));
            row.addProperty("DefaultAccountNumber", defaultAccount);
            row.addProperty("MeterType", text(a, "MeterType"));
            row.addProperty("ZipCode", text(a, "ZipCode"));
            row.addProperty("CustomerType", text(a, "CustomerTypeDesc"));
            row.addProperty("CountryName", text(a, "CountryName"));
            row.addProperty("CityName", text(a, "CityName"));
            row.addProperty("RoleID", text(user, "RoleId"));
            rows.add(row);
        }
        return Answer.ok(rows);
    }

    /** Body: LanguageCode, CustomerType. Data: the add-account form (Controls, as Handler/AccountListResponse reads it). */
    static Answer addAccountForm(StubServer s, StubServer.Request r) {
        JsonObject form = s.data("account-add.json").getAsJsonObject().deepCopy();
        form.remove("_about");
        form.remove("accounts");
        return Answer.ok(form);
    }

    /** OTPs sent for accounts being added, by account number ("ok" once verified). */
    private static Map<String, String> addAccountOtps(StubServer s) {
        return s.state("account-add-otps", LinkedHashMap::new);
    }

    /** The account of account-add.json with that number that no user holds yet, or null. */
    private static JsonObject linkable(StubServer s, String number) {
        for (JsonObject user : LoginHandlers.users(s).values()) {
            for (JsonElement e : user.getAsJsonArray("Accounts")) {
                if (number.equals(text(e.getAsJsonObject(), "AccountNumber"))) return null;
            }
        }
        for (JsonElement e : s.data("account-add.json").getAsJsonObject().getAsJsonArray("accounts")) {
            if (number.equals(text(e.getAsJsonObject(), "AccountNumber"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Body: PhoneNumber, UtilityAccountNumber. The OTP goes to the mobile number on record for the account. */
    static Answer sendAddAccountOtp(StubServer s, StubServer.Request r) {
        String number = r.param("UtilityAccountNumber").trim();
        JsonObject account = linkable(s, number);
        if (account == null || !text(account, "PrimeryContactNumber").equals(r.param("PhoneNumber").trim())) {
            return Answer.fail("The account number and mobile number do not match our records.");
        }
        addAccountOtps(s).put(number, RegistrationHandlers.OTP);
        return Answer.envelope("1", "An OTP has been sent to your mobile number.", new JsonObject());
    }

    /** Body: OTP, UtilityAccountNumber. */
    static Answer verifyAddAccountOtp(StubServer s, StubServer.Request r) {
        String number = r.param("UtilityAccountNumber").trim();
        if (!r.param("OTP").trim().equals(addAccountOtps(s).get(number))) return Answer.fail("The OTP entered is invalid.");
        addAccountOtps(s).put(number, "ok");
        return Answer.envelope("1", "OTP verified", new JsonObject());
    }

    /** Body: the form's fields (UtilityAccountNumber, MobileNumber, CustomerID, UserID...): an account with a verified OTP joins the user's accounts. */
    static Answer addAccount(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        String number = r.param("UtilityAccountNumber").trim();
        if (user == null) return Answer.fail("Invalid user");
        JsonObject account = linkable(s, number);
        if (account == null || !"ok".equals(addAccountOtps(s).get(number))) return Answer.fail("The account could not be added.");
        addAccountOtps(s).remove(number);
        JsonObject added = account.deepCopy();
        added.remove("PrimeryContactNumber");
        user.getAsJsonArray("Accounts").add(added);
        JsonObject data = new JsonObject();
        data.addProperty("Token", "stub-login-token-" + text(user, "UserID") + "-" + user.getAsJsonArray("Accounts").size());
        return Answer.ok(data);
    }

    /**
     * Body: RoutingNumber. Data: [{BankName, Message}]; BankName is null (and Message says why) for a number
     * that is not nine digits with a valid ABA check digit or that no known bank has.
     */
    static Answer bankByRoutingNumber(StubServer s, StubServer.Request r) {
        String number = r.param("RoutingNumber").trim();
        String bank = bankName(s, number);
        JsonObject row = new JsonObject();
        if (bank != null) {
            row.addProperty("BankName", bank);
            row.addProperty("Message", "");
        } else {
            row.add("BankName", com.google.gson.JsonNull.INSTANCE);
            row.addProperty("Message", "The routing number " + number + " is not valid.");
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Answer.ok(rows);
    }

    /** The known bank (account-banks.json) of a nine-digit routing number with a valid ABA check digit, or null. */
    private static String bankName(StubServer s, String number) {
        if (!number.matches("\\d{9}")) return null;
        int[] d = new int[9];
        for (int i = 0; i < 9; i++) d[i] = number.charAt(i) - '0';
        if ((3 * (d[0] + d[3] + d[6]) + 7 * (d[1] + d[4] + d[7]) + d[2] + d[5] + d[8]) % 10 != 0) return null;
        JsonObject banks = s.data("account-banks.json").getAsJsonObject().getAsJsonObject("banks");
        return banks.has(number) ? banks.get(number).getAsString() : null;
    }

    /** Body: UserID. Data: [{AccountNumber}] of the user's accounts. */
    static Answer userAccounts(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        JsonArray rows = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("Accounts")) {
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", text(e.getAsJsonObject(), "AccountNumber"));
            rows.add(row);
        }
        return Answer.ok(rows);
    }

    /** Data: [{RoleID, RoleName}] a guest can be given. */
    static Answer guestRoles(StubServer s, StubServer.Request r) {
        return Answer.ok(s.data("account-guests.json").getAsJsonObject().getAsJsonArray("roles").deepCopy());
    }

    /** Guests by user id (account-guests.json), kept as invitations add them. */
    static Map<String, JsonArray> guests(StubServer s) {
        return listsByUser(s, "account-guests", "guests");
    }

    /** Body: UserID. Data: the user's guests (GuestUserID, Name, EmailID, AccountNumbers, RoleID, RoleName, Status...). */
    static Answer guestUsers(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        return Answer.ok(guests(s).computeIfAbsent(text(user, "UserID"), k -> new JsonArray()).deepCopy());
    }

    /**
     * Body: AccountNumbers (one of the user's), Name, RoleID (a known role), EmailID, AccessPeriod, UserID. The guest is
     * listed as "Pending" (StatusCode "2") until registered; an email already invited is refused.
     */
    static Answer inviteGuestUser(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        String email = r.param("EmailID").trim(), accountNumber = r.param("AccountNumbers").trim();
        boolean owns = false;
        for (JsonElement e : user.getAsJsonArray("Accounts")) owns |= accountNumber.equals(text(e.getAsJsonObject(), "AccountNumber"));
        if (!owns) return Answer.fail("The account " + accountNumber + " is not yours.");
        String roleName = null;
        for (JsonElement e : s.data("account-guests.json").getAsJsonObject().getAsJsonArray("roles")) {
            if (r.param("RoleID").equals(text(e.getAsJsonObject(), "RoleID"))) roleName = text(e.getAsJsonObject(), "RoleName");
        }
        if (roleName == null) return Answer.fail("Please choose a role.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Answer.fail("Please enter a valid email address.");
        JsonArray list = guests(s).computeIfAbsent(text(user, "UserID"), k -> new JsonArray());
        int next = 1;
        for (JsonArray all : guests(s).values()) {
            for (JsonElement e : all) {
                if (email.equalsIgnoreCase(text(e.getAsJsonObject(), "EmailID")) && list == all) return Answer.fail(email + " has already been invited.");
                next = Math.max(next, e.getAsJsonObject().get("GuestUserID").getAsInt() + 1);
            }
        }
        JsonObject guest = new JsonObject();
        guest.addProperty("GuestUserID", next);
        guest.addProperty("Name", r.param("Name").trim());
        guest.addProperty("EmailID", email);
        guest.addProperty("AccountNumbers", accountNumber);
        guest.addProperty("RoleID", r.param("RoleID"));
        guest.addProperty("RoleName", roleName);
        guest.addProperty("AccessPeriod", r.param("AccessPeriod"));
        guest.addProperty("InvitationDate", new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date()));
        guest.addProperty("Status", "Pending");
        guest.addProperty("StatusCode", "2");
        list.add(guest);
        JsonArray rows = new JsonArray();
        rows.add(guest.deepCopy());
        return Answer.envelope("1", "An invitation has been sent to " + email + ".", rows);
    }

    /** The user's default payment id (every method carries it), or id when the user has no method yet. */
    private static String defaultPayId(JsonArray methods, String id) {
        return methods.size() == 0 ? id : text(methods.get(0).getAsJsonObject(), "DefaultPayID");
    }

    /**
     * Body: AccountNumber, BankName, AccountHolderName, BankAccountNumber, RoutingNumber, UserID. The routing number must
     * be a known bank's; an account with the same routing number and last four digits is refused. The holder is kept
     * under CardHolderName, as for a card.
     */
    static Answer addBankAccount(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        String routing = r.param("RoutingNumber").trim(), number = r.param("BankAccountNumber").trim();
        String bank = bankName(s, routing);
        if (bank == null) return updated("0", "The routing number " + routing + " is not valid.");
        if (!number.matches("\\d{4,17}")) return updated("0", "Please enter a valid bank account number.");
        String masked = "xxxxxx" + number.substring(number.length() - 4);
        JsonArray methods = paymentsOf(s, user);
        for (JsonElement e : methods) {
            if (masked.equals(text(e.getAsJsonObject(), "BankAccountNumber")) && routing.equals(text(e.getAsJsonObject(), "RoutingNumber"))) {
                return updated("0", "The bank account " + masked + " is already saved.");
            }
        }
        String id = "B-" + (methods.size() + 1) + "-" + number.substring(number.length() - 4);
        JsonObject account = new JsonObject();
        account.addProperty("PaymentType", "2");
        account.addProperty("PaymentProfileID", "PP-" + user.get("UserID").getAsString());
        account.addProperty("DefaultPayID", defaultPayId(methods, id));
        account.addProperty("AccountNumber", r.param("AccountNumber"));
        account.addProperty("BankID", id);
        account.addProperty("BankName", bank);
        account.addProperty("BankAccountNumber", masked);
        account.addProperty("RoutingNumber", routing);
        account.addProperty("CardID", "");
        account.addProperty("CardHolderName", r.param("AccountHolderName").trim());
        account.addProperty("CardNumber", "");
        account.addProperty("CardType", "");
        account.addProperty("ExpiryDate", "");
        methods.add(account);
        return updated("1", "Your bank account has been added.");
    }

    /** The user's payment method whose key (CardID or BankID) is id, or null. */
    private static JsonObject method(StubServer s, JsonObject user, String key, String id) {
        for (JsonElement e : paymentsOf(s, user)) {
            if (!id.isEmpty() && id.equals(text(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Body: UserID, PaymentID, PaymentType "0" card / "1" bank; a card's CardHolderName, ExpiryMonth, ExpiryYear, or a
     * bank's AccountHolderName (its number and routing number stay).
     */
    static Answer updatePaymentInfo(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        boolean bank = "1".equals(r.param("PaymentType"));
        JsonObject method = method(s, user, bank ? "BankID" : "CardID", r.param("PaymentID"));
        if (method == null) return updated("0", "The payment method was not found.");
        if (bank) {
            if (r.param("AccountHolderName").trim().isEmpty()) return updated("0", "Please enter the account holder's name.");
            method.addProperty("CardHolderName", r.param("AccountHolderName").trim());
        } else {
            String month = r.param("ExpiryMonth").trim(), year = r.param("ExpiryYear").trim();
            if (!month.matches("0?[1-9]|1[0-2]") || !year.matches("\\d{2}")) return updated("0", "Please enter a valid expiry date.");
            method.addProperty("CardHolderName", r.param("CardHolderName").trim());
            method.addProperty("ExpiryDate", month + "/" + year);
        }
        return updated("1", "Your payment method has been updated.");
    }

    /** Body: UserID, DeviceID (PaymentType "1" card, "2" bank), SessionID (its CardID or BankID). Data: [that method]. */
    static Answer setCard(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        JsonObject method = method(s, user, "1".equals(r.param("DeviceID")) ? "CardID" : "BankID", r.param("SessionID"));
        if (method == null) return Answer.fail("The payment method was not found.");
        JsonArray rows = new JsonArray();
        rows.add(method.deepCopy());
        return Answer.ok(rows);
    }

    /** Body: UserID, DeviceID and SessionID as SetCard's: that method becomes the user's default. Data: [{STATUS, Message}]. */
    static Answer setDefaultPayment(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        JsonObject method = method(s, user, "1".equals(r.param("DeviceID")) ? "CardID" : "BankID", r.param("SessionID"));
        if (method == null) return Answer.fail("The payment method was not found.");
        for (JsonElement e : paymentsOf(s, user)) e.getAsJsonObject().addProperty("DefaultPayID", r.param("SessionID"));
        JsonObject row = new JsonObject();
        row.addProperty("STATUS", "1");
        row.addProperty("Message", "Your default payment method has been changed.");
        JsonArray rows = new JsonArray();
        rows.add(row);
        return Answer.ok(rows);
    }

    /** The guest with GuestUserID among the signed-in user's guests, or null. */
    private static JsonObject guest(StubServer s, JsonObject user, StubServer.Request r) {
        for (JsonElement e : guests(s).computeIfAbsent(text(user, "UserID"), k -> new JsonArray())) {
            if (r.param("GuestUserID").equals(text(e.getAsJsonObject(), "GuestUserID"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** One guest as the answer's Data, with the message the app shows. */
    private static Answer guestAnswer(JsonObject guest, String message) {
        JsonArray rows = new JsonArray();
        rows.add(guest.deepCopy());
        return Answer.envelope("1", message, rows);
    }

    /** Body: GuestUserID, AccountNumbers (one of the user's), Name, RoleID (a known role), AccessPeriod, UserID; the email stays. */
    static Answer updateGuestUser(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        JsonObject guest = guest(s, user, r);
        if (guest == null) return Answer.fail("The guest user was not found.");
        String accountNumber = r.param("AccountNumbers").trim();
        boolean owns = false;
        for (JsonElement e : user.getAsJsonArray("Accounts")) owns |= accountNumber.equals(text(e.getAsJsonObject(), "AccountNumber"));
        if (!owns) return Answer.fail("The account " + accountNumber + " is not yours.");
        String roleName = null;
        for (JsonElement e : s.data("account-guests.json").getAsJsonObject().getAsJsonArray("roles")) {
            if (r.param("RoleID").equals(text(e.getAsJsonObject(), "RoleID"))) roleName = text(e.getAsJsonObject(), "RoleName");
        }
        if (roleName == null) return Answer.fail("Please choose a role.");
        guest.addProperty("Name", r.param("Name").trim());
        guest.addProperty("AccountNumbers", accountNumber);
        guest.addProperty("RoleID", r.param("RoleID"));
        guest.addProperty("RoleName", roleName);
        guest.addProperty("AccessPeriod", r.param("AccessPeriod"));
        return guestAnswer(guest, "The details of " + text(guest, "Name") + " have been updated.");
    }

    /** Body: GuestUserID (the signed-in user's guest, by the Authorization header). Only a pending invitation is sent again. */
    static Answer resendGuestInvite(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        JsonObject guest = guest(s, user, r);
        if (guest == null) return Answer.fail("The guest user was not found.");
        if (!"2".equals(text(guest, "StatusCode"))) return Answer.fail(text(guest, "Name") + " has already accepted the invitation.");
        guest.addProperty("InvitationDate", new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date()));
        return guestAnswer(guest, "The invitation has been sent again to " + text(guest, "EmailID") + ".");
    }

    /** Body: GuestUserID (the signed-in user's guest): the guest leaves the user's list. */
    static Answer revokeGuestAccess(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        JsonObject guest = guest(s, user, r);
        if (guest == null) return Answer.fail("The guest user was not found.");
        guests(s).get(text(user, "UserID")).remove(guest);
        return guestAnswer(guest, "The access of " + text(guest, "Name") + " has been revoked.");
    }

    /** About My Home answers by utility account number: TCollectionID -> TCollectionValue, as the last submit left them. */
    private static Map<String, Map<String, String>> homeAnswers(StubServer s) {
        return s.state("account-home", LinkedHashMap::new);
    }

    /**
     * Body: TemplateTypeId, UtilityAccountNumber, UserID, ResponseXML (URL-encoded TemplateResponse of
     * TCollectionID/TCollectionValue pairs). The account's answers are replaced. Data: {Table: [{Status, Message}]}.
     */
    static Answer submitAboutMyHome(StubServer s, StubServer.Request r) {
        JsonObject user = user(s, r);
        if (user == null) return Answer.fail("Invalid user");
        String account = r.param("UtilityAccountNumber").trim();
        boolean owns = false;
        for (JsonElement e : user.getAsJsonArray("Accounts")) owns |= account.equals(text(e.getAsJsonObject(), "UtilityAccountNumber"));
        if (!owns) return Answer.fail("The account " + account + " is not yours.");
        String xml = java.net.URLDecoder.decode(r.param("ResponseXML"), java.nio.charset.StandardCharsets.UTF_8);
        Map<String, String> answers = new LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "<TCollectionID>(\\d+)</TCollectionID><TCollectionValue>(.*?)</TCollectionValue>").matcher(xml);
        while (m.find()) {
            answers.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"));
        }
        homeAnswers(s).put(account, answers);
        JsonObject row = new JsonObject();
        row.addProperty("Status", "1");
        row.addProperty("Message", "Thank you, the details of your home have been saved.");
        return Answer.okRow("Table", row);
    }

    /** Body: AccountNumber. Data: {Table1: [{TCollectionID, TCollectionValue}]} of the account's saved answers. */
    static Answer aboutMyHomeAnswers(StubServer s, StubServer.Request r) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, String> e : homeAnswers(s).getOrDefault(r.param("AccountNumber").trim(), new LinkedHashMap<>()).entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("TCollectionID", e.getKey());
            row.addProperty("TCollectionValue", e.getValue());
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("Table1", rows);
        return Answer.ok(data);
    }
}
