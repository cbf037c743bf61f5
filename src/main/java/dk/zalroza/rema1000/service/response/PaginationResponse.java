/*
 * Extends the list envelope with paging numbers read from the top level of the JSON, beside data,
 * rather than from meta.pagination. Both sets of fields exist, and each is filled only when the
 * body has matching keys. toString condenses the four numbers and the item count into one line.
 */
package dk.zalroza.rema1000.service.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.annotation.SuppressLint;

import java.util.List;

public class PaginationResponse<TData> extends ListResponse<TData> {
    @Expose
    @SerializedName("current_page")
    private int currentPage;

    @Expose
    @SerializedName("last_page")
    private int lastPage;

    @Expose
    @SerializedName("per_page")
    private int perPage;

    @Expose
    @SerializedName("total")
    private int total;

    public int getCurrentPage() {
        return this.currentPage;
    }

    public int getLastPage() {
        return this.lastPage;
    }

    public int getPerPage() {
        return this.perPage;
    }

    public int getTotal() {
        return this.total;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public String toString() {
        // Counts items from the raw data field and gives 0 when it is null. For example, total 45,
        // per page 20, page 3 of 3 with 5 items prints 45, 20, 3, 3 and 5 in that order.
        Integer valueOf = Integer.valueOf(this.total);
        Integer valueOf2 = Integer.valueOf(this.perPage);
        Integer valueOf3 = Integer.valueOf(this.currentPage);
        Integer valueOf4 = Integer.valueOf(this.lastPage);
        List<TData> list = this.data;
        return String.format("Pagination - total: %d, per page: %d, current page: %d, last page: %d, count: %d", valueOf, valueOf2, valueOf3, valueOf4, Integer.valueOf(list != null ? list.size() : 0));
    }

    public PaginationResponse() {
    }
}
