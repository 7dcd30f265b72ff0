/*
 * Adapts an Intent to ParcelReader through CCUtil: the action name is the navigate call id, and
 * parameters are read from the intent extras.
 */
package cutout.entry

import android.content.Intent

class IntentParameterReader(
    private val intent: Intent,
) : ParcelReader {

    override fun getActionName(): String? {
        return com.billy.cc.core.component.CCUtil.getNavigateCallId(intent)
    }

    override fun <T> getParameter(key: String, defaultValue: T?): T? {
        return com.billy.cc.core.component.CCUtil.getNavigateParam(intent.extras, key, defaultValue)
    }
}
