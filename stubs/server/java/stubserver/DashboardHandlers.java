// Stand-in for the utility's web API: the paths of dashboards, menus, logout. Answers come
// from dashboard-data.json (per account), users.json (the user's accounts), the billing records
// (BillingHandlers: balance, bills) and the mail store (NotificationHandlers: unread counts), as
// data/DashboardDataSource and requests/RequestFactory read them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class DashboardHandlers {
    private DashboardHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "UserLogin/GetUserSetting", DashboardHandlers::userSetting);
        Routes.put(t, "AboutMyHome/GetTemplateIdBasedOnModuleId", DashboardHandlers::templateId);
        Routes.put(t, "UserLogin/CustomerDashBoardorderDetail", DashboardHandlers::orderDetail);
        Routes.put(t, "User/DashboardMessageMob", DashboardHandlers::dashboardMessage);
        Routes.put(t, "Notification/GetNotificationCount", DashboardHandlers::notificationCount);
        Routes.put(t, "Common/GetBillUsageDashboard", DashboardHandlers::billUsage);
        Routes.put(t, "Billing/UpdateCurrentBalance", DashboardHandlers::updateCurrentBalance);
        Routes.put(t, "Account/SetDefaultAccount", DashboardHandlers::setDefaultAccount);
    }

    /** Dashboard records by AccountNumber, kept so that a saved order or a balance update reads back. */
    static Map<String, JsonObject> accounts(StubServer s) {
        return s.state("dashboard", () -> {
            Map<String, JsonObject> accounts = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : s.data("dashboard-data.json").getAsJsonObject()
                    .getAsJsonObject("accounts").entrySet()) {
                accounts.put(e.getKey(), e.getValue().getAsJsonObject());
            }
            return accounts;
        });
    }

    /**
     * Body: UserID. Data: [one row per account of the user: AccountNumber, UserID, AddressId, AddressDetails,
     * DefaultAddressId, DefaultAccountNumber, UtilityAccountNumber, ...] (PropertyDetailHandler).
     */
    static Answer userSetting(StubServer s, StubServer.Request r) {
        for (JsonObject user : LoginHandlers.users(s).values()) {
            if (!user.get("UserID").getAsString().equals(r.param("UserID"))) continue;
            JsonArray rows = new JsonArray();
            JsonObject first = null;
            for (JsonElement e : user.getAsJsonArray("Accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (first == null || a.get("IsDefaultAccount").getAsString().equals("true")) first = a;
                if (a.get("IsDefaultAccount").getAsString().equals("true")) break;
            }
            for (JsonElement e : user.getAsJsonArray("Accounts")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("AccountNumber", a.get("AccountNumber").getAsString());
                row.addProperty("UserID", user.get("UserID").getAsString());
                row.addProperty("AddressId", a.get("Addressid").getAsString());
                row.addProperty("AddressDetails", a.get("Address").getAsString());
                row.addProperty("DefaultAddressId", first.get("Addressid").getAsString());
                row.addProperty("DefaultAccountNumber", first.get("AccountNumber").getAsString());
                for (String f : new String[] {"UtilityAccountNumber", "Address", "CityName", "CountryName", "CustomerType",
                        "CustomerTypeDesc", "IsConnected", "MeterType", "ZipCode"}) {
                    row.add(f, a.get(f).deepCopy());
                }
                for (String f : new String[] {"Latitude", "Longitude"}) if (a.has(f)) row.add(f, a.get(f).deepCopy());
                row.addProperty("RoleID", user.get("RoleId").getAsString());
                rows.add(row);
            }
            return Answer.ok(rows);
        }
        return Answer.fail("User not found");
    }

    /**
     * Body: UserID, AccountNumber, LanguageCode. The account becomes the user's default: the user settings,
     * property details and the next sign-in answer with it. Data: {Message}.
     */
    static Answer setDefaultAccount(StubServer s, StubServer.Request r) {
        JsonObject user = AccountHandlers.user(s, r);
        if (user == null) return Answer.fail("User not found");
        JsonObject chosen = null;
        for (JsonElement e : user.getAsJsonArray("Accounts")) {
            if (e.getAsJsonObject().get("AccountNumber").getAsString().equals(r.param("AccountNumber").trim())) chosen = e.getAsJsonObject();
        }
        if (chosen == null) return Answer.fail("Account not found");
        for (JsonElement e : user.getAsJsonArray("Accounts")) {
            e.getAsJsonObject().addProperty("IsDefaultAccount", String.valueOf(e.getAsJsonObject() == chosen));
        }
        JsonObject data = new JsonObject();
        data.addProperty("Message", "Your default account has been changed.");
        return Answer.ok(data);
    }

    /** Body: ModuleID ("3" residential, "4" other). Data: {TemplateId}. */
    static Answer templateId(StubServer s, StubServer.Request r) {
        JsonElement id = s.data("dashboard-data.json").getAsJsonObject().getAsJsonObject("templates").get(r.param("ModuleID"));
        if (id == null) return Answer.fail("No template for module " + r.param("ModuleID"));
        JsonObject data = new JsonObject();
        data.add("TemplateId", id);
        return Answer.ok(data);
    }

    /**
     * Body: userid, AccountNumber, IsUpdated ("0" read, "1" save the ModuleOrder sent). Data: [{ModuleOrder}]
     * ("Module1,Module2,..."); an account without a stored order has none (the app then shows all twelve).
     */
    static Answer orderDetail(StubServer s, StubServer.Request r) {
        JsonObject account = accounts(s).get(r.param("AccountNumber"));
        if (account == null) return Answer.fail("Account not found");
        if (r.param("IsUpdated").equals("1")) {
            if (r.param("ModuleOrder").isEmpty()) return Answer.fail("No module order");
            account.addProperty("ModuleOrder", r.param("ModuleOrder"));
        }
        JsonArray rows = new JsonArray();
        if (!account.get("ModuleOrder").getAsString().isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("ModuleOrder", account.get("ModuleOrder").getAsString());
            rows.add(row);
        }
        return Answer.ok(rows);
    }

    /** Body: AccountNumber. Data: {BillingMessage, OutageMessage, HighUsageMessage, Modules, Weather}. */
    static Answer dashboardMessage(StubServer s, StubServer.Request r) {
        JsonObject account = accounts(s).get(r.param("AccountNumber"));
        if (account == null) return Answer.fail("Account not found");
        JsonObject data = new JsonObject();
        for (String f : new String[] {"BillingMessage", "OutageMessage", "HighUsageMessage", "Modules", "Weather"}) {
            data.add(f, account.get(f).deepCopy());
        }
        return Answer.ok(data);
    }

    /**
     * Body: AccountNumber, UserId. Data: {InboxCount, OutageCount, BillingCount, ServiceCount, ConnectMeCount,
     * LeakAlertCount}: the account's unread received mail, in all and per folder.
     */
    static Answer notificationCount(StubServer s, StubServer.Request r) {
        int inbox = 0;
        Map<String, Integer> byFolder = new LinkedHashMap<>();
        for (JsonObject m : NotificationHandlers.messages(s).values()) {
            if (!m.get("AccountNumber").getAsString().equals(r.param("AccountNumber")) || m.has("ParentId")
                    || is(m, "IsRead") || is(m, "IsTrashed") || is(m, "IsSent") || is(m, "IsDeleted")) continue;
            inbox++;
            byFolder.merge(m.get("Folder").getAsString(), 1, Integer::sum);
        }
        JsonObject data = new JsonObject();
        data.addProperty("InboxCount", inbox);
        data.addProperty("OutageCount", byFolder.getOrDefault("1", 0));
        data.addProperty("ConnectMeCount", byFolder.getOrDefault("2", 0));
        data.addProperty("ServiceCount", byFolder.getOrDefault("3", 0));
        data.addProperty("BillingCount", byFolder.getOrDefault("4", 0));
        data.addProperty("LeakAlertCount", byFolder.getOrDefault("13", 0));
        return Answer.ok(data);
    }

    private static boolean is(JsonObject m, String flag) {
        return m.has(flag) && (m.get(flag).getAsString().equals("1") || m.get(flag).getAsString().equalsIgnoreCase("true"));
    }

    /**
     * Body: AccountNumber, UserID, UsageType, ... Data: {BillDetails:{PayableAmount (the balance), BillOption,
     * TotalAmount (latest bill), CurrentBalance, BalanceUpdatedOn, DueDate (dd/MM/yyyy for BillOption "0",
     * else MM/dd/yyyy)}, Usages:[{UsageType, ColorCode, UsageValue, MonthlyAverage, YearlyHighest, MaxUsage,
     * IsCurrentCycle}] with UsageType PowerUsage/WaterUsage/GasUsage}.
     */
    static Answer billUsage(StubServer s, StubServer.Request r) {
        JsonObject account = accounts(s).get(r.param("AccountNumber"));
        JsonObject billing = BillingHandlers.records(s).get(r.param("AccountNumber"));
        if (account == null || billing == null) return Answer.fail("Account not found");
        String option = account.get("BillOption").getAsString();
        String due = account.get("DueDate").getAsString();
        if (option.equals("0")) {
            String[] mdy = due.split("/");
            due = mdy[1] + "/" + mdy[0] + "/" + mdy[2];
        }
        String balance = String.format(Locale.ROOT, "%.2f", billing.get("Balance").getAsDouble());
        JsonArray bills = billing.getAsJsonArray("Bills");
        JsonObject bill = new JsonObject();
        bill.addProperty("PayableAmount", balance);
        bill.addProperty("BillOption", option);
        bill.addProperty("TotalAmount", bills.size() == 0 ? "N/A" : bills.get(0).getAsJsonObject().get("Amount").getAsString());
        bill.addProperty("CurrentBalance", balance);
        bill.addProperty("BalanceUpdatedOn", account.get("BalanceUpdatedOn").getAsString());
        bill.addProperty("DueDate", due);
        JsonArray usages = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("Usages")) {
            usages.add(e.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("BillDetails", bill);
        data.add("Usages", usages);
        return Answer.ok(data);
    }

    /** Body: ConsumerNumber (the utility account number). Data: {Status "SUCCESS"}; the update date becomes today. */
    static Answer updateCurrentBalance(StubServer s, StubServer.Request r) {
        for (JsonObject user : LoginHandlers.users(s).values()) {
            for (JsonElement e : user.getAsJsonArray("Accounts")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject account = accounts(s).get(a.get("AccountNumber").getAsString());
                if (account != null && a.get("UtilityAccountNumber").getAsString().equals(r.param("ConsumerNumber"))) {
                    account.addProperty("BalanceUpdatedOn", new SimpleDateFormat("MM/dd/yyyy", Locale.ROOT).format(new Date()));
                    return Answer.ok(status("SUCCESS"));
                }
            }
        }
        return Answer.ok(status("FAIL"));
    }

    private static JsonObject status(String status) {
        JsonObject data = new JsonObject();
        data.addProperty("Status", status);
        return data;
    }
}
