package ralreno

import androidx.recyclerview.widget.RecyclerView

/** The decoration helpers of RecyclerDecorations.kt, called as static members. */
object RecyclerDecorations {

    @JvmStatic
    fun setItemDecoration(recyclerView: RecyclerView, decor: RecyclerView.ItemDecoration) =
        recyclerView.setItemDecoration(decor)

    @JvmStatic
    fun clearItemDecorations(recyclerView: RecyclerView) = recyclerView.clearItemDecorations()
}
