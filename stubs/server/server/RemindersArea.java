package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reminders, reminder schedules and reminder categories of the signed-in organisation
 * ({url}/Reminders, {url}/ReminderSchedules, {url}/ReminderCategories). Creating a schedule makes
 * its reminders: one for frequency "Once" (no schedule kept), else one per period from the start
 * date up to the end date (or a year ahead when there is none). Reminder times are UTC.
 */
public final class RemindersArea implements Area {

    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    static final List<String> DEFAULT_CATEGORIES = List.of(
            "Gas safety check", "Electrical inspection", "Insurance renewal", "Rent review", "Lease renewal",
            "Property inspection", "Maintenance", "Other");

    @Override
    public void register(Routes routes, Store store) {
        routes.add("GET", "/Reminders", call -> Reply.ok(data(reminders(store, call))));
        routes.add("PUT", "/Reminders/{id}/complete", call -> setStatus(store, call, "Complete"));
        routes.add("PUT", "/Reminders/{id}/uncomplete", call -> setStatus(store, call, "Incomplete"));
        routes.add("PUT", "/Reminders/{id}", call -> {
            JsonObject row = own(store.table("Reminder"), call);
            if (row == null) return Reply.notFound();
            JsonObject body = call.jsonObject();
            String category = Json.str(body, "category");
            if (category == null || category.isBlank()) return Reply.validation(422, "Category is required");
            synchronized (store) {
                row.addProperty("category", category);
                row.addProperty("notes", Json.str(body, "notes"));
                row.add("propertyId", body.get("propertyId"));
                String due = Json.str(body, "dueAt");
                if (due != null) row.addProperty("dueAt", utc(ZonedDateTime.parse(due)));
            }
            return Reply.empty(204);
        });
        routes.add("DELETE", "/Reminders/{id}", call ->
                own(store.table("Reminder"), call) != null && store.table("Reminder").delete(call.path("id"))
                        ? Reply.empty(204) : Reply.notFound());

        routes.add("GET", "/ReminderSchedules", call ->
                Reply.ok(data(clean(store.table("ReminderSchedule").ofOrganisation(call.account.organisationId)))));
        routes.add("POST", "/ReminderSchedules", call -> createSchedule(store, call));
        routes.add("PUT", "/ReminderSchedules/{id}", call -> editSchedule(store, call));
        routes.add("DELETE", "/ReminderSchedules/{id}", call -> {
            JsonObject row = own(store.table("ReminderSchedule"), call);
            if (row == null) return Reply.notFound();
            store.table("ReminderSchedule").delete(call.path("id"));
            // The schedule's reminders still to do go with it; completed ones stay as history.
            for (JsonObject r : store.table("Reminder").where(r -> call.path("id").equals(Json.str(r, "reminderScheduleId"))
                    && "Incomplete".equals(Json.str(r, "status")))) {
                store.table("Reminder").delete(r.get("Id").getAsString());
            }
            return Reply.empty(204);
        });

        routes.add("GET", "/ReminderCategories", call -> {
            Set<String> names = new LinkedHashSet<>(DEFAULT_CATEGORIES);
            for (JsonObject r : store.table("Reminder").ofOrganisation(call.account.organisationId)) names.add(Json.str(r, "category"));
            JsonArray list = new JsonArray();
            names.forEach(list::add);
            JsonObject body = new JsonObject();
            body.add("data", list);
            return Reply.ok(body);
        });
    }

    static List<JsonObject> reminders(Store store, Call call) {
        List<JsonObject> rows = clean(store.table("Reminder").ofOrganisation(call.account.organisationId));
        rows.sort(Comparator.comparing(r -> Json.str(r, "dueAt")));
        return rows;
    }

    private static Reply setStatus(Store store, Call call, String status) {
        JsonObject row = own(store.table("Reminder"), call);
        if (row == null) return Reply.notFound();
        synchronized (store) {
            row.addProperty("status", status);
        }
        return Reply.empty(204);
    }

