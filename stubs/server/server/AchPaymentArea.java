package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Online rent collection setup: the landlord's payment customer (beneficial owners, certification,
 * identity documents), the landlord's linked bank accounts and a lease's choice among them (the
 * tenants' invitations are TenantsArea's).
 */
public final class AchPaymentArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
        // The landlord's payment customer. First submission (PUT) with the last four SSN digits;
        // a retry (POST) must carry the full SSN, else documents are asked for.
        routes.add("PUT", "/api/AchPayment/Customer", call -> customer(store, call, "\\d{4}|\\d{9}", "Retry"));
        routes.add("POST", "/api/AchPayment/Customer", call -> customer(store, call, "\\d{9}", "DocumentationRequired"));
        routes.add("GET", "/api/AchPayment/Customer/BeneficialOwners", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : store.table("BeneficialOwner").ofOrganisation(call.account.organisationId)) out.add(o);
            return Reply.ok(out);
        });
        routes.add("POST", "/api/AchPayment/Customer/BeneficialOwners", call -> {
            if (store.table("BeneficialOwner").ofOrganisation(call.account.organisationId).size() >= 4)
                return Reply.validation(422, "A business has at most four beneficial owners");
            JsonObject row = owner(call.jsonObject());
            row.addProperty("OrganisationId", call.account.organisationId);
            store.table("BeneficialOwner").insert(row);
            return Reply.ok(status(row));
        });
        routes.add("PUT", "/api/AchPayment/Customer/BeneficialOwners/{id}", call -> {
            JsonObject row = store.table("BeneficialOwner").get(call.path("id"));
            if (row == null || !call.account.organisationId.equals(row.get("OrganisationId").getAsString())) return Reply.notFound();
            JsonObject update = owner(call.jsonObject());
            for (String key : update.keySet()) row.add(key, update.get(key));
            return Reply.ok(status(row));
        });
        routes.add("PUT", "/api/AchPayment/Customer/Certify", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("OrganisationId", call.account.organisationId);
            row.addProperty("Owners", store.table("BeneficialOwner").ofOrganisation(call.account.organisationId).size());
            store.table("Certification").insert(row);
            return Reply.ok(row);
        });
        routes.add("POST", "/api/AchPayment/Customer/Documents", call -> {
            Map<String, String> f = call.fields();
            String type = f.getOrDefault("DocumentType", "");
            if (!type.matches("Passport|License|IdCard")) return Reply.validation(422, "Document type must be Passport, License or IdCard");
            if (f.getOrDefault("DocumentFile", "").isEmpty()) return Reply.validation(422, "The document file is required");
            JsonObject row = new JsonObject();
            row.addProperty("OrganisationId", call.account.organisationId);
            row.addProperty("DocumentType", type);
            row.addProperty("Size", f.get("DocumentFile").length());
            row.addProperty("Status", "DocumentationUnderReview");
            store.table("CustomerDocument").insert(row);
            return Reply.ok(row);
        });
        routes.add("GET", "/api/AchPayment/Accounts", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : store.table("AchAccount").ofOrganisation(call.account.organisationId)) {
                JsonObject o = a.deepCopy();
                o.addProperty("Id", Integer.parseInt(a.get("Id").getAsString()));
                out.add(o);
            }
            return Reply.ok(out);
        });
        routes.add("PUT", "/api/LeaseV2/{id}/PaymentAccount", call -> {
            JsonObject lease = TenantsArea.own(store, "Lease", call.path("id"), call);
            if (lease == null) return Reply.notFound();
            JsonObject account = store.table("AchAccount").get(call.fields().getOrDefault("PaymentAccountId", ""));
            if (account == null || !call.account.organisationId.equals(account.get("OrganisationId").getAsString()))
                return Reply.validation(422, "Unknown payment account");
            lease.addProperty("PaymentAccountId", account.get("Id").getAsString());
            return Reply.ok(lease);
        });
    }

    private static Reply customer(Store store, Call call, String ssnPattern, String otherwise) {
        JsonObject body = call.jsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("OrganisationId", call.account.organisationId);
        for (String key : new String[] {"FirstName", "LastName", "PhoneNumber", "Email"})
            row.addProperty(key, body.has(key) ? body.get(key).getAsString() : "");
        if (body.has("Address")) row.add("Address", body.get("Address"));
        String status;
        if (body.has("BusinessCustomerDetails")) {
            JsonObject business = body.getAsJsonObject("BusinessCustomerDetails");
            row.add("BusinessCustomerDetails", business);
            status = business.has("Ein") && business.get("Ein").getAsString().matches("\\d{9}") ? "BusinessCertificationRequired" : otherwise;
        } else {
            JsonObject details = body.has("VerifiedPersonalCustomerDetails") ? body.getAsJsonObject("VerifiedPersonalCustomerDetails") : new JsonObject();
            String ssn = details.has("SocialSecurityNumber") ? details.get("SocialSecurityNumber").getAsString() : "";
            boolean named = !row.get("FirstName").getAsString().isBlank() && !row.get("LastName").getAsString().isBlank();
            status = named && ssn.matches(ssnPattern) ? "Verified" : otherwise;
        }
        row.addProperty("VerificationStatus", status);
        store.table("AchCustomer").insert(row);
        JsonObject out = new JsonObject();
        out.addProperty("VerificationStatus", status);
        return Reply.ok(out);
    }

    /** The owner's fields as the form sends them (the SSN is never kept, only whether it was valid). */
    private static JsonObject owner(JsonObject body) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"FirstName", "LastName", "DateOfBirth"})
            row.addProperty(key, body.has(key) ? body.get(key).getAsString() : "");
        JsonObject address = body.has("Address") ? body.getAsJsonObject("Address").deepCopy() : new JsonObject();
        if (!address.has("Country")) address.addProperty("Country", "United States");
        for (String key : new String[] {"AddressLine1", "AddressLine2", "City", "State", "PostalCode"})
            if (!address.has(key)) address.addProperty(key, "");
        row.add("Address", address);
        String ssn = body.has("SocialSecurityNumber") ? body.get("SocialSecurityNumber").getAsString() : "";
        boolean complete = !row.get("FirstName").getAsString().isBlank() && !row.get("LastName").getAsString().isBlank()
                && !row.get("DateOfBirth").getAsString().isBlank() && !address.get("AddressLine1").getAsString().isBlank()
                && !address.get("PostalCode").getAsString().isBlank();
        row.addProperty("VerificationStatus", complete && ssn.matches("\\d{9}") ? "Verified" : "Retry");
        return row;
    }

    private static JsonObject status(JsonObject row) {
        JsonObject out = new JsonObject();
        out.addProperty("Id", row.get("Id").getAsString());
        out.addProperty("VerificationStatus", row.get("VerificationStatus").getAsString());
        return out;
    }
}
