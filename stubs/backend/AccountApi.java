// Stand-in for the app's backend: sign-in (OAuth with PKCE, MitID), users, addresses, push, bank accounts, sponsor clubs, newsletters, reports.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Pattern;

class AccountApi extends Area {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    AccountApi(BackendServer srv) { super(srv); }

    @Override
    void routes() {
        // ---- sign-in ----
        on("GET", "/api/oauth2/authorize", r -> {
            String redirect = r.q("redirect_uri");
            if (redirect == null || !"code".equals(r.q("response_type")) || r.q("client_id") == null || r.q("code_challenge") == null)
                return BackendServer.Res.html("<p>Invalid authorization request</p>");
            // No sign-in page is shown: the code is issued at once for the user id kept in the
            // signInUser setting. An OAuth authorization server first authenticates the user
            // before it redirects back with a code.
            String code = token(32);
            t("authCodes").add(o("code", code, "user_id", i(db, "signInUser"), "challenge", r.q("code_challenge"),
                    "method", r.q("code_challenge_method"), "redirect_uri", redirect, "client_id", r.q("client_id")));
            String state = r.q("state") == null ? "" : "&state=" + enc(r.q("state"));
            return BackendServer.Res.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + state);
        });
        on("POST", "/api/oauth2/token", r -> {
            // Authorization codes here carry no issue time and stay valid until redeemed. Under
            // OAuth, a code must expire shortly after it is issued.
            JsonObject c = first("authCodes", x -> s(x, "code").equals(r.s("code")));
            if (c == null || !"authorization_code".equals(r.s("grant_type")))
                throw oauth("invalid_grant", "The authorization code is invalid.");
            remove("authCodes", c);
            if (!s(c, "redirect_uri").equals(r.s("redirect_uri")) || !s(c, "client_id").equals(r.s("client_id")))
                throw oauth("invalid_grant", "The redirect URI or client does not match the authorization request.");
            if (!pkceMatches(s(c, "challenge"), s(c, "method"), r.s("code_verifier")))
                throw oauth("invalid_grant", "The code verifier does not match the code challenge.");
            return tokens(i(c, "user_id"));
        });
        on("POST", "/api/oauth2/token/refresh", r -> {
            JsonObject t = first("tokens", x -> s(x, "refresh_token").equals(r.s("refresh_token")));
            if (t == null) throw oauth("invalid_grant", "The refresh token is invalid.");
            remove("tokens", t);
            return tokens(i(t, "user_id"));
        });
        on("POST", "/api/v1/oauth/logout", r -> {
            JsonObject u = r.user();
            String token = r.token();
            where("tokens", x -> s(x, "access_token").equals(token)).forEach(x -> remove("tokens", x));
            where("pushRegistrations", x -> i(x, "user_id") == i(u, "id")
                    && (i(x, "id") == (r.i("push_id") == null ? -1 : r.i("push_id")) || s(x, "token").equals(r.s("device_token"))))
                    .forEach(x -> remove("pushRegistrations", x));
            return null;
        });
        on("GET", "/api/identity-verification/token", r -> {
            JsonObject u = r.user();
            if (b(u, "is_nemid_validated")) throw v3(422, "AlreadyVerifiedIdentity", "The identity is already verified.", null);
            for (String k : new String[]{"redirect_uri", "failed_uri", "cancelled_uri", "resume_uri"})
                if (r.q(k) == null || r.q(k).isEmpty()) throw invalid(k, "The " + k + " field is required.");
            String token = token(24);
            t("mitidSessions").add(o("token", token, "user_id", i(u, "id"), "redirect_uri", r.q("redirect_uri"),
                    "failed_uri", r.q("failed_uri"), "cancelled_uri", r.q("cancelled_uri")));
            return o("token", token);
        });
        on("GET", "/api/identity-verification/login", r -> {
            JsonObject session = first("mitidSessions", x -> s(x, "token").equals(r.q("token")));
            if (session == null) return BackendServer.Res.html("<p>Unknown or used MitID session</p>");
            remove("mitidSessions", session);
            // No MitID identification takes place. The result query parameter picks the outcome,
            // and a missing one counts as verified. In the real flow, the person identifies with
            // MitID before being sent back to one of the stored URIs.
            String result = r.q("result") == null ? "verified" : r.q("result");
            if (result.equals("cancelled")) return BackendServer.Res.redirect(s(session, "cancelled_uri"));
            if (result.equals("failed")) return BackendServer.Res.redirect(s(session, "failed_uri"));
            JsonObject u = user(i(session, "user_id"));
            u.addProperty("is_nemid_validated", true);
            u.addProperty("is_nemid_validation_required", false);
            return BackendServer.Res.redirect(s(session, "redirect_uri"));
        });

