/*
 * Registers the subscription, billing, pricing, offer-code, referral, account-deletion,
 * organisation-setting and feature-trial routes, each handler reading or changing rows of the
 * shared in-memory Store. Every plan read goes through plan(), which fills missing fields of the
 * organisation's first Subscription row in place (status Active, interval Month, start now, end
 * one month or year later), so cancel, renew, billing and current() all see and change that one
 * row. current() treats an Active plan, or a Canceled one whose periodEnd is still ahead, as paid,
 * and lists the Pro features when paid or while the TRY_PRO trial has not ended. The setting and
 * category handlers edit the Settings array that defaultSettings() builds for each organisation
 * Store.addAccount creates.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Subscription, billing, plans and the Pro feature trial of the account's organisation.
 * Billing stand-in: an organisation is unpaid (the free "Go" product, no billing plan) unless a
 * test's own call stores a "Subscription" row for it ({"OrganisationId", "product": "Pro",
 * "billingInterval": "Year"}). Cancel and renew change that row. The Pro trial is unavailable unless a
 * test's own call stores a "FeatureTrial" row ({"OrganisationId", "key": "TRY_PRO"}): without "endsAt" it
 * is available and POST /FeatureTrials starts it; with "endsAt" it gives the Pro features until it ends.
 */
public final class SettingsArea implements Area {
    static final String[] PRO_FEATURES = {"BANK_FEEDS", "INVITE_ACCOUNTANT", "XERO_INTEGRATION", "FULL_REPORT_ACCESS",
            "UNLIMITED_PROPERTIES", "UNLIMITED_DOCUMENTS", "RENT_DUE_TENANT_NOTIFICATIONS", "RECURRING_EXPENSES",
            "RECURRING_REMINDERS", "CUSTOM_EMAIL_TEMPLATES"};
    static final List<String> CANCEL_REASONS = List.of("UsingDifferentSoftware", "TooExpensive", "NotUsingEnough",
            "BugsOrSupportProblems", "SoldMyRentals", "Other");
    static final int GO_UNITS = 3;
    static final String TRIAL_KEY = "TRY_PRO";

