// Stand-in for com.xiaomi.gamecenter.appjoint.report.ReportInfo, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: one report event, built field by field (reports are not sent).
package com.xiaomi.gamecenter.appjoint.report;

import com.wali.gamecenter.report.ReportType;
import com.wali.gamecenter.report.model.PayInfo;

/**
 * The Builder fills one ReportInfo in place and build returns that same object; setErrorInfo and
 * setErrorMessage both write errorMessage, so whichever is called last wins.
 */
public class ReportInfo {
    public String eventId;
    public String eventCode;
    public ReportType type;
    public PayInfo payInfo;
    public String subscribeTag;
    public String errorMessage;
    public String errorCode;

    public static class Builder {
        private final ReportInfo info = new ReportInfo();

        public Builder setEventId(String id) { info.eventId = id; return this; }
        public Builder setEventCode(String code) { info.eventCode = code; return this; }
        public Builder setType(ReportType type) { info.type = type; return this; }
        public Builder setPayInfo(PayInfo payInfo) { info.payInfo = payInfo; return this; }
        public Builder setSubscribeTag(String tag) { info.subscribeTag = tag; return this; }
        public Builder setErrorMessage(String message) { info.errorMessage = message; return this; }
        public Builder setErrorCode(String code) { info.errorCode = code; return this; }
        public Builder setErrorInfo(String text) { info.errorMessage = text; return this; }
        public ReportInfo build() { return info; }
    }
}
