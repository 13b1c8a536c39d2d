/*
 * Keeps the organisation's maintenance requests and images as JSON rows in the shared Store, and
 * every route finds rows only among those of the caller's OrganisationId. Create, update and board
 * moves change rows in place. Updates and moves lock on the store, and board re-reads the rows
 * sorted by orderRank so that a move can renumber them 0 to n-1. Replies pass through view, which
 * removes the store keys and adds the property's address when that property belongs to the same
 * organisation. Image content is stored as text and sent back as ISO-8859-1 bytes labelled
 * image/jpeg.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Maintenance requests of the signed-in organisation ({url}/MaintenanceRequests, the task board
 * {url}/MaintenanceTaskboard and the request images). The board order is an "orderRank" per
 * request: a move puts the request right after the named one (or first) in its new column and
 * renumbers the board.
 */
public final class MaintenanceArea implements Area {

    static final String[] STATUSES = {"ToDo", "InProgress", "Completed"};
    static final String[] PRIORITIES = {"Urgent", "High", "Medium", "Low"};

    @Override
    public void register(Routes routes, Store store) {
        routes.add("GET", "/MaintenanceRequests", call -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : board(store, call)) out.add(view(row, store, call));
            return Reply.ok(RemindersArea.data(out));
        });

        routes.add("POST", "/MaintenanceRequests", call -> {
            JsonObject body = call.jsonObject();
            String invalid = check(body);
            if (invalid != null) return Reply.validation(422, invalid);
            JsonObject row = new JsonObject();
            row.addProperty("OrganisationId", call.account.organisationId);
            row.addProperty("id", UUID.randomUUID().toString());
            row.addProperty("createdAt", RemindersArea.utc(ZonedDateTime.now()));
            row.add("imageIds", body.has("imageIds") && body.get("imageIds").isJsonArray() ? body.get("imageIds") : new JsonArray());
            copy(body, row, store, call);
            // A new request goes to the end of its column.
            row.addProperty("orderRank", board(store, call).size());
            store.table("MaintenanceRequest").insert(row);
            return Reply.json(201, one(view(row, store, call)));
        });

        routes.add("PATCH", "/MaintenanceRequests/{id}", call -> {
            JsonObject row = find(store, call, call.path("id"));
            if (row == null) return Reply.notFound();
            JsonObject body = call.jsonObject();
            String invalid = check(body);
            if (invalid != null) return Reply.validation(422, invalid);
            synchronized (store) {
                copy(body, row, store, call);
            }
            return Reply.ok(one(view(row, store, call)));
        });

        routes.add("DELETE", "/MaintenanceRequests/{id}", call -> {
            JsonObject row = find(store, call, call.path("id"));
            if (row == null) return Reply.notFound();
            store.table("MaintenanceRequest").delete(row.get("Id").getAsString());
            return Reply.empty(204);
        });

        routes.add("PATCH", "/MaintenanceTaskboard", call -> {
            JsonObject body = call.jsonObject();
            JsonObject moving = find(store, call, Json.str(body, "transitioningMaintenanceRequestId"));
            String status = Json.str(body, "status");
            if (moving == null) return Reply.notFound();
            if (!List.of(STATUSES).contains(status)) return Reply.validation(422, "Unknown status");
            String after = Json.str(body, "afterMaintenanceRequestId");
            synchronized (store) {
                List<JsonObject> order = board(store, call);
                order.removeIf(r -> Json.str(r, "id").equals(Json.str(moving, "id")));
                moving.addProperty("status", status);
                int at = 0;
                if (after != null) {
                    for (int i = 0; i < order.size(); i++) if (Json.str(order.get(i), "id").equals(after)) at = i + 1;
                }
                order.add(at, moving);
                for (int i = 0; i < order.size(); i++) order.get(i).addProperty("orderRank", i);
            }
            return Reply.empty(204);
        });

        Routes.Handler upload = call -> {
            String requestId = call.path("maintenanceRequestId");
            JsonObject row = requestId == null ? null : find(store, call, requestId);
            if (requestId != null && row == null) return Reply.notFound();
            String content = call.fields().get("image");
            if (content == null || content.isEmpty()) return Reply.validation(422, "No image was sent");
            JsonObject image = new JsonObject();
            image.addProperty("OrganisationId", call.account.organisationId);
            image.addProperty("imageId", UUID.randomUUID().toString());
            image.addProperty("content", content);
            store.table("MaintenanceImage").insert(image);
            if (row != null) synchronized (store) { row.getAsJsonArray("imageIds").add(Json.str(image, "imageId")); }
            JsonObject id = new JsonObject();
            id.addProperty("id", Json.str(image, "imageId"));
            return Reply.ok(one(id));
        };
        routes.add("POST", "/MaintenanceUploads/images", upload);
        routes.add("POST", "/MaintenanceRequests/{maintenanceRequestId}/images", upload);

        routes.add("GET", "/MaintenanceRequests/{maintenanceRequestId}/images/{imageId}", call -> {
            JsonObject image = image(store, call);
            return image == null ? Reply.notFound()
                    : new Reply(200, "image/jpeg", Json.str(image, "content").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        });

        routes.add("DELETE", "/MaintenanceRequests/{maintenanceRequestId}/images/{imageId}", call -> {
            JsonObject row = find(store, call, call.path("maintenanceRequestId"));
            JsonObject image = image(store, call);
            if (row == null || image == null) return Reply.notFound();
            synchronized (store) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : row.getAsJsonArray("imageIds")) if (!e.getAsString().equals(call.path("imageId"))) kept.add(e);
                row.add("imageIds", kept);
            }
            store.table("MaintenanceImage").delete(image.get("Id").getAsString());
            return Reply.empty(204);
        });
    }

    /** The organisation's requests in board order. */
    static List<JsonObject> board(Store store, Call call) {
        List<JsonObject> rows = new ArrayList<>(store.table("MaintenanceRequest").ofOrganisation(call.account.organisationId));
        rows.sort(Comparator.comparingInt(r -> r.get("orderRank").getAsInt()));
        return rows;
    }

    private static JsonObject find(Store store, Call call, String id) {
        if (id == null) return null;
        for (JsonObject r : store.table("MaintenanceRequest").ofOrganisation(call.account.organisationId)) {
            if (id.equals(Json.str(r, "id"))) return r;
        }
        return null;
    }

    private static JsonObject image(Store store, Call call) {
        for (JsonObject i : store.table("MaintenanceImage").ofOrganisation(call.account.organisationId)) {
            if (call.path("imageId").equals(Json.str(i, "imageId"))) return i;
        }
        return null;
    }

    private static String check(JsonObject body) {
        String title = Json.str(body, "title");
        if (title == null || title.isBlank()) return "A title is required";
        if (!List.of(PRIORITIES).contains(Json.str(body, "priority"))) return "Unknown priority";
        if (!List.of(STATUSES).contains(Json.str(body, "status"))) return "Unknown status";
        return null;
    }

    private static void copy(JsonObject body, JsonObject row, Store store, Call call) {
        for (String key : new String[]{"title", "description", "priority", "status"}) row.addProperty(key, Json.str(body, key));
        row.add("propertyId", body.get("propertyId"));
        String due = Json.str(body, "dueDate");
        row.addProperty("dueDate", due == null ? null : utc(due));
    }

    /** The request as the app reads it: with its property's address, without the store's keys. */
    static JsonObject view(JsonObject row, Store store, Call call) {
        JsonObject out = row.deepCopy();
        out.remove("Id");
        out.remove("OrganisationId");
        out.remove("propertyId");
        String propertyId = Json.str(row, "propertyId");
        JsonObject property = propertyId == null ? null : store.table("Property").get(propertyId);
        if (property != null && call.account.organisationId.equals(Json.str(property, "OrganisationId"))) {
            JsonObject p = new JsonObject();
            p.addProperty("id", Integer.parseInt(propertyId));
            p.addProperty("unitName", field(property, "unitName"));
            for (String key : new String[]{"addressLine1", "addressLine2", "suburb", "city", "zipOrPostcode", "county", "stateOrProvince", "country"}) {
                String v = field(property, key);
                p.addProperty(key, v == null ? "" : v);
            }
            out.add("property", p);
        }
        return out;
    }

    /** A stored property value whatever the case of its key. */
    private static String field(JsonObject row, String key) {
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) return e.getValue().getAsString();
        }
        return null;
    }

    /** A date as the app's Gson writes it (ISO, or Gson's default text), in the API's UTC form. */
    static String utc(String text) {
        try {
            return RemindersArea.utc(ZonedDateTime.parse(text));
        } catch (Exception ignored) {
        }
        for (String pattern : new String[]{"MMM d, yyyy, h:mm:ss a", "MMM d, yyyy h:mm:ss a", "yyyy-MM-dd'T'HH:mm:ss"}) {
            try {
                return LocalDateTime.parse(text.replace('\u202f', ' '), DateTimeFormatter.ofPattern(pattern, Locale.US)).format(RemindersArea.UTC);
            } catch (Exception ignored) {
            }
        }
        return text;
    }

    private static JsonObject one(JsonObject item) {
        JsonObject body = new JsonObject();
        body.add("data", item);
        return body;
    }
}
