/*
 * Holds a finisher and an accumulator, taken in that order at construction. accept forwards them
 * in the same order, finisher first, together with left and right to u2bdu2c6_2.ˏˏ.
 */
package java8.util.stream;

import c.u2bb_2;
import c.u2cbu2cb_2;

public final class ufe76 implements u2bb_2 {

    public final u2cbu2cb_2 ʻ;

    public final u2bb_2 ʼ;

    public ufe76(u2cbu2cb_2 finisher, u2bb_2 accumulator) {
        this.ʻ = finisher;
        this.ʼ = accumulator;
    }

    public static u2bb_2 ʻ(u2cbu2cb_2 finisher, u2bb_2 accumulator) {
        return new ufe76(finisher, accumulator);
    }

    @Override
    public void accept(Object left, Object right) {
        u2bdu2c6_2.ˏˏ(ʻ, ʼ, left, right);
    }

}
