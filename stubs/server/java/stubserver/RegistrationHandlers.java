// Stand-in for the utility's web API: the paths of login help, registration, password and user id, payment locations.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class RegistrationHandlers {
    static final String OTP = "123456";

    private RegistrationHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "Billing/GetPaymentLocation", RegistrationHandlers::paymentLocations);
        Routes.put(t, "UserLogin/ChangeUsersPassword", RegistrationHandlers::changeUsersPassword);
        Routes.put(t, "UserLogin/ValidateEmailMobileForForgotPassword", RegistrationHandlers::forgotPasswordContact);
        Routes.put(t, "Registration/ValidateOTP_OnRegistration_V1", RegistrationHandlers::sendOtp);
        Routes.put(t, "Registration/verifyOTP", RegistrationHandlers::verifyOtp);
        Routes.put(t, "UserLogin/GetPasswordResetPage_V1", RegistrationHandlers::passwordResetPage);
        Routes.put(t, "UserLogin/ChangePassword_V1", RegistrationHandlers::resetPassword);
        Routes.put(t, "Registration/GetRegistrationForm", RegistrationHandlers::registrationForm);
        Routes.put(t, "Registration/ValidateSinglePageRegistration", RegistrationHandlers::validateRegistrationStep);
        Routes.put(t, "Registration/SetCustomerRegistration", RegistrationHandlers::setCustomerRegistration);
        Routes.put(t, "UserLogin/CreateUserNotification", RegistrationHandlers::createUserNotification);
        Routes.put(t, "UserLogin/UpdateUserIdNet", RegistrationHandlers::updateUserId);
        Routes.put(t, "pages/privacy", (s, r) -> page(s, "privacy"));
        Routes.put(t, "pages/terms", (s, r) -> page(s, "terms"));
    }

    /** A one-row array {"Message": text}, the shape LoginParser's change-password parser reads. */
    private static JsonArray message(String text) {
        JsonObject row = new JsonObject();
        row.addProperty("Message", text);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    /** The user holding the account number (with any login name), or null. */
    private static JsonObject userByAccount(StubServer s, String accountNumber) {
        for (JsonObject user : LoginHandlers.users(s).values()) {
            for (JsonElement account : user.getAsJsonArray("Accounts")) {
                if (account.getAsJsonObject().get("UtilityAccountNumber").getAsString().equals(accountNumber.trim())) {
                    return user;
                }
            }
        }
        return null;
    }

    /** Account numbers with an OTP sent and not yet verified (account -> OTP), then verified ones (-> "ok"). */
    private static Map<String, String> otps(StubServer s) {
        return s.state("registration.otps", ConcurrentHashMap::new);
    }

    /** Password reset tokens handed out after a verified OTP: token -> login name. */
    private static Map<String, String> resetTokens(StubServer s) {
        return s.state("registration.resetTokens", ConcurrentHashMap::new);
    }

    /**
     * Body: IsPreLogin "1" with ZipCode, or "0" with UserId (the app puts the saved zip code there).
     * The locations in the zip code's area (same first three digits); all of them for an empty code.
     */
    static Answer paymentLocations(StubServer s, StubServer.Request r) {
        String zip = ("1".equals(r.param("IsPreLogin")) ? r.param("ZipCode") : r.param("UserId")).trim();
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.data("registration-paylocations.json").getAsJsonObject().getAsJsonArray("locations")) {
            String code = e.getAsJsonObject().get("ZipCode").getAsString();
            if (zip.length() < 3 || code.startsWith(zip.substring(0, 3))) {
                rows.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", rows);
        return Answer.ok(data);
    }

    /** Body: UserID, oldpassword, newpassword. The signed-in user's password changes when the old one matches. */
    static Answer changeUsersPassword(StubServer s, StubServer.Request r) {
        JsonObject user = null;
        for (JsonObject u : LoginHandlers.users(s).values()) {
            if (u.get("UserID").getAsString().equals(r.param("UserID"))) {
                user = u;
            }
        }
        if (user == null) {
            return Answer.fail("User not found");
        }
        if (!user.get("Password").getAsString().equals(r.param("oldpassword"))) {
            return Answer.fail("Current password is incorrect");
        }
        user.addProperty("Password", r.param("newpassword"));
        return Answer.ok(message("Your password has been changed successfully."));
    }

    /**
     * Body: UtilityAccountNumber, MobileNumber, Email. When the mobile number is the account holder's,
     * Status "1" with no Data and a message: the app then asks for an OTP (its step code 1).
     */
    static Answer forgotPasswordContact(StubServer s, StubServer.Request r) {
        JsonObject user = userByAccount(s, r.param("UtilityAccountNumber"));
        if (user == null || !user.get("PrimeryContactNumber").getAsString().equals(r.param("MobileNumber").replace("-", ""))) {
            return Answer.fail("The account number and mobile number do not match our records.");
        }
        return Answer.envelope("1", "Details verified", JsonNull.INSTANCE);
    }

    /**
     * Body: UtilityAccountNumber, MobileNumber (the one on record for the account, registered or
     * not). Sends (records) the OTP for the account and answers
     * Status "1" with a message and no Data: the app opens its OTP dialog (step code 1).
     */
    static Answer sendOtp(StubServer s, StubServer.Request r) {
        String account = r.param("UtilityAccountNumber").trim();
        JsonObject holder = userByAccount(s, account);
        holder = holder != null ? holder : unregistered(s).get(account);
        if (holder == null || !holder.get("PrimeryContactNumber").getAsString().equals(r.param("MobileNumber").trim())) {
            return Answer.fail("The account number and mobile number do not match our records.");
        }
        otps(s).put(account, OTP);
        return Answer.envelope("1", "An OTP has been sent to your mobile number.", JsonNull.INSTANCE);
    }

    /** Body: OTP, UtilityAccountNumber. The OTP sent for the account verifies it once. */
    static Answer verifyOtp(StubServer s, StubServer.Request r) {
        String account = r.param("UtilityAccountNumber").trim();
        if (!r.param("OTP").trim().equals(otps(s).get(account))) {
            return Answer.fail("The OTP entered is invalid.");
        }
        otps(s).put(account, "ok");
        JsonObject data = new JsonObject();
        data.addProperty("Message", "OTP verified");
        return Answer.ok(data);
    }

    /**
     * Body: UtilityAccountNumber (the account of a verified OTP). Data: PasswordResetLink with u (login
     * name) and uan (account number) and UserInfo [{UserName, UserEmail, FullName, Token}].
     */
    static Answer passwordResetPage(StubServer s, StubServer.Request r) {
        String account = r.param("UtilityAccountNumber").trim();
        JsonObject user = userByAccount(s, account);
        if (user == null || !"ok".equals(otps(s).get(account))) {
            return Answer.fail("Please verify the OTP first.");
        }
        String token = "reset-" + account + "-" + System.nanoTime();
        resetTokens(s).put(token, user.get("UserName").getAsString().toLowerCase(Locale.ROOT));
        JsonObject info = new JsonObject();
        info.addProperty("UserName", user.get("UserName").getAsString());
        info.addProperty("UserEmail", user.get("EmailID").getAsString());
        info.addProperty("FullName", user.get("Name").getAsString());
        info.addProperty("Token", token);
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject data = new JsonObject();
        data.addProperty("PasswordResetLink", s.baseUrl() + "ResetPassword?u=" + user.get("UserName").getAsString() + "&uan=" + account);
        data.add("UserInfo", infos);
        return Answer.ok(data);
    }

    /**
     * Body: UserName (digits of the link's u; not used), UserNameEncpt (the link's uan: account number),
     * UtilityAccountNumber (the reset token: the app passes its reset arguments in this order),
     * NewPassword. The token works once, for the account it was issued for.
     */
    static Answer resetPassword(StubServer s, StubServer.Request r) {
        String login = resetTokens(s).get(r.param("UtilityAccountNumber"));
        JsonObject user = userByAccount(s, r.param("UserNameEncpt"));
        if (login == null || user == null || !login.equals(user.get("UserName").getAsString().toLowerCase(Locale.ROOT))) {
            return Answer.fail("The password reset link has expired.");
        }
        resetTokens(s).remove(r.param("UtilityAccountNumber"));
        user.addProperty("Password", r.param("NewPassword"));
        return Answer.ok(message("Your password has been reset. Please sign in with the new password."));
    }

    /** Utility accounts with no user yet, by account number (a registration takes one). */
    private static Map<String, JsonObject> unregistered(StubServer s) {
        return s.state("registration.unregistered", () -> {
            Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
            for (JsonElement e : s.data("registration-form.json").getAsJsonObject().getAsJsonArray("UnregisteredAccounts")) {
                accounts.put(e.getAsJsonObject().get("UtilityAccountNumber").getAsString(), e.getAsJsonObject());
            }
            return accounts;
        });
    }

    /** Body: LanguageCode, CustomerType. Data: {"Controls":[...], "SecurityQuestions":[...], "ContactTypes":[...]}. */
    static Answer registrationForm(StubServer s, StubServer.Request r) {
        JsonObject form = s.data("registration-form.json").getAsJsonObject();
        form.remove("UnregisteredAccounts");
        return Answer.ok(form);
    }

    /**
     * Body: the form's fields so far (UtilityAccountNumber, MobileNumber, ...). Data: {"Status":"1",
     * "MobilePhone": the number on record} when the account is open for registration and the mobile
     * number is the one on record; {"Status":"0","Message":...} otherwise.
     */
    static Answer validateRegistrationStep(StubServer s, StubServer.Request r) {
        JsonObject account = unregistered(s).get(r.param("UtilityAccountNumber").trim());
        JsonObject data = new JsonObject();
        if (account == null) {
            data.addProperty("Status", "0");
            data.addProperty("Message", userByAccount(s, r.param("UtilityAccountNumber")) != null
                    ? "This account is already registered." : "The account number was not found.");
        } else if (!account.get("PrimeryContactNumber").getAsString().equals(r.param("MobileNumber"))) {
            data.addProperty("Status", "0");
            data.addProperty("Message", "The mobile number does not match our records.");
        } else {
            data.addProperty("Status", "1");
            data.addProperty("MobilePhone", account.get("PrimeryContactNumber").getAsString());
        }
        return Answer.ok(data);
    }

    /**
     * Body: UtilityAccountNumber (with a verified OTP), UserName, EmailId, Password, ... A new user
     * with that account, who can then sign in. Data: [{"Message": ...}].
     */
    static Answer setCustomerRegistration(StubServer s, StubServer.Request r) {
        String number = r.param("UtilityAccountNumber").trim();
        String login = r.param("UserName").trim().toLowerCase(Locale.ROOT);
        JsonObject account = unregistered(s).get(number);
        if (account == null || !"ok".equals(otps(s).get(number))) {
            return Answer.fail("Please verify the OTP first.");
        }
        if (login.isEmpty() || LoginHandlers.users(s).containsKey(login)) {
            return Answer.fail("This user id is already taken.");
        }
        JsonObject user = new JsonObject();
        user.addProperty("UserName", r.param("UserName").trim());
        user.addProperty("Password", r.param("Password"));
        user.addProperty("UserID", String.valueOf(1001 + LoginHandlers.users(s).size()));
        for (String field : new String[] {"Name", "FirstName", "LastName", "PrimeryContactNumber"}) {
            user.add(field, account.remove(field));
        }
        user.addProperty("EmailID", r.param("EmailId"));
        user.addProperty("AlternateContactNumber", "");
        user.addProperty("LoginToken", "stub-login-token-" + user.get("UserID").getAsString());
        user.addProperty("LanguageCode", "EN");
        user.addProperty("RoleId", "1");
        user.addProperty("IsCSRFirstLogin", "false");
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        user.add("Accounts", accounts);
        unregistered(s).remove(number);
        otps(s).remove(number);
        LoginHandlers.users(s).put(login, user);
        return Answer.ok(message("Thank you for registering. You can now sign in."));
    }

    /** The login problems reported (the other-login-problem form's requests), oldest first. */
    static List<JsonObject> loginProblems(StubServer s) {
        return s.state("registration.loginProblems", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /**
     * Body: LanguageCode, ContactType ("1" Email, "2" PhoneNumber), Email, PhoneNumber, ProblemTypeId,
     * MessageBody (the reason), UtilityAccountNumber (of a user or of an account not yet registered).
     * The report is kept. Data: [{"Message": ...}], as LoginParser's other-login-problem parser reads it.
     */
    static Answer createUserNotification(StubServer s, StubServer.Request r) {
        String account = r.param("UtilityAccountNumber").trim();
        if (userByAccount(s, account) == null && unregistered(s).get(account) == null) {
            return Answer.fail("The account number was not found.");
        }
        loginProblems(s).add(r.json());
        return Answer.ok(message("Thank you. Our customer care team will contact you about your login problem."));
    }

    /**
     * Body: UserID (the signed-in user's id), LanguageCode, OldUserId (that user's login name),
     * NewUserId (a name no user has). The user is renamed: the new name signs in, the old one no longer.
     * Status "1" with no Data and the label usereNmeChanged's text (the app compares the two and
     * then signs the user out).
     */
    static Answer updateUserId(StubServer s, StubServer.Request r) {
        Map<String, JsonObject> users = LoginHandlers.users(s);
        String oldId = r.param("OldUserId").trim().toLowerCase(Locale.ROOT);
        String newId = r.param("NewUserId").trim();
        JsonObject user = users.get(oldId);
        if (user == null || !user.get("UserID").getAsString().equals(r.param("UserID"))) {
            return Answer.fail("The existing user id is incorrect.");
        }
        if (users.containsKey(newId.toLowerCase(Locale.ROOT))) {
            return Answer.fail("This user id is already taken.");
        }
        users.remove(oldId);
        user.addProperty("UserName", newId);
        users.put(newId.toLowerCase(Locale.ROOT), user);
        JsonObject labels = s.data("labels.json").getAsJsonObject();
        JsonObject language = labels.has(r.param("LanguageCode")) ? labels.getAsJsonObject(r.param("LanguageCode")) : labels.getAsJsonObject("EN");
        JsonElement text = language.has("usereNmeChanged") ? language.get("usereNmeChanged") : labels.getAsJsonObject("EN").get("usereNmeChanged");
        return Answer.envelope("1", text.getAsString(), JsonNull.INSTANCE);
    }

    /** The privacy policy or terms page (PrivacyPolicy / TermsAndCondition of GetAllUrlInfo): login-pages.json as HTML. */
    static Answer page(StubServer s, String name) {
        JsonObject content = s.data("login-pages.json").getAsJsonObject().getAsJsonObject(name);
        StringBuilder page = new StringBuilder("<html><body><h1>").append(content.get("Title").getAsString()).append("</h1>");
        for (JsonElement paragraph : content.getAsJsonArray("Paragraphs")) {
            page.append("<p>").append(paragraph.getAsString()).append("</p>");
        }
        return Answer.text(page.append("</body></html>").toString());
    }
}
