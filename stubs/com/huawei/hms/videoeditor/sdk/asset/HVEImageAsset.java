// Stand-in for com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset of the Huawei video editor SDK,
// which no registry serves: a still image clip.
package com.huawei.hms.videoeditor.sdk.asset;

public class HVEImageAsset extends HVEAsset {
    public HVEImageAsset(long startTime, long endTime, boolean tail) {
        super(startTime, endTime, tail);
    }
}