    private static Reply createSchedule(Store store, Call call) {
        JsonObject body = call.jsonObject();
        String category = Json.str(body, "category");
        if (category == null || category.isBlank()) return Reply.validation(422, "Category is required");
        JsonObject frequency = body.has("frequency") && body.get("frequency").isJsonObject() ? body.getAsJsonObject("frequency") : new JsonObject();
        String unit = Json.str(frequency, "unit");
        int every = frequency.has("value") && !frequency.get("value").isJsonNull() ? frequency.get("value").getAsInt() : 1;
        LocalDate start = Json.parseDate(Json.str(body, "startDate"));
        if (start == null) return Reply.validation(422, "A due date is required");
        String time = Json.str(body, "dueAtTime");
        LocalTime at = time == null ? LocalTime.MIDNIGHT : LocalTime.parse(time);
        LocalDate end = Json.parseDate(Json.str(body, "endDate"));
        if (end != null && end.isBefore(start)) return Reply.validation(422, "End date must be after due date");
        String org = call.account.organisationId;

        String scheduleId = null;
        if (unit != null && !unit.equalsIgnoreCase("Once")) {
            if (every < 1) return Reply.validation(422, "Frequency must be at least 1");
            JsonObject schedule = new JsonObject();
            schedule.addProperty("OrganisationId", org);
            schedule.addProperty("category", category);
            schedule.addProperty("notes", Json.str(body, "notes"));
            schedule.add("propertyId", body.get("propertyId"));
            schedule.add("frequency", frequency);
            schedule.addProperty("startDate", start.toString());
            schedule.addProperty("endDate", end == null ? null : end.toString());
            schedule.addProperty("dueAtTime", at.toString().length() == 5 ? at + ":00" : at.toString());
            schedule = store.table("ReminderSchedule").insert(schedule);
            schedule.addProperty("id", schedule.get("Id").getAsInt());
            scheduleId = schedule.get("Id").getAsString();
        }
        JsonObject first = null;
        for (LocalDate day : occurrences(unit, every, start, end)) {
            JsonObject reminder = new JsonObject();
            reminder.addProperty("OrganisationId", org);
            reminder.addProperty("category", category);
            reminder.addProperty("notes", Json.str(body, "notes"));
            reminder.add("propertyId", body.get("propertyId"));
            reminder.addProperty("dueAt", LocalDateTime.of(day, at).format(UTC));
            reminder.addProperty("status", "Incomplete");
            if (scheduleId != null) reminder.addProperty("reminderScheduleId", Integer.parseInt(scheduleId));
            reminder = store.table("Reminder").insert(reminder);
            reminder.addProperty("id", reminder.get("Id").getAsInt());
            if (first == null) first = reminder;
        }
        JsonObject id = new JsonObject();
        id.addProperty("id", Integer.parseInt(scheduleId != null ? scheduleId : first.get("Id").getAsString()));
        JsonObject out = new JsonObject();
        out.add("data", id);
        return Reply.json(201, out);
    }

    /** The due days of a schedule: the start day, then every period up to the end day (a year ahead without one). */
    static List<LocalDate> occurrences(String unit, int every, LocalDate start, LocalDate end) {
        List<LocalDate> days = new ArrayList<>();
        if (unit == null || unit.equalsIgnoreCase("Once")) {
            days.add(start);
            return days;
        }
        LocalDate last = end != null ? end : start.plusYears(1);
        for (int i = 0; ; i++) {
            LocalDate day;
            if (unit.equalsIgnoreCase("Day")) day = start.plusDays((long) i * every);
            else if (unit.equalsIgnoreCase("Month")) day = start.plusMonths((long) i * every);
            else day = start.plusYears((long) i * every);
            if (day.isAfter(last)) break;
            days.add(day);
        }
        return days;
    }

    private static Reply editSchedule(Store store, Call call) {
        JsonObject schedule = own(store.table("ReminderSchedule"), call);
        if (schedule == null) return Reply.notFound();
        JsonObject body = call.jsonObject();
        String category = Json.str(body, "category");
        if (category == null || category.isBlank()) return Reply.validation(422, "Category is required");
        LocalDate end = Json.parseDate(Json.str(body, "endDate"));
        LocalDate start = Json.parseDate(Json.str(schedule, "startDate"));
        if (end != null && end.isBefore(start)) return Reply.validation(422, "End date must be after due date");
        synchronized (store) {
            schedule.addProperty("category", category);
            schedule.addProperty("notes", Json.str(body, "notes"));
            schedule.add("propertyId", body.get("propertyId"));
            schedule.addProperty("endDate", end == null ? null : end.toString());
            // Reminders still to do follow the schedule; those past a new end date are dropped.
            for (JsonObject r : store.table("Reminder").where(r -> call.path("id").equals(Json.str(r, "reminderScheduleId"))
                    && "Incomplete".equals(Json.str(r, "status")))) {
                LocalDate due = LocalDate.parse(Json.str(r, "dueAt").substring(0, 10));
                if (end != null && due.isAfter(end)) {
                    store.table("Reminder").delete(r.get("Id").getAsString());
                } else {
                    r.addProperty("category", category);
                    r.addProperty("notes", Json.str(body, "notes"));
                    r.add("propertyId", body.get("propertyId"));
                }
            }
        }
        return Reply.empty(204);
    }

    static String utc(ZonedDateTime time) {
        return time.withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime().format(UTC);
    }

    static JsonObject own(Store.Table table, Call call) {
        JsonObject row = table.get(call.path("id"));
        return row != null && call.account.organisationId.equals(Json.str(row, "OrganisationId")) ? row : null;
    }

    /** Rows as the API writes them: without the store's own keys. */
    static List<JsonObject> clean(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            copy.remove("Id");
            copy.remove("OrganisationId");
            out.add(copy);
        }
        return out;
    }

    static JsonObject data(List<JsonObject> rows) {
        JsonObject body = new JsonObject();
        JsonElement list = Json.array(rows);
        body.add("data", list);
        return body;
    }
}
