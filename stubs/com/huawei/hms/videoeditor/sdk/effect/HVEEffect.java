// Stand-in for com.huawei.hms.videoeditor.sdk.effect.HVEEffect of the Huawei video editor SDK,
// which no registry serves: an effect with its id and time range on the timeline.
package com.huawei.hms.videoeditor.sdk.effect;

import java.util.UUID;

public class HVEEffect {
    private final String uuid = UUID.randomUUID().toString();
    private final long startTime;
    private final long endTime;

    public HVEEffect(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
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
}