    @Override
    public void register(Routes routes, Store store) {
        routes.add("GET", "/Subscription", call -> Reply.ok(wrap(current(store, call.account))));
        routes.add("GET", "/Billing", call -> {
            JsonObject plan = plan(store, call.account);
            JsonObject billing = new JsonObject();
            if (plan != null) {
                JsonObject billingPlan = new JsonObject();
                billingPlan.addProperty("status", Json.str(plan, "status"));
                billingPlan.addProperty("billingInterval", Json.str(plan, "billingInterval"));
                billingPlan.addProperty("canceledAt", Json.str(plan, "canceledAt"));
                billingPlan.addProperty("canceledByUser", Json.str(plan, "canceledAt") != null);
                billing.add("billingPlan", billingPlan);
                if ("Active".equals(Json.str(plan, "status"))) {
                    JsonObject invoice = new JsonObject();
                    invoice.addProperty("paymentDate", Json.str(plan, "periodEnd"));
                    JsonObject amount = new JsonObject();
                    amount.addProperty("value", price(Json.str(plan, "billingInterval")));
                    amount.addProperty("currency", "USD");
                    invoice.add("amount", amount);
                    billing.add("upcomingInvoice", invoice);
                }
            }
            return Reply.ok(wrap(billing));
        });
        routes.add("GET", "/Pricing/Subscription", call -> {
            JsonArray products = new JsonArray();
            for (String interval : new String[] {"Month", "Year"}) {
                JsonObject p = new JsonObject();
                p.addProperty("id", 2);
                p.addProperty("name", "Pro");
                p.addProperty("billingInterval", interval);
                p.addProperty("currency", "USD");
                p.addProperty("basePrice", price(interval));
                p.addProperty("unitPrice", "Year".equals(interval) ? 24 : 2.5);
                products.add(p);
            }
            return Reply.ok(wrap(products));
        });
        routes.add("PATCH", "/Subscription/cancel", call -> {
            JsonObject plan = plan(store, call.account);
            if (plan == null || !"Active".equals(Json.str(plan, "status"))) return Reply.validation(400, "There is no active subscription to cancel");
            JsonObject body = call.jsonObject();
            String reason = body == null ? null : Json.str(body, "reason");
            if (reason == null || !CANCEL_REASONS.contains(reason)) return Reply.validation(422, "A cancellation reason is required");
            plan.addProperty("status", "Canceled");
            plan.addProperty("canceledAt", Json.now());
            plan.addProperty("cancelReason", reason);
            plan.addProperty("cancelComments", Json.str(body, "comments"));
            return Reply.empty(204);
        });
        routes.add("PATCH", "/Subscription/renew", call -> {
            JsonObject plan = plan(store, call.account);
            if (plan == null || !"Canceled".equals(Json.str(plan, "status"))) return Reply.validation(400, "There is no cancelled subscription to renew");
            plan.addProperty("status", "Active");
            plan.add("canceledAt", null);
            return Reply.empty(204);
        });
        // Offer codes: a test stores an "OfferCode" row {"code", "TariffId", "ExpiresIn"}; applying one records it for the organisation.
        routes.add("POST", "/api/offercode/apply", call -> {
            String code = call.fields().get("offerCode");
            List<JsonObject> offers = code == null ? List.of() : store.table("OfferCode").where(o -> code.trim().equalsIgnoreCase(Json.str(o, "code")));
            if (offers.isEmpty()) return Reply.validation(422, "That offer code is not valid");
            JsonObject applied = offers.get(0).deepCopy();
            applied.addProperty("OrganisationId", call.account.organisationId);
            store.table("AppliedOffer").insert(applied);
            JsonObject reply = new JsonObject();
            reply.add("TariffId", offers.get(0).get("TariffId"));
            reply.add("ExpiresIn", offers.get(0).get("ExpiresIn"));
            return Reply.ok(reply);
        });
        // Referral programme: joining gives the organisation its record (a referral code, no sign-ups yet, no balance).
        routes.add("PUT", "/api/AffiliateProgram/Affiliate", call -> {
            List<JsonObject> rows = store.table("Affiliate").ofOrganisation(call.account.organisationId);
            JsonObject affiliate = rows.isEmpty() ? null : rows.get(0);
            if (affiliate == null) {
                affiliate = new JsonObject();
                affiliate.addProperty("OrganisationId", call.account.organisationId);
                affiliate.addProperty("ReferralCode", "REF" + Integer.toHexString(call.account.organisationId.hashCode()).toUpperCase());
                affiliate.addProperty("TrialRegistrations", 0);
                affiliate.addProperty("PayingRegistrations", 0);
                affiliate.addProperty("PayingUnits", 0);
                affiliate.addProperty("Balance", 0);
                store.table("Affiliate").insert(affiliate);
            }
            return Reply.ok(affiliate);
        });
        // Delete account (Billing & Subscription): the user's sign-in and sessions go; later calls with its token answer 401.
        routes.add("DELETE", "/Account", call -> {
            synchronized (store) {
                store.accounts.values().remove(call.account);
                store.tokens.values().removeIf(a -> a == call.account);
            }
            return Reply.empty(204);
        });
        // General settings: one organisation setting by its Id, answered as the stored row.
        routes.add("PUT", "/api/OrganisationSetting/{id}", call -> {
            JsonObject org = store.table("Organisation").get(call.account.organisationId);
            for (JsonElement e : org.getAsJsonArray("Settings")) {
                JsonObject setting = e.getAsJsonObject();
                if (!Json.str(setting, "Id").equals(call.path("id"))) continue;
                String value = call.fields().get("Value");
                if (value == null) return Reply.validation(422, "A value is required");
                synchronized (store) { setting.addProperty("Value", value); }
                return Reply.ok(setting);
            }
            return Reply.notFound();
        });
        // Categories: a new one goes under its group (ParentId); only a deletable one can be deleted.
        routes.add("POST", "/api/OrganisationSetting", call -> {
            java.util.Map<String, String> f = call.fields();
            JsonObject org = store.table("Organisation").get(call.account.organisationId);
            for (JsonElement e : org.getAsJsonArray("Settings")) {
                JsonObject group = e.getAsJsonObject();
                if (!Json.str(group, "Id").equals(f.get("ParentId")) || !group.has("Children")) continue;
                String name = f.get("Name");
                if (name == null || name.isBlank()) return Reply.validation(422, "A name is required");
                JsonObject c = category(String.valueOf(300 + store.table("Category").insert(new JsonObject()).get("Id").getAsInt()), name, Json.str(group, "Id"), true);
                synchronized (store) { group.getAsJsonArray("Children").add(c); }
                return Reply.ok(c);
            }
            return Reply.validation(422, "Unknown category group");
        });
        routes.add("DELETE", "/api/OrganisationSetting/{id}", call -> {
            JsonObject org = store.table("Organisation").get(call.account.organisationId);
            for (JsonElement e : org.getAsJsonArray("Settings")) {
                JsonObject group = e.getAsJsonObject();
                if (!group.has("Children")) continue;
                JsonArray children = group.getAsJsonArray("Children");
                for (int i = 0; i < children.size(); i++) {
                    JsonObject c = children.get(i).getAsJsonObject();
                    if (!Json.str(c, "Id").equals(call.path("id"))) continue;
                    if (!c.get("CanBeDeleted").getAsBoolean()) return Reply.validation(409, "This category can't be deleted");
                    synchronized (store) { children.remove(i); }
                    return Reply.empty(204);
                }
            }
            return Reply.notFound();
        });
        routes.add("GET", "/FeatureTrials", call -> {
            String key = call.query("Key") == null ? TRIAL_KEY : call.query("Key");
            return Reply.ok(wrap(trialView(store, call.account, key)));
        });
        routes.add("POST", "/FeatureTrials", call -> {
            JsonObject body = call.jsonObject();
            String key = body == null || Json.str(body, "key") == null ? TRIAL_KEY : Json.str(body, "key");
            if (!"Available".equals(Json.str(trialView(store, call.account, key), "status"))) return Reply.validation(400, "This trial is not available");
            JsonObject trial = trial(store, call.account, key);
            synchronized (store) {
                trial.addProperty("startsAt", Json.now());
                trial.addProperty("endsAt", LocalDateTime.now().plusDays(14).withNano(0).format(Json.DATE));
            }
            return Reply.ok(wrap(trialView(store, call.account, key)));
        });
    }

