package app.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** An adjustable window representing a bounding box that can be transformed. */
public class CropWindow {
	/**
	 * Buffer used to hold the vertices to be drawn to the screen for this window. This does not hold
	 * the guide lines, only the outer perimeter.
	 */
	public FloatBuffer vertexBuffer;

	/** The base cube points after the full transform, normalised against the output size. */
	public float[] transformedPoints;

	/** The pre-transform window coordinates. */
	public float[] baseCube;

	/**
	 * Rectangle holding the pre-transform window coordinates. Used for checking whether a mapped
	 * point lies inside the window.
	 */
	public RectF cropRect;

	/**
	 * Array containing the transformed window coordinates. Used for drawing the guide lines and
	 * calculating if the user's touch is on a handle.
	 */
	public float[] cropPoints;

	/** Transform that holds the user's resize, rotation and translation. */
	public Matrix displayMatrix;

	/**
	 * Transform around the center of the output used for the {@link #cropPoints}; its inverse maps
	 * points back onto the {@link #cropRect}.
	 */
	public Matrix inverseMatrix;

	/** Scale on the X-axis. */
	public float scaleX;
	/** Offset applied to the scaling matrix. */
	public float translateX;

	/** Scale on the Y-axis. */
	public float scaleY;
	/** Offset applied to the scaling matrix. */
	public float translateY;

	/** Rotation of the window in degrees. */
	public float rotation;

	/** Whether or not the window should be shown as mirrored. */
	public boolean mirrored;

	/** Whether or not the guide lines should be shown. */
	public boolean showGuides;

	/** Matrix concatenated after the {@link #displayMatrix} when transforming the base cube. */
	public Matrix transform;

	/** Output width. */
	public int outWidth;

	/** Output height. */
	public int outHeight;

	public Bitmap cloneBitmap;
	public Bitmap closeBitmap;
	public Bitmap scaleBitmap;
	public Bitmap mirrorBitmap;

	/**
	 * When false, the top-left close handle is neither drawn nor hit.
	 */
	public boolean canDelete;

	/**
	 * Leaves vertexBuffer null, so update and every setter that calls it fail afterwards.
	 */
	public void delete() {
		((Buffer) vertexBuffer).clear();
		vertexBuffer = null;
	}

