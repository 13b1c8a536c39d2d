package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reports, worked out from the stored data:
 * - POST /api/Report/IncomeExpense (form StartDate, EndDate, PropertyList[i]): each chosen property in
 *   the legacy shape with its expenses, leases (as GET /api/Lease answers them, with their payments),
 *   mileage and reminders of the period,
 *   then the organisation's own expenses under Id "-99" (what the report screens draw);
 * - GET /api/ReportV2/{type} (beginDate, endDate, propertyIds[i] with "-99" for the organisation's own
 *   items, paymentCategories[i], expenseCategories[i]; DaysUntilExpiry for LeaseExpiring): a PDF listing
 *   the matching payments and expenses (or expiring leases) and their totals, as
 *   {FileContents (Base64), FileDownloadName, ContentType};
 * - GET /report/print/{name}: a printable PDF page (the web viewer downloads such links).
 */
public final class ReportsArea implements Area {

    // Month names are read in any case ("01 JAN 1990" from the expense list, "01 Jan 1990" elsewhere).
    static final DateTimeFormatter APP_DATE = new java.time.format.DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd MMM yyyy").toFormatter(Locale.ENGLISH);

    @Override
    public void register(Routes routes, Store store) {
        routes.add("POST", "/api/Report/IncomeExpense", call -> {
            Map<String, String> f = call.fields();
            LocalDate from = date(f.get("StartDate")), to = date(f.get("EndDate"));
            if (from == null || to == null || from.isAfter(to)) return Reply.validation(400, "A valid date range is required");
            String org = call.account.organisationId;
            JsonArray out = new JsonArray();
            for (int i = 0; f.containsKey("PropertyList[" + i + "]"); i++) {
                JsonObject row = store.table("Property").get(f.get("PropertyList[" + i + "]"));
                if (row == null || !org.equals(Json.str(row, "OrganisationId"))) continue;
                out.add(dashboard(store, row, from, to));
            }
            JsonObject general = new JsonObject();
            general.addProperty("Id", "-99");
            general.add("Expenses", expenses(store.table("Expense").where(e -> org.equals(Json.str(e, "OrganisationId"))
                    && blank(Json.str(e, "PropertyId"))), from, to));
            general.add("Documents", new JsonArray());
            out.add(general);
            return Reply.ok(out);
        });

        routes.add("GET", "/api/ReportV2/{type}", call -> {
            String type = call.path("type");
            String org = call.account.organisationId;
            List<String> lines = new ArrayList<>();
            if (type.equals("LeaseExpiring")) {
                int days;
                try {
                    days = Integer.parseInt(call.query("DaysUntilExpiry"));
                } catch (NumberFormatException e) {
                    return Reply.validation(400, "Days until expiry must be a number");
                }
                LocalDate today = LocalDate.now(), until = today.plusDays(days);
                for (JsonObject lease : store.table("Lease").ofOrganisation(org)) {
                    LocalDate end = date(Json.str(lease, "EndDate"));
                    if (end != null && !end.isBefore(today) && !end.isAfter(until))
                        lines.add(address(store, Json.str(lease, "PropertyId")) + " - ends " + end.format(APP_DATE));
                }
                if (lines.isEmpty()) lines.add("No leases expire in the next " + days + " days");
                return file(type, "Lease Expiring Report", lines);
            }
            LocalDate from = date(call.query("beginDate")), to = date(call.query("endDate"));
            if (from == null || to == null || from.isAfter(to)) return Reply.validation(400, "A valid date range is required");
            List<String> properties = indexed(call, "propertyIds"), payments = indexed(call, "paymentCategories"),
                    expenses = indexed(call, "expenseCategories");
            BigDecimal income = BigDecimal.ZERO, spent = BigDecimal.ZERO;
            lines.add("Period: " + from.format(APP_DATE) + " - " + to.format(APP_DATE));
            for (JsonObject p : inPeriod(store.table("Payment").ofOrganisation(org), "PaymentDate", from, to)) {
                JsonObject lease = store.table("Lease").get(Json.str(p, "LeaseId"));
                String property = lease == null ? null : Json.str(lease, "PropertyId");
                if (property == null || !properties.contains(property) || !payments.contains(Json.str(p, "PaymentType"))) continue;
                BigDecimal amount = Json.money(p, "Amount");
                income = income.add(amount);
                lines.add(date(Json.str(p, "PaymentDate")).format(APP_DATE) + "  " + Json.str(p, "PaymentType") + "  "
                        + address(store, property) + "  " + amount.toPlainString());
            }
            if (!type.equals("RentLedger") && !type.equals("RentPaymentDifference") && !type.equals("OverdueRent")) {
                for (JsonObject e : inPeriod(store.table("Expense").ofOrganisation(org), "DueDate", from, to)) {
                    String property = Json.str(e, "PropertyId");
                    if (!properties.contains(blank(property) ? "-99" : property) || !expenses.contains(Json.str(e, "Category"))) continue;
                    BigDecimal amount = Json.money(e, "PreTaxAmount").add(Json.money(e, "TaxAmount"));
                    spent = spent.add(amount);
                    lines.add(date(Json.str(e, "DueDate")).format(APP_DATE) + "  " + Json.str(e, "Category") + "  "
                            + (blank(Json.str(e, "Description")) ? "" : Json.str(e, "Description") + "  ") + amount.toPlainString());
                }
            }
            lines.add("Total income: " + income.toPlainString());
            lines.add("Total expenses: " + spent.toPlainString());
            lines.add("Net: " + income.subtract(spent).toPlainString());
            return file(type, type + " Report", lines);
        });

        routes.open("GET", "/report/print/{name}", call -> {
            List<String> lines = new ArrayList<>();
            lines.add("Report " + call.path("name"));
            return new Reply(200, "application/pdf", pdf(lines));
        });
    }

