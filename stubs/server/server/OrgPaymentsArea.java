package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The JSON payments API (/Payments, PaymentApi): the organisation's payments, on a lease or on the
 * organisation itself, listed newest first in pages (Limit/Offset, the next page as a full link),
 * filtered by LeaseIds and IncludeOrganisation; create, read, update, delete and send a receipt.
 * A payment linked to a payment period lowers that period's outstanding amount. Also the lease
 * list (/Leases) the payment editor groups by property, and a lease's online tenant payments
 * (/TenantPayments: the "TenantPayments" rows, kept as the app reads them plus OrganisationId and
 * leaseId) scheduled on or after EndDate, latest first.
 */
public final class OrgPaymentsArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("GET", "/Payments", call -> list(store, call));
        routes.add("POST", "/Payments", call -> save(store, call, null));
        routes.add("GET", "/Payments/{id}", call -> {
            JsonObject p = own(store, call);
            return p == null ? Reply.notFound() : Reply.ok(data(out(store, p)));
        });
        routes.add("PUT", "/Payments/{id}", call -> {
            JsonObject p = own(store, call);
            return p == null ? Reply.notFound() : save(store, call, p);
        });
        routes.add("DELETE", "/Payments/{id}", call -> {
            JsonObject p = own(store, call);
            if (p == null) return Reply.notFound();
            synchronized (store) {
                settle(store, p, -1);
                store.table("Payments").delete(call.path("id"));
            }
            return Reply.empty(200);
        });
        routes.add("POST", "/Payments/{id}/SendReceipt", call -> {
            JsonObject p = own(store, call);
            if (p == null) return Reply.notFound();
            if (p.get("leaseId") == null || p.get("leaseId").isJsonNull()) return Reply.validation(422, "Receipts can only be sent for lease payments");
            p.addProperty("sendReceiptStatus", "Sent");
            return Reply.ok(data(out(store, p)));
        });
        routes.add("GET", "/TenantPayments", call -> {
            String lease = call.query("LeaseId");
            if (TenantsArea.own(store, "Lease", lease, call) == null) return Reply.notFound();
            LocalDate from = Json.parseDate(call.query("EndDate"));
            List<JsonObject> rows = store.table("TenantPayments").where(p -> lease.equals(Json.str(p, "leaseId"))
                    && (from == null || !Json.parseDate(Json.str(p, "paymentScheduledForDate")).isBefore(from)));
            rows.sort(Comparator.comparing((JsonObject p) -> Json.parseDate(Json.str(p, "paymentScheduledForDate"))).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject p : rows) out.add(out(store, p));
            return Reply.ok(data(out));
        });
        routes.add("GET", "/Leases", call -> {
            JsonArray leases = new JsonArray();
            for (JsonObject l : store.table("Lease").ofOrganisation(call.account.organisationId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(Json.str(l, "Id")));
                String property = Json.str(l, "PropertyId");
                if (property != null) o.addProperty("propertyId", Integer.parseInt(property));
                leases.add(o);
            }
            return Reply.ok(data(leases));
        });
    }

    static JsonObject data(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("data", e);
        return o;
    }

    static JsonObject own(Store store, Call call) {
        JsonObject p = store.table("Payments").get(call.path("id"));
        return p != null && call.account.organisationId.equals(Json.str(p, "OrganisationId")) ? p : null;
    }

    /** The payment as the app reads it: without the owner, with its period when asked to include it. */
    static JsonObject out(Store store, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("OrganisationId");
        o.remove("Id");
        return o;
    }

    static Reply list(Store store, Call call) {
        boolean withOrganisation = "true".equalsIgnoreCase(call.query("IncludeOrganisation"));
        // The app sends one lease at a time (LeaseIds=3); a repeated key arrives comma-joined.
        List<String> leaseIds = call.query("LeaseIds") == null ? List.of() : List.of(call.query("LeaseIds").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.table("Payments").ofOrganisation(call.account.organisationId)) {
            String lease = p.has("leaseId") && !p.get("leaseId").isJsonNull() ? p.get("leaseId").getAsString() : null;
            if (lease == null ? withOrganisation : leaseIds.isEmpty() || leaseIds.contains(lease)) rows.add(p);
        }
        rows.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "paymentDate")).thenComparing(p -> p.get("id").getAsInt()).reversed());
        int offset = call.query("Offset") == null ? 0 : Integer.parseInt(call.query("Offset"));
        int limit = call.query("Limit") == null ? 20 : Integer.parseInt(call.query("Limit"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) page.add(out(store, rows.get(i)));
        JsonObject paging = new JsonObject();
        paging.addProperty("totalRecords", rows.size());
        if (offset + limit < rows.size()) {
            StringBuilder next = new StringBuilder("http://" + call.header("Host") + "/Payments?IncludeOrganisation=" + withOrganisation);
            for (String l : leaseIds) next.append("&LeaseIds=").append(l);
            paging.addProperty("next", next.append("&Limit=").append(limit).append("&Offset=").append(offset + limit).toString());
        }
        JsonObject o = data(page);
        o.add("paging", paging);
        return Reply.ok(o);
    }

    static Reply save(Store store, Call call, JsonObject existing) {
        JsonObject b = call.jsonObject();
        BigDecimal amount = b.has("amount") && !b.get("amount").isJsonNull() ? b.get("amount").getAsBigDecimal() : null;
        if (amount == null || amount.signum() < 0) return Reply.validation(422, "Amount must be greater than or equal to 0");
        String category = Json.str(b, "category");
        if (category == null || category.isEmpty()) return Reply.validation(422, "A category is required");
        String date = Json.str(b, "paymentDate");
        if (date == null) return Reply.validation(422, "A payment date is required");
        LocalDate.parse(date);
        synchronized (store) {
            JsonObject p = existing != null ? existing : new JsonObject();
            if (existing != null) settle(store, p, -1);
            else p.addProperty("OrganisationId", call.account.organisationId);
            p.addProperty("amount", amount);
            p.addProperty("category", category);
            p.addProperty("notes", Json.str(b, "notes"));
            p.addProperty("paymentDate", date);
            p.add("leaseId", b.get("leaseId"));
            JsonObject options = b.has("paymentScheduleOptions") && b.get("paymentScheduleOptions").isJsonObject() ? b.getAsJsonObject("paymentScheduleOptions") : null;
            p.add("paymentScheduleId", options == null ? null : options.get("paymentScheduleId"));
            if (existing == null) {
                p.addProperty("sendReceiptStatus", Boolean.TRUE.equals(b.has("sendReceipt") && !b.get("sendReceipt").isJsonNull() && b.get("sendReceipt").getAsBoolean()) ? "Sent" : "NotSent");
                store.table("Payments").insert(p);
                p.addProperty("id", Integer.parseInt(Json.str(p, "Id")));
            }
            settle(store, p, 1);
            if (options != null && "Complete".equals(Json.str(options, "paymentStatus"))) {
                JsonObject period = period(store, p);
                if (period != null) period.addProperty("IsClosed", true);
            }
        }
        return Reply.empty(existing == null ? 201 : 200);
    }

    static JsonObject period(Store store, JsonObject p) {
        JsonElement id = p.get("paymentScheduleId");
        return id == null || id.isJsonNull() ? null : store.table("PaymentSchedule").get(id.getAsString());
    }

    /** Lowers (sign 1) or restores (sign -1) the outstanding amount of the payment's period. */
    static void settle(Store store, JsonObject p, int sign) {
        JsonObject period = period(store, p);
        if (period == null) return;
        BigDecimal amount = p.get("amount").getAsBigDecimal().multiply(BigDecimal.valueOf(sign));
        period.addProperty("AmountOutstanding", Json.money(period, "AmountOutstanding").subtract(amount).toPlainString());
        if (sign < 0) period.addProperty("IsClosed", false);
    }
}
