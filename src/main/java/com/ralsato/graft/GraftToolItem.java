/*
 * Base for a tool entry that carries a title string resource and leaves running and resetting to
 * subclasses.
 */
package com.ralsato.graft;

import androidx.annotation.StringRes;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class GraftToolItem {
    /**
     * 0 is the value Android never assigns to a resource.
     */
    public static final int NONE = 0;

    /**
     * 标题 string id
     */
    public final int titleRes;

    public GraftToolItem(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    /**
     * 执行
     */
    public abstract void execute();

    /**
     * 重置
     */
    public abstract void reset();
}
