/*
 * Shows recent search queries from the suggestions provider in a list topped by a header row that
 * carries a clear-history button. create builds the suggestion Uri, queries it and wraps the
 * cursor. getCount adds one slot for the header, and getView binds every slot through
 * bindSuggestionView, which shifts positions down by one to reach cursor rows. saveQuery and the
 * clear button both write through SearchRecentSuggestions and then notify the same Uri, so
 * observers of it can requery.
 */
package com.ralsato.knockout.pager.template.adapter

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.SearchRecentSuggestions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cursoradapter.widget.CursorAdapter
import com.ralsato.knockout.R
import com.ralsato.knockout.pager.template.utils.SearchSuggestionUtils
import com.ralsato.knockout.pager.template.utils.SimpleSearchSuggestionsProvider

class SearchAdapter : CursorAdapter {
    lateinit var context: Context
    /**
     * Set, like uri, only by the Uri constructor; saveQuery and the header's clear button both
     * depend on it.
     */
    lateinit var suggestions: SearchRecentSuggestions

    private lateinit var uri: Uri

    constructor(context: Context, cur: Cursor?, autoReq: Boolean = true) : super(
        context,
        cur,
        autoReq
    ) {
        this.context = context
    }

    constructor(context: Context, cur: Cursor?, uri: Uri) : this(context, cur) {
        this.suggestions = SearchRecentSuggestions(
            context,
            SimpleSearchSuggestionsProvider.AUTHORITY,
            SimpleSearchSuggestionsProvider.DATABASE_MODE
        )
        this.context = context
        this.uri = uri
    }

    companion object {
        private const val SUGGESTION_LIMIT = 5

        fun create(context: Context): SearchAdapter {
            val uri = SearchSuggestionUtils.buildSuggestUri(context, SUGGESTION_LIMIT)
            val cursor = SearchSuggestionUtils.query2(context, uri = uri)
            return SearchAdapter(context, cursor, uri)
        }

        private class ViewHolder {
            lateinit var emptyHistory: TextView
            lateinit var suggest: TextView
        }
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
    }

    override fun getCount(): Int {
        val count = super.getCount()
        // Reserves position 0 for the header: three saved queries give four slots, while an empty
        // cursor gives zero, so the header is hidden as well.
        return if (count > 0) count + 1 else 0
    }

    @SuppressLint("RestrictedApi")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reads the CursorAdapter's protected fields directly, so it keeps the base class's check
        // that a valid cursor is attached.
        if (!mDataValid) {
            throw IllegalStateException("this should only be called when the cursor is valid")
        }
        val v: View
        v = convertView ?: newView(mContext, mCursor, parent)
        bindSuggestionView(v, mContext, mCursor, position)
        return v
    }

    override fun newView(context: Context, cursor: Cursor?, parent: ViewGroup): View {
        val holder = ViewHolder()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.search_suggestion_item, parent, false)
        holder.suggest = v.requireViewById(R.id.suggest) as TextView
        holder.emptyHistory = v.requireViewById(R.id.empty_history) as TextView
        v.tag = holder
        return v
    }

    fun bindSuggestionView(view: View, context: Context?, cursor: Cursor?, position: Int) {
        // Relies on the ViewHolder that newView stores in the tag, so every row view must come
        // from newView.
        val holder: ViewHolder = view.tag as ViewHolder
        when (position) {
            0 -> {
                holder.suggest.setText(R.string.label_historical_record)
                holder.emptyHistory.visibility = View.VISIBLE
                // Clears the saved search history and refreshes the suggestion list
                holder.emptyHistory.setOnClickListener {
                    suggestions.clearHistory()
                    context!!.contentResolver.notifyChange(uri, null)
                }
            }
            else -> {
                // Cursor rows start after the header, so list position 3 reads cursor row 2.
                cursor?.moveToPosition(position - 1)
                holder.suggest.text =
                    cursor?.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))
                holder.emptyHistory.visibility = View.GONE
                // Removes the clear handler because a recycled view may have been bound as the
                // header before.
                holder.emptyHistory.setOnClickListener(null)
            }
        }
    }

    fun getSuggestionText(position: Int): String? {
        // Uses the same position shift as bindSuggestionView; the header at 0 and anything past
        // the last row return null.
        if (position in 1..cursor.count) {
            cursor.moveToPosition(position - 1)
            return cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))
        }
        return null
    }

    fun saveQuery(query: String) {
        suggestions.saveRecentQuery(query, null)
        // Notifying the suggestion Uri lets observers of it reload the list with the new query.
        context.contentResolver.notifyChange(uri, null)
    }
}
