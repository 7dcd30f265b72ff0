package com.ralsato.replacesky.adapter

import com.bumptech.glide.Glide
import com.ralsato.cutout.databinding.ItemSkyBinding
import functions.Consumer2
import app.sky.SkyItem
import java.io.File

class CachedImageConsumer(
    private val file: File,
    private val adapter: RoundSkyAdapter,
    private val binding: ItemSkyBinding,
    private val item: SkyItem
) : Consumer2<Boolean> {

    /**
     * The Boolean result is ignored; whether the file exists decides if it is shown, and only
     * while the row still shows the item.
     */
    override fun accept(b: Boolean) {
        if (file.exists() && binding.rvSky.tag === item) {
            Glide.with(adapter.context).load(file).into(binding.rvSky)
        }
        adapter.hideCachedImage(binding, item.fileName)
    }
}
