/*
 * Warps a bitmap with a vertex mesh whose coordinates are given in the space of a mask of width
 * maskWidth. The vertices are scaled uniformly to the bitmap's width. The source is then drawn
 * through drawBitmapMesh onto a new ARGB_8888 bitmap of the same size, using the caller's canvas
 * retargeted to it.
 */
package app.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * 网格效果滤镜
 */
public class MeshWarpFilter implements ImageOperation {

    public final int maskWidth;
    public final int meshWidth;
    public final int meshHeight;
    /**
     * Interleaved x,y pairs; drawBitmapMesh needs at least (meshWidth + 1) * (meshHeight + 1) * 2
     * values.
     */
    public final float[] verts;

    public MeshWarpFilter(int meshW, int meshH, float[] meshV, int maskWidthLocal) {
        meshWidth = meshW;
        meshHeight = meshH;
        verts = meshV;
        maskWidth = maskWidthLocal;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap bitmap) {
        Bitmap warpedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The cast avoids integer division: a 1000 px bitmap with maskWidth 500 gives scale 2.0,
        // doubling both coordinates of every vertex. A maskWidth of 0 yields an infinite scale.
        float scale = (float) bitmap.getWidth() / maskWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        float[] transformedVerts = new float[verts.length];
        matrix.mapPoints(transformedVerts, verts);
        // 在传入的 Canvas 上应用网格变形
        canvas.setBitmap(warpedBitmap);
        canvas.drawBitmapMesh(bitmap, meshWidth, meshHeight, transformedVerts, 0, null, 0, null);
        return warpedBitmap;
    }
}
