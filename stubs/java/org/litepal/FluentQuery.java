// Stand-in for LitePal's query chain (library not served): where/order/limit/offset, then find.
package org.litepal;

import org.litepal.crud.Tables;

import java.util.Arrays;
import java.util.List;

/**
 * Unlike LitePal's FluentQuery, this has no select, count, aggregate, first/last or async finders;
 * only where, order, limit and offset reach find.
 */
public class FluentQuery {
    private String mWhere;
    private String[] mArgs;
    private String mOrder;
    private int mLimit;
    private int mOffset;

    FluentQuery where(String... conditions) {
        if (conditions.length > 0) {
            mWhere = conditions[0];
            mArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public FluentQuery order(String column) {
        mOrder = column;
        return this;
    }

    public FluentQuery limit(int value) {
        mLimit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        mOffset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String limit = mLimit > 0 || mOffset > 0 ? mOffset + "," + (mLimit > 0 ? mLimit : -1) : null;
        return Tables.query(modelClass, mWhere, mArgs, mOrder, limit);
    }
}
