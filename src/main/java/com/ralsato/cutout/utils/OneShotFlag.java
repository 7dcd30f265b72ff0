/*
 * Wraps one AtomicBoolean so threads can set, test and clear a shared flag, with trySet letting
 * exactly one caller win each time it goes from false to true.
 */
package com.ralsato.cutout.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.concurrent.atomic.AtomicBoolean;

@StabilityInferred(parameters = 0)
public final class OneShotFlag {
    public static final int STABLE = 8;
    public final AtomicBoolean flag = new AtomicBoolean(false);

    // 查询
    public boolean isSet() {
        return flag.get();
    }

    // 无条件置位
    public void markSet() {
        flag.set(true);
    }

    // 尝试置位，成功时返回 true
    public boolean trySet() {
        // Only a caller that finds false gets true back; every later caller gets false until
        // clearFlag resets it.
        return flag.compareAndSet(false, true);
    }

    // 清除标记
    public void clearFlag() {
        flag.set(false);
    }
}
