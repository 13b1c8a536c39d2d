/*
 * Stores the landlord's answers and chosen goals on a single Onboarding row per organisation,
 * which landlord creates on first use while holding the store lock. Goal progress is not saved.
 * The GET route works it out again on each call: a step is complete when STEP_TABLES names a table
 * that holds a row of the organisation. Steps with no table, such as PublishListing, are therefore
 * never complete, and a goal is complete only when all of its steps are.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Onboarding of the signed-in landlord: the details asked on the first screens
 * (PATCH /Onboarding/landlord) and the chosen goals (POST/GET /Onboarding/goals). A goal's steps are
 * complete when the organisation's data holds what the step asks for (a property, a lease...).
 */
public final class OnboardingArea implements Area {
    static final List<String> UNIT_RANGES = List.of("OneToFive", "SixToTwenty", "TwentyOneToFifty", "OverFifty");
    static final List<String> USER_TYPES = List.of("Landlord", "Property Manager");
    /** The steps of each goal and the table whose rows of the organisation complete them. */
    static final Map<String, List<String>> GOAL_STEPS = Map.of(
            "Onboarding", List.of("AddProperty", "AddLease", "LogPayment", "AddExpense", "AddBankFeedsAccount"),
            "FindTenant", List.of("AddProperty", "CreateListing", "PublishListing", "SyndicateListing"),
            "OnlineRentCollection", List.of("AddProperty", "AddLease", "AddRentCollectionAccount", "InviteRentCollectionTenant"),
            "HavingALook", List.of("AddProperty", "AddLease"));
    static final Map<String, String> STEP_TABLES = Map.of(
            "AddProperty", "Property", "AddLease", "Lease", "LogPayment", "Payment", "AddExpense", "Expense",
            "AddBankFeedsAccount", "BankLink", "CreateListing", "PropertyListing", "AddRentCollectionAccount", "AchAccount");

    @Override
    public void register(Routes routes, Store store) {
        routes.add("PATCH", "/Onboarding/landlord", call -> {
            JsonObject in = call.jsonObject();
            if (in == null || blank(Json.str(in, "firstName")) || blank(Json.str(in, "lastName")))
                return Reply.validation(400, "First and last name are required.");
            if (!UNIT_RANGES.contains(Json.str(in, "unitRange")) || !USER_TYPES.contains(Json.str(in, "userType")))
                return Reply.validation(400, "Unit range and landlord type are required.");
            JsonObject row = landlord(store, call.account.organisationId);
            synchronized (store) {
                for (Map.Entry<String, JsonElement> e : in.entrySet()) row.add(e.getKey(), e.getValue());
            }
            return Reply.empty(204);
        });

        routes.add("POST", "/Onboarding/goals", call -> {
            JsonObject in = call.jsonObject();
            JsonArray goals = in == null || !in.has("goals") ? null : in.getAsJsonArray("goals");
            if (goals == null) return Reply.validation(400, "Goals are required.");
            for (JsonElement g : goals)
                if (!GOAL_STEPS.containsKey(g.getAsString())) return Reply.validation(400, "Unknown goal " + g.getAsString());
            JsonObject row = landlord(store, call.account.organisationId);
            synchronized (store) {
                row.add("goals", goals);
            }
            return Reply.empty(204);
        });

        routes.add("GET", "/Onboarding/goals", call -> {
            JsonObject row = landlord(store, call.account.organisationId);
            JsonArray data = new JsonArray();
            if (row.has("goals")) {
                for (JsonElement g : row.getAsJsonArray("goals")) {
                    JsonArray steps = new JsonArray();
                    boolean all = true;
                    for (String step : GOAL_STEPS.get(g.getAsString())) {
                        String table = STEP_TABLES.get(step);
                        boolean done = table != null && !store.table(table).ofOrganisation(call.account.organisationId).isEmpty();
                        all &= done;
                        JsonObject s = new JsonObject();
                        s.addProperty("key", step);
                        s.addProperty("isComplete", done);
                        steps.add(s);
                    }
                    JsonObject goal = new JsonObject();
                    goal.addProperty("key", g.getAsString());
                    goal.addProperty("isComplete", all);
                    goal.add("steps", steps);
                    data.add(goal);
                }
            }
            JsonObject body = new JsonObject();
            body.add("data", data);
            return Reply.ok(body);
        });
    }

    /** The organisation's onboarding row, made on first use. */
    static JsonObject landlord(Store store, String organisationId) {
        synchronized (store) {
            List<JsonObject> rows = store.table("Onboarding").ofOrganisation(organisationId);
            if (!rows.isEmpty()) return rows.get(0);
            JsonObject row = new JsonObject();
            row.addProperty("OrganisationId", organisationId);
            return store.table("Onboarding").insert(row);
        }
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }
}
