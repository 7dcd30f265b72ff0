/*
 * Builds content URIs for the recent-search suggestion provider and queries suggestions through
 * the content resolver.
 */
package com.ralsato.knockout.pager.template.utils

import android.app.SearchManager
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri

class SearchSuggestionUtils {

    companion object {
        private const val DEFAULT_LIMIT = -1
        /**
         * A limit of zero or less, including the default -1, adds no limit parameter; a limit of
         * 10 appends it as "10".
         */
        fun buildSuggestUri(context: Context, limit:Int=DEFAULT_LIMIT): Uri {
            val uriBuilder = Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(SimpleSearchSuggestionsProvider.AUTHORITY)
            uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY)
            if (limit > 0) {
                uriBuilder.appendQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT, limit.toString())
            }
            return uriBuilder.build()
        }

        fun query2(
            context: Context,
            query: String="",
            uri: Uri,
        ): Cursor? {
            // The query text is the single selection argument, bound to the lone placeholder; it
            // defaults to empty.
            val selArgs = arrayOf(query)
            return context.contentResolver.query(
                uri, null,
                " ?", selArgs, null
            )
        }

    }


}
