// Stand-in for com.xiaomi.gamecenter.appjoint.log.UploadJsonPayMonitorEntity, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: log records with the payment monitor data.
package com.xiaomi.gamecenter.appjoint.log;

import java.util.List;

public class UploadJsonPayMonitorEntity extends UploadJsonListLogEntity {
    private final MonitorData monitor;

    public UploadJsonPayMonitorEntity(List<UploadJsonLogEntity> logList, MonitorData monitor) {
        super(logList);
        this.monitor = monitor;
    }
}
