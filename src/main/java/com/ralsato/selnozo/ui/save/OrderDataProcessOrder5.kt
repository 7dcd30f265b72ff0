/*
 * Renders each requested background color onto the source photos and saves the results one by one,
 * numbering every image with a running counter across all colors. Per color it writes the standard
 * image as a size-bounded JPEG, then optional clarity and HD versions, then print sheets built
 * from the standard and clarity renders when printing is on. After each save the count goes to the
 * callback on the main thread, followed by a 500 ms pause. A single canvas serves every draw and
 * is released in a finally block.
 */
package com.ralsato.selnozo.ui.save

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.selnozo.utils.IdPhotoExporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The nullable clarityBitmap and hdBitmap switch their outputs off when null, and a null callback
 * just skips progress reports.
 */
class OrderDataProcessOrder5 (
     private val colorList: List<IntArray>,
     private val orderData: OrderData,
     private val standardBitmap: Bitmap,
     private val saveIDType: SaveIDType,
     private val callback: ((Int) -> Unit)?,
     private val clarityBitmap: Bitmap?,
     private val hdBitmap: Bitmap?,
){
  /**
   * Must run in a coroutine, since it switches dispatchers and delays; an exception from any save
   * ends the loop, but the canvas is still released.
   */
  suspend fun process() {
      // One canvas is reused for every draw and released once all colors are done or saving stops.
      val canvas = ImageUtils3.obtainCanvas()
      // One-based number of the image being saved; it only grows after a save, so with two colors,
      // both optional bitmaps and printing on, the callback sees 1 through 10 and the second color
      // starts at 6.
      var index = 1
      try {
      colorList.forEach { color ->

            val standard = orderData.drawBitmapBgColor(standardBitmap, canvas!!, color)
             LogUtils.e("test_","开始保存第 $index 张" + " 类型：官方标准" +"  背景颜色：${color.joinToString()}")
             // Size bounds come from the ID type, and the 300 DPI flag comes from the order.
             IdPhotoExporter.saveJpegWithinSize(
                 standard,
                 saveIDType.minFileSize,
                 saveIDType.maxFileSize,
                 orderData.hasDPI300
             )
          // Progress is reported on the main thread.
          callback?.let {
              withContext(Dispatchers.Main){
                  it(index)
              }
          }
          // Adds half a second per saved image, so ten images take at least five seconds.
          kotlinx.coroutines.delay(500)
             LogUtils.e("test_","第 $index 张保存成功" + " 类型：官方标准" +"  背景颜色：${color.joinToString()}")
             index++

            var clarity:Bitmap? = null
            if (clarityBitmap!=null){
                clarity = orderData.drawBitmapBgColor(clarityBitmap, canvas!!, color)
                LogUtils.e("test_","开始保存第 $index 张" + " 类型：官方标准-增加清晰度" +" 背景颜色：${color.joinToString()}")
                IdPhotoExporter.saveJpegWithinSize(
                    clarity,
                    saveIDType.minFileSize,
                    saveIDType.maxFileSize,
                    orderData.hasDPI300
                )
                callback?.let {
                    withContext(Dispatchers.Main){
                        it(index)
                    }
                }
                kotlinx.coroutines.delay(500)
                LogUtils.e("test_","第 $index 张保存成功" + " 类型：官方标准-增加清晰度" +"  背景颜色：${color.joinToString()}")
                index++
            }
            if (hdBitmap!=null){
                val bitmap = orderData.drawBitmapBgColor(hdBitmap, canvas!!, color)
                LogUtils.e("test_","开始保存第 $index 张" + " 类型：高清" +"  背景颜色：${color.joinToString()}")
                // HD output is saved at 300 DPI with no file-size bounds.
                IdPhotoExporter.saveBitmapAt300Dpi(bitmap)
                callback?.let {
                    withContext(Dispatchers.Main){
                        it(index)
                    }
                }
                kotlinx.coroutines.delay(500)
                // This render is not needed again in this iteration, so it is recycled after
                // saving.
                bitmap.recycle()
                LogUtils.e("test_","第 $index 张保存成功" + " 类型：高清" +"  背景颜色：${color.joinToString()}")
                index++
            }

            // If buildPrintSheet returns null, neither print sheet is saved and the counter stays
            // where it is.
            if (orderData.hasPrint){
                val bitmap = IdPhotoExporter.buildPrintSheet(
                    BaseApp.context,
                    standard, saveIDType, true
                )
                bitmap?.let {
                    LogUtils.e("test_","开始保存第 $index 张" + " 类型：排版" + "  背景颜色：${color.joinToString()}")
                    IdPhotoExporter.saveBitmapAt300Dpi(it)
                    callback?.let {
                        withContext(Dispatchers.Main){
                            it(index)
                        }
                    }
                    kotlinx.coroutines.delay(500)
                    bitmap.recycle()
                    LogUtils.e("test_","第 $index 张保存成功" + " 类型：排版" + "  背景颜色：${color.joinToString()}")
                    index++

                    // The clarity print sheet is only made once the standard print sheet exists
                    if (clarity!=null && orderData.hasPrint) {
                        // This local shadows the outer print sheet, which has already been
                        // recycled.
                        val bitmap = IdPhotoExporter.buildPrintSheet(
                            BaseApp.context,
                            clarity,
                            saveIDType,
                            true
                        )
                            bitmap?.let {
                                LogUtils.e("test_","开始保存第 $index 张" + " 类型：排版-增加清晰度" + "  背景颜色：${color.joinToString()}")
                                IdPhotoExporter.saveBitmapAt300Dpi(it)
                                callback?.let {
                                    withContext(Dispatchers.Main){
                                        it(index)
                                    }
                                }
                                kotlinx.coroutines.delay(500)
                                bitmap.recycle()
                                LogUtils.e("test_","第 $index 张保存成功" + " 类型：排版-增加清晰度" + "  背景颜色：${color.joinToString()}")
                                index++
                        }
                    }
                }
            }
       }
      } finally {
      // Runs on normal completion, on a thrown save error and on cancellation during a delay.
      ImageUtils3.releaseCanvas(canvas)
      }
  }


}
