// Stand-in for zendesk.support.HelpCenterProvider (Zendesk Support SDK for Android): help centre categories, sections and articles.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.List;

public interface HelpCenterProvider {
    void getCategories(ZendeskCallback<List<Category>> callback);

    void getCategory(Long categoryId, ZendeskCallback<Category> callback);

    void getSections(Long categoryId, ZendeskCallback<List<Section>> callback);

    void getSection(Long sectionId, ZendeskCallback<Section> callback);

    void getArticles(Long sectionId, ZendeskCallback<List<Article>> callback);

    void getArticle(Long articleId, ZendeskCallback<Article> callback);

    void getSuggestedArticles(SuggestedArticleSearch search, ZendeskCallback<SuggestedArticleResponse> callback);
}
