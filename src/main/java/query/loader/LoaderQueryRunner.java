/*
 * Runs each Query2 as a one-shot support Loader keyed by the query's id. query restarts that
 * loader with callbacks that build a CursorLoader delegating its background load to the callback's
 * loadCursor, then hand the cursor to onResult and destroy the loader. isRunning and cancel look
 * up the same id, so the id ties the three calls together.
 */
package query.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

/**
 * An implementation of {@link QueryContract.QueryRunner} that runs queries through the support
 * library Loaders.
 */
public final class LoaderQueryRunner implements QueryContract.QueryRunner {
    public static final String TAG = "LoaderQueryRunner";
    public static final String CONTENT_URI_KEY = "contentUri";

    public final Context context;
    public final LoaderManager loaderManager;

    public static final boolean DEBUG = false;

    public LoaderQueryRunner(@NonNull final Context context, @NonNull final LoaderManager loaderMgr) {
        this.context = context;
        this.loaderManager = loaderMgr;
    }


    @Override
    public void query(@NonNull final Query2 query, @NonNull final QueryContract.QueryRunner.ResultCallback callback) {
        LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new QueryLoaderCallbacks(query, callback);
        // restartLoader discards any existing loader with this id, so a repeated query starts a
        // fresh load. args is null because the loader reads everything from the captured query.
        loaderManager.restartLoader(query.getId(), null, loaderCallbacks);
    }

    @Override
    public boolean isRunning(@NonNull Query2 query) {
        final Loader<Cursor> loader = loaderManager.getLoader(query.getId());
        return loader != null && loader.isStarted();
    }

    @Override
    public void cancel(@NonNull Query2 query) {
        // Once destroyed, the loader delivers no onResult for this query.
        loaderManager.destroyLoader(query.getId());
    }

    /**
     * {@link androidx.loader.app.LoaderManager.LoaderCallbacks} for loading the query result.
     */
    private class QueryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
        private final Query2 query;
        private final QueryContract.QueryRunner.ResultCallback callback;

        public QueryLoaderCallbacks(final Query2 query, final QueryContract.QueryRunner.ResultCallback callback) {
            this.query = query;
            this.callback = callback;

        }

        @NonNull
        @Override
        @SuppressLint({"RestrictedApi", "StaticFieldLeak"})
        public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
            // The id given to restartLoader comes from this same query, so a mismatch means these
            // callbacks were paired with another loader id.
            Preconditions.checkArgument(id == query.getId(), "Id doesn't match query id.");

            return new ContentCursorLoader(context);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
            // One-shot query: the loader is released once its result is delivered (releasing it
            // closes the cursor).
            this.callback.onResult(query, cursor);
            // onResult runs before the release, so the callback must finish with the cursor before
            // returning; keeping it for later would leave it holding a closed cursor.
            loaderManager.destroyLoader(query.getId());
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {

        }

        /**
         * CursorLoader whose background load returns the cursor from
         * {@link QueryContract.QueryRunner.ResultCallback#loadCursor(Query2)}.
         */
        public class ContentCursorLoader extends CursorLoader {


            public ContentCursorLoader(@NonNull Context context) {
                super(context);
            }

            @Override
            public Cursor loadInBackground() {
                // Runs off the main thread and replaces CursorLoader's own query, so no uri or
                // projection needs setting on this loader.
                return callback.loadCursor(query);
            }
        }
    }
}
