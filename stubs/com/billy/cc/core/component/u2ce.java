// Stand-in for the CC component bus library (com.billy.android:cc): the component type under the
// short name that some callers use.
package com.billy.cc.core.component;

public interface u2ce extends IComponent {
}
