/*
 * Replaces a RecyclerView's item decorations with a single one, removing existing decorations from
 * index zero until none remain.
 */
package ralreno

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setItemDecoration(decor: RecyclerView.ItemDecoration){
	clearItemDecorations()
	addItemDecoration(decor)
}

fun RecyclerView.clearItemDecorations(){
	try {
		while (itemDecorationCount > 0) {
			removeItemDecorationAt(0)
		}
	}catch(e:Exception){
		e.printStackTrace()
	}
}
