// Stand-in for zendesk.support.SuggestedArticleSearch (Zendesk Support SDK for Android): a search by text and/or labels.
package zendesk.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SuggestedArticleSearch {
    private final String query;
    private final List<String> labelNames;

    private SuggestedArticleSearch(String query, List<String> labelNames) {
        this.query = query;
        this.labelNames = Collections.unmodifiableList(new ArrayList<>(labelNames));
    }

    public String getQuery() {
        return query;
    }

    public List<String> getLabelNames() {
        return labelNames;
    }

    public static class Builder {
        private String query;
        private final List<String> labelNames = new ArrayList<>();

        public Builder withQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder withLabelNames(String... labelNames) {
            this.labelNames.clear();
            if (labelNames != null) {
                this.labelNames.addAll(Arrays.asList(labelNames));
            }
            return this;
        }

        public SuggestedArticleSearch build() {
            return new SuggestedArticleSearch(query, labelNames);
        }
    }
}
