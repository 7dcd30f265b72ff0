package app.scroll;

/**
 * 页面滚动控制接口
 * 实现者提供自身的"是否在顶部"判断逻辑和滚动实现
 */
public interface PageScrollController {
    /**
     * 判断当前页面是否在顶部
     * @return true 表示在顶部；false 表示不在顶部
     */
    boolean isAtTop();
    
    /**
     * 滚动到顶部
     */
    void scrollToTop();
}
