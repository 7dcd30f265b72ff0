package Ralrafen

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Proxy property.
 *
 * Allows to replace getter and setter for a property.
 *
 * @param T The type of the property.
 * @param onSet The block to be called when a property is set.
 * @param onGet The block to be called when a property is requested.
 */
class ProxyProperty<T>(private val onSet: (T) -> Unit, private val onGet: () -> T) : ReadWriteProperty<Any?, T> {

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return onGet()
    }

    /**
     * Gives the same access as the delegate without delegation syntax.
     */
    var current: T
        get() {
            return onGet()
        }
        set(value) {
            onSet(value)
        }

    /**
     * ThisRef and property are ignored, so properties sharing one instance share a value.
     */
    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        onSet(value)
    }
}
