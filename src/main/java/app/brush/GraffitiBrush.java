/*
 * Stamps a cycle of bitmap materials, loaded from assets for the bean's id, along a stroke path.
 * Each stamp is rotated to the path tangent and scaled with the stroke width. drawContent redraws
 * the whole path over a snapshot taken at the stroke's start. reset ends the stroke by advancing
 * drawIndex by the steps used, so the next stroke continues the material sequence. Materials,
 * their summed width and the scale come from loadMaterials, or for clones from the setters.
 */
package app.brush;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralsato.common_utils.BaseApp;
import com.ralsato.graft.blend.bean.GraffitisBean;

import java.io.IOException;
import java.io.InputStream;

//涂鸦笔
public class GraffitiBrush extends StrokeDraw {
    //笔刷配置
    public GraffitisBean.GraffitiBean bean;

    public GraffitiBrush(GraffitisBean.GraffitiBean bean) {
        this.bean = bean;
        loadMaterials();
    }

    public GraffitiBrush(int width, int color, GraffitisBean.GraffitiBean bean) {
        super(width, color);
        this.bean = bean;
    }

    public PathMeasure pathMeasure = new PathMeasure();
    public float distanceCursor;//当前游标当前位置
    /**
     * 变换矩阵
     */
    public Matrix matrix = new Matrix();

    public int drawIndex = 0;
    public void setDrawIndex(int drawIndex) {
        this.drawIndex = drawIndex;
    }

    public int getDrawIndex() {
        return drawIndex;
    }

    public int drawSumWidth = 0;
    public int lastDrawIndex = 0;
    public int stepCount = 0;//上次绘制的步数
    /**
     * 计算路径上绘制材料原件的数量。
     * 根据路径长度和发射系数计算出步数，并根据步数绘制材料原件。
     */
    public void drawMaterialsAlongPath(Canvas pathCanvas, Path paintPathF) {
        pathMeasure = new PathMeasure(paintPathF, false);
        //得出发射系数 适合当前Path的 密集度
        float scale = (float) (bean.getMinBrushSize() + (getBaseWidth() - 10) * brushScale);
        // In the scale computed above, width 10 maps to the minimum size and each further unit
        // adds brushScale. With min 0.5 and max 2, brushScale is 1.5/90, so width 100 gives 0.5 +
        // 90 × 1.5/90 = 2.
        if (materials != null && materials.length > 0 && materials[0] != null) {
            do {
                float length = pathMeasure.getLength();
                // 总步数
                int averageStepLength = drawSumWidth / materials.length;
                // Steps are sized by the average scaled material width. Widths 30, 40 and 50
                // average 40, so at scale 2 a step is 80, and a 500-long contour needs ceil(6.25)
                // = 7 stamps.
                stepCount = (int) (Math.ceil(length / (averageStepLength * scale)));
                distanceCursor = 0;
                for (int step = 0; step < stepCount; step++) {
                    int index = drawIndex + step;
                    // Offsetting by drawIndex lets the material order run on from the previous
                    // stroke instead of restarting at the first material.
                    int currentIndex = index % materials.length;

                    //绘制材料原件
                    int scaledWidth = (int) (materials[currentIndex].getIntrinsicWidth() * scale);
                    int scaledHeight = (int) (materials[currentIndex].getIntrinsicHeight() * scale);
                    materials[currentIndex].setBounds(0, 0, scaledWidth, scaledHeight);
                    pathCanvas.save();
                    // The matrix puts the origin at the cursor's point and turns x along the
                    // tangent. The following translate then centers the stamp vertically on the
                    // path.
                    pathMeasure.getMatrix(distanceCursor, matrix, PathMeasure.POSITION_MATRIX_FLAG | PathMeasure.TANGENT_MATRIX_FLAG);
                    distanceCursor += materials[currentIndex].getIntrinsicWidth() * scale;
                    pathCanvas.concat(matrix);
                    pathCanvas.translate(0, -materials[currentIndex].getBounds().centerY());
                    materials[currentIndex].draw(pathCanvas);
                    pathCanvas.restore();
                }
            } while (pathMeasure.nextContour());
        }
        distanceCursor = 0;
    }

