/*
 * Binds subscription product rows for a radio-style list adapter in which one row,
 * `selectPosition`, is the selected one. The full `convert` shows a shimmer placeholder for empty
 * items. Otherwise it fades the shimmer out and fills in the title, selection state, discount
 * badge, price, price tag and sup label. Which badge and price texts are used depends on whether
 * `isVipUser`, `isTrialUser` or neither is true. The payload `convert` refreshes only the shimmer
 * and the selection state, and `usesPayloadUpdate` returning true allows that lighter path.
 */
package com.ralsato.account.autooperation

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.account.R
import com.ralsato.account.databinding.ItemVipSubBinding
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.autooperation.Configs
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_ui.htmlToSpanned
import com.ralsato.common_utils.DeviceBrandUtils

/**
 * `discountStr` is the badge text used when a product id matches no discount marker, and `list` is
 * copied into a mutable list for the base adapter.
 */
class VipItemAdapter(discountStr: String, list: List<ProductDataV2>? = null) :
    RadioBaseQuickAdapter<ProductDataV2, BaseDataBindingHolder<ItemVipSubBinding>>(
        R.layout.item_vip_sub,
        list?.toMutableList()
    ) {

    lateinit var discount8Label: Configs.LocalStr
    lateinit var discount7Label: Configs.LocalStr
    lateinit var discount6Label: Configs.LocalStr
    lateinit var discount5Label: Configs.LocalStr
    lateinit var defaultDiscount: String
    /**
     * Ids listed here get no badge in the `isVipUser` branch even when the product reports a
     * discount; null excludes nothing.
     */
    var discountProductIds: List<String>? = null

    init {
        defaultDiscount = discountStr
        discount8Label = Configs.LocalStr("8折", "20% off", "20% скидка", "20％オフ")
        discount7Label = Configs.LocalStr("7折", "30% off", "30% скидка", "30％オフ")
        discount6Label = Configs.LocalStr("6折", "40% off", "40% скидка", "40％オフ")
        discount5Label = Configs.LocalStr("5折", "50% off", "50% скидка", "50％オフ")
    }

    public override fun convert(holder: BaseDataBindingHolder<ItemVipSubBinding>, item: ProductDataV2) {
        // Without a data binding there is nothing to fill in, so the row is left as it is.
        val binding = holder.dataBinding ?: return
        // A recycled view may still be running the fade-out. Cancelling stops its end action from
        // hiding this placeholder, and the alpha is reset because the fade may have stopped
        // partway.
        if (item.isEmpty()) {
            binding.shimmerLayout.animate().cancel()
            binding.shimmerLayout.alpha = 1f
            binding.shimmerLayout.isVisible = true
            binding.shimmerLayout.showShimmer(true)
            return
        }

        // Only a visible shimmer is faded, over 250 ms, and it is then stopped and hidden by
        // `hideShimmer`.
        if (binding.shimmerLayout.isVisible) {
            binding.shimmerLayout.animate()
                .alpha(0f)
                .setDuration(250)
                .withEndAction { hideShimmer(binding) }
                .start()
        }

        // 首先设置所有共同的样式
        binding.itemVipWeekTitle.text = item.subject
        
        // The selected row gets the selected state on both backgrounds and hides `view`;
        // unselected rows show it again, since recycled views carry the old state.
        if (this.selectPosition == holder.layoutPosition) {
            binding.clItem.isSelected = true
            binding.vBg.isSelected = true
            binding.view.visibility = View.INVISIBLE
        } else {
            binding.vBg.isSelected = false
            binding.view.visibility = View.VISIBLE
            binding.clItem.isSelected = false
        }

        // 根据不同渠道设置价格和折扣显示
        if (isVipUser()) {

            // For example, if `discountProductIds` contains the item's `productId`, the badge is
            // skipped and the `title` and `subTitle` path below is used.
            val isDiscount = discountProductIds?.contains(item.productId) ?: false

            if (item.isHasDiscount() && !isDiscount) {
                binding.sbFree.isVisible = true
                // The markers are checked in order, so an id such as "x_discount_7" gets
                // `discount7Label`, and an id with no marker gets `defaultDiscount`.
                binding.sbFree.text = when {
                    item.productId?.contains("discount_8") == true -> discount8Label.str
                    item.productId?.contains("discount_7") == true -> discount7Label.str
                    item.productId?.contains("discount_6") == true -> discount6Label.str
                    item.productId?.contains("discount_5") == true -> discount5Label.str
                    else -> defaultDiscount
                }

                item.discount?.discountName?.let {
                    binding.tvPrice.text = it.htmlToSpanned()
                }

                // A blank or null `subTitle` falls back to the original-price string formatted
                // with `item.price`.
                binding.tvPriceTag.isVisible = true
                item.subTitle?.takeIf { it.isNotBlank() }?.let {
                    binding.tvPriceTag.text = it.htmlToSpanned()
                }
                    ?: binding.tvPriceTag.setTextWithHtml(
                        binding.tvPrice.context.getString(
                            R.string.vip_page_item_orginal_price,
                            "${item.price}"
                        ),
                        true
                    )


            } else {
                // `isInvisible` keeps the badge's layout space, while the `isTrialUser` branch
                // uses `isVisible = false` so that the badge takes no space.
                binding.sbFree.isInvisible = true

                item.title?.let {
                    binding.tvPrice.text = it.htmlToSpanned()
                }

                item.subTitle?.takeIf { it.isNotBlank() }?.let {
                    binding.tvPriceTag.isVisible = true
                    binding.tvPriceTag.text = it.htmlToSpanned()
                }
                    ?: run { binding.tvPriceTag.isInvisible = true }
            }

        } else if (isTrialUser()) {
            val discount = item.discount
            val discountName = discount?.discountName
            // The badge shows the discount's own name, but only when it exists and is not blank.
            if (item.isHasDiscount() && discount != null && discountName != null && !discountName.isBlank()) {
                binding.sbFree.isVisible = true
                binding.sbFree.text = discountName.htmlToSpanned()
            } else {
                binding.sbFree.isVisible = false
            }
            // Unlike the other branches, a null `title` here assigns null and clears text left
            // over from a recycled row.
            binding.tvPrice.text = item.title?.let { it.htmlToSpanned() }

            item.subTitle?.takeIf { it.isNotBlank() }?.let {
                binding.tvPriceTag.isVisible = true
                binding.tvPriceTag.text = it.htmlToSpanned()
            }
                ?: run { binding.tvPriceTag.isInvisible = true }


        } else {
            // 其他渠道：根据 productId 显示折扣标签
            val discountText = if (item.productId.isNullOrBlank().not()) {
                when {
                    item.productId?.contains("original") == true -> null
                    item.productId?.contains("discount_8") == true -> discount8Label.str
                    item.productId?.contains("discount_7") == true -> discount7Label.str
                    item.productId?.contains("discount_6") == true -> discount6Label.str
                    item.productId?.contains("discount_5") == true -> discount5Label.str
                    else -> defaultDiscount
                }
            } else {
                defaultDiscount
            }

            if (discountText != null) {
                binding.sbFree.isVisible = true
                binding.sbFree.text = discountText.htmlToSpanned()
            } else {
                binding.sbFree.isInvisible = true
                binding.sbFree.text = null
            }

            // 设置价格
            val priceText = if (item.discount != null && item.isHasDiscount()) {
                // 使用折扣名称，如果为空则显示标题
                item.discount?.discountName?.takeIf { it.isNotBlank() } ?: item.title
            } else {
                // 没有折扣时显示标题
                item.title
            }

            priceText?.let {
                binding.tvPrice.text = it.htmlToSpanned()
            }

            item.subTitle?.takeIf { it.isNotBlank() }?.let {
                binding.tvPriceTag.isVisible = true
                binding.tvPriceTag.text = it.htmlToSpanned()
            } ?: binding.tvPriceTag.apply { isInvisible = true }
        }

        // 设置 supDesc 标签：有折扣时优先使用折扣的 supDesc
        val supText = item.discount?.supDesc?.takeIf {
            item.isHasDiscount() && it.isNotBlank()
        } ?: item.supDesc?.takeIf { it.isNotBlank() }
        supText?.let {
            binding.tvSup.text = it.htmlToSpanned()
            binding.tvSup.isVisible = true
        }
            ?: binding.tvSup.apply { isInvisible = true }
    }

    /**
     * Partial rebind for payload updates. It leaves the price and badge views untouched and
     * redraws only the shimmer and the selection state.
     */
    public override fun convert(
        holder: BaseDataBindingHolder<ItemVipSubBinding>,
        item: ProductDataV2, payloads: List<Any>
    ) {

        val binding = holder.dataBinding ?: return
        if (item.isEmpty()) {
            binding.shimmerLayout.showShimmer(true)
            return
        }

        // This only stops the animation; unlike `hideShimmer`, it leaves the shimmer's visibility
        // as it was.
        binding.shimmerLayout.stopShimmer()

        // 首先设置所有共同的样式
        binding.itemVipWeekTitle.text = item.subject
        if (this.selectPosition == holder.layoutPosition) {
            binding.clItem.isSelected = true
            binding.vBg.isSelected = true
            binding.view.visibility = View.INVISIBLE
        } else {
            binding.vBg.isSelected = false
            binding.view.visibility = View.VISIBLE
            binding.clItem.isSelected = false
        }
    }

    /**
     * `isTrialUser` and `isVipUser` depend only on `DeviceBrandUtils`, not on any state held by
     * the adapter.
     */
    fun isTrialUser(): Boolean = DeviceBrandUtils.isHuaweiSdk()

    fun isVipUser(): Boolean = DeviceBrandUtils.isXiaomiSdk()

    companion object {
        // It is called from the fade's end action, and as a companion member it holds no reference
        // to the adapter.
        private fun hideShimmer(binding: ItemVipSubBinding) {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.isVisible = false
        }
    }

    override fun usesPayloadUpdate(): Boolean {
        return true
    }

}
