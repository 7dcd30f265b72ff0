// Stand-in for LitePal's org.litepal.FluentQuery (LitePal is served by no registry): a where
// clause with its arguments, run against the model's table.
package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.util.List;

public class FluentQuery {
    private final String where;
    private final String[] args;

    FluentQuery(String where, String[] args) {
        this.where = where;
        this.args = args;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalSupport.query(modelClass, where, args, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePalSupport.query(modelClass, where, args, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
