package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Identity verification by ID document (legacy upload screen): POST /api/IdentityVerification/Requests,
 * a multipart form with the holder's names, date of birth, the app's ClientReference, the document
 * type and its photos (DocumentFront; DocumentBack too unless a passport). The request is kept as
 * pending review.
 */
public final class IdentityDocumentsArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
        documentRequests(routes, store);
    }

    private static void documentRequests(Routes routes, Store store) {
        routes.add("POST", "/api/IdentityVerification/Requests", call -> {
            Map<String, String> f = call.fields();
            String type = f.getOrDefault("DocumentType", "");
            if (f.getOrDefault("FirstName", "").isBlank() || f.getOrDefault("LastName", "").isBlank())
                return Reply.validation(422, "First and last name are required");
            if (f.getOrDefault("DateOfBirth", "").isBlank()) return Reply.validation(422, "Date of birth is required");
            if (!type.matches("Passport|License|IdCard")) return Reply.validation(422, "Document type must be Passport, License or IdCard");
            if (f.getOrDefault("DocumentFront", "").isEmpty()) return Reply.validation(422, "The front of the document is required");
            if (!"Passport".equals(type) && f.getOrDefault("DocumentBack", "").isEmpty())
                return Reply.validation(422, "The back of the document is required");
            JsonObject row = new JsonObject();
            row.addProperty("OrganisationId", call.account.organisationId);
            for (String key : new String[] {"FirstName", "LastName", "DateOfBirth", "ClientReference", "DocumentType"})
                row.addProperty(key, f.get(key));
            row.addProperty("HasDocumentBack", f.containsKey("DocumentBack"));
            row.addProperty("Status", "Pending");
            store.table("IdentityVerificationRequest").insert(row);
            return Reply.ok(row);
        });
    }
}
