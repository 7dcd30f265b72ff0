/*
 * Maps one long array through u2bdu2c6_2.ʿʿ, with the argument cast to long[]. Any other type
 * throws ClassCastException.
 */
package java8.util.stream;

import c.u2cbu2cb_2;

public final class u5d9u5d9_2 implements u2cbu2cb_2 {

    public static final u5d9u5d9_2 ʻ = new u5d9u5d9_2();

    public static u2cbu2cb_2 ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(Object value) {
        return u2bdu2c6_2.ʿʿ((long[]) value);
    }

}
