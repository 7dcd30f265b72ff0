/*
 * Holds the row builders of a dialog list and binds them to a RecyclerView through a
 * DialogItemAdapter, returning the owner from build() for chaining. Rows are added with addRow,
 * and spacing and item count are set before bindRecyclerView, which creates the adapter from them.
 * getAdapter works only after that call.
 */
package dialog.builder

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseBuilder
import com.ralsato.common_ui.dialog.adapter.DialogItemAdapter
import com.ralsato.common_ui.dialog.layoutManager.ScrollLinearLayoutManager
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration

class DialogListBuilder<T>(
    private val owner: T,
) : BaseBuilder<T>() {

    var adapter: DialogItemAdapter<DialogListBuilder<T>>? = null
        /**
         * Renamed on the JVM so this getter does not clash with getAdapter().
         */
        @JvmName("boundAdapter") get
        private set

    private var itemCount: Int? = null
    private var horizontalSpacing: Int? = null
    private var verticalSpacing: Int? = null
    val rowBuilders = ArrayList<DialogRowBuilder<DialogListBuilder<T>>>(4)
    val listeners = ArrayList<((View, Dialog) -> Unit)>(4)

    override fun build(): T {
        return owner
    }

    fun setItemCount(count: Int?) = apply { itemCount = count }

    fun setSpacing(horizontal: Int?, vertical: Int?) = apply {
        horizontalSpacing = horizontal
        verticalSpacing = vertical
    }

    /**
     * The row is added when it is created, so rows keep call order, and its build() returns this
     * list builder.
     */
    fun addRow(): DialogRowBuilder<DialogListBuilder<T>> {
        return DialogRowBuilder(this).also {
            rowBuilders.add(it)
        }
    }

    fun bindRecyclerView(
        recyclerView: RecyclerView,
    ): DialogItemAdapter<DialogListBuilder<T>> {
        // Makes the list vertical, with scrolling turned off on its layout manager.
        recyclerView.layoutManager = ScrollLinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false).apply {
            verticalScrollEnabled = false
        }

        // The spacing decoration is added only when both values are set.
        if (horizontalSpacing != null && verticalSpacing != null) {
            recyclerView.addItemDecoration(
                SpaceItemPositionDecoration(
                    horizontalSpacing!!,
                    verticalSpacing!!,
                ),
            )
        }
        adapter = DialogItemAdapter(rowBuilders, itemCount).also {
            recyclerView.adapter = it
        }
        // A zero change duration means rebinding a row shows no change animation.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.clearAnimation()
        return adapter!!
    }

    fun getAdapter(): DialogItemAdapter<DialogListBuilder<T>> {
        return adapter ?: throw RuntimeException("No to bind RecyclerView")
    }

    fun release() {}
}
