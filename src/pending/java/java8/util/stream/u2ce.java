/*
 * Maps one Set through u2bdu2c6_2.ʼﹶ, with the argument cast to Set. A non-Set argument throws
 * ClassCastException.
 */
package java8.util.stream;

import c.u2cbu2cb_2;
import java.util.Set;

public final class u2ce implements u2cbu2cb_2 {

    public static final u2ce ʻ = new u2ce();

    public static u2cbu2cb_2 ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(Object value) {
        return u2bdu2c6_2.ʼﹶ((Set) value);
    }

}