	/** @see #vertexBuffer */
	public FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}

	/**
	 * Recalculates the {@link #vertexBuffer} and {@link #cropPoints} based on the current display
	 * matrix.
	 */
	public void update() {
		// The matrix is rebuilt from scratch each time: mirror-aware scale about the origin, then
		// rotation, translation and finally transform. Reordering these steps changes the result.
		displayMatrix.reset();

		if (mirrored) {
			displayMatrix.postScale(-1 * scaleX, scaleY, 0, 0);
		} else {
			displayMatrix.postScale(scaleX, scaleY, 0, 0);
		}

		displayMatrix.postRotate(rotation, 0, 0);
		displayMatrix.postTranslate(translateX, translateY);

		updateCropPoints();

		displayMatrix.postConcat(transform);

		// Four x,y pairs are mapped, so baseCube needs at least eight floats.
		displayMatrix.mapPoints(transformedPoints, baseCube);

		//Normalise the transformed points against the output size
		for (int i = 0; i < transformedPoints.length; i += 2) {
			// Divides by the output size without shifting. With outWidth 1080, x = 540 becomes
			// 1.0, so 0 to outWidth maps to 0 to 2. A zero size gives infinity or NaN.
			transformedPoints[i] = (transformedPoints[i] / outWidth) * 2;
			transformedPoints[i + 1] = (transformedPoints[i + 1] / outHeight) * 2;
		}

		((Buffer) vertexBuffer).clear();
		((Buffer) vertexBuffer.put(transformedPoints)).position(0);
	}

	/**
	 * Calculates the corner points used for hit-testing and drawing guide lines.
	 *
	 * @see #cropPoints
	 * @see #cropRect
	 */
	public final void updateCropPoints() {
		// The corner order is fixed: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
		// hitTest and drawCropOverlay rely on it.
		cropPoints[0] = cropRect.left;
		cropPoints[1] = cropRect.top;

		cropPoints[2] = cropRect.right;
		cropPoints[3] = cropRect.top;

		cropPoints[4] = cropRect.right;
		cropPoints[5] = cropRect.bottom;

		cropPoints[6] = cropRect.left;
		cropPoints[7] = cropRect.bottom;

		// Pivots on the output centre and leaves out mirroring. cropPoints stay in output pixels,
		// not the normalised range.
		inverseMatrix.reset();
		inverseMatrix.postRotate(rotation, outWidth / 2f, outHeight / 2f);
		inverseMatrix.postScale(scaleX, scaleY, outWidth / 2f, outHeight / 2f);
		inverseMatrix.postTranslate(translateX, translateY);
		inverseMatrix.mapPoints(cropPoints);
	}

	/**
	 * Hit test which handle the point is touching. This takes into account the current
	 * transformations.
	 *
	 * @param x the x coordinate of the point being tested
	 * @param y the y coordinate of the point being tested
	 * @param temp rectangle with the handle size, moved over each handle
	 * @return the index of the touched corner, or {@link #NONE} if the user didn't touch anything
	 */
	public int hitTest(float x, float y, RectF temp) {
		//Check the scale handle, bottom right vertex of cropPoints.
		temp.offsetTo(cropPoints[4] - (temp.width() / 2), cropPoints[5] - (temp.height() / 2));
		// Scale is tested first, so it wins where handles overlap. temp is only moved, never
		// resized, and keeps its last position.
		if (temp.contains(x, y)) {
			return SCALE;
		}

		for (int i = 0; i < cropPoints.length; i += 2) {
			int i1 = i / 2;
			if (i1 == SCALE)
				continue;

			temp.offsetTo(cropPoints[i] - (temp.width() / 2), cropPoints[i + 1] - (temp.height() / 2));
			if (temp.contains(x, y)) {
				// A hit on the close handle while deletion is off returns NONE at once, so later
				// corners under the same point are not tested.
				if (!canDelete && i1 == CLOSE) {
					return NONE;
				}
				return i1;
			}
		}
		return NONE;
	}

	/**
	 * Writes the inverse of {@link #inverseMatrix} into the given matrix, maps the point with it and
	 * checks whether the result lies inside the {@link #cropRect}.
	 */
	public boolean containsMappedPoint(Matrix transformMatrix, @Size(value = 2) float[] point) {
		// transformMatrix is overwritten and point is changed in place. A non-invertible matrix,
		// such as one with zero scale, gives false.
		if (!inverseMatrix.invert(transformMatrix)) {
			return false;
		}
		transformMatrix.mapPoints(point);
		return cropRect.contains(point[0], point[1]);
	}

	/** Draw the crop overlay if it should be shown. */
	public void drawCropOverlay(Canvas canvas, Paint paint) {
		if (showGuides) {
			canvas.drawLine(cropPoints[0], cropPoints[1], cropPoints[2], cropPoints[3], paint);

			canvas.drawLine(cropPoints[2], cropPoints[3], cropPoints[4], cropPoints[5], paint);

			canvas.drawLine(cropPoints[4], cropPoints[5], cropPoints[6], cropPoints[7], paint);

			canvas.drawLine(cropPoints[6], cropPoints[7], cropPoints[0], cropPoints[1], paint);

			// Bitmaps are drawn only when all four are set, each centred on its corner: close
			// top-left, mirror top-right, scale bottom-right, clone bottom-left.
			if (areBitmapsMissing())
				return;

			if (canDelete) {
				canvas.drawBitmap(closeBitmap, cropPoints[0] - closeBitmap.getWidth() / 2f,
						cropPoints[1] - closeBitmap.getHeight() / 2f, paint);
			}

			canvas.drawBitmap(mirrorBitmap, cropPoints[2] - mirrorBitmap.getWidth() / 2f,
					cropPoints[3] - mirrorBitmap.getHeight() / 2f, paint);

			canvas.drawBitmap(cloneBitmap, cropPoints[6] - cloneBitmap.getWidth() / 2f,
					cropPoints[7] - cloneBitmap.getHeight() / 2f, paint);

			canvas.drawBitmap(scaleBitmap, cropPoints[4] - scaleBitmap.getWidth() / 2f,
					cropPoints[5] - scaleBitmap.getHeight() / 2f, paint);
		}
	}

	public boolean areBitmapsMissing() {
		return cloneBitmap == null || closeBitmap == null || scaleBitmap == null || mirrorBitmap == null;
	}

	/**
	 * Applies the current adjustments to the matrix.
	 */
	public void applyMatrixTo(Matrix matrix) {
		// Uses the same steps as inverseMatrix in updateCropPoints, so both must change together
		// to keep this matching cropPoints.
		matrix.reset();
		matrix.postRotate(rotation, outWidth / 2f, outHeight / 2f);
		matrix.postScale(scaleX, scaleY, outWidth / 2f, outHeight / 2f);
		matrix.postTranslate(translateX, translateY);
	}

	/**
	 * @see #canDelete
	 */
	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}

	public CropWindow(Matrix transform, float[] baseCube, int outWidth, int outHeight, int cropWidth, int cropHeight, float transX, float transY, float scaleX, float scaleY) {
		this.transform = transform;

		this.baseCube = baseCube;
		this.outWidth = outWidth;
		this.outHeight = outHeight;

		translateX = transX;
		translateY = transY;

		this.scaleX = scaleX;
		this.scaleY = scaleY;

		transformedPoints = new float[8];
		cropPoints = new float[8];

		displayMatrix = new Matrix();
		inverseMatrix = new Matrix();

		// Eight floats at four bytes each give 32 bytes, in native byte order.
		vertexBuffer = ByteBuffer.allocateDirect(4 * transformedPoints.length)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();

		// A zero crop width or height makes the crop cover the whole output. Otherwise it is
		// centred: output 1000×800 with crop 400×200 gives (300, 300, 700, 500).
		if (cropWidth != 0 && cropHeight != 0) {
			cropRect = new RectF(outWidth / 2f - cropWidth / 2f, outHeight / 2f - cropHeight / 2f,
					outWidth / 2f + cropWidth / 2f, outHeight / 2f + cropHeight / 2f);
		} else {
			cropRect = new RectF(0, 0, outWidth, outHeight);
		}

		// Runs last because it reads every field set above.
		update();
	}

	/** @see #rotation */
	public float getRotation() {
		return rotation;
	}

	/** @see #scaleX */
	public float getScaleX() {
		return scaleX;
	}

	/** @see #scaleY */
	public float getScaleY() {
		return scaleY;
	}

	public void rotate(float amount) {
		// Degrees accumulate without wrapping.
		rotation += amount;
		update();
	}

	public void scale(float x, float y) {
		// Multiplies, so a zero factor cannot be undone by later scale calls; only setScale
		// restores it.
		scaleX *= x;
		scaleY *= y;
		update();
	}

	public void setScale(float x, float y) {
		scaleX = x;
		scaleY = y;
		update();
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
		update();
	}

	public void setTranslate(float x, float y) {
		translateX = x;
		translateY = y;
		update();
	}

	public void translate(float x, float y) {
		translateX += x;
		translateY += y;
		update();
	}

	/** @see #translateX */
	public float getTranslateX() {
		return translateX;
	}

	/** @see #translateY */
	public float getTranslateY() {
		return translateY;
	}

	public void toggleMirror() {
		mirrored = !mirrored;
		update();
	}

	/** @see #showGuides */
	public void setShowGuides(boolean newState) {
		showGuides = newState;
	}

	/**
	 * Replaces the geometry of this crop window.
	 *
	 * @param transform new transformation
	 * @param baseCube  new baseCube dimensions
	 * @param width     new width
	 * @param height    new height
	 */
	public void resetGeometry(Matrix transform, float[] baseCube, int width, int height, int cropWidth, int cropHeight) {
		this.transform = transform;
		this.baseCube = baseCube;
		this.outWidth = width;
		this.outHeight = height;

		// Same rule as the constructor, but it reuses the existing cropRect.
		if (cropWidth != 0 && cropHeight != 0) {
			cropRect.set(outWidth / 2f - cropWidth / 2f, outHeight / 2f - cropHeight / 2f,
					outWidth / 2f + cropWidth / 2f, outHeight / 2f + cropHeight / 2f);
		} else {
			cropRect.set(0, 0, outWidth, outHeight);
		}

		update();
	}

	/** @see #mirrorBitmap */
	public void setMirrorBitmap(Bitmap mirrorBitmap) {
		this.mirrorBitmap = mirrorBitmap;
	}

	/** @see #scaleBitmap */
	public void setScaleBitmap(Bitmap scaleBitmap) {
		this.scaleBitmap = scaleBitmap;
	}

	/** @see #cloneBitmap */
	public void setCloneBitmap(Bitmap cloneBitmap) {
		this.cloneBitmap = cloneBitmap;
	}

	/** @see #closeBitmap */
	public void setCloseBitmap(Bitmap closeBitmap) {
		this.closeBitmap = closeBitmap;
	}

	/** Replaces the base cube and output size; the crop rectangle covers the whole output. */
	public void update(@Size(8) float[] baseCube, int width, int height) {
		this.baseCube = baseCube;
		this.outWidth = width;
		this.outHeight = height;
		// Unlike resetGeometry, the crop always resets to the full output.
		cropRect.set(0, 0, width, height);

		update();
	}

	/** The scale handle, bottom right corner. */
	private static final int SCALE = 2;

	/** The close handle, top left corner. */
	private static final int CLOSE = 0;

	/** No handle touched. */
	private static final int NONE = -1;

}
