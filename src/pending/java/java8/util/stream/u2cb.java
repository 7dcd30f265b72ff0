/*
 * Merges two sets through u2bdu2c6_2.ʼﾞ after casting both arguments to Set. A non-Set argument
 * throws ClassCastException.
 */
package java8.util.stream;

import c.u2cf;
import java.util.Set;

public final class u2cb implements u2cf {

    public static final u2cb ʻ = new u2cb();

    public static u2cf ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(Object left, Object right) {
        return u2bdu2c6_2.ʼﾞ((Set) left, (Set) right);
    }

}