    /** A new organisation's settings (Id, Name, Value), as the organisation payload carries them. */
    static JsonArray defaultSettings() {
        String[][] rows = {{"CurrencySymbol", "$"}, {"BCCEmailFlag", "0"}, {"ShowTenantNameOnList", "0"},
                {"IsPartialPaymentAllowed", "1"}, {"TaxRate", "0"}, {"TimeZoneID", "UTC"}, {"MileageUnit", "1"},
                {"EnableTenantMaintenanceRequest", "0"}};
        JsonArray settings = new JsonArray();
        for (int i = 0; i < rows.length; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("Id", String.valueOf(101 + i));
            s.addProperty("Name", rows[i][0]);
            s.addProperty("Value", rows[i][1]);
            settings.add(s);
        }
        // The category groups (ExpenseCategory, PaymentType, ReminderCategory): their categories are Children.
        String[][] groups = {{"ExpenseCategory", "201", "Repairs", "Insurance"}, {"PaymentType", "202", "Rent", "Bond"},
                {"ReminderCategory", "203", "Inspection", "Maintenance"}};
        for (String[] g : groups) {
            JsonObject group = new JsonObject();
            group.addProperty("Id", g[1]);
            group.addProperty("Name", g[0]);
            group.addProperty("Value", "");
            JsonArray children = new JsonArray();
            for (int i = 2; i < g.length; i++) children.add(category(g[1] + i, g[i], g[1], i == 3));
            group.add("Children", children);
            settings.add(group);
        }
        return settings;
    }

    static JsonObject category(String id, String name, String parentId, boolean canBeDeleted) {
        JsonObject c = new JsonObject();
        c.addProperty("Id", id);
        c.addProperty("Name", name);
        c.addProperty("Value", name.replace(" ", ""));
        c.addProperty("CanBeDeleted", canBeDeleted);
        c.addProperty("ParentId", parentId);
        return c;
    }

