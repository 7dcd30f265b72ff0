/*
 * Builds the arguments for a NewCropFragment and loads it into the activity's guide_content
 * container. The original size comes from a source recreated from the uri, or from the path when
 * the uri is null. Width and height are swapped for EXIF orientations 6 and 8, the 90° and 270°
 * rotations.
 */
package com.ralsato.cutout

import android.os.Bundle
import com.ralbenex.newcrop.NewCropFragment
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.source.ImageParcelable
import image.source.ImageSource2

fun openCropFragment(activity: CutoutActivity, imageSource: ImageSource2) {
    val newCropFragment = NewCropFragment()
    val args = Bundle()
    val parcelable = ImageParcelable(uri = imageSource.uri, path = imageSource.path)
    val originSource = ImageSource2.ImageSourceFactory.create(imageSource.uri ?: imageSource.path)
    val originSize = originSource.size()
    // use closes the file descriptor after the orientation is read.
    val orientation = originSource.openFileDescriptor2().use { ImageUtils2.getOrientation(it) }
    // 旋转90°/270°时交换宽高
    if (orientation == 6 || orientation == 8) {
        // Swaps without a temporary: x=4000, y=3000 gives p=7000, then y=4000 and x=3000.
        val p = originSize.x + originSize.y
        originSize.y = p - originSize.y
        originSize.x = p - originSize.y
    }
    args.putInt("origin_width", originSize.x)
    args.putInt("origin_height", originSize.y)
    args.putBoolean("statusBarsPaddingKey", false)
    args.putBoolean("isFromOther", true)
    args.putParcelable("contentUri", parcelable)
    newCropFragment.arguments = args
    activity.loadRootFragment(R.id.guide_content, newCropFragment, true, true)
 }
