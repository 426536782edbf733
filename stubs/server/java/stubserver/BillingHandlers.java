// Stand-in for the utility's web API: the paths of billing and payments. Each account's
// billing record (billing-accounts.json) is kept in memory: a payment lowers its balance and joins
// its history; autopay, budget and level pay read back what was set. Answers are shaped as
// app/billing/BillingResponseParser, billingdata/* and app/myaccount/data/SummaryParser read them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class BillingHandlers {
    static final String NO_ACCOUNT = "Account not found";
    /** The largest single payment the utility takes (NetConfigureBilling's "Maximum Payment Amount"). */
    static final double MAX_PAYMENT = 100000;

    private BillingHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "Billing/GetBill", BillingHandlers::bill);
        Routes.put(t, "Billing/GetAccountDetail", BillingHandlers::accountDetail);
        Routes.put(t, "Billing/GetLastRechargeDetails", BillingHandlers::lastRechargeDetails);
        Routes.put(t, "Billing/NetConfigureBilling", BillingHandlers::configureBilling);
        Routes.put(t, "Billing/GetBillingHistoryList", BillingHandlers::history);
        Routes.put(t, "Billing/GetPaymentVendors", BillingHandlers::paymentVendors);
        Routes.put(t, "Billing/SetPaymentInfo", BillingHandlers::setPaymentInfo);
        Routes.put(t, "Billing/EnrollLevelPlan", BillingHandlers::enrollLevelPlan);
        Routes.put(t, "Billing/GetAvgBill", BillingHandlers::averageBill);
        Routes.put(t, "Billing/GetMyBudgetBill", BillingHandlers::budgetBill);
        Routes.put(t, "Billing/SetBudgetBill", BillingHandlers::setBudgetBill);
        Routes.put(t, "Billing/GetRateAnalysis", BillingHandlers::rateAnalysis);
        Routes.put(t, "ContactUs/SetConnectMeRequest", BillingHandlers::connectMeRequest);
        Routes.put(t, "Billing/OneTimePaymentVerification_V1", BillingHandlers::oneTimePaymentVerification);
        Routes.put(t, "Billing/GetAccountRecurringPayment", BillingHandlers::recurringPayment);
        Routes.put(t, "Billing/SetAccountRecurringPayment", BillingHandlers::setRecurringPayment);
        Routes.put(t, "Billing/GetBillPDF", BillingHandlers::billPdf);
    }

    /** Billing records by AccountNumber, kept in memory so that requests change them. */
    static Map<String, JsonObject> records(StubServer s) {
        return s.state("billing", () -> {
            Map<String, JsonObject> records = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : s.data("billing-accounts.json").getAsJsonObject().entrySet()) {
                records.put(e.getKey(), e.getValue().getAsJsonObject());
            }
            return records;
        });
    }

    /**
     * The account a request names: its AccountNumber, or (as some screens send) the AccountID or
     * UtilityAccountNumber of a login account; null when none matches.
     */
    static JsonObject record(StubServer s, StubServer.Request r) {
        Map<String, JsonObject> records = records(s);
        for (String field : new String[] {"AccountNumber", "UtilityAccountNumber"}) {
            String value = r.param(field).trim();
            if (records.containsKey(value)) return records.get(value);
            for (JsonObject user : LoginHandlers.users(s).values()) {
                for (JsonElement a : user.getAsJsonArray("Accounts")) {
                    JsonObject account = a.getAsJsonObject();
                    if (!value.isEmpty() && (value.equals(account.get("AccountID").getAsString())
                            || value.equals(account.get("UtilityAccountNumber").getAsString()))) {
                        return records.get(account.get("AccountNumber").getAsString());
                    }
                }
            }
        }
        return null;
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    static String today() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    }

    /** MM/dd/yyyy of the given day, monthsAgo months before this month (the last day when shorter). */
    static String date(int monthsAgo, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsAgo);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(c.getTime());
    }

    /** The rows as the history reads them: [{Date, Amount}], newest first as kept. */
    private static JsonArray dated(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("Date", row.has("Date") ? row.get("Date").getAsString()
                    : date(row.get("MonthsAgo").getAsInt(), row.get("Day").getAsInt()));
            item.addProperty("Amount", row.get("Amount").getAsString());
            out.add(item);
        }
        return out;
    }

    /** The due date of the latest bill (DueDay of its month). */
    static String dueDate(JsonObject account) {
        return date(account.getAsJsonArray("Bills").get(0).getAsJsonObject().get("MonthsAgo").getAsInt(),
                account.get("DueDay").getAsInt());
    }

    private static JsonObject row(String headId, String name, String value, String show) {
        JsonObject row = new JsonObject();
        row.addProperty("HeadId", headId);
        row.addProperty("Section", "BillDetails");
        row.addProperty("HeaderName", name);
        row.addProperty("Value", value);
        row.addProperty("IsShow", show);
        row.addProperty("SortOrder", headId);
        return row;
    }

    /**
     * GetBillMob (billingdata/BillDetailsParser): objBillDetails [{TotalAmount, DueDate}];
     * GetBillMobNew (SummaryParser): Table1, a string holding the bill's rows [{HeadId, Section,
     * HeaderName, Value, IsShow}] (25 due date, 19 bill amount, 24 amount due, 18 pay amount).
     */
    static Answer bill(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        synchronized (account) {
            String balance = money(account.get("Balance").getAsDouble());
            String dueDate = dueDate(account);
            JsonObject last = account.getAsJsonArray("Bills").get(0).getAsJsonObject();
            JsonArray details = new JsonArray();
            JsonObject detail = new JsonObject();
            detail.addProperty("TotalAmount", balance);
            detail.addProperty("DueDate", dueDate);
            details.add(detail);
            JsonArray table = new JsonArray();
            table.add(row("25", "Due Date", dueDate, "1"));
            table.add(row("19", "Bill Amount", last.get("Amount").getAsString(), "1"));
            table.add(row("24", "Amount Due", balance, "1"));
            table.add(row("18", "Pay Amount", balance, "0"));
            JsonObject data = new JsonObject();
            data.add("objBillDetails", details);
            data.addProperty("Table1", StubServer.GSON.toJson(table));
            return Answer.ok(data);
        }
    }

    /** GetAccountDetail: AccountResponseDetails [{CurrentBalance}]. */
    static Answer accountDetail(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        JsonObject detail = new JsonObject();
        detail.addProperty("CurrentBalance", money(account.get("Balance").getAsDouble()));
        JsonArray rows = new JsonArray();
        rows.add(detail);
        JsonObject data = new JsonObject();
        data.add("AccountResponseDetails", rows);
        return Answer.ok(data);
    }

    /** GetLastRechargeDetails: PaymentReconLogResponseDetails, the recharges of a prepaid account (none here). */
    static Answer lastRechargeDetails(StubServer s, StubServer.Request r) {
        if (record(s, r) == null) return Answer.fail(NO_ACCOUNT);
        JsonObject data = new JsonObject();
        data.add("PaymentReconLogResponseDetails", new JsonArray());
        return Answer.ok(data);
    }

    /** NetConfigureBilling: configSettings, a string holding [{ConfigType, ConfigValue}]. */
    static Answer configureBilling(StubServer s, StubServer.Request r) {
        JsonArray settings = new JsonArray();
        String[][] values = {{"Enable Deferred Days", "0"}, {"Payment Deferred Days", "0"},
                {"Maximum Payment Amount", String.valueOf((int) MAX_PAYMENT)}, {"Payment Extension Days", "5"}, {"Processing Fee", "0"}};
        for (String[] v : values) {
            JsonObject setting = new JsonObject();
            setting.addProperty("ConfigType", v[0]);
            setting.addProperty("ConfigValue", v[1]);
            settings.add(setting);
        }
        JsonObject data = new JsonObject();
        data.addProperty("configSettings", StubServer.GSON.toJson(settings));
        return Answer.ok(data);
    }

    /** GetBillingHistoryList (billingdata/BillingHistoryParser): BillingDetails and PaymentDetails [{Date, Amount}]. */
    static Answer history(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        synchronized (account) {
            JsonObject data = new JsonObject();
            data.add("BillingDetails", dated(account.getAsJsonArray("Bills")));
            data.add("PaymentDetails", dated(account.getAsJsonArray("Payments")));
            return Answer.ok(data);
        }
    }

    /** GetPaymentVendors: {ShowPaymentVendors, ListPaymentVendorsProxy [{PaymentVendorName, IsEnabled}]}. */
    static Answer paymentVendors(StubServer s, StubServer.Request r) {
        JsonArray vendors = new JsonArray();
        for (String name : new String[] {"CCAvenue", "PayU"}) {
            JsonObject vendor = new JsonObject();
            vendor.addProperty("PaymentVendorName", name);
            vendor.addProperty("IsEnabled", true);
            vendors.add(vendor);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ShowPaymentVendors", true);
        data.add("ListPaymentVendorsProxy", vendors);
        return Answer.ok(data);
    }

    /**
     * SetPaymentInfo: pays totalpayment on the account (AccountNumber): the balance goes down and the
     * payment joins the history; an amount above MAX_PAYMENT is refused. Data is a string holding
     * [{Status, Message, TransactionID, RemainingBalanceDB}].
     */
    static Answer setPaymentInfo(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        double amount;
        try {
            amount = Double.parseDouble(r.param("totalpayment").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        JsonObject result = new JsonObject();
        synchronized (account) {
            if (amount <= 0) {
                result.addProperty("Status", "0");
                result.addProperty("Message", "Please enter a valid amount");
            } else if (amount > MAX_PAYMENT) {
                result.addProperty("Status", "0");
                result.addProperty("Message", "A payment can't be above " + money(MAX_PAYMENT) + ".");
            } else {
                double balance = account.get("Balance").getAsDouble() - amount;
                account.addProperty("Balance", balance);
                JsonObject payment = new JsonObject();
                payment.addProperty("Date", today());
                payment.addProperty("Amount", money(amount));
                JsonArray payments = new JsonArray();
                payments.add(payment);
                payments.addAll(account.getAsJsonArray("Payments"));
                account.add("Payments", payments);
                result.addProperty("Status", "1");
                result.addProperty("Message", "Payment successful");
                result.addProperty("TransactionID", "TXN" + (100000 + payments.size()));
                result.addProperty("RemainingBalanceDB", money(balance));
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(result);
        return Answer.ok(new com.google.gson.JsonPrimitive(StubServer.GSON.toJson(rows)));
    }

    /**
     * EnrollLevelPlan: mode 0 reads, mode 1 sets IsAverageBilling (1 enroll, 0 unenroll).
     * objEnrollLevelPlan is a string holding {STATUS, Message, IsAverageBilling "True"/"False"}.
     */
    static Answer enrollLevelPlan(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        JsonObject plan = new JsonObject();
        synchronized (account) {
            String message = "";
            if ("1".equals(r.param("mode"))) {
                boolean enroll = "1".equals(r.param("IsAverageBilling"));
                account.addProperty("LevelPay", enroll);
                message = enroll ? "You are enrolled in level pay." : "You are unenrolled from level pay.";
            }
            boolean enrolled = account.has("LevelPay") && account.get("LevelPay").getAsBoolean();
            plan.addProperty("STATUS", "1");
            plan.addProperty("Message", message);
            plan.addProperty("IsAverageBilling", enrolled ? "True" : "False");
        }
        JsonObject data = new JsonObject();
        data.addProperty("objEnrollLevelPlan", StubServer.GSON.toJson(plan));
        return Answer.ok(data);
    }

    /** GetAvgBill: objGetAvgBill, a string holding [{AvgBilling}]. */
    static Answer averageBill(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        JsonObject avg = new JsonObject();
        avg.addProperty("AvgBilling", account.get("AvgBill").getAsString());
        JsonArray rows = new JsonArray();
        rows.add(avg);
        JsonObject data = new JsonObject();
        data.addProperty("objGetAvgBill", StubServer.GSON.toJson(rows));
        return Answer.ok(data);
    }

    /**
     * GetMyBudgetBill (Handler/MyBudgetBillParser): {STATUS, Message, BudgetBill {BudgetAmount,
     * NotifyFlag, Message}, BudgetList [{Month, BudgetValue, UsageValue, ZipAverage}] (the bills
     * against the budget), ColorSettings}.
     */
    static Answer budgetBill(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        JsonObject data = new JsonObject();
        synchronized (account) {
            String budget = account.has("Budget") ? account.get("Budget").getAsString() : "";
            JsonObject bill = new JsonObject();
            bill.addProperty("BudgetAmount", budget);
            bill.addProperty("NotifyFlag", account.has("BudgetNotify") ? account.get("BudgetNotify").getAsString() : "0");
            bill.addProperty("Message", "");
            JsonArray months = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("Bills")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject month = new JsonObject();
                month.addProperty("Month", date(b.get("MonthsAgo").getAsInt(), 1).substring(0, 2));
                month.addProperty("BudgetValue", budget.isEmpty() ? "0" : budget);
                month.addProperty("UsageValue", b.get("Amount").getAsString());
                month.addProperty("ZipAverage", account.get("AvgBill").getAsString());
                months.add(month);
            }
            data.addProperty("STATUS", "1");
            data.addProperty("Message", "");
            data.add("BudgetBill", bill);
            data.add("BudgetList", months);
            data.add("ColorSettings", new JsonArray());
        }
        return Answer.ok(data);
    }

    /** SetBudgetBill: keeps Amount (and Notify) as the account's budget; Data {Status, Message}. */
    static Answer setBudgetBill(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        JsonObject result = new JsonObject();
        try {
            double amount = Double.parseDouble(r.param("Amount").trim());
            synchronized (account) {
                account.addProperty("Budget", money(amount));
                account.addProperty("BudgetNotify", r.param("Notify"));
            }
            result.addProperty("Status", "1");
            result.addProperty("Message", "Your budget has been saved.");
        } catch (NumberFormatException e) {
            result.addProperty("Status", "0");
            result.addProperty("Message", "Please enter a valid amount");
        }
        return Answer.ok(result);
    }

    /**
     * GetRateAnalysis with IsCompare 1 (parseRateAnalysisByCompare): Current and Compared [{Month,
     * Value}], the cost of the account's last six months of electricity use (usage-meters.json)
     * under the current plan and under the plan PlanId (a plan's Amount is its bill for a month of
     * average use), and GetColorCode [{ConfigOption CurrentPlan/OtherPlan, ConfigValue colour}].
     */
    private static Answer rateCompare(StubServer s, StubServer.Request r, JsonObject account) {
        double currentAmount = 0, comparedAmount = -1;
        for (JsonElement e : account.getAsJsonArray("Plans")) {
            JsonObject p = e.getAsJsonObject();
            if ("1".equals(p.get("IsCurrent").getAsString())) currentAmount = p.get("Amount").getAsDouble();
            if (p.get("PlanId").getAsString().equals(r.param("PlanId").trim())) comparedAmount = p.get("Amount").getAsDouble();
        }
        if (comparedAmount < 0) return Answer.fail("Plan not found");
        String number = null;
        for (Map.Entry<String, JsonObject> e : records(s).entrySet()) {
            if (e.getValue() == account) number = e.getKey();
        }
        JsonArray readings = null;
        for (JsonElement e : s.data("usage-meters.json").getAsJsonObject().getAsJsonArray("Meters")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("AccountNumber").getAsString().equals(number) && "E".equals(m.get("MeterType").getAsString())) {
                readings = m.getAsJsonArray("MonthlyReadings");
            }
        }
        if (readings == null || readings.size() < 2) return Answer.fail("No usage for the account");
        int first = Math.max(1, readings.size() - 6);
        double total = 0;
        for (int i = first; i < readings.size(); i++) total += use(readings, i);
        double average = total / (readings.size() - first);
        JsonArray current = new JsonArray(), compared = new JsonArray();
        for (int i = first; i < readings.size(); i++) {
            String month = java.time.LocalDate.parse(readings.get(i - 1).getAsJsonObject().get("Date").getAsString())
                    .getMonth().getDisplayName(java.time.format.TextStyle.SHORT, Locale.US);
            current.add(monthValue(month, currentAmount * use(readings, i) / average));
            compared.add(monthValue(month, comparedAmount * use(readings, i) / average));
        }
        JsonArray colors = new JsonArray();
        colors.add(colorCode("CurrentPlan", "#1E88E5"));
        colors.add(colorCode("OtherPlan", "#F4511E"));
        JsonObject data = new JsonObject();
        data.add("Current", current);
        data.add("Compared", compared);
        data.add("GetColorCode", colors);
        return Answer.ok(data);
    }

    /** The use between reading i-1 and reading i. */
    private static double use(JsonArray readings, int i) {
        return readings.get(i).getAsJsonObject().get("Reading").getAsDouble()
                - readings.get(i - 1).getAsJsonObject().get("Reading").getAsDouble();
    }

    private static JsonObject monthValue(String month, double value) {
        JsonObject row = new JsonObject();
        row.addProperty("Month", month);
        row.addProperty("Value", money(value));
        return row;
    }

    private static JsonObject colorCode(String option, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("ConfigOption", option);
        row.addProperty("ConfigValue", value);
        return row;
    }

    /**
     * GetRateAnalysis (app/model/UtilityPlans, ControlPlan): GetLandingRateAnalysis [{PowerPlanId,
     * PowerPlanName, ...}] (the current plan) and GetPlan [{PlanId, PlanName, PlanDescription}].
     */
    static Answer rateAnalysis(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        if ("1".equals(r.param("IsCompare"))) return rateCompare(s, r, account);
        JsonObject landing = new JsonObject();
        JsonArray plans = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("Plans")) {
            JsonObject p = e.getAsJsonObject();
            if ("1".equals(p.get("IsCurrent").getAsString())) {
                landing.addProperty("PowerPlanId", p.get("PlanId").getAsString());
                landing.addProperty("PowerPlanName", p.get("PlanName").getAsString());
            }
            JsonObject plan = new JsonObject();
            plan.addProperty("PlanId", p.get("PlanId").getAsString());
            plan.addProperty("PlanName", p.get("PlanName").getAsString());
            plan.addProperty("PlanDescription", "Estimated monthly bill: " + p.get("Amount").getAsString());
            plans.add(plan);
        }
        JsonArray landingRows = new JsonArray();
        landingRows.add(landing);
        JsonObject data = new JsonObject();
        data.add("GetLandingRateAnalysis", landingRows);
        data.add("GetPlan", plans);
        return Answer.ok(data);
    }

    /**
     * ContactUs/SetConnectMeRequest (a billing query: IsBillingQuery "1"): Subject and MessageBody on
     * the account AccountNumber; the query is kept. Data {Table [{Status, Message}]}.
     */
    static Answer connectMeRequest(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        JsonObject row = new JsonObject();
        if (r.param("Subject").trim().isEmpty() || r.param("MessageBody").trim().isEmpty()) {
            row.addProperty("Status", "0");
            row.addProperty("Message", "Subject and message are required");
        } else {
            JsonArray queries = s.state("billingQueries", JsonArray::new);
            synchronized (queries) {
                queries.add(r.json());
                row.addProperty("Status", "1");
                row.addProperty("Message", "Your query has been sent. Reference number Q" + (1000 + queries.size()) + ".");
            }
        }
        return Answer.okRow("Table", row);
    }

    /**
     * OneTimePaymentVerification_V1 (pay without login; app/billing parseOneTimePaymentVerification
     * and Handler/OneTimePaymentHandler): the account UtilityAccountNumber is looked up among the
     * registered users' accounts. objOneTimePaymentVerificationResponse is a string holding one row:
     * STATUS "1" with the account, its holder and the amount due, or STATUS "0" with the message.
     */
    static Answer oneTimePaymentVerification(StubServer s, StubServer.Request r) {
        String number = r.param("UtilityAccountNumber").trim();
        JsonObject row = new JsonObject();
        for (JsonObject user : LoginHandlers.users(s).values()) {
            for (JsonElement a : user.getAsJsonArray("Accounts")) {
                JsonObject account = a.getAsJsonObject();
                JsonObject record = records(s).get(account.get("AccountNumber").getAsString());
                if (record == null || !number.equals(account.get("UtilityAccountNumber").getAsString())) continue;
                row.addProperty("STATUS", "1");
                row.addProperty("Message", "");
                for (String field : new String[] {"AccountNumber", "AccountID", "Address", "Addressid", "CustomerType",
                        "CustomerTypeDesc", "CityName", "StateName", "ZipCode"}) {
                    row.add(field, account.get(field));
                }
                for (String field : new String[] {"UserID", "Name", "EmailID", "LoginToken"}) {
                    row.add(field, user.get(field));
                }
                row.add("MobilePhone", user.get("PrimeryContactNumber"));
                synchronized (record) {
                    row.addProperty("TotalAmountDue", money(record.get("Balance").getAsDouble()));
                    row.addProperty("TotalBillThisPeriod", money(record.get("Balance").getAsDouble()));
                    row.addProperty("DueDate", dueDate(record));
                }
                row.addProperty("OverDueStatus", false);
                row.addProperty("IsPrepaidAccount", 0);
            }
        }
        if (!row.has("STATUS")) {
            row.addProperty("STATUS", "0");
            row.addProperty("Message", "The account number " + number + " was not found.");
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject data = new JsonObject();
        data.addProperty("objOneTimePaymentVerificationResponse", StubServer.GSON.toJson(rows));
        return Answer.ok(data);
    }

    /**
     * GetAccountRecurringPayment (Handler/RecurringDetailHandler): the account's autopay, [] when
     * not enrolled, else [{PaymentTypeID "CD"/"BA", CardType, NameOnCard, CardId, CardNumber,
     * RecurringId, RecPaymentDate, ExpirationDate, BankRoutingNumber}].
     */
    static Answer recurringPayment(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        JsonArray rows = new JsonArray();
        synchronized (account) {
            if (account.has("AutoPay")) rows.add(account.get("AutoPay").deepCopy());
        }
        return Answer.ok(rows);
    }

    /**
     * SetAccountRecurringPayment: enrolls (PayTypeId 1 card / 2 bank, PayId = the saved method's
     * id, RecPaymentDate = days before the due date) or, with IsDeleted "1", unenrolls. Data
     * [{STATUS, Message}].
     */
    static Answer setRecurringPayment(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        JsonObject result = new JsonObject();
        synchronized (account) {
            if ("1".equals(r.param("IsDeleted")) || "true".equalsIgnoreCase(r.param("IsDeleted"))) {
                account.remove("AutoPay");
                result.addProperty("STATUS", "1");
                result.addProperty("Message", "You are unenrolled from autopay.");
            } else if (r.param("PayId").trim().isEmpty() || r.param("RecPaymentDate").trim().isEmpty()) {
                result.addProperty("STATUS", "0");
                result.addProperty("Message", "Please choose a payment method and a date.");
            } else {
                boolean card = !"2".equals(r.param("PayTypeId"));
                JsonObject method = null;
                for (JsonArray methods : AccountHandlers.payments(s).values()) {
                    for (JsonElement e : methods) {
                        JsonObject m = e.getAsJsonObject();
                        if (r.param("PayId").equals(m.get(card ? "CardID" : "BankID").getAsString())) method = m;
                    }
                }
                JsonObject autopay = new JsonObject();
                autopay.addProperty("PaymentTypeID", card ? "CD" : "BA");
                autopay.addProperty("CardType", method == null ? "" : method.get("CardType").getAsString());
                autopay.addProperty("NameOnCard", method == null ? "" : method.get("CardHolderName").getAsString());
                autopay.addProperty("CardId", r.param("PayId"));
                autopay.addProperty("CardNumber", method == null ? "" : method.get(card ? "CardNumber" : "BankAccountNumber").getAsString());
                autopay.addProperty("RecurringId", "R-" + account.get("BillingId").getAsString());
                autopay.addProperty("RecPaymentDate", r.param("RecPaymentDate"));
                autopay.addProperty("ExpirationDate", method == null || !card ? "" : method.get("ExpiryDate").getAsString());
                autopay.addProperty("BankRoutingNumber", method == null || card ? "" : method.get("RoutingNumber").getAsString());
                account.add("AutoPay", autopay);
                result.addProperty("STATUS", "1");
                result.addProperty("Message", "You are enrolled in autopay.");
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(result);
        return Answer.ok(rows);
    }

    /**
     * GetBillPDF (parseViewBill): the latest bill of the account UtilityAccountNumber as a one-page
     * PDF (account, bill amount, amount due, due date), Base64 in ByteValueBaseStr.
     */
    static Answer billPdf(StubServer s, StubServer.Request r) {
        JsonObject account = record(s, r);
        if (account == null) return Answer.fail(NO_ACCOUNT);
        String text;
        synchronized (account) {
            text = "Account " + r.param("UtilityAccountNumber").trim() + "  Bill "
                    + account.getAsJsonArray("Bills").get(0).getAsJsonObject().get("Amount").getAsString()
                    + "  Amount due " + money(account.get("Balance").getAsDouble()) + "  Due " + dueDate(account);
        }
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>", null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        String stream = "BT /F1 12 Tf 72 720 Td (" + text + ") Tj ET";
        objects[3] = "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        JsonObject data = new JsonObject();
        data.addProperty("ByteValueBaseStr",
                java.util.Base64.getEncoder().encodeToString(pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII)));
        return Answer.ok(data);
    }
}
