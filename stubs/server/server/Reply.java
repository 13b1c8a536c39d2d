package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** An HTTP answer: status, content type and body. */
public final class Reply {
    static final Gson GSON = new Gson();

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8",
                GSON.toJson(body).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static Reply ok(Object body) { return json(200, body); }

    public static Reply empty(int status) { return new Reply(status, "text/plain", new byte[0]); }

    /** The legacy validation shape the app shows in a "Validation Error" dialog: {"Errors":[{"Message":..}]}. */
    public static Reply validation(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("Errors", errors);
        body.addProperty("Type", status);
        body.addProperty("Description", message);
        return json(status, body);
    }

    public static Reply notFound() { return validation(404, "Not found"); }

    public static Reply unauthorized() { return validation(401, "Authorization has been denied for this request."); }
}
