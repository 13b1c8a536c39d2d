package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the main screen loads on start: the signed-in user's organisations (/api/Organisation),
 * the organisation's properties (GET /api/Property) and the dashboard figures (GET /api/Dashboard),
 * computed from the stored properties, leases, payments and expenses of the organisation.
 */
public final class OrganisationArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("GET", "/api/Organisation", call -> {
            JsonArray list = new JsonArray();
            list.add(store.table("Organisation").get(call.account.organisationId));
            return Reply.ok(list);
        });

        routes.add("GET", "/api/Organisation/{id}", call -> {
            JsonObject org = ownOrganisation(store, call);
            return org == null ? Reply.notFound() : Reply.ok(org);
        });

        routes.add("PUT", "/api/Organisation/{id}", call -> {
            JsonObject org = ownOrganisation(store, call);
            if (org == null) return Reply.notFound();
            synchronized (store) {
                for (Map.Entry<String, String> e : call.fields().entrySet()) {
                    if (!e.getKey().equals("Id") && !e.getKey().equals("GUID")) org.addProperty(e.getKey(), e.getValue());
                }
            }
            return Reply.ok(org);
        });

        // The organisation's properties in the legacy shape (PropertyArea.legacy), units inside their parent.
        routes.add("GET", "/api/Property", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : store.table("Property").ofOrganisation(call.account.organisationId)) {
                String parent = Json.str(row, "ParentId");
                if (parent == null || parent.equals("0")) list.add(PropertyArea.legacy(store, row));
            }
            return Reply.ok(list);
        });

        routes.add("GET", "/api/Dashboard", call -> Reply.ok(dashboard(store, call.account)));
    }

    private static JsonObject ownOrganisation(Store store, Call call) {
        return call.path("id").equals(call.account.organisationId) ? store.table("Organisation").get(call.path("id")) : null;
    }

    static JsonObject dashboard(Store store, Store.Account account) {
        return dashboard(store, account, java.util.Set.of());
    }

    /** The figures of the chosen properties only (all when none is chosen), as the dashboard filter asks. */
    static JsonObject dashboard(Store store, Store.Account account, java.util.Set<String> chosen) {
        String org = account.organisationId;
        java.util.function.Predicate<JsonObject> keep = r -> chosen.isEmpty() || chosen.contains(Json.str(r, "PropertyId"));
        List<JsonObject> properties = store.table("Property").where(r -> org.equals(Json.str(r, "OrganisationId"))
                && (chosen.isEmpty() || chosen.contains(Json.str(r, "Id"))));
        List<JsonObject> leases = store.table("Lease").where(r -> org.equals(Json.str(r, "OrganisationId")) && keep.test(r));
        List<JsonObject> payments = store.table("Payment").where(r -> org.equals(Json.str(r, "OrganisationId")) && keep.test(r));
        List<JsonObject> expenses = store.table("Expense").where(r -> org.equals(Json.str(r, "OrganisationId")) && keep.test(r));
        LocalDate today = LocalDate.now();
        LocalDate thisMonth = today.withDayOfMonth(1);

        JsonObject body = new JsonObject();

        // Six months of money in (payments) and out (paid expenses), oldest first.
        JsonArray items = new JsonArray();
        BigDecimal totalIn = BigDecimal.ZERO, totalOut = BigDecimal.ZERO;
        LocalDate start = thisMonth.minusMonths(5);
        for (int i = 0; i < 6; i++) {
            LocalDate month = start.plusMonths(i);
            BigDecimal in = sumInMonth(payments, "PaymentDate", month, null);
            BigDecimal out = sumInMonth(expenses, "PaymentDate", month, null);
            totalIn = totalIn.add(in);
            totalOut = totalOut.add(out);
            JsonObject item = new JsonObject();
            item.addProperty("MonthName", month.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
            item.addProperty("Incoming", in.toPlainString());
            item.addProperty("Outgoing", out.toPlainString());
            items.add(item);
        }
        JsonObject cashflow = new JsonObject();
        cashflow.add("ChartItems", items);
        cashflow.addProperty("StartDate", Json.date(start));
        cashflow.addProperty("EndDate", Json.date(thisMonth.plusMonths(1).minusDays(1)));
        cashflow.addProperty("TotalIncoming", totalIn.toPlainString());
        cashflow.addProperty("TotalOutgoing", totalOut.toPlainString());
        body.add("CashflowChart", cashflow);

        // Unpaid expenses: overdue before today, upcoming from today.
        long overdue = 0, upcoming = 0;
        BigDecimal overdueSum = BigDecimal.ZERO, upcomingSum = BigDecimal.ZERO;
        for (JsonObject e : expenses) {
            if (Json.parseDate(Json.str(e, "PaymentDate")) != null) continue;
            LocalDate due = Json.parseDate(Json.str(e, "DueDate"));
            if (due == null) continue;
            if (due.isBefore(today)) { overdue++; overdueSum = overdueSum.add(Json.money(e, "Amount")); }
            else { upcoming++; upcomingSum = upcomingSum.add(Json.money(e, "Amount")); }
        }
        body.addProperty("OverdueExpensesCount", overdue);
        body.addProperty("OverdueExpenses", overdueSum.toPlainString());
        body.addProperty("UpcomingExpensesCount", upcoming);
        body.addProperty("UpcomingExpenses", upcomingSum.toPlainString());

        long tenanted = properties.stream().filter(p -> p.has("CurrentLease") && !p.get("CurrentLease").isJsonNull()).count();
        body.addProperty("TenantedProperties", tenanted);
        body.addProperty("UntenantedProperties", properties.size() - tenanted);

        // Rent last month, rent this month, deposits this month: due from the leases, collected from payments.
        JsonArray collected = new JsonArray();
        collected.add(collection(leases, payments, thisMonth.minusMonths(1), "Rent", "Amount"));
        collected.add(collection(leases, payments, thisMonth, "Rent", "Amount"));
        collected.add(collection(leases, payments, thisMonth, "Deposit", "Deposit"));
        body.add("RentCollected", collected);

        // The organisation's own categories: the children of its PaymentType and ExpenseCategory settings.
        body.add("PaymentCategories", categories(store, org, "PaymentType"));
        body.add("ExpenseCategories", categories(store, org, "ExpenseCategory"));

        // The property filter's options: every property and unit, the chosen ones selected (all when none is chosen).
        JsonArray options = new JsonArray();
        for (JsonObject row : store.table("Property").ofOrganisation(org)) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", Json.str(row, "Id"));
            o.addProperty("Name", Json.str(row, "AddressLine1"));
            o.addProperty("IsSelected", chosen.isEmpty() || chosen.contains(Json.str(row, "Id")));
            options.add(o);
        }
        body.add("PropertiesAsCategories", options);

        // Online rent collection set-up (the dashboard's setup banner): the owner's verification follows the
        // organisation's latest identity request (pending: under review; rejected: retry), which check it
        // needs first is kept on the organisation, and the banner shows for a US organisation until it is
        // verified and collects rent on a lease.
        JsonObject organisation = store.table("Organisation").get(org);
        String request = latestVerificationStatus(store, org);
        String status = request == null ? "NotStarted" : request.equals("Rejected") ? "Retry"
                : request.equals("Verified") ? "Verified" : "DocumentationUnderReview";
        boolean rentEnabled = leases.stream().anyMatch(l -> "true".equalsIgnoreCase(Json.str(l, "IsRentPaymentEnabled")));
        JsonObject rentPayment = new JsonObject();
        rentPayment.addProperty("CustomerVerificationStatus", status);
        rentPayment.addProperty("HasLeaseWithRentPaymentEnabled", rentEnabled);
        rentPayment.addProperty("HasFundingSource", false);
        rentPayment.addProperty("ShowSetupBanner", "United States".equals(Json.str(organisation, "Country"))
                && !(status.equals("Verified") && rentEnabled));
        rentPayment.addProperty("IsDwollaVerificationRequired", "true".equalsIgnoreCase(Json.str(organisation, "IsDwollaVerificationRequired")));
        rentPayment.addProperty("IsSecurityVerificationRequired", "true".equalsIgnoreCase(Json.str(organisation, "IsSecurityVerificationRequired")));
        body.add("RentPayment", rentPayment);
        body.addProperty("IdentityVerificationStatus", request == null ? "NotStarted" : request);

        JsonObject intercom = new JsonObject();
        intercom.addProperty("IntercomUserId", account.userId);
        // The user hash here is only the hex form of the user id's String.hashCode, unlike
        // Intercom's identity verification, which expects an HMAC-SHA256 of the user id keyed with
        // the workspace's secret, so Intercom would not accept this value as a real hash.
        intercom.addProperty("UserHash", Integer.toHexString(account.userId.hashCode()));
        body.add("IntercomSettings", intercom);
        return body;
    }

    static JsonArray categories(Store store, String org, String group) {
        JsonObject row = store.table("Organisation").get(org);
        if (row != null && row.has("Settings"))
            for (com.google.gson.JsonElement e : row.getAsJsonArray("Settings"))
                if (group.equals(Json.str(e.getAsJsonObject(), "Name")) && e.getAsJsonObject().has("Children"))
                    return e.getAsJsonObject().getAsJsonArray("Children").deepCopy();
        return new JsonArray();
    }

    /** The status of the organisation's latest identity request (either verification screen), or null when there is none. */
    private static String latestVerificationStatus(Store store, String org) {
        String status = null;
        for (String table : List.of("IdentityVerification", "IdentityVerificationRequest", "DwollaCustomer")) {
            List<JsonObject> rows = store.table(table).ofOrganisation(org);
            if (!rows.isEmpty()) status = Json.str(rows.get(rows.size() - 1), "Status");
        }
        return status;
    }

    private static JsonObject collection(List<JsonObject> leases, List<JsonObject> payments, LocalDate month,
                                         String category, String leaseField) {
        BigDecimal due = BigDecimal.ZERO;
        for (JsonObject lease : leases) {
            LocalDate from = Json.parseDate(Json.str(lease, "StartDate"));
            LocalDate to = Json.parseDate(Json.str(lease, "EndDate"));
            boolean active = (from == null || !from.isAfter(month.plusMonths(1).minusDays(1)))
                    && (to == null || !to.isBefore(month));
            boolean depositThisMonth = !"Deposit".equals(category) || (from != null && from.withDayOfMonth(1).equals(month));
            if (active && depositThisMonth) due = due.add(Json.money(lease, leaseField));
        }
        JsonObject o = new JsonObject();
        o.addProperty("MonthName", month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        o.addProperty("TotalDue", due.toPlainString());
        o.addProperty("TotalCollected", sumInMonth(payments, "PaymentDate", month, category).toPlainString());
        return o;
    }

    private static BigDecimal sumInMonth(List<JsonObject> rows, String dateField, LocalDate month, String category) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            LocalDate d = Json.parseDate(Json.str(row, dateField));
            if (d == null || !d.withDayOfMonth(1).equals(month)) continue;
            if (category != null && !category.equalsIgnoreCase(Json.str(row, "Category"))) continue;
            sum = sum.add(Json.money(row, "Amount"));
        }
        return sum;
    }
}
