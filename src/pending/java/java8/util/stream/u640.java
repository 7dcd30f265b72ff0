/*
 * Finishes a StringBuilder by returning its toString text. A non-StringBuilder argument throws
 * ClassCastException.
 */
package java8.util.stream;

import c.u2cbu2cb_2;

public final class u640 implements u2cbu2cb_2 {

    public static final u640 ʻ = new u640();

    public static u2cbu2cb_2 ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(Object value) {
        return ((StringBuilder) value).toString();
    }

}
