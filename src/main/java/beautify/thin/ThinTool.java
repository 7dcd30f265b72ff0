/*
 * Implements a mesh-warp slimming tool that covers the working bitmap with a 180×180-cell grid
 * whose 181×181 vertices live in verts, in bitmap pixel coordinates. A drag captured in
 * onTouchEvent is mapped through the inverted layer matrix. deformMesh then pushes the vertices
 * within the brush radius along the drag and stores a copy of verts on undoStack. draw renders the
 * bitmap through the mesh under the layer matrix and overlays the drag handles. last and next swap
 * verts between snapshots, with originalVerts as the undeformed base, and commitMesh bakes the
 * mesh into a new working bitmap and queues a MeshWarpFilter with the same vertices.
 */
package beautify.thin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import app.crop.transform.TransformableLayer;
import events.AppEventBus;
import app.operation.MeshWarpFilter;
import com.ralsato.beautify.controller.BeautifyThinController;
import com.ralsato.beautify.databinding.ActivityBeautifyBinding;
import com.ralsato.beautify.event.BeautifyEvent;
import com.ralsato.beautify.operation.OperationQueue;
import com.ralsato.beautify.utils.ThreadUtils;

import java.util.LinkedList;

public class ThinTool implements BeautifyTool {

    /**
     * Brush radius in view pixels; setRadius truncates it to an int.
     */
    public int radius;
    public int strength = 100;
    public float[] matrixValues;
    public Matrix elasticMatrix;
    public boolean touchDown = false;
    public boolean dragging;
    public PointF downPoint;
    public PointF movePoint;
    public PointF tempPointA;
    public PointF tempPointB;
    public Paint linePaint;
    public Paint circlePaint;
    public final Paint borderPaint;
    public final float viewWidth;
    public final float viewHeight;
    /**
     * Each entry is a full copy of verts taken after one deform, so the newest entry equals the
     * current mesh.
     */
    public LinkedList<float[]> undoStack;
    public LinkedList<float[]> redoStack;
    public BeautifyThinController controller;
    public final int gridWidth = 180;
    public final int gridHeight = 180;
    /**
     * 顶点数量 32761 = (gridHeight + 1) * (gridWidth + 1)
     */
    public final int maxVertexCount = 32761;
    /**
     * Interleaved x,y pairs stored row by row: vertex (x, y) sits at index (y * 181 + x) * 2.
     */
    public float[] verts = new float[maxVertexCount << 1];
    // 变换矩阵
    public Matrix transformMatrix;
    // 初始网格顶点
    public float[] originalVerts = new float[maxVertexCount << 1];
    public String vertsKey = null;
    public ActivityBeautifyBinding binding;
    public final TransformableLayer renderContent;
    public final Matrix inverseMatrix = new Matrix();
    public final float[] pointBuffer = new float[4];

