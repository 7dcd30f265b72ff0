// Stand-in for the editor object of the Huawei video editor SDK, which no registry serves: it holds
// one timeline and renders nothing.
package com.huawei.hms.videoeditor.sdk;

public class HuaweiVideoEditor {
    private final HVETimeLine timeLine = new HVETimeLine();

    public HVETimeLine getTimeLine() {
        return timeLine;
    }
}