    /** One property for the report screens: the legacy shape with the period's items. */
    private static JsonObject dashboard(Store store, JsonObject row, LocalDate from, LocalDate to) {
        JsonObject o = PropertyArea.legacy(store, row);
        String id = Json.str(row, "Id");
        o.add("Expenses", expenses(store.table("Expense").where(e -> id.equals(Json.str(e, "PropertyId"))), from, to));
        JsonArray leases = new JsonArray();
        for (JsonObject lease : store.table("Lease").where(l -> id.equals(Json.str(l, "PropertyId")))) {
            LocalDate start = date(Json.str(lease, "StartDate")), end = date(Json.str(lease, "EndDate"));
            if ((start != null && start.isAfter(to)) || (end != null && end.isBefore(from))) continue;
            JsonObject copy = TenantsArea.lease(store, lease);
            String leaseId = Json.str(lease, "Id");
            copy.add("Payments", Json.array(inPeriod(store.table("Payment").where(p -> leaseId.equals(Json.str(p, "LeaseId"))), "PaymentDate", from, to)));
            leases.add(copy);
        }
        o.add("Leases", leases);
        o.add("Mileage", Json.array(inPeriod(store.table("Mileage").where(m -> id.equals(Json.str(m, "PropertyId"))), "StartDate", from, to)));
        return o;
    }

    /** The period's expenses as the legacy payload carries them: due and payment dates in the app's format (stored ISO or so). */
    private static JsonArray expenses(List<JsonObject> rows, LocalDate from, LocalDate to) {
        JsonArray out = new JsonArray();
        for (JsonObject e : inPeriod(rows, "DueDate", from, to)) {
            JsonObject copy = e.deepCopy();
            for (String key : new String[] {"DueDate", "PaymentDate"}) {
                LocalDate d = date(Json.str(e, key));
                if (d != null) copy.addProperty(key, d.format(APP_DATE));
            }
            out.add(copy);
        }
        return out;
    }

    private static List<JsonObject> inPeriod(List<JsonObject> rows, String key, LocalDate from, LocalDate to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            LocalDate d = date(Json.str(r, key));
            if (d != null && !d.isBefore(from) && !d.isAfter(to)) out.add(r);
        }
        return out;
    }

    private static List<String> indexed(Call call, String name) {
        List<String> out = new ArrayList<>();
        for (int i = 0; call.query(name + "[" + i + "]") != null; i++) out.add(call.query(name + "[" + i + "]"));
        return out;
    }

    private static String address(Store store, String propertyId) {
        JsonObject p = propertyId == null ? null : store.table("Property").get(propertyId);
        return p == null ? "" : Json.str(p, "AddressLine1");
    }

    private static boolean blank(String s) { return s == null || s.isEmpty() || s.equals("0"); }

    /** The app's "dd MMM yyyy" or an ISO date(-time). */
    static LocalDate date(String s) {
        if (s == null || s.isEmpty() || s.equals("null")) return null;
        try {
            return LocalDate.parse(s, APP_DATE);
        } catch (Exception e) {
            try {
                return Json.parseDate(s);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    private static Reply file(String type, String title, List<String> lines) {
        lines.add(0, title);
        JsonObject o = new JsonObject();
        o.addProperty("FileContents", Base64.getEncoder().encodeToString(pdf(lines)));
        o.addProperty("FileDownloadName", type + ".pdf");
        o.addProperty("ContentType", "application/pdf");
        return Reply.ok(o);
    }

    /** A one-page PDF (Helvetica, one line each). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, "xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n" + xref
                + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
