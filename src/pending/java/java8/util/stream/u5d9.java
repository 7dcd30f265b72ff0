/*
 * Merges two StringBuilders through u2bdu2c6_2.ᵢᵢ after casting both arguments. Any other argument
 * type throws ClassCastException.
 */
package java8.util.stream;

import c.u2cf;

public final class u5d9 implements u2cf {

    public static final u5d9 ʻ = new u5d9();

    public static u2cf ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(Object left, Object right) {
        return u2bdu2c6_2.ᵢᵢ((StringBuilder) left, (StringBuilder) right);
    }

}
