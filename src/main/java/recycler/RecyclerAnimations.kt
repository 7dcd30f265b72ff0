package recycler

import androidx.recyclerview.widget.RecyclerView
import ui.recycler.disableChangeAnimation as disableChangeAnimationOf

/** The call form of RecyclerView.disableChangeAnimation for callers that pass the list. */
fun disableChangeAnimation(recyclerView: RecyclerView) = recyclerView.disableChangeAnimationOf()
