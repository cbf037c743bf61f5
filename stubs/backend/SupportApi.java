// Stand-in for the support account (Zendesk help centre, requests, uploads and chat) the support SDK stand-ins in stubs/zendesk call, under /support.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

class SupportApi extends Area {
    static final String BASE = "/support";
    /** A 1x1 PNG served for every uploaded or chat attachment. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    SupportApi(BackendServer srv) { super(srv); }

    private JsonObject zd() { return setting("zendesk"); }

    private List<JsonObject> rows(String key) { return objs(zd(), key); }

    private JsonObject row(String key, String id) {
        for (JsonObject o : rows(key)) if (s(o, "id").equals(id)) return o;
        throw new BackendServer.ApiErr(404, o("error", "RecordNotFound"));
    }

    @Override
    void routes() {
        // ---- help centre ----
        on("GET", BASE + "/api/v2/help_center/categories.json", r -> o("categories", array(rows("categories"))));
        on("GET", BASE + "/api/v2/help_center/categories/{id}.json", r -> o("category", row("categories", r.p("id"))));
        on("GET", BASE + "/api/v2/help_center/categories/{id}/sections.json", r -> o("sections",
                array(filter(rows("sections"), x -> s(x, "category_id").equals(row("categories", r.p("id")).get("id").getAsString())))));
        on("GET", BASE + "/api/v2/help_center/sections/{id}.json", r -> o("section", row("sections", r.p("id"))));
        on("GET", BASE + "/api/v2/help_center/sections/{id}/articles.json", r -> o("articles",
                array(filter(rows("articles"), x -> s(x, "section_id").equals(row("sections", r.p("id")).get("id").getAsString())))));
        // Matching is a plain case-insensitive substring test on title plus body, or any shared
        // label, with no ranking, and only id and title are returned, unlike the real help centre
        // search, which ranks full-text hits and returns whole articles.
        on("GET", BASE + "/api/v2/help_center/articles/search.json", r -> {
            String query = r.q("query") == null ? null : r.q("query").toLowerCase(Locale.ROOT);
            List<String> labels = r.q("label_names") == null || r.q("label_names").isEmpty()
                    ? List.of() : Arrays.asList(r.q("label_names").split(","));
            JsonArray results = new JsonArray();
            for (JsonObject a : rows("articles")) {
                boolean byQuery = query != null && (s(a, "title") + " " + s(a, "body")).toLowerCase(Locale.ROOT).contains(query);
                boolean byLabel = false;
                for (JsonElement l : arr(a, "label_names")) byLabel |= labels.contains(l.getAsString());
                if (byQuery || byLabel) results.add(pick(a, "id", "title"));
            }
            return o("results", results);
        });
        on("GET", BASE + "/api/v2/help_center/articles/{id}.json", r -> o("article", row("articles", r.p("id"))));

        // ---- ticket forms, requests, uploads ----
        on("GET", BASE + "/api/v2/ticket_forms/show_many.json", r -> {
            List<String> ids = r.q("ids") == null ? List.of() : Arrays.asList(r.q("ids").split(","));
            JsonArray forms = new JsonArray(), fields = new JsonArray();
            for (JsonObject f : rows("ticketForms")) {
                if (!ids.contains(s(f, "id"))) continue;
                forms.add(f);
                for (JsonElement id : arr(f, "ticket_field_ids")) fields.add(row("ticketFields", id.getAsString()));
            }
            return o("ticket_forms", forms, "ticket_fields", fields);
        });
        on("POST", BASE + "/api/mobile/requests.json", r -> {
            JsonObject req = obj(r.body, "request");
            if (req == null) throw new BackendServer.ApiErr(422, o("error", "RecordInvalid"));
            JsonObject comment = obj(req, "comment");
            JsonObject row = insert("supportRequests", o("subject", s(req, "subject"),
                    "description", comment == null ? null : s(comment, "body"), "status", "new",
                    "ticket_form_id", req.get("ticket_form_id"), "uploads", comment == null ? null : comment.get("uploads"),
                    "custom_fields", req.get("custom_fields")));
            return o("request", pick(row, "id", "subject", "description", "status"));
        });
        on("POST", BASE + "/api/mobile/uploads.json", r -> {
            String token = token(24);
            JsonObject upload = insert("supportUploads", o("token", token, "file_name", r.q("filename"), "size", r.body.get("size")));
            // The expiry sent back is a fixed value and content_type is always image/jpeg whatever
            // file was sent, whereas the real help desk service reports the upload's own expiry
            // and detected type.
            return o("upload", o("token", token, "expires_at", "2030-01-01T00:00:00Z",
                    "attachment", o("id", upload.get("id"), "file_name", r.q("filename"),
                            "content_url", srv.url() + BASE + "/attachments/" + upload.get("id").getAsString(),
                            "content_type", "image/jpeg", "size", r.body.get("size"))));
        });
        on("DELETE", BASE + "/api/mobile/uploads/{token}.json", r -> {
            JsonObject upload = first("supportUploads", x -> r.p("token").equals(s(x, "token")));
            if (upload == null) throw new BackendServer.ApiErr(404, o("error", "RecordNotFound"));
            remove("supportUploads", upload);
            return null;
        });
        on("GET", BASE + "/attachments/{id}", r -> new BackendServer.Res(200, "image/png", PNG));

        // ---- chat (one transcript) ----
        on("GET", BASE + "/chat/v2/account", r -> o("status", s(obj(zd(), "chat"), "status")));
        on("GET", BASE + "/chat/v2/info", r -> o("chatting", !where("chatLogs", x -> "visitor".equals(s(x, "participant"))).isEmpty()));
        on("GET", BASE + "/chat/v2/state", r -> chatState());
        on("POST", BASE + "/chat/v2/messages", r -> {
            insert("chatLogs", o("id", s(r.body, "id"), "type", "message", "participant", "visitor", "nick", "visitor",
                    "timestamp", System.currentTimeMillis(), "message", s(r.body, "message")));
            answer(s(r.body, "message"));
            return chatState();
        });
        on("POST", BASE + "/chat/v2/attachments", r -> {
            JsonObject upload = insert("supportUploads", o("file_name", r.q("name"), "size", r.body.get("size")));
            insert("chatLogs", o("id", r.q("id"), "type", "attachment_message", "participant", "visitor", "nick", "visitor",
                    "timestamp", System.currentTimeMillis(), "attachment", o("name", r.q("name"), "mime_type", "image/jpeg",
                            "size", r.body.get("size"), "url", srv.url() + BASE + "/attachments/" + upload.get("id").getAsString())));
            return chatState();
        });
        on("POST", BASE + "/chat/v2/visitor", r -> {
            db.add("chatVisitor", r.body);
            return null;
        });
    }

    /** The agent joins on the first message and answers each one; a goodbye ends the chat. */
    private void answer(String message) {
        // Replies are canned texts from the settings rather than a live agent, so every visitor
        // message gets the same answer, or the goodbye text when it mentions a goodbye word.
        JsonObject chat = obj(zd(), "chat");
        if (!"online".equals(s(chat, "status"))) return;
        boolean joined = !where("chatLogs", x -> "member_join".equals(s(x, "type"))).isEmpty();
        boolean bye = message != null && message.toLowerCase(Locale.ROOT).matches("(?s).*\\b(farvel|bye)\\b.*");
        if (!joined) chatLog("member_join", null);
        chatLog("message", bye ? s(chat, "goodbye") : s(chat, "answer"));
        if (bye) chatLog("member_leave", null);
    }

    private void chatLog(String type, String message) {
        JsonObject agent = obj(obj(zd(), "chat"), "agent");
        insert("chatLogs", o("id", "agent-" + seq(), "type", type, "participant", "agent", "nick", s(agent, "nick"),
                "display_name", s(agent, "display_name"), "timestamp", System.currentTimeMillis(), "message", message));
    }

    private JsonObject chatState() {
        JsonObject agent = obj(obj(zd(), "chat"), "agent");
        boolean present = false;
        for (JsonElement e : t("chatLogs")) {
            String type = s(e.getAsJsonObject(), "type");
            if ("member_join".equals(type)) present = true;
            if ("member_leave".equals(type)) present = false;
        }
        JsonArray agents = new JsonArray();
        if (present) agents.add(agent);
        // The queue position is always 0 here, so a visitor never appears to wait, unlike a real
        // chat queue.
        return o("chat_logs", t("chatLogs"), "agents", agents, "queue_position", 0);
    }

    private static List<JsonObject> filter(List<JsonObject> in, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : in) if (test.test(o)) out.add(o);
        return out;
    }
}
