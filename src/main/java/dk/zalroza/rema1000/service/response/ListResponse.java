/*
 * Gson envelope for list endpoints: a data array plus an optional meta block holding pagination
 * numbers. getData never returns null, and count() goes through it, so an absent array counts as
 * zero. The pagination values are primitive ints, so keys missing from the JSON read as 0.
 */
package dk.zalroza.rema1000.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public class ListResponse<TData> {
    /**
     * Package-private so subclasses in this package, such as the paginated variant, can read it
     * directly; it stays null when the key is absent.
     */
    @Expose
    @SerializedName("data")
    List<TData> data;

    @Expose
    @SerializedName("meta")
    @Nullable
    Meta meta;

    public int count() {
        return getData().size();
    }

    @NonNull
    public List<TData> getData() {
        // An absent data key yields an immutable empty list, so callers must not add to the result
        // in that case.
        return data != null ? data : Collections.emptyList();
    }

    @Nullable
    public Meta getMeta() {
        return meta;
    }

    public ListResponse() {
    }

    /**
     * Wraps the pagination object under meta; getPagination returns null if meta has no pagination
     * key.
     */
    public static class Meta {
        @Expose
        @SerializedName("pagination")
        private Pagination pagination;

        public Pagination getPagination() {
            return this.pagination;
        }

        public Meta() {
        }

        /**
         * All six fields are primitives, so a key missing from the JSON leaves 0, and a caller
         * cannot tell a missing value from a sent 0.
         */
        public static class Pagination {
            @Expose
            @SerializedName("current_page")
            private int currentPage;

            @Expose
            @SerializedName("from")
            private int from;

            @Expose
            @SerializedName("last_page")
            private int lastPage;

            @Expose
            @SerializedName("per_page")
            private int perPage;

            @Expose
            @SerializedName("to")
            private int to;

            @Expose
            @SerializedName("total")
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
