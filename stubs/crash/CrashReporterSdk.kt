// Stand-in for the crash-report SDK's entry (crash.CrashReporterSdk), which no registry here serves:
// it sends the crash logs kept on the device to the app's OSS storage; with no storage here it sends nothing.
package crash

import report.ReportContext

object CrashReporterSdk {
    @JvmStatic
    fun sendCrashToOss(context: ReportContext) = Unit
}
