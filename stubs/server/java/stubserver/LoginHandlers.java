// Stand-in for the utility's web API: the login (UserLogin/ValidateUserLogin) checked against
// users.json, answered as app/login/LoginParser.parseLogin reads it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class LoginHandlers {
    static final String INVALID_LOGIN = "Invalid user id or password";

    private LoginHandlers() {
    }

    /** Users by login name (lower case), kept in memory so that later handlers can change them. */
    static Map<String, JsonObject> users(StubServer s) {
        return s.state("users", () -> {
            Map<String, JsonObject> users = new LinkedHashMap<>();
            for (JsonElement e : s.data("users.json").getAsJsonObject().getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                users.put(user.get("UserName").getAsString().toLowerCase(Locale.ROOT), user);
            }
            return users;
        });
    }

    /**
     * Body: UserId (the typed login name), password, LoginMode "1" (LoginMode "2" = external login,
     * not served). Answer Data: {"Table":[one row per account: user fields + account fields], "Table2":[]}.
     */
    static Answer validateUserLogin(StubServer s, StubServer.Request r) {
        JsonObject user = users(s).get(r.param("UserId").trim().toLowerCase(Locale.ROOT));
        if (user == null || !"1".equals(r.param("LoginMode"))
                || !user.get("Password").getAsString().equals(r.param("password"))) {
            return Answer.fail(INVALID_LOGIN);
        }
        JsonArray table = new JsonArray();
        for (JsonElement account : user.getAsJsonArray("Accounts")) {
            JsonObject row = new JsonObject();
            for (Map.Entry<String, JsonElement> field : user.entrySet()) {
                if (!field.getKey().equals("Password") && !field.getKey().equals("Accounts")) {
                    row.add(field.getKey(), field.getValue().deepCopy());
                }
            }
            for (Map.Entry<String, JsonElement> field : account.getAsJsonObject().entrySet()) {
                row.add(field.getKey(), field.getValue().deepCopy());
            }
            table.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("Table", table);
        // Labels changed since the app's last update: none (an array must be there, or the login fails).
        data.add("Table2", new JsonArray());
        return Answer.ok(data);
    }
}
