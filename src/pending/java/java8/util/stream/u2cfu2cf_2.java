/*
 * Maps one double array through u2bdu2c6_2.ʼˈ, with the argument cast to double[]. Any other type
 * throws ClassCastException.
 */
package java8.util.stream;

import c.u2cbu2cb_2;

public final class u2cfu2cf_2 implements u2cbu2cb_2 {

    public static final u2cfu2cf_2 ʻ = new u2cfu2cf_2();

    public static u2cbu2cb_2 ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(Object value) {
        return u2bdu2c6_2.ʼˈ((double[]) value);
    }

}
