/*
 * Each instance holds the mapper given at construction. accept passes that mapper, the left
 * argument cast to long[], and the untouched right argument to u2bdu2c6_2.ʽʽ, so any change lands
 * in the array.
 */
package java8.util.stream;

import c.u2bb_2;
import c.u2bcu1d54_2;

public final class u2d1u2d1_2 implements u2bb_2 {

    public final u2bcu1d54_2 ʻ;

    public static u2bb_2 ʻ(u2bcu1d54_2 mapper) {
        return new u2d1u2d1_2(mapper);
    }

    public u2d1u2d1_2(u2bcu1d54_2 mapper) {
        this.ʻ = mapper;
    }

    @Override
    public void accept(Object left, Object right) {
        u2bdu2c6_2.ʽʽ(ʻ, (long[]) left, right);
    }

}
