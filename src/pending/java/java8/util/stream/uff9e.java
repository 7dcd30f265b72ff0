/*
 * Holds a supplier and an accumulator given at construction. accept forwards both, supplier first,
 * along with the left and right arguments to u2bdu2c6_2.ˊˊ, which does all the work.
 */
package java8.util.stream;

import c.u2bb_2;
import c.u2bcu2ca_2;

public final class uff9e implements u2bb_2 {

    public final u2bcu2ca_2 ʻ;

    public final u2bb_2 ʼ;

    public uff9e(u2bcu2ca_2 supplier, u2bb_2 accumulator) {
        this.ʻ = supplier;
        this.ʼ = accumulator;
    }

    public static u2bb_2 ʻ(u2bcu2ca_2 supplier, u2bb_2 accumulator) {
        return new uff9e(supplier, accumulator);
    }

    @Override
    public void accept(Object left, Object right) {
        u2bdu2c6_2.ˊˊ(ʻ, ʼ, left, right);
    }

}
