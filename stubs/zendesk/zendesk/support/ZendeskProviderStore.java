// Stand-in for the providers of the Zendesk Support SDK for Android: each call is answered by the account URL over HTTP (paths in the Zendesk REST shape).
package zendesk.support;

import android.net.Uri;

import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zendesk.core.Zendesk;
import zendesk.core.ZendeskHttpClient;

/**
 * Every request carries only the two headers built by headers(), with no identity or access token,
 * unlike the Zendesk Support SDK, which authenticates its requests for the identity set on it.
 */
final class ZendeskProviderStore implements ProviderStore {
    private final Zendesk zendesk;
    private final HelpCenterProvider helpCenterProvider = new HelpCenter();
    private final RequestProvider requestProvider = new Requests();
    private final UploadProvider uploadProvider = new Uploads();

    ZendeskProviderStore(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    @Override
    public HelpCenterProvider helpCenterProvider() {
        return helpCenterProvider;
    }

    @Override
    public RequestProvider requestProvider() {
        return requestProvider;
    }

    @Override
    public UploadProvider uploadProvider() {
        return uploadProvider;
    }

    private String url(String path) {
        return zendesk.getZendeskUrl() + path;
    }

    private Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Client-Identifier", zendesk.getOauthClientId());
        headers.put("Zendesk-App-Id", zendesk.getApplicationId());
        return headers;
    }

    private <T> void get(String path, ZendeskHttpClient.Parser<T> parser, ZendeskCallback<T> callback) {
        ZendeskHttpClient.json("GET", url(path), headers(), null, parser, callback);
    }

    private static <T> List<T> list(JSONArray array, ZendeskHttpClient.Parser<T> parser) throws JSONException {
        List<T> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                items.add(parser.parse(array.getJSONObject(i)));
            }
        }
        return items;
    }

    private final class HelpCenter implements HelpCenterProvider {
        @Override
        public void getCategories(ZendeskCallback<List<Category>> callback) {
            get("/api/v2/help_center/categories.json",
                    json -> list(json.optJSONArray("categories"), Category::fromJson), callback);
        }

        @Override
        public void getCategory(Long categoryId, ZendeskCallback<Category> callback) {
            get("/api/v2/help_center/categories/" + categoryId + ".json",
                    json -> Category.fromJson(json.getJSONObject("category")), callback);
        }

        @Override
        public void getSections(Long categoryId, ZendeskCallback<List<Section>> callback) {
            get("/api/v2/help_center/categories/" + categoryId + "/sections.json",
                    json -> list(json.optJSONArray("sections"), Section::fromJson), callback);
        }

        @Override
        public void getSection(Long sectionId, ZendeskCallback<Section> callback) {
            get("/api/v2/help_center/sections/" + sectionId + ".json",
                    json -> Section.fromJson(json.getJSONObject("section")), callback);
        }

        @Override
        public void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback) {
            get("/api/v2/help_center/sections/" + sectionId + "/articles.json",
                    json -> list(json.optJSONArray("articles"), Article::fromJson), callback);
        }

        @Override
        public void getArticle(Long articleId, ZendeskCallback<Article> callback) {
            get("/api/v2/help_center/articles/" + articleId + ".json",
                    json -> Article.fromJson(json.getJSONObject("article")), callback);
        }

        @Override
        public void getSuggestedArticles(SuggestedArticleSearch search, ZendeskCallback<SuggestedArticleResponse> callback) {
            Uri.Builder query = new Uri.Builder();
            if (search.getQuery() != null) {
                query.appendQueryParameter("query", search.getQuery());
            }
            if (!search.getLabelNames().isEmpty()) {
                query.appendQueryParameter("label_names", String.join(",", search.getLabelNames()));
            }
            String params = query.build().getEncodedQuery();
            get("/api/v2/help_center/articles/search.json" + (params == null ? "" : "?" + params),
                    json -> new SuggestedArticleResponse(list(json.optJSONArray("results"), SimpleArticle::fromJson)), callback);
        }
    }

    private final class Requests implements RequestProvider {
        @Override
        public void createRequest(CreateRequest request, ZendeskCallback<Request> callback) {
            JSONObject body;
            try {
                body = new JSONObject().put("request", request.toJson());
            } catch (JSONException e) {
                ZendeskHttpClient.deliverError(callback, new ErrorResponseAdapter(e.getMessage()));
                return;
            }
            ZendeskHttpClient.json("POST", url("/api/mobile/requests.json"), headers(), body,
                    json -> Request.fromJson(json.getJSONObject("request")), callback);
        }

        @Override
        public void getTicketFormsById(List<Long> ticketFormIds, ZendeskCallback<List<TicketForm>> callback) {
            StringBuilder ids = new StringBuilder();
            for (Long id : ticketFormIds) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(id);
            }
            get("/api/v2/ticket_forms/show_many.json?ids=" + ids + "&include=ticket_fields",
                    json -> TicketForm.listFromJson(json), callback);
        }
    }

    private final class Uploads implements UploadProvider {
        @Override
        public void uploadAttachment(String fileName, File file, String mimeType, ZendeskCallback<UploadResponse> callback) {
            byte[] bytes;
            try {
                bytes = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                ZendeskHttpClient.deliverError(callback, new ErrorResponseAdapter("Could not read " + file + ": " + e.getMessage()));
                return;
            }
            ZendeskHttpClient.send("POST", url("/api/mobile/uploads.json?filename=" + Uri.encode(fileName)), headers(),
                    bytes, mimeType, null, json -> UploadResponse.fromJson(json.getJSONObject("upload")), callback);
        }

        @Override
        public void deleteAttachment(String token, ZendeskCallback<Void> callback) {
            ZendeskHttpClient.json("DELETE", url("/api/mobile/uploads/" + Uri.encode(token) + ".json"), headers(), null,
                    json -> null, callback);
        }
    }
}
