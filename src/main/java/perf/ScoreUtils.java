package perf;

public class ScoreUtils {
    /**
     * Example: interpolate(2.3, 2.4, 5, 0.2) gives about 2.5.
     */
    public static double interpolate(double f, double l, double y, double f0) {
        /*
         * 线性折算：f是实际值，l是该档上限，
         * 每相差f0扣y分，结果为 (l - f) * y / f0。
         * */
        return (l - f) * y / f0;
    }
}
