/*
 * Rebuilds a crop from parcel data by decoding the source, scaling the content matrix and frame to
 * the decoded size, and rendering through CropProxy. The result is cached in the activity's crop
 * directory. On the main dispatcher the saved path then goes to LoadImageOnMain, or the activity
 * finishes when no bitmap was decoded, which includes a null image source.
 */
package com.ralsato.photoerase

import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import com.ralbenex.newcrop.data.CropOperationParcelData
import com.ralbenex.newcrop.util.CropProxy
import com.ralsato.common_ui.save.utils.SaveUtils
import image.source.ImageSource2
import imagesource.decodeBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

class CropAndSave(
    private val parcelData: CropOperationParcelData, // 携带了裁剪矩阵、裁剪框、目标尺寸、翻转与旋转等
    private val imageSource: ImageSource2?,
    private val activity: EraseActivity,
){
    suspend fun execute(){
        val tartMatrix = Matrix()
        tartMatrix.setValues(parcelData.contentMatrixData)
        val frameRectF = RectF(parcelData.frameRectF)


        val maxTargetSide = max(parcelData.targetWidth,parcelData.targetHeight)

        //按原尺寸裁剪时解码完整图片，否则按目标最大边解码
        val outBitmap = when(parcelData.isSize){
            false -> imageSource?.decodeSquare(maxTargetSide)
            true -> imageSource?.decodeBitmap()
        }

        if (outBitmap != null){
            val outSize = outBitmap.width.toFloat()

            // This maps operating units to decoded pixels, e.g. a decoded width of 2000 over an
            // operateWidth of 1000 gives 2.
            val scale = outSize/parcelData.operateWidth
            // The pre-scale and post-scale together conjugate the matrix, so its translations are
            // multiplied by the scale as well.
            tartMatrix.preScale(1/scale,1/scale)

            tartMatrix.postScale(scale,scale)
            val tempMatrix = Matrix()
            // The frame gets the same factor, e.g. a 100-wide frame becomes 200 wide.
            tempMatrix.postScale(scale,scale)
            //针对不同尺寸做变换
            tempMatrix.mapRect(frameRectF)

            val outJob = CropProxy.generateResult(outBitmap,
                tartMatrix,
                frameRectF,
                parcelData.isHorizontalFlip,
                parcelData.isVerticalFlip,
                parcelData.isSize,
                parcelData.rotate,
                Point(parcelData.targetWidth,parcelData.targetHeight))

            // The source is recycled after the result exists and must not be touched after this.
            outBitmap.recycle()

            val outputDir = activity.cropCacheDir

            val fileAndUri = SaveUtils.saveBitmapAsLocal(outJob,
                outputDir,
                System.currentTimeMillis().toString(),
                true, true, true, false, true)

            // A failed save leaves path null, which LoadImageOnMain treats as a load failure.
            val path = fileAndUri?.file?.absolutePath

            withContext(Dispatchers.Main){
                LoadImageOnMain(activity,path).execute()
            }
        }else{
            withContext(Dispatchers.Main ){
                FinishOnMain(activity).execute()
            }
        }

    }
}
