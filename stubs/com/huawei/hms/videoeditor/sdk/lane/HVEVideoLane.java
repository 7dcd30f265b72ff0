// Stand-in for the video lane of the Huawei video editor SDK, which no registry serves: the assets
// of one lane, end to end.
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import java.util.ArrayList;
import java.util.List;

public class HVEVideoLane {
    private final List<HVEAsset> assets = new ArrayList<>();

    public List<HVEAsset> getAssets() {
        return assets;
    }

    /** The end time of the last asset. */
    public long getDuration() {
        long end = 0;
        for (HVEAsset asset : assets) {
            end = Math.max(end, asset.getEndTime());
        }
        return end;
    }
}
