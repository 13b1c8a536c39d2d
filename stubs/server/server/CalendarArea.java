package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The calendar ({url}/Calendar/events?From=&To=, both days included): the organisation's
 * reminders (those of a schedule as "ScheduledReminder", with the schedule's id) and the due days
 * of its maintenance requests not yet completed, computed from the stored data.
 */
public final class CalendarArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("GET", "/Calendar/events", call -> {
            LocalDate from = Json.parseDate(call.query("From"));
            LocalDate to = Json.parseDate(call.query("To"));
            if (from == null || to == null || to.isBefore(from)) return Reply.validation(422, "From and To must be a date range");
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject r : store.table("Reminder").ofOrganisation(call.account.organisationId)) {
                String schedule = Json.str(r, "reminderScheduleId");
                add(events, from, to, Json.str(r, "dueAt"), schedule != null ? "ScheduledReminder" : "Reminder",
                        schedule != null ? schedule : Json.str(r, "id"), Json.str(r, "category"), Json.str(r, "propertyId"));
            }
            for (JsonObject m : store.table("MaintenanceRequest").ofOrganisation(call.account.organisationId)) {
                if ("Completed".equals(Json.str(m, "status"))) continue;
                add(events, from, to, Json.str(m, "dueDate"), "MaintenanceRequest", Json.str(m, "id"), Json.str(m, "title"), Json.str(m, "propertyId"));
            }
            events.sort(Comparator.comparing(e -> Json.str(e, "date")));
            return Reply.ok(RemindersArea.data(events));
        });
    }

    private static void add(List<JsonObject> events, LocalDate from, LocalDate to, String when, String type, String id, String name, String propertyId) {
        LocalDate day = Json.parseDate(when);
        if (day == null || day.isBefore(from) || day.isAfter(to)) return;
        JsonObject event = new JsonObject();
        event.addProperty("date", day.toString());
        event.addProperty("eventEntityId", id);
        event.addProperty("eventType", type);
        event.addProperty("name", name);
        event.addProperty("propertyId", propertyId == null ? null : Integer.valueOf(propertyId));
        events.add(event);
    }
}
