/*
 * Binds banner items: Int items load as drawable resources, and String items load with Glide from
 * a locale-chosen CDN base. Any other item type leaves the image unset. Images are forced to
 * FIT_XY, and binding exceptions are printed.
 */
package com.ralsato.public_component.helpme

import android.annotation.SuppressLint
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.R
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class ImageAdapter<T>(mDatas: List<T>) : BannerImageAdapter<T>(mDatas) {
    override fun onBindView(holder: BannerImageHolder, data: T, position: Int, size: Int) {
        try {
            // The scale type is reassigned only when it differs.
            if (holder.imageView.scaleType != ImageView.ScaleType.FIT_XY) {
                holder.imageView.scaleType = ImageView.ScaleType.FIT_XY
            }
            if (data is Int) {
                holder.imageView.setImageResource(data)
            }
            if (data is String) {
                // The URL is the CDN base, plus main/subscribe/head/image/, plus the string. For
                // example, "a.png" in a non-Chinese locale ends in
                // main/subscribe/head/image/a.png. The placeholder shows until the load finishes.
                Glide.with(holder.imageView)
                    .load(Uri.parse((if (DeviceBrandUtils.isChineseLocaleCached()) {
                        "https://cdn-cn.example/"
                    } else {
                        "https://cdn-en.example/"
                    }) + "main/subscribe/head/image/" + data)).placeholder(R.drawable.image_load_placeholder).into(holder.imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<T>?) {
        try {
            // With a null list, mDatas is cleared and notifyDataSetChanged is still called.
            mDatas.clear()
            if (list != null) {
                mDatas.addAll(list)
            }
            // notifyDataSetChanged rebinds every item, because no finer change information is
            // computed.
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
