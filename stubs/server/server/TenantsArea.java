/*
 * Registers the tenant, owner, supplier, lease, rent-change, note, document, template, invitation
 * and online-balance routes over the shared Store, with profile() adding the same save, read and
 * delete routes for all three profile tables. Ownership checks go through own() and ownProperty(),
 * which give null, which most handlers answer as 404, unless the row belongs to the caller's
 * organisation. Tenants keep their leases as a LeaseIds array and owners their properties as
 * PropertyIds; tenant(), owner() and lease() build reply copies that resolve these links.
 * saveLease also keeps the lease's first RentHistory row and its LateFee rows, and leaseOverview
 * reads PaymentsArea.schedule for the lease card's figures.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tenants (ClientProfile), owners (OwnerProfile), suppliers (SupplierProfile), leases with late fees
 * and rent changes, notes, documents, email and SMS templates with their previews and sending, and
 * tenant invitations. Legacy form posts; dates travel as the app writes them ("01 May 2024").
 * A tenant's Status is worked out from its leases: 1 prospective (none), 2 current, 3 previous.
 */
public final class TenantsArea implements Area {

    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    @Override
    public void register(Routes routes, Store store) {
        // Tenants. Link/Unlink come before {id}, which would also match them.
        routes.add("GET", "/api/ClientProfile/GetAll", organisationList(call -> Reply.ok(tenants(store, call))));
        routes.add("POST", "/api/ClientProfile/Link", call -> linkTenant(store, call, true));
        routes.add("PUT", "/api/ClientProfile/Link", call -> linkTenant(store, call, true));
        routes.add("PUT", "/api/ClientProfile/Unlink", call -> linkTenant(store, call, false));
        profile(routes, store, "ClientProfile", true);

        // Owners and suppliers.
        routes.add("GET", "/api/OwnerProfile/GetAll", organisationList(call -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : store.table("OwnerProfile").ofOrganisation(call.account.organisationId)) out.add(owner(store, o));
            return Reply.ok(out);
        }));
        routes.add("PUT", "/api/OwnerProfile/Link", call -> linkOwner(store, call, true));
        routes.add("PUT", "/api/OwnerProfile/Unlink", call -> linkOwner(store, call, false));
        profile(routes, store, "OwnerProfile", false);
        routes.add("GET", "/api/SupplierProfile/GetAll", organisationList(call ->
                Reply.ok(Json.array(store.table("SupplierProfile").ofOrganisation(call.account.organisationId)))));
        profile(routes, store, "SupplierProfile", false);

        // Leases.
        routes.add("POST", "/api/Lease", call -> saveLease(store, call, null));
        routes.add("PUT", "/api/Lease/{id}", call -> saveLease(store, call, call.path("id")));
        routes.add("GET", "/api/Lease/{id}", call -> {
            JsonObject lease = own(store, "Lease", call.path("id"), call);
            return lease == null ? Reply.notFound() : Reply.ok(lease(store, lease));
        });
        routes.add("DELETE", "/api/Lease/{id}", call -> {
            JsonObject lease = own(store, "Lease", call.path("id"), call);
            if (lease == null) return Reply.notFound();
            synchronized (store) {
                store.table("Lease").delete(call.path("id"));
                for (JsonObject t : store.table("ClientProfile").all()) leaseIds(t).remove(JsonPrim.of(call.path("id")));
                JsonObject property = store.table("Property").get(Json.str(lease, "PropertyId"));
                if (property != null && call.path("id").equals(Json.str(property, "CurrentLease"))) property.remove("CurrentLease");
            }
            return Reply.empty(200);
        });
        routes.add("POST", "/AnalyticsWidget/leaseOverview", call -> {
            JsonObject lease = own(store, "Lease", Json.str(call.jsonObject(), "leaseId"), call);
            if (lease == null) return Reply.notFound();
            JsonObject body = new JsonObject();
            body.add("data", leaseOverview(store, lease, LocalDate.now()));
            return Reply.ok(body);
        });
        routes.add("DELETE", "/api/LateFee/{id}", call -> {
            JsonObject fee = store.table("LateFee").get(call.path("id"));
            if (fee == null || own(store, "Lease", Json.str(fee, "LeaseId"), call) == null) return Reply.notFound();
            store.table("LateFee").delete(call.path("id"));
            return Reply.empty(200);
        });

        // Rent changes of a lease.
        routes.add("POST", "/api/RentHistory", call -> saveRentChange(store, call, null));
        routes.add("PUT", "/api/RentHistory/{id}", call -> saveRentChange(store, call, call.path("id")));
        routes.add("DELETE", "/api/RentHistory/{id}", call -> {
            JsonObject row = store.table("RentHistory").get(call.path("id"));
            if (row == null || own(store, "Lease", Json.str(row, "LeaseId"), call) == null) return Reply.notFound();
            store.table("RentHistory").delete(call.path("id"));
            return Reply.empty(200);
        });

        // Notes of the organisation or of one property.
        routes.add("POST", "/api/Note", call -> saveNote(store, call, null));
        routes.add("PUT", "/api/Note/{id}", call -> saveNote(store, call, call.path("id")));
        routes.add("DELETE", "/api/Note", call -> delete(store, "Note", call.query("id"), call));

        // Documents: multipart upload with a PostedFile part; download answers the file as Base64.
        routes.add("POST", "/api/Document/Download", call -> {
            JsonObject doc = own(store, "Document", call.query("id"), call);
            if (doc == null) return Reply.notFound();
            JsonObject out = new JsonObject();
            out.addProperty("FileContents", Json.str(doc, "FileContents"));
            out.addProperty("ContentType", Json.str(doc, "MimeType"));
            out.addProperty("FileDownloadName", Json.str(doc, "Name"));
            return Reply.ok(out);
        });
        routes.add("POST", "/api/Document", call -> saveDocument(store, call, null));
        routes.add("PUT", "/api/Document/{id}", call -> saveDocument(store, call, call.path("id")));
        routes.add("GET", "/api/Document/{id}", call -> {
            JsonObject doc = own(store, "Document", call.path("id"), call);
            return doc == null ? Reply.notFound() : Reply.ok(withoutFile(doc));
        });
        routes.add("DELETE", "/api/Document/{id}", call -> delete(store, "Document", call.path("id"), call));

        // Email (Template) and SMS (TemplateSMS) templates.
        for (String kind : new String[]{"Template", "TemplateSMS"}) {
            routes.add("GET", "/api/" + kind + "/GetAll", organisationList(call ->
                    Reply.ok(Json.array(store.table(kind).ofOrganisation(call.account.organisationId)))));
            routes.add("POST", "/api/" + kind + "/PreviewTemplate", call -> preview(store, call, kind));
            routes.add("POST", "/api/" + kind + "/SendTemplate", call -> send(store, call, kind));
            routes.add("POST", "/api/" + kind, call -> saveTemplate(store, call, kind, null));
            routes.add("PUT", "/api/" + kind + "/{id}", call -> saveTemplate(store, call, kind, call.path("id")));
            routes.add("DELETE", "/api/" + kind + "/{id}", call -> {
                JsonObject t = own(store, kind, call.path("id"), call);
                if (t == null) return Reply.notFound();
                if ("0".equals(Json.str(t, "CanDelete"))) return Reply.validation(422, "This template cannot be deleted.");
                store.table(kind).delete(call.path("id"));
                return Reply.empty(200);
            });
        }

        // An invitation for the tenants of a lease to pay rent online.
        routes.add("POST", "/api/TenantInvitations", call -> {
            Map<String, String> f = call.fields();
            String leaseId = first(f, "LeaseId", "leaseId");
            JsonObject lease = own(store, "Lease", leaseId, call);
            if (lease == null) return Reply.notFound();
            List<JsonObject> tenants = tenantsOfLease(store, leaseId);
            // With a ClientId only that tenant is invited (the tenant card), else all of the lease's.
            if (f.get("ClientId") != null) tenants.removeIf(t -> !f.get("ClientId").equals(Json.str(t, "Id")));
            if (tenants.isEmpty()) return Reply.validation(422, "Add a tenant to this lease before inviting.");
            JsonArray invited = new JsonArray();
            synchronized (store) {
                for (JsonObject t : tenants) {
                    if (blank(Json.str(t, "EmailAddress"))) continue;
                    t.addProperty("TenantAchPaymentStatus", "Invited");
                    JsonObject inv = new JsonObject();
                    inv.addProperty("OrganisationId", call.account.organisationId);
                    inv.addProperty("LeaseId", leaseId);
                    inv.addProperty("ClientId", Json.str(t, "Id"));
                    inv.addProperty("EmailAddress", Json.str(t, "EmailAddress"));
                    inv.addProperty("DateSent", Json.now());
                    invited.add(store.table("TenantInvitation").insert(inv));
                }
            }
            if (invited.isEmpty()) return Reply.validation(422, "None of this lease's tenants has an email address.");
            return Reply.ok(invited);
        });

        // Online rent received (RentPaymentStatusFragment): the tenants' transfers still processing,
        // and the cleared ones not yet paid out, summed from the organisation's AchTransfer rows.
        routes.add("GET", "/api/AchPayment/Customer/Balances", call -> {
            BigDecimal processing = BigDecimal.ZERO, balance = BigDecimal.ZERO;
            for (JsonObject t : store.table("AchTransfer").ofOrganisation(call.account.organisationId)) {
                if ("Processing".equals(Json.str(t, "Status"))) processing = processing.add(Json.money(t, "Amount"));
                else if ("Cleared".equals(Json.str(t, "Status"))) balance = balance.add(Json.money(t, "Amount"));
            }
            JsonArray out = new JsonArray();
            for (Object[] e : new Object[][] {{"Processing", processing}, {"Balance", balance}}) {
                JsonObject o = new JsonObject();
                o.addProperty("Key", (String) e[0]);
                o.addProperty("Amount", (BigDecimal) e[1]);
                out.add(o);
            }
            return Reply.ok(out);
        });
    }

    /** The list loads name their organisation in "?id="; only the signed-in one's is answered. */
    private static Routes.Handler organisationList(Routes.Handler list) {
        return call -> call.account.organisationId.equals(call.query("id")) ? list.handle(call) : Reply.notFound();
    }

    // ---- tenants, owners, suppliers -------------------------------------------------------------

    /** POST /api/{kind}, PUT /api/{kind}/{id}, DELETE /api/{kind}?id=, GET /api/{kind}/{id}. */
    private static void profile(Routes routes, Store store, String kind, boolean tenant) {
        routes.add("POST", "/api/" + kind, call -> saveProfile(store, call, kind, null, tenant));
        routes.add("PUT", "/api/" + kind + "/{id}", call -> saveProfile(store, call, kind, call.path("id"), tenant));
        routes.add("GET", "/api/" + kind + "/{id}", call -> {
            JsonObject row = own(store, kind, call.path("id"), call);
            return row == null ? Reply.notFound() : Reply.ok(tenant ? tenant(store, row) : row);
        });
        routes.add("DELETE", "/api/" + kind, call -> delete(store, kind, call.query("id"), call));
    }

    private static Reply saveProfile(Store store, Call call, String kind, String id, boolean tenant) {
        if (!call.ownOrganisation()) return Reply.notFound();
        Map<String, String> f = call.fields();
        boolean company = "true".equalsIgnoreCase(f.get("IsCompany"));
        if (company ? blank(f.get("CompanyName")) : blank(f.get("FirstName")) && blank(f.get("LastName"))) {
            return Reply.validation(422, "Please enter a name.");
        }
        String email = f.get("EmailAddress");
        if (!blank(email) && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.validation(422, "Please enter a valid email address.");
        }
        JsonObject row;
        synchronized (store) {
            if (id == null) {
                row = new JsonObject();
                row.addProperty("DateAdded", Json.now());
                if (tenant) row.add("LeaseIds", new JsonArray());
            } else {
                row = own(store, kind, id, call);
                if (row == null) return Reply.notFound();
            }
            for (Map.Entry<String, String> e : f.entrySet()) {
                if (!e.getKey().equals("Id") && !e.getKey().equals("LeaseId") && !e.getKey().equals("PropertyId")) {
                    // An optional field left empty is stored as null, as the API answers it.
                    if (blank(e.getValue())) row.add(e.getKey(), com.google.gson.JsonNull.INSTANCE);
                    else row.addProperty(e.getKey(), e.getValue());
                }
            }
            row.addProperty("IsCompany", company);
            if (!f.containsKey("Salutation") && !row.has("Salutation")) row.addProperty("Salutation", "1");
            row.addProperty("OrganisationId", call.account.organisationId);
            if (id == null) store.table(kind).insert(row);
            // A tenant added from a lease, or an owner added from a property, is linked at once.
            String leaseId = f.get("LeaseId");
            if (tenant && !blank(leaseId) && own(store, "Lease", leaseId, call) != null && !leaseIds(row).contains(JsonPrim.of(leaseId))) {
                leaseIds(row).add(leaseId);
            }
            String propertyId = f.get("PropertyId");
            if (kind.equals("OwnerProfile") && !blank(propertyId) && ownProperty(store, propertyId, call) != null) {
                ownerProperties(row).remove(JsonPrim.of(propertyId));
                ownerProperties(row).add(propertyId);
            }
        }
        if (tenant) return Reply.ok(tenant(store, row));
        return Reply.ok(kind.equals("OwnerProfile") ? owner(store, row) : row);
    }

    private static JsonArray tenants(Store store, Call call) {
        JsonArray out = new JsonArray();
        for (JsonObject t : store.table("ClientProfile").ofOrganisation(call.account.organisationId)) out.add(tenant(store, t));
        return out;
    }

    /** A tenant as the app reads it: its fields, Status from its leases, and the current property. */
    static JsonObject tenant(Store store, JsonObject row) {
        JsonObject out = row.deepCopy();
        out.remove("LeaseIds");
        int status = 1;
        JsonObject current = null;
        LocalDate today = LocalDate.now();
        for (JsonElement e : leaseIds(row)) {
            JsonObject lease = store.table("Lease").get(e.getAsString());
            if (lease == null) continue;
            LocalDate end = date(Json.str(lease, "EndDate"));
            if (end == null || !end.isBefore(today)) {
                status = 2;
                current = lease;
            } else if (status == 1) {
                status = 3;
                current = lease;
            }
        }
        out.addProperty("Status", String.valueOf(status));
        if (!out.has("TenantAchPaymentStatus")) out.addProperty("TenantAchPaymentStatus", "NotInvited");
        JsonObject property = current == null ? null : store.table("Property").get(Json.str(current, "PropertyId"));
        if (property != null) out.add("CurrentProperty", property);
        else out.add("CurrentProperty", com.google.gson.JsonNull.INSTANCE);
        return out;
    }

    private static Reply linkTenant(Store store, Call call, boolean link) {
        JsonObject tenant = own(store, "ClientProfile", call.query("id"), call);
        String leaseId = call.query("leaseId");
        if (tenant == null || own(store, "Lease", leaseId, call) == null) return Reply.notFound();
        synchronized (store) {
            leaseIds(tenant).remove(JsonPrim.of(leaseId));
            if (link) leaseIds(tenant).add(leaseId);
        }
        return Reply.ok(tenant(store, tenant));
    }

    static JsonObject owner(Store store, JsonObject row) {
        JsonObject out = row.deepCopy();
        out.remove("PropertyIds");
        JsonArray properties = new JsonArray();
        for (JsonElement e : ownerProperties(row)) {
            JsonObject p = store.table("Property").get(e.getAsString());
            if (p != null) properties.add(p);
        }
        out.add("Properties", properties);
        return out;
    }

    private static Reply linkOwner(Store store, Call call, boolean link) {
        JsonObject owner = own(store, "OwnerProfile", call.query("id"), call);
        String propertyId = call.query("propertyId");
        if (owner == null || ownProperty(store, propertyId, call) == null) return Reply.notFound();
        synchronized (store) {
            ownerProperties(owner).remove(JsonPrim.of(propertyId));
            if (link) ownerProperties(owner).add(propertyId);
        }
        return Reply.ok(owner(store, owner));
    }

    // ---- leases --------------------------------------------------------------------------------

    private static final Pattern LATE_FEE = Pattern.compile("LateFees\\[(\\d+)]\\[(\\w+)]");

    private static Reply saveLease(Store store, Call call, String id) {
        Map<String, String> f = call.fields();
        JsonObject property = ownProperty(store, f.get("PropertyId"), call);
        if (property == null) return Reply.validation(422, "Please select a property.");
        LocalDate start = date(f.get("StartDate"));
        LocalDate end = date(f.get("EndDate"));
        if (start == null) return Reply.validation(422, "Please enter a start date.");
        if (end != null && end.isBefore(start)) return Reply.validation(422, "The end date must be after the start date.");
        if (decimal(f.get("RentAmount")) == null) return Reply.validation(422, "Please enter the rent amount.");
        JsonObject lease;
        synchronized (store) {
            if (id == null) {
                lease = new JsonObject();
            } else {
                lease = own(store, "Lease", id, call);
                if (lease == null) return Reply.notFound();
            }
            LocalDate previousStart = date(Json.str(lease, "StartDate"));
            List<String[]> fees = new ArrayList<>();
            for (Map.Entry<String, String> e : f.entrySet()) {
                Matcher m = LATE_FEE.matcher(e.getKey());
                if (m.matches()) {
                    int i = Integer.parseInt(m.group(1));
                    while (fees.size() <= i) fees.add(new String[3]);
                    String[] fee = fees.get(i);
                    if (m.group(2).equals("Day")) fee[0] = e.getValue();
                    else if (m.group(2).equals("Amount")) fee[1] = e.getValue();
                    else if (m.group(2).equals("Id")) fee[2] = e.getValue();
                } else if (!e.getKey().equals("Id")) {
                    lease.addProperty(e.getKey(), e.getValue());
                }
            }
            lease.addProperty("OrganisationId", call.account.organisationId);
            // The dashboard's figures read the rent as Amount and the deposit as Deposit.
            lease.addProperty("Amount", f.get("RentAmount"));
            lease.addProperty("Deposit", blank(f.get("DepositAmount")) ? "0" : f.get("DepositAmount"));
            if (!lease.has("DayOfMonth")) lease.addProperty("DayOfMonth", "0");
            if (!lease.has("Furnishing")) lease.addProperty("Furnishing", "1");
            if (!lease.has("PaymentReferenceType")) lease.addProperty("PaymentReferenceType", "2");
            if (id == null) store.table("Lease").insert(lease);
            String leaseId = Json.str(lease, "Id");
            // The rent the lease is saved with is its first rent period, from the lease's start.
            JsonObject first = null;
            for (JsonObject r : store.table("RentHistory").where(r -> leaseId.equals(Json.str(r, "LeaseId")))) {
                if (previousStart != null && previousStart.equals(date(Json.str(r, "StartDate")))) first = r;
            }
            if (first == null) {
                first = new JsonObject();
                first.addProperty("LeaseId", leaseId);
                store.table("RentHistory").insert(first);
            }
            first.addProperty("StartDate", f.get("StartDate"));
            first.addProperty("Amount", f.get("RentAmount"));
            for (String[] fee : fees) {
                if (blank(fee[0]) || blank(fee[1])) continue;
                JsonObject row = fee[2] == null ? null : store.table("LateFee").get(fee[2]);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("LeaseId", leaseId);
                    store.table("LateFee").insert(row);
                }
                row.addProperty("Day", fee[0]);
                row.addProperty("Amount", fee[1]);
            }
            if (end == null || !end.isBefore(LocalDate.now())) property.addProperty("CurrentLease", leaseId);
        }
        return Reply.ok(lease(store, lease));
    }

    /** A lease with its tenants, late fees and rent changes. */
    static JsonObject lease(Store store, JsonObject row) {
        JsonObject out = row.deepCopy();
        String id = Json.str(row, "Id");
        JsonArray tenants = new JsonArray();
        for (JsonObject t : tenantsOfLease(store, id)) tenants.add(tenant(store, t));
        out.add("Tenants", tenants);
        out.add("LateFees", Json.array(store.table("LateFee").where(r -> id.equals(Json.str(r, "LeaseId")))));
        out.add("RentHistory", Json.array(store.table("RentHistory").where(r -> id.equals(Json.str(r, "LeaseId")))));
        if (!out.has("Documents")) out.add("Documents", new JsonArray());
        out.addProperty("IsClosed", false);
        // As the server answers: no end date is null, and the lease's own figures are always there.
        if (blank(Json.str(out, "EndDate"))) out.add("EndDate", com.google.gson.JsonNull.INSTANCE);
        if (!out.has("AmountOutstanding")) out.addProperty("AmountOutstanding", "0");
        if (!out.has("LateFeeAmount")) out.addProperty("LateFeeAmount", "0");
        return out;
    }

    static final String[] INTERVALS = {"Weekly", "Fortnightly", "Monthly", "FourWeeks", "Quarterly", "HalfYearly",
            "Yearly", "EighteenMonth", "TwentyFourMonths", "OneOff", "TwoMonth", "FourMonth", "FiveMonths"};

    /**
     * The lease card's figures from the lease's payment periods: what is owed for periods already
     * due, overdue when an earlier period still owes, the next due date after today, and the late
     * fee whose day the overdue days have reached.
     */
    static JsonObject leaseOverview(Store store, JsonObject lease, LocalDate today) {
        BigDecimal payable = BigDecimal.ZERO;
        LocalDate firstUnpaid = null, next = null;
        for (JsonObject s : PaymentsArea.schedule(store, Json.str(lease, "Id"))) {
            LocalDate due = date(Json.str(s, "PaymentDate"));
            if (due.isAfter(today)) {
                if (next == null) next = due;
                continue;
            }
            BigDecimal owed = Json.money(s, "AmountOutstanding");
            if (owed.signum() <= 0) continue;
            payable = payable.add(owed);
            if (firstUnpaid == null) firstUnpaid = due;
        }
        boolean overdue = firstUnpaid != null && firstUnpaid.isBefore(today);
        JsonObject out = new JsonObject();
        out.addProperty("amountPayable", payable.toPlainString());
        out.addProperty("amountOutstanding", payable.toPlainString());
        out.addProperty("isOverdue", overdue);
        out.addProperty("isProcessing", false);
        LocalDate start = date(Json.str(lease, "StartDate")), end = date(Json.str(lease, "EndDate"));
        if (start != null) out.addProperty("startDate", start.toString());
        if (end != null) out.addProperty("endDate", end.toString());
        if (next != null) {
            out.addProperty("nextDueDate", next.toString());
            out.addProperty("nextPaymentDueIn", java.time.temporal.ChronoUnit.DAYS.between(today, next));
        }
        if (overdue) {
            long days = java.time.temporal.ChronoUnit.DAYS.between(firstUnpaid, today);
            out.addProperty("overdueBy", days);
            BigDecimal fee = null;
            for (JsonObject f : store.table("LateFee").where(r -> Json.str(lease, "Id").equals(Json.str(r, "LeaseId")))) {
                if (decimal(Json.str(f, "Day")) != null && decimal(Json.str(f, "Day")).longValue() <= days) fee = Json.money(f, "Amount");
            }
            if (fee != null) out.addProperty("lateFee", fee.toPlainString());
        }
        BigDecimal code = decimal(Json.str(lease, "PaymentFrequency"));
        if (code != null && code.intValue() >= 1 && code.intValue() <= INTERVALS.length) out.addProperty("paymentInterval", INTERVALS[code.intValue() - 1]);
        return out;
    }

    static List<JsonObject> tenantsOfLease(Store store, String leaseId) {
        return store.table("ClientProfile").where(t -> leaseId != null && leaseIds(t).contains(JsonPrim.of(leaseId)));
    }

    private static Reply saveRentChange(Store store, Call call, String id) {
        Map<String, String> f = call.fields();
        JsonObject lease = own(store, "Lease", f.get("LeaseId"), call);
        if (lease == null) return Reply.notFound();
        LocalDate start = date(f.get("StartDate"));
        if (start == null) return Reply.validation(422, "Please enter the date the new rent starts.");
        if (decimal(f.get("Amount")) == null) return Reply.validation(422, "Please enter the new rent amount.");
        LocalDate leaseStart = date(Json.str(lease, "StartDate"));
        if (leaseStart != null && start.isBefore(leaseStart)) {
            return Reply.validation(422, "A rent change cannot start before the lease starts.");
        }
        JsonObject row;
        synchronized (store) {
            row = id == null ? new JsonObject() : store.table("RentHistory").get(id);
            if (row == null) return Reply.notFound();
            row.addProperty("LeaseId", Json.str(lease, "Id"));
            row.addProperty("StartDate", f.get("StartDate"));
            row.addProperty("Amount", f.get("Amount"));
            if (id == null) store.table("RentHistory").insert(row);
        }
        return Reply.ok(row);
    }

    // ---- notes, documents ----------------------------------------------------------------------

    private static Reply saveNote(Store store, Call call, String id) {
        if (!call.ownOrganisation()) return Reply.notFound();
        Map<String, String> f = call.fields();
        String text = f.get("Text");
        if (blank(text)) return Reply.validation(422, "Please enter a note.");
        if (text.length() > 4000) return Reply.validation(422, "The maximum characters allowed is 4000.");
        if (!blank(f.get("PropertyId")) && ownProperty(store, f.get("PropertyId"), call) == null) return Reply.notFound();
        JsonObject note;
        synchronized (store) {
            note = id == null ? new JsonObject() : own(store, "Note", id, call);
            if (note == null) return Reply.notFound();
            note.addProperty("OrganisationId", call.account.organisationId);
            if (!blank(f.get("PropertyId"))) note.addProperty("PropertyId", f.get("PropertyId"));
            note.addProperty("DateAdded", blank(f.get("DateAdded")) ? LocalDate.now().format(APP_DATE) : f.get("DateAdded"));
            note.addProperty("Text", text);
            if (id == null) store.table("Note").insert(note);
        }
        return Reply.ok(note);
    }

    private static Reply saveDocument(Store store, Call call, String id) {
        if (!call.ownOrganisation()) return Reply.notFound();
        Map<String, String> f = call.fields();
        String file = f.get("PostedFile");
        if (id == null && file == null) return Reply.validation(422, "Please attach a file.");
        if (!blank(f.get("PropertyId")) && ownProperty(store, f.get("PropertyId"), call) == null) return Reply.notFound();
        JsonObject doc;
        synchronized (store) {
            doc = id == null ? new JsonObject() : own(store, "Document", id, call);
            if (doc == null) return Reply.notFound();
            doc.addProperty("OrganisationId", call.account.organisationId);
            if (!blank(f.get("PropertyId"))) doc.addProperty("PropertyId", f.get("PropertyId"));
            doc.addProperty("Description", f.getOrDefault("Description", ""));
            if (file != null) {
                String[] part = filePart(call);
                doc.addProperty("Name", part[0]);
                doc.addProperty("MimeType", part[1]);
                doc.addProperty("FileContents", Base64.getEncoder().encodeToString(file.getBytes(StandardCharsets.ISO_8859_1)));
                doc.addProperty("DateUploaded", LocalDate.now().format(APP_DATE));
            }
            if (id == null) store.table("Document").insert(doc);
        }
        return Reply.ok(withoutFile(doc));
    }

    /** The PostedFile part's file name and content type, from its part headers. */
    private static String[] filePart(Call call) {
        Matcher m = Pattern.compile("name=\"PostedFile\"; filename=\"([^\"]*)\"\\r\\nContent-Type: ([^\\r\\n]*)").matcher(call.body);
        return m.find() ? new String[]{m.group(1), m.group(2).trim()} : new String[]{"document", "application/octet-stream"};
    }

    private static JsonObject withoutFile(JsonObject doc) {
        JsonObject out = doc.deepCopy();
        out.remove("FileContents");
        return out;
    }

    // ---- templates -----------------------------------------------------------------------------

    private static Reply saveTemplate(Store store, Call call, String kind, String id) {
        if (!call.ownOrganisation()) return Reply.notFound();
        Map<String, String> f = call.fields();
        if (blank(f.get("Name"))) return Reply.validation(422, "Please enter a template name.");
        if (blank(f.get("Body"))) return Reply.validation(422, "Please enter the message.");
        if (kind.equals("TemplateSMS") && f.get("Body").length() > 612) {
            return Reply.validation(422, "An SMS message can be at most 612 characters.");
        }
        JsonObject t;
        synchronized (store) {
            t = id == null ? new JsonObject() : own(store, kind, id, call);
            if (t == null) return Reply.notFound();
            t.addProperty("OrganisationId", call.account.organisationId);
            t.addProperty("Type", id == null ? f.getOrDefault("Type", "999") : Json.str(t, "Type"));
            t.addProperty("Name", f.get("Name"));
            t.addProperty("Subject", f.getOrDefault("Subject", ""));
            t.addProperty("Body", f.get("Body"));
            if (!t.has("CanDelete")) t.addProperty("CanDelete", "1");
            if (id == null) store.table(kind).insert(t);
        }
        return Reply.ok(t);
    }

    /**
     * The template filled in for one lease: {PropertyAddress}, {RentAmount}, {StartDate}, {EndDate}.
     * {TenantFirstName}/{TenantLastName} are filled when the message goes to one tenant and kept when
     * it goes to several (each gets their own at sending). Clients lists the lease's tenants (or the
     * ones posted).
     */
    private static Reply preview(Store store, Call call, String kind) {
        Map<String, String> f = call.fields();
        JsonObject t = own(store, kind, f.get("Id"), call);
        if (t == null) return Reply.notFound();
        JsonObject lease = own(store, "Lease", f.get("LeaseId"), call);
        JsonObject property = ownProperty(store, f.get("PropertyId"), call);
        List<JsonObject> clients = new ArrayList<>();
        for (int i = 0; f.containsKey("Clients[" + i + "][Id]"); i++) {
            JsonObject c = own(store, "ClientProfile", f.get("Clients[" + i + "][Id]"), call);
            if (c != null) clients.add(c);
        }
        if (clients.isEmpty() && lease != null) clients = tenantsOfLease(store, Json.str(lease, "Id"));
        String address = property == null ? "" : join(Json.str(property, "AddressLine1"), Json.str(property, "City"));
        String[][] values = {
                {"{PropertyAddress}", address},
                {"{RentAmount}", lease == null ? "" : nz(Json.str(lease, "RentAmount"))},
                {"{StartDate}", lease == null ? "" : nz(Json.str(lease, "StartDate"))},
                {"{EndDate}", lease == null ? "" : nz(Json.str(lease, "EndDate"))},
        };
        String subject = nz(Json.str(t, "Subject"));
        String body = nz(Json.str(t, "Body"));
        for (String[] v : values) {
            subject = subject.replace(v[0], v[1]);
            body = body.replace(v[0], v[1]);
        }
        if (clients.size() == 1) {
            subject = personal(subject, clients.get(0));
            body = personal(body, clients.get(0));
        }
        JsonObject out = new JsonObject();
        out.addProperty("Id", Json.str(t, "Id"));
        out.addProperty("Type", Json.str(t, "Type"));
        out.addProperty("Subject", subject);
        out.addProperty("Body", body);
        JsonArray list = new JsonArray();
        for (JsonObject c : clients) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", Json.str(c, "Id"));
            o.addProperty("Name", name(c));
            o.addProperty("EmailAddress", blank(Json.str(c, "EmailAddress")) ? "null" : Json.str(c, "EmailAddress"));
            o.addProperty("MobileNumber", Json.str(c, "MobileNumber"));
            list.add(o);
        }
        out.add("Clients", list);
        return Reply.ok(out);
    }

    private static String personal(String text, JsonObject client) {
        boolean company = "true".equals(Json.str(client, "IsCompany"));
        return text.replace("{TenantFirstName}", nz(Json.str(client, company ? "CompanyName" : "FirstName")))
                .replace("{TenantLastName}", company ? "" : nz(Json.str(client, "LastName")));
    }

    /**
     * Sends one message to each posted Clients[i][Id] tenant (tenant placeholders filled for each) or
     * one to the typed To addresses. Each message is kept in the SentMessage table.
     */
    private static Reply send(Store store, Call call, String kind) {
        if (!call.ownOrganisation()) return Reply.notFound();
        Map<String, String> f = call.fields();
        if (blank(f.get("Body"))) return Reply.validation(422, "Please enter the message.");
        List<JsonObject> clients = new ArrayList<>();
        for (int i = 0; f.containsKey("Clients[" + i + "][Id]"); i++) {
            JsonObject c = own(store, "ClientProfile", f.get("Clients[" + i + "][Id]"), call);
            if (c == null) return Reply.notFound();
            if (blank(Json.str(c, "EmailAddress"))) return Reply.validation(422, name(c) + " has no email address.");
            clients.add(c);
        }
        List<String> to = new ArrayList<>();
        if (!blank(f.get("To"))) for (String a : f.get("To").split("[,;]")) if (!a.isBlank()) to.add(a.trim());
        if (clients.isEmpty() && to.isEmpty()) return Reply.validation(422, "Please enter at least one recipient.");
        for (String a : to) {
            if (!a.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.validation(422, "Invalid email address: " + a);
        }
        JsonArray sent = new JsonArray();
        for (JsonObject c : clients) sent.add(message(store, call, kind, Json.str(c, "EmailAddress"),
                personal(nz(f.get("Subject")), c), personal(f.get("Body"), c)));
        if (!to.isEmpty()) sent.add(message(store, call, kind, String.join(", ", to), nz(f.get("Subject")), f.get("Body")));
        return Reply.ok(sent);
    }

    private static JsonObject message(Store store, Call call, String kind, String to, String subject, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("OrganisationId", call.account.organisationId);
        m.addProperty("Kind", kind);
        m.addProperty("To", to);
        m.addProperty("Subject", subject);
        m.addProperty("Body", body);
        m.addProperty("DateSent", Json.now());
        return store.table("SentMessage").insert(m);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A row of the caller's organisation, or null. */
    static JsonObject own(Store store, String table, String id, Call call) {
        if (id == null) return null;
        JsonObject row = store.table(table).get(id);
        return row != null && call.account.organisationId.equals(Json.str(row, "OrganisationId")) ? row : null;
    }

    /** A property of the caller's organisation (its Id, or its GUID as the app's externalId). */
    static JsonObject ownProperty(Store store, String id, Call call) {
        if (id == null) return null;
        for (JsonObject p : store.table("Property").ofOrganisation(call.account.organisationId)) {
            if (id.equals(Json.str(p, "Id")) || id.equals(Json.str(p, "GUID"))) return p;
        }
        return null;
    }

    private static Reply delete(Store store, String table, String id, Call call) {
        if (own(store, table, id, call) == null) return Reply.notFound();
        store.table(table).delete(id);
        return Reply.empty(200);
    }

    private static JsonArray leaseIds(JsonObject tenant) {
        if (!tenant.has("LeaseIds")) tenant.add("LeaseIds", new JsonArray());
        return tenant.getAsJsonArray("LeaseIds");
    }

    private static JsonArray ownerProperties(JsonObject owner) {
        if (!owner.has("PropertyIds")) owner.add("PropertyIds", new JsonArray());
        return owner.getAsJsonArray("PropertyIds");
    }

    /** App dates ("01 May 2024") or API dates ("2024-05-01T00:00:00"); null when empty or unreadable. */
    static LocalDate date(String s) {
        if (blank(s) || s.equals("null")) return null;
        try {
            return LocalDate.parse(s.trim(), APP_DATE);
        } catch (Exception e) {
            try {
                return Json.parseDate(s);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    private static java.math.BigDecimal decimal(String s) {
        try {
            return blank(s) ? null : new java.math.BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String name(JsonObject c) {
        if ("true".equals(Json.str(c, "IsCompany"))) return nz(Json.str(c, "CompanyName"));
        return join(Json.str(c, "FirstName"), Json.str(c, "LastName")).replace(", ", " ");
    }

    private static String join(String a, String b) {
        return blank(b) ? nz(a) : blank(a) ? b : a + ", " + b;
    }

    private static String first(Map<String, String> f, String... keys) {
        for (String k : keys) if (!blank(f.get(k))) return f.get(k);
        return null;
    }

    private static String nz(String s) { return s == null ? "" : s; }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    /** JSON string values for contains/remove on id arrays. */
    static final class JsonPrim {
        static JsonElement of(String s) { return new com.google.gson.JsonPrimitive(s); }
    }
}
