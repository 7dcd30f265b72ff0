package itembinder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.config4.ComponentNavigator
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.ralsato.album.databinding.ItemMineAddEditBinding
import com.zenrazo.material.StickerEditActivity

/**
 * The Integer entry that leads the "mine" sticker grid: add a sticker (through a cutout) or edit
 * the saved ones.
 */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class IntegerItemBinder : QuickViewBindingItemBinder<java.lang.Integer, ItemMineAddEditBinding>() {

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
        ItemMineAddEditBinding.inflate(layoutInflater, parent, false)

    override fun convert(holder: BinderVBHolder<ItemMineAddEditBinding>, data: java.lang.Integer) {
        holder.viewBinding.btnAdd.setOnClickListener { ComponentNavigator.openCutoutFromString("Template") }
        holder.viewBinding.btnEdit.setOnClickListener { StickerEditActivity.start() }
    }
}
