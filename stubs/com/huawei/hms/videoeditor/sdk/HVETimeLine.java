// Stand-in for the timeline of the Huawei video editor SDK, which no registry serves: its video
// lanes; the timeline lasts as long as its longest lane.
package com.huawei.hms.videoeditor.sdk;

import com.huawei.hms.videoeditor.sdk.lane.HVEVideoLane;

import java.util.ArrayList;
import java.util.List;

public class HVETimeLine {
    private final List<HVEVideoLane> videoLanes = new ArrayList<>();

    public List<HVEVideoLane> getAllVideoLane() {
        return videoLanes;
    }

    public HVEVideoLane getVideoLane(int index) {
        return videoLanes.get(index);
    }

    public long getDuration() {
        long duration = 0;
        for (HVEVideoLane lane : videoLanes) {
            duration = Math.max(duration, lane.getDuration());
        }
        return duration;
    }
}
