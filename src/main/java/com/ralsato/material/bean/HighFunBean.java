package com.ralsato.material.bean;

import androidx.annotation.NonNull;

import org.litepal.crud.LitePalSupport;

/**
 * Usage counters of one limited feature (a LitePal row keyed by name): the free uses it starts
 * with (limitUseCount), those left (unUsedCount), those used, extra unlocked ones (lockCount), and
 * from which list position items are locked (limitUseArrayIndex, -1: none).
 */
public class HighFunBean extends LitePalSupport {
    private String name;
    private int limitUseCount;
    private int unUsedCount;
    private int usedCount;
    private int lockCount;
    private int limitUseArrayIndex = -1;

    public HighFunBean(String name, int limitUseCount) {
        this.name = name;
        this.limitUseCount = limitUseCount;
        this.unUsedCount = limitUseCount;
    }

    public String getName() {
        return name;
    }

    public int getLimitUseCount() {
        return limitUseCount;
    }

    public void setLimitUseCount(int limitUseCount) {
        this.limitUseCount = limitUseCount;
    }

    public int getUnUsedCount() {
        return unUsedCount;
    }

    public void setUnUsedCount(int unUsedCount) {
        this.unUsedCount = unUsedCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public int getLockCount() {
        return lockCount;
    }

    public void setLockCount(int lockCount) {
        this.lockCount = lockCount;
    }

    public int getLimitUseArrayIndex() {
        return limitUseArrayIndex;
    }

    public void setLimitUseArrayIndex(int limitUseArrayIndex) {
        this.limitUseArrayIndex = limitUseArrayIndex;
    }

    @NonNull
    @Override
    public String toString() {
        return "HighFunBean{name=" + name + ", limitUseCount=" + limitUseCount + ", unUsedCount=" + unUsedCount
                + ", usedCount=" + usedCount + ", lockCount=" + lockCount + ", limitUseArrayIndex=" + limitUseArrayIndex + "}";
    }
}