    public Drawable[] materials;
    public String[] materialNames;
    public double brushScale;
    public  Bitmap cache;
    public void loadMaterials() {
        // Dividing the size range by 90 spreads it over base widths 10 to 100.
        brushScale = (bean.getMaxBrushSize() - bean.getMinBrushSize()) / 90.0;
        try {
            AssetManager assets = BaseApp.getContext().getAssets();
            materialNames = assets.list("graffiti/" + bean.getId() + "/material");
            materials = new Drawable[materialNames.length];
            for (int i = 0; i < materialNames.length; i++) {
                InputStream open = assets.open("graffiti/" + bean.getId() + "/material/" + materialNames[i]);
                materials[i] = new BitmapDrawable(BaseApp.getContext().getResources(), BitmapFactory.decodeStream(open));
                open.close();
                // The summed intrinsic width feeds the average step length in
                // drawMaterialsAlongPath.
                drawSumWidth += materials[i].getIntrinsicWidth();
            }
        } catch (IOException e) {
            // The exception is only printed, so materials stays null if the asset listing fails,
            // and drawing then skips the stamps.
            e.printStackTrace();
        }
    }

    /**
     * 绘制内容
     * @param canvas 当前绘制的画布
     * @param paintCanvas 当前绘制的贴图画布
     * @param sourceBitmap 贴图画布对应的位图
     * @param matrix 变换矩阵
     * @param paintPathF 当前绘制的路径
     */
    @Override
    public void drawContent(Canvas canvas, Canvas paintCanvas, Bitmap sourceBitmap, Matrix matrix, Path paintPathF) {
        if (cache == null) {
            cache = sourceBitmap.copy(Bitmap.Config.ARGB_8888,true);
        }
        // Each call repaints the snapshot and stamps the entire path from the same drawIndex, so a
        // growing path gets the same stamps again rather than new ones on top.
        sourceBitmap.eraseColor(Color.TRANSPARENT);
        paintCanvas.drawBitmap(cache,0,0, null);
        drawMaterialsAlongPath(paintCanvas, paintPathF);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
    }

    /**
     * 设置绘制路径的Drawable数组
     * @param drawables 绘制路径的Drawable数组
     */
    public void setMaterials(Drawable[] drawables) {
        this.materials = drawables;
    }

    /**
     * 设置绘制宽度的线宽度和
     */
    public void setDrawSumWidth(int drawSumWidth) {
        this.drawSumWidth = drawSumWidth;
    }

    public void setBrushScale(double brushScale) {
        this.brushScale = brushScale;
    }


    @Override
    public GraffitiBrush clone() throws CloneNotSupportedException {
        GraffitiBrush shape = new GraffitiBrush(getBaseWidth(), getColor(), bean);
        shape.setMaterials(materials);
        shape.setDrawSumWidth(drawSumWidth);
        // lastDrawIndex is the drawIndex saved by the latest reset, which is where the last
        // finished stroke started.
        shape.setDrawIndex(lastDrawIndex);
        shape.setBrushScale(brushScale);
        shape.setStyle(getStyle());
        return shape;
    }

    /**
     * 更新缩放比例
     */
    @Override
    public void updateScale() {
        super.updateScale();
    }

    @Override
    public void reset() {
        super.reset();
        cache = null;
        // lastDrawIndex has to be saved before drawIndex is advanced by stepCount, which holds the
        // step count of the last contour drawn.
        lastDrawIndex = drawIndex;
        distanceCursor = 0;
        drawIndex += stepCount;
    }

    @Override
    public void drawPreview(Canvas pathCanvas, Path paintPathF, Matrix matrix, boolean isReDraw) {
        if (isReDraw) {
            drawMaterialsAlongPath(pathCanvas, paintPathF);
        }
    }
}
