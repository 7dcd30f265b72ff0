/*
 * Applies per-side item offsets chosen by a type constant: ALL, TB and SE read the four per-side
 * fields, while TOP, BOTTOM, LEFT and RIGHT set a single side from mSpace. The constructors fill
 * these fields differently and getItemOffsets only reads them, so the constructor used decides the
 * values each type sees.
 */
package com.ralsato.common_utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.jetbrains.annotations.NotNull;

public class SpaceItemPositionDecoration extends RecyclerView.ItemDecoration {
    //上
    private int mTopSpace;
    //下
    private int mBottomSpace;
    //左
    private int mLeftSpace;
    //右
    private int mRightSpace;

    //四周以及水平间距
    public static final int ALL = 1001;

    ///上下间距
    public static final int TB = 1002;

    //左右间距
    public static final int SE = 1003;

    ///上间距
    public static final int TOP = 1004;

    ///下间距
    public static final int BOTTOM = 1005;

    ///右间距
    public static final int RIGHT = 1006;

    ///左间距
    public static final int LEFT = 1007;

    /**
     * A value matching no constant reaches the default branch, leaving every offset at zero.
     */
    private int type = ALL;
    /**
     * Set only by the type constructor; the four-side constructor leaves it 0 but also fixes type
     * to ALL, so it is never read there.
     */
    private int mSpace;

    /**
     * @param type         间距类型
     * @param screen_space 前提屏幕边距和间隙一样大
     */
    public SpaceItemPositionDecoration(int type, int screen_space) {
        // All five spaces take one value, so ALL, TB and SE put screen_space on each side they
        // touch.
        this.mSpace = screen_space;
        this.mTopSpace = screen_space;
        this.mBottomSpace = screen_space;
        this.mRightSpace = screen_space;
        this.mLeftSpace = screen_space;
        this.type = type;
    }

    /**
     * 全都设置
     *
     * @param topSpace    上
     * @param bottomSpace 下
     * @param rightSpace  右
     * @param leftSpace   左
     */
    public SpaceItemPositionDecoration(int topSpace, int bottomSpace, int rightSpace, int leftSpace) {
        // Argument order is top, bottom, right, left: (8, 16, 4, 2) gives 8 above, 16 below, 4
        // right and 2 left.
        this.mTopSpace = topSpace;
        this.mBottomSpace = bottomSpace;
        this.mRightSpace = rightSpace;
        this.mLeftSpace = leftSpace;
        this.type = ALL;
    }

    /**
     * 返回一行多少个item
     *
     * @param parent RecyclerView
     * @return spanCount
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = 0;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();

        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        // The base call zeroes outRect, so sides the chosen case skips stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        // Each case block is followed by break, so no case falls through into the next.
        switch (type) {
            case ALL: {
                //四周均匀间隔
                //最顶部
                outRect.top = mTopSpace;
                //左边
                outRect.left = mLeftSpace;
                //底部
                outRect.bottom = mBottomSpace;
                outRect.right = mRightSpace;
            }
            break;
            case TB: {
                //上下间距
                outRect.bottom = mBottomSpace;
                //最顶部
                outRect.top = mTopSpace;
            }
            break;
            case TOP: {
                //上间距
                outRect.top = mSpace;
            }
            break;
            case BOTTOM: {
                //下间距
                outRect.bottom = mSpace;
            }
            break;
            case LEFT: {
                //左间距
                outRect.left = mSpace;
            }
            break;
            case RIGHT: {
                //右间距
                outRect.right = mSpace;
            }
            break;

            // Only left and right are set; with the type constructor and 10, items in a row sit 20
            // apart.
            case SE: {
                //左右间距
                outRect.left = mLeftSpace;
                outRect.right = mRightSpace;
            }
            break;
            default:
                break;
        }
    }
}
