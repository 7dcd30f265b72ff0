/*
 * Component with a fixed name string whose onCall returns false for every call, never reading the
 * call.
 */
package app.shape

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent

class ShapeComponent : IComponent {

    override fun getName(): String {
        return "ComponentConstant.Shape.COMPONENT_NAME"
    }

    override fun onCall(cc: CC): Boolean {
        return false
    }
}