    /** The stored paid plan of the account's organisation, or null when it is unpaid. */
    static JsonObject plan(Store store, Store.Account account) {
        List<JsonObject> rows = store.table("Subscription").ofOrganisation(account.organisationId);
        if (rows.isEmpty()) return null;
        JsonObject plan = rows.get(0);
        if (!plan.has("status")) plan.addProperty("status", "Active");
        if (!plan.has("billingInterval")) plan.addProperty("billingInterval", "Month");
        if (!plan.has("periodStart")) plan.addProperty("periodStart", Json.now());
        if (!plan.has("periodEnd")) {
            LocalDateTime start = LocalDateTime.parse(Json.str(plan, "periodStart"), Json.DATE);
            plan.addProperty("periodEnd", ("Year".equals(Json.str(plan, "billingInterval")) ? start.plusYears(1) : start.plusMonths(1)).format(Json.DATE));
        }
        return plan;
    }

    static JsonObject trial(Store store, Store.Account account, String key) {
        for (JsonObject t : store.table("FeatureTrial").ofOrganisation(account.organisationId))
            if (key.equals(Json.str(t, "key"))) return t;
        return null;
    }

    /** The trial as the app reads it: Unavailable unless stored, Available until started (only without a paid plan), Active until it ends, then Expired. */
    static JsonObject trialView(Store store, Store.Account account, String key) {
        JsonObject t = trial(store, account, key);
        JsonObject view = new JsonObject();
        view.addProperty("key", key);
        if (t == null || !t.has("endsAt")) {
            view.addProperty("startsAt", Json.now());
            view.addProperty("endsAt", LocalDateTime.now().plusDays(14).withNano(0).format(Json.DATE));
            view.addProperty("status", t != null && plan(store, account) == null ? "Available" : "Unavailable");
        } else {
            view.addProperty("startsAt", Json.str(t, "startsAt"));
            view.addProperty("endsAt", Json.str(t, "endsAt"));
            view.addProperty("status", trialActive(t) ? "Active" : "Expired");
        }
        return view;
    }

    static boolean trialActive(JsonObject t) {
        return t != null && t.has("endsAt") && LocalDateTime.parse(Json.str(t, "endsAt"), Json.DATE).isAfter(LocalDateTime.now());
    }

    /** The current subscription: the stored plan while it is active (or cancelled but not yet ended), else the free Go product. */
    static JsonObject current(Store store, Store.Account account) {
        JsonObject plan = plan(store, account);
        boolean paid = plan != null && ("Active".equals(Json.str(plan, "status"))
                || "Canceled".equals(Json.str(plan, "status"))
                && LocalDateTime.parse(Json.str(plan, "periodEnd"), Json.DATE).isAfter(LocalDateTime.now()));
        boolean pro = paid || trialActive(trial(store, account, TRIAL_KEY));
        JsonObject s = new JsonObject();
        s.addProperty("periodStart", paid ? Json.str(plan, "periodStart") : account.registerDate != null ? account.registerDate : Json.now());
        s.addProperty("periodEnd", paid ? Json.str(plan, "periodEnd") : null);
        JsonObject properties = new JsonObject();
        properties.addProperty("maximum", GO_UNITS);
        properties.addProperty("used", store.table("Property").ofOrganisation(account.organisationId).size());
        s.add("properties", properties);
        JsonObject product = new JsonObject();
        product.addProperty("id", paid ? 2 : 1);
        product.addProperty("name", paid ? Json.str(plan, "product") : "Go");
        JsonArray features = new JsonArray();
        if (pro) for (String f : PRO_FEATURES) {
            JsonObject feature = new JsonObject();
            feature.addProperty("key", f);
            feature.addProperty("name", f);
            features.add(feature);
        }
        product.add("features", features);
        s.add("product", product);
        s.addProperty("provider", paid ? "Stripe" : null);
        s.addProperty("canBeUpgraded", !paid);
        s.addProperty("canAddUnit", paid);
        s.addProperty("isLegacy", false);
        s.add("lapsedSubscription", null);
        return s;
    }

    static double price(String interval) {
        return "Year".equals(interval) ? 240 : 24;
    }

    static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }
}
