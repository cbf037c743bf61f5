package search;

import app.dao.GarveVikDao;
import app.query.DaoQuery;
import app.util2.Clock;
import app.util2.Stopwatch;

import db.query.QueryBuilder;

import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemQuery;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import listquery.QueryConfigurer;
import logging.Logger;

/**
 * The local catalogue search (run through GarveVikDao.runQuery): the items of the list (its
 * config's itemQueryDelegate adds its conditions) whose name contains, or one of whose search
 * words starts with, each word of the query's filter. {@link #apply} ranks
 * them: names starting with the filter first, then names containing it, then search-word matches;
 * among equals the given product ids first, then the catalogue's sort order.
 */
public class LocalSearchBuilder implements DaoQuery {
    private final Set<Integer> productIds;
    private final GarveVikItemQuery query;
    private final Clock clock;

    public LocalSearchBuilder(Set<Integer> productIds, GarveVikItemQuery query, Clock clock) {
        this.productIds = productIds;
        this.query = query;
        this.clock = clock;
    }

    private String filter() {
        return query.filter.trim().toLowerCase(Locale.ROOT);
    }

    @Override
    public Object execute(GarveVikDao dao) {
        Stopwatch stopwatch = new Stopwatch(clock);
        stopwatch.start();
        QueryBuilder builder = QueryBuilder.from("GarveVikItem");
        for (String word : filter().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            QueryBuilder searchWords = QueryBuilder.from("GarveVikItemSearchWord").column("itemId")
                    .addCondition(QueryBuilder.like("searchWord", word).startsWith());
            builder.addCondition(QueryBuilder.compound()
                    .addCondition(QueryBuilder.like("name", "%" + word + "%"))
                    .addCondition(QueryBuilder.inSubquery("id", searchWords).or()));
        }
        if (query.config.itemQueryDelegate instanceof QueryConfigurer) {
            ((QueryConfigurer) query.config.itemQueryDelegate).configure(0, builder);
        }
        List<GarveVikItem> items = dao.rawQueryItems(builder.toSupportQuery());
        Logger.debug("Local search found %d items. Time: %d ms", items.size(), stopwatch.elapsed());
        return items;
    }

    private int rank(GarveVikItem item) {
        String name = item.getName() == null ? "" : item.getName().toLowerCase(Locale.ROOT);
        if (name.startsWith(filter())) {
            return 0;
        }
        return name.contains(filter()) ? 1 : 2;
    }

    public List<GarveVikItem> apply(List<? extends GarveVikItem> items) {
        List<GarveVikItem> ranked = new ArrayList<>(items);
        ranked.sort(Comparator.comparingInt(this::rank)
                .thenComparing(item -> !productIds.contains(item.getId()))
                .thenComparingInt(GarveVikItem::getSort));
        return ranked;
    }
}
