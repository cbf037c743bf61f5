// Stand-in for the app's backend servers: state helpers and the JSON shapes several endpoint groups answer with.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

abstract class Area {
    static final ZoneId ZONE = ZoneId.of("Europe/Copenhagen");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final BackendServer srv;
    final JsonObject db;

    Area(BackendServer srv) {
        this.srv = srv;
        this.db = srv.db;
    }

    abstract void routes();

    void on(String method, String path, BackendServer.Handler h) { srv.on(method, path, h); }

    // ---- state ----

    JsonArray t(String table) { return srv.table(table); }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t(table)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject first(String table, Predicate<JsonObject> test) {
        List<JsonObject> l = where(table, test);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject find(String table, Object id) { return first(table, o -> String.valueOf(id).equals(s(o, "id"))); }

    /** The row, or a 404 in the v3 error shape. */
    JsonObject need(String table, Object id) {
        JsonObject o = find(table, id);
        if (o == null) throw v3(404, "NotFound", "No " + table + " with id " + id, null);
        return o;
    }

    JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            int max = 0;
            for (JsonElement e : t(table)) max = Math.max(max, i(e.getAsJsonObject(), "id"));
            row.addProperty("id", max + 1);
        }
        t(table).add(row);
        return row;
    }

    void remove(String table, JsonObject row) { t(table).remove(row); }

    /** Ids for rows nested in other rows (list items, job items, baskets, payments, trips...). */
    int seq() {
        int next = i(db, "nextId") + 1;
        db.addProperty("nextId", next);
        return next;
    }

    JsonObject user(int id) { return find("users", id); }

    JsonObject setting(String key) { return db.getAsJsonObject(key); }

    // ---- JSON ----

    /** An object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) put(o, (String) kv[n], kv[n + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) return;
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) {
                JsonObject box = o("v", x);
                a.add(box.has("v") ? box.get("v") : JsonNull.INSTANCE);
            }
            o.add(k, a);
        } else o.addProperty(k, String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) { String v = s(o, k); return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v); }

    static double d(JsonObject o, String k) { String v = s(o, k); return v == null || v.isEmpty() ? 0 : Double.parseDouble(v); }

    static boolean b(JsonObject o, String k) { return "true".equals(s(o, k)); }

    static JsonObject obj(JsonObject o, String k) { JsonElement e = o.get(k); return e != null && e.isJsonObject() ? e.getAsJsonObject() : null; }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) { e = new JsonArray(); o.add(k, e); }
        return e.getAsJsonArray();
    }

    static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (src.has(k) && !src.get(k).isJsonNull()) out.add(k, src.get(k).deepCopy());
        return out;
    }

    static JsonArray array(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static JsonObject data(Object x) { return o("data", x); }

    /** A page of a ListResponse / PaginationResponse: data, meta.pagination and the same numbers at top level. */
    static JsonObject page(List<? extends JsonElement> all, int page, int per) {
        per = Math.max(1, per);
        page = Math.max(1, page);
        int from = Math.min(all.size(), (page - 1) * per), to = Math.min(all.size(), from + per);
        int last = Math.max(1, (all.size() + per - 1) / per);
        JsonObject p = o("current_page", page, "from", all.isEmpty() ? 0 : from + 1, "last_page", last, "per_page", per, "to", to, "total", all.size());
        JsonObject out = o("data", array(all.subList(from, to)), "meta", o("pagination", p));
        for (String k : new String[]{"current_page", "last_page", "per_page", "total"}) out.add(k, p.get(k));
        return out;
    }

    static JsonObject page(List<? extends JsonElement> all, BackendServer.Req r) {
        int page = r.qi("page[number]", r.qi("page", 1));
        return page(all, page, r.qi("page[size]", r.qi("per_page", 15)));
    }

    // ---- errors: v1 {error_code, error_message} and v3 {error_type, message, errors} ----

    static BackendServer.ApiErr v1(int status, int code, String msg) {
        return new BackendServer.ApiErr(status, o("error_code", code, "error_message", msg, "translated_error_message", msg));
    }

    static BackendServer.ApiErr v3(int status, String type, String msg, String field) {
        return new BackendServer.ApiErr(status, o("error_type", type, "message", msg,
                "errors", field == null ? null : o(field, List.of(msg))));
    }

    static BackendServer.ApiErr invalid(String field, String msg) { return v3(422, "Validation", msg, field); }

    // ---- time ----

    static ZonedDateTime now() { return ZonedDateTime.now(ZONE).truncatedTo(ChronoUnit.SECONDS); }

    static LocalDate today() { return LocalDate.now(ZONE); }

    static String iso(ZonedDateTime t) { return t.format(ISO); }

    static String nowIso() { return iso(now()); }

    static String nowLocal() { return now().toLocalDateTime().format(LOCAL); }

    static String local(LocalDateTime t) { return t.format(LOCAL); }

    /** Seed dates are day offsets from today, e.g. -2 or 3. */
    static LocalDate day(JsonObject o, String k) { return today().plusDays(i(o, k)); }

    // ---- shared shapes ----

    String media(String path) { return srv.url() + "/media/" + path; }

    JsonObject item(int id) { return find("items", id); }

    JsonObject department(int categoryId) {
        for (JsonObject dep : objs(db, "departments"))
            for (JsonObject cat : objs(dep, "categories")) if (i(cat, "id") == categoryId) return dep;
        return null;
    }

    JsonObject category(int categoryId) {
        JsonObject dep = department(categoryId);
        return dep == null ? null : categoryIn(dep, categoryId);
    }

    private static JsonObject categoryIn(JsonObject dep, int categoryId) {
        for (JsonObject cat : objs(dep, "categories")) if (i(cat, "id") == categoryId) return cat;
        return null;
    }

    JsonObject pricing(JsonObject it) {
        double price = d(it, "price"), normal = it.has("normal_price") ? d(it, "normal_price") : price;
        return o("price", price, "max_quantity", i(it, "max_quantity"), "price_over_max", it.has("price_over_max") ? d(it, "price_over_max") : price,
                "is_on_discount", price < normal, "is_advertised", b(it, "is_advertised"), "normal_price", normal,
                "price_per_kilogram", d(it, "price_per_kilogram"), "price_per_unit", s(it, "price_per_unit"),
                "price_changes_type", price < normal ? "campaign" : "normal", "price_changes_on", s(it, "price_changes_on"),
                "deposit", d(it, "deposit"));
    }

    /** A catalogue item in the GarveVikItem shape. */
    JsonObject storeItem(JsonObject it) {
        int cat = i(it, "category");
        JsonObject dep = department(cat), c = category(cat);
        JsonObject out = pick(it, "id", "name", "underline", "declaration", "min_age", "is_weight_item", "median_weight",
                "median_weight_unit", "is_self_scale_item", "item_label", "item_disclaimer", "assortment_code", "temperature_zone");
        out.addProperty("description_short", s(it, "description") != null ? s(it, "description") : s(it, "underline"));
        out.addProperty("image_url", media("items/" + i(it, "id") + ".png"));
        for (String k : new String[]{"labels", "warnings", "search_words", "bar_codes", "hp_statements", "nutrition_info"})
            out.add(k, it.has(k) ? it.get(k).deepCopy() : new JsonArray());
        out.addProperty("sorting", i(it, "id"));
        if (c != null) out.add("category", pick(c, "id", "name"));
        if (dep != null) out.add("department", pick(dep, "id", "name"));
        out.add("pricing", pricing(it));
        return out;
    }

    /** A user address in the UserAddress shape. */
    static JsonObject address(JsonObject a) {
        return pick(a, "id", "street", "postal", "city", "country", "is_primary", "description", "latitude", "longitude");
    }

    /** A person on a shopping list in the ShoppingListMember shape. */
    JsonObject member(JsonObject u, int selfId, boolean approved) {
        JsonObject m = pick(u, "id", "name", "email", "phone_number", "phone_country_code", "photo");
        m.addProperty("approved", approved);
        m.addProperty("is_self", i(u, "id") == selfId);
        return m;
    }

    /** Distance in metres between two coordinates. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static String token(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        java.security.SecureRandom rnd = new java.security.SecureRandom();
        for (int n = 0; n < length; n++) sb.append(chars.charAt(rnd.nextInt(chars.length())));
        return sb.toString();
    }
}
