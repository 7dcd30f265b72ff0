/*
 * Binds video tutorial items through data binding, showing the collect count and a thumbnail. The
 * thumbnail is read from bundled assets when a file named by hashing the cover URL exists under
 * videothumbnail; otherwise Glide loads the URL itself. A rebind with payloads refreshes only the
 * collect count.
 */
package com.ralsato.knockout.pager.home.widget.adapter

import android.content.Context
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.asset.AssetUtils
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.ItemHomeVideoTutorialBinding
import com.ralsato.material.api.bean.VideoTutorialData

class VideoTutorialAdapter(ctx: Context) :
    BaseQuickAdapter<VideoTutorialData, BaseDataBindingHolder<ItemHomeVideoTutorialBinding>>(R.layout.item_home_video_tutorial) {
    /**
     * Listed once at construction; null or empty means every thumbnail loads from its URL.
     */
    var assetNames: Array<String>? =  ctx.assets.list("videothumbnail")
    override fun convert(
        holder: BaseDataBindingHolder<ItemHomeVideoTutorialBinding>,
        item: VideoTutorialData
    ) {
        val binding: ItemHomeVideoTutorialBinding? = holder.dataBinding
        if (binding != null) {
            binding.videoTutorialData = item
            binding.itemVideoCollect.text = item.getCollectNum()
            // Any missing piece (no asset list, no URL, or no matching hashed name) falls back to
            // loading the URL.
            if(assetNames.isNullOrEmpty() || item.cover_url == null || !assetNames!!.contains(AssetUtils.md52(item.cover_url!!))){
                Glide.with(binding.itemVideoThumbnail).load(item.cover_url).into(binding.itemVideoThumbnail)
            }else{
                Glide.with(binding.itemVideoThumbnail).load("file:///android_asset/videothumbnail/"+AssetUtils.md52(item.cover_url!!)).into(binding.itemVideoThumbnail)
            }
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemHomeVideoTutorialBinding>,
        item: VideoTutorialData,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        val binding: ItemHomeVideoTutorialBinding? = holder.dataBinding
        // Only the count text is set here, so the thumbnail is left as it was.
        binding?.itemVideoCollect?.text = item.getCollectNum()
    }

}
