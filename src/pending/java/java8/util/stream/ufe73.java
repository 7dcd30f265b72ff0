/*
 * Pairs an accumulator with a finisher given at construction. accept forwards both, accumulator
 * first, together with the left and right arguments to u2bdu2c6_2.ﹶﹶ, which does all of the work.
 */
package java8.util.stream;

import c.u2bb_2;
import c.u2cbu2cb_2;

public final class ufe73 implements u2bb_2 {

    public final u2bb_2 ʻ;

    public final u2cbu2cb_2 ʼ;

    public ufe73(u2bb_2 accumulator, u2cbu2cb_2 finisher) {
        this.ʻ = accumulator;
        this.ʼ = finisher;
    }

    public static u2bb_2 ʻ(u2bb_2 accumulator, u2cbu2cb_2 finisher) {
        return new ufe73(accumulator, finisher);
    }

    @Override
    public void accept(Object left, Object right) {
        u2bdu2c6_2.ﹶﹶ(ʻ, ʼ, left, right);
    }

}
