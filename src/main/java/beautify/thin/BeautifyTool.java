package beautify.thin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.crop.transform.TransformableLayer;

/**
 * Description: 工具接口
 */
public interface BeautifyTool {
    /**
     * 恢复上一个操作
     *
     * @return true：还有可执行的撤销操作，false：无法处理这个事件
     */
    boolean last();

    /**
     * 恢复前一个操作
     *
     * @return true：还有可执行的撤销操作，false：无法处理这个事件
     */
    boolean next();

    /**
     * 使当前操作不可用
     */
    void apply();

    /**
     * 取消当前操作
     */
    void recycle();

    /**
     * 重置操作内容
     *
     * @return true
     */
    boolean reset();

    /**
     * 设置工具作用范围
     *
     * @param radius 范围大小
     */
    void setRadius(float radius);

    /**
     * 绘制方法
     *
     * @param canvas      画布
     * @param renderLayer 渲染图层
     * @return true to draw<br/>
     * false not draw
     */
    boolean drawWithContent(Canvas canvas, TransformableLayer renderLayer);

    /**
     * ThinTool draws here with its own stored layer and still returns false. False does not mean
     * nothing was drawn.
     */
    boolean draw(Canvas canvas, Paint paint);

    void setTouchEnabled(boolean touch);

    /**
     * 处理MotionEvent事件<br/>
     *
     * @param event 操作引起的MotionEvent事件
     * @return true to invoke event<br/>
     * false not to invoke event
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * 取消触摸事件
     */
    void cancelTouch();

    /**
     * ThinTool ignores this variant and returns false. It handles touches only in onTouchEvent.
     */
    boolean onTouchEventWithContent(MotionEvent event, TransformableLayer renderLayer);

}
