package query.loader;

import android.database.Cursor;

/** How a query is run in the background and how its cursor comes back. */
public interface QueryContract {

    interface QueryRunner {

        void query(Query2 query, ResultCallback callback);

        boolean isRunning(Query2 query);

        void cancel(Query2 query);

        interface ResultCallback {

            /** Runs in the background: opens the query's cursor. */
            Cursor loadCursor(Query2 query);

            void onResult(Query2 query, Cursor cursor);
        }
    }
}
