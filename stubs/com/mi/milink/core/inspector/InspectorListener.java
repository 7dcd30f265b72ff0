// Stand-in for com.mi.milink.core.inspector.InspectorListener, part of the MiLink SDK (vendor) that
// no registry serves: a marker that a FailureInspector is watched (no members are called).
package com.mi.milink.core.inspector;

public interface InspectorListener {
}
