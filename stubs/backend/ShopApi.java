// Stand-in for the app's backend: settings, stores and time slots, product catalogue, favourites, campaigns, feature flags, shopping list sync.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ShopApi extends Area {
    ShopApi(BackendServer srv) { super(srv); }

    @Override
    void routes() {
        on("GET", "/api/v1/settings", r -> setting("settings"));
        on("GET", "/api/v3/feature-flags", r -> page(where("featureFlags", x -> true), 1, r.qi("per_page", 1000)));
        on("GET", "/api/v1/campaigns", r -> campaigns(null));
        on("GET", "/api/v1/user/campaigns", r -> campaigns(r.user()));
        on("GET", "/api/v1/shoppinglistsuggestions", r -> t("shoppingListSuggestions"));

        // ---- stores ----
        on("GET", "/api/v3/stores", r -> {
            List<JsonObject> stores = new ArrayList<>();
            where("stores", x -> true).forEach(x -> stores.add(store(x)));
            return page(stores, r.qi("page", 1), r.qi("per_page", 15));
        });
        on("GET", "/api/v3/users/{user_id}/suggested-stores", r -> {
            JsonObject u = r.self("user_id");
            JsonObject home = first("addresses", a -> i(a, "user_id") == i(u, "id") && b(a, "is_primary"));
            List<JsonObject> stores = where("stores", x -> true);
            if (home != null) stores.sort(Comparator.comparingDouble(x -> metres(d(home, "latitude"), d(home, "longitude"),
                    d(obj(x, "location"), "latitude"), d(obj(x, "location"), "longitude"))));
            stores.sort(Comparator.comparing(x -> i(x, "id") != i(u, "favorite_meta_store")));
            List<JsonObject> out = new ArrayList<>();
            stores.stream().limit(5).forEach(x -> out.add(store(x)));
            return page(out, 1, 5);
        });
        on("GET", "/api/v3/stores/{store_id}/time-slots", r -> {
            JsonObject u = r.user();
            JsonObject st = need("stores", r.pi("store_id"));
            int listId = r.qi("shopping_list_id", 0);
            if (listId != 0 && access(need("lists", listId), i(u, "id")) == null) throw v3(403, "Forbidden", "Not your shopping list.", null);
            JsonObject days = new JsonObject();
            for (int n = 0; n < i(db, "timeSlotDays"); n++) {
                LocalDate date = today().plusDays(n);
                JsonArray slots = new JsonArray();
                LocalTime open = LocalTime.parse(s(st, "opens")), close = LocalTime.parse(s(st, "closes"));
                for (LocalTime from = open.plusHours(1); !from.plusHours(1).isAfter(close); from = from.plusHours(1)) {
                    LocalTime f = from;
                    long booked = where("jobs", j -> i(j, "store_id") == i(st, "id") && "collect".equals(s(j, "type")) && !b(j, "cancelled")
                            && date.toString().equals(s(obj(j, "delivery"), "date")) && f.toString().equals(s(obj(j, "delivery"), "from_time"))).size();
                    boolean available = b(st, "is_click_and_collect_active") && booked < i(db, "collectSlotCapacity")
                            && date.atTime(f).atZone(ZONE).isAfter(now().plusHours(2));
                    slots.add(o("is_available", available, "from", iso(date.atTime(f).atZone(ZONE)), "to", iso(date.atTime(f.plusHours(1)).atZone(ZONE))));
                }
                days.add(date.toString(), slots);
            }
            return data(days);
        });

        // ---- product catalogue ----
        on("GET", "/api/v1/catalog/store/{store_id}/withchildren", r -> {
            JsonObject st = need("stores", r.pi("store_id"));
            JsonArray deps = new JsonArray();
            for (JsonObject dep : objs(db, "departments")) {
                JsonObject d = pick(dep, "id", "name", "sort");
                d.addProperty("image_url", media("departments/" + i(dep, "id") + ".png"));
                JsonArray cats = new JsonArray();
                for (JsonObject cat : objs(dep, "categories")) {
                    JsonObject c = pick(cat, "id", "name", "sort");
                    c.addProperty("hidden", b(cat, "hidden"));
                    JsonArray items = new JsonArray();
                    where("items", it -> i(it, "category") == i(cat, "id")).forEach(it -> items.add(storeItem(it)));
                    c.add("items", items);
                    cats.add(c);
                }
                d.add("categories", cats);
                deps.add(d);
            }
            return o("id", i(st, "id"), "timestamp", i(db, "catalogTimestamp"), "name", s(st, "name"), "departments", deps);
        });
        on("GET", "/api/v1/catalog/store/{store_id}/last_modified", r -> {
            need("stores", r.pi("store_id"));
            return o("last_modified", i(db, "catalogTimestamp"));
        });
        on("GET", "/api/v3/product-barcode/{barcode}", r -> {
            JsonObject it = byBarcode(r.p("barcode"));
            if (it == null) throw v3(404, "ProductNotFound", "No product with barcode " + r.p("barcode"), null);
            return data(o("name", s(it, "name"), "product", o("id", i(it, "id")), "pricing", pricing(it)));
        });

        // ---- favourites ----
        on("GET", "/api/v1/favorites/{store_id}", r -> {
            JsonObject u = r.user();
            need("stores", r.pi("store_id"));
            return favorites(u);
        });
        on("DELETE", "/api/v1/favorites/{store_id}/{item_id}", r -> {
            JsonObject u = r.user();
            JsonArray favs = arr(u, "favorites");
            JsonElement hit = null;
            for (JsonElement e : favs) if (e.getAsInt() == r.pi("item_id")) hit = e;
            if (hit == null) throw v1(404, 0, "The item is not a favorite.");
            favs.remove(hit);
            return favorites(u);
        });
        on("POST", "/api/v3/users/{user_id}/favorites", r -> {
            JsonObject u = r.self("user_id");
            int product = r.q("product_id") != null ? r.qi("product_id", 0) : r.i("product_id") == null ? 0 : r.i("product_id");
            if (item(product) == null) throw invalid("product_id", "The selected product is invalid.");
            for (JsonElement e : arr(u, "favorites")) if (e.getAsInt() == product) throw v3(422, "FavoriteAlreadyAdded", "Already a favorite.", "product_id");
            arr(u, "favorites").add(product);
            return data(o("id", product));
        });
        on("GET", "/api/v3/users/{user_id}/favorite-suggestions", r -> {
            JsonObject u = r.self("user_id");
            return page(suggestions(u), 1, r.qi("per_page", 50));
        });
        on("DELETE", "/api/v3/users/{user_id}/favorite-suggestions/{product_id}", r -> {
            JsonObject u = r.self("user_id");
            arr(u, "dismissed_suggestions").add(r.pi("product_id"));
            return null;
        });

        // ---- shopping lists ----
        on("POST", "/api/v1/sync/shoppinglists-v2", r -> {
            JsonObject u = r.user();
            int uid = i(u, "id");
            Set<JsonObject> created = Collections.newSetFromMap(new IdentityHashMap<>());
            for (JsonElement e : arr(r.body, "changes")) applyListChange(uid, e.getAsJsonObject(), created);
            return listResponse(uid, created, true);
        });
        on("GET", "/api/v1/shoppinglists/polling", r -> {
            JsonObject u = r.user();
            long since = Long.parseLong(r.q("unixtime") == null ? "0" : r.q("unixtime"));
            JsonObject changed = obj(db, "listChangedAt");
            long at = changed == null || !changed.has(s(u, "id")) ? 0 : changed.get(s(u, "id")).getAsLong();
            return listResponse(i(u, "id"), Set.of(), since == 0 || at >= since);
        });
        on("POST", "/api/v1/shoppinglist/{id}/invite", r -> {
            JsonObject u = r.user();
            JsonObject list = need("lists", r.pi("id"));
            if (access(list, i(u, "id")) == null) throw v1(403, 0, "Not your shopping list.");
            JsonElement emails = r.body.get("emails");
            if (emails == null || !emails.isJsonArray() || emails.getAsJsonArray().size() == 0) throw v1(422, 12, "No email given.");
            for (JsonElement e : emails.getAsJsonArray()) {
                String email = e.getAsString();
                JsonObject friend = first("users", x -> email.equalsIgnoreCase(s(x, "email")));
                if (friend == null) t("invitations").add(o("list_id", i(list, "id"), "email", email, "by", i(u, "id")));
                else if (access(list, i(friend, "id")) == null) arr(list, "members").add(o("user_id", i(friend, "id"), "approved", false));
            }
            touch(list);
            return null;
        });
        on("GET", "/api/v3/shopping-lists/{id}", r -> {
            JsonObject u = r.user();
            JsonObject list = need("lists", r.pi("id"));
            if (access(list, i(u, "id")) == null || b(list, "deleted")) throw v3(404, "NotFound", "No such shopping list.", null);
            boolean hasItems = !objs(list, "items").isEmpty();
            boolean home = first("addresses", a -> i(a, "user_id") == i(u, "id")) != null;
            boolean firstOrder = first("jobs", j -> i(j, "user_id") == i(u, "id")) == null;
            boolean collect = first("stores", x -> b(x, "is_click_and_collect_active")) != null;
            return data(o("id", i(list, "id"), "logistic_options", o(
                    "delivery", o("is_available", hasItems && home, "price", firstOrder ? 0.0 : d(db, "deliveryFee")),
                    "collect", o("is_available", hasItems && collect, "price", 0.0))));
        });
    }

    // ---- shapes ----

    JsonObject store(JsonObject st) {
        JsonObject out = pick(st, "id", "internal_id", "name", "address", "postal_code", "city", "phone", "is_click_and_collect_active",
                "merchant", "geofence", "location");
        JsonArray hours = new JsonArray();
        for (int n = 0; n < 7; n++) {
            LocalDate date = today().plusDays(n);
            hours.add(o("date", date.toString(), "opening_at", iso(date.atTime(LocalTime.parse(s(st, "opens"))).atZone(ZONE)),
                    "closing_at", iso(date.atTime(LocalTime.parse(s(st, "closes"))).atZone(ZONE))));
        }
        out.add("opening_hours", hours);
        return out;
    }

    private JsonArray campaigns(JsonObject u) {
        JsonArray out = new JsonArray();
        boolean ordered = u != null && first("jobs", j -> i(j, "user_id") == i(u, "id")) != null;
        for (JsonObject c : where("campaigns", x -> true)) {
            if (ordered && "free_delivery_first_time".equals(s(c, "codename"))) continue;
            JsonObject out1 = c.deepCopy();
            out1.remove("expires_in_days");
            out1.addProperty("expires_at", iso(now().plusDays(i(c, "expires_in_days"))));
            out.add(out1);
        }
        return out;
    }

    JsonObject byBarcode(String barcode) {
        return first("items", it -> { for (JsonElement e : arr(it, "bar_codes")) if (e.getAsString().equals(barcode)) return true; return false; });
    }

    private JsonArray favorites(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(u, "favorites")) if (item(e.getAsInt()) != null) out.add(o("id", e.getAsInt()));
        return out;
    }

    /** Items the user often puts on lists or orders, that are not favourites and were not dismissed. */
    private List<JsonObject> suggestions(JsonObject u) {
        Map<Integer, Integer> counts = new HashMap<>();
        for (JsonObject list : where("lists", l -> access(l, i(u, "id")) != null))
            for (JsonObject it : objs(list, "items")) counts.merge(i(it, "store_item_id"), 1, Integer::sum);
        for (JsonObject job : where("jobs", j -> i(j, "user_id") == i(u, "id")))
            for (JsonObject it : objs(job, "items")) counts.merge(i(it, "item_id"), 1, Integer::sum);
        Set<Integer> skip = new HashSet<>();
        arr(u, "favorites").forEach(e -> skip.add(e.getAsInt()));
        arr(u, "dismissed_suggestions").forEach(e -> skip.add(e.getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        counts.entrySet().stream().filter(e -> !skip.contains(e.getKey()) && item(e.getKey()) != null)
                .sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).forEach(e -> out.add(o("id", e.getKey())));
        return out;
    }

    /** The user's membership on a list, or null. */
    static JsonObject access(JsonObject list, int userId) {
        for (JsonObject m : objs(list, "members")) if (i(m, "user_id") == userId) return m;
        return null;
    }

    static void dropMember(JsonObject list, int userId) {
        JsonObject m = access(list, userId);
        if (m != null) arr(list, "members").remove(m);
    }

    /** Marks a list changed for everyone on it (and anyone just removed), so their next poll picks it up. */
    private void touch(JsonObject list, int... alsoUsers) {
        JsonObject changed = obj(db, "listChangedAt");
        if (changed == null) { changed = new JsonObject(); db.add("listChangedAt", changed); }
        long nowSec = System.currentTimeMillis() / 1000;
        for (JsonObject m : objs(list, "members")) changed.addProperty(s(m, "user_id"), nowSec);
        for (int u : alsoUsers) changed.addProperty(String.valueOf(u), nowSec);
    }

    private void applyListChange(int uid, JsonObject ch, Set<JsonObject> created) {
        JsonObject list = null;
        if (ch.has("id") && !ch.get("id").isJsonNull()) {
            list = find("lists", i(ch, "id"));
            if (list == null || access(list, uid) == null || b(list, "deleted")) return;
        } else if (s(ch, "offlineId") != null) {
            list = first("lists", l -> s(ch, "offlineId").equals(s(l, "offline_id")) && i(l, "owner_id") == uid);
            if (list == null) {
                list = insert("lists", o("owner_id", uid, "offline_id", s(ch, "offlineId"), "name", s(ch, "name"), "code", token(8),
                        "active", true, "members", List.of(o("user_id", uid, "approved", true)), "items", new JsonArray()));
            }
            created.add(list);
        } else return;
        JsonObject me = access(list, uid);
        me.addProperty("approved", true);
        if (b(ch, "deleted")) {
            if (i(list, "owner_id") == uid) { touch(list); list.addProperty("deleted", true); }
            else { dropMember(list, uid); touch(list, uid); }
            return;
        }
        if (s(ch, "name") != null) list.addProperty("name", s(ch, "name"));
        for (JsonElement e : arr(ch, "items")) {
            JsonObject ic = e.getAsJsonObject(), item = null;
            if (ic.has("id") && !ic.get("id").isJsonNull()) {
                for (JsonObject x : objs(list, "items")) if (i(x, "id") == i(ic, "id")) item = x;
                if (item == null) continue;
            } else if (s(ic, "offlineId") != null) {
                for (JsonObject x : objs(list, "items")) if (s(ic, "offlineId").equals(s(x, "offline_id"))) item = x;
                if (item == null) {
                    item = o("id", seq(), "offline_id", s(ic, "offlineId"), "name", s(ic, "name"), "amount", 1, "bought", false, "source", s(ic, "source"));
                    arr(list, "items").add(item);
                }
                created.add(item);
            } else continue;
            if (b(ic, "deleted")) { arr(list, "items").remove(item); continue; }
            if (ic.has("amount")) item.addProperty("amount", Math.max(1, i(ic, "amount")));
            if (ic.has("bought")) item.addProperty("bought", b(ic, "bought"));
            if (ic.has("store_item_id")) {
                JsonObject catalogued = item(i(ic, "store_item_id"));
                item.addProperty("store_item_id", catalogued == null ? 0 : i(ic, "store_item_id"));
                item.addProperty("store_id", catalogued == null ? 0 : i(ic, "store_id"));
                if (catalogued != null && s(item, "name") == null) item.addProperty("name", s(catalogued, "name"));
            }
        }
        touch(list);
    }

    /** ShoppingListResponse: every list of the user when changed, else no "response" (the app keeps what it has). */
    private JsonObject listResponse(int uid, Set<JsonObject> created, boolean withLists) {
        JsonObject out = o("error_code", 0, "settings", setting("settings"), "unixtime", System.currentTimeMillis() / 1000,
                "wait", i(db, "pollWaitMillis"));
        if (!withLists) return out;
        JsonArray lists = new JsonArray();
        for (JsonObject l : where("lists", x -> !b(x, "deleted") && access(x, uid) != null)) {
            JsonObject ol = o("id", i(l, "id"), "name", s(l, "name"), "code", s(l, "code"), "active", b(l, "active"),
                    "approved", b(access(l, uid), "approved"));
            if (created.contains(l)) ol.addProperty("offlineId", s(l, "offline_id"));
            JsonArray items = new JsonArray();
            for (JsonObject it : objs(l, "items")) {
                JsonObject oi = pick(it, "id", "name", "amount", "bought", "source", "store_id", "store_item_id");
                if (created.contains(it)) oi.addProperty("offlineId", s(it, "offline_id"));
                items.add(oi);
            }
            ol.add("items", items);
            JsonArray members = new JsonArray();
            for (JsonObject m : objs(l, "members")) {
                JsonObject mu = user(i(m, "user_id"));
                if (mu != null) members.add(member(mu, uid, b(m, "approved")));
            }
            ol.add("members", members);
            lists.add(ol);
        }
        out.add("response", lists);
        return out;
    }
}
