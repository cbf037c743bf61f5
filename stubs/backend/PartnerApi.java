// Stand-in for the outside services the app calls: catalogue service (v2 catalogs/offers, v4 offer products), events endpoint, kill switch, address proxy, web shop pages, media.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers handlers that answer catalogue, offer, event, kill-switch, address, shop-page and
 * media requests from the server's stored records (publications, dawa, jobs, lists, photos and the
 * killMessage setting), turning each record into JSON through the private builders below. Several
 * fields are fixed instead of stored: prices are always in DKK, and branding colour, page
 * dimensions and piece counts never vary. The v2 catalogue and offer lists page by offset and
 * limit (default 24), while the address route pages by side and per_side (default 20).
 */
class PartnerApi extends Area {
    /** A 1x1 PNG served for every catalogue, item and page image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    PartnerApi(BackendServer srv) { super(srv); }

    @Override
    void routes() {
        // ---- catalogue service ----
        on("GET", "/v2/catalogs", r -> {
            List<String> dealers = list(r.q("dealer_ids")), stores = list(r.q("store_ids"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : where("publications", x -> true)) {
                if (!dealers.isEmpty() && !dealers.contains(s(p, "dealer_id"))) continue;
                if (!stores.isEmpty() && stores.stream().noneMatch(id -> hasStore(p, id))) continue;
                if (day(p, "run_till").isBefore(today())) continue;
                out.add(publication(p));
            }
            return slice(out, r);
        });
        on("GET", "/v2/catalogs/{id}", r -> publication(pub(r.p("id"))));
        on("GET", "/v2/catalogs/{id}/pages", r -> {
            JsonObject p = pub(r.p("id"));
            JsonArray pages = new JsonArray();
            for (int n = 1; n <= i(p, "page_count"); n++) pages.add(images("pages/" + s(p, "id") + "-" + n));
            return pages;
        });
        on("GET", "/v2/catalogs/{id}/hotspots", r -> {
            JsonObject p = pub(r.p("id"));
            JsonArray out = new JsonArray();
            for (JsonObject off : objs(p, "offers")) {
                JsonArray box = arr(off, "box");
                double x1 = box.get(0).getAsDouble(), y1 = box.get(1).getAsDouble(), x2 = box.get(2).getAsDouble(), y2 = box.get(3).getAsDouble();
                JsonArray corners = new JsonArray();
                for (double[] c : new double[][]{{x1, y1}, {x2, y1}, {x2, y2}, {x1, y2}}) { JsonArray pt = new JsonArray(); pt.add(c[0]); pt.add(c[1]); corners.add(pt); }
                out.add(o("type", "offer", "id", s(off, "id"), "heading", s(off, "heading"), "locations", o(s(off, "page"), corners),
                        "offer", offer(p, off)));
            }
            return out;
        });
        on("GET", "/v2/offers", r -> {
            List<String> catalogs = list(r.q("catalog_ids")), dealers = list(r.q("dealer_ids")), stores = list(r.q("store_ids"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : where("publications", x -> true)) {
                if (!catalogs.isEmpty() && !catalogs.contains(s(p, "id")) || !dealers.isEmpty() && !dealers.contains(s(p, "dealer_id"))) continue;
                if (!stores.isEmpty() && stores.stream().noneMatch(id -> hasStore(p, id))) continue;
                for (JsonObject off : objs(p, "offers")) out.add(offer(p, off));
            }
            return slice(out, r);
        });
        on("GET", "/v2/offers/{id}", r -> {
            JsonObject[] hit = offerById(r.p("id"));
            return offer(hit[0], hit[1]);
        });
        on("POST", "/v4/rpc/get_offer", r -> {
            JsonObject[] hit = offerById(r.s("id"));
            JsonObject p = hit[0], off = hit[1];
            return o("offer", o("id", s(off, "id"), "name", s(off, "heading"), "description", s(off, "description"),
                    "images", List.of(o("width", 600, "height", 600, "url", media("offers/" + s(off, "id") + ".png"))),
                    "price", d(off, "price"), "currency_code", "DKK", "savings", d(off, "pre_price") - d(off, "price"),
                    "piece_count", o("from", 1, "to", 1), "validity", o("from", iso(day(p, "run_from").atStartOfDay(ZONE)), "to", iso(day(p, "run_till").atTime(23, 59).atZone(ZONE))),
                    "business", o("id", s(p, "dealer_id"), "name", s(p, "dealer_name"))));
        });
        on("POST", "/v4/rpc/get_offer_products", r -> {
            JsonObject[] hit = offerById(r.s("id"));
            JsonArray products = new JsonArray();
            for (JsonElement e : arr(hit[1], "item_ids")) {
                JsonObject it = item(e.getAsInt());
                if (it == null) continue;
                products.add(o("name", s(it, "name"), "external_id", s(it, "id"), "product", o("__typename", "Product", "id", "p-" + s(it, "id"),
                        "images", List.of(o("assets", List.of(o("width", 300, "url", media("items/" + s(it, "id") + ".png"))))), "country_code", "DK",
                        "product", o("typename", "Brand", "id", s(hit[0], "dealer_id"), "slug", s(hit[0], "dealer_id"), "name", s(hit[0], "dealer_name"),
                                "is_active", true, "country_code", "DK", "locale_code", "da_DK"))));
            }
            return o("offer_products", products);
        });

        // ---- events endpoint: each event with an id is acknowledged ----
        on("POST", "/sync", r -> {
            JsonArray acks = new JsonArray();
            for (JsonElement e : arr(r.body, "events")) {
                JsonObject ev = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                String id = s(ev, "_i") != null ? s(ev, "_i") : s(ev, "id");
                boolean ok = id != null && (ev.has("_e") || ev.has("type") || ev.has("_t"));
                if (ok) t("events").add(ev);
                acks.add(o("id", id, "status", ok ? "ack" : "validation_error"));
            }
            return o("events", acks);
        });

        // ---- kill switch ----
        on("GET", "/killswitch/v1/state", r -> {
            JsonObject k = setting("killMessage");
            String version = r.q("version_name") != null ? r.q("version_name") : r.q("versionName");
            boolean forVersion = !k.has("versions") || version != null && arr(k, "versions").toString().contains("\"" + version + "\"");
            JsonObject out = pick(k, "title", "message", "linkURL", "linkText", "context");
            out.addProperty("active", b(k, "active") && forVersion);
            return out;
        });

        // ---- address proxy: street names, then access addresses, then addresses ----
        on("GET", "/dawa/autocomplete", r -> {
            String q = r.q("q") == null ? "" : r.q("q").trim().toLowerCase(Locale.ROOT);
            String type = r.q("type") == null ? "vejnavn" : r.q("type");
            Map<String, JsonObject> hits = new LinkedHashMap<>();
            for (JsonObject a : where("dawa", x -> true)) {
                String street = s(a, "vejnavn"), full = street + " " + s(a, "husnr") + ", " + s(a, "postnr") + " " + s(a, "postnrnavn");
                if (!full.toLowerCase(Locale.ROOT).contains(q)) continue;
                if (type.equals("vejnavn")) {
                    hits.putIfAbsent(street, o("type", "vejnavn", "tekst", street + " ", "forslagstekst", street, "caretpos", street.length() + 1,
                            "data", o("navn", street)));
                } else {
                    String kind = type.equals("adresse") ? "adresse" : "adgangsadresse";
                    hits.put(s(a, "id"), o("type", kind, "tekst", full, "forslagstekst", street + " " + s(a, "husnr") + "\n" + s(a, "postnr") + " " + s(a, "postnrnavn"),
                            "caretpos", full.length(), "data", o("id", s(a, "id"), "x", d(a, "x"), "y", d(a, "y"))));
                }
            }
            List<JsonObject> all = new ArrayList<>(hits.values());
            int per = r.qi("per_side", 20), page = Math.max(1, r.qi("side", 1));
            return array(all.subList(Math.min(all.size(), (page - 1) * per), Math.min(all.size(), page * per)));
        });

        // ---- web shop pages (payment is never completed here) ----
        on("GET", "/shop/pay/{id}", r -> {
            JsonObject pay = null;
            for (JsonObject j : where("jobs", x -> true)) for (JsonObject p : objs(j, "payments")) if (s(p, "id").equals(r.p("id"))) pay = p;
            if (pay == null) return BackendServer.Res.html("<p>Unknown payment</p>");
            String cancel = s(pay, "cancel_uri") != null ? s(pay, "cancel_uri") : srv.url() + "/shop/cancel";
            return BackendServer.Res.html("<h1>Betaling</h1><p>Betaling " + s(pay, "id") + " afventer.</p><a id=\"cancel\" href=\"" + cancel + "\">Annuller</a>");
        });
        on("GET", "/shop/redirect", r -> BackendServer.Res.html("<p>Betaling</p>"));
        on("GET", "/shop/cancel", r -> BackendServer.Res.html("<p>Betaling annulleret</p>"));
        on("GET", "/shop/apps/scanselv/vigo/list", r -> {
            JsonObject list = find("lists", r.qi("id", 0));
            if (list == null) return BackendServer.Res.html("<p>Listen findes ikke</p>");
            StringBuilder sb = new StringBuilder("<h1>" + s(list, "name") + "</h1><ul>");
            for (JsonObject it : objs(list, "items")) sb.append("<li>").append(i(it, "amount")).append(" x ").append(s(it, "name")).append("</li>");
            return BackendServer.Res.html(sb.append("</ul>").toString());
        });
        on("GET", "/media/{kind}/{file}", r -> {
            if (r.p("kind").equals("users")) {
                String digits = r.p("file").replaceAll("\\D.*$", "");
                int id = digits.isEmpty() ? 0 : Integer.parseInt(digits);
                JsonObject photo = first("photos", x -> i(x, "user_id") == id);
                if (photo != null) return new BackendServer.Res(200, "image/jpeg", Base64.getDecoder().decode(s(photo, "base64")));
            }
            return new BackendServer.Res(200, "image/png", PNG);
        });
    }

    // ---- shapes ----

    private JsonObject pub(String id) {
        JsonObject p = first("publications", x -> s(x, "id").equals(id));
        if (p == null) throw new BackendServer.ApiErr(404, o("id", "00000", "code", 1100, "message", "Catalog not found"));
        return p;
    }

    private JsonObject[] offerById(String id) {
        for (JsonObject p : where("publications", x -> true))
            for (JsonObject off : objs(p, "offers")) if (s(off, "id").equals(id)) return new JsonObject[]{p, off};
        throw new BackendServer.ApiErr(404, o("id", "00000", "code", 1100, "message", "Offer not found"));
    }

    private JsonObject images(String path) {
        return o("thumb", media(path + "-thumb.png"), "view", media(path + "-view.png"), "zoom", media(path + "-zoom.png"));
    }

    private JsonObject branding(JsonObject p) {
        return o("name", s(p, "dealer_name"), "website", null, "description", null, "logo", media("dealers/" + s(p, "dealer_id") + ".png"),
                "color", "1B3A8C", "pageflip", o("logo", media("dealers/" + s(p, "dealer_id") + ".png"), "color", "1B3A8C"));
    }

    private JsonObject publication(JsonObject p) {
        return o("id", s(p, "id"), "label", s(p, "label"), "background", "FFFFFF",
                "run_from", iso(day(p, "run_from").atStartOfDay(ZONE)), "run_till", iso(day(p, "run_till").atTime(23, 59, 59).atZone(ZONE)),
                "page_count", i(p, "page_count"), "offer_count", objs(p, "offers").size(), "branding", branding(p),
                "dealer_id", s(p, "dealer_id"), "store_id", arr(p, "store_ids").size() > 0 ? arr(p, "store_ids").get(0).getAsString() : null,
                "dimensions", o("width", 1.0, "height", 1.4), "images", images("catalogs/" + s(p, "id")), "types", List.of("paged"));
    }

    private JsonObject offer(JsonObject p, JsonObject off) {
        return o("id", s(off, "id"), "heading", s(off, "heading"), "description", s(off, "description"),
                "catalog_page", i(off, "page"), "pricing", o("price", d(off, "price"), "pre_price", off.has("pre_price") ? d(off, "pre_price") : null, "currency", "DKK"),
                "quantity", o("unit", o("symbol", "stk", "si", o("symbol", "stk", "factor", 1.0)), "size", o("from", 1, "to", 1), "pieces", o("from", 1, "to", 1)),
                "images", images("offers/" + s(off, "id")), "links", o("webshop", null),
                "run_from", iso(day(p, "run_from").atStartOfDay(ZONE)), "run_till", iso(day(p, "run_till").atTime(23, 59, 59).atZone(ZONE)),
                "publish", iso(day(p, "run_from").minusDays(1).atStartOfDay(ZONE)), "dealer_id", s(p, "dealer_id"), "catalog_id", s(p, "id"),
                "branding", branding(p));
    }

    private static boolean hasStore(JsonObject p, String id) {
        for (JsonElement e : arr(p, "store_ids")) if (e.getAsString().equals(id)) return true;
        return false;
    }

    private static List<String> list(String csv) {
        return csv == null || csv.isEmpty() ? List.of() : Arrays.asList(csv.split(","));
    }

    private static JsonArray slice(List<JsonObject> all, BackendServer.Req r) {
        int offset = Math.max(0, r.qi("offset", 0)), limit = Math.max(1, r.qi("limit", 24));
        return array(all.subList(Math.min(all.size(), offset), Math.min(all.size(), offset + limit)));
    }
}
