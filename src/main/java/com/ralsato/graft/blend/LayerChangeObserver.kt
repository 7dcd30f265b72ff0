/*
 * Acts as a property delegate that rejects a layer assignment when the content's comparator
 * returns false. If no comparator is set, every assignment is accepted.
 */
package com.ralsato.graft.blend

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class LayerChangeObserver(initialValue: RenderLayer, private val content: RenderContent) :
    ObservableProperty<RenderLayer>(initialValue) {
    override fun beforeChange(
        property: KProperty<*>,
        oldValue: RenderLayer,
        newValue: RenderLayer
    ): Boolean {
        return content.layerComparator?.invoke(oldValue, newValue) ?: true
    }
}