        // ---- user ----
        on("GET", "/api/v1/user", r -> userV1(r.user()));
        on("POST", "/api/v1/user", r -> updateV1(r.user(), r));
        on("POST", "/api/v1/user/photo", r -> {
            JsonObject u = r.user();
            String photo = r.s("photo");
            if (photo == null || photo.isEmpty()) throw v1(422, 0, "The photo field is required.");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(photo.replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                throw v1(422, 0, "The photo must be a base64 encoded image.");
            }
            JsonObject stored = first("photos", x -> i(x, "user_id") == i(u, "id"));
            if (stored == null) stored = insert("photos", o("user_id", i(u, "id")));
            stored.addProperty("base64", Base64.getEncoder().encodeToString(bytes));
            stored.addProperty("version", i(stored, "version") + 1);
            u.addProperty("photo", media("users/" + i(u, "id") + ".jpg?v=" + i(stored, "version")));
            return null;
        });
        on("POST", "/api/v1/user/delete", r -> {
            JsonObject u = r.user();
            int id = i(u, "id");
            for (String table : new String[]{"tokens", "addresses", "pushRegistrations", "bankAccounts", "newsletterSubscriptions", "photos"})
                where(table, x -> i(x, "user_id") == id).forEach(x -> remove(table, x));
            for (JsonObject list : where("lists", x -> true)) {
                if (i(list, "owner_id") == id) list.addProperty("deleted", true);
                ShopApi.dropMember(list, id);
            }
            for (JsonObject job : where("jobs", j -> i(j, "user_id") == id && !b(j, "cancelled") && List.of("pending", "accepted").contains(s(j, "status")))) {
                job.addProperty("status", "inactive");
                job.addProperty("cancelled", true);
            }
            remove("users", u);
            return null;
        });
        on("GET", "/api/v3/users/{userId}", r -> data(userV3(r.self("userId"), r.q("include"))));
        on("PUT", "/api/v3/users/{userId}", r -> {
            JsonObject u = r.self("userId");
            if (r.has("active_bank_account_id")) {
                Integer id = r.i("active_bank_account_id");
                if (id != null && first("bankAccounts", x -> i(x, "id") == id && i(x, "user_id") == i(u, "id") && b(x, "is_verified")) == null)
                    throw invalid("active_bank_account_id", "The selected bank account is invalid.");
                if (id == null) u.remove("active_bank_account_id"); else u.addProperty("active_bank_account_id", id);
            }
            if (r.has("sponsor_club_id")) {
                Integer club = r.i("sponsor_club_id");
                if (club != null && find("sponsorClubs", club) == null) throw invalid("sponsor_club_id", "The selected sponsor club is invalid.");
                if (club == null) u.remove("sponsor_club_id"); else u.addProperty("sponsor_club_id", club);
            }
            for (String k : new String[]{"is_favorite_notification_enabled", "is_favorite_push_notification_enabled", "is_driving_book_enabled"})
                if (r.b(k) != null) u.addProperty(k, r.b(k));
            return data(userV3(u, "sponsor-club,active_bank_account,dac7_identity,pending_shopper_suspension"));
        });

        // ---- addresses ----
        on("POST", "/api/v3/users/{user_id}/addresses", r -> {
            JsonObject u = r.self("user_id");
            JsonObject dawa = dawa(r.s("dawa_address_id"));
            JsonObject a = insert("addresses", o("user_id", i(u, "id"), "country", "DK", "description", r.s("description")));
            fill(a, dawa);
            boolean primary = Boolean.TRUE.equals(r.b("is_primary")) || where("addresses", x -> i(x, "user_id") == i(u, "id")).size() == 1;
            if (primary) makePrimary(a);
            return data(address(a));
        });
        on("PUT", "/api/v3/users/{user_id}/addresses/{address_id}", r -> {
            JsonObject u = r.self("user_id");
            JsonObject a = ownAddress(u, r.pi("address_id"));
            if (r.s("description") != null) a.addProperty("description", r.s("description"));
            if (r.s("dawa_address_id") != null) fill(a, dawa(r.s("dawa_address_id")));
            return data(address(a));
        });
        on("DELETE", "/api/v3/users/{user_id}/addresses/{address_id}", r -> {
            JsonObject u = r.self("user_id");
            JsonObject a = ownAddress(u, r.pi("address_id"));
            remove("addresses", a);
            List<JsonObject> rest = where("addresses", x -> i(x, "user_id") == i(u, "id"));
            if (b(a, "is_primary") && !rest.isEmpty()) makePrimary(rest.get(0));
            return null;
        });

