/*
 * Mutable holder for three tuning values, gain, threshold and tolerance, which start at 3.0, 0.02
 * and 0.001. The fields are public, so callers can bypass the getters and setters. The setters
 * store any double unchanged, including negatives or NaN.
 */
package app.core;

public final class Params {
    public double gain = 3.0d;
    public double threshold = 0.02d;
    public double tolerance = 0.001d;

    public final double getGain() {
        return this.gain;
    }

    public final double getTolerance() {
        return this.tolerance;
    }

    public final double getThreshold() {
        return this.threshold;
    }

    public final void setGain(double value) {
        this.gain = value;
    }

    public final void setTolerance(double value) {
        this.tolerance = value;
    }

    public final void setThreshold(double value) {
        this.threshold = value;
    }
}
