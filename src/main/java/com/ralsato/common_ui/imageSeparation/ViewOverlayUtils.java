package com.ralsato.common_ui.imageSeparation;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewOverlayUtils {

    /**
     * Per-thread scratch objects that mapRectToAncestor reuses instead of allocating on every
     * call.
     */
    public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

    /**
     * 根据指定的 View 获取其内容根布局。该方法会根据传入的视图查找根布局，
     * 如果该根布局中包含内容根视图（android.R.id.content），则返回内容根视图；
     * 否则在根布局是 ViewGroup 且不是传入的视图本身时返回根布局。
     *
     * @param view 传入的视图，通常为一个自定义视图
     * @return 返回视图的根布局，或者内容根布局，若未找到则返回 null
     */
    @Nullable
    public static ViewGroup getContentRoot(@Nullable View view) {
        // 如果传入的 view 为 null，则直接返回 null
        if (view == null) {
            return null;
        }

        // 获取视图的根布局（通常是根布局或容器）
        View rootView = view.getRootView();

        // 尝试从根布局中找到内容根视图（android.R.id.content）
        ViewGroup contentRoot = rootView.findViewById(android.R.id.content);

        // 如果找到了内容根布局，直接返回
        if (contentRoot != null) {
            return contentRoot;
        }

        // 如果根视图不是 view 本身，且根视图是一个 ViewGroup，则返回根布局
        if (rootView != view && rootView instanceof ViewGroup) {
            return (ViewGroup) rootView;
        }

        // 如果无法找到合适的布局，返回 null
        return null;
    }

    /**
     * 获取指定视图的 ViewOverlay。此方法会返回内容根布局的覆盖层，若视图为 null 或未找到内容根布局，则返回 null。
     *
     * @param view 传入的视图，通常为一个自定义视图
     * @return 返回内容根布局的 ViewOverlay，若未找到则返回 null
     */
    @Nullable
    public static ViewOverlay getViewOverlay(@Nullable View view) {
        // 如果传入的 view 为 null，则直接返回 null
        if (view == null) {
            return null;
        }

        // 获取视图的内容根布局（通过 getContentRoot 方法获取）
        ViewGroup contentRoot = getContentRoot(view);

        // 如果成功获取到内容根布局，则返回该布局的 ViewOverlay，否则返回 null
        return contentRoot != null ? contentRoot.getOverlay() : null;
    }

    /**
     * 计算一个视图相对于其祖先视图的矩阵变换，将其变换应用到给定的矩阵中。
     * 该方法递归地计算视图与其父视图之间的变换矩阵，直到达到目标祖先视图。
     *
     * @param ancestor 目标祖先视图，直到该视图为止停止计算
     * @param view     要计算变换的视图
     * @param matrix   用于存储结果变换的矩阵
     */
    public static void computeMatrixToAncestor(ViewParent ancestor, @NonNull View view, @NonNull Matrix matrix) {
        // 获取视图的父视图
        ViewParent parent = view.getParent();

        // 如果父视图是 View 类型，则递归计算父视图的变换
        if (parent instanceof View && parent != ancestor) {
            // Recursing first means outer transforms are applied before inner ones, so the result
            // maps view-local points into ancestor coordinates; the ancestor's own scroll is not
            // subtracted.
            computeMatrixToAncestor(ancestor, (View) parent, matrix);
            // 获取父视图的偏移量并应用平移变换
            float parentOffsetX = ((View) parent).getScrollX();
            float parentOffsetY = ((View) parent).getScrollY();
            matrix.preTranslate(-parentOffsetX, -parentOffsetY);
        }

        // 应用当前视图的平移变换
        float offsetX = view.getLeft();
        float offsetY = view.getTop();
        // The position offset comes after the parent's scroll and before the view's own matrix;
        // reordering them changes the mapping.
        matrix.preTranslate(offsetX, offsetY);

        // 如果当前视图的变换矩阵不是单位矩阵，将其应用到当前矩阵中
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }

    /**
     * 将指定矩形区域从子视图的坐标系映射到祖先视图的坐标系中。
     * 该方法通过计算视图之间的变换矩阵将矩形区域进行变换。
     *
     * @param ancestor 目标祖先视图，矩形将被映射到此视图的坐标系
     * @param view     要映射的源视图
     * @param rect     需要映射的矩形区域
     */
    public static void mapRectToAncestor(@NonNull ViewGroup ancestor, @NonNull View view, @NonNull Rect rect) {
        // 从缓存获取矩阵，如果没有缓存，则创建一个新的矩阵并放入缓存
        Matrix matrix = matrixCache.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            // A reused matrix must be reset, or the previous call's transform would compound; the
            // RectF needs no reset because set overwrites it.
            matrix.reset();
        }

        // 计算视图到祖先视图之间的矩阵变换
        computeMatrixToAncestor(ancestor, view, matrix);

        // 从缓存获取 RectF，如果没有缓存，则创建一个新的 RectF 并放入缓存
        RectF rectF = rectCache.get();
        // Under rotation the mapped rect is its bounding box; edges round by adding 0.5 and
        // truncating, so 10.6 becomes 11 and -1.7 becomes -1.
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }

        // 将原始矩形区域映射到 RectF 对象
        rectF.set(rect);

        // 使用矩阵变换将 RectF 映射到新的坐标系
        matrix.mapRect(rectF);

        // 将变换后的 RectF 还原为 Rect 对象
        rect.set(
                (int) (rectF.left + 0.5f),
                (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f),
                (int) (rectF.bottom + 0.5f)
        );
    }
}
