package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Payments of a lease (legacy form-encoded /api/PaymentV2, /api/Payment) against its payment
 * schedule (/api/PaymentSchedule), and expenses (/api/Expense). A rent payment lowers its period's
 * outstanding amount and closes the period when marked complete; with MakeOverpayments the amount
 * beyond the period's outstanding is carried into the following open periods, one payment each.
 * Dates come in as the app's date fields show them and go out as "dd MMM yyyy".
 */
public final class PaymentsArea implements Area {

    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter[] IN = {
            OUT, DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH), DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)};

    @Override
    public void register(Routes routes, Store store) {
        routes.add("POST", "/api/PaymentV2", call -> createPayment(store, call));
        routes.add("GET", "/api/Payment/GetAll", call -> {
            if (TenantsArea.own(store, "Lease", call.query("id"), call) == null) return Reply.notFound();
            List<JsonObject> rows = store.table("Payment").where(p -> call.query("id").equals(Json.str(p, "LeaseId")));
            rows.sort(Comparator.comparing((JsonObject p) -> day(Json.str(p, "PaymentDate"))).reversed());
            return Reply.ok(Json.array(rows));
        });
        routes.add("GET", "/api/Payment/{id}", call -> {
            JsonObject p = TenantsArea.own(store, "Payment", call.path("id"), call);
            return p == null ? Reply.notFound() : Reply.ok(p);
        });
        routes.add("PUT", "/api/Payment/{id}", call -> {
            JsonObject p = TenantsArea.own(store, "Payment", call.path("id"), call);
            if (p == null) return Reply.notFound();
            Map<String, String> f = call.fields();
            BigDecimal amount = amount(f.get("Amount"));
            LocalDate date = day(f.get("PaymentDate"));
            if (amount == null) return Reply.validation(400, "Amount is required");
            if (date == null) return Reply.validation(400, "Payment date is required");
            synchronized (store) {
                JsonObject period = store.table("PaymentSchedule").get(Json.str(p, "PaymentScheduleId"));
                if (period != null) period.addProperty("AmountOutstanding", Json.money(period, "AmountOutstanding").add(Json.money(p, "Amount")).subtract(amount).toPlainString());
                p.addProperty("Amount", amount.toPlainString());
                p.addProperty("PaymentDate", date.format(OUT));
                p.addProperty("Notes", f.get("Notes"));
                if (f.get("PaymentStatus") != null && !f.get("PaymentStatus").isEmpty()) p.addProperty("PaymentStatus", f.get("PaymentStatus"));
                if ("true".equals(f.get("SendReceipt"))) p.addProperty("SendReceiptStatus", "Sent");
                if (period != null) period.addProperty("IsClosed", "1".equals(Json.str(p, "PaymentStatus")));
            }
            return Reply.ok(p);
        });
        routes.add("DELETE", "/api/Payment/{id}", call -> {
            JsonObject p = TenantsArea.own(store, "Payment", call.path("id"), call);
            if (p == null) return Reply.notFound();
            synchronized (store) {
                JsonObject period = store.table("PaymentSchedule").get(Json.str(p, "PaymentScheduleId"));
                if (period != null) {
                    period.addProperty("AmountOutstanding", Json.money(period, "AmountOutstanding").add(Json.money(p, "Amount")).toPlainString());
                    period.addProperty("IsClosed", false);
                }
                store.table("Payment").delete(call.path("id"));
            }
            return Reply.empty(200);
        });
        routes.add("GET", "/api/PaymentSchedule/GetAll", call -> {
            if (TenantsArea.own(store, "Lease", call.query("id"), call) == null) return Reply.notFound();
            return Reply.ok(Json.array(schedule(store, call.query("id"))));
        });
        // The periods of a lease still open, earliest first (the reconcile-income screen's period list).
        routes.add("GET", "/api/PaymentSchedule/GetActive", call -> {
            if (TenantsArea.own(store, "Lease", call.query("id"), call) == null) return Reply.notFound();
            List<JsonObject> open = schedule(store, call.query("id"));
            open.removeIf(s -> s.has("IsClosed") && s.get("IsClosed").getAsBoolean());
            return Reply.ok(Json.array(open));
        });

        // The e-mail drafted for an expense payable by the tenants (MainActivity.sendExpenseToTenant):
        // addressed to the tenants with an e-mail address on the leases of the expense's property.
        routes.add("GET", "/api/Template/ExpensePaymentMessages/{id}", call -> {
            JsonObject e = TenantsArea.own(store, "Expense", call.path("id"), call);
            if (e == null) return Reply.notFound();
            String property = Json.str(e, "PropertyId");
            JsonArray to = new JsonArray();
            for (JsonObject lease : store.table("Lease").where(l -> property != null && property.equals(Json.str(l, "PropertyId")))) {
                for (JsonObject t : TenantsArea.tenantsOfLease(store, Json.str(lease, "Id"))) {
                    String address = Json.str(t, "EmailAddress");
                    if (address == null || address.isBlank()) continue;
                    JsonObject r = new JsonObject();
                    r.addProperty("Address", address);
                    to.add(r);
                }
            }
            BigDecimal total = Json.money(e, "PreTaxAmount").add(Json.money(e, "TaxAmount"));
            JsonObject out = new JsonObject();
            out.addProperty("ExpensePaymentId", call.path("id"));
            out.addProperty("Subject", Json.str(e, "Category") + " expense");
            out.addProperty("Body", "<p>Hello {TenantFirstName}</p><br/>The " + Json.str(e, "Category") + " expense of "
                    + total.toPlainString() + " due on " + Json.str(e, "DueDate") + " is payable by you.");
            out.add("Recipients", to);
            return Reply.ok(out);
        });
        // An expense payment's message to its recipients, queued for sending (PreviewExpenseEmailActivity).
        routes.add("POST", "/api/Template/ExpensePaymentMessages", call -> {
            Map<String, String> f = call.fields();
            if (f.getOrDefault("To", "").isBlank()) return Reply.validation(422, "At least one recipient is required");
            if (f.getOrDefault("Subject", "").isBlank()) return Reply.validation(422, "The subject is required");
            JsonObject row = new JsonObject();
            for (String key : new String[] {"ExpensePaymentId", "To", "Subject", "Body"}) row.addProperty(key, f.getOrDefault(key, ""));
            row.addProperty("OrganisationId", call.account.organisationId);
            row.addProperty("Status", "Queued");
            store.table("ExpensePaymentMessage").insert(row);
            return Reply.ok(row);
        });
        routes.add("POST", "/api/Expense", call -> saveExpense(store, call, null));
        routes.add("PUT", "/api/Expense/{id}", call -> saveExpense(store, call, call.path("id")));
        routes.add("DELETE", "/api/Expense/{id}", call ->
                TenantsArea.own(store, "Expense", call.path("id"), call) != null && store.table("Expense").delete(call.path("id"))
                        ? Reply.empty(200) : Reply.notFound());
        routes.add("GET", "/api/Expense/GetAll", call -> {
            String property = call.query("id");
            List<JsonObject> rows = store.table("Expense").where(e -> call.account.organisationId.equals(Json.str(e, "OrganisationId"))
                    && (property == null || property.equals(Json.str(e, "PropertyId"))));
            rows.sort(Comparator.comparing((JsonObject e) -> day(Json.str(e, "ExpenseDate"))).reversed());
            return Reply.ok(Json.array(rows));
        });
    }

    /** The open and closed periods of a lease, earliest first. */
    static List<JsonObject> schedule(Store store, String leaseId) {
        List<JsonObject> rows = store.table("PaymentSchedule").where(s -> leaseId.equals(Json.str(s, "LeaseId")));
        rows.sort(Comparator.comparing(s -> day(Json.str(s, "PaymentDate"))));
        return rows;
    }

    private static Reply createPayment(Store store, Call call) {
        Map<String, String> f = call.fields();
        JsonObject lease = TenantsArea.own(store, "Lease", f.get("LeaseId"), call);
        if (lease == null) return Reply.validation(400, "Lease not found");
        BigDecimal amount = amount(f.get("Amount"));
        LocalDate date = day(f.get("PaymentDate"));
        if (amount == null || amount.signum() <= 0) return Reply.validation(400, "Amount must be greater than zero");
        if (date == null) return Reply.validation(400, "Payment date is required");
        String type = f.get("PaymentType") == null || f.get("PaymentType").isEmpty() ? "Rent" : f.get("PaymentType");
        JsonArray out = new JsonArray();
        synchronized (store) {
            JsonObject period = "Rent".equals(type) ? store.table("PaymentSchedule").get(f.get("PaymentScheduleID")) : null;
            if ("Rent".equals(type) && (period == null || !f.get("LeaseId").equals(Json.str(period, "LeaseId"))))
                return Reply.validation(400, "Payment period not found");
            List<JsonObject> periods = new ArrayList<>();
            if (period != null) {
                periods.add(period);
                if ("true".equals(f.get("MakeOverpayments"))) {
                    for (JsonObject s : schedule(store, f.get("LeaseId"))) {
                        if (day(Json.str(s, "PaymentDate")).isAfter(day(Json.str(period, "PaymentDate"))) && !(s.has("IsClosed") && s.get("IsClosed").getAsBoolean())) periods.add(s);
                    }
                }
            }
            BigDecimal left = amount;
            for (int i = 0; i == 0 || (i < periods.size() && left.signum() > 0); i++) {
                JsonObject s = periods.isEmpty() ? null : periods.get(i);
                BigDecimal part = left;
                // All but the last period take at most what they still owe.
                if (s != null && i < periods.size() - 1) part = left.min(Json.money(s, "AmountOutstanding").max(BigDecimal.ZERO));
                if (part.signum() <= 0 && i > 0) break;
                left = left.subtract(part);
                JsonObject p = new JsonObject();
                p.addProperty("OrganisationId", call.account.organisationId);
                p.addProperty("LeaseId", f.get("LeaseId"));
                p.addProperty("PaymentScheduleId", s == null ? "" : Json.str(s, "Id"));
                p.addProperty("PaymentScheduleDate", s == null ? null : Json.str(s, "PaymentDate"));
                p.addProperty("Amount", part.toPlainString());
                p.addProperty("PaymentType", type);
                p.addProperty("PaymentDate", date.format(OUT));
                String status = f.get("PaymentStatus") == null || f.get("PaymentStatus").isEmpty() ? "1" : f.get("PaymentStatus");
                if (i > 0) status = part.compareTo(Json.money(s, "AmountOutstanding")) >= 0 ? "1" : "2";
                p.addProperty("PaymentStatus", status);
                p.addProperty("Notes", f.get("Notes"));
                p.addProperty("SendReceiptStatus", "true".equals(f.get("SendReceipt")) ? "Sent" : "NotSent");
                JsonArray fees = new JsonArray();
                for (int k = 0; f.containsKey("LateFees[" + k + "]"); k++) fees.add(f.get("LateFees[" + k + "]"));
                if (i == 0) p.add("LateFees", fees);
                // A payment made from a bank transaction keeps the transaction it reconciles.
                if (i == 0 && f.containsKey("ReconcilingBankTransaction.Id")) p.addProperty("ReconcilingBankTransactionId", f.get("ReconcilingBankTransaction.Id"));
                if (s != null) {
                    s.addProperty("AmountOutstanding", Json.money(s, "AmountOutstanding").subtract(part).toPlainString());
                    s.addProperty("IsClosed", "1".equals(status));
                }
                out.add(store.table("Payment").insert(p));
            }
        }
        return Reply.ok(out);
    }

    private static Reply saveExpense(Store store, Call call, String id) {
        JsonObject row = id == null ? new JsonObject() : TenantsArea.own(store, "Expense", id, call);
        if (row == null) return Reply.notFound();
        Map<String, String> f = call.fields();
        // The expense form sends its total as TotalAmount, or only its parts (PreTaxAmount, TaxAmount).
        BigDecimal amount = amount(f.containsKey("Amount") ? f.get("Amount") : f.get("TotalAmount"));
        if (amount == null && amount(f.get("PreTaxAmount")) != null) {
            BigDecimal tax = amount(f.get("TaxAmount"));
            amount = amount(f.get("PreTaxAmount")).add(tax == null ? BigDecimal.ZERO : tax);
        }
        if (amount == null) return Reply.validation(400, "Amount is required");
        synchronized (store) {
            for (Map.Entry<String, String> e : f.entrySet()) if (!e.getKey().equals("Id")) row.addProperty(e.getKey(), e.getValue());
            row.addProperty("Amount", amount.toPlainString());
            row.addProperty("OrganisationId", call.account.organisationId);
            // A one-off or unpaid expense sends its end and payment dates empty: it has none.
            for (String date : new String[] {"EndDate", "PaymentDate"}) if (row.has(date) && Json.str(row, date) != null && Json.str(row, date).isBlank()) row.add(date, JsonNull.INSTANCE);
            // The flags the app reads (AccountJsonParser.parseExpense): a switch not sent is off, and an
            // expense that reconciles a bank transaction is paid by it and can no longer be edited.
            for (String flag : new String[] {"IsPaid", "IsTenantPayable", "IsCapitalExpense", "IsRecurring"}) if (!row.has(flag)) row.addProperty(flag, false);
            if (!row.has("IsEditRestricted")) row.addProperty("IsEditRestricted", f.containsKey("ReconcilingBankTransaction.Id"));
            if (id == null) store.table("Expense").insert(row);
        }
        // A new expense is answered as a list (AddExpenseActivity adds each element), an edited one as itself.
        return Reply.ok(id == null ? Json.array(List.of(row)) : row);
    }

    static BigDecimal amount(String s) {
        try {
            return s == null || s.isBlank() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static LocalDate day(String s) {
        if (s == null || s.isBlank()) return null;
        for (DateTimeFormatter format : IN) {
            try {
                return LocalDate.parse(s.trim(), format);
            } catch (RuntimeException ignored) {
                // next form
            }
        }
        return Json.parseDate(s);
    }
}
