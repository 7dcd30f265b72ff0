/*
 * Inpainting effect that calls PictureInferenceApi.initialize when each instance is created, then
 * passes every image and mask to PictureInferenceApi.executeBitmaps along with 20000L.
 */
package com.ralsato.common_utils.effect.ralbenex

import android.graphics.Bitmap
import com.ralsato.common_utils.effect.EraseEffect2
import com.ralsato.common_utils.effect.picub.EraseMaskEffect

class RalbeNexEffect(context: EraseEffect2) :
    EraseMaskEffect(context) {

    init { PictureInferenceApi.initialize() }
    override suspend fun inpaint(
        image: Bitmap,
        mask: Bitmap
    ): Bitmap {


        return PictureInferenceApi.executeBitmaps(image, mask, 20000L)
    }

    companion object

}
