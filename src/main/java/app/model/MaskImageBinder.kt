/*
 * Binds each ImageBean into a mask list item: empty beans show a shimmer placeholder, others load
 * a small network image and mark selection through a caller-supplied predicate. Clicks go straight
 * to the caller's listener with the item and its position.
 */
package app.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemMaskBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.loadNetSmall

class MaskImageBinder(
    listener: ((ImageBean, Int) -> Unit),
    isSelect : ((ImageBean) -> Boolean)
) :
    QuickViewBindingItemBinder<ImageBean, GraftItemMaskBinding>() {

    private val onItemClick = listener
    /**
     * Public var, so the caller can swap the selection rule; items only reflect it when rebound.
     */
    var selectPredicate = isSelect


    override fun convert(holder:BinderVBHolder<GraftItemMaskBinding>,
                         data: ImageBean) {
        // The cast throws if the item's root view is not a ShimmerConstraintLayout.
        val skeletonLayout = holder.itemView as ShimmerConstraintLayout
        if(data.isEmpty()) {
            skeletonLayout.showShimmer(true)
        } else {
            skeletonLayout.hideShimmer()
            val imageView = (holder.getView<ImageView>(R.id.riv_item_img)).apply {
                this.isSelected = selectPredicate.invoke(data)
            }
            data.loadNetSmall(imageView)
        }
    }

    override fun onClick(
        holder: BinderVBHolder<GraftItemMaskBinding>,
        view: View, data: ImageBean, position: Int
    ) {
        onItemClick.invoke(data, position)
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): GraftItemMaskBinding {
        // attachToRoot is false because the adapter adds the view itself.
        return GraftItemMaskBinding.inflate(layoutInflater, parent, false)
    }
}