        // ---- push, friends ----
        on("POST", "/api/v1/push/register", r -> {
            JsonObject u = r.user();
            if (r.s("token") == null || r.s("token").isEmpty()) throw v1(422, 0, "The token field is required.");
            JsonObject reg = first("pushRegistrations", x -> s(x, "token").equals(r.s("token")));
            if (reg == null) reg = insert("pushRegistrations", o("token", r.s("token")));
            reg.addProperty("user_id", i(u, "id"));
            for (String k : new String[]{"service", "app_identifier", "app_version", "language"}) put(reg, k, r.s(k));
            return o("push_id", i(reg, "id"));
        });
        on("POST", "/api/v1/user/friends/emails", r -> {
            JsonObject me = r.user();
            JsonArray out = new JsonArray();
            for (String email : strings(r.body.get("emails")))
                for (JsonObject u : where("users", x -> email.equalsIgnoreCase(s(x, "email")))) out.add(member(u, i(me, "id"), false));
            return out;
        });
        on("POST", "/api/v1/user/friends/numbers", r -> {
            JsonObject me = r.user();
            JsonArray out = new JsonArray();
            for (String number : strings(r.body.get("numbers")))
                for (JsonObject u : where("users", x -> s(x, "phone_number") != null && digits(number).endsWith(digits(s(x, "phone_number"))))) {
                    JsonObject m = member(u, i(me, "id"), false);
                    m.add("found_by_phone_number", array(List.of(new com.google.gson.JsonPrimitive(number))));
                    out.add(m);
                }
            return out;
        });

        // ---- banks and bank accounts ----
        on("GET", "/api/v3/banks", r -> page(where("banks", x -> true), r.qi("page", 1), 50));
        on("POST", "/api/v3/users/{user_id}/bank-accounts", r -> {
            JsonObject u = r.self("user_id");
            Integer bankId = r.i("bank_id");
            if (bankId == null || find("banks", bankId) == null) throw invalid("bank_id", "The selected bank is invalid.");
            String reg = r.s("registration_number"), account = r.s("account_number");
            if (reg == null || !reg.matches("\\d{4}")) throw invalid("registration_number", "The registration number must be 4 digits.");
            if (account == null || !account.matches("\\d{6,10}")) throw invalid("account_number", "The account number must be 6 to 10 digits.");
            String now = nowIso();
            JsonObject acc = insert("bankAccounts", o("user_id", i(u, "id"), "bank_id", bankId, "registration_number", reg,
                    "account_number", account, "is_verified", false, "verification_code", s(db, "bankVerificationCode"),
                    "created_at", now, "updated_at", now));
            // The new account is the user's active one (unverified until its code is given).
            u.addProperty("active_bank_account_id", i(acc, "id"));
            return data(bankAccount(acc));
        });
        on("PUT", "/api/v3/users/{user_id}/bank-accounts/{account_id}", r -> {
            JsonObject u = r.self("user_id");
            JsonObject acc = first("bankAccounts", x -> i(x, "id") == r.pi("account_id") && i(x, "user_id") == i(u, "id"));
            if (acc == null) throw v3(404, "NotFound", "No such bank account.", null);
            String code = r.s("verification_code");
            if (code == null || !code.equalsIgnoreCase(s(acc, "verification_code")))
                throw invalid("verification_code", "The verification code is wrong.");
            acc.addProperty("is_verified", true);
            acc.addProperty("updated_at", nowIso());
            u.addProperty("active_bank_account_id", i(acc, "id"));
            return data(bankAccount(acc));
        });

