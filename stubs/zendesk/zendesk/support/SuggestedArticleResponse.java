// Stand-in for zendesk.support.SuggestedArticleResponse (Zendesk Support SDK for Android): the articles a search suggests.
package zendesk.support;

import java.util.List;

public class SuggestedArticleResponse {
    private final List<SimpleArticle> results;

    SuggestedArticleResponse(List<SimpleArticle> results) {
        this.results = results;
    }

    public List<SimpleArticle> getResults() {
        return results;
    }
}
