package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Online rent collection: the bank account a lease's rent is paid into, entered by hand
 * (POST /api/LeaseV2/{id}/PaymentAccount, form fields). The routing number has 9 digits and the
 * account number 4 to 17; only the account number's last four digits are kept.
 */
public final class RentCollectionArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("POST", "/api/LeaseV2/{id}/PaymentAccount", call -> {
            if (TenantsArea.own(store, "Lease", call.path("id"), call) == null) return Reply.notFound();
            Map<String, String> f = call.fields();
            String routing = f.getOrDefault("RoutingNumber", "");
            String account = f.getOrDefault("AccountNumber", "");
            if (f.getOrDefault("BankName", "").isBlank()) return Reply.validation(422, "Bank name is required");
            if (!routing.matches("\\d{9}")) return Reply.validation(422, "Routing number must be 9 digits");
            if (!account.matches("\\d{4,17}")) return Reply.validation(422, "Account number must be between 4 and 17 digits");
            JsonObject row = new JsonObject();
            row.addProperty("OrganisationId", call.account.organisationId);
            row.addProperty("LeaseId", call.path("id"));
            row.addProperty("BankName", f.get("BankName"));
            row.addProperty("AccountName", f.get("AccountName"));
            row.addProperty("AccountType", f.get("AccountType"));
            row.addProperty("RoutingNumber", routing);
            row.addProperty("AccountNumberLast4", account.substring(account.length() - 4));
            row.addProperty("Status", "Pending");
            store.table("PaymentAccount").insert(row);
            return Reply.ok(row);
        });
    }
}
