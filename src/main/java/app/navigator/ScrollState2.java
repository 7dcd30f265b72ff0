/*
 * Scroll-state values that FragmentContainerHelper2 compares with its stored scrollState.
 */
package app.navigator;

public interface ScrollState2 {

    int STATE_IDLE = 0;
    int STATE_DRAGGING = 1;
    int STATE_SETTLING = 2;
}
