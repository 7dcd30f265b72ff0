// Stand-in for com.xiaomi.gamecenter.appjoint.log.UploadClient, part of the Xiaomi game-center SDK
// (vendor) that no registry serves. The log server is not rebuilt and never called: nothing is
// uploaded (no response), so the logs stay on the device.
package com.xiaomi.gamecenter.appjoint.log;

public class UploadClient {
    private static final UploadClient INSTANCE = new UploadClient();

    public static UploadClient getInstance() { return INSTANCE; }

    public UploadResponse upload(UploadJsonListLogEntity logs) { return null; }
}
