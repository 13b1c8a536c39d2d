/*
 * Serves the account endpoints over Routes against one shared Store; Register's duplicate test and
 * add share one synchronized(store) block. Login, and RegisterExternal for two-factor accounts, go
 * through signIn, which for such an account takes a token from store.challenge and answers 202.
 * VerifyLogin looks that token up in store.challenges, compares the code, removes the entry and
 * returns the session body that session() fills with a token from issueToken. RegisterExternal
 * first matches provider and token and may create an account.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Accounts and tokens: /api/Account/Login (form Email, Password; 202 + TwoFactorToken when the account
 * has two-factor sign-in), VerifyLogin, Register, RegisterExternal (Facebook "1", Google "2"),
 * ForgotPassword.
 */
public final class AccountArea implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.open("POST", "/api/Account/Login", call -> {
            Map<String, String> f = call.fields();
            Store.Account account = store.account(f.get("Email"));
            if (account == null || account.password == null || !account.password.equals(f.get("Password"))) {
                return Reply.validation(422, "The email address or password is incorrect.");
            }
            return signIn(store, account, false);
        });

        routes.open("POST", "/api/Account/VerifyLogin", call -> {
            JsonObject body = call.jsonObject();
            String token = Json.str(body, "TwoFactorToken");
            Store.Challenge challenge;
            synchronized (store) {
                challenge = token == null ? null : store.challenges.get(token);
            }
            if (challenge == null) return Reply.unauthorized();
            if (!challenge.code.equals(Json.str(body, "TwoFactorCode"))) {
                return Reply.validation(400, "The code you entered is incorrect.");
            }
            synchronized (store) {
                store.challenges.remove(token);
            }
            return Reply.ok(session(store, challenge.account));
        });

        routes.open("POST", "/api/Account/Register", call -> {
            Map<String, String> f = call.fields();
            String email = f.get("Email");
            String password = f.get("Password");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.validation(422, "Please enter a valid email address.");
            }
            if (password == null || password.length() < 6) {
                return Reply.validation(422, "Your password must be at least 6 characters.");
            }
            Store.Account account;
            synchronized (store) {
                if (store.account(email) != null) {
                    return Reply.validation(409, "An account with this email address already exists.");
                }
                account = store.addAccount(email, password);
            }
            return Reply.ok(session(store, account));
        });

        routes.open("POST", "/api/Account/RegisterExternal", call -> {
            Map<String, String> f = call.fields();
            String token = f.get("Token");
            String provider = f.get("OAuthProvider");
            if (token == null || token.isEmpty() || !("1".equals(provider) || "2".equals(provider))) {
                return Reply.validation(422, "The sign-in token is missing or the provider is unknown.");
            }
            Store.Account account = null;
            boolean created = false;
            synchronized (store) {
                for (Store.Account a : store.accounts.values()) {
                    if (provider.equals(a.externalProvider) && token.equals(a.externalToken)) account = a;
                }
                if (account == null) {
                    String email = store.externalEmails.getOrDefault(token,
                            token + ("1".equals(provider) ? "@facebook.invalid" : "@google.invalid"));
                    account = store.account(email);
                    if (account == null) {
                        account = store.addAccount(email, null);
                        created = true;
                    }
                    account.externalProvider = provider;
                    account.externalToken = token;
                }
            }
            if (account.twoFactor) return signIn(store, account, created);
            JsonObject body = session(store, account);
            body.addProperty("isNewRegistration", String.valueOf(created));
            return Reply.ok(body);
        });

        routes.open("POST", "/api/Account/ForgotPassword", call -> {
            String email = call.fields().get("Email");
            if (email == null || email.isBlank()) return Reply.validation(422, "Please enter your email address.");
            synchronized (store) {
                if (store.account(email) != null) store.passwordResets.add(email.trim().toLowerCase());
            }
            // The same answer whether or not the address has an account.
            return Reply.empty(200);
        });
    }

    /** 202 with a two-factor token (the code goes to the account's address), or the session. */
    private static Reply signIn(Store store, Store.Account account, boolean created) {
        if (account.twoFactor) {
            JsonObject body = new JsonObject();
            body.addProperty("TwoFactorToken", store.challenge(account));
            body.addProperty("SentTo", account.email);
            return Reply.json(202, body);
        }
        JsonObject body = session(store, account);
        if (created) body.addProperty("isNewRegistration", "true");
        return Reply.ok(body);
    }

    static JsonObject session(Store store, Store.Account account) {
        JsonObject body = new JsonObject();
        body.addProperty("userName", account.email);
        body.addProperty("access_token", store.issueToken(account));
        body.addProperty("token_type", "bearer");
        body.addProperty("privacyPolicyAgreed", true);
        body.addProperty("userId", account.userId);
        return body;
    }
}
