/*
 * Merges two sets through u2bdu2c6_2.ʼᵢ after casting both arguments to Set. A non-Set argument
 * throws ClassCastException.
 */
package java8.util.stream;

import c.u2cf;
import java.util.Set;

public final class u2ca implements u2cf {

    public static final u2ca ʻ = new u2ca();

    public static u2cf ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(Object left, Object right) {
        return u2bdu2c6_2.ʼᵢ((Set) left, (Set) right);
    }

}
