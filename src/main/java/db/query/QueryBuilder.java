/*
 * Builds a SELECT statement for a table as SQL text with ? placeholders plus a matching
 * bind-argument array, and wraps both in a SimpleSQLiteQuery. Conditions are added in order; each
 * one writes its own connector, column and placeholders into a shared StringBuilder and records
 * its bind values as it goes, so values are read only after appendTo. Compound conditions nest
 * further conditions in parentheses, and subquery conditions inline another builder's SQL and take
 * over its arguments.
 */
package db.query;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueryBuilder {
    private final String tableName;
    private boolean distinct = false;
    private List conditions;
    private List columns;

    private QueryBuilder(String table) {
        this.tableName = table;
    }

    /**
     * Lets subquery conditions reach the private build of another builder.
     */
    static BuiltQuery buildQuery(QueryBuilder query) {
        return query.build();
    }


    private static class BuiltQuery {
        final String sql;
        final Object[] args;

        BuiltQuery(String sql, Object[] args) {
            this.sql = sql;
            this.args = args;
        }
    }

    /**
     * Example: from("t").column("a").addCondition(equalTo("b", 1)).addCondition(inArray("c", {2,
     * 3}).or()) gives "SELECT a FROM t WHERE b = ? OR c IN (?,?)" with args [1, 2, 3].
     */
    private BuiltQuery build() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ");
        if (distinct) {
            sb.append("DISTINCT ");
        }

        // With no column added, all columns are selected with *.
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                sb.append(columns.get(i));
                if (i < columns.size() - 1) {
                    sb.append(", ");
                }
            }
        } else {
            sb.append("*");
        }
        sb.append(" FROM ");
        sb.append(tableName);

        List<Object> bindArgs = null;
        if (conditions != null) {
            bindArgs = new ArrayList<>();
            for (int i = 0; i < conditions.size(); i++) {
                Condition condition = (Condition) conditions.get(i);
                condition.appendTo(sb);
                // Values must be read after appendTo, which clears and refills them, so
                // placeholder order matches argument order.
                bindArgs.addAll(condition.getValues());
            }
        }
        // With no conditions the argument array is null rather than empty.
        return new BuiltQuery(sb.toString(), bindArgs != null ? bindArgs.toArray(new Object[0]) : null);
    }

    public static CompoundCondition compound() {
        return new CompoundCondition();
    }

    public static InCondition inArray(String column, Object[] values) {
        return new InCondition(column, values);
    }

    public static InSubqueryCondition inSubquery(String column, QueryBuilder query) {
        return new InSubqueryCondition(column, query);
    }

    public static EqualsCondition equalTo(String column, Object value) {
        return new EqualsCondition(column, value);
    }

    public static LikeCondition like(String column, String value) {
        return new LikeCondition(column, value);
    }

    public static QueryBuilder from(String tablename) {
        return new QueryBuilder(tablename);
    }

    public SupportSQLiteQuery toSupportQuery() {
        BuiltQuery builtQuery = build();
        return new SimpleSQLiteQuery(builtQuery.sql, builtQuery.args);
    }

    public QueryBuilder column(String column) {
        if (this.columns == null) {
            this.columns = new ArrayList<>();
        }
        this.columns.add(column);
        return this;
    }

    public QueryBuilder addCondition(Condition condition) {
        // Only the first condition added gets first set, which makes it write WHERE instead of AND
        // or OR.
        if (this.conditions == null) {
            this.conditions = new ArrayList<>();
            condition.first = true;
        }
        this.conditions.add(condition);
        return this;
    }

    public QueryBuilder setDistinct() {
        this.distinct = true;
        return this;
    }


    public static abstract class Condition {

        private List values;
        boolean first = false;
        boolean nested = false;

        private boolean useOr = false;

        protected void addValue(Object value) {
            if (values == null) {
                values = new ArrayList();
            }
            values.add(value);
        }

        public void appendTo(StringBuilder sb) {
            // Clearing the values makes repeated builds refill the list instead of appending
            // duplicates.
            values = null;
            if (first) {
                // A nested first condition sits right after "(" and writes no connector.
                if (!nested) {
                    sb.append(" WHERE ");
                }
            } else {
                // The connector describes how this condition joins the one before it; or() applies
                // to the condition it is called on.
                if (useOr) {
                    sb.append(" OR ");
                }
                else {
                    sb.append(" AND ");
                }
            }
        }

        public List getValues() {
            return values == null ? Collections.emptyList() : values;
        }

        public Condition or() {
            this.useOr = true;
            return this;
        }
    }

    public static class EqualsCondition extends ColumnCondition {
        private final Object value;

        EqualsCondition(String column, Object value) {
            super(column);
            this.value = value;

        }

        @Override
        public void appendTo(StringBuilder sb) {
            super.appendTo(sb);
            sb.append(" = ?");
            addValue(value);
        }
    }

    public static class LikeCondition extends ColumnCondition {
        private String value;

        LikeCondition(String column, String value) {
            super(column);
            this.value = value;

        }

        @Override
        public void appendTo(StringBuilder sb) {
            super.appendTo(sb);
            sb.append(" LIKE ?");
            addValue(value);
        }


        /**
         * Appends "%%" to the pattern value, which is bound as a parameter rather than placed in
         * the SQL.
         */
        public LikeCondition startsWith() {
            this.value = value + "%%";
            return this;
        }

        public LikeCondition endsWith() {
            this.value = "%%" + value;
            return this;
        }
    }

    public static class InSubqueryCondition extends ColumnCondition {

          QueryBuilder subquery;

        InSubqueryCondition(String column, QueryBuilder subquery) {
            super(column);
            this.subquery = subquery;

        }

        @Override
        public void appendTo(StringBuilder sb) {
            super.appendTo(sb);
            sb.append(" IN (");
            // The subquery's SQL goes straight into the text, and its arguments are added here in
            // order, so they bind at the right places in the outer statement.
            BuiltQuery subQueryBuilt = QueryBuilder.buildQuery(subquery);
            sb.append(subQueryBuilt.sql);
            sb.append(")");
            // A subquery without conditions has no bind arguments
            if (subQueryBuilt.args != null) {
                for (Object arg : subQueryBuilt.args) {
                    addValue(arg);
                }
            }

        }
    }

    public static class InCondition extends ColumnCondition {
        private final Object[] values;

        public InCondition(String column, Object[] values) {
            super(column);
            this.values = values;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            super.appendTo(sb);
            sb.append(" IN (");
            // One placeholder per element, comma-separated; an empty array gives "IN ()" with no
            // arguments.
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append("?");
                addValue(values[i]);
            }
            sb.append(")");
        }
    }

    public static class CompoundCondition extends Condition {
        private final List<Condition> conditions = new ArrayList<>();

        @Override
        public void appendTo(StringBuilder sb) {
            // The compound's own connector comes before the parenthesis; its values are gathered
            // from the children after each child appends.
            super.appendTo(sb);
            sb.append("(");
            for (Condition condition : conditions) {
                condition.appendTo(sb);
                for (Object value : condition.getValues()) {
                    addValue(value);
                }
            }
            sb.append(")");
        }

        public CompoundCondition addCondition(Condition condition) {
            // The first child writes no connector inside the parentheses; every child is marked
            // nested so none of them writes WHERE.
            if (conditions.isEmpty()) {
                condition.first = true;
            }
            condition.nested = true;
            conditions.add(condition);
            return this;
        }
    }


    public static abstract class ColumnCondition extends Condition {
        private final String column;

        public ColumnCondition(String column) {
            this.column = column;
        }

        @Override
        public void appendTo(StringBuilder sb) {
            super.appendTo(sb);
            // The column name goes right after the connector, with the operator supplied by the
            // subclass.
            sb.append(column);


        }


    }
}