        // ---- sponsor clubs, newsletters ----
        on("GET", "/api/v3/sponsor-clubs", r -> {
            String code = r.q("filter[invitation_code]");
            return page(where("sponsorClubs", x -> code == null || code.equals(s(x, "invitation_code"))), r);
        });
        on("GET", "/api/v3/newsletters", r -> page(where("newsletters", x -> true), 1, r.qi("per_page", 100)));
        on("GET", "/api/v3/users/{user_id}/newsletter-subscriptions", r -> {
            JsonObject u = r.self("user_id");
            List<JsonObject> subs = new ArrayList<>();
            for (JsonObject sub : where("newsletterSubscriptions", x -> i(x, "user_id") == i(u, "id"))) subs.add(subscription(sub));
            return page(subs, 1, r.qi("per_page", 100));
        });
        on("POST", "/api/v3/users/{user_id}/newsletter-subscriptions", r -> {
            JsonObject u = r.self("user_id");
            Integer id = r.i("newsletter_id");
            if (id == null || find("newsletters", id) == null) throw invalid("newsletter_id", "The selected newsletter is invalid.");
            if (first("newsletterSubscriptions", x -> i(x, "user_id") == i(u, "id") && i(x, "newsletter_id") == id) != null)
                throw invalid("newsletter_id", "The newsletter is already subscribed.");
            return data(subscription(insert("newsletterSubscriptions", o("user_id", i(u, "id"), "newsletter_id", id))));
        });
        on("DELETE", "/api/v3/users/{user_id}/newsletter-subscriptions/{id}", r -> {
            JsonObject u = r.self("user_id");
            JsonObject sub = first("newsletterSubscriptions", x -> i(x, "id") == r.pi("id") && i(x, "user_id") == i(u, "id"));
            if (sub == null) throw v3(404, "NotFound", "No such subscription.", null);
            remove("newsletterSubscriptions", sub);
            return null;
        });

