/*
 * Reads the CC_NULL_KEY data item from the user-center route and casts it to Boolean.
 */
package com.ralsato.common_ui.save

import app.config4.ComponentNavigator

internal fun readCcNullKey(): Boolean {
    val ccNullData = ComponentNavigator.buildUserCenterRoute()
        .getDataItem<Any?>("CC_NULL_KEY")
    return ccNullData as Boolean
}
