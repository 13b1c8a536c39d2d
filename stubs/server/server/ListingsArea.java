package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Rental listings ({url}/PropertyListings: create from a property, the edit steps, publish,
 * delist, discard draft, delete, images, syndication on and off), pre-screening questions,
 * tenant applications with their screenings ({url}/TenantApplications, order and cancel a screening).
 * Retrofit paths, camelCase JSON, answers wrapped in {"data": ...}.
 * A new listing is a draft ("Unlisted"); publishing makes it "Active". Editing an active listing
 * marks it isDraft until it is published again or the draft is discarded.
 */
public final class ListingsArea implements Area {

    /** The steps of the create/edit flow: path segment and the listing field the body lands in. */
    private static final String[][] STEPS = {
            {"leaseDetails", "details"}, {"amenities", "details"}, {"summary", "details"},
            {"profile", "profile"}, {"questions", "questionIds"}, {"images", "imageIds"}, {"property", "property"},
    };

    @Override
    public void register(Routes routes, Store store) {
        routes.add("GET", "/PropertyListings", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : store.table("PropertyListing").ofOrganisation(call.account.organisationId)) out.add(view(l));
            return data(out);
        });
        routes.add("POST", "/PropertyListings", call -> create(store, call));
        routes.add("GET", "/PropertyListings/{id}", call -> {
            JsonObject l = own(store, call);
            return l == null ? Reply.notFound() : data(view(l));
        });
        routes.add("DELETE", "/PropertyListings/{id}", call -> {
            if (own(store, call) == null) return Reply.notFound();
            store.table("PropertyListing").delete(call.path("id"));
            return Reply.empty(200);
        });
        for (String[] step : STEPS) {
            routes.add("PUT", "/PropertyListings/{id}/" + step[0], call -> edit(store, call, step[0], step[1]));
        }
        routes.add("PUT", "/PropertyListings/{id}/activate", call -> status(store, call, "Active"));
        routes.add("PUT", "/PropertyListings/{id}/delist", call -> status(store, call, "Unlisted"));
        routes.add("DELETE", "/PropertyListings/{id}/draft", call -> {
            JsonObject l = own(store, call);
            if (l == null) return Reply.notFound();
            synchronized (store) {
                // The published copy comes back; the draft edits are dropped.
                if (l.has("published")) for (Map.Entry<String, JsonElement> e : l.getAsJsonObject("published").entrySet()) l.add(e.getKey(), e.getValue());
                l.remove("published");
                l.addProperty("isDraft", false);
            }
            return Reply.empty(200);
        });
        routes.add("DELETE", "/PropertyListings/{id}/images/{imageId}", call -> {
            JsonObject l = own(store, call);
            if (l == null) return Reply.notFound();
            synchronized (store) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : array(l, "imageIds")) if (!e.getAsString().equals(call.path("imageId"))) kept.add(e);
                l.add("imageIds", kept);
            }
            return Reply.empty(200);
        });
        routes.add("GET", "/PropertyListings/{id}/images/{imageId}", call -> {
            JsonObject l = own(store, call), image = store.table("ListingImage").get(call.path("imageId"));
            if (l == null || image == null || !array(l, "imageIds").contains(new com.google.gson.JsonPrimitive(call.path("imageId")))) return Reply.notFound();
            return new Reply(200, "image/jpeg", Json.str(image, "content").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        });
        routes.add("POST", "/PropertyListingUpload/images", call -> {
            JsonObject image = new JsonObject();
            image.addProperty("OrganisationId", call.account.organisationId);
            image.addProperty("content", call.fields().get("image"));
            store.table("ListingImage").insert(image);
            JsonObject id = new JsonObject();
            id.addProperty("id", Json.str(image, "Id"));
            return data(id);
        });
        routes.add("PUT", "/PropertyListings/{id}/syndication/enable", call -> syndication(store, call, true));
        routes.add("PUT", "/PropertyListings/{id}/syndication/disable", call -> syndication(store, call, false));
        routes.add("GET", "/PropertyListingSyndication/{id}", call -> {
            JsonObject l = own(store, call);
            if (l == null) return Reply.notFound();
            JsonObject s = l.has("syndication") ? l.getAsJsonObject("syndication").deepCopy() : new JsonObject();
            s.addProperty("enabled", s.has("enabledAt"));
            JsonArray partners = new JsonArray();
            if (s.has("enabledAt")) for (String name : new String[] {"Zillow", "Trulia", "HotPads", "Zumper"}) {
                JsonObject p = new JsonObject();
                p.addProperty("name", name);
                p.addProperty("url", "https://listings.rental-app.example/" + l.get("id").getAsString() + "/" + name.toLowerCase());
                partners.add(p);
            }
            s.add("partners", partners);
            return data(s);
        });
        routes.add("GET", "/PrescreeningQuestions", call -> data(Json.array(store.table("PrescreeningQuestion").all())));

        // Tenant applications, optionally of one listing, and cancelling their screening.
        routes.add("GET", "/TenantApplications", call -> {
            String listing = call.query("PropertyListingId");
            JsonArray out = new JsonArray();
            for (JsonObject a : store.table("TenantApplication").ofOrganisation(call.account.organisationId)) {
                JsonObject app = a.getAsJsonObject("application");
                if (listing == null || (app != null && listing.equals(Json.str(app, "propertyListingId")))) out.add(a);
            }
            return data(out);
        });
        // Ordering a screening: one application with its screening. When the landlord pays, the answer
        // carries the checkout page; when the renter pays there is none (the renter is asked to pay).
        routes.add("POST", "/MelneTraApplications", call -> {
            JsonObject in = call.jsonObject();
            JsonArray applicants = in.has("applicants") ? in.getAsJsonArray("applicants") : new JsonArray();
            JsonObject property = in.has("property") ? in.getAsJsonObject("property") : new JsonObject();
            JsonObject payment = in.has("paymentOptions") ? in.getAsJsonObject("paymentOptions") : new JsonObject();
            if (applicants.size() == 0 || Json.str(applicants.get(0).getAsJsonObject(), "email") == null)
                return Reply.validation(422, "The applicant's email address is required.");
            JsonObject p = Json.str(property, "propertyId") == null ? null : store.table("Property").get(Json.str(property, "propertyId"));
            if (p == null || !call.account.organisationId.equals(Json.str(p, "OrganisationId")))
                return Reply.validation(422, "Choose a property for the screening.");
            boolean landlordPays = "true".equals(Json.str(payment, "landlordPays"));
            JsonObject a = new JsonObject();
            a.addProperty("OrganisationId", call.account.organisationId);
            a.addProperty("propertyId", Integer.parseInt(Json.str(p, "Id")));
            JsonObject applicant = applicants.get(0).getAsJsonObject();
            JsonObject person = new JsonObject();
            person.addProperty("firstName", Json.str(applicant, "firstName"));
            person.addProperty("lastName", Json.str(applicant, "lastName"));
            person.addProperty("emailAddress", Json.str(applicant, "email"));
            JsonArray people = new JsonArray();
            people.add(person);
            a.add("applicants", people);
            a.addProperty("createdAt", Json.now());
            store.table("TenantApplication").insert(a);
            JsonObject screening = new JsonObject();
            screening.addProperty("id", Integer.parseInt(Json.str(a, "Id")));
            screening.addProperty("melneTraStatus", landlordPays ? "AwaitingPayment" : "InProgress");
            screening.addProperty("isCancelable", true);
            screening.addProperty("createdAt", Json.now());
            a.add("melneTra", screening);
            JsonObject out = new JsonObject();
            out.addProperty("id", Json.str(a, "Id"));
            if (landlordPays) out.addProperty("checkoutLocation", "https://checkout.rental-app.example/" + Json.str(a, "Id"));
            return data(out);
        });
        routes.add("PATCH", "/MelneTraApplications/{id}/cancel", call -> {
            for (JsonObject a : store.table("TenantApplication").ofOrganisation(call.account.organisationId)) {
                JsonObject screening = a.getAsJsonObject("melneTra");
                if (screening == null || !call.path("id").equals(Json.str(screening, "id"))) continue;
                if (screening.has("isCancelable") && !screening.get("isCancelable").getAsBoolean())
                    return Reply.validation(422, "This screening can no longer be canceled.");
                screening.addProperty("melneTraStatus", "Canceled");
                screening.addProperty("isCancelable", false);
                return Reply.empty(200);
            }
            return Reply.notFound();
        });
    }

    private static Reply create(Store store, Call call) {
        JsonObject in = call.jsonObject().has("property") ? call.jsonObject().getAsJsonObject("property") : new JsonObject();
        String propertyId = Json.str(in, "propertyId");
        JsonObject property = propertyId == null ? null : store.table("Property").get(propertyId);
        if (property == null || !call.account.organisationId.equals(Json.str(property, "OrganisationId")))
            return Reply.validation(422, "Choose a property to list.");
        JsonObject l = new JsonObject();
        l.addProperty("OrganisationId", call.account.organisationId);
        l.addProperty("status", "Unlisted");
        l.addProperty("isDraft", false);
        l.addProperty("inReview", false);
        l.addProperty("isRoom", in.has("isRoom") && !in.get("isRoom").isJsonNull() && in.get("isRoom").getAsBoolean());
        l.add("property", listingProperty(property));
        l.add("details", new JsonObject());
        l.add("questionIds", new JsonArray());
        l.add("imageIds", new JsonArray());
        l.addProperty("updatedAt", Json.now());
        store.table("PropertyListing").insert(l);
        l.addProperty("id", Json.str(l, "Id"));
        return data(view(l));
    }

    /** One edit step: the body's fields go into the listing's [field] (an object) or replace it (a list). */
    private static Reply edit(Store store, Call call, String step, String field) {
        JsonObject l = own(store, call);
        if (l == null) return Reply.notFound();
        JsonObject body = call.jsonObject();
        synchronized (store) {
            if ("Active".equals(Json.str(l, "status")) && !l.get("isDraft").getAsBoolean()) {
                JsonObject published = l.deepCopy();
                published.remove("published");
                l.add("published", published);
                l.addProperty("isDraft", true);
            }
            if (field.equals("questionIds") || field.equals("imageIds")) {
                l.add(field, body.has(field) ? body.get(field) : new JsonArray());
            } else if (field.equals("property")) {
                JsonObject p = l.getAsJsonObject("property");
                for (String k : new String[] {"bedrooms", "bathrooms", "propertyType"}) if (body.has(k)) p.add(k, value(body.get(k)));
                if (body.has("area") && body.get("area").isJsonObject()) {
                    JsonObject area = new JsonObject();
                    area.add("value", value(body.getAsJsonObject("area").get("stringInput")));
                    area.add("unit", body.getAsJsonObject("area").get("unit"));
                    p.add("area", area);
                }
                if (body.has("isRoom")) l.add("isRoom", body.get("isRoom"));
            } else {
                JsonObject target = l.getAsJsonObject(field);
                if (target == null) l.add(field, target = new JsonObject());
                for (Map.Entry<String, JsonElement> e : body.entrySet()) target.add(e.getKey(), e.getValue());
                if (step.equals("leaseDetails") && body.has("amount")) target.add("amount", amount(body.get("amount")));
            }
            l.addProperty("updatedAt", Json.now());
        }
        return Reply.empty(200);
    }

    private static Reply status(Store store, Call call, String status) {
        JsonObject l = own(store, call);
        if (l == null) return Reply.notFound();
        synchronized (store) {
            if (status.equals("Active")) {
                JsonObject details = l.getAsJsonObject("details");
                if (details == null || Json.str(details, "title") == null || !details.has("amount"))
                    return Reply.validation(422, "A listing needs a title and rent before it is published.");
                l.addProperty("publishedAt", Json.now());
            } else if (!"Active".equals(Json.str(l, "status"))) {
                return Reply.validation(422, "Only a live listing can be delisted.");
            }
            l.addProperty("status", status);
            l.addProperty("isDraft", false);
            l.remove("published");
        }
        // Publishing answers with the listing, as the app's API expects; delisting with nothing.
        return status.equals("Active") ? data(view(l)) : Reply.empty(200);
    }

    private static Reply syndication(Store store, Call call, boolean on) {
        JsonObject l = own(store, call);
        if (l == null) return Reply.notFound();
        if (on && !"Active".equals(Json.str(l, "status"))) return Reply.validation(422, "Publish the listing before syndicating it.");
        synchronized (store) {
            JsonObject s = new JsonObject();
            if (on) {
                s.addProperty("enabledAt", Json.now());
                // The app reads this as a LocalDate (yyyy-MM-dd).
                s.addProperty("expiryDate", java.time.LocalDate.now().plusDays(30).toString());
            }
            l.add("syndication", s);
        }
        return Reply.empty(200);
    }

    /** The listing's property part, from the stored property row (PascalCase) in the app's camelCase. */
    private static JsonObject listingProperty(JsonObject p) {
        JsonObject address = new JsonObject();
        address.addProperty("unitName", Json.str(p, "UnitName"));
        address.addProperty("addressLine1", Json.str(p, "AddressLine1"));
        address.addProperty("addressLine2", Json.str(p, "AddressLine2"));
        address.addProperty("city", Json.str(p, "City"));
        address.addProperty("zipOrPostcode", Json.str(p, "ZipOrPostCode"));
        address.addProperty("stateOrProvince", Json.str(p, "StateOrProvince"));
        address.addProperty("country", Json.str(p, "Country"));
        JsonObject out = new JsonObject();
        out.addProperty("id", Integer.parseInt(Json.str(p, "Id")));
        out.add("address", address);
        if (Json.str(p, "NoOfBeds") != null) out.addProperty("bedrooms", Double.parseDouble(Json.str(p, "NoOfBeds")));
        if (Json.str(p, "NoOfBath") != null) out.addProperty("bathrooms", Double.parseDouble(Json.str(p, "NoOfBath")));
        return out;
    }

    /** A stored listing as the app reads it (without the organisation and the saved published copy). */
    private static JsonObject view(JsonObject l) {
        JsonObject out = l.deepCopy();
        out.remove("OrganisationId");
        out.remove("Id");
        out.remove("published");
        return out;
    }

    /** An entered amount ({currency, value: {stringInput, currency}}) as the stored {currency, value: number}. */
    private static JsonElement amount(JsonElement in) {
        if (!in.isJsonObject()) return in;
        JsonObject out = new JsonObject();
        out.add("currency", in.getAsJsonObject().get("currency"));
        JsonElement v = in.getAsJsonObject().get("value");
        out.add("value", v != null && v.isJsonObject() ? value(v.getAsJsonObject().get("stringInput")) : v);
        return out;
    }

    /** A number typed as text ({"value": "2"} or "2") as a JSON number; anything else as it came. */
    private static JsonElement value(JsonElement e) {
        if (e != null && e.isJsonObject() && e.getAsJsonObject().has("value")) e = e.getAsJsonObject().get("value");
        if (e != null && e.isJsonPrimitive()) {
            try { return new com.google.gson.JsonPrimitive(new java.math.BigDecimal(e.getAsString())); } catch (NumberFormatException ignored) { }
        }
        return e;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject own(Store store, Call call) {
        JsonObject l = store.table("PropertyListing").get(call.path("id"));
        return l != null && call.account.organisationId.equals(Json.str(l, "OrganisationId")) ? l : null;
    }

    private static Reply data(JsonElement body) {
        JsonObject out = new JsonObject();
        out.add("data", body);
        return Reply.ok(out);
    }
}
