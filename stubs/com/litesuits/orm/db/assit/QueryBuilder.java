// Stand-in for LiteOrm: the entity class, WHERE clause, order and limit of a query.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private String where;
    private Object[] whereArgs;
    private final StringBuilder orderBy = new StringBuilder();
    private int limitStart = -1;
    private int limitLength = -1;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<T>(queryClass);
    }

    /**
     * A SQL condition over the entity's field names with ? placeholders, one arg per placeholder;
     * the args are bound as parameters, never put into the SQL text.
     */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    /** Adds a descending sort column after any added before. */
    public QueryBuilder<T> appendOrderDescBy(String column) {
        appendOrder(column, " DESC");
        return this;
    }

    /** Adds an ascending sort column after any added before. */
    public QueryBuilder<T> appendOrderAscBy(String column) {
        appendOrder(column, " ASC");
        return this;
    }

    /** Rows from offset start, at most length of them; applied after the order whatever the call order. */
    public QueryBuilder<T> limit(int start, int length) {
        this.limitStart = start;
        this.limitLength = length;
        return this;
    }

    private void appendOrder(String column, String direction) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(column).append(direction);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where;
    }

    public Object[] getWhereArgs() {
        return whereArgs;
    }

    /** The ORDER BY list, empty when no order was added. */
    public String getOrderBy() {
        return orderBy.toString();
    }

    public boolean hasLimit() {
        return limitLength >= 0;
    }

    public int getLimitStart() {
        return limitStart;
    }

    public int getLimitLength() {
        return limitLength;
    }
}
