/*
 * Bitmap helpers: canvas-drawing extensions that forward to Canvas.drawBitmap, drawing a Drawable
 * into a new bitmap, and Base64 conversion. fromBase64 reads both the plain output of toBase64 and
 * the data URI form it makes when full is true.
 */
package renlelor.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Base64
import java.io.ByteArrayOutputStream

object BitmapUtils2 {
    fun Bitmap.drawBitmapWithMatrix(
        canvas: Canvas,
        matrix: Matrix,
        paint: Paint?=null){
        canvas.drawBitmap(this,matrix,paint)
    }

    fun Bitmap.drawBitmap(
        canvas: Canvas,
        paint: Paint?=null
    ){
        canvas.drawBitmap(this,0f,0f,paint)
    }


    fun Bitmap.drawBitmapRect(
        canvas: Canvas,
        src:Rect?,
        dst:Rect,
        paint: Paint? =null
    ){
        canvas.drawBitmap(this,src,dst,paint)
    }
    fun Bitmap.drawBitmapRectF(
        canvas: Canvas,
        src:Rect?,
        dst:RectF,
        paint: Paint? =null
    ){
        canvas.drawBitmap(this,src,dst,paint)
    }

    /**
     * Needs a drawable with positive intrinsic width and height; createBitmap throws for the -1
     * that drawables without an intrinsic size report.
     */
    fun toBitmap(drawable: Drawable):Bitmap?{
       val width =  drawable .intrinsicWidth
       val height =  drawable.intrinsicHeight;
       val bitmap = Bitmap.createBitmap(width,    height,    Bitmap.Config.ARGB_8888);
       val canvas =  Canvas(bitmap)
       // Bounds match the bitmap so the drawable fills it exactly.
       drawable . setBounds(0,0,width,height);
       drawable . draw(canvas);
       return bitmap
    }

    fun Bitmap.toBase64(format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,full:Boolean=false):String{
        return  ByteArrayOutputStream().use {
                // Quality 100 is the best JPEG quality; PNG ignores it.
                compress(format, 100, it)
                it.flush()
            var data = Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)
                // Only PNG and JPEG have a prefix here, so any other format throws only when full
                // is true.
                if(full){
                    // data URI prefix; the payload follows the comma
                    data = when(format){
                        Bitmap.CompressFormat.PNG->"data:image/png;base64,"
                        Bitmap.CompressFormat.JPEG->"data:image/jpeg;base64,"
                        else->throw IllegalArgumentException()
                    } +data
                }
            // This return leaves toBase64 itself from inside the inline use block, which still
            // closes the stream.
            return data
        }
    }

    /**
     * The JVM name avoids a signature clash, because String.fromBase64() also compiles to
     * fromBase64(String).
     */
    @JvmName("decodeBase64")
    fun fromBase64(data: String): Bitmap = data.fromBase64()

    fun String.fromBase64():Bitmap{
        val array = if(startsWith("data:image/")) {
            // For "data:image/png;base64,AAAA", x[1] is "AAAA"; a prefixed string with no comma
            // makes x[1] out of range.
            val x = split(",")
            Base64.decode(x[1], Base64.DEFAULT)
        }else{
            Base64.decode(this, Base64.DEFAULT)
        }
        val bitmap = BitmapFactory.decodeByteArray(array,0,array.size)
        return  bitmap
    }
}
