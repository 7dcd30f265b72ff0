package imagesource

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import image.source.ImageSource2
import java.io.File

/** A source for the file at [path]. */
operator fun ImageSource.FileSource.invoke(path: String): ImageSource = create(File(path))

/** The image sampled down by powers of two until its longer edge is at most [maxSize]; null when unreadable. */
fun ImageSource2.decodeBitmap(maxSize: Int): Bitmap? {
    val size = size()
    var sample = 1
    while (maxOf(size.x, size.y) / sample > maxSize) sample *= 2
    return decodeBitmap(BitmapFactory.Options().apply { inSampleSize = sample })
}
