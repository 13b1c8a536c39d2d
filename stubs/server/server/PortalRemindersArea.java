package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Reminders of the legacy portal API ({portal}/api/Reminder/, form bodies: DueDate, Category, Status
 * "1" open / "2" completed, Notes, OrganisationId or PropertyId), in the reply shape
 * AccountJsonParser.parseReminder reads. Adding answers an array of the new reminder.
 */
public final class PortalRemindersArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("POST", "/api/Reminder", call -> {
            JsonObject row = new JsonObject();
            Reply invalid = fill(store, call, row);
            if (invalid != null) return invalid;
            store.table("PortalReminder").insert(row);
            JsonArray out = new JsonArray();
            out.add(row);
            return Reply.ok(out);
        });
        routes.add("PUT", "/api/Reminder/{id}", call -> {
            JsonObject row = TenantsArea.own(store, "PortalReminder", call.path("id"), call);
            if (row == null) return Reply.notFound();
            synchronized (store) {
                Reply invalid = fill(store, call, row);
                if (invalid != null) return invalid;
            }
            return Reply.ok(row);
        });
        routes.add("DELETE", "/api/Reminder/{id}", call ->
                TenantsArea.own(store, "PortalReminder", call.path("id"), call) != null
                        && store.table("PortalReminder").delete(call.path("id")) ? Reply.empty(200) : Reply.notFound());
    }

    private static Reply fill(Store store, Call call, JsonObject row) {
        Map<String, String> f = call.fields();
        if (blank(f.get("Category"))) return Reply.validation(422, "Please choose a category.");
        if (blank(f.get("DueDate"))) return Reply.validation(422, "Please enter a due date.");
        String propertyId = f.get("PropertyId");
        if (!blank(propertyId) && TenantsArea.ownProperty(store, propertyId, call) == null) return Reply.notFound();
        row.addProperty("OrganisationId", call.account.organisationId);
        if (!blank(propertyId)) row.addProperty("PropertyId", propertyId);
        row.addProperty("DueDate", f.get("DueDate"));
        row.addProperty("Category", f.get("Category"));
        row.addProperty("Status", "2".equals(f.get("Status")) ? "2" : "1");
        row.addProperty("Notes", f.get("Notes"));
        return null;
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }
}
