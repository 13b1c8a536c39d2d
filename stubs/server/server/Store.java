package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/** All data of one run, in memory: accounts, tokens, and one table of JSON rows per entity. */
public final class Store {

    public static final class Account {
        public final String userId = UUID.randomUUID().toString();
        public String email;
        public String password;
        public boolean twoFactor;
        public String externalProvider;
        public String externalToken;
        public String organisationId;
        public String registerDate;
    }

    /** A pending two-factor sign-in: the code "sent" to the account's address. */
    public static final class Challenge {
        public final Account account;
        public final String code;

        Challenge(Account account, String code) {
            this.account = account;
            this.code = code;
        }
    }

    /** Rows with a numeric "Id" assigned on insert. */
    public static final class Table {
        private final AtomicInteger nextId = new AtomicInteger(1);
        private final Map<String, JsonObject> rows = new LinkedHashMap<>();

        public synchronized JsonObject insert(JsonObject row) {
            String id = String.valueOf(nextId.getAndIncrement());
            row.addProperty("Id", id);
            rows.put(id, row);
            return row;
        }

        public synchronized JsonObject get(String id) { return rows.get(id); }

        public synchronized boolean delete(String id) { return rows.remove(id) != null; }

        public synchronized List<JsonObject> all() { return new ArrayList<>(rows.values()); }

        public synchronized List<JsonObject> where(Predicate<JsonObject> filter) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : rows.values()) if (filter.test(row)) out.add(row);
            return out;
        }

        /** Rows whose "OrganisationId" is the given organisation. */
        public List<JsonObject> ofOrganisation(String organisationId) {
            return where(r -> r.has("OrganisationId") && r.get("OrganisationId").getAsString().equals(organisationId));
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Account> tokens = new LinkedHashMap<>();
    public final Map<String, Challenge> challenges = new LinkedHashMap<>();
    /** Codes "sent" by email, newest last, by address: what a user would read in the inbox. */
    public final Map<String, List<String>> sentCodes = new LinkedHashMap<>();
    /** Addresses a sign-in provider reports for its tokens (set by a test, as the provider would). */
    public final Map<String, String> externalEmails = new LinkedHashMap<>();
    /** Addresses that asked for a password reset email. */
    public final List<String> passwordResets = new ArrayList<>();
    private final Map<String, Table> tables = new LinkedHashMap<>();

    public synchronized Table table(String name) {
        return tables.computeIfAbsent(name.toLowerCase(), k -> new Table());
    }

    public synchronized Account account(String email) {
        return email == null ? null : accounts.get(email.trim().toLowerCase());
    }

    public synchronized Account addAccount(String email, String password) {
        Account account = new Account();
        account.email = email.trim();
        account.password = password;
        account.registerDate = Json.now();
        JsonObject org = new JsonObject();
        org.addProperty("Name", "");
        org.addProperty("GUID", UUID.randomUUID().toString());
        org.addProperty("Country", "");
        org.addProperty("CreateDate", account.registerDate);
        org.add("Settings", SettingsArea.defaultSettings());
        account.organisationId = table("Organisation").insert(org).get("Id").getAsString();
        accounts.put(account.email.toLowerCase(), account);
        return account;
    }

    public synchronized String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public synchronized Account byToken(String token) { return token == null ? null : tokens.get(token); }

    public synchronized String challenge(Account account) {
        String token = UUID.randomUUID().toString();
        String code = String.format("%06d", (int) (Math.random() * 1_000_000));
        challenges.put(token, new Challenge(account, code));
        sentCodes.computeIfAbsent(account.email.toLowerCase(), k -> new ArrayList<>()).add(code);
        return token;
    }

    /** The last code sent to this address, or null. */
    public synchronized String lastCodeSentTo(String email) {
        List<String> codes = sentCodes.get(email.toLowerCase());
        return codes == null || codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }
}
