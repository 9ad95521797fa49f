package org.litepal.crud;

import java.util.List;

/**
 * Stand-in for LitePal's {@code org.litepal.crud.ClusterQuery}: the chain started by
 * {@link DataSupport#where(String...)} (order, limit, then find or count), run on SQLite with the
 * condition values bound.
 */
public class ClusterQuery {

    String[] conditions;
    private String order;
    private String limit;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        this.order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            return DataSupport.find(modelClass, conditions, order, limit);
        }
    }

    public int count(Class<?> modelClass) {
        synchronized (DataSupport.class) {
            return DataSupport.count(modelClass, conditions);
        }
    }
}
