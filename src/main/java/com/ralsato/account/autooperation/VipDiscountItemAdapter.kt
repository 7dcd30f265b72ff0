/*
 * Binds ProductDataV2 items to item_vip_discount rows in a single-selection list. Empty items show
 * a shimmer placeholder. Loaded items fade the placeholder out and fill in the discount label,
 * name, selection marker and description. The description rules differ between Xiaomi builds,
 * which use excludedIds and the discount flag, and other builds.
 */
package com.ralsato.account.autooperation

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.account.R
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.htmlToSpanned
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_ui.shimmer.ShimmerConstraintLayout
import com.ralsato.common_utils.DeviceBrandUtils

class VipDiscountItemAdapter(
    private var discountStr: String,
    data: List<ProductDataV2>? = null
) : RadioBaseQuickAdapter<ProductDataV2, BaseViewHolder>(R.layout.item_vip_discount, data?.toMutableList()) {

    /**
     * Read only on Xiaomi builds. Listed product ids lose the discount label and show title plus
     * subtitle instead.
     */
    var excludedIds : List<String>? = null

    private fun isMemberMode(): Boolean {
        return DeviceBrandUtils.isXiaomiSdk()
    }


    override fun convert(holder: BaseViewHolder, item: ProductDataV2) {
        val shimmerLayout=  holder.getView<ShimmerConstraintLayout>(R.id.shimmerLayout)
        val discountTV = holder.getView<SelTextView>(R.id.item_pd_discount)
        val title = holder.getView<SelTextView>(R.id.item_pd_name)
        val selectIv = holder.getView<ImageView>(R.id.iv_select)
        val descTv = holder.getView<SelTextView>(R.id.item_pd_info)
        // Empty items are placeholders. Cancelling any running fade and resetting alpha makes a
        // reused holder show the shimmer fully. Returning early leaves the other fields untouched.
        val isLoading = item.isEmpty()
        if (isLoading) {
            shimmerLayout.animate().cancel()
            shimmerLayout.alpha = 1f
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.showShimmer(true)
            return
        }
        // 加载完成后淡出骨架屏
        if(shimmerLayout.visibility ==  View.VISIBLE){
            shimmerLayout.animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction {
                    shimmerLayout.apply {
                        stopShimmer()
                        visibility = View.GONE
                    }
                }
                .start()
        }
        discountTV.text = discountStr
        title.text = item.subject
        // The marker follows the adapter's selected position.
        selectIv.visibility = if (isPositionSelected(holder.getLayoutPosition())) View.VISIBLE else View.GONE
        if (isMemberMode()) {
            if (excludedIds?.contains(item.productId)==true||!item.isHasDiscount()){
                discountTV.visibility = View.GONE
                val descBuilder = SpannableStringBuilder()
                descBuilder.append(item.title?.htmlToSpanned() ?: "")
                descBuilder.append(item.subTitle?.htmlToSpanned() ?: "")
                descTv.text = descBuilder
            }else{
                discountTV.visibility = View.VISIBLE
                descTv.text = item.discount?.discountName?.htmlToSpanned()
            }
        } else {
            // On non-Xiaomi builds the discount label's visibility is never changed here. A
            // discount with a blank name falls back to title and subtitle.
            if (item.isHasDiscount() && !item.discount?.discountName.isNullOrBlank()) {
                descTv.text = item.discount?.discountName?.htmlToSpanned()
            } else {
                val descBuilder = SpannableStringBuilder()
                descBuilder.append(item.title?.htmlToSpanned() ?: "")

                // recall 商品不显示副标题
                if(item.productId?.contains("recall") != true) {
                    descBuilder.append(item.subTitle?.htmlToSpanned() ?: "")
                }
                descTv.text = descBuilder
            }
        }

    }
}
