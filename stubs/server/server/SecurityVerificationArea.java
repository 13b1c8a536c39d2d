package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Identity verification for online rent collection (the security verification screen, through
 * IdentityVerificationApi; multipart forms): POST /IdentityVerification takes the ID photos (the
 * back is needed for a licence or ID card, not a passport), POST /DwollaLandlordCustomer the
 * personal payments customer (US address, 9-digit SSN), GET /IdentityVerification tells the
 * status of the organisation's latest request (Unverified when there is none).
 */
public final class SecurityVerificationArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("POST", "/IdentityVerification", call -> {
            Map<String, String> f = call.fields();
            String type = f.getOrDefault("documentType", "");
            if (blank(f, "firstName") || blank(f, "lastName")) return Reply.validation(422, "First and last name are required");
            if (blank(f, "dateOfBirth")) return Reply.validation(422, "Date of birth is required");
            if (!List.of("Passport", "License", "IdCard").contains(type)) return Reply.validation(422, "Unknown document type");
            if (blank(f, "documentFront")) return Reply.validation(422, "The front image is required");
            if (!type.equals("Passport") && blank(f, "documentBack")) return Reply.validation(422, "The back image is required");
            JsonObject row = new JsonObject();
            row.addProperty("OrganisationId", call.account.organisationId);
            row.addProperty("FirstName", f.get("firstName"));
            row.addProperty("LastName", f.get("lastName"));
            row.addProperty("DateOfBirth", f.get("dateOfBirth"));
            row.addProperty("DocumentType", type);
            row.addProperty("HasBackImage", !blank(f, "documentBack"));
            row.addProperty("ClientReference", f.get("clientReference"));
            row.addProperty("Status", "Pending");
            store.table("IdentityVerification").insert(row);
            return Reply.ok(row);
        });
        routes.add("GET", "/IdentityVerification", call -> {
            List<JsonObject> rows = store.table("IdentityVerification").ofOrganisation(call.account.organisationId);
            JsonObject body = new JsonObject();
            body.addProperty("status", rows.isEmpty() ? "Unverified" : rows.get(rows.size() - 1).get("Status").getAsString());
            return Reply.ok(body);
        });
        routes.add("POST", "/DwollaLandlordCustomer", call -> {
            Map<String, String> f = call.fields();
            String p = "VerifiedPersonalCustomerDetails.";
            String ssn = f.getOrDefault(p + "SocialSecurityNumber", "").replace("-", "");
            if (blank(f, p + "FirstName") || blank(f, p + "LastName")) return Reply.validation(422, "First and last name are required");
            if (blank(f, p + "DateOfBirth")) return Reply.validation(422, "Date of birth is required");
            if (!ssn.matches("\\d{9}")) return Reply.validation(422, "The social security number must have 9 digits");
            for (String k : List.of("AddressLine1", "City", "State", "PostalCode"))
                if (blank(f, "Address." + k)) return Reply.validation(422, "The address needs " + k);
            if (blank(f, p + "IdDocument")) return Reply.validation(422, "The ID document is required");
            JsonObject row = new JsonObject();
            row.addProperty("OrganisationId", call.account.organisationId);
            row.addProperty("FirstName", f.get(p + "FirstName"));
            row.addProperty("LastName", f.get(p + "LastName"));
            row.addProperty("DateOfBirth", f.get(p + "DateOfBirth"));
            row.addProperty("SsnLast4", ssn.substring(5));
            row.addProperty("DocumentType", f.get(p + "DocumentType"));
            row.addProperty("AddressLine1", f.get("Address.AddressLine1"));
            row.addProperty("City", f.get("Address.City"));
            row.addProperty("State", f.get("Address.State"));
            row.addProperty("PostalCode", f.get("Address.PostalCode"));
            row.addProperty("Status", "Pending");
            store.table("DwollaCustomer").insert(row);
            return Reply.ok(row);
        });
    }

    private static boolean blank(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null || v.isBlank();
    }
}