    public ThinTool(BeautifyThinController controller, ActivityBeautifyBinding binding) {
        this.binding = binding;
        undoStack = new LinkedList<>();
        redoStack = new LinkedList<>();
        matrixValues = new float[9];
        this.controller = controller;
        this.renderContent = controller.getListener();
        elasticMatrix = new Matrix();
        downPoint = new PointF();
        movePoint = new PointF();
        tempPointA = new PointF();
        tempPointB = new PointF();
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(8);
        linePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        linePaint.setStyle(Paint.Style.STROKE);
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(8);
        circlePaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);
        borderPaint.setColor(Color.parseColor("#bc2a35"));
        final int w = (int) renderContent.getWidth();
        final int h = (int) renderContent.getHeight();
        // Despite the names, these hold the working bitmap's size, so all mesh coordinates are in
        // bitmap pixels.
        viewWidth = renderContent.getWorkingBitmap().getWidth();
        viewHeight = renderContent.getWorkingBitmap().getHeight();
        // reset fills verts with the same regular grid that the loop below writes into
        // originalVerts; for a bitmap 1800 pixels wide, each column step is 1800 / 180 = 10
        // pixels.
        reset();
        int index = 0;
        float dx = 0, dy = 0;
        for (int y = 0; y < gridHeight + 1; y++) {
            float fy = viewHeight * 1.0f * y / gridHeight + dy;
            for (int x = 0; x < gridWidth + 1; x++) {
                float fx = viewWidth * 1.0f * x / gridWidth + dx;
                originalVerts[index * 2] = fx;
                originalVerts[index * 2 + 1] = fy;
                index += 1;
            }
        }
        undoStack = new LinkedList<>();
    }

    @Override
    public void setTouchEnabled(boolean touch) {
    }

    @Override
    public void apply() {
    }

    @Override
    public boolean last() {
        boolean res = false;
        if (undoStack != null && undoStack.size() != 0) {
            if (redoStack == null) {
                redoStack = new LinkedList<>();
            }
            // Example: after two drags undoStack is [A, B] and verts is B; one undo leaves redo as
            // [B] and verts as a copy of A, and a second undo leaves verts as a copy of
            // originalVerts.
            float[] path = undoStack.removeLast();
            if (path != null) {
                redoStack.add(path);
                if (undoStack.size() <= 0) {
                    // 已无撤销记录，恢复初始网格
                    verts = originalVerts.clone();
                } else {
                    // Clones keep later in-place deforms from editing the stored snapshot.
                    verts = undoStack.getLast().clone();
                }
            }
            res = true;
        }
        // Listeners are notified even when nothing was undone.
        AppEventBus.getInstance().post(new BeautifyEvent(2));
        return res;
    }

    @Override
    public boolean next() {
        boolean res = false;
        if (redoStack != null && redoStack.size() != 0) {
            if (undoStack == null) {
                undoStack = new LinkedList<>();
            }
            float[] path = redoStack.removeLast();
            undoStack.add(path);
            // The redone snapshot becomes current again, copied so the stack entry stays
            // unchanged.
            verts = path.clone();
            res = true;
        }
        AppEventBus.getInstance().post(new BeautifyEvent(2));
        return res;
    }

    @Override
    public void recycle() {
    }

    @Override
    public boolean reset() {
        vertsKey = null;
        int index = 0;
        for (int y = 0; y < gridHeight + 1; y++) {
            float fy = (viewHeight * 1.0f * y / gridHeight + 0);
            for (int x = 0; x < gridWidth + 1; x++) {
                float fx = (viewWidth * 1.0f * x / gridWidth + 0);
                verts[index * 2 + 0] = fx;
                verts[index * 2 + 1] = fy;
                index += 1;
            }
        }
        // Both stacks are replaced with empty lists, so undo history cannot reach back past a
        // reset.
        if (undoStack != null) {
            undoStack = null;
            undoStack = new LinkedList<>();
        }
        if (redoStack != null) {
            redoStack = null;
            redoStack = new LinkedList<>();
        }
        AppEventBus.getInstance().post(new BeautifyEvent(2));
        return true;
    }

    @Override
    public void setRadius(float radius) {
        this.radius = (int) radius;
    }

    @Override
    public boolean drawWithContent(Canvas canvas, TransformableLayer renderLayer) {
        return false;
    }

    @Override
    public boolean draw(Canvas canvas, Paint paint) {
        Log.e("TAG", "drawMode: ");
        canvas.save();
        // Mesh vertices are in bitmap pixels, so the layer matrix maps them into the view; the
        // handles are drawn after restore, in view coordinates.
        canvas.concat(renderContent.getMatrix());
        // drawBitmapMesh reads (180 + 1) * (180 + 1) = 32761 vertex pairs from verts, starting at
        // offset 0.
        canvas.drawBitmapMesh(renderContent.getWorkingBitmap(), gridWidth, gridHeight,
                verts, 0, null, 0, paint);
        canvas.restore();
        if (touchDown) {
            drawHandle(canvas, downPoint);
        }
        if (this.dragging) {
            canvas.drawLine(downPoint.x, downPoint.y, movePoint.x, movePoint.y, circlePaint);
            drawHandle(canvas, movePoint);
        }
        Log.e("TAG", "drawMode end");
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw action codes: 0 is down, 2 is move, 1 is up and 3 is cancel, and other actions are
        // ignored. getAction is read unmasked, so actions that carry a pointer index fall through.
        switch (event.getAction()) {
            case 0:
                // The inverse is taken once per gesture, so deformMesh does not see a layer matrix
                // change made during the drag.
                renderContent.getMatrix().invert(inverseMatrix);
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                touchDown = true;
                break;
            case 2:
                dragging = true;
                movePoint.x = event.getX();
                movePoint.y = event.getY();
                break;
            case 1:
            case 3:
                // A tap with no move only hides the handle; a drag ended by up or cancel deforms
                // the mesh from the down point to the final point.
                if (!dragging) {
                    touchDown = false;
                } else {
                    movePoint.x = event.getX();
                    movePoint.y = event.getY();
                    touchDown = false;
                    dragging = false;
                    deformMeshAsync(downPoint.x, downPoint.y, movePoint.x, movePoint.y);
                }
                break;
        }
        return true;
    }

    /**
     * 取消触摸
     */
    @Override
    public void cancelTouch() {
        this.touchDown = false;
        this.dragging = false;
    }

    @Override
    public boolean onTouchEventWithContent(MotionEvent event, TransformableLayer renderLayer) {
        return false;
    }

    public void commitMesh() {
        // The filter gets its own copy of the vertices plus the bitmap width. The same mesh is
        // then drawn into a new ARGB_8888 bitmap of the working size, which replaces the working
        // bitmap.
        MeshWarpFilter filter = new MeshWarpFilter(gridWidth, gridHeight, verts.clone(),
                renderContent.getWorkingBitmap().getWidth());
        OperationQueue.getInstance().add(filter);
        Bitmap bitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmapMesh(renderContent.getWorkingBitmap(), gridWidth, gridHeight, verts, 0, null, 0,
                null);
        renderContent.setWorkingBitmap(bitmap);
    }

    public void drawHandle(Canvas canvas, PointF target) {
        canvas.drawCircle(target.x, target.y, getRadius(), linePaint);
        // Four ticks run from 10 px off the centre out to half the radius, to the right, left,
        // down and up, forming a crosshair inside the circle.
        canvas.drawLine(target.x + 10.0F, target.y, target.x + (float) getRadius() / 2, target.y, circlePaint);
        canvas.drawLine(target.x - 10.0F, target.y, target.x - (float) getRadius() / 2, target.y, circlePaint);
        canvas.drawLine(target.x, target.y + 10.0F, target.x, target.y + (float) getRadius() / 2, circlePaint);
        canvas.drawLine(target.x, target.y - 10.0F, target.x, target.y - (float) getRadius() / 2, circlePaint);
    }

    public int getRadius() {
        return radius;
    }

    public float[] getVerts() {
        return verts;
    }

    @Nullable
    public String getVertsKey() {
        return vertsKey;
    }

    public final int getScaledRadius() {
        // matrixValues[0] is the x scale, so with radius 60 and a 2x scale this returns 30.
        elasticMatrix.getValues(matrixValues);

        return (int) (radius / matrixValues[0]);
    }

    public final void deformMeshAsync(final float sX, final float sY, final float eX, final float eY) {
        // The mesh is deformed on the calling thread using the points captured at release, so
        // verts, inverseMatrix and undoStack are only touched where they are drawn and read.
        deformMesh(sX, sY, eX, eY);
    }

    public final void deformMesh(float mapEndX, float mapEndY, float movePointX2, float movePointY2) {
        float sX = mapEndX;
        float sY = mapEndY;
        float eX = movePointX2;
        float eY = movePointY2;

        // 触摸点绝对屏幕坐标
        float[] p = pointBuffer;
        p[0] = sX;
        p[1] = sY;
        p[2] = eX;
        p[3] = eY;
        // inverseMatrix was set at the last down event and turns both view points into bitmap
        // pixels.
        this.inverseMatrix.mapPoints(p);
        sX = p[0];
        sY = p[1];
        eX = p[2];
        eY = p[3];

        // 触摸区域半径，包括缩放比例
        float transformationRadius = inverseMatrix.mapRadius(getRadius());

        // 半径的平方
        int radiusSquare = (int) (transformationRadius * transformationRadius);

        // Ratio of the view radius to the bitmap radius, which is the layer's display scale.
        float scaleFactor = getRadius() / transformationRadius;

        // 滑条长度
        float sLength = (float) Math
                .hypot(eX - sX, eY - sY);

        // 根据滑条长度和缩放比例，确定shift, shift越大，形变越小
        float shift = Math.max(viewWidth, viewHeight);
        // Example: for a 1000×800 bitmap at scale 1 with radius 50, a 100-px drag gives shift =
        // (1000 − 100) / 8 = 112.5, which is above the floor of 100. Longer drags lower shift and
        // strengthen the warp, down to twice the radius.
        shift = (shift - sLength * scaleFactor * scaleFactor) / 8.0f;
        if (shift < transformationRadius * 2) {
            shift = transformationRadius * 2;
        }
        float shiftX;
        float shiftY;
        float xSquare;
        float ySquare;
        float d = 0.0f;
        int index = 0;
        for (int y = 0; y < gridHeight + 1; y++) {
            for (int x = 0; x < gridWidth + 1; x++) {
                // 挡住四边
                if (y < 1 || y > gridHeight - 1 || x < 1 || x > gridWidth - 1) {
                    index++;
                    continue;
                }
                // 获取指定坐标的位置偏移
                shiftX = verts[index * 2] - sX;
                shiftY = verts[index * 2 + 1] - sY;
                xSquare = shiftX * shiftX;
                ySquare = shiftY * shiftY;
                if (xSquare + ySquare < radiusSquare) {
                    // 运行到这里，说明该点位于圆型触摸区域内
                    // 偏移系数 v = d * d / ((d + k) * (d + k))，其中 k = shift * shift
                    d = radiusSquare - (xSquare + ySquare);
                    d = d * d / ((d + shift * shift) * (d + shift * shift));
                    verts[index * 2] = (float) (verts[index * 2] + (double) d * (eX - sX));
                    verts[index * 2 + 1] = (float) (verts[index * 2 + 1] + (double) d * (eY - sY));
                    // Clamping keeps every moved vertex inside the working bitmap's bounds.
                    if (verts[index * 2] < 0) {
                        verts[index * 2] = 0;
                    }
                    if (verts[index * 2] > renderContent.getWorkingBitmap().getWidth()) {
                        verts[index * 2] = renderContent.getWorkingBitmap().getWidth();
                    }
                    if (verts[index * 2 + 1] < 0) {
                        verts[index * 2 + 1] = 0;
                    }
                    if (verts[index * 2 + 1] > renderContent.getWorkingBitmap().getHeight()) {
                        verts[index * 2 + 1] = renderContent.getWorkingBitmap().getHeight();
                    }
                }
                index++;
            }
        }
        AppEventBus.getInstance().post(new BeautifyEvent(2));
        // The snapshot is a copy, so later in-place edits of verts leave this undo entry intact.
        undoStack.add(verts.clone());
    }

    public void setElasticMatrix(Matrix elasticMatrix) {
        this.elasticMatrix = elasticMatrix;
    }

    public void setTransformMatrix(Matrix transformMatrix) {
        this.transformMatrix = transformMatrix;
    }

    /**
     * 替换顶点数组，并将vertsKey置空
     *
     * @param verts 顶点数组
     */
    public void setVerts(float[] verts) {
        // Stores the given array itself rather than a copy, so later deforms edit the caller's
        // array in place.
        this.verts = verts;
        this.vertsKey = null;
    }

    public void setVerts(float[] verts, @Nullable String vertsKey) {
        this.verts = verts;
        this.vertsKey = vertsKey;
    }

    public void setVertsKey(@Nullable String key) {
        vertsKey = key;
    }
}
