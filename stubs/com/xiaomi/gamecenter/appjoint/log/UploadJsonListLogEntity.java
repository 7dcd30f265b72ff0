// Stand-in for com.xiaomi.gamecenter.appjoint.log.UploadJsonListLogEntity, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: a list of log records to upload.
package com.xiaomi.gamecenter.appjoint.log;

import java.util.ArrayList;
import java.util.List;

public class UploadJsonListLogEntity {
    private final List<UploadJsonLogEntity> logList;

    public UploadJsonListLogEntity() { this(new ArrayList<>()); }

    protected UploadJsonListLogEntity(List<UploadJsonLogEntity> logList) { this.logList = logList; }

    public List<UploadJsonLogEntity> getLogList() { return logList; }
}
