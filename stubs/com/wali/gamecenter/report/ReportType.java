// Stand-in for com.wali.gamecenter.report.ReportType, part of the Xiaomi wali report library (vendor) that no registry serves:
// only the members that the project calls.
package com.wali.gamecenter.report;

public enum ReportType {
    PAY, LOGIN
}
