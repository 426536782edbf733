// Stand-in for the utility's web API: the HTTP answers of the stub server, in the envelope
// app/network2/RequestHandler (and app/webtask/ServiceCallTask) unwrap.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class Answer {
    public final int status;
    public final String body;

    private Answer(int status, String body) {
        this.status = status;
        this.body = body;
    }

    /** {"responsestatus":"1","status_code":200,"result":{"Status":..,"StatusCode":"200","Message":..,"Data":..}} */
    static Answer envelope(String status, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("Status", status);
        result.addProperty("StatusCode", "200");
        result.addProperty("Message", message);
        result.add("Data", data == null ? JsonNull.INSTANCE : data);
        JsonObject root = new JsonObject();
        root.addProperty("responsestatus", "1");
        root.addProperty("status_code", 200);
        root.add("result", result);
        return new Answer(200, StubServer.GSON.toJson(root));
    }

    /** Status 1 with Data. */
    public static Answer ok(JsonElement data) {
        return envelope("1", "", data);
    }

    /** Status 1 with Data {key: [row]}: one result row in the table the app reads. */
    static Answer okRow(String key, JsonObject row) {
        JsonArray table = new JsonArray();
        table.add(row);
        JsonObject data = new JsonObject();
        data.add(key, table);
        return ok(data);
    }

    /** Status 0 with the server's message and no Data (the app shows the message). */
    public static Answer fail(String message) {
        return envelope("0", message, null);
    }

    /** HTTP 500 with the web framework's generic body: the app shows its own "service unavailable" text. */
    public static Answer serverError() {
        return new Answer(500, "{\"Message\":\"An error has occurred.\"}");
    }

    /** HTTP 200 with a plain body (an upload's answer is the stored file's id, not an envelope). */
    public static Answer text(String body) {
        return new Answer(200, body);
    }

    /** HTTP 200 with the body as it is (a file the app downloads). */
    public static Answer file(String body) {
        return new Answer(200, body);
    }

    public static Answer notFound(String path) {
        return new Answer(404, "{\"Message\":\"No HTTP resource was found that matches the request URI '" + path + "'.\"}");
    }
}