        // ---- yearly reports (sent by mail by the real service; recorded here) ----
        for (String kind : new String[]{"driving-book-report-requests", "tax-report-requests"})
            on("POST", "/api/v3/" + kind, r -> {
                JsonObject u = r.user();
                int year = r.qi("year", 0);
                if (year < 2000 || year > today().getYear()) throw invalid("year", "The year is invalid.");
                return data(insert("reportRequests", o("user_id", i(u, "id"), "kind", kind, "year", year, "created_at", nowIso())));
            });
    }

    // ---- shapes ----

    JsonObject userV1(JsonObject u) {
        JsonObject out = pick(u, "id", "name", "email", "rating_float", "photo", "phone_country_code", "phone_number", "birthday",
                "favorite_meta_store", "transport_method", "acceptNotifications", "enable_replacement_items", "is_nemid_validated",
                "is_nemid_validation_required", "accepted_user_agreement_version", "accepted_competition_agreement_version",
                "approved_policy_gdpr");
        out.add("settings", o("is_delivery", b(u, "is_delivery")));
        JsonArray addresses = new JsonArray();
        where("addresses", a -> i(a, "user_id") == i(u, "id")).forEach(a -> addresses.add(address(a)));
        obj(out, "settings").add("addresses", addresses);
        JsonObject store = find("stores", i(u, "favorite_meta_store"));
        if (store != null) out.addProperty("favorite_meta_store_address", s(store, "address") + ", " + s(store, "postal_code") + " " + s(store, "city"));
        return out;
    }

    JsonObject userV3(JsonObject u, String include) {
        JsonObject out = pick(u, "id");
        for (String k : new String[]{"is_driving_book_enabled", "is_favorite_notification_enabled", "is_favorite_push_notification_enabled"})
            out.addProperty(k, b(u, k));
        List<String> inc = include == null ? List.of() : List.of(include.split(","));
        if (inc.contains("pending_shopper_suspension"))
            out.add("pending_shopper_suspension", u.has("pending_shopper_suspension") ? u.get("pending_shopper_suspension").deepCopy()
                    : o("is_pending_suspension", false, "next_suspension_duration", 0));
        JsonObject club = find("sponsorClubs", i(u, "sponsor_club_id"));
        if (inc.contains("sponsor-club") && club != null) out.add("sponsor_club", pick(club, "id", "name", "invitation_code"));
        JsonObject acc = find("bankAccounts", i(u, "active_bank_account_id"));
        if (inc.contains("active_bank_account") && acc != null) out.add("active_bank_account", bankAccount(acc));
        if (inc.contains("dac7_identity") && u.has("dac7_identity")) out.add("dac7_identity", u.get("dac7_identity").deepCopy());
        return out;
    }

    JsonObject bankAccount(JsonObject acc) {
        JsonObject out = pick(acc, "id", "registration_number", "account_number", "is_verified", "created_at", "updated_at");
        out.add("bank", pick(need("banks", i(acc, "bank_id")), "id", "name"));
        return out;
    }

    JsonObject subscription(JsonObject sub) {
        return o("id", i(sub, "id"), "newsletter", pick(need("newsletters", i(sub, "newsletter_id")), "id", "name", "description"));
    }

    private Object updateV1(JsonObject u, BackendServer.Req r) {
        int id = i(u, "id");
        String email = r.s("email");
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) throw v1(422, 12, "The email is invalid.");
            if (first("users", x -> i(x, "id") != id && email.equalsIgnoreCase(s(x, "email"))) != null) throw v1(422, 21, "The email is already taken.");
            u.addProperty("email", email);
        }
        String phone = r.s("phone_number");
        if (phone != null) {
            if (!phone.matches("[\\d ]*")) throw v1(422, 62, "The phone number is invalid.");
            if (!phone.isEmpty() && digits(phone).length() < 8) throw v1(422, 60, "The phone number is too short.");
            if (!phone.isEmpty() && first("users", x -> i(x, "id") != id && digits(phone).equals(digits(s(x, "phone_number")))) != null)
                throw v1(422, 63, "The phone number is already in use.");
            u.addProperty("phone_number", digits(phone));
        }
        if (r.s("name") != null) {
            if (r.s("name").trim().isEmpty()) throw v1(422, 0, "The name is required.");
            u.addProperty("name", r.s("name").trim());
        }
        for (String k : new String[]{"phone_country_code", "transport_method"}) if (r.s(k) != null) u.addProperty(k, r.s(k));
        for (String k : new String[]{"enable_replacement_items", "acceptNotifications", "approved_policy_gdpr"})
            if (r.b(k) != null) u.addProperty(k, r.b(k));
        if (r.i("favorite_meta_store") != null) {
            if (find("stores", r.i("favorite_meta_store")) == null) throw v1(422, 40, "The selected store is invalid.");
            u.addProperty("favorite_meta_store", r.i("favorite_meta_store"));
        }
        JsonObject settings = setting("settings");
        if (Boolean.TRUE.equals(r.b("update_accepted_user_agreement_version")))
            u.addProperty("accepted_user_agreement_version", i(settings, "current_user_agreement_version"));
        if (Boolean.TRUE.equals(r.b("update_accepted_competition_agreement_version")))
            u.addProperty("accepted_competition_agreement_version", i(settings, "current_competition_agreement_version"));
        JsonObject s = r.body.has("settings") && r.body.get("settings").isJsonObject() ? r.body.getAsJsonObject("settings") : null;
        if (s != null && s.has("is_delivery")) u.addProperty("is_delivery", b(s, "is_delivery"));
        return userV1(u);
    }

    private JsonObject tokens(int userId) {
        JsonObject t = o("access_token", token(40), "refresh_token", token(40), "user_id", userId);
        t("tokens").add(t);
        return o("tokens", o("access_token", s(t, "access_token"), "token_type", "Bearer", "expires_in", 3600,
                "refresh_token", s(t, "refresh_token")));
    }

    private static BackendServer.ApiErr oauth(String error, String description) {
        return new BackendServer.ApiErr(400, o("error", error, "error_description", description, "message", description));
    }

    static boolean pkceMatches(String challenge, String method, String verifier) throws Exception {
        if (verifier == null) return false;
        if (method == null || method.equalsIgnoreCase("plain")) return challenge.equals(verifier);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hash).equals(challenge.replace("=", ""));
    }

    private JsonObject dawa(String id) {
        JsonObject a = id == null ? null : first("dawa", x -> s(x, "id").equals(id));
        if (a == null) throw invalid("dawa_address_id", "The address is unknown.");
        return a;
    }

    private static void fill(JsonObject a, JsonObject dawa) {
        a.addProperty("dawa_address_id", s(dawa, "id"));
        a.addProperty("street", s(dawa, "vejnavn") + " " + s(dawa, "husnr"));
        a.addProperty("postal", s(dawa, "postnr"));
        a.addProperty("city", s(dawa, "postnrnavn"));
        a.addProperty("latitude", d(dawa, "y"));
        a.addProperty("longitude", d(dawa, "x"));
    }

    private JsonObject ownAddress(JsonObject u, int id) {
        JsonObject a = first("addresses", x -> i(x, "id") == id && i(x, "user_id") == i(u, "id"));
        if (a == null) throw v3(404, "NotFound", "No such address.", null);
        return a;
    }

    private void makePrimary(JsonObject a) {
        where("addresses", x -> i(x, "user_id") == i(a, "user_id")).forEach(x -> x.addProperty("is_primary", x == a));
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        else out.add(e.getAsString());
        return out;
    }

    static String digits(String v) { return v == null ? "" : v.replaceAll("\\D", ""); }

    private static String enc(String v) { return URLEncoder.encode(v, StandardCharsets.UTF_8); }
}
