package utils;

/** Comparisons of decimal numbers. */
public final class DecimalUtils {

    private static final double EPSILON = 1e-6;

    private DecimalUtils() {
    }

    /** Equal when they differ by less than one millionth. */
    public static boolean doubleEquals(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }
}
