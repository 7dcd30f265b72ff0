package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The piecewise approximation is even in x, picks a table per range, and passes NaN through. */
public class PolynomialApproxTest {
    @Test
    public void evenAcrossRangesAndNaN() {
        for (double x : new double[]{0.5, 6, 10.25, 40}) {
            assertEquals(PolynomialApprox.evaluate(x), PolynomialApprox.evaluate(-x), 0.0);
        }
        assertEquals(1.0, PolynomialApprox.evaluate(0), 1e-9);
        assertEquals(1.2660658777520082, PolynomialApprox.evaluate(1), 1e-9);
        assertEquals(2815.716628466254, PolynomialApprox.evaluate(10), 1e-6);
        assertTrue(Double.isNaN(PolynomialApprox.evaluate(Double.NaN)));
    }
}
