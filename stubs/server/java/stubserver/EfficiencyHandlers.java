// Stand-in for the utility's web API: the paths of efficiency programs, saving tips, goals, low income, demand response.
// Answers are read by model/EfficiencyModel, Handler/GoalResponseParser, Handler/EfficiencyRankParser,
// Handler/JsonResponseParser, LowIncomeFragment and src/app/demandresponse4/DemandResponseParser; data in
// efficiency-data.json; likes, views, saved tips (the yearly goal), enrolments and DR opt-in state are kept per server.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class EfficiencyHandlers {
    private EfficiencyHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "Efficiency/GetEnergyEfficiency", EfficiencyHandlers::energyEfficiency);
        Routes.put(t, "Efficiency/LikeSavingTip", EfficiencyHandlers::likeSavingTip);
        Routes.put(t, "Efficiency/ViewSavingTip", EfficiencyHandlers::viewSavingTip);
        Routes.put(t, "Efficiency/AddDeleteSavingTips", EfficiencyHandlers::addDeleteSavingTips);
        Routes.put(t, "Efficiency/GetMyYearlyGoal", EfficiencyHandlers::myYearlyGoal);
        Routes.put(t, "Efficiency/GetEfficiencyRank", EfficiencyHandlers::efficiencyRank);
        Routes.put(t, "DR/UnEnrollProgram", EfficiencyHandlers::unEnrollProgram);
        Routes.put(t, "DR/GetDRGridData", EfficiencyHandlers::drGridData);
        Routes.put(t, "DR/DREventOptInOptout", EfficiencyHandlers::drEventOptInOptout);
        Routes.put(t, "UserLogin/GetAllMastersMob", EfficiencyHandlers::allMasters);
        Routes.put(t, "UserLogin/ValidateEligibilityMob", EfficiencyHandlers::validateEligibility);
    }

    private static JsonObject data(StubServer s) {
        return s.data("efficiency-data.json").getAsJsonObject();
    }

    /** Accounts that like each promotion (promotion id -> account numbers). */
    private static Map<String, Set<String>> likes(StubServer s) {
        return s.state("efficiency.likes", ConcurrentHashMap::new);
    }

    /** Views added since the data file (promotion id -> count). */
    private static Map<String, Integer> views(StubServer s) {
        return s.state("efficiency.views", ConcurrentHashMap::new);
    }

    /** Tips each account has added to its yearly goal; programs it is enrolled in (account -> promotion ids). */
    private static Map<String, Set<String>> saved(StubServer s) {
        return s.state("efficiency.saved", ConcurrentHashMap::new);
    }

    /** Opt status of each demand-response event per account ("account|event" -> "Opt In"/"Opt Out"). */
    private static Map<String, String> optStatus(StubServer s) {
        return s.state("efficiency.drOpt", ConcurrentHashMap::new);
    }

    private static Set<String> savedBy(StubServer s, String account) {
        return saved(s).computeIfAbsent(account, k -> ConcurrentHashMap.newKeySet());
    }

    /** Programs each account is enrolled in through demand response (account -> promotion ids), from drEnrolments as unenrolments leave them. */
    private static Set<String> drEnrolledBy(StubServer s, String account) {
        Map<String, Set<String>> all = s.state("efficiency.drEnrolled", () -> {
            Map<String, Set<String>> m = new ConcurrentHashMap<>();
            for (Map.Entry<String, JsonElement> e : data(s).getAsJsonObject("drEnrolments").entrySet()) {
                Set<String> ids = ConcurrentHashMap.newKeySet();
                e.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
                m.put(e.getKey(), ids);
            }
            return m;
        });
        return all.computeIfAbsent(account, k -> ConcurrentHashMap.newKeySet());
    }

    private static JsonObject item(StubServer s, String promotionId) {
        for (JsonElement e : data(s).getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("PromotionId").getAsString().equals(promotionId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int likeCount(StubServer s, JsonObject item) {
        Set<String> by = likes(s).get(item.get("PromotionId").getAsString());
        return item.get("LikeCount").getAsInt() + (by == null ? 0 : by.size());
    }

    /** An item as the account sees it: like count and state, view count, IsSaved ("1" added/enrolled), IsDREnrolled. */
    private static JsonObject forAccount(StubServer s, JsonObject item, String account) {
        String id = item.get("PromotionId").getAsString();
        JsonObject row = item.deepCopy();
        row.remove("CategoryId");
        Set<String> by = likes(s).get(id);
        row.addProperty("LikeCount", String.valueOf(likeCount(s, item)));
        row.addProperty("IsLiked", by != null && by.contains(account) ? "1" : "0");
        row.addProperty("ViewCount", String.valueOf(item.get("ViewCount").getAsInt() + views(s).getOrDefault(id, 0)));
        boolean dr = drEnrolledBy(s, account).contains(id);
        row.addProperty("IsSaved", dr || savedBy(s, account).contains(id) ? "1" : "0");
        row.addProperty("IsDREnrolled", dr);
        return row;
    }

    /**
     * Body: CategoryId (1 saving tips, 2 education, 3 rebates, 4 programs; with Mode "1" the account's
     * applications: its enrolled programs), AccountNumber (absent before login). Data: [items].
     */
    static Answer energyEfficiency(StubServer s, StubServer.Request r) {
        String account = r.param("AccountNumber");
        String category = r.param("CategoryId");
        boolean applications = "1".equals(r.param("Mode"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.get("CategoryId").getAsString().equals(category)) continue;
            String id = item.get("PromotionId").getAsString();
            if (applications && !savedBy(s, account).contains(id) && !drEnrolledBy(s, account).contains(id)) continue;
            rows.add(forAccount(s, item, account));
        }
        return Answer.ok(rows);
    }

    /** Body: PromotionId, AccountNumber, IsLike "1" like / "0" unlike. Data: {SavingTipId, LikeCount, IsLiked}. */
    static Answer likeSavingTip(StubServer s, StubServer.Request r) {
        JsonObject item = item(s, r.param("PromotionId"));
        if (item == null) return Answer.fail("Saving tip not found");
        Set<String> by = likes(s).computeIfAbsent(r.param("PromotionId"), k -> ConcurrentHashMap.newKeySet());
        if ("1".equals(r.param("IsLike"))) by.add(r.param("AccountNumber"));
        else by.remove(r.param("AccountNumber"));
        JsonObject data = new JsonObject();
        data.addProperty("SavingTipId", r.param("PromotionId"));
        data.addProperty("LikeCount", String.valueOf(likeCount(s, item)));
        data.addProperty("IsLiked", by.contains(r.param("AccountNumber")));
        return Answer.ok(data);
    }

    /** Body: PromotionId. Counts one view. Data: {Status, UpdatedCount, LikeCount}. */
    static Answer viewSavingTip(StubServer s, StubServer.Request r) {
        JsonObject item = item(s, r.param("PromotionId"));
        if (item == null) return Answer.fail("Saving tip not found");
        int added = views(s).merge(r.param("PromotionId"), 1, Integer::sum);
        JsonObject data = new JsonObject();
        data.addProperty("Status", "1");
        data.addProperty("UpdatedCount", String.valueOf(item.get("ViewCount").getAsInt() + added));
        data.addProperty("LikeCount", String.valueOf(likeCount(s, item)));
        return Answer.ok(data);
    }

    /** Body: PromotionId (one or comma-separated), AccountNumber, IsDeleted "true" removes / else adds. Data: {Status, Message}. */
    static Answer addDeleteSavingTips(StubServer s, StubServer.Request r) {
        Set<String> tips = savedBy(s, r.param("AccountNumber"));
        boolean delete = "true".equalsIgnoreCase(r.param("IsDeleted"));
        for (String id : r.param("PromotionId").split(",")) {
            if (id.trim().isEmpty() || item(s, id.trim()) == null) continue;
            if (delete) tips.remove(id.trim());
            else tips.add(id.trim());
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", "1");
        data.addProperty("Message", delete ? "Saving tip removed from your goal" : "Saving tip added to your goal");
        return Answer.ok(data);
    }

    /** Body: AccountNumber. Data: {GoalDate, CurrentSaving, SavingTips:[the account's added tips]}. */
    static Answer myYearlyGoal(StubServer s, StubServer.Request r) {
        JsonObject goal = data(s).getAsJsonObject("goal");
        JsonArray tips = new JsonArray();
        for (String id : savedBy(s, r.param("AccountNumber"))) {
            JsonObject item = item(s, id);
            if (item == null || !"1".equals(item.get("CategoryId").getAsString())) continue;
            JsonObject row = forAccount(s, item, r.param("AccountNumber"));
            row.addProperty("ViewedCount", row.get("ViewCount").getAsString());
            row.addProperty("IncentiveRate", item.get("SavingAmount").getAsString());
            tips.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("GoalDate", goal.get("GoalDate").getAsString());
        data.addProperty("CurrentSaving", tips.size() == 0 ? "" : goal.get("CurrentSaving").getAsString());
        data.add("SavingTips", tips);
        return Answer.ok(data);
    }

    /** Body: AccountNumber, UserID. Data: {Ranks:[{Month, Rank}], Comparison:{...}}; unknown account: Status 0. */
    static Answer efficiencyRank(StubServer s, StubServer.Request r) {
        if (!AccountsLookup.known(s, r.param("AccountNumber"))) return Answer.fail("No rank for this account");
        return Answer.ok(data(s).get("rank"));
    }

    /** Body: PromotionId, AccountNumber. Ends the account's enrolment (through demand response or not). */
    static Answer unEnrollProgram(StubServer s, StubServer.Request r) {
        boolean dr = drEnrolledBy(s, r.param("AccountNumber")).remove(r.param("PromotionId"));
        if (!savedBy(s, r.param("AccountNumber")).remove(r.param("PromotionId")) && !dr) return Answer.fail("You are not enrolled in this program");
        JsonObject data = new JsonObject();
        data.addProperty("Status", "1");
        return Answer.ok(data);
    }

    /**
     * Body: AccountNumber, Mode "1" upcoming / "2" active ({"r1":[events with the account's OptStatus]}),
     * "3" past ({savings, counts, "r1":[past events with EventSaving]}).
     */
    static Answer drGridData(StubServer s, StubServer.Request r) {
        String mode = r.param("Mode");
        if ("3".equals(mode)) {
            JsonObject past = data(s).getAsJsonObject("drPast");
            int in = 0;
            int out = 0;
            for (JsonElement e : past.getAsJsonArray("r1")) {
                if ("Opt In".equals(e.getAsJsonObject().get("OptStatus").getAsString())) in++;
                else out++;
            }
            past.addProperty("TotalOptIn", in);
            past.addProperty("TotalOptOut", out);
            return Answer.ok(past);
        }
        JsonArray events = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("drEvents")) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            if (!event.remove("Mode").getAsString().equals(mode)) continue;
            String key = r.param("AccountNumber") + "|" + event.get("CampaignUserEventId").getAsString();
            event.addProperty("OptStatus", optStatus(s).getOrDefault(key, event.get("OptStatus").getAsString()));
            events.add(event);
        }
        JsonObject data = new JsonObject();
        data.add("r1", events);
        return Answer.ok(data);
    }

    /** Body: AccountNumber, CampaignEventId, HasOptedInEvent "1" opt in / "0" opt out. */
    static Answer drEventOptInOptout(StubServer s, StubServer.Request r) {
        boolean known = false;
        for (JsonElement e : data(s).getAsJsonArray("drEvents")) {
            known |= e.getAsJsonObject().get("CampaignUserEventId").getAsString().equals(r.param("CampaignEventId"));
        }
        if (!known) return Answer.fail("Event not found");
        boolean optIn = "1".equals(r.param("HasOptedInEvent"));
        optStatus(s).put(r.param("AccountNumber") + "|" + r.param("CampaignEventId"), optIn ? "Opt In" : "Opt Out");
        JsonObject data = new JsonObject();
        data.addProperty("Status", "1");
        data.addProperty("Message", optIn ? "You have opted in to the event" : "You have opted out of the event");
        return Answer.ok(data);
    }

    /** GetAllMastersMob: the eligibility form's lists. */
    static Answer allMasters(StubServer s, StubServer.Request r) {
        return Answer.ok(data(s).get("masters"));
    }

    /**
     * Body: HouseholdSize, HHIncomeId, MonthlyEnergyBillId. Data: {"ValidateEligibilityMobResult": "<JSON text of
     * {objListLIHEAPMessage:[{Status, Message}], RebateProgram:[{Id, ProgramName, RebateAmount}]}>"}: eligible when
     * the income range is one of eligibleIncomeIds.
     */
    static Answer validateEligibility(StubServer s, StubServer.Request r) {
        JsonObject d = data(s);
        Set<String> eligibleIncomes = new LinkedHashSet<>();
        for (JsonElement e : d.getAsJsonArray("eligibleIncomeIds")) eligibleIncomes.add(e.getAsString());
        if (r.param("HHIncomeId").isEmpty() || r.param("HouseholdSize").isEmpty() || r.param("MonthlyEnergyBillId").isEmpty()) {
            return Answer.fail("Household size, income and monthly bill are required");
        }
        boolean eligible = eligibleIncomes.contains(r.param("HHIncomeId"));
        JsonObject message = new JsonObject();
        message.addProperty("Status", eligible ? "1" : "0");
        message.addProperty("Message", eligible ? "Your household is eligible for energy assistance."
                : "Your household income is above the limit for energy assistance.");
        JsonObject result = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        result.add("objListLIHEAPMessage", messages);
        result.add("RebateProgram", eligible ? d.get("lowIncomePrograms") : new JsonArray());
        JsonObject data = new JsonObject();
        data.addProperty("ValidateEligibilityMobResult", StubServer.GSON.toJson(result));
        return Answer.ok(data);
    }

    /** Account numbers of users.json. */
    private static final class AccountsLookup {
        static boolean known(StubServer s, String account) {
            for (JsonElement u : s.data("users.json").getAsJsonObject().getAsJsonArray("users")) {
                for (JsonElement a : u.getAsJsonObject().getAsJsonArray("Accounts")) {
                    if (a.getAsJsonObject().get("AccountNumber").getAsString().equals(account)) return true;
                }
            }
            return false;
        }
    }
}
