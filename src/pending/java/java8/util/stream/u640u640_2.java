/*
 * Merges two long arrays through u2bdu2c6_2.ʼי after casting both arguments to long[]. Any other
 * type throws ClassCastException.
 */
package java8.util.stream;

import c.u2cf;

public final class u640u640_2 implements u2cf {

    public static final u640u640_2 ʻ = new u640u640_2();

    public static u2cf ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(Object left, Object right) {
        return u2bdu2c6_2.ʼי((long[]) left, (long[]) right);
    }

}
