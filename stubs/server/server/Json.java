package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** Small JSON helpers shared by the areas. Dates go out as the API writes them: 2024-05-01T00:00:00. */
public final class Json {
    private Json() {}

    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    public static String now() { return LocalDateTime.now().withNano(0).format(DATE); }

    public static String date(LocalDate d) { return d.atStartOfDay().format(DATE); }

    public static LocalDate parseDate(String s) {
        if (s == null || s.isEmpty() || s.equals("null")) return null;
        try {
            return LocalDate.parse(s.length() >= 10 ? s.substring(0, 10) : s);
        } catch (java.time.format.DateTimeParseException e) {
            // The legacy forms send (and the stand-in keeps) dates as "dd MMM yyyy".
            return LocalDate.parse(s.trim(), ReportsArea.APP_DATE);
        }
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static BigDecimal money(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
