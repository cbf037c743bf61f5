// Stand-in for the app's backend: orders and delivery jobs, self-scan baskets, payments (always unpaid), deliveries, ratings, driving book, statistics, batch.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

class JobApi extends Area {
    // "inactive": an order not paid yet (a cancelled one is also marked "cancelled").
    private static final Set<String> DONE = Set.of("completed", "expired");

    JobApi(BackendServer srv) { super(srv); }

    @Override
    void routes() {
        for (JsonObject job : where("jobs", x -> true)) seedJob(job);
        for (JsonObject route : where("routes", x -> x.has("day"))) { route.addProperty("date", day(route, "day").toString()); route.remove("day"); }

        // ---- customer: order times and orders ----
        on("POST", "/api/v1/jobs/times-v2", r -> {
            JsonObject u = r.user();
            JsonObject store = find("stores", i(u, "favorite_meta_store"));
            if (store == null) store = where("stores", x -> true).get(0);
            JsonArray times = times(store);
            boolean first = times.size() > 0 && today().toString().equals(s(times.get(0).getAsJsonObject(), "date"));
            return o("can_deliver_immediately", first, "default_immediately_step", 0, "default_step", 0, "times", times);
        });
        on("POST", "/api/v1/job", r -> render(createJob(r.user(), r)));
        on("POST", "/api/v1/jobs/create-from-existing", r -> render(createJob(r.user(), r)));
        on("POST", "/api/v1/job/{job_id}/user_orderer", r -> {
            JsonObject u = r.user(), job = need("jobs", r.pi("job_id"));
            JsonObject list = find("lists", i(job, "shoppinglist_id"));
            if (i(job, "user_id") != i(u, "id") && (list == null || ShopApi.access(list, i(u, "id")) == null))
                throw v1(403, 0, "The order is not on one of your lists.");
            job.addProperty("user_id", i(u, "id"));
            return null;
        });
        on("POST", "/api/v1/job/{job_id}/coupon", r -> {
            JsonObject u = r.user(), job = customerJob(u, r.pi("job_id"));
            String code = r.s("coupon") == null ? "" : r.s("coupon").trim();
            JsonObject gift = first("giftCodes", g -> s(g, "code").equalsIgnoreCase(code));
            if (gift == null) throw v1(422, 0, "The gift code is not valid.");
            for (JsonElement used : arr(gift, "used_by")) if (used.getAsInt() == i(u, "id")) throw v1(422, 0, "The gift code has already been used.");
            arr(gift, "used_by").add(i(u, "id"));
            job.addProperty("delivery_is_free", true);
            job.addProperty("coupon", code);
            return render(job);
        });
        on("POST", "/api/v1/job/{job_id}/extend-delivery-time", r -> {
            JsonObject u = r.user(), job = customerJob(u, r.pi("job_id"));
            String[] time = window(r.s("time"));
            LocalDate date = date(r.s("date"));
            if (b(job, "cancelled")) throw v1(422, 51, "The order was cancelled.");
            if (job.has("delivery_guy_id")) throw v1(422, 50, "The order has been taken.");
            if (!Set.of("pending", "expires_soon").contains(s(job, "status"))) throw v1(422, 28, "The order can no longer be changed.");
            JsonObject day = null;
            for (JsonElement d : times(need("stores", i(job, "store_id")))) if (date.toString().equals(s(d.getAsJsonObject(), "date"))) day = d.getAsJsonObject();
            if (day == null || !arr(day, "intervals_from_times").contains(new JsonPrimitive(time[0])) || !arr(day, "intervals_to_times").contains(new JsonPrimitive(time[1])))
                throw v1(422, 0, "The store does not deliver at that time.");
            JsonObject delivery = obj(job, "delivery");
            delivery.addProperty("date", date.toString());
            delivery.addProperty("from_time", time[0]);
            delivery.addProperty("to_time", time[1]);
            job.addProperty("status", "pending");
            return render(job);
        });
        on("POST", "/api/v1/job/{job_id}/cancel", r -> {
            JsonObject u = r.user(), job = need("jobs", r.pi("job_id"));
            if (i(job, "delivery_guy_id") == i(u, "id")) release(job);
            else if (i(job, "user_id") == i(u, "id")) {
                if (b(job, "cancelled") || !Set.of("inactive", "pending", "accepted").contains(s(job, "status"))) throw v1(422, 28, "The order can no longer be cancelled.");
                job.addProperty("status", "inactive");
                job.addProperty("cancelled", true);
            } else throw v1(403, 0, "Not your job.");
            return render(job);
        });
        on("GET", "/api/v3/users/{user_id}/jobs/{job_id}", r -> {
            JsonObject u = r.self("user_id"), job = need("jobs", r.pi("job_id"));
            if (i(job, "user_id") != i(u, "id") && i(job, "delivery_guy_id") != i(u, "id")) throw v3(403, "Forbidden", "Not your job.", null);
            return data(o("id", i(job, "id"), "is_customer_cancellation_available",
                    i(job, "user_id") == i(u, "id") && Set.of("pending", "accepted").contains(s(job, "status"))));
        });
        on("GET", "/api/v1/jobs-v2", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject j : mine(u, r.q("as"))) if (!DONE.contains(s(j, "status")) && !b(j, "cancelled")) out.add(render(j));
            return out;
        });
        on("GET", "/api/v1/get-inactive-jobs", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject j : mine(u, r.q("as"))) if (DONE.contains(s(j, "status")) || b(j, "cancelled")) out.add(render(j));
            return page(out, r.qi("page", 1), 15);
        });

        // ---- shopper: finding, taking and doing jobs ----
        on("POST", "/api/v1/jobs/find", r -> {
            JsonObject u = shopper(r.user());
            Double lat = r.d("lat"), lng = r.d("long");
            List<JsonObject> open = where("jobs", j -> "pending".equals(s(j, "status")) && "delivery".equals(s(j, "type")) && !b(j, "cancelled")
                    && i(j, "user_id") != i(u, "id") && !date(s(obj(j, "delivery"), "date")).isBefore(today()));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject j : open) {
                JsonObject rj = render(j);
                if (lat != null && lng != null) {
                    JsonObject a = obj(rj, "address");
                    double km = a == null ? 0 : metres(lat, lng, d(a, "lat"), d(a, "long")) / 1000;
                    if (km > d(db, "findRadiusKm")) continue;
                    if (a != null) a.addProperty("distance", Math.round(km * 10) / 10.0);
                }
                out.add(rj);
            }
            if (lat != null) out.sort(Comparator.comparingDouble(j -> obj(j, "address") == null ? 0 : d(obj(j, "address"), "distance")));
            return out;
        });
        on("POST", "/api/v1/job/{id}/accept", r -> render(take(r.user(), need("jobs", r.pi("id")))));
        on("PATCH", "/api/v3/users/{user_id}/jobs/{job_id}", r -> {
            JsonObject u = r.self("user_id");
            if (!"taken".equals(r.s("status"))) throw invalid("status", "The selected status is invalid.");
            return data(render(take(u, need("jobs", r.pi("job_id")))));
        });
        on("PUT", "/api/v3/users/{user_id}/jobs/{job_id}", r -> {
            JsonObject u = r.self("user_id"), job = shopperJob(u, r.pi("job_id"));
            if (!"at_customer_address".equals(r.s("status"))) throw invalid("status", "The selected status is invalid.");
            if (!Set.of("bought", "payment_complete").contains(s(job, "status"))) throw v3(422, "JobNotBought", "The job is not bought yet.", null);
            job.addProperty("status", "at_customer_address");
            return null;
        });
        on("PUT", "/api/v3/jobs/{job_id}", r -> {
            JsonObject u = r.user(), job = shopperJob(u, r.pi("job_id"));
            if (!"available_for_shoppers".equals(r.s("status"))) throw invalid("status", "The selected status is invalid.");
            release(job);
            return render(job);
        });
        on("POST", "/api/v1/job/{job_id}/start", r -> {
            JsonObject u = r.user(), job = shopperJob(u, r.pi("job_id"));
            if (!"accepted".equals(s(job, "status"))) throw v1(422, 49, "The job has changed.");
            if (r.s("flow_type") != null) {
                if (r.i("store_id") == null || r.i("store_id") != i(job, "store_id")) throw invalid("store_id", "The job belongs to another store.");
                int basketId = seq();
                job.add("basket", o("id", basketId, "status", "started", "items", new JsonArray()));
                job.addProperty("basket_id", basketId);
            }
            job.addProperty("status", "started");
            job.addProperty("started_at", nowLocal());
            return render(job);
        });
        on("POST", "/api/v1/job/sync", r -> {
            JsonObject u = r.user(), result = null;
            for (JsonObject change : objs(r.body, "changes")) {
                JsonObject job = shopperJob(u, i(change, "id"));
                if (!"started".equals(s(job, "status"))) throw v1(422, 49, "The job has changed.");
                for (JsonObject ic : objs(change, "items")) syncItem(job, ic);
                if (result == null) result = job;
            }
            if (result == null) throw v1(422, 0, "No changes.");
            return render(result);
        });
        on("POST", "/api/v1/job/{job_id}/add-coordinate", r -> {
            JsonObject job = shopperJob(r.user(), r.pi("job_id"));
            if (r.d("latitude") == null || r.d("longitude") == null) throw v1(422, 0, "Coordinates are required.");
            arr(job, "coordinates").add(o("type", r.s("type"), "latitude", r.d("latitude"), "longitude", r.d("longitude"),
                    "accuracy", r.i("accuracy"), "at", nowIso()));
            return null;
        });
        on("POST", "/api/v3/jobs/{job_id}/scanned-receipt-barcode", r -> {
            JsonObject job = shopperJob(r.user(), r.pi("job_id"));
            JsonObject store = need("stores", i(job, "store_id"));
            if (r.i("store_id") == null || r.i("store_id") != i(store, "internal_id")) throw v3(422, "ReceiptStoreMismatch", "The receipt is from another store.", "store_id");
            if (!Set.of("started", "bought").contains(s(job, "status"))) throw v3(422, "JobNotStarted", "The job is not started.", null);
            JsonArray lines = new JsonArray();
            double total = 0;
            for (JsonObject it : objs(job, "items")) {
                if (!b(it, "bought")) continue;
                JsonObject priced = it.has("replacement_item") ? obj(it, "replacement_item") : it;
                double price = d(obj(priced, "store_item").getAsJsonObject("pricing"), "price");
                lines.add(o("amount", i(it, "amount"), "name", s(priced, "name"), "price", price, "total_price", price * i(it, "amount")));
                total += price * i(it, "amount");
            }
            JsonObject receipt = o("items", lines, "number", s(r.body, "receipt_number"), "total_price", total);
            job.add("receipt", receipt);
            job.addProperty("status", "bought");
            job.addProperty("bought_at", nowLocal());
            job.addProperty("delivery_guy_scanned_receipt_amount", total);
            return data(o("amount", total, "id", i(job, "id"), "receipt", receipt));
        });
        on("POST", "/api/v3/jobs/{job_id}/deliveries", r -> {
            JsonObject job = shopperJob(r.user(), r.pi("job_id"));
            if (!Set.of("bought", "payment_complete", "at_customer_address").contains(s(job, "status")))
                throw v1(422, 28, "The job cannot be delivered now.");
            String type = r.s("proof_type") != null ? r.s("proof_type") : r.s("type");
            int deliveryId = seq();
            job.add("job_delivery", o("id", deliveryId, "type", type == null ? "customer_home" : type,
                    "photo_url", r.has("image") || r.has("photo") ? media("deliveries/" + deliveryId + ".jpg") : null,
                    "objection_window_expires_at", iso(now().plusHours(24))));
            job.addProperty("status", "delivered");
            job.addProperty("delivered_at", nowLocal());
            return null;
        });
        on("PUT", "/api/v3/jobs/{job_id}/deliveries/{delivery_id}", r -> {
            JsonObject job = customerJob(r.user(), r.pi("job_id"));
            JsonObject jd = obj(job, "job_delivery");
            if (jd == null || i(jd, "id") != r.pi("delivery_id")) throw v3(404, "NotFound", "No such delivery.", null);
            if (Boolean.TRUE.equals(r.b("request_objection"))) {
                if (now().isAfter(ZonedDateTime.parse(s(jd, "objection_window_expires_at"), ISO))) throw v3(422, "ObjectionWindowExpired", "Too late to object.", null);
                jd.addProperty("objection_at", nowIso());
            }
            if (Boolean.TRUE.equals(r.b("is_confirmed"))) {
                jd.addProperty("confirmed_at", nowIso());
                job.addProperty("status", "completed");
            }
            return null;
        });

        // ---- self-scan baskets ----
        on("GET", "/api/v3/jobs/{job_id}/baskets/{basket_id}", r -> data(basket(basketOf(r))));
        on("POST", "/api/v3/jobs/{job_id}/baskets/{basket_id}/items", r -> {
            JsonObject bk = basketOf(r);
            JsonObject it = new ShopApi(srv).byBarcode(r.s("barcode") == null ? "" : r.s("barcode"));
            if (it == null) throw v3(404, "ProductNotFound", "No product with barcode " + r.s("barcode"), "barcode");
            JsonObject line = first(bk, "product_id", i(it, "id"));
            if (line == null) {
                line = o("id", seq(), "product_id", i(it, "id"), "barcode", r.s("barcode"), "amount", 0, "job_item_id", r.i("job_item_id"));
                arr(bk, "items").add(line);
            }
            line.addProperty("amount", i(line, "amount") + 1);
            JsonObject job = basketJob(r);
            claim(job, line, true);
            return data(basketItem(job, line));
        });
        on("PUT", "/api/v3/jobs/{job_id}/baskets/{basket_id}/items/{item_id}", r -> {
            JsonObject line = first(basketOf(r), "id", r.pi("item_id"));
            if (line == null) throw v3(404, "NotFound", "No such basket item.", null);
            Integer amount = r.i("amount");
            if (amount == null || amount < 1 || amount > 99) throw invalid("amount", "The amount must be between 1 and 99.");
            line.addProperty("amount", amount);
            return data(basketItem(basketJob(r), line));
        });
        on("DELETE", "/api/v3/jobs/{job_id}/baskets/{basket_id}/items/{item_id}", r -> {
            JsonObject bk = basketOf(r), line = first(bk, "id", r.pi("item_id"));
            if (line == null) throw v3(404, "NotFound", "No such basket item.", null);
            arr(bk, "items").remove(line);
            claim(basketJob(r), line, false);
            return null;
        });
        on("DELETE", "/api/v3/jobs/{job_id}/baskets/{basket_id}", r -> {
            JsonObject bk = basketOf(r);
            bk.addProperty("status", "cancelled");
            bk.add("items", new JsonArray());
            return null;
        });

        // ---- payments: created, listed and deleted; never paid ----
        on("POST", "/api/v3/jobs/{job_id}/payments", r -> {
            JsonObject job = participantJob(r.user(), r.pi("job_id"));
            String provider = r.s("provider");
            if (provider == null || provider.isEmpty()) throw invalid("provider", "The provider field is required.");
            if (!arr(job, "payments").isEmpty()) throw v3(409, "CustomerPaymentAlreadyExists", "A payment already exists.", null);
            int id = seq();
            JsonObject pay = o("id", id, "provider", provider, "redirect_uri", r.s("redirect_uri"), "cancel_uri", r.s("cancel_uri"), "status", "pending");
            arr(job, "payments").add(pay);
            String page = srv.url() + "/shop/pay/" + id;
            JsonObject vendor = provider.toLowerCase().contains("mobilepay") ? o("url", page + "?app=mobilepay") : o("redirect_uri", page);
            return o("meta", o("vendor", vendor));
        });
        on("GET", "/api/v3/jobs/{job_id}/payments", r -> {
            JsonObject job = participantJob(r.user(), r.pi("job_id"));
            JsonArray out = new JsonArray();
            for (JsonObject p : objs(job, "payments")) out.add(o("id", i(p, "id")));
            return data(out);
        });
        on("DELETE", "/api/v3/jobs/{job_id}/payments/{payment_id}", r -> {
            JsonObject job = participantJob(r.user(), r.pi("job_id"));
            JsonObject pay = first(job, "payments", "id", r.pi("payment_id"));
            if (pay == null) throw v3(404, "NotFound", "No such payment.", null);
            arr(job, "payments").remove(pay);
            return null;
        });
        on("GET", "/api/v3/jobs/{job_id}/cash-register-token", r -> {
            JsonObject job = shopperJob(r.user(), r.pi("job_id"));
            if (!job.has("cash_register_token")) job.addProperty("cash_register_token", "CR" + i(job, "id") + token(10));
            return data(o("token", s(job, "cash_register_token")));
        });

        // ---- ratings ----
        on("GET", "/api/v1/rating-tags", r -> page(where("ratingTags", x -> true), 1, 100));
        on("POST", "/api/v1/ratings", r -> {
            JsonObject u = r.user(), job = participantJob(u, r.i("job_id") == null ? 0 : r.i("job_id"));
            int rating = r.i("rating") == null ? 0 : r.i("rating");
            if (rating < 1 || rating > 5) throw v1(422, 0, "The rating must be between 1 and 5.");
            if (!Set.of("delivered", "completed").contains(s(job, "status"))) throw v1(422, 0, "The job is not delivered yet.");
            int rated = i(job, "user_id") == i(u, "id") ? i(job, "delivery_guy_id") : i(job, "user_id");
            if (first("ratings", x -> i(x, "job_id") == i(job, "id") && i(x, "by") == i(u, "id")) != null) throw v1(422, 0, "Already rated.");
            insert("ratings", o("job_id", i(job, "id"), "by", i(u, "id"), "user_id", rated, "rating", rating, "comment", r.s("comment"),
                    "rating_tags", r.body.has("rating_tags") ? r.body.get("rating_tags") : new JsonArray(), "at", nowIso()));
            JsonObject ratedUser = user(rated);
            List<JsonObject> all = where("ratings", x -> i(x, "user_id") == rated);
            if (ratedUser != null) ratedUser.addProperty("rating_float", all.stream().mapToInt(x -> i(x, "rating")).average().orElse(0));
            return null;
        });

        // ---- statistics and driving book ----
        on("GET", "/api/v3/users/{user_id}/statistics", r -> {
            JsonObject u = r.self("user_id");
            LocalDate from = date(r.q("from")), to = date(r.q("to"));
            double fee = 0;
            int count = 0;
            for (JsonObject j : where("jobs", j -> i(j, "delivery_guy_id") == i(u, "id") && Set.of("delivered", "completed").contains(s(j, "status")))) {
                LocalDate day = date(s(obj(j, "delivery"), "date"));
                if (day.isBefore(from) || day.isAfter(to)) continue;
                fee += d(obj(j, "delivery"), "delivery_cost");
                count++;
            }
            int metres = 0;
            for (JsonObject route : where("routes", x -> i(x, "user_id") == i(u, "id"))) {
                LocalDate day = date(s(route, "date"));
                if (!day.isBefore(from) && !day.isAfter(to)) for (JsonObject trip : objs(route, "trips")) metres += i(trip, "distance");
            }
            List<JsonObject> ratings = where("ratings", x -> i(x, "user_id") == i(u, "id"));
            JsonArray tags = new JsonArray();
            for (JsonObject tag : where("ratingTags", x -> "delivery_guy".equals(s(x, "user_type")))) {
                long n = ratings.stream().filter(x -> arr(x, "rating_tags").contains(tag.get("id"))).count();
                if (n > 0) tags.add(o("count", n, "rating_tag", pick(tag, "id", "name", "rating_from", "rating_to")));
            }
            Double avg = ratings.isEmpty() ? null : ratings.stream().mapToInt(x -> i(x, "rating")).average().getAsDouble();
            return data(o("shopper", o("fee", fee, "jobs_count", count, "meters_driven", metres,
                    "ratings", o("obfuscated_average", avg, "obfuscated_tags", tags))));
        });
        on("GET", "/api/v3/users/{user_id}/routes", r -> {
            JsonObject u = r.self("user_id");
            String day = r.q("filter[date]");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject route : where("routes", x -> i(x, "user_id") == i(u, "id") && (day == null || day.equals(s(x, "date")))))
                out.add(pick(route, "id", "transport_type", "trips"));
            return page(out, r);
        });
        on("GET", "/api/v3/users/{user_id}/routes/{route_id}", r -> data(pick(route(r), "id", "transport_type", "trips")));
        on("PUT", "/api/v3/users/{user_id}/routes/{route_id}", r -> {
            JsonObject route = route(r);
            if (!Set.of("bike", "car").contains(String.valueOf(r.s("transport_type")))) throw invalid("transport_type", "The selected transport type is invalid.");
            route.addProperty("transport_type", r.s("transport_type"));
            return null;
        });
        on("POST", "/api/v3/users/{user_id}/routes/{route_id}/trips", r -> {
            JsonObject route = route(r);
            String type = r.s("trip_type");
            if (type == null) throw invalid("trip_type", "The trip type field is required.");
            double[] from = place(r.i("from_address_id")), to = place(r.i("to_address_id"));
            int next = seq();
            JsonObject last = null;
            for (JsonObject j : where("jobs", j -> i(j, "delivery_guy_id") == i(route, "user_id") && !DONE.contains(s(j, "status")) && !b(j, "cancelled"))) last = j;
            arr(route, "trips").add(o("id", next, "trip_type", type, "address_from", placeName(r.i("from_address_id")),
                    "address_to", placeName(r.i("to_address_id")), "distance", from == null || to == null ? 0 : (int) metres(from[0], from[1], to[0], to[1]),
                    "job_id", last == null ? 0 : i(last, "id")));
            return null;
        });
        on("PUT", "/api/v3/users/{user_id}/routes/{route_id}/trips/{trip_id}", r -> {
            JsonObject trip = first(route(r), "trips", "id", r.pi("trip_id"));
            if (trip == null) throw v3(404, "NotFound", "No such trip.", null);
            trip.addProperty("note", r.s("note"));
            return null;
        });

        // ---- batch: each sub-request runs through the same routes ----
        on("POST", "/api/v3/batch", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject req : objs(r.body, "requests")) {
                String uri = s(req, "uri");
                int q = uri.indexOf('?');
                JsonObject body = req.has("parameters") && req.get("parameters").isJsonObject() ? req.getAsJsonObject("parameters") : new JsonObject();
                try {
                    Object res = srv.dispatch(s(req, "method").toUpperCase(), q < 0 ? uri : uri.substring(0, q),
                            BackendServer.parseQuery(q < 0 ? null : uri.substring(q + 1)), body, r.auth);
                    out.add(o("status", res instanceof BackendServer.Res ? ((BackendServer.Res) res).status : res == null ? 204 : 200));
                } catch (BackendServer.ApiErr e) {
                    JsonObject eb = e.body.isJsonObject() ? e.body.getAsJsonObject() : new JsonObject();
                    out.add(o("status", e.status, "body", o("message", s(eb, "message") != null ? s(eb, "message") : s(eb, "error_message"),
                            "error_type", s(eb, "error_type") != null ? s(eb, "error_type") : "Error")));
                }
            }
            return out;
        });
    }

    // ---- jobs ----

    private void seedJob(JsonObject job) {
        JsonObject delivery = obj(job, "delivery");
        if (delivery.has("day")) {
            delivery.addProperty("date", day(delivery, "day").toString());
            delivery.remove("day");
        }
        int fee = (int) d(db, "deliveryFee");
        for (String k : new String[]{"delivery_cost", "delivery_cost_including_fees", "original_delivery_cost_including_fees"})
            if (!delivery.has(k)) delivery.addProperty(k, fee);
        if (!delivery.has("is_immediate_delivery")) delivery.addProperty("is_immediate_delivery", false);
        if (!delivery.has("premature_shopping_margin")) delivery.addProperty("premature_shopping_margin", 60);
        JsonObject jd = obj(job, "job_delivery");
        if (jd != null && !jd.has("objection_window_expires_at")) {
            ZonedDateTime at = date(s(delivery, "date")).atTime(LocalTime.parse(s(delivery, "to_time"))).atZone(ZONE);
            jd.addProperty("objection_window_expires_at", iso(at.plusDays(1)));
            if ("completed".equals(s(job, "status"))) jd.addProperty("confirmed_at", iso(at.plusMinutes(30)));
            job.addProperty("delivered_at", local(at.toLocalDateTime()));
        }
        JsonArray items = new JsonArray();
        for (JsonObject it : objs(job, "items")) items.add(jobItem(i(it, "item_id"), null, i(it, "amount")));
        job.add("items", items);
        if (!job.has("offered_at")) job.addProperty("offered_at", nowLocal());
    }

    private JsonObject jobItem(int itemId, String name, int amount) {
        JsonObject it = item(itemId);
        JsonObject out = o("id", seq(), "item_id", it == null ? 0 : itemId, "name", it == null ? name : s(it, "name"), "amount", amount,
                "bought", false, "soldout", false, "status", "on_list", "price_changed", false, "replacements", new JsonArray());
        if (it == null) return out;
        JsonObject si = storeItem(it), dep = department(i(it, "category"));
        double price = d(it, "price");
        out.addProperty("underline", s(it, "underline"));
        out.addProperty("is_on_discount", b(obj(si, "pricing"), "is_on_discount"));
        out.addProperty("sub_price", String.format(java.util.Locale.ROOT, "%.2f", price));
        out.addProperty("total_price", price * amount);
        out.addProperty("sorting", i(it, "id"));
        out.addProperty("assortment_code", i(it, "assortment_code"));
        if (dep != null) {
            out.addProperty("department_id", i(dep, "id"));
            out.addProperty("department_name", s(dep, "name"));
            out.addProperty("department_sort", i(dep, "sort"));
        }
        JsonArray repl = new JsonArray();
        where("items", x -> i(x, "category") == i(it, "category") && i(x, "id") != itemId).forEach(x -> repl.add(i(x, "id")));
        out.add("replacements", repl);
        out.add("store_item", si);
        return out;
    }

    private JsonObject createJob(JsonObject u, BackendServer.Req r) {
        // A delivery order names no store: the user's store (as for its times) packs it.
        int storeId = r.i("store_id") == null ? 0 : r.i("store_id");
        JsonObject store = find("stores", storeId == 0 && !"collect".equals(r.s("job_type")) ? i(u, "favorite_meta_store") : storeId);
        if (store == null) throw v1(422, 40, "Choose a store.");
        String type = r.s("job_type") == null ? "delivery" : r.s("job_type");
        if (!Set.of("delivery", "collect").contains(type)) throw v1(422, 0, "Unknown job type.");
        JsonArray items = new JsonArray();
        Integer listId = r.i("shoppinglist_id"), fromJob = r.i("job_id");
        if (fromJob != null) {
            for (JsonObject it : objs(customerJob(u, fromJob), "items")) items.add(jobItem(i(it, "item_id"), s(it, "name"), i(it, "amount")));
        } else {
            JsonObject list = listId == null ? null : find("lists", listId);
            if (list == null || ShopApi.access(list, i(u, "id")) == null || b(list, "deleted")) throw v1(422, 0, "The shopping list is unknown.");
            for (JsonObject it : objs(list, "items")) if (!b(it, "bought")) items.add(jobItem(i(it, "store_item_id"), s(it, "name"), i(it, "amount")));
        }
        if (items.size() == 0) throw v1(422, 0, "The shopping list is empty.");
        String[] time = window(r.s("time"));
        LocalDate date = date(r.s("date"));
        if (date.isBefore(today())) throw v1(422, 0, "The date has passed.");
        JsonObject job = o("type", type, "status", "inactive", "user_id", i(u, "id"), "store_id", i(store, "id"), "shoppinglist_id", listId,
                "comment", r.s("comment"), "items", items, "offered_at", nowLocal());
        if (type.equals("delivery")) {
            Integer addressId = r.i("address_id");
            if (addressId == null || first("addresses", a -> i(a, "id") == addressId && i(a, "user_id") == i(u, "id")) == null)
                throw v1(422, 0, "Choose one of your addresses.");
            job.addProperty("address_id", addressId);
        } else {
            long booked = where("jobs", j -> i(j, "store_id") == i(store, "id") && "collect".equals(s(j, "type")) && !b(j, "cancelled")
                    && date.toString().equals(s(obj(j, "delivery"), "date")) && time[0].equals(s(obj(j, "delivery"), "from_time"))).size();
            if (!b(store, "is_click_and_collect_active") || booked >= i(db, "collectSlotCapacity")) throw v1(422, 0, "The time slot is taken.");
        }
        boolean firstOrder = first("jobs", j -> i(j, "user_id") == i(u, "id")) == null;
        int fee = type.equals("collect") ? 0 : (int) d(db, "deliveryFee");
        job.add("delivery", o("date", date.toString(), "from_time", time[0], "to_time", time[1], "is_immediate_delivery", Boolean.TRUE.equals(r.b("is_immediate_delivery")),
                "delivery_cost", firstOrder ? 0 : fee, "delivery_cost_including_fees", firstOrder ? 0 : fee, "original_delivery_cost_including_fees", fee,
                "premature_shopping_margin", 60));
        job.addProperty("delivery_is_free", firstOrder || fee == 0);
        if (r.s("phone_number") != null) u.addProperty("phone_number", AccountApi.digits(r.s("phone_number")));
        int minAge = 0;
        for (JsonObject it : objs(job, "items")) minAge = Math.max(minAge, obj(it, "store_item") == null ? 0 : i(obj(it, "store_item"), "min_age"));
        job.addProperty("min_age", minAge);
        return insert("jobs", job);
    }

    /** The days and hourly windows the store delivers in from an hour from now: the order times, and an order's extension. */
    private JsonArray times(JsonObject store) {
        JsonArray times = new JsonArray();
        for (int n = 0; n < i(db, "timeSlotDays"); n++) {
            LocalDate date = today().plusDays(n);
            List<String> from = new ArrayList<>(), to = new ArrayList<>();
            LocalTime open = LocalTime.parse(s(store, "opens")).plusHours(2), close = LocalTime.parse(s(store, "closes"));
            for (LocalTime t = open; t.isBefore(close); t = t.plusHours(1))
                if (date.atTime(t).atZone(ZONE).isAfter(now().plusHours(1))) { from.add(t.toString()); to.add(t.plusHours(1).toString()); }
            if (from.isEmpty()) continue;
            double fee = d(db, "deliveryFee"), price = date.getDayOfWeek().getValue() >= 6 ? fee + 10 : fee;
            times.add(o("date", date.toString(), "intervals_from_times", from, "intervals_to_times", to, "is_holiday", false,
                    "price", o("difference", price - fee, "new_price", price, "price_changed", price != fee),
                    "string", n == 0 ? "I dag" : n == 1 ? "I morgen" : date.toString()));
        }
        return times;
    }

    /** The Job shape of the v1 API. */
    JsonObject render(JsonObject job) {
        if (obj(job, "delivery") != null && obj(job, "delivery").has("day")) seedJob(job);
        JsonObject out = pick(job, "id", "type", "basket_id", "comment", "name", "amount_of_bags", "min_age", "delivery_is_free", "accepted_at",
                "started_at", "bought_at", "taken_at", "delivered_at", "offered_at", "job_delivery", "delivery_guy_scanned_receipt_amount", "items", "delivery");
        out.addProperty("status_v2", s(job, "status"));
        for (JsonObject it : objs(out, "items")) // the seed's items were made before the server had its port
            for (JsonObject si : new JsonObject[]{obj(it, "store_item"), it.has("replacement_item") ? obj(obj(it, "replacement_item"), "store_item") : null})
                if (si != null) si.addProperty("image_url", media("items/" + i(si, "id") + ".png"));
        out.add("extra_items", new JsonArray());
        double total = 0;
        int count = 0;
        for (JsonObject it : objs(out, "items")) {
            if (b(it, "soldout")) continue;
            JsonObject priced = it.has("replacement_item") ? obj(it, "replacement_item") : it;
            total += d(obj(priced, "store_item") == null ? new JsonObject() : obj(obj(priced, "store_item"), "pricing"), "price") * i(it, "amount");
            count += i(it, "amount");
        }
        JsonObject delivery = obj(out, "delivery");
        if (delivery != null && !delivery.has("date_string")) delivery.addProperty("date_string", s(delivery, "date") + " " + s(delivery, "from_time") + "-" + s(delivery, "to_time"));
        double fee = delivery == null || b(job, "delivery_is_free") ? 0 : d(delivery, "delivery_cost");
        out.addProperty("total_price", total + fee);
        out.addProperty("total_items", count);
        out.addProperty("reserve_amount", Math.ceil(total * 1.1));
        out.addProperty("delivery_guy_basket_amount", total);
        out.addProperty("bought", Set.of("bought", "payment_complete", "at_customer_address", "delivered", "completed").contains(s(job, "status")));
        out.addProperty("enable_replacement_items", b(user(i(job, "user_id")), "enable_replacement_items"));
        out.addProperty("estimated_bags_string", Math.max(1, count / 10) + " poser");
        double kg = 0; // the weighed items' median weights
        for (JsonObject it : objs(out, "items")) kg += d(item(i(it, "item_id")), "median_weight") * i(it, "amount");
        out.addProperty("total_weight", (int) Math.round(kg));
        out.addProperty("total_weight_unit", "kg");
        JsonObject customer = user(i(job, "user_id")), shopper = user(i(job, "delivery_guy_id"));
        if (customer != null) out.add("user", person(customer, job));
        if (shopper != null) out.add("delivery_guy", person(shopper, job));
        JsonObject store = find("stores", i(job, "store_id"));
        if (store != null) out.add("store", pick(store, "id", "name"));
        // a customer may move an order nobody has taken yet to another of the store's windows
        if (delivery != null && store != null && Set.of("pending", "expires_soon").contains(s(job, "status")) && !b(job, "cancelled"))
            delivery.add("extending", o("dates", times(store), "timestamp", now().toEpochSecond(), "is_external_delivery_available", false));
        JsonObject a = find("addresses", i(job, "address_id"));
        if (a != null) {
            JsonObject loc = store == null ? null : obj(store, "location");
            double km = loc == null ? 0 : metres(d(loc, "latitude"), d(loc, "longitude"), d(a, "latitude"), d(a, "longitude")) / 1000;
            out.add("address", o("id", i(a, "id"), "street", s(a, "street"), "postal_code", s(a, "postal"), "city", s(a, "city"),
                    "lat", d(a, "latitude"), "long", d(a, "longitude"), "distance", Math.round(km * 10) / 10.0, "distance_unit", "km"));
            // the transport the store-to-customer distance needs: the shoppers' filter
            out.addProperty("sort_type", km <= 1 ? "foot" : km <= 5 ? "bike" : "car");
        }
        return out;
    }

    private JsonObject person(JsonObject u, JsonObject job) {
        JsonObject p = pick(u, "id", "name", "photo", "rating_float");
        p.addProperty("phone", s(u, "phone_number"));
        p.addProperty("hasRated", first("ratings", x -> i(x, "job_id") == i(job, "id") && i(x, "by") == i(u, "id")) != null);
        return p;
    }

    private List<JsonObject> mine(JsonObject u, String as) {
        String key = "delivery_guy".equals(as) ? "delivery_guy_id" : "user_id";
        return where("jobs", j -> i(j, key) == i(u, "id"));
    }

    private JsonObject shopper(JsonObject u) {
        if (!b(u, "is_delivery")) throw v1(403, 0, "Sign up as a shopper first.");
        return u;
    }

    /** Shopper takes a job (accept or batch "taken"). */
    private JsonObject take(JsonObject u, JsonObject job) {
        shopper(u);
        if (b(u, "is_nemid_validation_required") && !b(u, "is_nemid_validated")) throw v1(403, 113, "Validate your identity with MitID first.");
        JsonObject susp = obj(u, "pending_shopper_suspension");
        if (b(u, "suspended") || susp != null && b(susp, "is_suspended")) throw v1(403, 93, "You are suspended.");
        JsonObject acc = find("bankAccounts", i(u, "active_bank_account_id"));
        if (acc == null || !b(acc, "is_verified")) throw v1(422, 1008, "Add a verified bank account first.");
        if (b(job, "cancelled")) throw v1(422, 51, "The order was cancelled.");
        if (i(job, "user_id") == i(u, "id")) throw v1(422, 50, "You cannot take your own order.");
        if (job.has("delivery_guy_id") || !"pending".equals(s(job, "status"))) throw v1(422, 94, "The job has already been taken.");
        job.addProperty("delivery_guy_id", i(u, "id"));
        job.addProperty("status", "accepted");
        job.addProperty("accepted_at", nowLocal());
        job.addProperty("taken_at", nowLocal());
        return job;
    }

    private void release(JsonObject job) {
        if (!Set.of("accepted", "started").contains(s(job, "status"))) throw v1(422, 49, "The job can no longer be given back.");
        job.remove("delivery_guy_id");
        job.remove("basket");
        job.remove("basket_id");
        for (String k : new String[]{"accepted_at", "taken_at", "started_at"}) job.remove(k);
        for (JsonObject it : objs(job, "items")) { it.addProperty("bought", false); it.addProperty("soldout", false); it.addProperty("status", "on_list"); }
        job.addProperty("status", "pending");
    }

    private void syncItem(JsonObject job, JsonObject ic) {
        JsonObject it = first(job, "items", "id", i(ic, "id"));
        if (it == null) throw v1(422, 49, "Unknown item " + s(ic, "id"));
        if (ic.has("bought") && !ic.get("bought").isJsonNull()) it.addProperty("bought", b(ic, "bought"));
        if (ic.has("soldout") && !ic.get("soldout").isJsonNull()) it.addProperty("soldout", b(ic, "soldout"));
        if (ic.has("replacement_id") && !ic.get("replacement_id").isJsonNull()) {
            int rid = i(ic, "replacement_id");
            if (rid <= 0) { it.remove("replacement_id"); it.remove("replacement_item"); } else {
            if (item(rid) == null) throw v1(422, 0, "Unknown replacement item.");
            JsonObject repl = jobItem(rid, null, i(it, "amount"));
            it.addProperty("replacement_id", rid);
            it.add("replacement_item", repl);
        } }
        it.addProperty("status", b(it, "soldout") ? "soldout" : it.has("replacement_id") ? "replaced" : b(it, "bought") ? "bought" : "on_list");
    }

    private JsonObject customerJob(JsonObject u, int id) {
        JsonObject job = need("jobs", id);
        if (i(job, "user_id") != i(u, "id")) throw v1(403, 0, "Not your order.");
        return job;
    }

    private JsonObject shopperJob(JsonObject u, int id) {
        JsonObject job = need("jobs", id);
        if (i(job, "delivery_guy_id") != i(u, "id")) throw v1(403, 0, "Not your job.");
        return job;
    }

    private JsonObject participantJob(JsonObject u, int id) {
        JsonObject job = need("jobs", id);
        if (i(job, "delivery_guy_id") != i(u, "id") && i(job, "user_id") != i(u, "id")) throw v1(403, 0, "Not your job.");
        return job;
    }

    // ---- baskets ----

    private JsonObject basketJob(BackendServer.Req r) { return shopperJob(r.user(), r.pi("job_id")); }

    private JsonObject basketOf(BackendServer.Req r) {
        JsonObject job = basketJob(r), bk = obj(job, "basket");
        if (bk == null || i(bk, "id") != r.pi("basket_id")) throw v3(404, "NotFound", "No such basket.", null);
        return bk;
    }

    private JsonObject basket(JsonObject bk) {
        JsonObject job = first("jobs", j -> obj(j, "basket") == bk);
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonObject line : objs(bk, "items")) {
            JsonObject bi = basketItem(job, line);
            total += d(bi, "price");
            items.add(bi);
        }
        return o("status", s(bk, "status"), "total_price", total, "items", items);
    }

    /** The job item a basket line takes over is bought while the line is in the basket (on the list again without it). */
    private void claim(JsonObject job, JsonObject line, boolean bought) {
        JsonObject bi = obj(basketItem(job, line), "job_item"), ji = bi == null ? null : first(job, "items", "id", i(bi, "id"));
        if (ji == null || b(ji, "soldout")) return;
        ji.addProperty("bought", bought);
        ji.addProperty("status", bought ? "bought" : "on_list");
    }

    private JsonObject basketItem(JsonObject job, JsonObject line) {
        JsonObject it = item(i(line, "product_id"));
        String type = b(it, "is_self_scale_item") ? "self_scale" : b(it, "is_weight_item") ? "weight" : "default";
        JsonObject out = o("id", i(line, "id"), "type", type, "name", s(it, "name"), "amount", i(line, "amount"), "price", d(it, "price") * i(line, "amount"),
                "barcode", s(line, "barcode"), "product_id", i(it, "id"));
        JsonObject ji = job == null || !line.has("job_item_id") ? null : first(job, "items", "id", i(line, "job_item_id"));
        if (ji == null && job != null) ji = first(job, "items", "item_id", i(it, "id"));
        if (ji != null) out.add("job_item", o("id", i(ji, "id"), "amount", i(ji, "amount"), "is_sold_out", b(ji, "soldout"), "product_id", i(ji, "item_id")));
        return out;
    }

    // ---- driving book ----

    private JsonObject route(BackendServer.Req r) {
        JsonObject u = r.self("user_id");
        JsonObject route = first("routes", x -> i(x, "id") == r.pi("route_id") && i(x, "user_id") == i(u, "id"));
        if (route == null) throw v3(404, "NotFound", "No such route.", null);
        return route;
    }

    /** A trip end is a user address or, failing that, a store. */
    private double[] place(Integer id) {
        if (id == null) return null;
        JsonObject a = find("addresses", id);
        if (a != null) return new double[]{d(a, "latitude"), d(a, "longitude")};
        JsonObject st = find("stores", id);
        return st == null ? null : new double[]{d(obj(st, "location"), "latitude"), d(obj(st, "location"), "longitude")};
    }

    private String placeName(Integer id) {
        if (id == null) return null;
        JsonObject a = find("addresses", id);
        if (a != null) return s(a, "street") + ", " + s(a, "postal") + " " + s(a, "city");
        JsonObject st = find("stores", id);
        return st == null ? null : s(st, "address") + ", " + s(st, "postal_code") + " " + s(st, "city");
    }

    // ---- small helpers ----

    private static JsonObject first(JsonObject holder, String key, int value) { return first(holder, "items", key, value); }

    private static JsonObject first(JsonObject holder, String list, String key, int value) {
        for (JsonObject x : objs(holder, list)) if (i(x, key) == value) return x;
        return null;
    }

    static LocalDate date(String v) {
        try {
            return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v);
        } catch (RuntimeException e) {
            throw invalid("date", "The date must be yyyy-MM-dd.");
        }
    }

    /** "16:00-18:00" as {"16:00", "18:00"}. */
    static String[] window(String v) {
        try {
            String[] p = v.split("-");
            LocalTime from = LocalTime.parse(p[0].trim()), to = LocalTime.parse(p[1].trim());
            if (!to.isAfter(from)) throw new IllegalArgumentException();
            return new String[]{from.toString(), to.toString()};
        } catch (RuntimeException e) {
            throw v1(422, 0, "The time must look like 16:00-18:00.");
        }
    }
}
