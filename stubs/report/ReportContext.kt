// Stand-in for the crash-report SDK's ReportContext (unserved, see crash.CrashReporterSdk): the
// context a crash report is sent from.
package report

import android.content.Context

class ReportContext private constructor(val context: Context) {
    companion object {
        @JvmStatic
        fun from(context: Context) = ReportContext(context)
    }
}
