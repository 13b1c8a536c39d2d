package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as a handler sees it: path values, query and form values, JSON body, the signed-in account. */
public final class Call {
    public final String method;
    public final String path;
    public final Map<String, String> pathValues;
    public final Map<String, String> query;
    public final Map<String, List<String>> headers;
    public final String body;
    public final Store.Account account;

    Call(String method, String path, Map<String, String> pathValues, Map<String, String> query,
         Map<String, List<String>> headers, String body, Store.Account account) {
        this.method = method;
        this.path = path;
        this.pathValues = pathValues;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.account = account;
    }

    public String path(String name) { return pathValues.get(name); }

    public String query(String name) { return query.get(name); }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }

    public boolean isJson() {
        String type = header("Content-Type");
        return type != null && type.contains("json");
    }

    /** The body as JSON; an empty body reads as an empty object. */
    public JsonElement json() {
        if (body == null || body.isBlank()) return new JsonObject();
        return JsonParser.parseString(body);
    }

    public JsonObject jsonObject() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Form (urlencoded) or JSON body values by name, whichever the app sent. */
    public Map<String, String> fields() {
        Map<String, String> out = new LinkedHashMap<>();
        if (isJson()) {
            for (Map.Entry<String, JsonElement> e : jsonObject().entrySet()) {
                out.put(e.getKey(), e.getValue().isJsonNull() ? null
                        : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (body != null && !body.isEmpty()) {
            String type = header("Content-Type");
            if (type != null && type.startsWith("multipart/")) out.putAll(multipart(body, type));
            else out.putAll(decode(body));
        }
        return out;
    }

    /** False when the body names an organisation ("OrganisationId") other than the signed-in one's. */
    public boolean ownOrganisation() {
        String org = fields().get("OrganisationId");
        return org == null || account.organisationId.equals(org);
    }

    /** Text parts of a multipart/form-data body by name (file parts keep their raw text). */
    static Map<String, String> multipart(String body, String type) {
        Map<String, String> out = new LinkedHashMap<>();
        int b = type.indexOf("boundary=");
        if (b < 0) return out;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (!m.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            out.put(m.group(1), value);
        }
        return out;
    }

    static Map<String, String> decode(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            // A repeated key (Retrofit's list parameters: PropertyIds=1&PropertyIds=2) keeps every value, comma-joined.
            out.merge(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
        return out;
    }
}
