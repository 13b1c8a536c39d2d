/*
 * Saves mileage rows from form fields after fill checks the numbers and dates and rewrites the
 * dates in Json.DATE form; owner and own limit writes and deletes to the caller's organisation.
 * The directions route is registered with routes.open, not routes.add. It parses each stop with
 * point, adds up great-circle distances with meters, turns each leg's distance into distance and
 * duration objects with leg, and writes the stop coordinates as a polyline with encode.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Mileage records ({portal}/api/Mileage/, form bodies, the legacy reply shape AccountJsonParser.parseMileage
 * reads) and the directions service (/maps/api/directions/json). Directions are worked out from the
 * given points: each origin, waypoint and destination is "lat,lng" (optionally after "via:" and
 * "place_id:"); the distance is the straight line between them, the duration that distance at 50 km/h.
 */
public final class MileageArea implements Area {

    static final String[] FIELDS = {"StartDate", "EndDate", "Distance", "StartOdometer", "EndOdometer",
            "FromLocation", "ToLocation", "Purpose", "Notes", "Parking", "Tolls"};
    static final double METERS_PER_SECOND = 50_000 / 3600.0;
    static final DateTimeFormatter APP_DATE = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd MMM yyyy").toFormatter(Locale.ENGLISH);

    @Override
    public void register(Routes routes, Store store) {
        routes.add("POST", "/api/Mileage", call -> {
            Map<String, String> form = call.fields();
            JsonObject row = new JsonObject();
            String owner = owner(store, call, form);
            if (owner == null) return Reply.validation(400, "Property or organisation is required");
            Reply invalid = fill(row, form);
            if (invalid != null) return invalid;
            row.addProperty("OrganisationId", call.account.organisationId);
            if (form.get("PropertyId") != null) row.addProperty("PropertyId", owner);
            row = store.table("Mileage").insert(row);
            return Reply.ok(row);
        });
        routes.add("PUT", "/api/Mileage/{id}", call -> {
            JsonObject row = own(store, call, call.path("id"));
            if (row == null) return Reply.notFound();
            JsonObject copy = row.deepCopy();
            Reply invalid = fill(copy, call.fields());
            if (invalid != null) return invalid;
            synchronized (store) {
                for (String f : FIELDS) row.add(f, copy.get(f));
            }
            return Reply.ok(row);
        });
        routes.add("DELETE", "/api/Mileage", call -> {
            String id = call.query("id");
            return id != null && own(store, call, id) != null && store.table("Mileage").delete(id)
                    ? Reply.empty(200) : Reply.notFound();
        });
        routes.open("GET", "/maps/api/directions/json", MileageArea::directions);
    }

    /** The organisation's id, or the property's when a PropertyId of the organisation is given; null otherwise. */
    private static String owner(Store store, Call call, Map<String, String> form) {
        String property = form.get("PropertyId");
        if (property != null) {
            JsonObject p = store.table("Property").get(property);
            return p != null && call.account.organisationId.equals(Json.str(p, "OrganisationId")) ? property : null;
        }
        return call.account.organisationId.equals(form.get("OrganisationId")) ? call.account.organisationId : null;
    }

    private static JsonObject own(Store store, Call call, String id) {
        JsonObject row = store.table("Mileage").get(id);
        return row != null && call.account.organisationId.equals(Json.str(row, "OrganisationId")) ? row : null;
    }

    /** Copies the sent fields; StartDate and a positive Distance are required, dates are kept as ISO. */
    private static Reply fill(JsonObject row, Map<String, String> form) {
        for (String f : FIELDS) if (form.containsKey(f)) row.addProperty(f, form.get(f));
        BigDecimal distance;
        try {
            distance = new BigDecimal(Json.str(row, "Distance"));
        } catch (RuntimeException e) {
            return Reply.validation(400, "Distance must be a number");
        }
        if (distance.signum() <= 0) return Reply.validation(400, "Distance must be greater than zero");
        for (String f : new String[] {"Parking", "Tolls", "StartOdometer", "EndOdometer"}) {
            String v = Json.str(row, f);
            if (v == null) continue;
            try { new BigDecimal(v); } catch (RuntimeException e) { return Reply.validation(400, f + " must be a number"); }
        }
        LocalDateTime start = parse(Json.str(row, "StartDate"));
        if (start == null) return Reply.validation(400, "A start date is required");
        row.addProperty("StartDate", start.format(Json.DATE));
        String endText = Json.str(row, "EndDate");
        if (endText != null) {
            LocalDateTime end = parse(endText);
            if (end == null) return Reply.validation(400, "End date is not a date");
            if (end.isBefore(start)) return Reply.validation(400, "End date must be after the start date");
            row.addProperty("EndDate", end.format(Json.DATE));
        }
        return null;
    }

