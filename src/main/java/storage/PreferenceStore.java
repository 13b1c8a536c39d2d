package storage;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The session store: a static key-value store (access_token, loggedInEmail, privacyPolicyAgreed,
 * registerDate, userId, flags) kept in the "session" SharedPreferences of the application
 * (init(context), getInstance(context), or on first use the application AppContextHolder gives);
 * without an application, values live in memory only.
 */
public final class PreferenceStore {

    private static final Map<String, Object> values = new HashMap<>();
    private static SharedPreferences prefs;
    private static PreferenceStore instance;

    private PreferenceStore() {}

    public static boolean isInitialized() {
        return prefs != null;
    }

    /** Hawk-style start: {@code init(context).build()}. */
    public static PreferenceStore init(Context context) {
        return getInstance(context);
    }

    public PreferenceStore build() {
        return this;
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("session", Context.MODE_PRIVATE);
            Map<String, Object> pending = new HashMap<>(values);
            values.putAll(prefs.getAll());
            for (Map.Entry<String, Object> e : pending.entrySet()) put(e.getKey(), e.getValue());
        }
        if (instance == null) instance = new PreferenceStore();
        return instance;
    }

    /** Removes every stored value. */
    public void clear() {
        synchronized (PreferenceStore.class) {
            values.clear();
            if (prefs != null) prefs.edit().clear().apply();
        }
    }

    public static synchronized void put(String key, Object value) {
        open();
        if (value == null) values.remove(key); else values.put(key, value);
        write(key, value);
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static synchronized Object get(String key) {
        open();
        return values.get(key);
    }

    public static String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public static String getValue(String key) { return getString(key); }

    public static String getPreference(String key) { return getString(key); }

    public static String readString(String key) { return getString(key); }

    public static boolean getBoolean(String key) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    /** Opens the stored session with the application's context on first use. */
    private static void open() {
        if (prefs != null) return;
        try {
            getInstance(AppContextHolder.getAppContext());
        } catch (RuntimeException noApplication) {
            // No application (plain JVM): the values stay in memory.
        }
    }

    private static void write(String key, Object value) {
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, value.toString());
        editor.apply();
    }
}
