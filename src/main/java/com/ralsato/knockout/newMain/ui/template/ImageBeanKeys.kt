/*
 * Builds a selection key for an ImageBean from its first usable source, with a prefix naming the
 * source kind so equal strings from different sources stay distinct.
 */
package com.ralsato.knockout.newMain.ui.template

import com.ralsato.material.bean.ImageBean

internal fun ImageBean.keyOf(): String {
    mediaBean?.absolutePath?.takeIf { it.isNotBlank() }?.let { return "path:$it" }
    mediaBean?.uri?.toString()?.takeIf { it.isNotBlank() }?.let { return "uri:$it" }
    materialBean?.let { return "material:${it.materialType}:${it.id}" }
    netImageBean?.file?.absolutePath?.takeIf { it.isNotBlank() }?.let { return "net:$it" }
    resId?.let { return "res:${it.toInt()}" }
    // This fallback uses hashCode, so the key is only as stable as ImageBean's hashCode.
    return "${type.name}:${hashCode()}"
}
