// Stand-in for com.huawei.hms.videoeditor.sdk.asset.HVEAsset of the Huawei video editor SDK, which
// no registry serves: a clip on a lane with its id, its time range and whether it is the end tail.
package com.huawei.hms.videoeditor.sdk.asset;

import java.util.UUID;

public class HVEAsset {
    private final String uuid = UUID.randomUUID().toString();
    private long startTime;
    private long endTime;
    private boolean tail;

    public HVEAsset(long startTime, long endTime, boolean tail) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.tail = tail;
    }

    public String getUuid() {
        return uuid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return endTime - startTime;
    }

    public boolean isTail() {
        return tail;
    }
}
