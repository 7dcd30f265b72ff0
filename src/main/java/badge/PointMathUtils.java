package badge;

import android.graphics.PointF;

/** Geometry of points taken as vectors. */
public final class PointMathUtils {

    private PointMathUtils() {
    }

    /** Signed angle in degrees that turns vector {@code from} onto vector {@code to}. */
    public static double angleBetween(PointF from, PointF to) {
        double cross = from.x * to.y - from.y * to.x;
        double dot = from.x * to.x + from.y * to.y;
        return Math.toDegrees(Math.atan2(cross, dot));
    }
}
