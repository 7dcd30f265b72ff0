// Stand-in for com.xiaomi.gamecenter.appjoint.log.UploadResponse, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the status of an upload.
package com.xiaomi.gamecenter.appjoint.log;

public class UploadResponse {
    public NetworkSuccessStatus status = NetworkSuccessStatus.FAILED;
}
