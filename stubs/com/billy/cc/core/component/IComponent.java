// Stand-in for the CC component bus library (com.billy.android:cc), served by no registry:
// a component that the bus reaches by its name.
package com.billy.cc.core.component;

public interface IComponent {
    String getName();

    /**
     * Handles cc.getActionName(). Returns true when the result is sent later through
     * CC.sendCCResult, false when it has been sent already (or a default result may be sent).
     */
    boolean onCall(CC cc);
}
