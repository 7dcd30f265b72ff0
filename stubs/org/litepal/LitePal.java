// Stand-in for LitePal's org.litepal.LitePal (LitePal is served by no registry): the called static
// members, over Android's own SQLite. Tables are made from the model classes on first use.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

public class LitePal {
    /**
     * The database name is fixed here, while LitePal reads it from the dbname entry of
     * litepal.xml.
     */
    static final String DB_NAME = "litepal.db";
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            LitePalSupport.forgetTables();
        }
        return database;
    }

    public static FluentQuery where(String... conditions) {
        String[] args = new String[Math.max(0, conditions.length - 1)];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return new FluentQuery(conditions.length > 0 ? conditions[0] : null, args);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalSupport.query(modelClass, null, null, null);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        boolean all = true;
        for (T model : collection) {
            all &= model.save();
        }
        return all;
    }
}
