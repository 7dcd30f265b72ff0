/*
 * Maps one long array through u2bdu2c6_2.ˉˉ, with the argument cast to long[]. Any other type
 * throws ClassCastException.
 */
package java8.util.stream;

import c.u2cbu2cb_2;

public final class ufe73ufe73_2 implements u2cbu2cb_2 {

    public static final ufe73ufe73_2 ʻ = new ufe73ufe73_2();

    public static u2cbu2cb_2 ʻ() {
        return ʻ;
    }

    @Override
    public Object apply(Object value) {
        return u2bdu2c6_2.ˉˉ((long[]) value);
    }

}
