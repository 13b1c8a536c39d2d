package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bank feeds: linked banks and their accounts (the legacy /api/PaymentReconciliation/BankLink form
 * API and the newer /BankLinks API), link tokens for the bank-link SDK, account transactions
 * (filtered by the requested period, paged, with suggestions from the bank rules and matching
 * payments/expenses), reconciling, linking and ignoring transactions, and bank rules.
 *
 * Transactions are what the bank's feed delivers: a test adds them to the "BankTransaction" table
 * with {@link #addTransaction}, as the provider would.
 */
public final class BankArea implements Area {

    static final int PAGE_SIZE = 20;

    @Override
    public void register(Routes routes, Store store) {
        // ---- link tokens ----
        routes.add("GET", "/api/Plaid/LinkToken", call -> {
            if (call.query("Products") == null) return Reply.validation(400, "Products is required");
            JsonObject body = new JsonObject();
            body.addProperty("Token", newLinkToken());
            return Reply.ok(body);
        });
        routes.add("GET", "/Plaid/linkToken", call -> linkToken(call));
        routes.add("GET", "/Plaid/{id}/linkToken", call ->
                account(store, call, call.path("id")) == null ? Reply.notFound() : linkToken(call));

        // ---- legacy bank links (form posts) ----
        routes.add("GET", "/api/PaymentReconciliation/BankLink", call -> Reply.ok(legacyBanks(store, call.account)));
        routes.add("POST", "/api/PaymentReconciliation/BankLink", call -> {
            Map<String, String> f = call.fields();
            String token = f.get("token");
            // In this stub the public token is only checked for being present and non-blank; it is
            // never sent to Plaid, and the link and its accounts are built only from the posted
            // form fields.
            if (token == null || token.isBlank()) return Reply.validation(400, "The public token is required");
            JsonObject link = newLink(store, call.account, f.getOrDefault("bankName", ""), f.getOrDefault("provider", "Plaid"));
            for (int i = 0; f.containsKey("selectedAccounts[" + i + "][id]"); i++) {
                String p = "selectedAccounts[" + i + "]";
                newAccount(store, call.account, link, f.get(p + "[id]"), f.get(p + "[name]"), f.get(p + "[mask]"), f.get(p + "[type]"));
            }
            return Reply.ok(legacyBank(store, link));
        });
        routes.add("DELETE", "/api/PaymentReconciliation/BankLink/{id}", call -> removeLink(store, call));

        // ---- bank links ----
        routes.add("GET", "/BankLinks", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject link : store.table("BankLink").ofOrganisation(call.account.organisationId)) list.add(bankWithAccounts(store, link));
            return Reply.ok(data(list));
        });
        routes.add("DELETE", "/BankLinks/plaid/{id}", call -> removeLink(store, call));
        // The public token is exchanged with the provider, whose accounts arrive with the feed later.
        routes.add("POST", "/BankLinks/plaid", call -> {
            Map<String, String> f = call.fields();
            String token = f.get("token");
            // The token is only checked for being present and non-blank and is never exchanged
            // with Plaid here, so the new link is stored with no accounts until a test adds them.
            if (token == null || token.isBlank()) return Reply.validation(400, "The public token is required");
            return Reply.ok(bankWithAccounts(store, newLink(store, call.account, f.getOrDefault("bankName", ""), "Plaid")));
        });

        // ---- transactions ----
        routes.add("GET", "/BankAccounts/{id}/transactions", call -> {
            JsonObject account = account(store, call, call.path("id"));
            if (account == null) return Reply.notFound();
            // The bank's feed can be still loading ("NotReady") or need the user to sign in to the
            // bank again ("ReauthenticationRequired"); the backend answers 409 with that sub-code.
            String feedStatus = Json.str(account, "FeedStatus");
            if (feedStatus != null && !feedStatus.isEmpty()) return feedConflict(feedStatus);
            return Reply.ok(transactionsPage(store, call, account));
        });
        routes.add("PATCH", "/BankAccounts/{id}/name", call -> {
            JsonObject account = account(store, call, call.path("id"));
            if (account == null) return Reply.notFound();
            String name = Json.str(call.jsonObject(), "name");
            if (name == null || name.isBlank()) return Reply.validation(400, "The name is required");
            synchronized (store) { account.addProperty("Name", name.trim()); }
            return Reply.empty(200);
        });

        // ---- reconciliation ----
        routes.add("POST", "/BankReconciliation/transaction", call -> {
            Map<String, String> f = call.fields();
            JsonObject tx = transaction(store, call.account, f.get("AccountId"), f.get("TransactionId"));
            if (tx == null) return Reply.notFound();
            JsonArray lines = lineItems(f);
            if (lines.isEmpty()) return Reply.validation(400, "At least one line item is required");
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement l : lines) total = total.add(Json.money(l.getAsJsonObject(), "totalAmount").abs());
            if (total.compareTo(Json.money(tx, "amount")) != 0) return Reply.validation(400, "The line items must add up to the transaction amount");
            return Reply.ok(idData(reconcile(store, call.account, tx, lines, null)));
        });
        routes.add("POST", "/BankReconciliation/transaction/link", call -> {
            JsonObject body = call.jsonObject();
            JsonObject tx = transaction(store, call.account, Json.str(body, "accountId"), Json.str(body, "transactionId"));
            if (tx == null) return Reply.notFound();
            JsonObject link = body.getAsJsonObject("entityLink");
            JsonObject entity = link == null ? null : entity(store, call.account, Json.str(link, "type"), Json.str(link, "id"));
            if (entity == null) return Reply.validation(400, "The payment to link was not found");
            JsonArray lines = new JsonArray();
            JsonObject line = new JsonObject();
            line.addProperty("type", Json.str(tx, "transactionType"));
            line.addProperty("propertyId", Json.str(entity, "PropertyId"));
            line.addProperty("category", Json.str(entity, "Category"));
            line.addProperty("totalAmount", Json.money(tx, "amount"));
            lines.add(line);
            int id = reconcile(store, call.account, tx, lines, link);
            JsonObject result = new JsonObject();
            result.addProperty("id", id);
            result.addProperty("providerTransactionId", Json.str(tx, "providerTransactionId"));
            return Reply.ok(data(result));
        });
        routes.add("POST", "/BankReconciliation/transactions/ignore", call -> {
            JsonObject body = call.jsonObject();
            JsonArray out = new JsonArray();
            if (body.has("transactions")) for (JsonElement e : body.getAsJsonArray("transactions")) {
                JsonObject tx = transaction(store, call.account, Json.str(body, "accountId"), Json.str(e.getAsJsonObject(), "transactionId"));
                if (tx == null) return Reply.notFound();
                synchronized (store) { tx.addProperty("isIgnored", true); }
                JsonObject r = new JsonObject();
                r.addProperty("providerTransactionId", Json.str(tx, "providerTransactionId"));
                out.add(r);
            }
            return Reply.ok(data(out));
        });
        routes.add("DELETE", "/BankReconciliation/{id}", call -> {
            JsonObject rec = store.table("BankReconciliation").get(call.path("id"));
            if (rec == null || !call.account.organisationId.equals(Json.str(rec, "OrganisationId"))) return Reply.notFound();
            synchronized (store) {
                for (JsonObject tx : store.table("BankTransaction").where(t -> call.path("id").equals(Json.str(t, "bankReconciliationId")))) {
                    tx.add("bankReconciliationId", null);
                    tx.add("reconciledLineItems", new JsonArray());
                }
                store.table("BankReconciliation").delete(call.path("id"));
            }
            return Reply.empty(200);
        });

        // ---- bank rules ----
        routes.add("GET", "/BankRules", call ->
                Reply.ok(data(Json.array(store.table("BankRule").ofOrganisation(call.account.organisationId)))));
        routes.add("POST", "/BankRules", call -> {
            JsonObject rule = call.jsonObject();
            String error = ruleError(rule);
            if (error != null) return Reply.validation(400, error);
            rule.addProperty("OrganisationId", call.account.organisationId);
            JsonObject saved = store.table("BankRule").insert(rule);
            saved.addProperty("id", Json.str(saved, "Id"));
            return Reply.ok(idData(Json.str(saved, "Id")));
        });
        routes.add("PUT", "/BankRules/{id}", call -> {
            JsonObject rule = ownRule(store, call);
            if (rule == null) return Reply.notFound();
            JsonObject body = call.jsonObject();
            String error = ruleError(body);
            if (error != null) return Reply.validation(400, error);
            synchronized (store) {
                for (String key : List.of("name", "applyToLinkedBankAccountIds", "conditions", "suggestion")) rule.add(key, body.get(key));
            }
            return Reply.ok(idData(call.path("id")));
        });
        routes.add("DELETE", "/BankRules/{id}", call -> {
            if (ownRule(store, call) == null) return Reply.notFound();
            store.table("BankRule").delete(call.path("id"));
            return Reply.empty(200);
        });

        // ---- the categories a reconciled line or a rule's split takes, by transaction type ----
        routes.add("GET", "/TransactionCategories", call -> {
            String[][] rows = {{"Rent", "Receive"}, {"Deposit", "Receive"}, {"Repairs", "Spend"},
                    {"Insurance", "Spend"}, {"Utilities", "Spend"}};
            String type = call.query("CategoryType");
            JsonArray list = new JsonArray();
            for (String[] r : rows) {
                if (type != null && !type.equalsIgnoreCase(r[1])) continue;
                JsonObject c = new JsonObject();
                c.addProperty("name", r[0]);
                c.addProperty("value", r[0]);
                c.addProperty("categoryType", r[1]);
                list.add(c);
            }
            return Reply.ok(data(list));
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** A transaction as the bank's feed delivers it to the given account (a test plays the bank). */
    public static JsonObject addTransaction(Store store, String linkedBankAccountId, String description, String amount,
                                            String type, LocalDate date, String category) {
        JsonObject account = store.table("BankAccount").get(linkedBankAccountId);
        JsonObject tx = new JsonObject();
        tx.addProperty("OrganisationId", Json.str(account, "OrganisationId"));
        tx.addProperty("LinkedBankAccountId", linkedBankAccountId);
        tx.addProperty("providerTransactionId", UUID.randomUUID().toString());
        tx.add("bankReconciliationId", null);
        tx.addProperty("amount", new BigDecimal(amount));
        tx.addProperty("transactionType", type);
        tx.addProperty("description", description);
        tx.addProperty("reference", description);
        tx.addProperty("isIgnored", false);
        tx.add("reconciledLineItems", new JsonArray());
        tx.addProperty("date", date.toString());
        tx.addProperty("transactionCategory", category);
        return store.table("BankTransaction").insert(tx);
    }

    static Reply feedConflict(String subCode) {
        JsonObject error = new JsonObject();
        error.addProperty("message", subCode.equals("NotReady") ? "The bank feed is not ready yet." : "The bank needs you to sign in again.");
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.addProperty("subCode", subCode);
        body.add("errors", errors);
        return Reply.json(409, body);
    }

    /**
     * This stub makes the token locally from a random UUID and never asks Plaid for one, so Plaid
     * Link would not accept it.
     */
    static String newLinkToken() { return "link-" + UUID.randomUUID(); }

    static Reply linkToken(Call call) {
        if (call.query("Products") == null) return Reply.validation(400, "Products is required");
        JsonObject token = new JsonObject();
        token.addProperty("token", newLinkToken());
        token.addProperty("expiresAt", LocalDate.now().plusDays(1).toString());
        return Reply.ok(data(token));
    }

    static JsonObject data(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("data", e);
        return o;
    }

    static JsonObject idData(Object id) {
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(id));
        return data(d);
    }

    public static JsonObject newLink(Store store, Store.Account account, String bankName, String provider) {
        JsonObject link = new JsonObject();
        link.addProperty("OrganisationId", account.organisationId);
        link.addProperty("GUID", UUID.randomUUID().toString());
        link.addProperty("Name", bankName);
        link.addProperty("Provider", provider);
        return store.table("BankLink").insert(link);
    }

    public static JsonObject newAccount(Store store, Store.Account account, JsonObject link, String providerId, String name, String mask, String type) {
        JsonObject a = new JsonObject();
        a.addProperty("OrganisationId", account.organisationId);
        a.addProperty("BankLinkId", Json.str(link, "Id"));
        a.addProperty("ProviderAccountId", providerId);
        a.addProperty("Name", name == null ? "" : name);
        a.addProperty("Mask", mask == null ? "" : mask);
        a.addProperty("Type", type == null ? "" : type);
        a.addProperty("Balance", 0);
        a.addProperty("Currency", "USD");
        return store.table("BankAccount").insert(a);
    }

    static List<JsonObject> accountsOf(Store store, JsonObject link) {
        return store.table("BankAccount").where(a -> Json.str(link, "Id").equals(Json.str(a, "BankLinkId")));
    }

    static JsonArray legacyBanks(Store store, Store.Account account) {
        JsonArray list = new JsonArray();
        for (JsonObject link : store.table("BankLink").ofOrganisation(account.organisationId)) list.add(legacyBank(store, link));
        return list;
    }

    /** {Id, GUID, Name, Provider, Accounts: [{Id, Balance, Mask, Name, Type}]}: the legacy shape. */
    static JsonObject legacyBank(Store store, JsonObject link) {
        JsonObject bank = new JsonObject();
        for (String k : List.of("Id", "GUID", "Name", "Provider")) bank.add(k, link.get(k));
        JsonArray accounts = new JsonArray();
        for (JsonObject a : accountsOf(store, link)) {
            JsonObject o = new JsonObject();
            for (String k : List.of("Id", "Balance", "Mask", "Name", "Type")) o.add(k, a.get(k));
            accounts.add(o);
        }
        bank.add("Accounts", accounts);
        return bank;
    }

    static JsonObject bankWithAccounts(Store store, JsonObject link) {
        JsonObject bank = new JsonObject();
        bank.addProperty("bankLinkId", Integer.parseInt(Json.str(link, "Id")));
        bank.addProperty("bankName", Json.str(link, "Name"));
        bank.addProperty("provider", Json.str(link, "Provider"));
        JsonArray accounts = new JsonArray();
        for (JsonObject a : accountsOf(store, link)) {
            JsonObject o = new JsonObject();
            o.addProperty("linkedBankAccountId", Integer.parseInt(Json.str(a, "Id")));
            o.addProperty("name", Json.str(a, "Name"));
            o.addProperty("providerAccountName", Json.str(a, "Name"));
            o.addProperty("mask", Json.str(a, "Mask"));
            o.addProperty("accountType", Json.str(a, "Type"));
            accounts.add(o);
        }
        bank.add("accounts", accounts);
        return bank;
    }

    static Reply removeLink(Store store, Call call) {
        JsonObject link = store.table("BankLink").get(call.path("id"));
        if (link == null || !call.account.organisationId.equals(Json.str(link, "OrganisationId"))) return Reply.notFound();
        synchronized (store) {
            for (JsonObject a : accountsOf(store, link)) {
                String accountId = Json.str(a, "Id");
                for (JsonObject tx : store.table("BankTransaction").where(t -> accountId.equals(Json.str(t, "LinkedBankAccountId")))) {
                    store.table("BankTransaction").delete(Json.str(tx, "Id"));
                }
                store.table("BankAccount").delete(accountId);
            }
            store.table("BankLink").delete(call.path("id"));
        }
        return Reply.empty(200);
    }

    static JsonObject account(Store store, Call call, String id) {
        JsonObject a = store.table("BankAccount").get(id);
        return a != null && call.account.organisationId.equals(Json.str(a, "OrganisationId")) ? a : null;
    }

    static JsonObject transaction(Store store, Store.Account account, String providerAccountId, String providerTransactionId) {
        if (providerTransactionId == null) return null;
        List<JsonObject> found = store.table("BankTransaction").where(t ->
                providerTransactionId.equals(Json.str(t, "providerTransactionId"))
                        && account.organisationId.equals(Json.str(t, "OrganisationId")));
        if (found.isEmpty()) return null;
        JsonObject tx = found.get(0);
        if (providerAccountId != null) {
            JsonObject a = store.table("BankAccount").get(Json.str(tx, "LinkedBankAccountId"));
            if (a == null || !providerAccountId.equals(Json.str(a, "ProviderAccountId"))) return null;
        }
        return tx;
    }

    /** One page of the account's transactions inside the requested period, newest first. */
    static JsonObject transactionsPage(Store store, Call call, JsonObject account) {
        int amount = parseInt(call.query("TransactionPeriodAmount"), 3);
        String unit = call.query("TransactionPeriodUnit") == null ? "Month" : call.query("TransactionPeriodUnit");
        LocalDate today = LocalDate.now();
        LocalDate from = unit.equalsIgnoreCase("Day") ? today.minusDays(amount)
                : unit.equalsIgnoreCase("Year") ? today.minusYears(amount) : today.minusMonths(amount);
        String accountId = Json.str(account, "Id");
        List<JsonObject> rows = store.table("BankTransaction").where(t ->
                accountId.equals(Json.str(t, "LinkedBankAccountId")) && !Json.parseDate(Json.str(t, "date")).isBefore(from));
        rows.sort((a, b) -> Json.str(b, "date").compareTo(Json.str(a, "date")));
        int page = Math.max(1, parseInt(call.query("page"), 1));
        int start = Math.min(rows.size(), (page - 1) * PAGE_SIZE), end = Math.min(rows.size(), start + PAGE_SIZE);

        List<JsonObject> rules = store.table("BankRule").ofOrganisation(call.account.organisationId);
        JsonArray transactions = new JsonArray();
        for (JsonObject tx : rows.subList(start, end)) {
            JsonObject out = tx.deepCopy();
            out.remove("Id");
            out.remove("OrganisationId");
            out.remove("LinkedBankAccountId");
            out.add("suggestions", suggestions(store, call.account, rules, tx, Integer.parseInt(accountId)));
            transactions.add(out);
        }
        JsonObject link = store.table("BankLink").get(Json.str(account, "BankLinkId"));
        JsonObject data = new JsonObject();
        data.addProperty("providerAccountId", Json.str(account, "ProviderAccountId"));
        data.addProperty("provider", Json.str(link, "Provider"));
        data.addProperty("accountCurrencyCode", Json.str(account, "Currency"));
        data.addProperty("transactionPeriodUnit", Character.toUpperCase(unit.charAt(0)) + unit.substring(1).toLowerCase());
        data.addProperty("transactionPeriodAmount", amount);
        data.addProperty("transactionsLastUpdatedAt", Json.now());
        data.addProperty("bankName", Json.str(link, "Name"));
        data.addProperty("accountName", Json.str(account, "Name"));
        data.addProperty("accountMask", Json.str(account, "Mask"));
        data.addProperty("accountBalance", Json.money(account, "Balance"));
        data.addProperty("accountType", Json.str(account, "Type"));
        data.add("transactions", transactions);

        JsonObject paging = new JsonObject();
        String base = "http://" + call.header("Host") + "/BankAccounts/" + accountId + "/transactions?TransactionPeriodAmount="
                + amount + "&TransactionPeriodUnit=" + unit + "&page=";
        paging.addProperty("next", end < rows.size() ? base + (page + 1) : null);
        paging.addProperty("prev", page > 1 ? base + (page - 1) : null);
        JsonObject body = new JsonObject();
        body.add("paging", paging);
        body.add("data", data);
        return body;
    }

    /**
     * What the transaction may be reconciled with, for an open (not reconciled, not ignored)
     * transaction: first each payment (money in) or expense (money out) of the same amount dated
     * within 7 days, then each bank rule whose conditions all hold for it and that applies to the
     * account, its split line items taking their percentage of the amount.
     */
    static JsonArray suggestions(Store store, Store.Account account, List<JsonObject> rules, JsonObject tx, int linkedBankAccountId) {
        JsonArray out = new JsonArray();
        if (Json.str(tx, "bankReconciliationId") != null || tx.get("isIgnored").getAsBoolean()) return out;
        boolean receive = "Receive".equalsIgnoreCase(Json.str(tx, "transactionType"));
        BigDecimal amount = Json.money(tx, "amount");
        LocalDate date = Json.parseDate(Json.str(tx, "date"));
        String table = receive ? "Payment" : "Expense";
        for (JsonObject e : store.table(table).ofOrganisation(account.organisationId)) {
            LocalDate paid = Json.parseDate(Json.str(e, "PaymentDate"));
            if (paid == null || Json.money(e, "Amount").compareTo(amount) != 0 || Math.abs(paid.toEpochDay() - date.toEpochDay()) > 7) continue;
            if (store.table("BankReconciliation").where(r -> table.equals(Json.str(r, "EntityType")) && Json.str(e, "Id").equals(Json.str(r, "EntityId"))).size() > 0) continue;
            JsonObject link = new JsonObject();
            link.addProperty("id", Integer.parseInt(Json.str(e, "Id")));
            link.addProperty("paidAt", Json.date(paid));
            link.addProperty("type", table);
            JsonObject line = new JsonObject();
            line.addProperty("type", Json.str(tx, "transactionType"));
            line.addProperty("category", Json.str(e, "Category"));
            line.addProperty("propertyId", Json.str(e, "PropertyId"));
            line.addProperty("totalAmount", amount);
            JsonArray lines = new JsonArray();
            lines.add(line);
            JsonObject s = new JsonObject();
            s.add("entityLink", link);
            s.addProperty("paidAt", Json.date(paid));
            s.add("lineItems", lines);
            out.add(s);
        }
        for (JsonObject rule : rules) {
            if (!ruleApplies(rule, tx, linkedBankAccountId)) continue;
            JsonArray lines = new JsonArray();
            for (JsonElement e : rule.getAsJsonObject("suggestion").getAsJsonArray("lineItems")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                BigDecimal pct = Json.money(line, "amountPercentage");
                line.addProperty("totalAmount", amount.multiply(pct).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
                lines.add(line);
            }
            JsonObject s = new JsonObject();
            s.addProperty("ruleName", Json.str(rule, "name"));
            s.add("lineItems", lines);
            out.add(s);
        }
        return out;
    }

    /** Whether every condition of the rule holds for the transaction and the rule covers the account. */
    static boolean ruleApplies(JsonObject rule, JsonObject tx, int linkedBankAccountId) {
        JsonArray accounts = rule.getAsJsonArray("applyToLinkedBankAccountIds");
        if (accounts != null && !accounts.isEmpty()) {
            boolean covered = false;
            for (JsonElement a : accounts) covered |= a.getAsInt() == linkedBankAccountId;
            if (!covered) return false;
        }
        for (JsonElement e : rule.getAsJsonObject("suggestion").getAsJsonArray("lineItems")) {
            String t = Json.str(e.getAsJsonObject(), "type");
            if (t != null && !t.equalsIgnoreCase(Json.str(tx, "transactionType"))) return false;
        }
        for (JsonElement e : rule.getAsJsonArray("conditions")) {
            JsonObject c = e.getAsJsonObject();
            String field = Json.str(c, "field"), op = Json.str(c, "operator"), value = Json.str(c, "value");
            if ("Amount".equals(field)) {
                int cmp = Json.money(tx, "amount").compareTo(new BigDecimal(value));
                boolean ok = "Equal".equals(op) ? cmp == 0 : "GreaterThanOrEqual".equals(op) ? cmp >= 0 : "LessThanOrEqual".equals(op) && cmp <= 0;
                if (!ok) return false;
            } else {
                String text = "Reference".equals(field) ? Json.str(tx, "reference")
                        : "TransactionType".equals(field) ? Json.str(tx, "transactionType") : Json.str(tx, "description");
                if (text == null) return false;
                boolean ok = "Contains".equals(op) ? text.toLowerCase().contains(value.toLowerCase()) : text.equalsIgnoreCase(value);
                if (!ok) return false;
            }
        }
        return true;
    }

    /** Null when the rule can be saved, else why not. */
    static String ruleError(JsonObject rule) {
        String name = Json.str(rule, "name");
        if (name == null || name.isBlank()) return "The rule needs a name";
        JsonArray conditions = rule.has("conditions") && rule.get("conditions").isJsonArray() ? rule.getAsJsonArray("conditions") : new JsonArray();
        if (conditions.isEmpty()) return "The rule needs at least one condition";
        for (JsonElement e : conditions) {
            JsonObject c = e.getAsJsonObject();
            if (Json.str(c, "field") == null || Json.str(c, "operator") == null || Json.str(c, "value") == null || Json.str(c, "value").isEmpty()) {
                return "Each condition needs a field, an operator and a value";
            }
            if ("Amount".equals(Json.str(c, "field"))) {
                try { new BigDecimal(Json.str(c, "value")); } catch (NumberFormatException ex) { return "The amount must be a number"; }
            }
        }
        JsonObject suggestion = rule.has("suggestion") && rule.get("suggestion").isJsonObject() ? rule.getAsJsonObject("suggestion") : null;
        JsonArray lines = suggestion != null && suggestion.has("lineItems") ? suggestion.getAsJsonArray("lineItems") : new JsonArray();
        if (lines.isEmpty()) return "The rule needs at least one split";
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : lines) total = total.add(Json.money(e.getAsJsonObject(), "amountPercentage"));
        if (total.compareTo(BigDecimal.valueOf(100)) != 0) return "The splits must add up to 100%";
        return null;
    }

    static JsonObject ownRule(Store store, Call call) {
        JsonObject rule = store.table("BankRule").get(call.path("id"));
        return rule != null && call.account.organisationId.equals(Json.str(rule, "OrganisationId")) ? rule : null;
    }

    static JsonObject entity(Store store, Store.Account account, String type, String id) {
        if (type == null || id == null) return null;
        String table = "TenantPayment".equals(type) ? "Payment" : type;
        JsonObject e = store.table(table).get(id);
        return e != null && account.organisationId.equals(Json.str(e, "OrganisationId")) ? e : null;
    }

    /** The multipart line items "LineItems[i].field" as JSON objects. */
    static JsonArray lineItems(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (int i = 0; ; i++) {
            String p = "LineItems[" + i + "].";
            boolean any = false;
            JsonObject line = new JsonObject();
            for (Map.Entry<String, String> e : f.entrySet()) {
                if (e.getKey().startsWith(p)) {
                    any = true;
                    String key = e.getKey().substring(p.length());
                    line.addProperty(Character.toLowerCase(key.charAt(0)) + key.substring(1), e.getValue());
                }
            }
            if (!any) return out;
            if (!line.has("totalAmount") && line.has("amount")) line.add("totalAmount", line.get("amount"));
            out.add(line);
        }
    }

    /** Marks the transaction reconciled with these line items; a linked payment/expense is recorded too. */
    static int reconcile(Store store, Store.Account account, JsonObject tx, JsonArray lines, JsonObject entityLink) {
        JsonObject rec = new JsonObject();
        rec.addProperty("OrganisationId", account.organisationId);
        rec.addProperty("ProviderTransactionId", Json.str(tx, "providerTransactionId"));
        if (entityLink != null) {
            String type = Json.str(entityLink, "type");
            rec.addProperty("EntityType", "TenantPayment".equals(type) ? "Payment" : type);
            rec.addProperty("EntityId", Json.str(entityLink, "id"));
        }
        synchronized (store) {
            String id = Json.str(store.table("BankReconciliation").insert(rec), "Id");
            JsonArray items = new JsonArray();
            int n = 0;
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", id + "-" + (++n));
                item.addProperty("type", Json.str(l, "type") == null ? Json.str(tx, "transactionType") : Json.str(l, "type"));
                item.addProperty("propertyId", Json.str(l, "propertyId"));
                item.addProperty("leaseId", Json.str(l, "leaseId"));
                item.addProperty("supplierId", Json.str(l, "supplierId"));
                item.addProperty("description", Json.str(l, "description"));
                item.addProperty("category", Json.str(l, "category"));
                item.addProperty("totalAmount", Json.money(l, "totalAmount").abs());
                items.add(item);
            }
            tx.addProperty("bankReconciliationId", Integer.parseInt(id));
            tx.add("reconciledLineItems", items);
            return Integer.parseInt(id);
        }
    }

    static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
