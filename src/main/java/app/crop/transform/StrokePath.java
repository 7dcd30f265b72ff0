/*
 * Holds a drawn path with the stroke width used for it and an optional matrix; the two-argument
 * constructor leaves the matrix null, so callers of getMatrix() must handle that case.
 */
package app.crop.transform;

import android.graphics.Matrix;
import android.graphics.Path;

public class StrokePath {
    /**
     * 矩阵
     */
    public Matrix matrix;
    /**
     * 画笔宽度
     */
    public float width;
    /**
     * 路径
     */
    public Path path;

    public StrokePath(Path path, float width) {
        this.path = path;
        this.width = width;
    }

    /**
     * Stores the given Matrix reference as is, so later changes to that object show through
     * getMatrix().
     */
    public StrokePath(Path path, float width, Matrix matrix) {
        this.path = path;
        this.width = width;
        this.matrix = matrix;
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    public Path getPath() {
        return this.path;
    }

    public float getWidth() {
        return this.width;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
