// Stand-in for com.xiaomi.gamecenter.appjoint.report.ReportItemsTask, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: one report event for the work thread; reports are not sent.
package com.xiaomi.gamecenter.appjoint.report;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;

import java.util.List;

final class ReportItemsTask implements Runnable {
    ReportItemsTask(MiAppEntry appEntry, String packageName, String dataType, String eventName, String pageId,
            String fuid, String eventId, String extra, List<ItemBean> items) {
    }

    @Override
    public void run() {
    }
}
