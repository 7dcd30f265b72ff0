/*
 * Appends the right CharSequence to the left StringBuilder in place. Nothing is returned, so the
 * builder itself carries the result.
 */
package java8.util.stream;

import c.u2bb_2;

public final class u2d1 implements u2bb_2 {

    public static final u2d1 ʻ = new u2d1();

    public static u2bb_2 ʻ() {
        return ʻ;
    }

    @Override
    public void accept(Object left, Object right) {
        ((StringBuilder) left).append((CharSequence) right);
    }

}
