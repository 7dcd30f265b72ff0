/*
 * Decodes image files into bitmaps and can draw a path into a bitmap as a mask. loadBitmap asks
 * decodeBitmap for an immutable result. decodeBitmap first reads only the image bounds, then
 * decodes with a sample size from ImageUtils2.computeSize. If memory runs out, it retries with a
 * coarser sample size, then passes the bitmap to applyExifRotation. Rotation reads the file's EXIF
 * orientation tag, so the same path must be given to both steps.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtils2 {
	public static Bitmap loadBitmap(String filePath) {
		return decodeBitmap(filePath, false);
	}

	public static Bitmap decodeBitmap(String filePath, final boolean isMutable) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only pass: decodeFile fills outWidth and outHeight without allocating pixels, and
		// a zero in either means the file could not be read as an image, so null is returned.
		options.inJustDecodeBounds = true;
		options.inMutable = isMutable;
		BitmapFactory.decodeFile(filePath, options);
		if (options.outWidth == 0 || options.outHeight == 0) {
			return null;
		}

		int inSampleSize = com.ralsato.common_utils.ImageUtils2.computeSize(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		Bitmap bitmap;
		boolean retry;
		// Each OutOfMemoryError raises the sample size by one (for example 2 becomes 3) and
		// decodes again, so fewer pixels are requested each time; a null decode ends the loop at
		// once with null instead of retrying.
		do {
			try {
				bitmap = BitmapFactory.decodeFile(filePath, options);
				if (bitmap == null) return null;
				retry = false;
			} catch (OutOfMemoryError e) {
				// 内存不足时增大采样率重试
				inSampleSize++;
				options.inSampleSize = inSampleSize;
				bitmap = null;
				retry = true;
			}
		} while (retry);
		return applyExifRotation(filePath, bitmap);
	}

	public static Bitmap drawPathMask(Bitmap outBmp, Path path, Paint paint) {
		// Clearing to transparent first means only pixels covered by the path end up drawn, so the
		// result works as a mask; the canvas from ImageUtils3 is handed back through releaseCanvas
		// once drawing is done.
		outBmp.eraseColor(Color.TRANSPARENT);
		Canvas cv = com.ralsato.common_utils.ImageUtils3.obtainCanvas();
		cv.setBitmap(outBmp);
		cv.drawPath(path, paint);
		com.ralsato.common_utils.ImageUtils3.releaseCanvas(cv);
		return outBmp;
	}

	public static Bitmap applyExifRotation(String filePath, Bitmap bmp) {
		try {
			ExifInterface exif = new ExifInterface(filePath);
			Matrix matrix = new Matrix();

			// A file without an orientation tag counts as ORIENTATION_NORMAL.
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			// Only the 90, 180 and 270 cases rotate; every other value, including mirrored
			// orientations, leaves the matrix as identity, and a bitmap is still built from it
			// below.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.postRotate(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.postRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.postRotate(270);
					break;
			}
			// 使用matrix创建旋转后的Bitmap
			return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		} catch (IOException e) {
			// If the EXIF data cannot be read, the decoded bitmap is returned unrotated instead of
			// failing.
			return bmp;
		}
	}
}