    static LocalDateTime parse(String text) {
        if (text == null) return null;
        try { return java.time.LocalDate.parse(text, APP_DATE).atStartOfDay(); } catch (RuntimeException ignored) { }
        try { return LocalDateTime.parse(text, Json.DATE); } catch (RuntimeException ignored) { }
        try { return Json.parseDate(text).atStartOfDay(); } catch (RuntimeException e) { return null; }
    }

    static Reply directions(Call call) {
        JsonObject out = new JsonObject();
        out.add("routes", new JsonArray());
        if (call.query("key") == null) return status(out, "REQUEST_DENIED");
        List<String> stops = new ArrayList<>();
        if (call.query("origin") == null || call.query("destination") == null) return status(out, "INVALID_REQUEST");
        stops.add(call.query("origin"));
        String waypoints = call.query("waypoints");
        if (waypoints != null && !waypoints.isEmpty()) stops.addAll(List.of(waypoints.split("\\|")));
        stops.add(call.query("destination"));
        if (stops.size() > 27) return status(out, "MAX_WAYPOINTS_EXCEEDED");

        // A leg ends at each stopover; "via:" points only shape the line.
        List<double[]> points = new ArrayList<>();
        JsonArray legs = new JsonArray();
        double legMeters = 0;
        double[] previous = null;
        for (int i = 0; i < stops.size(); i++) {
            String stop = stops.get(i);
            boolean via = stop.startsWith("via:");
            double[] point = point(stop.replaceFirst("^via:", "").replaceFirst("^place_id:", ""));
            // Only literal coordinates are accepted, so an address or a real place ID ends the
            // request with NOT_FOUND, where the public Directions API would geocode it.
            if (point == null) return status(out, "NOT_FOUND");
            if (previous != null) legMeters += meters(previous, point);
            points.add(point);
            previous = point;
            if (i > 0 && (!via || i == stops.size() - 1)) {
                legs.add(leg(legMeters));
                legMeters = 0;
            }
        }
        double minLat = 90, minLng = 180, maxLat = -90, maxLng = -180;
        for (double[] p : points) {
            minLat = Math.min(minLat, p[0]); maxLat = Math.max(maxLat, p[0]);
            minLng = Math.min(minLng, p[1]); maxLng = Math.max(maxLng, p[1]);
        }
        JsonObject bounds = new JsonObject();
        bounds.add("northeast", latLng(maxLat, maxLng));
        bounds.add("southwest", latLng(minLat, minLng));
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(points));
        JsonObject route = new JsonObject();
        route.add("bounds", bounds);
        route.add("legs", legs);
        // This polyline joins the stops with straight segments, where the public service's
        // overview_polyline follows the roads.
        route.add("overview_polyline", polyline);
        out.getAsJsonArray("routes").add(route);
        return status(out, "OK");
    }

    private static Reply status(JsonObject out, String status) {
        out.addProperty("status", status);
        return Reply.ok(out);
    }

    private static double[] point(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) return null;
        try {
            double lat = Double.parseDouble(parts[0].trim()), lng = Double.parseDouble(parts[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] {lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in meters. */
    static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject leg(double meters) {
        long m = Math.round(meters), seconds = Math.round(meters / METERS_PER_SECOND);
        JsonObject distance = new JsonObject();
        distance.addProperty("text", String.format(Locale.ENGLISH, "%.1f km", m / 1000.0));
        distance.addProperty("value", m);
        JsonObject duration = new JsonObject();
        // The text is always whole minutes, rounded down: 3700 s gives "61 mins", where the public
        // service writes hours, as in "1 hour 1 min".
        duration.addProperty("text", (seconds / 60) + " mins");
        duration.addProperty("value", seconds);
        JsonObject leg = new JsonObject();
        leg.add("distance", distance);
        leg.add("duration", duration);
        return leg;
    }

    private static JsonObject latLng(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        return o;
    }

    /** The encoded polyline format of the directions service (1e5 precision, zig-zag deltas, 5-bit chunks). */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            chunk(out, lat - lastLat);
            chunk(out, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void chunk(StringBuilder out, long value) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
