/*
 * Listener for the start and end of touch tracking, where the view argument may be null. The
 * static helpers emulate a default argument: when bit 0 of the mask is set they replace the view
 * with null before calling the listener method, and they reject any non-null marker with an
 * exception. TrackingTouchDefaults only forwards to those helpers.
 */
package app.color;

import v6.u5d9;

public interface TrackingTouchListener {
    /**
     * Only bit 0 is tested: mask 1 or 3 calls onStopTrackingTouch(null), while mask 0 or 2 passes
     * the view through unchanged.
     */
    static void onStopTrackingTouchDefault(TrackingTouchListener listener, Object view, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onStopTrackingTouch");
        }
        // Bit 0 of the mask means the argument was left out and defaults to null
        listener.onStopTrackingTouch((mask & 1) != 0 ? null : view);
    }

    static void onStartTrackingTouchDefault(TrackingTouchListener listener, Object view, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onStartTrackingTouch");
        }
        // Bit 0 of the mask means the argument was left out and defaults to null
        listener.onStartTrackingTouch((mask & 1) != 0 ? null : view);
    }

    /**
     * Receives null when a default helper is called with bit 0 set in its mask.
     */
    void onStartTrackingTouch(@u5d9 Object view);

    void onStopTrackingTouch(@u5d9 Object view);

    public static final class TrackingTouchDefaults {
        public static void invokeStartTrackingTouch(TrackingTouchListener listener, Object view, int mask, Object marker) {
            TrackingTouchListener.onStartTrackingTouchDefault(listener, view, mask, marker);
        }

        public static void invokeStopTrackingTouch(TrackingTouchListener listener, Object view, int mask, Object marker) {
            TrackingTouchListener.onStopTrackingTouchDefault(listener, view, mask, marker);
        }
    }
}
