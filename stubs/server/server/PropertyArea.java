package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Properties and the dashboard figures of the property area.
 * Legacy screens: /api/Property (form fields, PascalCase rows), /api/properties (rent list with units),
 * /api/Dashboard/FinancialFilter and /FinancialCashflow (dashboard figures for the chosen properties and
 * categories). Retrofit screens: {url}/properties (camelCase, "data" wrapper) and {url}/AnalyticsWidget/*.
 * Rows live in the "Property" table shared with {@link OrganisationArea}; a unit is a row with a ParentId.
 */
public final class PropertyArea implements Area {

    private static final Pattern INDEXED = Pattern.compile("^(\\w+)\\[(\\d+)\\](?:\\[(\\w+)\\])?$");

    @Override
    public void register(Routes routes, Store store) {
        Store.Table properties = store.table("Property");

        routes.add("POST", "/api/Property", call -> {
            if (!call.ownOrganisation()) return Reply.notFound();
            JsonObject row = fromForm(call.fields());
            if (Json.str(row, "AddressLine1") == null || Json.str(row, "AddressLine1").isBlank())
                return Reply.validation(400, "Address Line 1 is required.");
            row.addProperty("OrganisationId", call.account.organisationId);
            if (Json.str(row, "ParentId") == null || Json.str(row, "ParentId").isEmpty()) row.addProperty("ParentId", "0");
            properties.insert(row);
            return Reply.ok(legacy(store, row));
        });

        routes.add("GET", "/api/Property/{id}", call -> {
            JsonObject row = own(properties, call);
            if (row == null) return Reply.notFound();
            // The page's lease list: each lease of the property with its tenants.
            JsonObject o = legacy(store, row);
            JsonArray leases = new JsonArray();
            for (JsonObject lease : store.table("Lease").where(l -> Json.str(row, "Id").equals(Json.str(l, "PropertyId")))) leases.add(TenantsArea.lease(store, lease));
            o.add("Leases", leases);
            // Its reminders (PortalRemindersArea), as AccountJsonParser.parseReminder reads them.
            JsonArray reminders = new JsonArray();
            for (JsonObject t : store.table("PortalReminder").where(r -> Json.str(row, "Id").equals(Json.str(r, "PropertyId")))) {
                JsonObject reminder = new JsonObject();
                for (String key : new String[] {"Id", "Category", "Status", "Notes"}) reminder.add(key, t.get(key));
                reminder.addProperty("DueDate", Json.parseDate(Json.str(t, "DueDate")).format(PaymentsArea.OUT));
                reminders.add(reminder);
            }
            o.add("Reminders", reminders);
            return Reply.ok(o);
        });

        routes.add("PUT", "/api/Property/{id}", call -> {
            JsonObject row = own(properties, call);
            if (row == null) return Reply.notFound();
            synchronized (store) {
                for (Map.Entry<String, JsonElement> e : fromForm(call.fields()).entrySet()) {
                    if (!e.getKey().equals("Id") && !e.getKey().equals("OrganisationId")) row.add(e.getKey(), e.getValue());
                }
            }
            return Reply.ok(legacy(store, row));
        });

        routes.add("DELETE", "/api/Property/{id}", call -> {
            JsonObject row = own(properties, call);
            if (row == null) return Reply.notFound();
            for (JsonObject unit : units(properties, Json.str(row, "Id"))) properties.delete(Json.str(unit, "Id"));
            properties.delete(Json.str(row, "Id"));
            return Reply.ok(new JsonObject());
        });

        routes.add("GET", "/api/properties", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : parents(properties, call.account.organisationId)) {
                JsonObject o = rentItem(store, row);
                JsonArray unitList = new JsonArray();
                for (JsonObject unit : units(properties, Json.str(row, "Id"))) unitList.add(rentItem(store, unit));
                o.add("Units", unitList);
                list.add(o);
            }
            return Reply.ok(list);
        });

        routes.add("GET", "/properties", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : properties.ofOrganisation(call.account.organisationId)) list.add(modern(row));
            JsonObject body = new JsonObject();
            body.add("data", list);
            return Reply.ok(body);
        });

        routes.add("POST", "/properties", call -> {
            JsonObject in = call.jsonObject();
            if (Json.str(in, "addressLine1") == null || Json.str(in, "countryCode") == null)
                return Reply.validation(400, "Address Line 1 and country are required.");
            JsonObject parent = createRow(call.account.organisationId, in, "0", null);
            parent.addProperty("IsMultiUnit", in.has("units") && in.get("units").isJsonArray() && in.getAsJsonArray("units").size() > 0);
            properties.insert(parent);
            JsonArray units = new JsonArray();
            if (in.has("units") && in.get("units").isJsonArray()) {
                for (JsonElement u : in.getAsJsonArray("units")) {
                    JsonObject unit = createRow(call.account.organisationId, in, Json.str(parent, "Id"), u.getAsJsonObject());
                    properties.insert(unit);
                    units.add(modern(unit));
                }
            }
            JsonObject data = modern(parent);
            data.add("units", units);
            data.addProperty("guid", Json.str(parent, "Id"));
            if (in.has("valuation") && in.get("valuation").isJsonObject()) data.add("valuation", in.get("valuation"));
            JsonObject body = new JsonObject();
            body.add("data", data);
            return Reply.ok(body);
        });

        routes.add("POST", "/api/Dashboard/FinancialFilter", call -> {
            Filter filter = new Filter(call.fields());
            JsonObject body = OrganisationArea.dashboard(store, call.account, filter.properties);
            body.add("CashflowChart", cashflow(store, call.account, filter, null, null));
            body.add("PaymentCategories", chosen(body, "PaymentCategories", filter.paymentCategories));
            body.add("ExpenseCategories", chosen(body, "ExpenseCategories", filter.expenseCategories));
            return Reply.ok(body);
        });

        routes.add("POST", "/api/Dashboard/FinancialCashflow", call -> {
            Map<String, String> f = call.fields();
            return Reply.ok(cashflow(store, call.account, new Filter(f),
                    Json.parseDate(f.get("StartDate")), Json.parseDate(f.get("EndDate"))));
        });

        routes.add("POST", "/AnalyticsWidget/cashflow", call -> {
            JsonObject in = call.jsonObject();
            Filter filter = new Filter(Map.of());
            addAll(filter.properties, in, "propertyIds", false);
            addAll(filter.paymentCategories, in, "paymentCategories", true);
            addAll(filter.expenseCategories, in, "expenseCategories", true);
            LocalDate from = Json.parseDate(Json.str(in, "cashflowStartDate"));
            LocalDate to = Json.parseDate(Json.str(in, "cashflowEndDate"));
            JsonObject legacy = cashflow(store, call.account, filter, from, to);
            JsonArray breakdown = new JsonArray();
            LocalDate month = Json.parseDate(Json.str(legacy, "StartDate"));
            for (JsonElement e : legacy.getAsJsonArray("ChartItems")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.addProperty("startDate", month.toString());
                m.addProperty("endDate", month.plusMonths(1).minusDays(1).toString());
                m.addProperty("income", Json.str(item, "Incoming"));
                m.addProperty("expenses", Json.str(item, "Outgoing"));
                m.addProperty("netProfit", Json.money(item, "Incoming").subtract(Json.money(item, "Outgoing")).toPlainString());
                breakdown.add(m);
                month = month.plusMonths(1);
            }
            JsonObject data = new JsonObject();
            data.add("breakdown", breakdown);
            data.addProperty("income", Json.str(legacy, "TotalIncoming"));
            data.addProperty("expenses", Json.str(legacy, "TotalOutgoing"));
            data.addProperty("netProfit", Json.money(legacy, "TotalIncoming").subtract(Json.money(legacy, "TotalOutgoing")).toPlainString());
            JsonObject body = new JsonObject();
            body.add("data", data);
            return Reply.ok(body);
        });

        // Rent received this month, rent overdue (due date passed, unpaid), expenses upcoming and overdue.
        routes.add("GET", "/AnalyticsWidget/paymentAndExpenseSummary", call -> {
            String org = call.account.organisationId;
            Set<String> ids = new LinkedHashSet<>();
            String q = call.query("PropertyIds");
            if (q != null && !q.isEmpty()) for (String s : q.split(",")) ids.add(s.trim());
            // The app sends the categories' Ids (its AlphaOption codes); an expense row keeps its category's name.
            String c = call.query("ExpenseCategories");
            List<String> sent = c == null || c.isEmpty() ? List.of() : List.of(c.split(","));
            Set<String> categories = new LinkedHashSet<>();
            for (JsonElement e : OrganisationArea.categories(store, org, "ExpenseCategory"))
                if (sent.contains(Json.str(e.getAsJsonObject(), "Id"))) categories.add(Json.str(e.getAsJsonObject(), "Name").toLowerCase());
            LocalDate today = LocalDate.now();
            BigDecimal received = BigDecimal.ZERO, upcoming = BigDecimal.ZERO, overdue = BigDecimal.ZERO;
            for (JsonObject p : store.table("Payment").ofOrganisation(org)) {
                if (!ids.isEmpty() && !ids.contains(Json.str(p, "PropertyId"))) continue;
                LocalDate paid = Json.parseDate(Json.str(p, "PaymentDate"));
                if (paid != null && paid.withDayOfMonth(1).equals(today.withDayOfMonth(1))) received = received.add(Json.money(p, "Amount"));
            }
            for (JsonObject e : store.table("Expense").ofOrganisation(org)) {
                if (!ids.isEmpty() && !ids.contains(Json.str(e, "PropertyId"))) continue;
                String category = Json.str(e, "Category");
                if (!sent.isEmpty() && (category == null || !categories.contains(category.toLowerCase()))) continue;
                if (Json.parseDate(Json.str(e, "PaymentDate")) != null) continue;
                LocalDate due = Json.parseDate(Json.str(e, "DueDate"));
                if (due == null) continue;
                if (due.isBefore(today)) overdue = overdue.add(Json.money(e, "Amount"));
                else upcoming = upcoming.add(Json.money(e, "Amount"));
            }
            JsonArray list = new JsonArray();
            list.add(widget("Received", "Payment", "Rent received", received, "This month"));
            list.add(widget("Upcoming", "Expense", "Expenses upcoming", upcoming, "Unpaid"));
            list.add(widget("Overdue", "Expense", "Expenses overdue", overdue, "Unpaid"));
            JsonObject body = new JsonObject();
            body.add("data", list);
            return Reply.ok(body);
        });
    }

    /** Copies of the categories marked with the filter's choice (all when none is chosen), which the app keeps as its committed selection. */
    private static JsonArray chosen(JsonObject body, String key, Set<String> names) {
        JsonArray out = body.getAsJsonArray(key).deepCopy();
        for (JsonElement c : out)
            c.getAsJsonObject().addProperty("IsSelected", names.isEmpty() || names.contains(Json.str(c.getAsJsonObject(), "Name").toLowerCase()));
        return out;
    }

    private static void addAll(Set<String> into, JsonObject in, String key, boolean lower) {
        if (in.has(key) && in.get(key).isJsonArray())
            for (JsonElement e : in.getAsJsonArray(key)) into.add(lower ? e.getAsString().toLowerCase() : e.getAsString());
    }

    /** The chosen properties and categories of a dashboard filter (form fields "FilterProperties[i]", ...). */
    static final class Filter {
        final Set<String> properties = new LinkedHashSet<>();
        final Set<String> paymentCategories = new LinkedHashSet<>();
        final Set<String> expenseCategories = new LinkedHashSet<>();

        Filter(Map<String, String> fields) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                Matcher m = INDEXED.matcher(e.getKey());
                if (!m.matches() || e.getValue() == null) continue;
                switch (m.group(1)) {
                    case "FilterProperties": properties.add(e.getValue()); break;
                    case "PaymentCategories": paymentCategories.add(e.getValue().toLowerCase()); break;
                    case "ExpenseCategories": expenseCategories.add(e.getValue().toLowerCase()); break;
                    default:
                }
            }
        }

        boolean keeps(JsonObject row, Set<String> categories) {
            if (!properties.isEmpty() && !properties.contains(Json.str(row, "PropertyId"))) return false;
            String category = Json.str(row, "Category");
            return categories.isEmpty() || (category != null && categories.contains(category.toLowerCase()));
        }
    }

    /** Money in (payments) and out (paid expenses) per month from start to end; six months to this one by default. */
    static JsonObject cashflow(Store store, Store.Account account, Filter filter, LocalDate from, LocalDate to) {
        LocalDate end = (to != null ? to : LocalDate.now()).withDayOfMonth(1);
        LocalDate start = from != null ? from.withDayOfMonth(1) : end.minusMonths(5);
        List<JsonObject> payments = store.table("Payment").ofOrganisation(account.organisationId);
        List<JsonObject> expenses = store.table("Expense").ofOrganisation(account.organisationId);
        BigDecimal totalIn = BigDecimal.ZERO, totalOut = BigDecimal.ZERO;
        JsonArray items = new JsonArray();
        for (LocalDate month = start; !month.isAfter(end); month = month.plusMonths(1)) {
            BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
            for (JsonObject p : payments) if (filter.keeps(p, filter.paymentCategories) && inMonth(p, month)) in = in.add(Json.money(p, "Amount"));
            for (JsonObject e : expenses) if (filter.keeps(e, filter.expenseCategories) && inMonth(e, month)) out = out.add(Json.money(e, "Amount"));
            totalIn = totalIn.add(in);
            totalOut = totalOut.add(out);
            JsonObject item = new JsonObject();
            item.addProperty("MonthName", month.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
            item.addProperty("Incoming", in.toPlainString());
            item.addProperty("Outgoing", out.toPlainString());
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("ChartItems", items);
        body.addProperty("StartDate", Json.date(start));
        body.addProperty("EndDate", Json.date(end.plusMonths(1).minusDays(1)));
        body.addProperty("TotalIncoming", totalIn.toPlainString());
        body.addProperty("TotalOutgoing", totalOut.toPlainString());
        return body;
    }

    private static boolean inMonth(JsonObject row, LocalDate month) {
        LocalDate d = Json.parseDate(Json.str(row, "PaymentDate"));
        return d != null && d.withDayOfMonth(1).equals(month);
    }

    private static JsonObject widget(String type, String subject, String title, BigDecimal amount, String subText) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("subject", subject);
        o.addProperty("title", title);
        o.addProperty("amount", amount.toPlainString());
        o.addProperty("subText", subText);
        return o;
    }

    private static JsonObject own(Store.Table properties, Call call) {
        JsonObject row = properties.get(call.path("id"));
        return row != null && call.account.organisationId.equals(Json.str(row, "OrganisationId")) ? row : null;
    }

    private static List<JsonObject> parents(Store.Table properties, String org) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : properties.ofOrganisation(org)) if ("0".equals(Json.str(r, "ParentId"))) out.add(r);
        return out;
    }

    private static List<JsonObject> units(Store.Table properties, String parentId) {
        return properties.where(r -> parentId.equals(Json.str(r, "ParentId")));
    }

    private static boolean isMultiUnit(JsonObject row) {
        return "true".equalsIgnoreCase(Json.str(row, "IsMultiUnit"));
    }

    /** Form fields as a row: "ValuationList[0][Amount]" becomes ValuationList: [{Amount: ..}]. */
    static JsonObject fromForm(Map<String, String> fields) {
        JsonObject row = new JsonObject();
        Map<String, TreeMap<Integer, JsonObject>> lists = new TreeMap<>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            Matcher m = INDEXED.matcher(e.getKey());
            if (m.matches() && m.group(3) != null) {
                lists.computeIfAbsent(m.group(1), k -> new TreeMap<>())
                        .computeIfAbsent(Integer.parseInt(m.group(2)), k -> new JsonObject())
                        .addProperty(m.group(3), e.getValue());
            } else if (e.getValue() == null || e.getValue().isEmpty()) {
                row.add(e.getKey(), JsonNull.INSTANCE); // an empty field binds to null, as the API's model binding does
            } else {
                row.addProperty(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, TreeMap<Integer, JsonObject>> l : lists.entrySet()) {
            JsonArray a = new JsonArray();
            for (JsonObject o : l.getValue().values()) {
                if (!o.has("Id") || Json.str(o, "Id").isEmpty()) o.addProperty("Id", String.valueOf(a.size() + 1));
                a.add(o);
            }
            row.add(l.getKey(), a);
        }
        return row;
    }

    /** A row from a {url}/properties create body (camelCase); a unit takes its name and sizes from [unit]. */
    private static JsonObject createRow(String org, JsonObject in, String parentId, JsonObject unit) {
        JsonObject row = new JsonObject();
        row.addProperty("OrganisationId", org);
        row.addProperty("AddressLine1", Json.str(in, "addressLine1"));
        row.addProperty("AddressLine2", Json.str(in, "addressLine2"));
        row.addProperty("Suburb", Json.str(in, "suburb"));
        row.addProperty("City", Json.str(in, "city"));
        row.addProperty("ZipOrPostCode", Json.str(in, "zipOrPostcode"));
        row.addProperty("County", Json.str(in, "county"));
        row.addProperty("StateOrProvince", Json.str(in, "stateOrProvince"));
        row.addProperty("Country", Json.str(in, "countryCode"));
        row.addProperty("ParentId", parentId);
        row.addProperty("IsArchived", "false");
        row.addProperty("IsMultiUnit", false);
        JsonObject sizes = unit != null ? unit : in;
        row.addProperty("UnitName", unit != null ? Json.str(unit, "name") : null);
        row.addProperty("NoOfBeds", Json.str(sizes, "bedrooms"));
        row.addProperty("NoOfBath", Json.str(sizes, "bathrooms"));
        row.addProperty("TotalArea", Json.str(sizes, "area"));
        if (sizes.has("valuation") && sizes.get("valuation").isJsonObject()) {
            JsonObject v = new JsonObject();
            v.addProperty("Id", "1");
            v.addProperty("Amount", Json.str(sizes.getAsJsonObject("valuation"), "amount"));
            JsonArray list = new JsonArray();
            list.add(v);
            row.add("ValuationList", list);
        }
        return row;
    }

    /** The legacy property shape: the stored row plus Category, tenant names, units and the current lease. */
    static JsonObject legacy(Store store, JsonObject row) {
        JsonObject o = row.deepCopy();
        boolean archived = "true".equalsIgnoreCase(Json.str(row, "IsArchived"));
        o.addProperty("IsMultiUnit", isMultiUnit(row));
        o.addProperty("Category", archived ? "6" : isMultiUnit(row) ? "1" : "2");
        if (!o.has("Country")) o.addProperty("Country", "");
        JsonObject lease = currentLease(store, Json.str(row, "Id"));
        o.add("CurrentLease", lease == null ? JsonNull.INSTANCE : lease);
        String tenants = lease == null ? null : Json.str(lease, "TenantNames");
        o.addProperty("AddressLineWithTenantNames", Json.str(row, "AddressLine1") + (tenants == null || tenants.isEmpty() ? "" : " - " + tenants));
        JsonArray units = new JsonArray();
        for (JsonObject unit : units(store.table("Property"), Json.str(row, "Id"))) units.add(legacy(store, unit));
        o.add("Units", units);
        o.add("Expenses", Json.array(store.table("Expense").where(e -> Json.str(row, "Id").equals(Json.str(e, "PropertyId")))));
        o.add("NoteList", Json.array(store.table("Note").where(n -> Json.str(row, "Id").equals(Json.str(n, "PropertyId")))));
        return o;
    }

    /** The property's lease that runs today, if any. */
    private static JsonObject currentLease(Store store, String propertyId) {
        LocalDate today = LocalDate.now();
        for (JsonObject lease : store.table("Lease").where(l -> propertyId.equals(Json.str(l, "PropertyId")))) {
            LocalDate from = Json.parseDate(Json.str(lease, "StartDate"));
            LocalDate to = Json.parseDate(Json.str(lease, "EndDate"));
            if ((from == null || !from.isAfter(today)) && (to == null || !to.isBefore(today))) return lease;
        }
        return null;
    }

    /** One entry of the rent list (/api/properties): address, flags and the next due date of the current lease. */
    private static JsonObject rentItem(Store store, JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", Integer.parseInt(Json.str(row, "Id")));
        o.addProperty("IsArchived", "true".equalsIgnoreCase(Json.str(row, "IsArchived")));
        o.addProperty("IsMultiUnit", isMultiUnit(row));
        JsonObject address = new JsonObject();
        address.addProperty("AddressLine1", Json.str(row, "AddressLine1"));
        address.addProperty("AddressLine2", Json.str(row, "AddressLine2"));
        address.addProperty("City", Json.str(row, "City"));
        address.addProperty("UnitName", Json.str(row, "UnitName"));
        o.add("Address", address);
        JsonObject lease = currentLease(store, Json.str(row, "Id"));
        o.addProperty("IsAchEnabled", lease != null && "true".equalsIgnoreCase(Json.str(lease, "IsAchEnabled")));
        String due = lease == null ? null : Json.str(lease, "NextDueDate");
        LocalDate dueDate = Json.parseDate(due);
        o.addProperty("IsPaymentOverdue", dueDate != null && dueDate.isBefore(LocalDate.now()));
        if (dueDate != null) o.addProperty("NextDueDate", dueDate.format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        if (lease != null && lease.has("Tenants")) o.add("Tenants", lease.get("Tenants"));
        return o;
    }

    /** The {url}/properties shape (camelCase) of a stored row. */
    static JsonObject modern(JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(Json.str(row, "Id")));
        o.addProperty("countryIso2", Json.str(row, "Country"));
        o.addProperty("bedrooms", number(row, "NoOfBeds"));
        o.addProperty("bathrooms", number(row, "NoOfBath"));
        String parent = Json.str(row, "ParentId");
        if (parent != null && !parent.equals("0")) o.addProperty("parentPropertyId", Integer.parseInt(parent));
        o.addProperty("isMultiUnit", isMultiUnit(row));
        o.addProperty("isArchived", "true".equalsIgnoreCase(Json.str(row, "IsArchived")));
        JsonObject address = new JsonObject();
        address.addProperty("unitName", Json.str(row, "UnitName"));
        address.addProperty("addressLine1", Json.str(row, "AddressLine1"));
        address.addProperty("addressLine2", Json.str(row, "AddressLine2"));
        address.addProperty("suburb", Json.str(row, "Suburb"));
        address.addProperty("city", Json.str(row, "City"));
        address.addProperty("zipOrPostcode", Json.str(row, "ZipOrPostCode"));
        address.addProperty("county", Json.str(row, "County"));
        address.addProperty("stateOrProvince", Json.str(row, "StateOrProvince"));
        address.addProperty("country", Json.str(row, "Country"));
        o.add("address", address);
        return o;
    }

    private static Double number(JsonObject row, String key) {
        String s = Json.str(row, key);
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
