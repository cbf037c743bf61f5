package dk.zalroza.rema1000.service.response;

import M1.JsonField;
import M1.JsonName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * List payload under "data", with optional paging details under "meta".
 */
public class ListResponse<TData> {
    @JsonField
    @JsonName("data")
    List<TData> data;

    @JsonField
    @JsonName("meta")
    @Nullable
    Meta meta;

    /**
     * Never throws on a missing list. It returns 0 because getData falls back to an empty list.
     */
    public int count() {
        return getData().size();
    }

    /**
     * Never null. The fallback list is immutable, so callers must not add to what they get back.
     */
    @NonNull
    public List<TData> getData() {
        return data != null ? data : Collections.emptyList();
    }

    /**
     * Null when "meta" is absent, and getPagination on it may also return null.
     */
    @Nullable
    public Meta getMeta() {
        return meta;
    }

    public ListResponse() {
    }

    public static class Meta {
        @JsonField
        @JsonName("pagination")
        private Pagination pagination;

        public Pagination getPagination() {
            return this.pagination;
        }

        public Meta() {
        }

        /**
         * Primitive ints have no null state, so 0 is also what a field holds if it is never set.
         */
        public static class Pagination {
            @JsonField
            @JsonName("current_page")
            private int currentPage;

            @JsonField
            @JsonName("from")
            private int from;

            @JsonField
            @JsonName("last_page")
            private int lastPage;

            @JsonField
            @JsonName("per_page")
            private int perPage;

            @JsonField
            @JsonName("to")
            private int to;

            @JsonField
            @JsonName("total")
            private int total;

            public int getCurrentPage() {
                return this.currentPage;
            }

            public int getFrom() {
                return this.from;
            }

            public int getLastPage() {
                return this.lastPage;
            }

            public int getPerPage() {
                return this.perPage;
            }

            public int getTo() {
                return this.to;
            }

            public int getTotal() {
                return this.total;
            }

            public Pagination() {
            }
        }
    }
}
