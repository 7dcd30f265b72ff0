/*
 * Merges two double arrays through u2bdu2c6_2.ʼˆ after casting both arguments to double[]. Any
 * other argument type throws ClassCastException.
 */
package java8.util.stream;

import c.u2cf;

public final class u2cbu2cb_2 implements u2cf {

    public static final u2cbu2cb_2 ʻ = new u2cbu2cb_2();

    public static u2cf ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(Object left, Object right) {
        return u2bdu2c6_2.ʼˆ((double[]) left, (double[]) right);
    }

}
